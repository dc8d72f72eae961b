package tv.ixtavik.mdwhiteboard.websocket;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.ixtavik.mdwhiteboard.AbsWebSocket;
import tv.ixtavik.mdwhiteboard.MuduBoardException;
import tv.ixtavik.mdwhiteboard.MuduBoardExceptionHandler;
import tv.ixtavik.mdwhiteboard.util.MDLog;

public class MuduWebSocketV3 extends AbsWebSocket {
    public final static String TAG = "MuduWebSocketV3";

    // true 时检查消息体是否以 } 结尾，否则暂存等待后续片段
    public static boolean checkBody = true;
    public String mWaitingLine = "";
    public String mWaitingEvent = "";

    public MuduWebSocketV3(String url, String boardId, String accessToken) {
        super(url, boardId, accessToken);
    }

    @Override
    public void handleMsg(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            MDLog.d(TAG, "textMessage = " + text);
            if (text.startsWith("INFO") || text.startsWith("PING") || text.startsWith("PONG")) {
                return;
            }
            // A trimmed frame not ending in '}' is treated as an incomplete fragment and appended
            // to mWaitingLine until a later frame closes the body.
            if (checkBody) {
                text = text.trim();
                // An all-whitespace frame trims to empty, so charAt(-1) throws and goes to the
                // outer catch as an error.
                if (! (text.charAt(text.length() - 1) == '}')) {
                    if (text.startsWith("MSG")) {
                        // A new message: its event is read once its body is whole.
                        mWaitingLine = "";
                        mWaitingEvent = "";
                    }
                    mWaitingLine += text;
                    return;
                }
            }
            BoardWsMsg msg = new BoardWsMsg();
            // A frame without the "MSG" prefix is a continuation: it is joined to the buffered
            // text and takes the event of the last MSG frame, read from the joined text when that
            // frame came as a fragment.
            if (!text.startsWith("MSG")) {
                mWaitingLine += text;
                if (TextUtils.isEmpty(mWaitingEvent) && mWaitingLine.contains("{")) {
                    try {
                        new JSONObject(mWaitingLine.substring(mWaitingLine.indexOf("{")));
                    } catch (JSONException e) {
                        return;
                    }
                    mWaitingEvent = isClear(mWaitingLine)
                            ? BoardWsMsg.BOARD_WS_MSG_CLEAR : BoardWsMsg.BOARD_WS_MSG_UPDATE;
                }
                msg.setEvent(mWaitingEvent);
                int index = mWaitingLine.indexOf("{");
                if (index < 0) {
                    return;
                }
                String substring = "";
                // Clear bodies are passed on without a JSON check; other events are only delivered
                // once the joined text parses as a whole object.
                if (mWaitingEvent.equals(BoardWsMsg.BOARD_WS_MSG_CLEAR)) {
                    substring += mWaitingLine.substring(index);
                } else {
                    try {
                        index = mWaitingLine.indexOf("{");
                        String body = mWaitingLine.substring(index);
                        substring += body;
                        // 校验拼接后的内容是否为完整 JSON
                        new JSONObject(substring);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a failed parse the buffer is kept, so the next fragment can complete
                        // it.
                        return;
                    }
                }
                mWaitingLine = substring;
            } else {
                // A new MSG frame drops any half-built body left from earlier fragments.
                mWaitingLine = "";
                // Matches the bare word "clear", the part after the dot in "option.clear",
                // anywhere in the frame, but not in the content of a drawn operation.
                if (isClear(text)) {
                    msg.setEvent(BoardWsMsg.BOARD_WS_MSG_CLEAR);
                    // Without a '{', indexOf gives -1 and substring throws, which reaches the
                    // outer catch.
                    mWaitingLine += text.substring(text.indexOf("{"));
                    mWaitingEvent = BoardWsMsg.BOARD_WS_MSG_CLEAR;
                } else if (text.contains("data")) {
                    msg.setEvent(BoardWsMsg.BOARD_WS_MSG_UPDATE);
                    try {
                        String body = text.substring(text.indexOf("{"));
                        mWaitingLine += body;
                        mWaitingEvent = BoardWsMsg.BOARD_WS_MSG_UPDATE;
                        // 校验内容是否为完整 JSON
                        new JSONObject(mWaitingLine);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            // A MSG frame matching neither branch still delivers, with a null event and an empty
            // payload.
            msg.setPayload(mWaitingLine);

            if (mObserver != null) {
                MDLog.d(TAG, "mWaitingLine = " + mWaitingLine);
                mObserver.message(msg, mWaitingLine);
            }
            // The buffer is emptied only after a delivery; returns above leave it in place.
            mWaitingLine = "";
        } catch (Exception e) {
            if (mObserver != null) {
                mObserver.error(e);
            }
            MuduBoardException exception = new MuduBoardException(TAG + "handleMsg");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * True when the text holds the word "clear", unless its body is a drawn operation whose data
     * has a key other than "clear" (e.g. a text saying "clear"), which is an update.
     */
    private static boolean isClear(String text) {
        if (!text.contains(BoardWsMsg.BOARD_WS_MSG_CLEAR.split("\\.")[1])) {
            return false;
        }
        try {
            JSONObject body = new JSONObject(text.substring(text.indexOf("{")));
            return "clear".equals(new JSONObject(body.getString("data")).optString("key", "clear"));
        } catch (Exception e) {
            return true;
        }
    }
}
