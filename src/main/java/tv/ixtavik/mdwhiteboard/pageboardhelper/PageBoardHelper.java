/*
 * Keeps the writable board's operations per page in step with a board server over one
 * MuduWebSocket. getBoard opens the socket. On each connect the full list is requested, and
 * handleList rebuilds the page map from it. After that, handleMessage applies single add and clear
 * events, while opBoard, undo, redo and changePage store this client's own operations and send
 * them as add events. Socket callbacks reach the page map and the view and status callbacks only
 * by being posted to the main-thread handler. Dropped connections are retried every mReconnectTime
 * ms, up to mReconnectCount times, until destroy.
 */
package tv.ixtavik.mdwhiteboard.pageboardhelper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.ixtavik.mdwhiteboard.AbsWebSocket;
import tv.ixtavik.mdwhiteboard.MuduBoardException;
import tv.ixtavik.mdwhiteboard.MuduBoardExceptionHandler;
import tv.ixtavik.mdwhiteboard.boardpath.BaseBoardPath;
import tv.ixtavik.mdwhiteboard.boardpath.BoardEntity;
import tv.ixtavik.mdwhiteboard.boardpath.PageBoardEntity;
import tv.ixtavik.mdwhiteboard.request.WsStatusListener;
import tv.ixtavik.mdwhiteboard.util.MDLog;
import tv.ixtavik.mdwhiteboard.view.IViewCallback;
import tv.ixtavik.mdwhiteboard.websocket.BoardWsMsg;
import tv.ixtavik.mdwhiteboard.websocket.MuduWebSocket;

/**
 * Page board helper of the writable board (MuduBoardView): keeps the board's operations by page,
 * sends this client's strokes, undo, redo and page turns over a MuduWebSocket and applies those of
 * the others. Socket frames are {"event": ..., "payload": ...} with the BoardWsMsg events; an
 * operation is {"page", "timestamp", "ts", "owner", "data": "{key, data, style, md5}"}.
 * Everything reaches the view callback on the main thread.
 */
public class PageBoardHelper implements IPageBoardHelper {
    public static final String TAG = PageBoardHelper.class.getSimpleName();
    /**
     * The one handler message this helper uses. scheduleReconnect removes any queued copy before
     * adding a new one, so at most one attempt is pending.
     */
    public static final int MSG_RECONNECT = -1111;

    public String wsUrl;
    public String boardId;
    public String token;
    public String uuid;
    public MuduWebSocket mWebSocket;
    public IViewCallback mViewCallback;
    public WsStatusListener mWsStatusListener;
    /**
     * Operations keyed by page number. Each list is a synchronized list made on demand by
     * pageList, and handleList sorts the lists by time.
     */
    public Map<Integer, List<PageBoardEntity>> mPageBoardEntitysMap = new ConcurrentHashMap<>();
    /**
     * Timestamps of page turns this client sent, so that the server's echo of each turn is skipped
     * once.
     */
    private final Set<String> mSentPageTurns = Collections.synchronizedSet(new HashSet<>());
    /**
     * Pages count from 1; getPrevPage stops at 1.
     */
    public volatile int mCurrentPage = 1;
    /**
     * -1 means no upper limit; a positive value stops getNextPage at that page.
     */
    public int mPageLimit = -1;
    /**
     * Limit on reconnect attempts. reconnectCount counts the attempts and goes back to 0 on each
     * successful connect.
     */
    public volatile int mReconnectCount = 999;
    public volatile int mReconnectTime = 3000;
    public int reconnectCount = 0;
    public volatile boolean mDestroyed = false;
    /**
     * Runs on the main looper. Every message is consumed, but only MSG_RECONNECT acts, and only
     * while the helper is alive and still holds a socket.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_RECONNECT && !mDestroyed && mWebSocket != null) {
            // The attempt is counted before reconnecting, so scheduleReconnect sees the new total
            // when this attempt fails.
            reconnectCount++;
            mWebSocket.reconnect();
            notifyState(WsStatusListener.WsStatus.Connecting, "");
        }
        return true;
    });

    /**
     * These callbacks may come from the socket's own thread; each one hands its work to post,
     * which drops it after destroy.
     */
    public AbsWebSocket.MuduSocketObserver mObserver = new AbsWebSocket.MuduSocketObserver() {
        @Override
        public void connectSuccess() {
            post(() -> {
                reconnectCount = 0;
                mHandler.removeMessages(MSG_RECONNECT);
                notifyState(WsStatusListener.WsStatus.Connected, "");
            });
            // Runs on the socket's thread, not through post. Asking for the list after every
            // connect, reconnects included, makes handleList replace the local state with the
            // server's.
            JSONObject payload = new JSONObject();
            try {
                payload.put("board_id", boardId);
            } catch (JSONException ignored) {
            }
            send(BoardWsMsg.BOARD_WS_MSG_LIST, payload);
        }

        @Override
        public void connectFailed(Exception e) {
            post(() -> {
                notifyState(WsStatusListener.WsStatus.ConnectFailed, e.getMessage());
                // A failed connect and a close both queue another attempt; an error alone does
                // not.
                scheduleReconnect();
            });
        }

        @Override
        public void message(BoardWsMsg msg, String text) {
            post(() -> handleMessage(msg));
        }

        @Override
        public void closed(String msg) {
            post(() -> {
                notifyState(WsStatusListener.WsStatus.DisConnected, msg);
                scheduleReconnect();
            });
        }

        @Override
        public void error(Exception e) {
            post(() -> notifyState(WsStatusListener.WsStatus.Error, e.getMessage()));
        }
    };

