/*
 * Renders a paged whiteboard onto a transparent TextureView. Page lists arrive through the
 * IViewCallback that requestBoard registers (HTTP, replay, user page change or websocket
 * snapshots), are copied, and are posted to a background HandlerThread. There each entity becomes
 * a BaseBoardPath, or applies an undo, redo or clear, and paths are stored per owner in
 * mBoardPathMap. MSG_DRAW merges and sorts all paths and draws those passing the replay-time check
 * onto a canvas locked from mSurface. Surface callbacks create and release mSurface and send
 * MSG_RESET_BOARD_PARAM so paths are rescaled before drawing. mParseLock guards the path
 * collections and draw handler, and mSurfaceLock guards mSurface.
 */
package tv.ixtavik.mdwhiteboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tv.ixtavik.mdwhiteboard.BoardMode;
import tv.ixtavik.mdwhiteboard.MuduBoardException;
import tv.ixtavik.mdwhiteboard.MuduBoardExceptionHandler;
import tv.ixtavik.mdwhiteboard.boardpath.ArrowPath;
import tv.ixtavik.mdwhiteboard.boardpath.BaseBoardPath;
import tv.ixtavik.mdwhiteboard.boardpath.BoardEntity;
import tv.ixtavik.mdwhiteboard.boardpath.BoardPathType;
import tv.ixtavik.mdwhiteboard.boardpath.DefaultPenPath;
import tv.ixtavik.mdwhiteboard.boardpath.EllipsePath;
import tv.ixtavik.mdwhiteboard.boardpath.EraserPath;
import tv.ixtavik.mdwhiteboard.boardpath.FontPath;
import tv.ixtavik.mdwhiteboard.boardpath.LinePath;
import tv.ixtavik.mdwhiteboard.boardpath.PageBoardEntity;
import tv.ixtavik.mdwhiteboard.boardpath.RectPath;
import tv.ixtavik.mdwhiteboard.pageboardhelper.CompareUtil;
import tv.ixtavik.mdwhiteboard.pageboardhelper.PageBoardHelperV3;
import tv.ixtavik.mdwhiteboard.request.WsStatusListener;
import tv.ixtavik.mdwhiteboard.util.MDLog;
import tv.ixtavik.mdwhiteboard.util.UuidUtil;

/**
 * V3
 */
public class MuduBoardViewV3 extends TextureView implements TextureView.SurfaceTextureListener {
    public MuduBoardViewV3(Context context) {
        this(context, null);
    }

    public MuduBoardViewV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain into this one, so init runs once per instance. It reads the
     * device uuid, registers the view as its own SurfaceTextureListener and builds the paint.
     */
    public MuduBoardViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Callbacks to the host. onWsResult is forwarded from onWsPageUpdate and onHttpResult from
     * onBoardResult. onPageClear fires both for a "clear" entity parsed on the draw thread and for
     * the helper's own page-clear callback, so the listener must not assume it is called on the
     * main thread.
     */
    public interface BoardMessageListener {
        /**
         * 推送消息 每条白板消息
         *
         * @param entity
         */
        void onWsResult(PageBoardEntity entity);

        /**
         * 拉取历史消息列表
         *
         * @param entities
         */
        void onHttpResult(List<PageBoardEntity> entities);

        /**
         * 消息清空
         *
         * @param page
         */
        void onPageClear(int page);
    }

