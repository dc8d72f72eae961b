/*
 * Stand-in for the HMS push SDK's RemoteMessage (the vendor's SDK can't be had here). It carries
 * only what a message handed to HmsMessageService.handOver needs: its id, its data payload and,
 * for a notification message, the intent URI that tapping the notification opens.
 */
package com.huawei.hms.push;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String messageId;
    private final Map<String, String> data;
    private final String intentUri;

    /**
     * @param intentUri the notification's click target as an intent URI
     *                  (Intent.toUri(Intent.URI_INTENT_SCHEME)); null for a data-only message
     */
    public RemoteMessage(String messageId, Map<String, String> data, String intentUri) {
        this.messageId = messageId;
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
        this.intentUri = intentUri;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getDataOfMap() {
        return Collections.unmodifiableMap(data);
    }

    public String getIntentUri() {
        return intentUri;
    }
}
