package c.g.a.b.b1.k;

/**
 * Events of a plain text socket. Called on the socket's reader thread.
 */
public interface SocketListener {
    void open();

    void onMessage(String message);

    void onClose();
}
