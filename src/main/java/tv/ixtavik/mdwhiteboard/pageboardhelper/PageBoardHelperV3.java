/*
 * Keeps a page-by-page store of whiteboard drawing entries for an Android view, filled from a
 * WebSocket request object and from an HTTP list endpoint. In live mode getBoard asks the socket
 * request for the board, and a Connected status triggers an HTTP fetch; in playback mode getBoard
 * does only the HTTP fetch. The fetched JSON options are parsed into entities and posted to
 * mCallback.onBoardResult, which files them by page, removes duplicates, sorts them and notifies
 * mViewCallback. Page-change entries also go into a shared change list, which setReplayTime later
 * walks to pick the current page. Disconnects and failed fetches schedule reconnect messages on
 * mHandler, and destroy marks the helper destroyed and releases the request, handler and map.
 */
package tv.ixtavik.mdwhiteboard.pageboardhelper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.ixtavik.mdwhiteboard.BoardMode;
import tv.ixtavik.mdwhiteboard.MuduBoardException;
import tv.ixtavik.mdwhiteboard.MuduBoardExceptionHandler;
import tv.ixtavik.mdwhiteboard.boardpath.BoardEntity;
import tv.ixtavik.mdwhiteboard.boardpath.PageBoardEntity;
import tv.ixtavik.mdwhiteboard.request.BoardWsRequestV3;
import tv.ixtavik.mdwhiteboard.request.IBoardRequestCallback;
import tv.ixtavik.mdwhiteboard.request.RequestHttp;
import tv.ixtavik.mdwhiteboard.request.WsStatusListener;
import tv.ixtavik.mdwhiteboard.util.MDLog;
import tv.ixtavik.mdwhiteboard.view.IViewCallback;

/**
 * Most state is public and mutable, so the view layer and the callbacks below all read and write
 * the same page map and current page.
 */
public class PageBoardHelperV3 implements IPageBoardHelper {
    public static final String TAG = PageBoardHelperV3.class.getSimpleName();

    /**
     * Set in the constructor and set to null by destroy; getBoard and destroy touch it only while
     * holding mWsRequestLock.
     */
    public BoardWsRequestV3 mBoardRequest;
    /**
     * Maps a page number to that page's entries; initPageList adds empty lists only for positive
     * page numbers, and destroy sets the map to null.
     */
    public ConcurrentHashMap<Integer, List<PageBoardEntity>> mPageBoardEntitysMap = new ConcurrentHashMap<>();
    /**
     * Holds every changePage entry in arrival order; updatePage relies on this order when it picks
     * a replay page.
     */
    public List<PageBoardEntity> mChangePageList = new ArrayList<>();
    /**
     * Page numbers start at 1; the prev-page and getPage paths refuse to go below 1.
     */
    public int mCurrentPage = 1;
    public volatile boolean wsConnected = false;
    public BoardMode mBoardMode = BoardMode.MODE_LIVE;
    public IViewCallback mViewCallback;
    /**
     * Used only as a monitor, so getBoard cannot call mBoardRequest while destroy is nulling it.
     */
    public final byte[] mWsRequestLock = new byte[0];
    public volatile boolean mDestroyed = false;
    /**
     * Static, so every helper instance in the process shares this one lock even though each has
     * its own change list.
     */
    public static final byte[] mChangePageLock = new byte[0];

