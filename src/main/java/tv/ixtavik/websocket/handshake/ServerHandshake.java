package tv.ixtavik.websocket.handshake;

import java.util.Iterator;

/**
 * The server's answer to the websocket upgrade request: status and header fields.
 */
public interface ServerHandshake {
    short getHttpStatus();

    String getHttpStatusMessage();

    Iterator<String> iterateHttpFields();

    String getFieldValue(String name);

    boolean hasFieldValue(String name);
}
