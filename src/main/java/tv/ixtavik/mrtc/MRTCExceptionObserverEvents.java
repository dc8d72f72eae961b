package tv.ixtavik.mrtc;

/**
 * Registered with MRTCExceptionCenter; told of every exception reported there.
 */
public interface MRTCExceptionObserverEvents {
    void onReceivedException(MRTCException exception);
}
