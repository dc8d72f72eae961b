package tv.ixtavik.mrtc;

/**
 * Answer of the signaling server to a request: code 1000 means success.
 */
public interface MRTCMessageCallback {
    void onCallback(Integer code, String reason);
}
