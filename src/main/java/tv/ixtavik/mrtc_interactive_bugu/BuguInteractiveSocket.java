/*
 * Keeps one websocket push channel open for the interaction tool and turns whatever arrives into
 * observer.message(type, data) calls posted to the main thread. connect() builds the URL from
 * wsHost or httpHost and opens the socket through the shared OkHttp client. The inner Listener
 * runs the chosen protocol's handshake on open and parses each frame. The fields connected and
 * webSocket and the heartbeat runnable are shared between OkHttp's threads and the main looper.
 * The observer hears connectSuccess once the NATS handshake is sent or goim's auth reply arrives,
 * and closed or connectFailed when the socket ends; setHttpHost and setSocketType must run before
 * connect(), because both the URL and the handshake read them.
 */
package tv.ixtavik.mrtc_interactive_bugu;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONObject;

import tv.ixtavik.mdwhiteboard.util.MDLog;
import tv.ixtavik.mrtc.MRTCException;

/**
 * The push channel of the interaction tool. Socket_Normal speaks the NATS text protocol over a
 * websocket and subscribes to the activity's, the tool's and the hub user's subjects;
 * Socket_Goim speaks goim's binary frames (auth into the activity's room, then a heartbeat every
 * 30 s). Every message carries {"type": ..., "data": ...} and reaches the observer as
 * message(type, data), on the main thread. After disconnect() the observer hears nothing more.
 */
public class BuguInteractiveSocket {
    public static final String TAG = "BuguInteractiveSocket";

    public enum BuguChannelSocketType { Socket_Normal, Socket_Goim }

    public interface BuguInteractiveSocketObserver {
        void connectSuccess();

        void connectFailed(MRTCException e);

        void closed(String reson);

        void message(String type, String message);
    }

    /**
     * Goim packets start with a 16-byte header: package length (4 bytes), header length (2),
     * version (2), operation (4) and sequence (4), written big-endian by ByteBuffer.
     */
    public static final int GOIM_HEADER_LENGTH = 16;
    public static final int GOIM_OP_HEARTBEAT = 2;
    public static final int GOIM_OP_HEARTBEAT_REPLY = 3;
    public static final int GOIM_OP_SEND_MSG = 4;
    public static final int GOIM_OP_MSG = 5;
    public static final int GOIM_OP_AUTH = 7;
    public static final int GOIM_OP_AUTH_REPLY = 8;
    public static final int GOIM_OP_BATCH_MSG = 9;
    /**
     * Delay before the first heartbeat after connect success, and again after each beat.
     */
    public static final long HEARTBEAT_MS = 30 * 1000;

    /**
     * Shared by every instance; a read timeout of 0 turns OkHttp's read timeout off, so a quiet
     * channel is not dropped between pushes.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();

    public final String wsHost;
    public final String activityId;
    public final String toolHashId;
    public final String mId;
    /**
     * Every observer callback and the heartbeat run through this handler, so they arrive on the
     * main thread in the order they were posted.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BuguInteractiveSocketObserver observer;
    public BuguChannelSocketType socketType = BuguChannelSocketType.Socket_Normal;
    public String httpHost;
    /**
     * The socket now in use; Listener drops events from any other socket, so a replaced or
     * disconnected socket goes quiet.
     */
    public WebSocket webSocket;
    /**
     * Volatile because OkHttp's thread sets it and the heartbeat reads it on the main thread.
     */
    public volatile boolean connected;
    /**
     * Goim sequence number, starting at 1 and raised by one for each frame built.
     */
    public int seq = 1;

