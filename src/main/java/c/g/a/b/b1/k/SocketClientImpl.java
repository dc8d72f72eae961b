package c.g.a.b.b1.k;

import com.huawei.android.klt.core.chat.EProvider;

import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * SocketClient on OkHttp. Text and binary frames both reach onMessage as text; onClose comes
 * once per connection, after a close or a failure. A new connect drops the previous socket.
 */
public class SocketClientImpl implements SocketClient {
    public static final String TAG = "SocketClientImpl";

    private volatile SocketListener listener;
    private volatile WebSocket webSocket;
    private volatile boolean connected;

    @Override
    public void setListener(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void connect(EProvider provider, String url) {
        disconnect();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.w(TAG, "wrong socket url " + url);
            return;
        }
        webSocket = WebSockets.CLIENT.newWebSocket(request, new WebSocketListener() {
            private boolean closed;

            @Override
            public void onOpen(WebSocket ws, Response response) {
                if (ws != webSocket) {
                    return;
                }
                connected = true;
                SocketListener l = listener;
                if (l != null) {
                    l.open();
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                SocketListener l = listener;
                if (ws == webSocket && l != null) {
                    l.onMessage(text);
                }
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                onMessage(ws, bytes.utf8());
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                finish(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                Log.w(TAG, "socket failure: " + t.getMessage());
                finish(ws);
            }

            private void finish(WebSocket ws) {
                if (closed) {
                    return;
                }
                closed = true;
                if (ws == webSocket) {
                    connected = false;
                }
                SocketListener l = listener;
                if (l != null) {
                    l.onClose();
                }
            }
        });
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void send(String message) {
        WebSocket ws = webSocket;
        if (ws != null && connected) {
            ws.send(message);
        }
    }

    @Override
    public synchronized void disconnect() {
        WebSocket ws = webSocket;
        connected = false;
        if (ws != null) {
            ws.close(1000, "disconnect");
        }
    }
}
