/*
 * Carries stream signaling over a WebSocket. connect checks an mrtc URI whose path names an app
 * and a stream, then opens a wss socket to a fixed gateway path on that host. Outgoing JSON
 * commands for publishing, playing, answers and candidates go through sendMessage, which queues
 * them until the socket is open and then posts each send to a dedicated handler thread. Incoming
 * messages are dispatched on their cmd field to the push or pull listener, or to the callback
 * saved by the last publish or play request. A non-success errcode, a server close or a failed
 * connect is reported as a state change, and errors also arrive as an MRTCException.
 */
package tv.ixtavik.mrtc;

import android.os.Handler;
import android.os.HandlerThread;

import io.crossbar.autobahn.websocket.WebSocketConnection;
import io.crossbar.autobahn.websocket.WebSocketConnectionHandler;
import io.crossbar.autobahn.websocket.exceptions.WebSocketException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.ixtavik.mdwhiteboard.util.MDLog;

public class MRTCSocket {
    /**
     * Runs on the "signaling" thread started in the constructor; the connect call and every socket
     * write are posted to it, and disconnect quits its looper for good.
     */
    public final Handler handler;
    /**
     * Commands issued before the socket opens, kept in call order; onOpen flushes them while
     * holding this object's monitor.
     */
    public final ArrayList<JSONObject> messageArray  = new ArrayList<>();
    public MRTCSocketEvents events;
    /**
     * Stored by sendPushRequest and sendPlayRequest and invoked when the matching result arrives;
     * each new request replaces the previous callback.
     */
    public MRTCMessageCallback pushCallback;
    public MRTCMessageCallback playCallback;
    public MRTCSocketPushEvents pushEvents;
    public MRTCSocketPullEvents pullEvents;

    public WebSocketConnection ws;
    public URI wsUri;
    public String Url;
    /**
     * Taken from the second and third path segments by checkURIAvailable and sent in publish and
     * play requests.
     */
    public String appID;
    public String streamID;
    public MRTCSocketState socketState;

    public MRTCSocket() {
        // Init thread
        final HandlerThread handlerThread = new HandlerThread("signaling");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Requires the scheme mrtc, in any letter case, and a path of exactly two segments. For
     * example "/live/cam1" splits into "", "live" and "cam1", so appID becomes live and streamID
     * cam1. "/live" or "/a/b/c" fails with a config message, while a trailing slash still passes
     * because split drops trailing empty strings.
     */
    private Boolean checkURIAvailable(URI uri) {
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if (scheme == null || !scheme.toLowerCase().equals("mrtc")) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCConfigException, "Wrong push scheme", 3017);
            return false;
        }

