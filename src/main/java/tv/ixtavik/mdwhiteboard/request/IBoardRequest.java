package tv.ixtavik.mdwhiteboard.request;

/**
 * Connection to the board service that delivers its operations to an IBoardRequestCallback.
 */
public interface IBoardRequest {

    void setCallback(IBoardRequestCallback callback);

    /**
     * Opens the connection and starts delivering the board's operations.
     */
    void getBoard();

    void reconnect();

    /**
     * Closes the connection but keeps it for a later reconnect.
     */
    void disconnect();

    /**
     * Closes the connection and drops it.
     */
    void close();

    void destroy();
}
