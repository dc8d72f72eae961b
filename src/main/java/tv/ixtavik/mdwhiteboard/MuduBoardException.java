package tv.ixtavik.mdwhiteboard;

/**
 * Raised inside the whiteboard code to wrap a failure; the message names the place it happened
 * and the original error is attached with initCause.
 */
public class MuduBoardException extends Exception {

    public MuduBoardException(String message) {
        super(message);
    }
}