        String[] pathArray = path == null ? new String[0] : path.split("/");
        if (pathArray.length != 3) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCConfigException, "Wrong push path format", 3018);
            return false;
        }
        appID = pathArray[1];
        streamID = pathArray[2];

        return Boolean.TRUE;
    }

    /**
     * Called only from onOpen, after the state is already open and while the monitor is held, so
     * each sendMessage posts directly instead of adding to the list being iterated.
     */
    private void processMessageArray() {
        for (JSONObject jsonPayload: messageArray) {
            sendMessage(jsonPayload);
        }
        messageArray.clear();
    }

    /**
     * Shares the monitor with onOpen's state change and flush, so a message cannot be queued after
     * the queue is drained but before the state reads open; this keeps commands in send order.
     */
    private synchronized void sendMessage(JSONObject jsonPayload) {
        if (socketState != MRTCSocketState.kMRTCSocketStateOpen) {
            messageArray.add(jsonPayload);
        } else {
            final String jsonPayloadString = jsonPayload.toString();
            // The write happens on the signaling thread, so callers on any thread return at once,
            // and the log line may print before the send runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ws.sendMessage(jsonPayloadString);
                }
            });
            MDLog.d("Signaling-Send", jsonPayloadString);
        }
    }

    /**
     * Stores the listener, plus a typed reference when it is a push or pull listener; onMessage
     * uses the typed reference to deliver answers and offers.
     */
    public void connect(String url, MRTCSocketEvents events) {
        this.Url = url;
        this.events = events;
        if (events instanceof MRTCSocketPushEvents) {
            this.pushEvents = (MRTCSocketPushEvents) events;
        } else if (events instanceof MRTCSocketPullEvents) {
            pullEvents = (MRTCSocketPullEvents) events;
        }
        try {
            // On a syntax error the state becomes failed, and on a first call wsUri stays null, so
            // the check below skips connecting.
            this.wsUri = new URI(url);
        } catch (URISyntaxException e) {
            this.socketState = MRTCSocketState.kMRTCSocketStateFailed;
            if (events != null) {
                events.didChangeState(this.socketState);
                MRTCException exception = new MRTCException(MRTCException.MRTCExceptionType.kMRTCSignalingException, e.toString(), 3015);
                events.connectFailWithException(exception);
            }
        }

        if (this.wsUri != null && checkURIAvailable(this.wsUri)) {
            // Only the host of the mrtc URI is used; its port, path and query are dropped, and the
            // connection targets the gateway path over wss.
            final String wsUrl = "wss://" + this.wsUri.getHost() + "/mrtc-gateway/ws";
            this.ws = new WebSocketConnection();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Connecting is reported only after connect returns without throwing; a
                        // failure here uses code 2013, not the 3015 used for a bad URI.
                        ws.connect(wsUrl, mWebSocketConnectionHandler);
                        socketState = MRTCSocketState.kMRTCSocketConnecting;
                        if (events != null) {
                            events.didChangeState(socketState);
                        }
                    } catch (WebSocketException e) {
                        socketState = MRTCSocketState.kMRTCSocketStateFailed;
                        if (events != null) {
                            events.didChangeState(socketState);
                            MRTCException exception = new MRTCException(MRTCException.MRTCExceptionType.kMRTCSignalingException, e.toString(), 2013);
                            events.connectFailWithException(exception);
                        }
                    }
                }
            });
        }
    }

    /**
     * Marks the state closed before sending the close frame, so later sends are queued instead of
     * posted. Listeners are told once and then dropped, so a later onClose reports nothing.
     * Quitting the looper stops the signaling thread, so posted work no longer runs and this
     * instance cannot connect again.
     */
    public void disconnect() {
        this.socketState = MRTCSocketState.kMRTCSocketStateClosed;
        if (this.ws != null && this.ws.isConnected()) {
            this.ws.sendClose();
            this.ws = null;
        }
        if (this.events != null) {
            this.events.didChangeState(this.socketState);
            this.events = null;
        }

        if (this.handler != null) {
            this.handler.getLooper().quit();
        }
    }

    public MRTCSocketState getSocketState() {
        return this.socketState;
    }

    /**
     * The answer SDP is wrapped in a JSON object and sent as that object's string form, not as a
     * nested object; sendPushRequest does the same with the offer.
     */
    public void sendAnswer(String sdp) {
        try {
            JSONObject jsonPayload = new JSONObject();
            jsonPayload.put("cmd", "play_answer");
            JSONObject answerJson = new JSONObject();
            answerJson.put("type", "answer");
            answerJson.put("sdp", sdp);
            jsonPayload.put("answer", answerJson.toString());
            sendMessage(jsonPayload);
        } catch (JSONException e) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSignalingException, e.toString(), 2003);
        }
    }

    /**
     * Candidate fields are sent flat; a null mid or mline is left out, because JSONObject.put with
     * a null value removes the key.
     */
    public void sendCandidate(String candidate, Integer mline, String mid) {
        try {
            JSONObject jsonPayload = new JSONObject();
            jsonPayload.put("cmd", "candidate");
            jsonPayload.put("candidate", candidate);
            jsonPayload.put("mline", mline);
            jsonPayload.put("mid", mid);
            sendMessage(jsonPayload);
        } catch (JSONException e) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSignalingException, e.toString(), 2003);
        }
    }

    /**
     * Uses the appID and streamID that connect parsed, so a play request made before a URI has
     * passed the check sends no app or stream keys.
     */
    public void sendPlayRequest(MRTCMessageCallback playCallback) {
        this.playCallback = playCallback;
        try {
            JSONObject jsonPayload = new JSONObject();
            jsonPayload.put("cmd", "play");
            jsonPayload.put("app", appID);
            jsonPayload.put("stream", streamID);
            jsonPayload.put("audio", true);
            jsonPayload.put("video", true);
            sendMessage(jsonPayload);
        } catch (JSONException e) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSignalingException, e.toString(), 2003);
        }
    }

    public void sendPushRequest(String sdp, MRTCMessageCallback pushCallback) {
        this.pushCallback = pushCallback;
        try {
            JSONObject jsonPayload = new JSONObject();
            jsonPayload.put("cmd", "publish");
            jsonPayload.put("app", appID);
            jsonPayload.put("stream", streamID);
            JSONObject offerJson = new JSONObject();
            offerJson.put("type", "offer");
            offerJson.put("sdp", sdp);
            jsonPayload.put("offer", offerJson.toString());
            sendMessage(jsonPayload);
        } catch (JSONException e) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSignalingException, e.toString(), 2003);
        }
    }

    /**
     * Maps the server codes 1600 to 1617 to text for the exception raised in onMessage; any other
     * code gives an empty string.
     */
    private String errorStringForErrorCode(int errcode) {
        switch (errcode) {
            case 1600:
                return "Create new client error";
            case 1601:
                return "Client Not exist";
            case 1602:
                return "Stream already exist";
            case 1603:
                return "Stream not exist";
            case 1604:
                return "Stream server unavailable";
            case 1605:
                return "Get Mrtc server error";
            case 1606:
                return "Play failed";
            case 1607:
                return "Set play answer failed";
            case 1608:
                return "Create stream error";
            case 1609:
                return "Create offer error";
            case 1610:
                return "Set configuration error";
            case 1611:
                return "Json error";
            case 1612:
                return "Send message error";
            case 1613:
                return "Close PeerConnection error";
            case 1614:
                return "Set candidate error";
            case 1615:
                return "Keepalive Timeout";
            case 1616:
                return "Stream have been closed";
            case 1617:
                return "Websocket have been closed by server";
        }
        return "";
    }

    public final WebSocketConnectionHandler mWebSocketConnectionHandler = new WebSocketConnectionHandler() {
        @Override
        public void onOpen() {
            synchronized (MRTCSocket.this) {
                socketState = MRTCSocketState.kMRTCSocketStateOpen;
                if (messageArray.size() > 0) {
                    processMessageArray();
                }
            }
            // The listener is told only after the lock is released, once all queued commands have
            // been posted.
            if (events != null) {
                events.didChangeState(socketState);
            }
            MDLog.d("Signaling", "socket did open");
        }

        @Override
        public void onMessage(String payload) {
            try {
                JSONObject jsonObject = new JSONObject(payload);
                String cmd = jsonObject.getString("cmd");
                // 1000 is the success default when the message carries no errcode; any other value
                // fails the socket after the command's own handling below.
                int errcode = 1000;
                if (jsonObject.has("errcode")) {
                    errcode = jsonObject.getInt("errcode");
                }
                // The server's keep-alive is answered through the normal send path, so the reply
                // is queued if the state is not open.
                if (cmd.equals("keep_alive")) {
                    JSONObject jsonPayload = new JSONObject();
                    jsonPayload.put("cmd", "keep_alive_result");
                    sendMessage(jsonPayload);
                } else if (cmd.equals("on_answer")) {
                    String answerString = jsonObject.getString("answer");
                    // Answers go to the push listener, which is set only when connect received a
                    // push listener.
                    pushEvents.onReceivedAnswer(answerString);
                } else if (cmd.equals("on_offer")) {
                    String offerString = jsonObject.getString("offer");
                    if (pullEvents != null) {
                        pullEvents.onReceivedOffer(offerString);
                    }
                } else if (cmd.equals("on_candidate")) {
                    String sdp = jsonObject.getString("candidate");
                    String sdpMid = jsonObject.getString("mid");
                    Integer sdpMLineIndex = jsonObject.getInt("mline");
                    if (events != null) {
                        events.onReceivedCandidate(sdp, sdpMLineIndex, sdpMid);
                    }
                } else if (cmd.equals("publish_result")) {
                    if (pushCallback != null) {
                        // The callback gets the errcode even on failure, and a non-1000 code then
                        // also fails the socket below. So a publish answered with 1603 reaches
                        // this callback first, then arrives as an exception reading "Stream not
                        // exist".
                        pushCallback.onCallback(errcode, "");
                    }
                } else if (cmd.equals("play_result")) {
                    if (playCallback != null) {
                        playCallback.onCallback(errcode, "");
                    }
                } else if (cmd.equals("play_answer_result")) {
                } else if (cmd.equals("candidate_result")) {
                } else if (cmd.equals("stream close")) {
                    // A server-side stream close shuts the socket and reports the closed state to
                    // the listener.
                    if (ws.isConnected()) {
                        ws.sendClose();
                    }
                    socketState = MRTCSocketState.kMRTCSocketStateClosed;
                    if (events != null) {
                        events.didChangeState(socketState);
                    }
                }
                // Runs after every command, so even an unrecognised cmd with a non-1000 errcode
                // fails the socket.
                if (errcode != 1000) {
                    socketState = MRTCSocketState.kMRTCSocketStateFailed;
                    if (events != null) {
                        events.didChangeState(socketState);
                        String errorString = errorStringForErrorCode(errcode);
                        MRTCException exception = new MRTCException(MRTCException.MRTCExceptionType.kMRTCSignalingException, errorString, errcode);
                        events.connectFailWithException(exception);
                    }
                }
            } catch (JSONException e) {
                // Invalid JSON, a missing cmd, or a missing field of a known command lands here
                // with code 2004; the payload is still logged afterwards.
                MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSignalingException, e.getMessage(), 2004);
            }

            MDLog.d("Signaling-received", payload);
        }

        @Override
        public void onClose(int code, String reason) {
            // After disconnect the listener is already null, so a close that follows it reports
            // nothing.
            socketState = MRTCSocketState.kMRTCSocketStateClosed;
            if (events != null) {
                events.didChangeState(socketState);
                events.disconnectWithReason(reason);
            }
        }
    };
}
