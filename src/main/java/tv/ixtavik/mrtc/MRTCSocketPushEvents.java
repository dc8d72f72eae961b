package tv.ixtavik.mrtc;

/**
 * Signaling events of a push: the server answers the publish offer.
 */
public interface MRTCSocketPushEvents extends MRTCSocketEvents {
    void onReceivedAnswer(String sdp);
}
