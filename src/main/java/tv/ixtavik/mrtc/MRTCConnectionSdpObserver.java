package tv.ixtavik.mrtc;

import org.webrtc.SessionDescription;

/**
 * Receives the offer or answer that MRTCConnection created (after its codec rewrite).
 */
public interface MRTCConnectionSdpObserver {
    void onCreateSuccess(SessionDescription sessionDescription);
}