    public PageBoardHelper(String wsUrl, String boardId, String token, String uuid) {
        this.wsUrl = wsUrl;
        this.boardId = boardId;
        this.token = token;
        this.uuid = uuid;
    }

    private void post(Runnable runnable) {
        // Read into a local because destroy sets the field to null; after destroy nothing is
        // posted.
        Handler handler = mHandler;
        if (!mDestroyed && handler != null) {
            handler.post(runnable);
        }
    }

    private void notifyState(WsStatusListener.WsStatus status, String msg) {
        if (mWsStatusListener != null) {
            mWsStatusListener.connectState(status, msg);
        }
    }

    private void scheduleReconnect() {
        // With a limit of 3, the fourth failure in a row schedules nothing more: three handler
        // attempts have already raised reconnectCount to 3.
        if (mDestroyed || mHandler == null || reconnectCount >= mReconnectCount) {
            return;
        }
        // Removing first means a failure and a close for the same drop leave just one queued
        // attempt.
        mHandler.removeMessages(MSG_RECONNECT);
        mHandler.sendEmptyMessageDelayed(MSG_RECONNECT, mReconnectTime);
    }

    private void send(String event, Object payload) {
        // Frames are dropped with no error when no socket exists, that is before getBoard or after
        // destroy.
        if (mWebSocket == null) {
            return;
        }
        try {
            JSONObject frame = new JSONObject();
            frame.put("event", event);
            frame.put("payload", payload);
            mWebSocket.sendMessage(frame.toString());
        } catch (JSONException e) {
            MuduBoardException exception = new MuduBoardException(TAG + "send");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Returns the page's list, storing a new empty one on first use. Because of this, even reading
     * a page creates its entry, and callers never get null.
     */
    private List<PageBoardEntity> pageList(int page) {
        List<PageBoardEntity> list = mPageBoardEntitysMap.get(page);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<>());
            mPageBoardEntitysMap.put(page, list);
        }
        return list;
    }

    @Override
    public void getBoard() {
        // Connects only once. It does nothing after destroy, while a socket exists, or when the
        // url, board id or token is empty.
        if (mDestroyed || mWebSocket != null || TextUtils.isEmpty(wsUrl) || TextUtils.isEmpty(boardId)
                || TextUtils.isEmpty(token)) {
            return;
        }
        mWebSocket = new MuduWebSocket(wsUrl, boardId, token);
        mWebSocket.setObserver(mObserver);
        mWebSocket.connect();
        notifyState(WsStatusListener.WsStatus.Connecting, "");
    }

