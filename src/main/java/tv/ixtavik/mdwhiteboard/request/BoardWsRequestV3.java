/*
 * Connects a board to a NATS-style text socket, turns incoming board events into PageBoardEntity
 * objects and reports them. getBoard or reconnect builds a MuduWebSocketV3 wired to mObserver. On
 * connect success the observer sends the CONNECT and SUB lines, and later frames flow through
 * parseMsg to the IBoardRequestCallback page update and then to WsStatusListener actions. Socket
 * lifecycle changes reach the same listener as WsStatus values. close drops the socket so the next
 * getBoard builds a new one, while disconnect keeps it so reconnect can reuse it.
 */
package tv.ixtavik.mdwhiteboard.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.ixtavik.mdwhiteboard.AbsWebSocket;
import tv.ixtavik.mdwhiteboard.MuduBoardException;
import tv.ixtavik.mdwhiteboard.MuduBoardExceptionHandler;
import tv.ixtavik.mdwhiteboard.boardpath.BoardEntity;
import tv.ixtavik.mdwhiteboard.boardpath.PageBoardEntity;
import tv.ixtavik.mdwhiteboard.util.MDLog;
import tv.ixtavik.mdwhiteboard.websocket.BoardWsMsg;
import tv.ixtavik.mdwhiteboard.websocket.MuduWebSocketV3;

public class BoardWsRequestV3 implements IBoardRequest {

    public static final String TAG = "BoardWsRequestV3";
    public IBoardRequestCallback mCallback;
    /**
     * Null until getBoard or reconnect creates it, and null again after close; getBoard builds a
     * socket only while this is null.
     */
    public volatile MuduWebSocketV3 mMuduWebSocket;

    public String wsUrl;
    public String boardId;
    public String mOwnerUuid;
    public String token;

    /**
     * Starts true; connect success and reconnect set it false, and close or disconnect set it back
     * to true.
     */
    public boolean socketDestroyed = true;
    /**
     * Reset to zero on each successful connect.
     */
    public AtomicInteger reconnectCount = new AtomicInteger(0);
    public volatile WsStatusListener mWsStatusListener;

    public BoardWsRequestV3( String wsUrl, String boardId,
            String token, String ownerUuid) {
        this.wsUrl = wsUrl;
        this.boardId = boardId;
        this.token = token;
        this.mOwnerUuid = ownerUuid;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }
    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    @Override
    public void setCallback(IBoardRequestCallback callback) {
        this.mCallback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.mWsStatusListener = wsStatusListener;
    }

    /**
     * closed, connectFailed and error only forward a WsStatus with the error text when a listener
     * is set; message hands each frame to parseMsg.
     */
    public AbsWebSocket.MuduSocketObserver mObserver = new AbsWebSocket.MuduSocketObserver() {

        @Override
        public void closed(String disconnectText) {
            MDLog.e(TAG, "closed by " + disconnectText);
            if (mWsStatusListener != null) {
                mWsStatusListener.connectState(WsStatusListener.WsStatus.DisConnected,
                        disconnectText);
            }
        }

        @Override
        public void connectFailed(Exception error) {
            MDLog.e(TAG, "connectFailed " + error.toString());
            if (mWsStatusListener != null) {
                mWsStatusListener.connectState(WsStatusListener.WsStatus.ConnectFailed,
                        error.getMessage());
            }

        }

        @Override
        public void connectSuccess() {
            socketDestroyed = false;
            reconnectCount.set(0);

            if (mWsStatusListener != null) {
                mWsStatusListener.connectState(WsStatusListener.WsStatus.Connected, "");
            }
            // CONNECT is sent before SUB, and the subscription subject is boardId plus
            // "_board_event"; for boardId "abc" the second line is "SUB abc_board_event 2" with a
            // trailing newline.
            mMuduWebSocket.sendMessage(
                    "CONNECT {\"lang\":\"node\",\"version\":\"0.6.8\",\"verbose\":false,\"pedantic\":false}\n");
            mMuduWebSocket.sendMessage("SUB " + boardId + "_board_event" + " 2" + "\n");
            MDLog.d(TAG, "connectSuccess");
        }

        @Override
        public void error(Exception error) {
            MDLog.e(TAG, "error " + error.toString());
            if (mWsStatusListener != null) {
                mWsStatusListener.connectState(WsStatusListener.WsStatus.Error, error.getMessage());
            }
        }

        @Override
        public void message(BoardWsMsg msg, String ts) {
            parseMsg(msg, ts);
        }
    };

