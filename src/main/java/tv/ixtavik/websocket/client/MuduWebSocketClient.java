/*
 * Wraps an OkHttp websocket in a small callback class: a subclass supplies the four abstract
 * handlers and calls connect, send and close. A private Listener takes OkHttp's events and, only
 * for the socket currently held, updates readyState, releases connectLatch and forwards to the
 * subclass. readyState moves through NOT_YET_CONNECTED, OPEN, CLOSING and CLOSED. send needs OPEN,
 * and connect needs no socket held, so connecting again goes through reconnect, which drops the
 * old socket first.
 */
package tv.ixtavik.websocket.client;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import tv.ixtavik.websocket.handshake.ServerHandshake;

/**
 * A websocket client to one URI with fixed extra headers, run on OkHttp. Subclasses get onOpen,
 * onMessage, onClose (after a failure too, with code 1006) and onError on OkHttp's reader
 * thread. connectBlocking waits until the socket is open or has failed; reconnect opens a new
 * socket to the same URI.
 */
public abstract class MuduWebSocketClient {
    public static final int CLOSE_NORMAL = 1000;
    public static final int CLOSE_ABNORMAL = 1006;

    /**
     * Shared by all instances; no read timeout, and OkHttp sends a ping every 30 s to keep the
     * socket alive and to notice a dead peer.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    public enum ReadyState { NOT_YET_CONNECTED, OPEN, CLOSING, CLOSED }

    protected final URI uri;
    private final Map<String, String> headers;
    private volatile WebSocket webSocket;
    private volatile ReadyState readyState = ReadyState.NOT_YET_CONNECTED;
    /**
     * Replaced on each connect, so connectBlocking waits only for the attempt it started; opening,
     * closing or failing releases it.
     */
    private volatile CountDownLatch connectLatch = new CountDownLatch(1);
    /**
     * Set only when close() starts the closing handshake, so onClose reports remote as false for
     * those closes.
     */
    private volatile boolean closedLocally;

    public MuduWebSocketClient(URI serverUri) {
        this(serverUri, null);
    }