    /**
     * Sends a finished local stroke; the view has already stored it under this client's uuid.
     */
    public void opBoard(BaseBoardPath path) {
        if (path == null) {
            return;
        }
        BoardEntity entity = path.path2Entity();
        if (entity == null) {
            return;
        }
        // path2Entity refills the same BoardEntity held by the path on every call, so a new holder
        // with a copied coordinate list is stored and sent; the style object is still shared.
        BoardEntity copy = new BoardEntity();
        copy.setKey(entity.getKey());
        copy.setData(new ArrayList<>(entity.getData()));
        copy.setStyle(entity.getStyle());
        copy.setText(entity.getText());
        sendOperation(copy, path.getTimeStamp(), WsStatusListener.BoardWsActionType.BaseBoardPath);
    }

    public void undo() {
        BoardEntity entity = new BoardEntity();
        entity.setKey("undo");
        entity.setData(new ArrayList<>());
        // Undo and redo are ordinary operations with an empty data list, stored on the current
        // page like strokes and timed by the current millisecond clock.
        sendOperation(entity, String.valueOf(System.currentTimeMillis()), WsStatusListener.BoardWsActionType.Undo);
    }

    public void redo() {
        BoardEntity entity = new BoardEntity();
        entity.setKey("redo");
        entity.setData(new ArrayList<>());
        sendOperation(entity, String.valueOf(System.currentTimeMillis()), WsStatusListener.BoardWsActionType.Redo);
    }

