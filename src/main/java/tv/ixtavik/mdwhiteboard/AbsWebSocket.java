/*
 * Runs one WebSocket connection to a board service on a private handler thread and forwards socket
 * events to a single observer. connect() builds the client and queues a blocking connect on that
 * thread. Incoming text goes to the subclass through handleMsg. disconnect() sets mDestroyed,
 * which every later open or message checks, so late callbacks close the socket instead of acting.
 * mClient is shared by all methods and closeWS() nulls it, so sendMessage, reconnect and
 * isConnecting then do nothing or report false.
 */
package tv.ixtavik.mdwhiteboard;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.ixtavik.mdwhiteboard.util.MDLog;
import tv.ixtavik.mdwhiteboard.websocket.BoardWsMsg;
import tv.ixtavik.websocket.client.MuduWebSocketClient;
import tv.ixtavik.websocket.handshake.ServerHandshake;

public abstract class AbsWebSocket {

    /**
     * Receives every lifecycle callback; a null observer means failures are silently dropped.
     */
    public MuduSocketObserver mObserver;
    public MuduWebSocketClient mClient;

    public HandlerThread mHandlerThread;
    public Handler mHandler;

    public static final String TAG = AbsWebSocket.class.getSimpleName();
    public static final String HANDLER_TAG = AbsWebSocket.class.getSimpleName();

    public String wsHost;
    public String boardId;
    public String token;
    /**
     * Only disconnect() synchronizes on this lock.
     */
    public final byte[] mLock = new byte[0];
    /**
     * Volatile because disconnect() writes it on the caller's thread while the socket callbacks
     * read it on the client's threads.
     */
    public volatile boolean mDestroyed = false;

    public AbsWebSocket(String wsHost, String boardId, String token) {
        this.wsHost = wsHost;
        this.boardId = boardId;
        this.token = token;
        // Each instance owns its own thread, so the 10-second blocking connect never stalls the
        // caller.
        mHandlerThread = new HandlerThread(HANDLER_TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public void connect() {
        // An empty host returns without any observer callback.
        if (TextUtils.isEmpty(wsHost)) {
            return;
        }
        try {
            // Board id and token travel as query parameters; a malformed result throws here and
            // reaches connectFailed through the outer catch.
            URI wsUri = new URI(wsHost + "?board_id=" + boardId + "&token=" + token);
            Map<String,String> headerMap=new HashMap<>();
            headerMap.put("Origin","http://whiteboard.example");
            headerMap.put("Connection","Upgrade");
            mClient = new MuduWebSocketClient(wsUri,headerMap) {

                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    // The observer still hears connectSuccess when destroyed, and the socket is
                    // then closed straight away.
                    if (mObserver != null) {
                        mObserver.connectSuccess();
                    }
                    if (mDestroyed) {
                        closeWS();
                    }
                }

                @Override
                public void onMessage(String message) {
                    // Once destroyed, frames are dropped and the socket closed instead of being
                    // parsed.
                    if (mDestroyed) {// 是否被销毁
                        closeWS();
                        return;
                    }
                    MDLog.d(TAG, "webSocket s = " + message);
                    // This class never calls observer.message itself; turning text into typed
                    // messages is left to the subclass.
                    handleMsg(message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    if (mObserver != null) {
                        // Code and reason are joined without a separator, so code 1000 with reason
                        // "bye" gives "1000bye".
                        mObserver.closed(code + reason);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (mObserver != null) {
                        mObserver.error(e);
                    }
                }
            };
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                        try {
                            // Waits up to 10 seconds on the handler thread; only an interrupt is
                            // reported here as connectFailed.
                            mClient.connectBlocking(10, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            if (mObserver != null) {
                                mObserver.connectFailed(e);
                            }
                        }
                }
            });
        } catch (Exception e) {
            if (mObserver != null) {
                mObserver.connectFailed(e);
            }
        }
    }

    private void closeWS() {
        try {
            if (mClient != null) {
                mClient.close();
                // Nulling the client makes isConnecting() false and turns sendMessage() and
                // reconnect() into no-ops.
                mClient = null;
            }
        } catch (Exception e) {
            // Close failures are wrapped with their cause and only logged by the exception
            // handler.
            MuduBoardException exception = new MuduBoardException(TAG+" ws close");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Called with each text frame received while not destroyed, on the client's callback thread.
     */
    public abstract void handleMsg(String msg);

    /**
     * True only when a client exists and its socket is open.
     */
    public boolean isConnecting() {
        boolean isConneted = false;
        if (mClient != null) {
            isConneted = mClient.isOpen();
        }
        return isConneted;
    }

    public void setObserver(MuduSocketObserver observer) {
        this.mObserver = observer;
    }

    /**
     * Stops the handler thread, drops queued connects and closes the socket; after this, connect()
     * fails on the null handler and reconnect() does nothing.
     */
    public void disconnect() {
        synchronized (mLock) {
            mDestroyed = true;
            MDLog.d(TAG,"disconnect() mDestroyed = " + mDestroyed);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            // Closed only after the queued connect is dropped, as that runnable reads mClient
            // without a null check.
            closeWS();
        }
    }

    public void reconnect() {
        // Skips when there is no client, it is already open, or disconnect() has cleared the
        // handler.
        if (mClient == null) {
            return;
        }
        if (mClient.isOpen()) {
            return;
        }
        if (mHandler == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                    // The client may be closed and nulled between posting and running, so it is
                    // checked again here.
                    if (mClient != null) {
                        try {
                            mClient.reconnect();
                        } catch (Exception e) {
                            if (mObserver != null) {
                                mObserver.connectFailed(e);
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(wsHost)) {
                            return;
                        }
                        // No client remains, so a fresh one is built and queued; connect() posts
                        // to this same thread.
                        connect();
                    }
            }
        });
    }

    public void sendMessage(String msg) {
        try {
            if (mClient != null) {
                // Messages sent while the socket is not open are dropped without notice.
                if (mClient.isOpen()) {
                    mClient.send(msg);
                }
            }
        } catch (Exception e) {
            if (mObserver != null) {
                // Send failures reach the observer as a new exception whose text is the tag plus
                // the original message.
                mObserver.error(new Exception(TAG + "send error:" + e.getMessage()));
            }
        }

    }

    /**
     * Callbacks come from the client's event threads; connectFailed can also come from the handler
     * thread.
     */
    public interface MuduSocketObserver {

        void connectSuccess();

        void connectFailed(Exception e);

        void message(BoardWsMsg type, String msg);

        void closed(String msg);

        void error(Exception e);
    }
}