    /**
     * True only when token, boardId and wsUrl are all non-empty; otherwise getBoard returns
     * without connecting.
     */
    private boolean paramValid() {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        if (!TextUtils.isEmpty(boardId)) {
            if (!TextUtils.isEmpty(wsUrl)) {
               return true;
            }
        }
        return false;
    }

    //nats
    private void parseMsg(BoardWsMsg wsMsg, String ts) {
        if (wsMsg == null || TextUtils.isEmpty(wsMsg.getEvent())) {
            return;
        }
        // An empty or null ts becomes a single space, so listeners get a non-empty string from
        // this path.
        if (TextUtils.isEmpty(ts)) {
            ts = " ";
        }
        if ("option.update".equals(wsMsg.getEvent())) {
            try {
                // page, board_id, data and data.key are required; if one is missing the parse
                // throws and the catch below reports the failure instead of delivering the
                // message.
                JSONObject msgObj = new JSONObject(wsMsg.getPayload());
                PageBoardEntity pageBoardEntity = new PageBoardEntity();
                pageBoardEntity.setPage(msgObj.getInt("page"));

                // timestamp fills both Timestamp and Ts; without it both stay unset.
                if (msgObj.has("timestamp")) {
                    pageBoardEntity.setTimestamp(msgObj.optString("timestamp"));
                    pageBoardEntity.setTs(msgObj.getString("timestamp"));
                }
                pageBoardEntity.setOwner(msgObj.getString("board_id"));
                pageBoardEntity.setMine(false);

                BoardEntity boardEntity = new BoardEntity();
                // The data field holds a JSON string rather than an object, so it is parsed a
                // second time.
                JSONObject objectEntity = new JSONObject(msgObj.getString("data"));
                boardEntity.setKey(objectEntity.getString("key"));

                //包含null时过滤（画笔和橡皮擦除外）
                boolean endWithNull = wsMsg.getPayload().contains("null");
                boolean endWithPen = boardEntity.getKey().equals("defaultPen")
                        || boardEntity.getKey().equals("eraser");
                if (endWithNull && !endWithPen) {
                    return;
                }

                if (objectEntity.has("data")) {
                    JSONArray jsonArray = (JSONArray) objectEntity.get("data");
                    if (jsonArray != null) {
                        // textPen arrays end with the text: [10, 20, "hi"] gives data [10, 20] and
                        // text "hi". Coordinates must already be integers, or the cast throws and
                        // the catch handles it.
                        if (boardEntity.getKey().equals("textPen")) {
                            List<Integer> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length() - 1; i++) {
                                if (jsonArray.get(i) == null) {
                                    return;
                                }
                                list.add((Integer) jsonArray.get(i));
                            }
                            boardEntity.setData(list);
                            boardEntity.setText((String) jsonArray.get(jsonArray.length() - 1));
                        } else {
                            List<Integer> list = new ArrayList<>();
                            // Other keys accept any numeric form and truncate toward zero, so
                            // "12.7" becomes 12 and -3.5 becomes -3. Empty or "null" entries are
                            // skipped, so the list can be shorter than the array.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String item = jsonArray.get(i).toString();
                                if (TextUtils.isEmpty(item) || item.equals("null")) {
                                    continue;
                                }
                                list.add((int) Double.valueOf(item).doubleValue());
                            }
                            boardEntity.setData(list);
                        }
                    }
                }

                // Once style is present, all five fields are required; a missing one aborts the
                // whole update through the catch.
                if (objectEntity.has("style")) {
                    JSONObject styleEntity = objectEntity.getJSONObject("style");
                    if (styleEntity != null) {
                        BoardEntity.StyleDTO styleDTO = new BoardEntity.StyleDTO();
                        styleDTO.setCustomEraser(styleEntity.getInt("customEraser"));
                        styleDTO.setCustomFontSize(styleEntity.getInt("customFontSize"));
                        styleDTO.setCustomLineWidth(styleEntity.getInt("customLineWidth"));
                        styleDTO.setFillStyle(styleEntity.getString("fillStyle"));
                        styleDTO.setStrokeStyle(styleEntity.getString("strokeStyle"));
                        boardEntity.setStyle(styleDTO);
                    }
                }

                if (objectEntity.has("md5")) {
                    pageBoardEntity.setMD5((String) objectEntity.get("md5"));
                }
                pageBoardEntity.setData(boardEntity);

                // The page callback runs before the listener action. Both run inside the try, so a
                // failure in onReceiveBoardWsAction is also reported through
                // MuduBoardExceptionHandler.
                if (mCallback != null) {
                    mCallback.onPageUpdate(pageBoardEntity.getPage(),
                            pageBoardEntity);
                }
                onReceiveBoardWsAction(pageBoardEntity, ts);

            } catch (Exception e) {
                MuduBoardException muduBoardException = new MuduBoardException(
                        TAG + "parseMsg_Board_ws_msg_update");
                muduBoardException.initCause(e);
                MuduBoardExceptionHandler.handleException(muduBoardException);
            }
        } else if ("option.clear".equals(wsMsg.getEvent())) {
            // An empty payload is ignored entirely, with no listener call.
            if (!TextUtils.isEmpty(wsMsg.getPayload())) {
                try {
                    JSONObject msgObj = new JSONObject(wsMsg.getPayload());
                    int page = msgObj.getInt("page");
                    // A negative page skips the page update but still reports Clear to the
                    // listener below.
                    if (page >= 0) {
                        PageBoardEntity pageBoardEntity = new PageBoardEntity();
                        pageBoardEntity.setPage(page);

                        if (msgObj.has("timestamp")) {
                            pageBoardEntity.setTimestamp(msgObj.optString("timestamp"));
                            pageBoardEntity.setTs(msgObj.optString("timestamp"));
                        } else {
                            // Without timestamp, the current time in milliseconds is used, and Ts
                            // stays unset unless a ts field follows.
                            pageBoardEntity.setTimestamp(String.valueOf(System.currentTimeMillis()));
                        }

                        // When present, ts overrides the Ts taken from timestamp.
                        if (msgObj.has("ts")) {
                            pageBoardEntity.setTs(msgObj.getString("ts"));
                        }
                        BoardEntity boardEntity = new BoardEntity();
                        boardEntity.setKey("clear");
                        pageBoardEntity.setData(boardEntity);
                        mCallback.onPageUpdate(page, pageBoardEntity);
                    }
                    if (mWsStatusListener != null) {
                        // Uses the ts passed to parseMsg, not the payload's, and reports mine as
                        // false.
                        mWsStatusListener.receiveBoardWsAction(
                                WsStatusListener.BoardWsActionType.Clear, ts,
                                false);
                    }
                } catch (Exception e) {
                    MuduBoardException muduBoardException = new MuduBoardException(
                            TAG + "parseMsg_board_ws_msg_clear");
                    muduBoardException.initCause(e);
                    MuduBoardExceptionHandler.handleException(muduBoardException);
                }
            }
        } else if ("system.error".equals(wsMsg.getEvent())) {
            if (mWsStatusListener != null) {
                mWsStatusListener
                        .receiveBoardWsAction(WsStatusListener.BoardWsActionType.Error, ts, false);
            }
        }
    }

    /**
     * Maps the entity key to an action type and reports it with the given timestamp and the
     * entity's mine flag. Keys not listed, such as defaultPen, become BaseBoardPath.
     */
    private void onReceiveBoardWsAction(PageBoardEntity boardDataEntity, String redo_ts) {
        if (mWsStatusListener == null) {
            return;
        }
        String key = boardDataEntity.getData().getKey();
        switch (key) {
            case "undo":
                mWsStatusListener.receiveBoardWsAction(
                        WsStatusListener.BoardWsActionType.Undo, redo_ts,
                        boardDataEntity.isMine());
                break;
            case "redo":
                mWsStatusListener.receiveBoardWsAction(
                        WsStatusListener.BoardWsActionType.Redo, redo_ts,
                        boardDataEntity.isMine());
                break;
            case "changePage":
                // Needs at least two values in data, read as from and to page: [2, 3] gives
                // NextPage, while [3, 2] or an equal pair like [2, 2] gives PrevPage.
                int fromPageNum = boardDataEntity.getData().getData().get(0);
                int toPageNum = boardDataEntity.getData().getData().get(1);
                mWsStatusListener.receiveBoardWsAction(
                        toPageNum > fromPageNum
                                ? WsStatusListener.BoardWsActionType.NextPage
                                : WsStatusListener.BoardWsActionType.PrevPage,
                        redo_ts, boardDataEntity.isMine());
                break;
            case "clear":
                mWsStatusListener.receiveBoardWsAction(
                        WsStatusListener.BoardWsActionType.Clear, redo_ts,
                        boardDataEntity.isMine());
                break;
            default:
                mWsStatusListener.receiveBoardWsAction(
                        WsStatusListener.BoardWsActionType.BaseBoardPath, redo_ts,
                        boardDataEntity.isMine());
                break;
        }
    }

    @Override
    public void close() {
        // Detaching the observer and dropping the reference means the next getBoard or reconnect
        // builds a new socket. With no socket this is a no-op.
        if (mMuduWebSocket != null) {
            mMuduWebSocket.disconnect();
            mMuduWebSocket.setObserver(null);
            mMuduWebSocket = null;
            socketDestroyed = true;
        }
    }

    @Override
    public void destroy() {
        close();
    }

    @Override
    public void disconnect() {
        // Keeps the socket instance and its observer, so reconnect can reuse them.
        if (mMuduWebSocket != null) {
            mMuduWebSocket.disconnect();
            socketDestroyed = true;
        }
    }

    @Override
    public void getBoard() {
        if (!paramValid()) {
            return;
        }
        // A repeat call while a socket is held does nothing; Connecting is reported after connect
        // has been started.
        if (mMuduWebSocket == null) {
            mMuduWebSocket = new MuduWebSocketV3(wsUrl, boardId, token);
            mMuduWebSocket.setObserver(mObserver);
            mMuduWebSocket.connect();
            if (mWsStatusListener != null) {
                mWsStatusListener.connectState(WsStatusListener.WsStatus.Connecting, "");
            }
        }
    }

    @Override
    public void reconnect() {
        // An existing socket is reconnected in place. Otherwise a new one is built as in getBoard,
        // but without the paramValid check.
        if (mMuduWebSocket != null) {
            mMuduWebSocket.reconnect();
            socketDestroyed = false;
            if (mWsStatusListener != null) {
                mWsStatusListener.connectState(WsStatusListener.WsStatus.Connecting, "");
            }
        } else if (mMuduWebSocket == null) {
            mMuduWebSocket = new MuduWebSocketV3(wsUrl, boardId, token);
            mMuduWebSocket.setObserver(mObserver);
            mMuduWebSocket.connect();
            if (mWsStatusListener != null) {
                mWsStatusListener.connectState(WsStatusListener.WsStatus.Connecting, "");
            }
        }
    }
}
