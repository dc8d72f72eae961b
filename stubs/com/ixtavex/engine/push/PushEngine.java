/*
 * Stand-in for the live vendor's push engine (see BaseEngine): holds the push address and state.
 */
package com.ixtavex.engine.push;

public class PushEngine extends BaseEngine {

    public String pushUrl;
    public boolean pushing;

    public void startPush(String url) {
        pushUrl = url;
        pushing = true;
    }

    public void stopPush() {
        pushing = false;
        videoQueue.clear();
    }

    public boolean isPushing() {
        return pushing;
    }
}
