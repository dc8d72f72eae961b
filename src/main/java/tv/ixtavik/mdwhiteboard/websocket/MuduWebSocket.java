/*
 * Parses each text frame from the board socket as one JSON object and passes the resulting
 * BoardWsMsg to the observer inherited from AbsWebSocket. Frames starting with INFO, and objects
 * lacking an event or payload key, are dropped with no callback. Text that fails to parse goes to
 * the observer's error method.
 */
package tv.ixtavik.mdwhiteboard.websocket;

import org.json.JSONException;
import org.json.JSONObject;

import tv.ixtavik.mdwhiteboard.AbsWebSocket;

public class MuduWebSocket extends AbsWebSocket {

    public MuduWebSocket(String url, String boardId, String accessToken) {
        super(url, boardId, accessToken);
    }

    @Override
    public void handleMsg(String text) {
        try {
            // The server's INFO line is dropped before parsing.
            if (text.startsWith("INFO")) {
                return;
            }
            JSONObject root = new JSONObject(text);
            BoardWsMsg msg = new BoardWsMsg();
            if (root.has("event") && root.has("payload")) {
                msg.setEvent((String) root.get("event"));
                // toString keeps the payload as JSON text, whether the server sent an object, an
                // array or a string.
                msg.setPayload(root.get("payload").toString());
            } else {
                return;
            }

            if (mObserver != null) {
                // The raw frame is passed along with the parsed message.
                mObserver.message(msg, text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mObserver != null) {
                mObserver.error(e);
            }
        }
    }
}
