package tv.ixtavik.mrtc;

/**
 * Signaling events of a pull: the server offers the stream to play.
 */
public interface MRTCSocketPullEvents extends MRTCSocketEvents {
    void onReceivedOffer(String sdp);
}
