package tv.ixtavik.mrtc;

import org.webrtc.IceCandidate;

/**
 * Events of an MRTCConnection, called on its executor.
 */
public interface MRTCConnectionObserver {
    void didChangeState(MRTCConnectionState connectionState);

    void didGenerateICECandidate(IceCandidate iceCandidate);
}
