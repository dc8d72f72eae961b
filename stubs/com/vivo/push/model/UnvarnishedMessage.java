/*
 * Stand-in for the vivo push SDK's UnvarnishedMessage (the vendor's SDK can't be had here): a
 * transmission (pass-through) message handed to OpenClientPushMessageReceiver.handOver.
 */
package com.vivo.push.model;

import java.io.Serializable;

public class UnvarnishedMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long msgId;
    private final String message;

    public UnvarnishedMessage(long msgId, String message) {
        this.msgId = msgId;
        this.message = message;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMessage() {
        return message;
    }
}
