/*
 * Stand-in for the Xiaomi push SDK's MiPushMessage (the vendor's SDK can't be had here): the
 * content of a message handed to PushMessageReceiver.handOver, whether it passes through to the app
 * or shows as a notification, and for a notification the intent URI that tapping it opens.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String messageId;
    private final String content;
    private final boolean passThrough;
    private final String intentUri;

    public MiPushMessage(String messageId, String content, boolean passThrough, String intentUri) {
        this.messageId = messageId;
        this.content = content;
        this.passThrough = passThrough;
        this.intentUri = intentUri;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public String getIntentUri() {
        return intentUri;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},passThrough={" + passThrough + "},content={" + content + "}";
    }
}
