package c.g.a.b.b1.k;

import java.util.Map;

import com.huawei.android.klt.core.chat.EProvider;

/**
 * A STOMP client over a websocket: connect with headers, subscribe to topics, send to
 * application destinations.
 */
public interface StompClient {
    /** Called once the server has answered CONNECT with CONNECTED. */
    interface ConnectListener {
        void onConnected();
    }

    /** Receives the body of each MESSAGE frame of one subscription. */
    interface MessageListener {
        void onMessage(String message);
    }

    /** Milliseconds allowed to connect, and the heart-beat interval asked of both sides. */
    void setTimeouts(int connectTimeoutMs, int heartbeatMs);

    void connect(EProvider provider, String url, Map<String, String> headers, ConnectListener listener);

    boolean isConnected();

    String subscribe(String destination, MessageListener listener);

    void unsubscribe(String destination);

    void send(String destination);

    void sendWithBody(String destination, String body);

    void disconnect();
}