    /**
     * Receives results from mBoardRequest and from parseArray and turns them into page-map updates
     * and view notifications.
     */
    public IBoardRequestCallback mCallback = new IBoardRequestCallback() {
        @Override
        public void onBoardOpSuccess(String action, long revoke) {

        }

        @Override
        public void onPageClear(int page, String action) {

        }

        @Override
        public void onBoardClear() {
            try {
                mPageBoardEntitysMap.clear();
                if (mViewCallback != null) {
                    mViewCallback.onBoardClear();
                }
            } catch (Exception e) {
                MuduBoardException exception = new MuduBoardException(TAG + "onBoardClear");
                exception.initCause(e);
                MuduBoardExceptionHandler.handleException(exception);
            }
        }

        @Override
        public void onBoardResult(List<PageBoardEntity> pageBoardEntities) {
            try {
                MDLog.d(TAG, "获取到所有列表");
                for (final PageBoardEntity pageBoard : pageBoardEntities) {
                    final int page = pageBoard.getPage();
                    initPageList(page);
                    final List<PageBoardEntity> pageList = mPageBoardEntitysMap.get(page);
                    if (pageBoard.getData().getKey().equals("changePage")) {
                        // For changePage entries, index 1 of the data list holds the target page;
                        // for example data [0, 4] switches to page 4.
                        int pageNo = pageBoard.getData().getData().get(1);
                        // The current page moves only when CompareUtil.opEntity accepts the replay
                        // settings together with this entry's ts and timestamp.
                        if (CompareUtil.opEntity(mReplayTimeLong.toString(), mReplayTime, pageBoard.getTs(), pageBoard.getTimestamp())) {
                            mCurrentPage = pageNo;
                        }
                        synchronized (mChangePageLock) {
                            mChangePageList.add(pageBoard);
                        }
                        initPageList(pageNo);
                    } else {
                        pageList.add(pageBoard);
                    }
                }

                // The same entries can arrive more than once, so each page is rebuilt from a
                // HashSet and then sorted. This depends on PageBoardEntity's equals, hashCode and
                // natural ordering.
                for (Map.Entry<Integer, List<PageBoardEntity>> entry : mPageBoardEntitysMap.entrySet()) {
                    List<PageBoardEntity> list = entry.getValue();
                    if (list != null && list.size() > 0) {
                        Set uniqueEntities = new HashSet<PageBoardEntity>(list);
                        list.clear();
                        list.addAll(uniqueEntities);
                        uniqueEntities.clear();
                        // 排序
                        Collections.sort(list);
                    }
                }

                // The view first gets the raw fetched list and then the sorted list of the current
                // page.
                if (mViewCallback != null) {
                    mViewCallback.onBoardResult(pageBoardEntities);
                }

                if (mViewCallback != null) {
                    mViewCallback.onHttpPageResult(mCurrentPage, mPageBoardEntitysMap.get(mCurrentPage));
                }
                MDLog.d(TAG, "所有列表执行完毕");
            } catch (Exception e) {
                MuduBoardException exception = new MuduBoardException(TAG + "onBoardResult");
                exception.initCause(e);
                MuduBoardExceptionHandler.handleException(exception);
            }
        }

        @Override
        public void onPageUpdate(int page, PageBoardEntity pageBoard) {
            if (mHandler == null) {
                return;
            }
            try {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MDLog.d(TAG, "获取到更新操作");
                        initPageList(page);
                        final List<PageBoardEntity> pageList = mPageBoardEntitysMap.get(page);
                        // A contains check stops one socket update from being stored twice on its
                        // page.
                        if (!pageList.contains(pageBoard)) {
                            pageList.add(pageBoard);
                        }
                        // Unlike onBoardResult, a changePage update is also stored in its own
                        // page's list before its target page is handled.
                        if (pageBoard.getData().getKey().equals("changePage")) {
                            int pageNo = pageBoard.getData().getData().get(1);
                            if (CompareUtil.opEntity(mReplayTimeLong.toString(), mReplayTime, pageBoard.getTs(), pageBoard.getTimestamp())) {
                                mCurrentPage = pageNo;
                            }
                            synchronized (mChangePageLock) {
                                mChangePageList.add(pageBoard);
                            }
                            initPageList(pageNo);
                        }
                        // The view is told about the current page's list first and then about the
                        // single new entry.
                        if (mViewCallback != null) {
                            mViewCallback.onWsPageResult(mCurrentPage, mPageBoardEntitysMap.get(mCurrentPage));
                        }
                        if (mViewCallback != null) {
                            mViewCallback.onWsPageUpdate(pageBoard);
                        }
                    }
                }, mDelayTime);
            } catch (Exception e) {
                MuduBoardException exception = new MuduBoardException(TAG + "onPageUpdate");
                exception.initCause(e);
                MuduBoardExceptionHandler.handleException(exception);
            }
        }
    };

    /**
     * Forwards socket events to mViewWsStatusListener on mHandler's thread and runs the reconnect
     * policy.
     */
    public WsStatusListener mWsStatusListener = new WsStatusListener() {
        @Override
        public void connectState(WsStatus status, String msg) {
            try {
                // After destroy the handler is null, so status changes that arrive late are
                // ignored here.
                if (mHandler == null) {
                    return;
                }
                if (mDestroyed) {
                    mBoardRequest.destroy();
                }
                if (mViewWsStatusListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewWsStatusListener.connectState(status, msg);
                        }
                    });
                }
                // On connect, any pending reconnect is cancelled and the attempt counter is reset.
                // The full list is then fetched over HTTP to catch up on entries missed while
                // disconnected.
                if (status.equals(WsStatus.Connected)) {
                    wsConnected = true;
                    mHandler.removeMessages(MSG_RECONNECT);
                    reconnectCount.set(0);
                    getList(new GetListListener() {
                        @Override
                        public void getListSuccess() {
                        }
                    });
                } else {
                    wsConnected = false;
                    // Any other status schedules one reconnect after mReconnectTime. Removing the
                    // pending message first means repeated drops leave only one queued. With the
                    // defaults this allows up to 999 attempts, 3000 ms apart.
                    if (reconnectCount.get() < mReconnectCount) {
                        mHandler.removeMessages(MSG_RECONNECT);
                        mHandler.sendEmptyMessageDelayed(MSG_RECONNECT, mReconnectTime);
                    }
                }
            } catch (Exception e) {
                MuduBoardException exception = new MuduBoardException(TAG + "connectState");
                exception.initCause(e);
                MuduBoardExceptionHandler.handleException(exception);
            }
        }

        @Override
        public void receiveBoardWsAction(BoardWsActionType type, String msg, boolean isMine) {
            try {
                if (mViewWsStatusListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewWsStatusListener.receiveBoardWsAction(type, msg, isMine);
                        }
                    });
                }
            } catch (Exception e) {
                MuduBoardException exception = new MuduBoardException(TAG + "receiveBoardWsAction");
                exception.initCause(e);
                MuduBoardExceptionHandler.handleException(exception);
            }
        }

        @Override
        public void sendBoardWsAction(BoardWsActionType type) {
            try {
                if (mViewWsStatusListener != null) {
                    mViewWsStatusListener.sendBoardWsAction(type);
                }
            } catch (Exception e) {
                MuduBoardException exception = new MuduBoardException(TAG + "sendBoardWsAction");
                exception.initCause(e);
                MuduBoardExceptionHandler.handleException(exception);
            }
        }
    };

    /**
     * Message code used both to schedule and to cancel reconnect attempts on mHandler.
     */
    public static final int MSG_RECONNECT = -1111;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the helper. Every posted runnable and reconnect runs there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RECONNECT) {
                try {
                    if (mDestroyed) {
                        return;
                    }
                    // The counter goes up only after reconnect() returns, and connectState resets
                    // it to 0 once the link is up.
                    mBoardRequest.reconnect();
                    reconnectCount.incrementAndGet();
                } catch (Exception e) {
                    MuduBoardException exception = new MuduBoardException(TAG + "MSG_RECONNECT");
                    exception.initCause(e);
                    MuduBoardExceptionHandler.handleException(exception);
                }
            }
        }
    };
    public WsStatusListener mViewWsStatusListener;
    public String wsUrl;
    public String boardId;
    public String token;
    public String uuid;
    /**
     * Counts reconnect attempts since the last Connected status; it is compared against
     * mReconnectCount before each new attempt is scheduled.
     */
    public AtomicInteger reconnectCount = new AtomicInteger(0);
    public volatile int mReconnectCount = 999;
    public volatile int mReconnectTime = 3000;
    /**
     * Stored by setPageLimit; no method here reads it.
     */
    public int mPageLimit = -1;
    public int mDelayTime = 0;
    /**
     * Base of the HTTP list URL; boardId is appended directly, so the base must end where the id
     * belongs.
     */
    public String mReqUrl = "";
    public SimpleDateFormat mDateFormat = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss);
    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    /**
     * Formatted and numeric copies of the replay position; both are passed to
     * CompareUtil.opEntity, and they keep these defaults until setReplayTime runs.
     */
    public String mReplayTime = "";
    public Long mReplayTimeLong = -1l;

    /**
     * Wires mCallback and mWsStatusListener into a new socket request but does not connect or
     * fetch; that happens in getBoard.
     */
    public PageBoardHelperV3(String wsUrl, String boardId, String token, String uuid) {
        try {
            this.token = token;
            this.wsUrl = wsUrl;
            this.boardId = boardId;
            this.uuid = uuid;
            mBoardRequest = new BoardWsRequestV3(wsUrl, boardId, token, uuid);
            mBoardRequest.setCallback(mCallback);
            mBoardRequest.setWsStatusListener(mWsStatusListener);
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "PageBoardHelperV3 init");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    private void getList(final GetListListener listener) {
        if (!TextUtils.isEmpty(mReqUrl) && !TextUtils.isEmpty(boardId) && !TextUtils.isEmpty(token)) {
            String url = mReqUrl + boardId;
            RequestHttp.getHttpRequest(url, token, new RequestHttp.HttpRequestCallback() {
                @Override
                public void requestSuccess(String result) {
                    // The response can arrive after destroy, so it is dropped once the helper is
                    // marked destroyed.
                    if (mDestroyed) {
                        return;
                    }
                    MDLog.d(TAG, "result = " + result);
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int errCode = jsonObject.optInt("errcode");
                        // Only errcode 1000 counts as success; any other code, or a missing one
                        // (optInt gives 0), leaves the page map untouched.
                        if (errCode != 1000) {
                            return;
                        }
                        JSONArray optionsArray = jsonObject.getJSONArray("options");
                        parseArray(optionsArray);
                        if (listener != null) {
                            listener.getListSuccess();
                        }
                    } catch (Exception e) {
                        MuduBoardException exception = new MuduBoardException(TAG + "getListRequest");
                        exception.initCause(e);
                        MuduBoardExceptionHandler.handleException(exception);
                    }
                }

                @Override
                public void requestFailed(Exception e) {
                    // A failed fetch reuses the socket reconnect path, so the next Connected
                    // status retries the fetch.
                    if (reconnectCount.get() < mReconnectCount) {
                        // 如果发出错误了
                        if (mHandler == null) {
                            return;
                        }
                        try {
                            mHandler.removeMessages(MSG_RECONNECT);
                            mHandler.sendEmptyMessageDelayed(MSG_RECONNECT, mReconnectTime);
                        } catch (Exception exception) {
                            MuduBoardException muduBoardException = new MuduBoardException(TAG + "requestFailed");
                            muduBoardException.initCause(exception);
                            MuduBoardExceptionHandler.handleException(muduBoardException);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates an empty list for a page that has none. Pages 0 and below are skipped, so callers
     * can still get null from the map for them.
     */
    private void initPageList(int page) {
        try {
            if (mPageBoardEntitysMap == null) {
                return;
            }
            if (page <= 0) {
                return;
            }
            if (mPageBoardEntitysMap.get(page) == null) {
                List<PageBoardEntity> list = new ArrayList<>();
                mPageBoardEntitysMap.put(page, list);
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "initPageList");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Turns each HTTP option into a PageBoardEntity marked as not the user's own, with boardId as
     * owner. The result is handed to onBoardResult through mHandler, so the map is changed only on
     * the handler's thread.
     */
    private void parseArray(JSONArray optionsArray) {
        try {
            final List<PageBoardEntity> pageBoardEntities = new ArrayList();
            for (int i = 0; i < optionsArray.length(); i++) {
                JSONObject option = optionsArray.getJSONObject(i);
                PageBoardEntity pageBoardEntity = new PageBoardEntity();
                pageBoardEntity.setPage(option.getInt("page"));
                if (option.has("timestamp")) {
                    pageBoardEntity.setTimestamp(option.getString("timestamp"));
                }
                if (option.has("ts")) {
                    pageBoardEntity.setTs(option.getString("ts"));
                }
                pageBoardEntity.setOwner(boardId);
                pageBoardEntity.setMine(false);
                BoardEntity entity = new BoardEntity();
                String data = option.getString("data");
                // The data field is a JSON object encoded as a string, so it is parsed a second
                // time.
                JSONObject jsonObject = new JSONObject(data);
                entity.setKey(jsonObject.getString("key"));

                // This is a substring test on the whole serialized object. An entry whose JSON
                // contains "null" anywhere is dropped unless its key is defaultPen or eraser.
                boolean judgeData = jsonObject.toString().contains("null");
                boolean judgeKey = entity.getKey().equals("defaultPen") || entity.getKey().equals("eraser");

                if (!judgeData || judgeKey) {
                    if (jsonObject.has("data")) {
                        JSONArray dataArray = (JSONArray) jsonObject.get("data");
                        if (dataArray != null) {
                            if (entity.getKey().equals("start")) {
                                // "start" entries are not kept
                                continue;
                            } else if (entity.getKey().equals("textPen")) {
                                // For textPen, every element but the last is an integer and the
                                // last is the text. For example [10, 20, "hi"] gives data [10, 20]
                                // and text "hi".
                                List<Integer> list = new ArrayList<>();
                                for (int j = 0; j < dataArray.length() - 1; j++) {
                                    Object itemData = dataArray.get(j);
                                    list.add((Integer) itemData);
                                }
                                entity.setData(list);
                                entity.setText((String) dataArray.get(dataArray.length() - 1));
                            } else {
                                // Other keys may carry decimals or nulls. For example ["12.7",
                                // null, 30] becomes [12, 30], because each value is truncated
                                // through Double and null or empty values are skipped.
                                List<Integer> list = new ArrayList<>();
                                for (int j = 0; j < dataArray.length(); j++) {
                                    String value = dataArray.get(j).toString();
                                    if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                                        int item = Double.valueOf(value).intValue();
                                        list.add(item);
                                    }
                                }
                                entity.setData(list);
                            }
                        }
                    }

                    if (jsonObject.has("style")) {
                        // All five style fields are required; a missing one throws and aborts the
                        // whole parse, so no result is posted.
                        JSONObject styleObject = jsonObject.getJSONObject("style");
                        if (styleObject != null) {
                            BoardEntity.StyleDTO styleDTO = new BoardEntity.StyleDTO();
                            styleDTO.setCustomEraser(styleObject.getInt("customEraser"));
                            styleDTO.setCustomFontSize(styleObject.getInt("customFontSize"));
                            styleDTO.setCustomLineWidth(styleObject.getInt("customLineWidth"));
                            styleDTO.setFillStyle(styleObject.getString("fillStyle"));
                            styleDTO.setStrokeStyle(styleObject.getString("strokeStyle"));
                            entity.setStyle(styleDTO);
                        }
                    }

                    if (jsonObject.has("md5")) {
                        pageBoardEntity.setMD5((String) jsonObject.get("md5"));
                    }
                    pageBoardEntity.setData(entity);
                    pageBoardEntities.add(pageBoardEntity);
                }
            }

            MDLog.d(TAG, "pageBoardEntities.size = " + pageBoardEntities.size());

            // mHandler is set to null by destroy, so the handler must still exist when the parse
            // finishes.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onBoardResult(pageBoardEntities);
                }
            });
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "parseArray");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Walks the change list in arrival order and keeps the last entry that CompareUtil.opEntity
     * accepts, stopping at the first one it rejects. For example, with changes to pages 2, 5 and 3
     * where the third is rejected, page 5 is chosen and shown through getPage.
     */
    private void updatePage() {
        try {
            synchronized (mChangePageLock) {
                PageBoardEntity lastEntity = null;
                for (PageBoardEntity pageBoard : mChangePageList) {
                    if (CompareUtil.opEntity(mReplayTimeLong.toString(), mReplayTime, pageBoard.getTs(), pageBoard.getTimestamp())) {
                        MDLog.d(TAG, "第" + String.valueOf(pageBoard.getData().getData().get(1)) + "发生时间小于回看时间,可以切换");
                        lastEntity = pageBoard;
                    } else {
                        break;
                    }
                }
                if (lastEntity != null) {
                    int pageNo = lastEntity.getData().getData().get(1);
                    mCurrentPage = pageNo;
                    getPage(mCurrentPage);
                }
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "updatePage");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Called only after a fetch succeeds with errcode 1000 and its options are parsed.
     */
    public interface GetListListener {
        void getListSuccess();
    }

    @Override
    public void destroy() {
        try {
            mDestroyed = true;
            synchronized (mWsRequestLock) {
                if (mBoardRequest != null) {
                    mBoardRequest.setWsStatusListener(null);
                    mBoardRequest.destroy();
                    mBoardRequest = null;
                }
            }
            if (mHandler != null) {
                // Passing null removes every pending runnable and message, including queued page
                // updates and reconnects.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mPageBoardEntitysMap != null) {
                mPageBoardEntitysMap.clear();
                mPageBoardEntitysMap = null;
            }
            if (mViewCallback != null) {
                mViewCallback = null;
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "destroy");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    @Override
    public void getBoard() {
        try {
            if (mDestroyed) {
                return;
            }
            if (mBoardMode == BoardMode.MODE_LIVE) {
                synchronized (mWsRequestLock) {
                    MDLog.d(TAG, "getList success mDestroyed = " + mDestroyed);
                    if (mDestroyed) {
                        return;
                    }
                    mBoardRequest.getBoard();
                }
            } else {
                getList(new GetListListener() {
                    @Override
                    public void getListSuccess() {
                        MDLog.d(TAG, "MODE_PLAY_BACK only get http list");
                    }
                });
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "getList");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    @Override
    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void getNextPage() {
        try {
            // With no view callback the page number still moves, but no list is created for the
            // new page.
            mCurrentPage = mCurrentPage+1;
            if (mViewCallback != null) {
                initPageList(mCurrentPage);
                mViewCallback.onUserChangePageResult(mCurrentPage, mPageBoardEntitysMap.get(mCurrentPage));
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "getNextPage");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    @Override
    public void getPrevPage() {
        try {
            // The page is checked before it is decremented, so from page 1 mCurrentPage stays at
            // 1 and the view is not notified.
            if (mCurrentPage <= 1) {
                return;
            }
            // For example, from page 3 the page becomes 2 and the view gets page 2's list, created
            // empty if needed.
            mCurrentPage = mCurrentPage-1;
            if (mViewCallback != null) {
                if (mPageBoardEntitysMap.get(mCurrentPage) == null) {
                    List<PageBoardEntity> list = new ArrayList<>();
                    mPageBoardEntitysMap.put(mCurrentPage, list);
                }
                mViewCallback.onUserChangePageResult(mCurrentPage, mPageBoardEntitysMap.get(mCurrentPage));
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "getPrevPage");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Decides whether getBoard goes through the socket (MODE_LIVE) or only the HTTP list.
     */
    public void setBoardMode(BoardMode mode) {
        mBoardMode = mode;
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

    public void setPageLimit(int limit) {
        mPageLimit = limit;
    }

    /**
     * Delay in milliseconds applied to every live page update in onPageUpdate.
     */
    public void setDelayTime(int time) {
        mDelayTime = time;
    }

    public void setReqUrl(String url) {
        mReqUrl = url;
    }

    @Override
    public void setWsStatusListener(WsStatusListener listener) {
        mViewWsStatusListener = listener;
    }

    public void setReplayTime(long replayTime) {
        // The millisecond value is formatted as yyyy-MM-dd HH:mm:ss in the device's default time
        // zone. updatePage then reselects the page for the new position.
        try {
            mReplayTime = mDateFormat.format(replayTime);
            mReplayTimeLong = replayTime;
            updatePage();
            MDLog.d(TAG, "mReplayTime = " + mReplayTime);
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "setReplayTime");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Sends the current page's list to the view through the replay-specific callback.
     */
    public void getCurrentPageBoardList() {
        try {
            if (mCurrentPage > 0 && mViewCallback != null) {
                initPageList(mCurrentPage);
                mViewCallback.onReplayPageResult(mCurrentPage, mPageBoardEntitysMap.get(mCurrentPage));
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "getCurrentPageBoardList");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Stores the requested page before checking it, so a value of 0 or less stays in mCurrentPage
     * while the view is not notified.
     */
    public void getPage(int page) {
        try {
            this.mCurrentPage = page;
            if (mCurrentPage <= 0) {
                return;
            }
            if (mViewCallback != null) {
                if (mPageBoardEntitysMap.get(mCurrentPage) == null) {
                    List<PageBoardEntity> list = new ArrayList<>();
                    mPageBoardEntitysMap.put(this.mCurrentPage, list);
                }
                mViewCallback.onUserChangePageResult(this.mCurrentPage, mPageBoardEntitysMap.get(this.mCurrentPage));
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "getPrevPage");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }
}
