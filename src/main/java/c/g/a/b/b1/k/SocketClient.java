package c.g.a.b.b1.k;

import com.huawei.android.klt.core.chat.EProvider;

/**
 * A plain text websocket (used for the NATS document channel).
 */
public interface SocketClient {
    void setListener(SocketListener listener);

    void connect(EProvider provider, String url);

    boolean isConnected();

    void send(String message);

    void disconnect();
}