    /**
     * Records the operation on the current page, tells the view (it only redraws for its own
     * operations) and sends it.
     */
    private void sendOperation(BoardEntity entity, String timestamp, WsStatusListener.BoardWsActionType type) {
        try {
            JSONObject data = entityToJson(entity);
            // The digest covers the data JSON before the md5 field is added, and the same value is
            // kept on the local record.
            String md5 = md5(data.toString());
            data.put("md5", md5);

            PageBoardEntity pageBoardEntity = new PageBoardEntity();
            pageBoardEntity.setBoard_id(boardId);
            pageBoardEntity.setPage(mCurrentPage);
            pageBoardEntity.setTimestamp(timestamp);
            pageBoardEntity.setTs(timestamp);
            pageBoardEntity.setOwner(uuid);
            pageBoardEntity.setMine(true);
            pageBoardEntity.setMD5(md5);
            pageBoardEntity.setData(entity);
            // Stored on the page that is current when sending, before the frame goes out.
            pageList(mCurrentPage).add(pageBoardEntity);

            JSONObject payload = new JSONObject();
            payload.put("board_id", boardId);
            payload.put("page", mCurrentPage);
            payload.put("timestamp", timestamp);
            payload.put("ts", timestamp);
            payload.put("owner", uuid);
            // data travels as a JSON string, not as a nested object; parseOption reads both forms.
            payload.put("data", data.toString());
            send(BoardWsMsg.BOARD_WS_MSG_ADD, payload);

            if (mWsStatusListener != null) {
                mWsStatusListener.sendBoardWsAction(type);
            }
            if (mViewCallback != null) {
                mViewCallback.onWsPageUpdate(pageBoardEntity);
            }
        } catch (Exception e) {
            // Failures reach MuduBoardExceptionHandler and are not thrown to the caller.
            MuduBoardException exception = new MuduBoardException(TAG + "sendOperation");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Text rides after the numbers in the same array: key "textPen" with data [1200, 3400] and
     * text "Hi" gives "data": [1200, 3400, "Hi"]. The style key is left out when the style is
     * null.
     */
    private JSONObject entityToJson(BoardEntity entity) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("key", entity.getKey());
        JSONArray array = new JSONArray();
        if (entity.getData() != null) {
            for (Integer value : entity.getData()) {
                array.put(value);
            }
        }
        if (entity.getText() != null) {
            array.put(entity.getText());
        }
        data.put("data", array);
        BoardEntity.StyleDTO style = entity.getStyle();
        if (style != null) {
            JSONObject styleObject = new JSONObject();
            styleObject.put("customEraser", style.getCustomEraser());
            styleObject.put("customFontSize", style.getCustomFontSize());
            styleObject.put("customLineWidth", style.getCustomLineWidth());
            styleObject.put("fillStyle", style.getFillStyle());
            styleObject.put("strokeStyle", style.getStrokeStyle());
            data.put("style", styleObject);
        }
        return data;
    }

    /**
     * Gives a 32-character lower-case hex digest. If MD5 can't be obtained, the decimal hashCode
     * of the text is used instead.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF keeps the byte non-negative, so each byte prints as exactly
                // two hex digits.
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    private void handleMessage(BoardWsMsg msg) {
        // Runs on the main thread through post. Unknown events are ignored, and any parse or
        // callback failure is reported rather than thrown.
        if (mDestroyed || msg == null || TextUtils.isEmpty(msg.getEvent())) {
            return;
        }
        try {
            switch (msg.getEvent()) {
                case BoardWsMsg.BOARD_WS_MSG_LIST:
                    handleList(msg.getPayload());
                    break;
                case BoardWsMsg.BOARD_WS_MSG_ADD:
                case BoardWsMsg.BOARD_WS_MSG_UPDATE:
                    PageBoardEntity entity = parseOption(new JSONObject(msg.getPayload()));
                    if (entity != null) {
                        handleUpdate(entity);
                    }
                    break;
                case BoardWsMsg.BOARD_WS_MSG_CLEAR:
                    JSONObject clear = new JSONObject(msg.getPayload());
                    // A clear without a page field clears the current page. The page's stored
                    // operations are dropped, and no record of the clear is kept.
                    int page = clear.optInt("page", mCurrentPage);
                    pageList(page).clear();
                    if (mViewCallback != null) {
                        mViewCallback.onPageClear(page, clear.optString("owner"));
                    }
                    if (mWsStatusListener != null) {
                        mWsStatusListener.receiveBoardWsAction(WsStatusListener.BoardWsActionType.Clear,
                                clear.optString("timestamp", " "), uuid.equals(clear.optString("owner")));
                    }
                    break;
                case BoardWsMsg.SYSTEM_ERROR:
                    if (mWsStatusListener != null) {
                        mWsStatusListener.receiveBoardWsAction(WsStatusListener.BoardWsActionType.Error,
                                msg.getPayload(), false);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "handleMessage");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    private void handleList(String payload) throws JSONException {
        JSONArray options;
        // Takes either a bare array of operations or an object holding an "options" array. An
        // object without that array gives an empty board.
        String trimmed = payload == null ? "" : payload.trim();
        if (trimmed.startsWith("[")) {
            options = new JSONArray(trimmed);
        } else {
            JSONObject object = new JSONObject(trimmed);
            options = object.optJSONArray("options");
            if (options == null) {
                options = new JSONArray();
            }
        }
        List<PageBoardEntity> all = new ArrayList<>();
        // The list replaces every page, so after a reconnect no older local state survives;
        // records that parseOption rejects are skipped.
        mPageBoardEntitysMap.clear();
        for (int i = 0; i < options.length(); i++) {
            PageBoardEntity entity = parseOption(options.getJSONObject(i));
            if (entity == null) {
                continue;
            }
            all.add(entity);
            // Page turns are kept on no page; they only move mCurrentPage. After the loop, the
            // current page is the target of the last turn in server order: turns [1,2] then [2,3]
            // leave page 3.
            if ("changePage".equals(entity.getData().getKey())) {
                mCurrentPage = targetPage(entity);
                pageList(mCurrentPage);
            } else {
                pageList(entity.getPage()).add(entity);
            }
        }
        for (List<PageBoardEntity> list : mPageBoardEntitysMap.values()) {
            // Each page is sorted into time order with its list's lock held, once all records are
            // in.
            synchronized (list) {
                Collections.sort(list);
            }
        }
        // The view first gets every record, page turns included, and then the current page's list.
        if (mViewCallback != null) {
            mViewCallback.onBoardResult(all);
            mViewCallback.onHttpPageResult(mCurrentPage, pageList(mCurrentPage));
        }
    }

    private void handleUpdate(PageBoardEntity entity) {
        List<PageBoardEntity> list = pageList(entity.getPage());
        // This client's own operations come back from the server; they are already recorded.
        if (list.contains(entity)) {
            return;
        }
        String key = entity.getData().getKey();
        // Only turns whose owner is this uuid are checked. Removing the timestamp means the echo
        // is skipped once, not every time.
        if ("changePage".equals(key) && entity.isMine() && mSentPageTurns.remove(entity.getTimestamp())) {
            return;
        }
        WsStatusListener.BoardWsActionType type;
        // A turn from any client moves this one too. It counts as NextPage when the target is
        // above the page it was sent from, else PrevPage: data [3, 2] sent from page 3 is
        // PrevPage.
        if ("changePage".equals(key)) {
            int target = targetPage(entity);
            type = target > entity.getPage() ? WsStatusListener.BoardWsActionType.NextPage
                    : WsStatusListener.BoardWsActionType.PrevPage;
            mCurrentPage = target;
            if (mViewCallback != null) {
                mViewCallback.onWsPageResult(mCurrentPage, pageList(mCurrentPage));
            }
        } else {
            // Stored on its own page even when another page is shown, but only the shown page's
            // view is told.
            list.add(entity);
            if ("undo".equals(key)) {
                type = WsStatusListener.BoardWsActionType.Undo;
            } else if ("redo".equals(key)) {
                type = WsStatusListener.BoardWsActionType.Redo;
            } else if ("clear".equals(key)) {
                type = WsStatusListener.BoardWsActionType.Clear;
            } else {
                type = WsStatusListener.BoardWsActionType.BaseBoardPath;
            }
            if (entity.getPage() == mCurrentPage && mViewCallback != null) {
                mViewCallback.onWsPageUpdate(entity);
            }
        }
        if (mWsStatusListener != null) {
            // An empty ts reaches the listener as " ".
            mWsStatusListener.receiveBoardWsAction(type, TextUtils.isEmpty(entity.getTs()) ? " " : entity.getTs(),
                    entity.isMine());
        }
    }

    private int targetPage(PageBoardEntity entity) {
        // Reads "to" from [from, to]. A missing or non-positive target keeps the current page, so
        // [2, 0] changes nothing.
        List<Integer> data = entity.getData().getData();
        if (data != null && data.size() > 1 && data.get(1) > 0) {
            return data.get(1);
        }
        return mCurrentPage;
    }

    /**
     * One operation as the server sends it; null for records that draw nothing ("start") or that
     * can't be read.
     */
    private PageBoardEntity parseOption(JSONObject option) {
        try {
            PageBoardEntity pageBoardEntity = new PageBoardEntity();
            pageBoardEntity.setBoard_id(boardId);
            // A missing page becomes 1 and a missing ts falls back to timestamp. A missing owner
            // becomes the board id, which counts as mine only if uuid equals it.
            pageBoardEntity.setPage(option.optInt("page", 1));
            pageBoardEntity.setTimestamp(option.optString("timestamp"));
            pageBoardEntity.setTs(option.optString("ts", option.optString("timestamp")));
            String owner = option.optString("owner", boardId);
            pageBoardEntity.setOwner(owner);
            pageBoardEntity.setMine(uuid != null && uuid.equals(owner));

            // data may be an object or a JSON string, as sendOperation sends it. A missing data or
            // key throws, and the record comes back as null.
            Object rawData = option.get("data");
            JSONObject data = rawData instanceof JSONObject ? (JSONObject) rawData : new JSONObject(rawData.toString());
            BoardEntity entity = new BoardEntity();
            entity.setKey(data.getString("key"));
            if ("start".equals(entity.getKey())) {
                return null;
            }
            List<Integer> points = new ArrayList<>();
            JSONArray array = data.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    // Numbers are cut to int. A string is kept as text only when it is the last
                    // element of a "textPen" record; other strings are skipped.
                    if (item instanceof Number) {
                        points.add(((Number) item).intValue());
                    } else if (item instanceof String && "textPen".equals(entity.getKey()) && i == array.length() - 1) {
                        entity.setText((String) item);
                    }
                }
            }
            entity.setData(points);
            JSONObject style = data.optJSONObject("style");
            // Without a style object the style stays null. Missing fields take the defaults
            // BaseBoardPath starts with: 40, 14, 4 and black.
            if (style != null) {
                BoardEntity.StyleDTO styleDTO = new BoardEntity.StyleDTO();
                styleDTO.setCustomEraser(style.optInt("customEraser", 40));
                styleDTO.setCustomFontSize(style.optInt("customFontSize", 14));
                styleDTO.setCustomLineWidth(style.optInt("customLineWidth", 4));
                styleDTO.setFillStyle(style.optString("fillStyle", "#000000"));
                styleDTO.setStrokeStyle(style.optString("strokeStyle", "#000000"));
                entity.setStyle(styleDTO);
            }
            pageBoardEntity.setMD5(data.optString("md5"));
            pageBoardEntity.setData(entity);
            return pageBoardEntity;
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "parseOption");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
            return null;
        }
    }

    @Override
    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void getNextPage() {
        // A limit of 0 or -1 means no limit, so the next page is always allowed.
        if (mPageLimit > 0 && mCurrentPage >= mPageLimit) {
            return;
        }
        changePage(mCurrentPage + 1);
    }

    @Override
    public void getPrevPage() {
        if (mCurrentPage <= 1) {
            return;
        }
        changePage(mCurrentPage - 1);
    }

    /**
     * Turns this client to the page and sends the turn as a "changePage" operation [from, to].
     */
    private void changePage(int page) {
        // The turn takes effect here before sending, and the view is told even when no socket
        // exists to carry the frame.
        int from = mCurrentPage;
        BoardEntity entity = new BoardEntity();
        entity.setKey("changePage");
        List<Integer> data = new ArrayList<>();
        data.add(from);
        data.add(page);
        entity.setData(data);
        mCurrentPage = page;
        try {
            JSONObject json = entityToJson(entity);
            JSONObject payload = new JSONObject();
            String timestamp = String.valueOf(System.currentTimeMillis());
            // Kept before sending, so handleUpdate can tell this turn's echo apart.
            mSentPageTurns.add(timestamp);
            payload.put("board_id", boardId);
            // page is the page turned from; handleUpdate compares it with the target to pick
            // NextPage or PrevPage.
            payload.put("page", from);
            payload.put("timestamp", timestamp);
            payload.put("ts", timestamp);
            payload.put("owner", uuid);
            payload.put("data", json.toString());
            send(BoardWsMsg.BOARD_WS_MSG_ADD, payload);
        } catch (JSONException e) {
            MuduBoardException exception = new MuduBoardException(TAG + "changePage");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
        if (mWsStatusListener != null) {
            mWsStatusListener.sendBoardWsAction(page > from ? WsStatusListener.BoardWsActionType.NextPage
                    : WsStatusListener.BoardWsActionType.PrevPage);
        }
        if (mViewCallback != null) {
            mViewCallback.onUserChangePageResult(mCurrentPage, pageList(mCurrentPage));
        }
    }

    public void setPageLimit(int limit) {
        mPageLimit = limit;
    }

    @Override
    public void setReconnectCount(int count) {
        mReconnectCount = count;
    }

    @Override
    public void setReconnectTime(int time) {
        mReconnectTime = time;
    }

    @Override
    public void setViewCallback(IViewCallback callback) {
        mViewCallback = callback;
    }

    @Override
    public void setWsStatusListener(WsStatusListener listener) {
        mWsStatusListener = listener;
    }

    @Override
    public void destroy() {
        // Set first, so posted work and queued handler messages that run later do nothing.
        mDestroyed = true;
        if (mWebSocket != null) {
            // The observer is detached before disconnecting, so the socket's closing callbacks no
            // longer reach this helper.
            mWebSocket.setObserver(null);
            mWebSocket.disconnect();
            mWebSocket = null;
        }
        if (mHandler != null) {
            // Drops any queued reconnect and any posted callbacks; post and scheduleReconnect then
            // see the null handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mPageBoardEntitysMap.clear();
        mViewCallback = null;
        MDLog.d(TAG, "destroyed");
    }
}
