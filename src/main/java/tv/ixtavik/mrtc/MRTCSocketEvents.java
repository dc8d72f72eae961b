package tv.ixtavik.mrtc;

/**
 * Events of the signaling socket shared by pushing and pulling.
 */
public interface MRTCSocketEvents {
    void didChangeState(MRTCSocketState state);

    void connectFailWithException(MRTCException error);

    void disconnectWithReason(String reason);

    void onReceivedCandidate(String candidate, Integer sdpMLineIndex, String sdpMid);
}