    /**
     * Runs on the main thread and re-posts itself every HEARTBEAT_MS; it stops by itself once the
     * socket is gone or no longer connected, and the connection methods also remove it.
     */
    public final Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            WebSocket ws = webSocket;
            if (ws == null || !connected) {
                return;
            }
            if (socketType == BuguChannelSocketType.Socket_Goim) {
                // A goim heartbeat is a bare 16-byte header with op 2 and no body.
                ws.send(goimFrame(GOIM_OP_HEARTBEAT, new byte[0]));
            } else {
                // NATS keepalive; the server's PONG answer falls through natsReceive without any
                // action.
                ws.send("PING\r\n");
            }
            mainHandler.postDelayed(this, HEARTBEAT_MS);
        }
    };

    public BuguInteractiveSocket(String wsHost, String activityId, String toolHashId, String mId,
                                 BuguInteractiveSocketObserver observer) {
        this.wsHost = wsHost;
        this.activityId = activityId;
        this.toolHashId = toolHashId;
        this.mId = mId;
        this.observer = observer;
    }

    public void setHttpHost(String httpHost) {
        this.httpHost = httpHost;
    }

    public void setSocketType(BuguChannelSocketType socketType) {
        // A null argument falls back to NATS, so socketType is never null.
        this.socketType = socketType == null ? BuguChannelSocketType.Socket_Normal : socketType;
    }

    /** wsHost as given; without a scheme it gets ws(s):// after the http host's scheme. */
    public String socketUrl() {
        String host = wsHost;
        if (TextUtils.isEmpty(host) && !TextUtils.isEmpty(httpHost)) {
            host = httpHost.replaceFirst("^http", "ws") + (socketType == BuguChannelSocketType.Socket_Goim ? "/sub" : "/nats");
        }
        // Both hosts empty: connect() reports "No channel address".
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (host.startsWith("http")) {
            return host.replaceFirst("^http", "ws");
        }
        if (!host.startsWith("ws")) {
            boolean secure = httpHost != null && httpHost.startsWith("https");
            return (secure ? "wss://" : "ws://") + host;
        }
        return host;
    }

    public synchronized void connect() {
        String url = socketUrl();
        if (url == null) {
            notifyFailed("No channel address");
            return;
        }
        Request request;
        // OkHttp's builder throws IllegalArgumentException for a URL it cannot parse; that becomes
        // a posted connectFailed instead of an exception thrown to the caller.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            notifyFailed("Wrong channel address: " + url);
            return;
        }
        MDLog.d(TAG, "connect " + url);
        // Returns at once; the outcome comes back through Listener on OkHttp's thread.
        webSocket = CLIENT.newWebSocket(request, new Listener());
    }

    public synchronized void reconnect() {
        // Clearing webSocket before cancel makes the old socket fail current() in Listener, so its
        // cancellation never reaches the observer as closed or failed.
        WebSocket old = webSocket;
        webSocket = null;
        connected = false;
        mainHandler.removeCallbacks(heartbeatRunnable);
        if (old != null) {
            old.cancel();
        }
        connect();
    }

    public synchronized void disconnect() {
        // The observer is dropped first, so callbacks already posted to the main handler find null
        // and are skipped.
        observer = null;
        connected = false;
        mainHandler.removeCallbacks(heartbeatRunnable);
        if (webSocket != null) {
            // webSocket is nulled right after, so Listener ignores the close reply and no closed()
            // is posted.
            webSocket.close(1000, "disconnect");
            webSocket = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Code 2013 with the signaling exception type marks every channel-level failure: missing
     * address, bad URL or socket error alike.
     */
    private void notifyFailed(String reason) {
        mainHandler.post(() -> {
            BuguInteractiveSocketObserver o = observer;
            if (o != null) {
                o.connectFailed(new MRTCException(MRTCException.MRTCExceptionType.kMRTCSignalingException, reason, 2013));
            }
        });
    }

    private void notifyConnected() {
        // Set before posting, so isConnected() is already true when connectSuccess runs.
        connected = true;
        mainHandler.post(() -> {
            BuguInteractiveSocketObserver o = observer;
            if (o != null) {
                o.connectSuccess();
            }
        });
        // Removing first keeps a repeated connect success from starting a second heartbeat chain;
        // the countdown restarts from here.
        mainHandler.removeCallbacks(heartbeatRunnable);
        mainHandler.postDelayed(heartbeatRunnable, HEARTBEAT_MS);
    }

    private void notifyClosed(String reason) {
        connected = false;
        mainHandler.removeCallbacks(heartbeatRunnable);
        mainHandler.post(() -> {
            BuguInteractiveSocketObserver o = observer;
            if (o != null) {
                o.closed(reason);
            }
        });
    }

    /** Hands {"type","data"} to the observer; data that is an object or array goes as its JSON. */
    private void dispatch(String payload) {
        // Example: {"type":"vote","data":{"id":3}} reaches the observer as message("vote",
        // "{\"id\":3}"); missing data gives "", and missing type gives "". A payload that is not a
        // JSON object is logged and dropped.
        try {
            JSONObject json = new JSONObject(payload);
            String type = json.optString("type");
            Object data = json.opt("data");
            String message = data == null ? "" : data.toString();
            mainHandler.post(() -> {
                BuguInteractiveSocketObserver o = observer;
                if (o != null) {
                    o.message(type, message);
                }
            });
        } catch (Exception e) {
            BuguExceptionHandler.getInstance().handleException(e);
        }
    }

    // ---- NATS text protocol ----

    private void natsHandshake(WebSocket ws) {
        // verbose false keeps the NATS server from answering each command with +OK.
        ws.send("CONNECT {\"verbose\":false,\"pedantic\":false,\"name\":\"bugu-android\",\"lang\":\"java\"}\r\n");
        // Subscription ids count up from 1 over the ids that are present, so with only activityId
        // and mId set the subjects get sids 1 and 2.
        int sid = 1;
        if (!TextUtils.isEmpty(activityId)) {
            ws.send("SUB activity." + activityId + " " + sid++ + "\r\n");
        }
        if (!TextUtils.isEmpty(toolHashId)) {
            ws.send("SUB webtool." + toolHashId + " " + sid++ + "\r\n");
        }
        if (!TextUtils.isEmpty(mId)) {
            ws.send("SUB hubuser." + mId + " " + sid + "\r\n");
        }
    }

    /** A frame may hold several operations: INFO, PING, PONG, +OK, -ERR and MSG with its payload. */
    private void natsReceive(WebSocket ws, String text) {
        // Splits on CRLF; a last line without CRLF runs to the end of the frame.
        int pos = 0;
        while (pos < text.length()) {
            int end = text.indexOf("\r\n", pos);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(pos, end);
            // min keeps pos at the end when the last line had no CRLF.
            pos = Math.min(text.length(), end + 2);
            if (line.startsWith("PING")) {
                ws.send("PONG\r\n");
            } else if (line.startsWith("-ERR")) {
                MDLog.e(TAG, line);
            } else if (line.startsWith("MSG ")) {
                String[] parts = line.split(" ");
                int size;
                try {
                    // The byte count is the last field of the MSG line; a line whose last field is
                    // not a number is skipped.
                    size = Integer.parseInt(parts[parts.length - 1]);
                } catch (NumberFormatException e) {
                    continue;
                }
                // The payload follows the MSG line in the same frame: at most size UTF-8 bytes of
                // the rest are decoded, fewer if the frame ends early. Example: "MSG activity.7 1
                // 2\r\n{}\r\n" yields "{}", and pos then moves past it and its CRLF.
                byte[] rest = text.substring(pos).getBytes(StandardCharsets.UTF_8);
                int length = Math.min(size, rest.length);
                String payload = new String(rest, 0, length, StandardCharsets.UTF_8);
                pos += payload.length();
                if (text.startsWith("\r\n", pos)) {
                    pos += 2;
                }
                dispatch(payload);
            }
        }
    }

    // ---- goim binary protocol ----

    public ByteString goimFrame(int op, byte[] body) {
        // Example: op 7 with a 40-byte JSON body makes a 56-byte frame whose first field is 56.
        ByteBuffer buffer = ByteBuffer.allocate(GOIM_HEADER_LENGTH + body.length);
        buffer.putInt(GOIM_HEADER_LENGTH + body.length);
        buffer.putShort((short) GOIM_HEADER_LENGTH);
        buffer.putShort((short) 1);
        buffer.putInt(op);
        // Each frame built here, heartbeats included, takes the next sequence number.
        buffer.putInt(seq++);
        buffer.put(body);
        return ByteString.of(buffer.array());
    }

    private void goimAuth(WebSocket ws) {
        try {
            JSONObject auth = new JSONObject();
            // An empty mId gives mid 0; one that is not a number also gives mid 0, with its text
            // put under mid_str.
            long mid = 0;
            try {
                mid = TextUtils.isEmpty(mId) ? 0 : Long.parseLong(mId);
            } catch (NumberFormatException e) {
                auth.put("mid_str", mId);
            }
            auth.put("mid", mid);
            auth.put("room_id", "live://" + activityId);
            auth.put("platform", "android");
            auth.put("accepts", new org.json.JSONArray().put(1000));
            if (!TextUtils.isEmpty(toolHashId)) {
                auth.put("key", toolHashId);
            }
            // The channel counts as connected only when the server answers this frame with op 8
            // (see goimReceive).
            ws.send(goimFrame(GOIM_OP_AUTH, auth.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            BuguExceptionHandler.getInstance().handleException(e);
        }
    }

    private void goimReceive(ByteBuffer buffer) {
        // One binary frame may hold several packets back to back; each pass reads one header and,
        // if the packet fits, its body.
        while (buffer.remaining() >= GOIM_HEADER_LENGTH) {
            int start = buffer.position();
            int packLength = buffer.getInt();
            int headerLength = buffer.getShort();
            buffer.getShort();
            int op = buffer.getInt();
            buffer.getInt();
            // Stops at a packet shorter than its own header or running past the buffer, dropping
            // the rest of the frame. Example: packLength 36 and headerLength 16 give a 20-byte
            // body read from start + 16.
            if (packLength < headerLength || start + packLength > buffer.limit()) {
                return;
            }
            byte[] body = new byte[packLength - headerLength];
            // Seeks from the packet start by the stated header length; get(body) then leaves the
            // position at the next packet.
            buffer.position(start + headerLength);
            buffer.get(body);
            if (op == GOIM_OP_AUTH_REPLY) {
                notifyConnected();
            } else if (op == GOIM_OP_BATCH_MSG) {
                // A batch body is itself a run of packets, parsed by the same loop; heartbeat
                // replies and other ops are not acted on.
                goimReceive(ByteBuffer.wrap(body));
            } else if (op == GOIM_OP_MSG || op == GOIM_OP_SEND_MSG) {
                dispatch(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    private class Listener extends WebSocketListener {
        /**
         * Compares with the live webSocket field, which reconnect and disconnect change, so
         * callbacks from an older socket are dropped.
         */
        private boolean current(WebSocket ws) {
            return ws == webSocket;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            if (!current(ws)) {
                return;
            }
            // NATS counts as connected as soon as the handshake is sent; goim waits for the auth
            // reply.
            if (socketType == BuguChannelSocketType.Socket_Goim) {
                goimAuth(ws);
            } else {
                natsHandshake(ws);
                notifyConnected();
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (current(ws)) {
                if (socketType == BuguChannelSocketType.Socket_Goim) {
                    // In goim mode a text frame is taken as one JSON message, with no binary
                    // header.
                    dispatch(text);
                } else {
                    natsReceive(ws, text);
                }
            }
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            if (!current(ws)) {
                return;
            }
            if (socketType == BuguChannelSocketType.Socket_Goim) {
                goimReceive(ByteBuffer.wrap(bytes.toByteArray()));
            } else {
                natsReceive(ws, bytes.utf8());
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            // Answers the server's close so OkHttp can finish with onClosed.
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            if (current(ws)) {
                notifyClosed(reason);
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            if (!current(ws)) {
                return;
            }
            MDLog.e(TAG, "socket failure: " + t);
            // A failure before success reports connectFailed and then closed; a failure after
            // success reports only closed.
            if (connected) {
                notifyClosed(String.valueOf(t.getMessage()));
            } else {
                notifyFailed(String.valueOf(t.getMessage()));
                notifyClosed(String.valueOf(t.getMessage()));
            }
        }
    }
}
