/*
 * Carries a category, message and numeric code; MRTCExceptionCenter wraps reported errors in it
 * and hands it to observers.
 */
package tv.ixtavik.mrtc;

public class MRTCException extends RuntimeException {
    public enum MRTCExceptionType {
        kMRTCSystemException,
        kMRTCSignalingException,
        kMRTCStreamException,
        kMRTCConfigException,
        kMRTCReconnectException
    }

    public final MRTCExceptionType type;
    public final String exceptionString;
    public final Integer code;


    /**
     * super is not given the message, so getMessage() returns null; the text lives only in
     * exceptionString.
     */
    public MRTCException(MRTCExceptionType type,String exceptionString,Integer code) {
        this.type = type;
        this.exceptionString = exceptionString;
        this.code = code;
    }
}