    public MuduWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
        if (serverUri == null) {
            throw new IllegalArgumentException();
        }
        this.uri = serverUri;
        this.headers = httpHeaders;
    }

    public URI getURI() {
        return uri;
    }

    public abstract void onOpen(ServerHandshake handshakedata);

    public abstract void onMessage(String message);

    public abstract void onClose(int code, String reason, boolean remote);

    public abstract void onError(Exception ex);

    public void onMessage(ByteBuffer bytes) {
    }

    /** Starts connecting; returns at once. */
    public synchronized void connect() {
        // A held socket, even a closed one, blocks reuse until reconnect clears it.
        if (webSocket != null) {
            throw new IllegalStateException("WebSocketClient objects are not reuseable");
        }
        readyState = ReadyState.NOT_YET_CONNECTED;
        closedLocally = false;
        connectLatch = new CountDownLatch(1);
        String url = uri.toString();
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // OkHttp makes the upgrade headers itself.
                if (!"Connection".equalsIgnoreCase(header.getKey()) && !"Upgrade".equalsIgnoreCase(header.getKey())) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        Request request;
        try {
            request = builder.build();
        } catch (IllegalArgumentException e) {
            // A URL that OkHttp cannot parse fails here. The latch is released, so connectBlocking
            // returns false, and onError then onClose(1006, remote false) run on the calling
            // thread instead of OkHttp's.
            readyState = ReadyState.CLOSED;
            connectLatch.countDown();
            onError(e);
            onClose(CLOSE_ABNORMAL, e.getMessage(), false);
            return;
        }
        webSocket = CLIENT.newWebSocket(request, new Listener());
    }

    public boolean connectBlocking() throws InterruptedException {
        connect();
        // Returns once the socket is open, closed or failed; true only if it is open at that
        // moment.
        connectLatch.await();
        return isOpen();
    }

    public boolean connectBlocking(long timeout, TimeUnit timeUnit) throws InterruptedException {
        connect();
        // Also false on timeout; the attempt then goes on in the background.
        return connectLatch.await(timeout, timeUnit) && isOpen();
    }

    /** Drops the old socket and connects again to the same URI. */
    public void reconnect() {
        reset();
        connect();
    }

    public boolean reconnectBlocking() throws InterruptedException {
        reset();
        return connectBlocking();
    }

    private synchronized void reset() {
        // Clearing webSocket before cancel makes Listener ignore the old socket's remaining
        // events, so its end never reaches the subclass.
        WebSocket old = webSocket;
        webSocket = null;
        if (old != null) {
            old.cancel();
        }
        readyState = ReadyState.NOT_YET_CONNECTED;
    }

    public void send(String text) {
        WebSocket ws = webSocket;
        // Throws while connecting or closing, not only after close.
        if (ws == null || readyState != ReadyState.OPEN) {
            throw new IllegalStateException("WebSocket is not connected");
        }
        ws.send(text);
    }

    public void send(byte[] data) {
        WebSocket ws = webSocket;
        if (ws == null || readyState != ReadyState.OPEN) {
            throw new IllegalStateException("WebSocket is not connected");
        }
        ws.send(ByteString.of(data));
    }

    public void close() {
        close(CLOSE_NORMAL, "");
    }

    public void close(int code) {
        close(code, "");
    }

    public void close(int code, String message) {
        WebSocket ws = webSocket;
        if (ws == null) {
            return;
        }
        // Only an open socket gets a closing handshake; a socket still connecting is cancelled,
        // and one already closing or closed is left alone.
        if (readyState == ReadyState.OPEN) {
            closedLocally = true;
            readyState = ReadyState.CLOSING;
            ws.close(code, message);
        } else if (readyState == ReadyState.NOT_YET_CONNECTED) {
            ws.cancel();
        }
    }

    public boolean isOpen() {
        return readyState == ReadyState.OPEN;
    }

    public boolean isClosing() {
        return readyState == ReadyState.CLOSING;
    }

    public boolean isClosed() {
        return readyState == ReadyState.CLOSED;
    }

    public ReadyState getReadyState() {
        return readyState;
    }

    /**
     * Adapts OkHttp's upgrade response to ServerHandshake; status and headers are read from it
     * each time they are asked for.
     */
    private static ServerHandshake handshakeOf(final Response response) {
        return new ServerHandshake() {
            @Override
            public short getHttpStatus() {
                return (short) response.code();
            }

            @Override
            public String getHttpStatusMessage() {
                return response.message();
            }

            @Override
            public Iterator<String> iterateHttpFields() {
                return response.headers().names().iterator();
            }

            @Override
            public String getFieldValue(String name) {
                String value = response.header(name);
                // An absent header reads as "", and hasFieldValue tells that apart from an empty
                // one.
                return value == null ? "" : value;
            }

            @Override
            public boolean hasFieldValue(String name) {
                return response.header(name) != null;
            }
        };
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            // Events from a socket replaced by reconnect are dropped.
            if (ws != webSocket) {
                return;
            }
            // State becomes OPEN before the latch is released, so connectBlocking then sees
            // isOpen() as true.
            readyState = ReadyState.OPEN;
            connectLatch.countDown();
            MuduWebSocketClient.this.onOpen(handshakeOf(response));
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (ws == webSocket) {
                MuduWebSocketClient.this.onMessage(text);
            }
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            if (ws == webSocket) {
                MuduWebSocketClient.this.onMessage(bytes.asByteBuffer());
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            // The reply close below is sent even for an old socket, so the server's closing
            // handshake completes.
            if (ws == webSocket) {
                readyState = ReadyState.CLOSING;
            }
            // 1005 means the peer sent no status code; it may not be echoed back.
            ws.close(code == 1005 ? CLOSE_NORMAL : code, reason);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            if (ws != webSocket) {
                return;
            }
            // A close begun by the server, rather than by close(), counts as remote.
            boolean remote = !closedLocally;
            readyState = ReadyState.CLOSED;
            connectLatch.countDown();
            MuduWebSocketClient.this.onClose(code, reason, remote);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            if (ws != webSocket) {
                return;
            }
            readyState = ReadyState.CLOSED;
            connectLatch.countDown();
            // Throwables that are not Exceptions are wrapped, so onError always gets an Exception;
            // onClose then follows with 1006 and remote true, whatever caused the failure.
            Exception e = t instanceof Exception ? (Exception) t : new Exception(t);
            MuduWebSocketClient.this.onError(e);
            MuduWebSocketClient.this.onClose(CLOSE_ABNORMAL, String.valueOf(t.getMessage()), true);
        }
    }
}