    /**
     * Message codes handled by mDrawThreadCallback. MSG_RESET_BOARD_PARAM carries the new width in
     * arg1 and the height in arg2, and it ends by queuing a MSG_DRAW to the same handler.
     */
    public static final int MSG_RESET_BOARD_PARAM = -1110;
    public static final int MSG_DRAW = -1111;
    public static final String BOARD_DRAW_THREAD = "BOARD_DRAW_THREAD";
    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String TAG = MuduBoardViewV3.class.getSimpleName();
    /**
     * SimpleDateFormat is not thread-safe, and it is used from both the main thread and the draw
     * thread, so each use in this class synchronizes on this instance. It turns epoch milliseconds
     * into the strings that CompareUtil.opEntity compares with mReplayTime.
     */
    public SimpleDateFormat mDateFormat = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss);
    public String ownerUuid;
    /**
     * Wraps the current SurfaceTexture. It is created in onSurfaceTextureAvailable and released
     * and nulled under mSurfaceLock in onSurfaceTextureDestroyed, so the draw thread must test it
     * for null inside that lock.
     */
    public Surface mSurface;
    private final Object mSurfaceLock = new Object();
    /**
     * Created lazily by ensureDrawThread and cleared by destroy. After destroy, the next
     * parseListAndDraw or surface-available call starts a fresh thread and handler.
     */
    public HandlerThread mDrawThread;
    public Handler mDrawThreadHandler;
    public BoardMessageListener mBoardMessageListener;
    public SpecialActionListener mSpecialActionListener;
    public PageBoardHelperV3 mPageBoardHelper;
    //board param
    public Paint mPaint;
    /**
     * Written on the main thread by the surface callbacks and again on the draw thread by
     * MSG_RESET_BOARD_PARAM. While either value is 0, parseEntity leaves a new path's board size
     * unset and the later reset message supplies it.
     */
    public int mWidth;
    public int mHeight;
    /**
     * True only between onSurfaceTextureAvailable and either onSurfaceTextureDestroyed or destroy.
     * It is volatile because the main thread writes it and the draw thread reads it, and both
     * MSG_DRAW and the post-parse redraw check it before touching the surface.
     */
    public volatile boolean mIsDrawing;
    /**
     * Flattened draw list that sortDrawPaths rebuilds from mBoardPathMap on every frame. Callers
     * clear its contents instead of replacing it.
     */
    public volatile List<BaseBoardPath> mAllBoardPaths = new ArrayList<>();
    /**
     * Visible paths keyed by owner, each list kept in arrival order. Undo and redo move the last
     * element between an owner's list here and the same owner's list in mUndoBoardPathMap. destroy
     * sets both maps to null, and parsing and sorting then return early.
     */
    public HashMap<String, List<BaseBoardPath>> mBoardPathMap = new HashMap<>(8);
    public HashMap<String, List<BaseBoardPath>> mUndoBoardPathMap = new HashMap<>(8);

    private void init() {
        ownerUuid = UuidUtil.getUuid(getContext());
        initView();
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);          // 填充方式为 描边
        mPaint.setAntiAlias(true);                    // 设置画笔的锯齿效果
        mPaint.setStrokeWidth(10);                    // 设置画笔宽度
    }

    /**
     * setOpaque(false) lets whatever lies behind the view show through the cleared canvas.
     * Registering this view as the listener is what drives the surface lifecycle below.
     */
    private void initView() {
        setFocusable(true);                           //设置焦点
        setKeepScreenOn(true);                        //设置屏幕长亮
        setFocusableInTouchMode(true);                //设置可接收触摸事件
        setSurfaceTextureListener(MuduBoardViewV3.this);    // 设置 SurfaceTexture 监听
        setOpaque(false);                             // 设置画布 背景透明
    }

    /**
     * Zero-length array used only as a monitor. It guards the three path collections and the draw
     * handler field between the main thread and the draw thread.
     */
    public final byte[] mParseLock = new byte[0];

    /**
     * Converts one server BoardEntity into a drawable path. It returns null for an unknown key,
     * and also for any exception, which it reports through MuduBoardExceptionHandler. A null key,
     * a null data list, or a style whose fill or stroke string is null all throw here, so the
     * entity is dropped. The defaults (width 4, eraser 40, font 14, black fill and stroke) apply
     * only when getStyle() is null.
     */
    private BaseBoardPath parseEntity(BoardEntity entity) {
        BaseBoardPath path = null;
        try {
            int lineWidth = 4;
            int eraser = 40;
            int fontSize = 14;
            String fiilStyle = "#000000";
            String strokeStyle = "#000000";
            if (entity.getStyle() != null) {
                lineWidth = entity.getStyle().getCustomLineWidth();
                eraser = entity.getStyle().getCustomEraser();
                fontSize = entity.getStyle().getCustomFontSize();
                fiilStyle = entity.getStyle().getFillStyle();
                strokeStyle = entity.getStyle().getStrokeStyle();
                // Color.parseColor rejects the short "#0" form, so it is rewritten to black here
                // instead of reaching the fallback catch further down.
                if (fiilStyle.equals("#0")) {
                    fiilStyle = "#000000";
                }
                if (strokeStyle.equals("#0")) {
                    strokeStyle = "#000000";
                }
            }
            int toolType = -1;
            // Two steps are used: the key string is first mapped to an index, then the index picks
            // a path class. An unknown key leaves the index at -1, so the default branch logs the
            // entity and path stays null.
            switch (entity.getKey()) {
                case "defaultPen":
                    toolType = 0;
                    break;
                case "eraser":
                    toolType = 1;
                    break;
                case "textPen":
                    toolType = 2;
                    break;
                case "linePen":
                    toolType = 3;
                    break;
                case "toPen":
                    toolType = 4;
                    break;
                case "ellipsePen":
                    toolType = 5;
                    break;
                case "rectPen":
                    toolType = 6;
                    break;

            }
            switch (toolType) {
                case 0://defaultPen
                    path = new DefaultPenPath(BoardPathType.DEFAULT_PEN, lineWidth);
                    break;
                case 1://eraser
                    path = new EraserPath(BoardPathType.ERASER, eraser);
                    break;
                case 2:
                    FontPath fontPath = new FontPath(BoardPathType.FONT, fontSize);
                    path = fontPath;
                    // Empty or null text leaves the FontPath without text, but the path is still
                    // created and stored.
                    if (!TextUtils.isEmpty(entity.getText())) {
                        fontPath.setText(entity.getText());
                    }
                    break;
                case 3:
                    path = new LinePath(BoardPathType.LINE, lineWidth);
                    break;
                case 4:
                    path = new ArrowPath(BoardPathType.ARROW, lineWidth);
                    break;
                case 5:
                    path = new EllipsePath(BoardPathType.ELLIPSE, lineWidth);
                    break;
                case 6:
                    path = new RectPath(BoardPathType.RECT, lineWidth);
                    break;
                default:
                    String errorMsg = entity.toString();
                    MDLog.e(TAG, "errorMsg " + errorMsg);
                    break;

            }
            if (path != null) {
                //数据转换 服务器数据*1 =本地数据
                List<Float> points = new ArrayList<>();
                // Server coordinates are integers used at a scale of one, so [120, 45] becomes
                // [120.0f, 45.0f]. Any later scaling comes from the board size passed to the path.
                for (Integer serverPoint : entity.getData()) {
                    float point = 1.0f * serverPoint;
                    points.add(point);
                }
                // The board size is set only once the surface size is known. Otherwise
                // MSG_RESET_BOARD_PARAM later calls resetBoardParam on every stored path.
                if (mWidth > 0 && mHeight > 0) {
                    path.setBoardParam(mWidth, mHeight);
                }
                //处理服务器坐标
                path.setLocalCoordinatesFromServer(points);
                //通知完成
                path.pathComplete();
                // Colours are applied after pathComplete. If either string fails to parse, both
                // fill and stroke fall back to black, even when only one of them was bad.
                try {
                    path.setFillColor(Color.parseColor(fiilStyle));
                    path.setStrokeColor(Color.parseColor(strokeStyle));
                } catch (IllegalArgumentException e) {
                    //解析颜色失败
                    path.setFillColor(Color.BLACK);
                    path.setStrokeColor(Color.BLACK);
                }
            }
        } catch (Exception e) {
            // The pattern used throughout this class: the cause is attached to a
            // MuduBoardException tagged with the method name and handed to
            // MuduBoardExceptionHandler instead of propagating to the caller.
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "parseEntity");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
            return null;
        }
        return path;
    }

    /**
     * 拉取page信息
     *
     * @param page
     */
    public void getPage(int page) {
        try {
            // This does nothing until initBoardParam has created the helper. It returns nothing,
            // and page content reaches the view only through the IViewCallback page callbacks,
            // which call parseListAndDraw.
            if (mPageBoardHelper != null) {
                mPageBoardHelper.getPage(page);
            }
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "getPage");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    /***
     * 初始化白板参数
     * @param conferenceId
     * @param userId
     * @param password
     */
    public void initBoardParam(String conferenceId, String userId, String password) {
        try {
            // Replaces any previous helper. The view's own mListener is attached so websocket
            // status events update mWsStatus and are passed on to mOutListener.
            mPageBoardHelper = new PageBoardHelperV3(conferenceId, userId, password, ownerUuid);
            mPageBoardHelper.setWsStatusListener(mListener);
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "initBoardParam");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    /**
     * 下一页
     */
    public void nextPage() {
        try {
            // The view changes no state here. Its page content is replaced only when a page
            // callback later calls parseListAndDraw.
            if (mPageBoardHelper != null) {
                mPageBoardHelper.getNextPage();
            }
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "nextPage");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }

    }

    /**
     * Starts the draw thread and its handler unless they exist; a page parsed before the surface
     * and the surface itself share them.
     */
    private void ensureDrawThread() {
        if (mDrawThread == null) {
            MDLog.e(TAG, "mDrawThread = null");
            mDrawThread = new HandlerThread(BOARD_DRAW_THREAD);
            mDrawThread.start();
        }
        if (mDrawThreadHandler == null) {
            MDLog.e(TAG, "mDrawThreadHandler = null");
            // The handler binds to the thread's looper, so the thread has to be started first.
            // HandlerThread.getLooper waits until the looper is prepared.
            mDrawThreadHandler = new Handler(mDrawThread.getLooper(), mDrawThreadCallback);
        }
    }

    /**
     * 处理path信息集合
     *
     * @param page
     * @param pageWsReceives
     */
    private void parseListAndDraw(final int page, final List<PageBoardEntity> pageWsReceives) {
        // The handler is taken under the lock so it cannot be read halfway through destroy(), and
        // the post further down never sees it nulled. A page that arrives before the surface is
        // parsed all the same; MSG_RESET_BOARD_PARAM draws it once the surface is available.
        final Handler drawHandler;
        synchronized (mParseLock) {
            ensureDrawThread();
            drawHandler = mDrawThreadHandler;
        }
        //copy data
        final List<PageBoardEntity> temp = new ArrayList<>();
        // The list is copied on the calling thread, so later changes by the caller do not affect
        // the posted parse. A null or empty list yields an empty copy, which still clears the page
        // when parsed.
        try {
            if (pageWsReceives != null && pageWsReceives.size() > 0) {
                for (PageBoardEntity data : pageWsReceives) {
                    temp.add(data);
                }
            }
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "parseListAndDraw");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
        // The redraw check re-reads the mDrawThreadHandler field under mParseLock instead of using
        // drawHandler. Once destroy has nulled the field or cleared mIsDrawing, no MSG_DRAW is
        // queued and the parsed paths wait for the next surface reset.
        drawHandler.post(new Runnable() {
            @Override
            public void run() {
                // parsePageBoardEntityList takes mParseLock itself. The lock is taken again below
                // only to read the handler and flag consistently.
                parsePageBoardEntityList(page, temp);
                synchronized (mParseLock) {
                    try {
                        if (mDrawThreadHandler != null && mIsDrawing) {
                            mDrawThreadHandler.sendEmptyMessage(MSG_DRAW);
                        } else {
                            MDLog.d(TAG, "mIsDrawing = " + mIsDrawing);
                        }
                    } catch (Exception e) {
                        MuduBoardException muduBoardException = new MuduBoardException(TAG + "mDrawThreadHandler.sendEmptyMessage(MSG_DRAW)");
                        muduBoardException.initCause(e);
                        MuduBoardExceptionHandler.handleException(muduBoardException);
                    }
                }
            }
        });
    }

    /**
     * Applies one entity to the per-owner maps on the draw thread, with the caller holding
     * mParseLock. The server timestamp, epoch milliseconds as a string, is rewritten in place to
     * the formatted date so it can be compared with mReplayTime. A missing or non-numeric
     * timestamp is silently left as it is.
     */
    private void parsePageBoardEntity(PageBoardEntity pageBoardEntity) {
        BoardEntity entity = pageBoardEntity.getData();
        try {
            long timestampL = Long.parseLong(pageBoardEntity.getTimestamp());
            synchronized (mDateFormat) {
                pageBoardEntity.setTimestamp(mDateFormat.format(timestampL));
            }
        } catch (Exception e) {
        }

        try {
            //对比时间 预览时间添加白板数据
            if (!CompareUtil.opEntity(mReplayTimeLong.toString(), mReplayTime, pageBoardEntity.getTs(), pageBoardEntity.getTimestamp())) {
                MDLog.d(TAG, "画笔时间大于回看时间" + entity.getKey());
                return;
            }
            boolean creatPath = true;
            int actionType = -1;//changePage-0 undo-1 redo-2 clear-3
            // Action keys turn path creation off. changePage is matched only so it does not become
            // a path, and it has no action of its own. Every other key falls through to
            // parseEntity.
            switch (entity.getKey()) {
                case "changePage":
                    creatPath = false;
                    actionType = 0;
                    break;
                case "undo":
                    creatPath = false;
                    actionType = 1;
                    break;
                case "redo":
                    creatPath = false;
                    actionType = 2;
                    break;
                case "clear":
                    creatPath = false;
                    actionType = 3;
                    break;
                default:
            }
            switch (actionType) {
                case 1:
                    undoFromServer(pageBoardEntity.getOwner());
                    break;
                case 2:
                    redoFromServer(pageBoardEntity.getOwner());
                    break;
                case 3:
                    // A clear empties the paths and undo history of every owner, not only the
                    // sender's, and it reports the helper's current page to the listener.
                    int currentPage = mPageBoardHelper.getCurrentPage();
                    mBoardPathMap.clear();
                    mUndoBoardPathMap.clear();
                    mAllBoardPaths.clear();
                    if (mBoardMessageListener != null) {
                        mBoardMessageListener.onPageClear(currentPage);
                    }
                    break;
                default:
            }
            if (creatPath) {
                //根据网络数据转化为本地数据结构
                BaseBoardPath path = parseEntity(entity);
                if (path != null) {
                    // Paths join their owner's list in arrival order. If owner A holds [p1, p2], a
                    // third path gives [p1, p2, p3], and a later undo from A moves p3 to A's undo
                    // list.
                    path.setMine(pageBoardEntity.isMine());
                    List<BaseBoardPath> boardPaths = mBoardPathMap.get(pageBoardEntity.getOwner());
                    if (boardPaths == null) {
                        boardPaths = new ArrayList<>();
                        mBoardPathMap.put(pageBoardEntity.getOwner(), boardPaths);
                    }
                    boardPaths.add(path);
                    // A null timestamp is only logged, and the path keeps whatever timestamp it
                    // had by default.
                    if (pageBoardEntity.getTimestamp() == null) {
                        MDLog.d(TAG, "page = " + pageBoardEntity.getData().getKey());
                    } else {
                        path.setTimeStamp(pageBoardEntity.getTimestamp());
                    }

                    //sort 覆盖排序使用
                    if (!TextUtils.isEmpty(pageBoardEntity.getTs())) {
                        // ts feeds the natural ordering that Collections.sort applies in
                        // sortDrawPaths. An empty ts leaves the path's own value in place.
                        path.setTs(pageBoardEntity.getTs());
                    }
                }
            }
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "parsePageBoardEntity");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }

    }

    /**
     * Replaces the whole page model. All three collections are cleared first, so each page result
     * acts as a full snapshot rather than a delta. Entities are then applied in list order, which
     * matters because undo and redo act on whatever paths earlier entities added. The method
     * returns early once destroy has nulled the maps.
     */
    private void parsePageBoardEntityList(final int page, List<PageBoardEntity> pageBoardEntityList) {
        synchronized (mParseLock) {
            if (mAllBoardPaths == null || mBoardPathMap == null || mUndoBoardPathMap == null) {
                return;
            }
            try {
                mAllBoardPaths.clear();
                mBoardPathMap.clear();
                mUndoBoardPathMap.clear();
                if (pageBoardEntityList != null && pageBoardEntityList.size() > 0) {
                    for (final PageBoardEntity pageBoardEntity : pageBoardEntityList) {
                        parsePageBoardEntity(pageBoardEntity);
                    }
                }
                if (mSpecialActionListener != null) {
                    // The navigation flags are posted to the main thread. With mPageLimit 5: page
                    // 1 gives prev false and next true, page 5 gives prev true and next false, and
                    // page 6 gives both false. With no limit, next is always true and prev is page
                    // > 1.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mSpecialActionListener.pageChanged(page);
                            if (mPageLimit > 0 && page > mPageLimit) {
                                mSpecialActionListener.canPrevPage(false);
                            } else {
                                mSpecialActionListener.canPrevPage(page > 1);
                            }

                            if (mPageLimit > 0 && page >= mPageLimit) {
                                mSpecialActionListener.canNextPage(false);
                            } else {
                                mSpecialActionListener.canNextPage(true);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                MuduBoardException muduBoardException = new MuduBoardException(TAG + "parsePageBoardEntityList");
                muduBoardException.initCause(e);
                MuduBoardExceptionHandler.handleException(muduBoardException);
            }
        }
    }

    /**
     * 将 mBoardPathMap 中的所有路径合并到 mAllBoardPaths 并排序
     */
    private void sortDrawPaths() {
        synchronized (mParseLock) {
            try {
                if (mAllBoardPaths == null || mBoardPathMap == null || mUndoBoardPathMap == null) {
                    return;
                }
                // The list is rebuilt from scratch on every frame, so undo and redo need no
                // bookkeeping for it. Because Collections.sort is stable, paths that compare equal
                // keep the HashMap's owner iteration order.
                mAllBoardPaths.clear();
                for (String owner : mBoardPathMap.keySet()) {
                    List<BaseBoardPath> boardPaths = mBoardPathMap.get(owner);
                    for (BaseBoardPath boardPath : boardPaths) {
                        mAllBoardPaths.add(boardPath);
                    }
                }
                Collections.sort(mAllBoardPaths);
            } catch (Exception e) {
                MuduBoardException muduBoardException = new MuduBoardException(TAG + "sortDrawPaths");
                muduBoardException.initCause(e);
                MuduBoardExceptionHandler.handleException(muduBoardException);
            }
        }
    }

    /**
     * The formatted and raw forms of the same replay instant. Both are passed to
     * CompareUtil.opEntity at parse time and at draw time.
     */
    public String mReplayTime = "";
    public Long mReplayTimeLong = -1L;

    /**
     * @param replayTime
     */
    public void setReplayTime(long replayTime) {
        // This does not reload the page. Already parsed paths are re-filtered by the new time only
        // at the next MSG_DRAW, while undo, redo and clear entities keep the effect they had when
        // parsed.
        try {
            synchronized (mDateFormat) {
                mReplayTime = mDateFormat.format(replayTime);
            }
            mReplayTimeLong = replayTime;
            mPageBoardHelper.setReplayTime(replayTime);
            MDLog.d(TAG, "mReplayTime = " + mReplayTime);
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "setReplayTime");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    /**
     * 更新回看时间
     *
     * @param replayTime
     */
    public void updateReplayTime(long replayTime) {
        // After updating the time, it asks the helper for the current page list, so the entities
        // are parsed again under the new time. Undo, redo and clear are then filtered too, not
        // only path drawing.
        try {
            synchronized (mDateFormat) {
                mReplayTime = mDateFormat.format(replayTime);
            }
            mReplayTimeLong = replayTime;
            mPageBoardHelper.setReplayTime(replayTime);
            MDLog.d(TAG, "mReplayTime = " + mReplayTime);
            if (mPageBoardHelper != null) {
                mPageBoardHelper.getCurrentPageBoardList();
            }
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "updateReplayTime");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    /**
     * 请求一次
     */
    public void requestBoard() {
        try {
            MDLog.d(TAG, "muduBoardView startRequestBoard");
            // Requires initBoardParam first. Every page-type result registered below is routed
            // into parseListAndDraw, so any of those sources replaces the displayed page the same
            // way.
            mPageBoardHelper.getBoard();
            mPageBoardHelper.setViewCallback(new IViewCallback() {
                @Override
                public void onBoardResult(List<PageBoardEntity> entities) {
                    if (mBoardMessageListener != null) {
                        mBoardMessageListener.onHttpResult(entities);
                    }
                }

                @Override
                public void onHttpPageResult(int page, List<PageBoardEntity> pageBoardEntities) {
                    MDLog.d(TAG, "onHttpPageResult");
                    parseListAndDraw(page, pageBoardEntities);
                }

                @Override
                public void onPageClear(int page, String owner) {
                    if (mPageBoardHelper.getCurrentPage() == page) {
                        mBoardPathMap.clear();
                        mUndoBoardPathMap.clear();
                        mAllBoardPaths.clear();
                    }
                    if (mBoardMessageListener != null) {
                        mBoardMessageListener.onPageClear(page);
                    }
                }

                @Override
                public void onBoardClear() {

                }

                @Override
                public void onReplayPageResult(int page, List<PageBoardEntity> pageBoardEntities) {
                    parseListAndDraw(page, pageBoardEntities);
                }

                @Override
                public void onUserChangePageResult(int page, List<PageBoardEntity> pageBoardEntities) {
                    parseListAndDraw(page, pageBoardEntities);
                }

                @Override
                public void onWsPageResult(int page, List<PageBoardEntity> pageBoardEntities) {
                    parseListAndDraw(page, pageBoardEntities);
                }

                @Override
                public void onWsPageUpdate(PageBoardEntity pageBoardEntity) {
                    if (mBoardMessageListener != null) {
                        mBoardMessageListener.onWsResult(pageBoardEntity);
                    }
                }

            });
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "requestBoard");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    public void prevPage() {
        // Like nextPage, this does nothing before initBoardParam, and page content changes only
        // through a later page callback.
        try {
            if (mPageBoardHelper != null) {
                mPageBoardHelper.getPrevPage();
            }
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "prevPage");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }

    }

    /**
     * 关闭白板
     */
    public void destroy() {
        // Runs under mParseLock, so a parse already running on the draw thread finishes before the
        // maps are nulled, and a parse starting afterwards sees null maps and returns. Pending
        // main-thread and draw-thread messages are removed before the thread quits. mSurface is
        // left for onSurfaceTextureDestroyed to release.
        synchronized (mParseLock) {
            try {
                // Cleared first so that a MSG_DRAW still reaching the draw thread returns before
                // locking the canvas.
                mIsDrawing = false;
                if (mPageBoardHelper != null) {
                    mPageBoardHelper.destroy();
                }
                if (mBoardPathMap != null) {
                    mBoardPathMap.clear();
                    mBoardPathMap = null;
                }
                if (mUndoBoardPathMap != null) {
                    mUndoBoardPathMap.clear();
                    mUndoBoardPathMap = null;
                }
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                if (mDrawThreadHandler != null) {
                    mDrawThreadHandler.removeCallbacksAndMessages(null);
                    mDrawThreadHandler = null;
                }
                if (mDrawThread != null) {
                    mDrawThread.quit();
                    mDrawThread = null;
                }
                MDLog.d(TAG, "muduBoardView destroyed");
            } catch (Exception e) {
                MuduBoardException muduBoardException = new MuduBoardException(TAG + "destroy");
                muduBoardException.initCause(e);
                MuduBoardExceptionHandler.handleException(muduBoardException);
            }
        }
    }

    /**
     * Runs only on the draw thread, so parsing and drawing never overlap. Returning false makes
     * Handler also call its own handleMessage, which does nothing for a plain Handler.
     */
    public Handler.Callback mDrawThreadCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_DRAW:
                    // No frame is drawn before the surface exists or after it is lost. lockCanvas
                    // on a released surface would throw.
                    // The main thread releases the surface under the same lock, so it is never
                    // released halfway through a frame.
                    synchronized (mSurfaceLock) {
                        if (!mIsDrawing || mSurface == null) {
                            return false;
                        }
                        try {
                            // The rect covers the whole view, and the canvas is cleared to
                            // transparent first, so each frame redraws every path from nothing
                            // rather than patching the previous image.
                            Rect rect = new Rect(0, 0, mWidth, mHeight);
                            Canvas mCanvas = mSurface.lockCanvas(rect);
                            try {
                                //清除背景 PorterDuff.Mode.CLEAR和透明背景色
                                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                // Lock order here is mSurfaceLock and then mParseLock. No other
                                // method in this class takes the two locks in the reverse order.
                                sortDrawPaths();
                                if (mAllBoardPaths != null && mAllBoardPaths.size() > 0) {
                                    // The loop stops at the first path that fails the replay check
                                    // instead of skipping it, so it depends on the sort placing
                                    // later paths after earlier ones. With paths at 10:00, 10:05
                                    // and 10:10 and a replay time of 10:06, the first two are
                                    // drawn and the loop ends at the third.
                                    for (int i = 0; i < mAllBoardPaths.size(); i++) {
                                        BaseBoardPath boardPath = mAllBoardPaths.get(i);
                                        if (CompareUtil.opEntity(mReplayTimeLong.toString(), mReplayTime, boardPath.getTs(), boardPath.getTimeStamp())) {
                                            MDLog.d(TAG, "type = " + boardPath.getBoardPathType().getName() + " timeStamp = " + boardPath.getTimeStamp());
                                            boardPath.draw(mCanvas);
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            } finally {
                                // This runs even if drawing throws after lockCanvas, so the canvas
                                // is always unlocked.
                                mSurface.unlockCanvasAndPost(mCanvas);//解锁画布，提交画好的图像
                            }
                        } catch (Exception e) {
                            MuduBoardException muduBoardException = new MuduBoardException(TAG + "MSG_DRAW");
                            muduBoardException.initCause(e);
                            MuduBoardExceptionHandler.handleException(muduBoardException);
                        }
                    }
                    break;
                // The size is taken from the message arguments, since the main thread may already
                // have written a later size into mWidth and mHeight. Undone paths are rescaled as
                // well as visible ones, so a redo after a resize draws at the current size.
                case MSG_RESET_BOARD_PARAM:
                    // Without a surface the message is dropped and no frame is queued. The next
                    // onSurfaceTextureAvailable sends its own reset with the size at that time.
                    if (!mIsDrawing || mSurface == null) {
                        return false;
                    }
                    try {
                        mWidth = msg.arg1;
                        mHeight = msg.arg2;
                        MDLog.d(TAG, "mWidth = " + mWidth + " mHeight = " + mHeight);
                        for (String owner : mBoardPathMap.keySet()) {
                            List<BaseBoardPath> boardPaths = mBoardPathMap.get(owner);
                            for (BaseBoardPath boardPath : boardPaths) {
                                boardPath.resetBoardParam(mWidth, mHeight);
                            }
                        }
                        for (String owner : mUndoBoardPathMap.keySet()) {
                            List<BaseBoardPath> boardPaths = mUndoBoardPathMap.get(owner);
                            for (BaseBoardPath boardPath : boardPaths) {
                                boardPath.resetBoardParam(mWidth, mHeight);
                            }
                        }
                    } catch (Exception e) {
                        MuduBoardException muduBoardException = new MuduBoardException(TAG + "MSG_RESET_BOARD_PARAM");
                        muduBoardException.initCause(e);
                        MuduBoardExceptionHandler.handleException(muduBoardException);
                    }
                    // msg.getTarget() is the draw handler itself. The redraw is queued behind any
                    // messages already pending and is sent even if rescaling failed.
                    msg.getTarget().sendEmptyMessage(MSG_DRAW);
                    break;
            }
            return false;
        }
    };

    private void redoFromServer(String owner) {
        baseRedo(owner);
    }

    /**
     * Moves the owner's most recently undone path back to the end of its visible list. Both lists
     * are created on first use, so an owner first seen through undo or redo still gets entries. An
     * empty undo list leaves everything unchanged. Example: visible [p1] with undo [p2, p3]
     * becomes visible [p1, p3] with undo [p2].
     */
    private void baseRedo(String owner) {
        try {
            List<BaseBoardPath> boardPaths = mBoardPathMap.get(owner);
            List<BaseBoardPath> undoBoardPaths = mUndoBoardPathMap.get(owner);
            if (boardPaths == null) {
                boardPaths = new ArrayList<>();
                mBoardPathMap.put(owner, boardPaths);
            }
            if (undoBoardPaths == null) {
                undoBoardPaths = new ArrayList<>();
                mUndoBoardPathMap.put(owner, undoBoardPaths);
            }

            if (undoBoardPaths != null && undoBoardPaths.size() > 0) {
                BaseBoardPath remove = undoBoardPaths.get(undoBoardPaths.size() - 1);
                boardPaths.add(remove);
                undoBoardPaths.remove(undoBoardPaths.size() - 1);
            }
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "baseRedo");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }


    private void undoFromServer(String owner) {
        baseUndo(owner);
    }

    /**
     * Mirror of baseRedo: the owner's last visible path moves to the end of its undo list, so a
     * run of redos restores paths in the reverse of the order they were undone. Other owners'
     * paths are never touched, and an owner with no visible paths is left unchanged.
     */
    private void baseUndo(String owner) {
        try {
            List<BaseBoardPath> boardPaths = mBoardPathMap.get(owner);
            List<BaseBoardPath> undoBoardPaths = mUndoBoardPathMap.get(owner);
            if (boardPaths == null) {
                boardPaths = new ArrayList<>();
                mBoardPathMap.put(owner, boardPaths);
            }
            if (undoBoardPaths == null) {
                undoBoardPaths = new ArrayList<>();
                mUndoBoardPathMap.put(owner, undoBoardPaths);
            }
            if (boardPaths != null && boardPaths.size() > 0) {
                BaseBoardPath remove = boardPaths.get(boardPaths.size() - 1);
                undoBoardPaths.add(remove);
                boardPaths.remove(boardPaths.size() - 1);
            }
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "baseUndo");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    @Override

    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        try {
            MDLog.d(TAG, "onSurfaceTextureAvailable");
            mSurface = new Surface(surface);
            mWidth = width;
            mHeight = height;
            mIsDrawing = true;
            ensureDrawThread();
            // obtainMessage binds the message to mDrawThreadHandler, so sendToTarget delivers it
            // on the draw thread.
            Message message = mDrawThreadHandler.obtainMessage(MSG_RESET_BOARD_PARAM);
            mWidth = width;
            mHeight = height;
            message.arg1 = width;
            message.arg2 = height;
            message.sendToTarget();
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "onSurfaceTextureAvailable");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        try {
            // The new size is handed to the draw thread, where all stored paths are rescaled and
            // redrawn. mWidth and mHeight are also updated here, so a page parsed before that
            // message runs already uses the new size.
            Message message = mDrawThreadHandler.obtainMessage(MSG_RESET_BOARD_PARAM);
            mWidth = width;
            mHeight = height;
            message.arg1 = width;
            message.arg2 = height;
            message.sendToTarget();
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "MSG_RESET_BOARD_PARAM");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        MDLog.d(TAG, "onSurfaceTextureDestroyed");
        // Returning true lets the SurfaceTexture be released here. mSurface is released too, and
        // a new one is created when the surface becomes available again.
        mIsDrawing = false;
        // The flag is cleared before waiting on the lock, so parseListAndDraw stops queuing frames
        // while a frame already in progress finishes.
        synchronized (mSurfaceLock) {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    /**
     * Ignored before initBoardParam. The view keeps no copy of the mode, so a call made too early
     * has no effect once the helper exists.
     */
    public void setBoardMode(BoardMode mode) {
        try {
            if (mPageBoardHelper == null) {
                return;
            }
            mPageBoardHelper.setBoardMode(mode);
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "setBoardMode");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    /**
     * 设置白板主动上报超时时间
     *
     * @param minuts
     */
    public void setBoardDelayTime(int minuts) {
        // Like setBoardMode, the value is dropped when called before initBoardParam, because it is
        // passed straight to the helper.
        try {
            if (mPageBoardHelper == null) {
                return;
            }
            mPageBoardHelper.setDelayTime(minuts);
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "setBoardDelayTime");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    /**
     * The URL is passed straight to the helper and is not kept by the view, so it must be set
     * after initBoardParam.
     */
    public void setReqUrl(String url) {
        try {
            if (mPageBoardHelper == null) {
                return;
            }
            mPageBoardHelper.setReqUrl(url);
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "setReqUrl");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    public void setBoardMessageListener(BoardMessageListener boardMessageListener) {
        mBoardMessageListener = boardMessageListener;
    }

    /**
     * A static MDLog switch rather than per-view state.
     */
    public void setDebugEnabled(boolean enable) {
        MDLog.DebugEnabled(enable);
    }

    /**
     * Updated by mListener before forwarding, so the latest connection state is kept even when no
     * outer listener is set.
     */
    public WsStatusListener.WsStatus mWsStatus = WsStatusListener.WsStatus.DisConnected;

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        try {
            super.onWindowVisibilityChanged(visibility);
            if (visibility == VISIBLE) {
                if (mDrawThreadHandler != null) {
                    mDrawThreadHandler.sendEmptyMessage(MSG_DRAW);
                }
            }
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "onWindowVisibilityChanged");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }

    /**
     * Adapter that the helper reports to. It records the state and passes each event on to
     * mOutListener, which is read at every event and so may be set before or after initBoardParam.
     */
    public WsStatusListener mListener = new WsStatusListener() {
        @Override
        public void connectState(WsStatus state, String message) {
            mWsStatus = state;
            if (mOutListener != null) {
                mOutListener.connectState(state, message);
            }
        }

        @Override
        public void receiveBoardWsAction(BoardWsActionType type, String message, boolean isSocketRecieve) {
            if (mOutListener != null) {
                mOutListener.receiveBoardWsAction(type, message, isSocketRecieve);
            }
        }

        @Override
        public void sendBoardWsAction(BoardWsActionType type) {
            if (mOutListener != null) {
                mOutListener.sendBoardWsAction(type);
            }
        }
    };


    public WsStatusListener mOutListener;

    public void setWsStatusListener(WsStatusListener listener) {
        mOutListener = listener;
    }

    /**
     * Bound to the main looper when the view is constructed, so SpecialActionListener callbacks
     * posted from the draw thread run on the main thread. destroy removes its pending posts and
     * nulls it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Values of 0 or below mean no page limit in the navigation checks in
     * parsePageBoardEntityList. Only a positive value caps prev and next.
     */
    public int mPageLimit = -1;

    public void setSpecialActionListener(SpecialActionListener actionListener) {
        mSpecialActionListener = actionListener;
    }

    /**
     * The limit is stored locally even without a helper, so the navigation flags use it at once.
     * The helper receives it only if it already exists, so a limit set before initBoardParam
     * reaches the helper only when this is called again.
     */
    public void setPageLimit(int pageLimit) {
        try {
            mPageLimit = pageLimit;
            if (mPageBoardHelper == null) {
                return;
            }
            mPageBoardHelper.setPageLimit(pageLimit);
        } catch (Exception e) {
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "setPageLimit");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
        }
    }
}
