/*
 * Shows a shared whiteboard: a TextureView repainted from a background HandlerThread holds every
 * user's finished strokes, and a MuduLocalDrawView stacked above it takes the local user's
 * drawing, with an optional background bitmap painted beneath both. Page data from PageBoardHelper
 * callbacks is parsed on the draw thread into per-owner stroke lists (mBoardPathMap) and per-owner
 * redo stacks (mUndoBoardPathMap). Each MSG_DRAW merges, sorts and paints those lists. Surface
 * callbacks supply the size and turn drawing on and off, and a main-thread Handler reports undo,
 * redo, eraser and page-button state to SpecialActionListener. initBoardParam must run before
 * requestBoard, undo, redo and setPageLimit, which use mPageBoardHelper without a null check.
 */
package tv.ixtavik.mdwhiteboard.view;

import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tv.ixtavik.mdwhiteboard.DrawType;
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
import tv.ixtavik.mdwhiteboard.pageboardhelper.PageBoardHelper;
import tv.ixtavik.mdwhiteboard.request.WsStatusListener;
import tv.ixtavik.mdwhiteboard.util.MDLog;
import tv.ixtavik.mdwhiteboard.util.UuidUtil;

public class MuduBoardView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final String TAG = MuduBoardView.class.getSimpleName();
    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    /**
     * Zero-length array used only as a monitor: parseListAndDraw holds it while posting a parse
     * job to the draw thread.
     */
    public static final byte[] mParseLock = new byte[0];
    public static final String BOARD_DRAW_THREAD = "BOARD_DRAW_THREAD";

    /**
     * 只读模式
     */
    public volatile boolean inReadMode = false;
    /**
     * 业务画板操作监听
     */
    public MuduBoardViewV3.BoardMessageListener mBoardMessageListener;
    /**
     * These three values are stored by initBoardParam, which also passes them to the
     * PageBoardHelper it creates.
     */
    public String token;
    public String boardId;
    public String wsUrl;
    public PageBoardHelper mPageBoardHelper;
    /**
     * Its Surface is locked and painted by drawWSBoard on the draw thread, never on the main
     * thread.
     */
    public TextureView mWsBoardView;
    /**
     * Added after the TextureView, so it lies on top and gets touches first; finished strokes come
     * back through its LocalListener.
     */
    public MuduLocalDrawView mLocalDrawView;
    /**
     * Painted in onDraw, which a ViewGroup runs before drawing its children, so it shows through
     * the non-opaque TextureView.
     */
    public Bitmap mBackgroundBitmap;
    /**
     * True from onSurfaceTextureAvailable until onSurfaceTextureDestroyed; drawWSBoard returns at
     * once while it is false.
     */
    public volatile boolean mIsDrawing;
    /**
     * Surface size in pixels, 0 until the surface exists; written on the main thread by surface
     * callbacks and on the draw thread by MSG_RESET_BOARD_PARAM.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Wraps the TextureView's SurfaceTexture; read and released only while holding mSurfaceLock.
     */
    public Surface mSurface;
    /**
     * Main-looper Handler used to run listener callbacks on the UI thread; destroy clears and
     * nulls it.
     */
    public Handler mHandler;
    public Paint mBitmapPaint;
    /**
     * Created lazily by ensureDrawThread or onSurfaceTextureAvailable and quit by destroy.
     */
    public HandlerThread mDrawThread;
    /**
     * Makes the draw thread's lockCanvas/unlockCanvasAndPost and the main thread's surface release
     * mutually exclusive, so a frame is never posted to a released Surface.
     */
    private final Object mSurfaceLock = new Object();
    /**
     * Message codes for mDrawThreadHandler; MSG_DRAW and MSG_DRAW_LOCAL are handled the same way.
     */
    public static final int MSG_DRAW = -1111;
    public static final int MSG_DRAW_LOCAL = -1109;
    public static final int MSG_RESET_BOARD_PARAM = -1110;

    /**
     * Rebuilt from mBoardPathMap by sortDrawPaths on every draw; between draws it is only read for
     * the eraser state or cleared.
     */
    public volatile List<BaseBoardPath> mAllBoardPaths = new ArrayList<>();
    /**
     * 主布局每一个 画笔id 对应的画笔数据
     */
    public volatile HashMap<String, List<BaseBoardPath>> mBoardPathMap = new HashMap<>(8);
    /**
     * Per-user redo stacks: baseUndo moves the last path of a user's drawn list to the end of this
     * list, and baseRedo moves it back, last in first out.
     */
    public volatile HashMap<String, List<BaseBoardPath>> mUndoBoardPathMap = new HashMap<>(8);
    /**
     * 日期格式化
     */
    public SimpleDateFormat mDateFormat = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss);
    /**
     * Bound to mDrawThread's looper; map changes are posted here so they run in sequence with
     * drawing.
     */
    public Handler mDrawThreadHandler;
    /**
     * 绘制线程回调
     */
    public Handler.Callback mDrawThreadCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Rescales both drawn paths and redo-stack paths, so a path redone after a resize
                // comes back at the new size.
                case MSG_RESET_BOARD_PARAM:
                    mWidth = msg.arg1;
                    mHeight = msg.arg2;
                    MDLog.d(TAG, "mWidth = " + mWidth + " mHeight = " + mHeight);
                    for (String userId :
                            mBoardPathMap.keySet()) {
                        List<BaseBoardPath> baseBoardPaths = mBoardPathMap.get(userId);
                        for (BaseBoardPath baseBoardPath : baseBoardPaths) {
                            baseBoardPath.resetBoardParam(mWidth, mHeight);
                        }
                    }
                    for (String userId :
                            mUndoBoardPathMap.keySet()) {
                        List<BaseBoardPath> baseBoardPaths = mUndoBoardPathMap.get(userId);
                        for (BaseBoardPath baseBoardPath : baseBoardPaths) {
                            baseBoardPath.resetBoardParam(mWidth, mHeight);
                        }
                    }
                    // Queues a repaint through the same handler, so it runs after the rescale has
                    // finished.
                    msg.getTarget().sendEmptyMessage(MSG_DRAW);
                    break;

                case MSG_DRAW:
                case MSG_DRAW_LOCAL:
                    drawWSBoard();
                    break;

                default:
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    };
    /**
     * Key for the local user's entries in both maps and sent to PageBoardHelper; field
     * initializers run after the super constructor, so getContext is already valid here.
     */
    public String ownerUuid = UuidUtil.getUuid(getContext());
    /**
     * Values of 0 or below mean no limit; any positive value is applied by the page-button logic
     * in parsePageBoardEntityList.
     */
    public int mPageLimit = -1;
    /**
     * These defaults reach mLocalDrawView only when the matching setter is called.
     */
    public int mPaintColor = Color.RED;
    public int mTextColor = Color.BLACK;
    public int mTextSize = 14;
    public int mEraserWidth = 40;
    public int mStrokeWidth = 10;
    /**
     * 画笔样式
     */
    public DrawType.DrawTypeEnum mDrawTypeEnum = DrawType.DrawTypeEnum.NONE;
    public SpecialActionListener mSpecialActionListener;

    public MuduBoardView(@NonNull Context context) {
        this(context, null);
    }

    public MuduBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; init builds the Paint, the main Handler and both children.
     */
    public MuduBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 重做逻辑
     *
     * @param userId 用户id
     */
    private void baseRedo(String userId) {
        // Moves the user's most recently undone path back to the end of their drawn list, for
        // example drawn [A,B] and redo [C] become drawn [A,B,C] and redo []. Missing lists are
        // created first so later lookups find them; an empty redo stack makes this a no-op.
        // Nothing is repainted here.
        try {
            List<BaseBoardPath> boardPaths = mBoardPathMap.get(userId);
            List<BaseBoardPath> undoBoardPaths = mUndoBoardPathMap.get(userId);
            if (boardPaths == null) {
                boardPaths = new ArrayList<>();
                mBoardPathMap.put(userId, boardPaths);
            }
            if (undoBoardPaths == null) {
                undoBoardPaths = new ArrayList<>();
                mUndoBoardPathMap.put(userId, undoBoardPaths);
            }

            if (undoBoardPaths != null && undoBoardPaths.size() > 0) {
                // The element is added before it is removed, using the same last index in both
                // steps.
                boardPaths.add(undoBoardPaths.get(undoBoardPaths.size() - 1));
                undoBoardPaths.remove(undoBoardPaths.size() - 1);
            }
        } catch (Exception e) {
            // Failures are wrapped with the class tag and method name and handed to
            // MuduBoardExceptionHandler, not thrown to the caller.
            MuduBoardException exception = new MuduBoardException(TAG + "baseRedo");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * 撤销逻辑
     */
    private void baseUndo(String userId) {
        try {
            // Mirror of baseRedo: drawn [A,B,C] and redo [] become drawn [A,B] and redo [C]; an
            // empty drawn list changes nothing.
            List<BaseBoardPath> boardPaths = mBoardPathMap.get(userId);
            List<BaseBoardPath> undoBoardPaths = mUndoBoardPathMap.get(userId);
            if (boardPaths == null) {
                boardPaths = new ArrayList<>();
                mBoardPathMap.put(userId, boardPaths);
            }
            if (undoBoardPaths == null) {
                undoBoardPaths = new ArrayList<>();
                mUndoBoardPathMap.put(userId, undoBoardPaths);
            }

            if (boardPaths != null && boardPaths.size() > 0) {
                undoBoardPaths.add(boardPaths.get(boardPaths.size() - 1));
                boardPaths.remove(boardPaths.size() - 1);
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "baseUndo");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * 绘制画板
     */
    private void drawWSBoard() {
        // Holding mSurfaceLock for the whole frame stops onSurfaceTextureDestroyed from releasing
        // the Surface between lock and post.
        synchronized (mSurfaceLock) {
            if (!mIsDrawing || mSurface == null) {
                return;
            }

            Rect rect = new Rect(0, 0, mWidth, mHeight);
            // The dirty rect covers the whole board, so every frame is a full repaint.
            Canvas canvas = mSurface.lockCanvas(rect);
            // Clears to transparent so strokes removed by undo or clear vanish and the background
            // bitmap under the TextureView stays visible.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Rebuilds the merged list from the current maps, so any change made on this thread
            // before the draw message appears.
            sortDrawPaths();

            if (mAllBoardPaths != null && mAllBoardPaths.size() > 0) {
                for (int i = 0; i < mAllBoardPaths.size(); i++) {
                    BaseBoardPath boardPath = mAllBoardPaths.get(i);
                    MDLog.d(TAG, "type = " + boardPath.getBoardPathType().getName() + " timeStamp = " + boardPath.getTimeStamp());
                    // Paths draw in sorted order, so later ones paint over earlier ones, including
                    // eraser paths.
                    boardPath.draw(canvas);
                }
            }

            mSurface.unlockCanvasAndPost(canvas);
        }
        // After each frame the main thread re-checks the undo, redo and eraser state against the
        // maps just drawn.
        mHandler.post(() -> notifyCanSpecialAction());
    }

    /**
     * Creates the draw thread and its handler only if missing; synchronized on the view so two
     * callers cannot start two threads.
     */
    private synchronized void ensureDrawThread() {
        if (mDrawThread == null) {
            mDrawThread = new HandlerThread(BOARD_DRAW_THREAD);
            mDrawThread.start();
        }
        if (mDrawThreadHandler == null) {
            // getLooper waits until the new thread has prepared its looper, so the handler is
            // bound to a live queue.
            mDrawThreadHandler = new Handler(mDrawThread.getLooper(), mDrawThreadCallback);
        }
    }

    private void init() {
        // ViewGroups skip onDraw by default; without this the background bitmap would never be
        // painted.
        setWillNotDraw(false);
        setFocusableInTouchMode(true);

        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.STROKE);
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setStrokeWidth(10);

        // Posts listener callbacks to the UI thread from the draw thread.
        mHandler = new Handler(Looper.getMainLooper());
        initChild();
    }

    /**
     * 初始化子view
     */
    private void initChild() {
        // Both children fill the layout, so local strokes and the painted board share one
        // coordinate space.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mWsBoardView = new TextureView(getContext());
        addView(mWsBoardView, layoutParams);

        mLocalDrawView = new MuduLocalDrawView(getContext());
        addView(mLocalDrawView, layoutParams);
        mLocalDrawView.setLocalListener(new MuduLocalDrawView.LocalListener() {
            @Override
            public void deleteMineUndoPath() {
                // Once a new local stroke begins, the user's redo history is discarded, as with a
                // usual undo stack. It is cleared on the draw thread, where redo and resize use it.
                ensureDrawThread();
                mDrawThreadHandler.post(() -> {
                    List<BaseBoardPath> boardPaths = mUndoBoardPathMap.get(ownerUuid);
                    if (boardPaths != null) {
                        boardPaths.clear();
                    }
                    mHandler.post(() -> notifyCanSpecialAction());
                });
            }

            @Override
            public void localBoardComplete(BaseBoardPath boardPath) {
                // Until the draw thread exists, a finished local stroke is neither stored nor
                // sent.
                if (mDrawThreadHandler == null) {
                    return;
                }
                mDrawThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The path is stored on the draw thread so the map is not changed while a
                        // frame iterates over it.
                        List<BaseBoardPath> boardPaths = mBoardPathMap.get(ownerUuid);
                        if (boardPaths == null) {
                            boardPaths = new ArrayList<>();
                            mBoardPathMap.put(ownerUuid, boardPaths);
                        }
                        boardPaths.add(boardPath);
                        // The redraw message is queued behind this runnable, so the frame already
                        // includes the new path.
                        mDrawThreadHandler.sendEmptyMessage(MSG_DRAW);

                        // The last element is the path just added; it is stored locally before
                        // being sent, so its echo in onWsPageUpdate only needs a repaint.
                        mPageBoardHelper.opBoard(boardPaths.get(boardPaths.size() - 1));
                    }
                });
            }
        });

        mWsBoardView.setSurfaceTextureListener(this);
        // A non-opaque TextureView lets the background bitmap from onDraw show through cleared
        // pixels.
        mWsBoardView.setOpaque(false);
    }

    /**
     * 通知业务 画笔状态
     */
    private void notifyCanSpecialAction() {
        // Sends nothing while read mode is on. canRedo and canUndo look only at the local user's
        // lists, but canEraser looks at everyone's paths as of the last sortDrawPaths.
        if (!inReadMode && mSpecialActionListener != null) {
            //自己主版面的画笔
            List<BaseBoardPath> mineBoardPaths = mBoardPathMap.get(ownerUuid);
            //自己主版面的撤销记录
            List<BaseBoardPath> mineUndoBoardPaths = mUndoBoardPathMap.get(ownerUuid);

            if (mineUndoBoardPaths != null) {
                MDLog.d(TAG, "mineUndoBoardPaths.size = " + mineUndoBoardPaths.size());
            }

            mSpecialActionListener.canRedo(mineUndoBoardPaths != null && mineUndoBoardPaths.size() > 0 && !inReadMode);
            mSpecialActionListener.canUndo(mineBoardPaths != null && mineBoardPaths.size() > 0 && !inReadMode);
            mSpecialActionListener.canEraser(mAllBoardPaths != null && mAllBoardPaths.size() > 0 && !inReadMode);
        }
    }

    /**
     * Turns one server drawing record into a path: the key picks the class, the style supplies
     * width and colours, and the integer data becomes coordinates. It returns null for an unknown
     * key, which callers skip.
     */
    private BaseBoardPath parseEntity(BoardEntity mBoardEntity) {
        BaseBoardPath baseBoardPath = null;
        int customLineWidth = 4;
        int customEraser = 40;
        int customFontSize = 14;
        String fillStyle = "#000000";
        String strokeStyle = "#000000";

        // With no style object, each path uses the defaults above: width 4, eraser 40, font 14,
        // black fill and stroke.
        if (mBoardEntity.getStyle() != null) {
            customLineWidth = mBoardEntity.getStyle().getCustomLineWidth();
            customEraser = mBoardEntity.getStyle().getCustomEraser();
            customFontSize = mBoardEntity.getStyle().getCustomFontSize();
            fillStyle = mBoardEntity.getStyle().getFillStyle();
            strokeStyle = mBoardEntity.getStyle().getStrokeStyle();
            // Color.parseColor needs 6 or 8 hex digits, so the short form "#0" is widened to six
            // zeros before parsing.
            if (fillStyle.equals("#0")) {
                fillStyle = "#000000";
            }
            if (strokeStyle.equals("#0")) {
                strokeStyle = "#000000";
            }
        }

        List<Integer> data = mBoardEntity.getData();

        //画笔类型
        switch (mBoardEntity.getKey()) {
            case "toPen":
                //箭头
                baseBoardPath = new ArrowPath(BoardPathType.ARROW, customLineWidth);
                break;

            case "rectPen":
                baseBoardPath = new RectPath(BoardPathType.RECT, customLineWidth);
                break;

            case "defaultPen":
                //默认的笔
                baseBoardPath = new DefaultPenPath(BoardPathType.DEFAULT_PEN, customLineWidth);
                break;

            case "linePen":
                baseBoardPath = new LinePath(BoardPathType.LINE, customLineWidth);
                break;

            case "ellipsePen":
                baseBoardPath = new EllipsePath(BoardPathType.ELLIPSE, customLineWidth);
                break;

            case "textPen":
                FontPath fontPath = new FontPath(BoardPathType.FONT, customFontSize);
                baseBoardPath = fontPath;
                //文字内容
                if (!TextUtils.isEmpty(mBoardEntity.getText())) {
                    fontPath.setText(mBoardEntity.getText());
                }
                break;

            case "eraser":
                baseBoardPath = new EraserPath(BoardPathType.ERASER, customEraser);
                break;

            default:
                MDLog.e(TAG, "errorMsg " + mBoardEntity.toString());
                break;
        }

        if (baseBoardPath != null) {

            List<Float> dataList = new ArrayList<>();
            // Server coordinates are integers; each becomes a float, for example 250 becomes
            // 250.0f.
            for (Integer datum : data) {
                dataList.add(datum * 1.0f);
            }

            // The board size is set only once the surface is known; a later MSG_RESET_BOARD_PARAM
            // rescales paths parsed before that.
            if (mWidth > 0 && mHeight > 0) {
                baseBoardPath.setBoardParam(mWidth, mHeight);
            }

            //本地坐标
            baseBoardPath.setLocalCoordinatesFromServer(dataList);
            // Called after the coordinates are set, so the path is built from the complete point
            // list.
            baseBoardPath.pathComplete();

            try {
                // Any colour Color.parseColor rejects, such as "#12", makes both fill and stroke
                // black.
                baseBoardPath.setFillColor(Color.parseColor(fillStyle));
                baseBoardPath.setStrokeColor(Color.parseColor(strokeStyle));
            } catch (IllegalArgumentException e) {
                baseBoardPath.setFillColor(Color.BLACK);
                baseBoardPath.setStrokeColor(Color.BLACK);
            }
        }
        return baseBoardPath;
    }

    /**
     * 解析整页数据并绘制
     */
    private void parseListAndDraw(int page, List<PageBoardEntity> mPageBoardEntityList) {
        MDLog.d(TAG, "mIsDrawing = " + mIsDrawing);
        // Makes sure the draw thread exists before work is posted to it, since a page result can
        // arrive before the surface does.
        ensureDrawThread();

        List<PageBoardEntity> pageBoardEntities = new ArrayList<>();
        if (mPageBoardEntityList != null && mPageBoardEntityList.size() > 0) {
            for (PageBoardEntity pageBoardEntity : pageBoardEntities) {
                pageBoardEntities.add(pageBoardEntity);
            }
        }

        synchronized (mParseLock) {
            mDrawThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The whole page is replaced and then painted; the draw message is queued
                    // behind this runnable, so the frame shows the full page.
                    parsePageBoardEntityList(page, mPageBoardEntityList);
                    mDrawThreadHandler.sendEmptyMessage(MSG_DRAW);
                }
            });
        }
    }

    /**
     * Applies one record to the shared maps, on the draw thread in every caller shown: control
     * keys change stacks or clear the board, and any other key becomes a stored path.
     */
    private void parsePageBoardEntity(PageBoardEntity pageBoardEntity) {

        BoardEntity boardEntity = pageBoardEntity.getData();

        //本地的时间戳
        String timeStamp = System.currentTimeMillis() + "999";
        try {
            if (!pageBoardEntity.getTs().isEmpty()) {
                timeStamp = pageBoardEntity.getTs();
            } else if (!pageBoardEntity.getTimestamp().isEmpty()) {
                timeStamp = pageBoardEntity.getTimestamp();
            }
        } catch (NumberFormatException ignored) {
        }

        switch (boardEntity.getKey()) {
            // Page switches are handled by whole-page reloads, so this record changes nothing
            // here.
            case "changePage":
                break;

            case "redo":
                // Undo and redo records move paths for the record's owner, whoever sent them.
                redoFromServer(pageBoardEntity.getOwner());
                break;

            case "undo":
                undoFromServer(pageBoardEntity.getOwner());
                break;

            case "clear":
                // Clear drops every user's paths and redo stacks; the listener is called from this
                // thread with the helper's current page.
                int currentPage = mPageBoardHelper.getCurrentPage();
                mBoardPathMap.clear();
                mUndoBoardPathMap.clear();
                mAllBoardPaths.clear();
                if (mBoardMessageListener != null) {
                    mBoardMessageListener.onPageClear(currentPage);
                }

                break;

            default:
                //设置画笔  mine 属性,判断是否主动添加的记录
                BaseBoardPath baseBoardPath = parseEntity(boardEntity);
                if (baseBoardPath != null) {
                    baseBoardPath.setMine(pageBoardEntity.isMine());
                    List<BaseBoardPath> boardPaths = mBoardPathMap.get(pageBoardEntity.getOwner());
                    if (boardPaths == null) {
                        boardPaths = new ArrayList<>();
                        mBoardPathMap.put(pageBoardEntity.getOwner(), boardPaths);
                    }
                    //增加记录
                    mBoardPathMap.get(pageBoardEntity.getOwner()).add(baseBoardPath);
                    //时间戳
                    baseBoardPath.setTimeStamp(timeStamp);
                }
                break;
        }
    }

    /**
     * Rebuilds all state from one page's records in list order, so undo and redo records act on
     * paths parsed earlier in the same list. Example: A, B, then undo, all from u1, leaves u1 with
     * drawn [A] and redo [B]. Redo history from the previous page is discarded.
     */
    private void parsePageBoardEntityList(int page, List<PageBoardEntity> mPageBoardEntityList) {
        if (mAllBoardPaths == null || mBoardPathMap == null || mUndoBoardPathMap == null) {
            return;
        }
        mAllBoardPaths.clear();
        mBoardPathMap.clear();
        mUndoBoardPathMap.clear();

        if (mPageBoardEntityList != null && mPageBoardEntityList.size() > 0) {
            for (PageBoardEntity pageBoardEntity : mPageBoardEntityList) {
                parsePageBoardEntity(pageBoardEntity);
            }
        }

        // Page-button state goes to the UI thread. With limit 5: page 3 gives prev true, next
        // true; page 5 gives prev true, next false; page 6 gives both false. With no limit, page 1
        // gives prev false, next true.
        if (mSpecialActionListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSpecialActionListener.pageChanged(page);

                    //控制翻页按钮
                    if (mPageLimit > 0) {
                        if (page > mPageLimit) {
                            mSpecialActionListener.canPrevPage(false);
                        } else {
                            mSpecialActionListener.canPrevPage(page > 1);
                        }
                        if (page < mPageLimit) {
                            mSpecialActionListener.canNextPage(true);
                        } else {
                            mSpecialActionListener.canNextPage(false);
                        }
                    } else {
                        mSpecialActionListener.canPrevPage(page > 1);
                        mSpecialActionListener.canNextPage(true);
                    }

                }
            });
        }
    }

    /**
     * Same stack move as a local redo, applied to the given user's lists.
     */
    private void redoFromServer(String userId) {
        baseRedo(userId);
    }

    public void nextPage() {
        // Errors are wrapped and handed to MuduBoardExceptionHandler; no local state changes here.
        try {
            if (mPageBoardHelper != null) {
                mPageBoardHelper.getNextPage();
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "nextPage");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }
    }

    /**
     * Every detach runs destroy; if the view is attached again, onSurfaceTextureAvailable
     * recreates the maps, the main Handler and the draw thread.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * The bitmap is drawn unscaled at the top-left corner, under both children.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBackgroundBitmap != null) {
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, mBitmapPaint);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        MDLog.d(TAG, "onSurfaceTextureAvailable");
        // The maps are null after destroy, so they are rebuilt before any draw-thread work uses
        // them.
        if (mBoardPathMap == null) {
            mBoardPathMap = new HashMap<>(8);
        }
        if (mUndoBoardPathMap == null) {
            mUndoBoardPathMap = new HashMap<>(8);
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // The Surface is assigned before mIsDrawing is set, so a draw that sees the flag also
        // finds the Surface.
        mSurface = new Surface(surface);
        mWidth = width;
        mHeight = height;
        mIsDrawing = true;
        if (mDrawThread == null) {
            mDrawThread = new HandlerThread(BOARD_DRAW_THREAD);
            mDrawThread.start();
        }
        if (mDrawThreadHandler == null) {
            mDrawThreadHandler = new Handler(mDrawThread.getLooper(), mDrawThreadCallback);
        }

        //重置画板参数
        Message message = mDrawThreadHandler.obtainMessage(MSG_RESET_BOARD_PARAM);
        mWidth = width;
        mHeight = height;
        message.arg1 = mWidth;
        message.arg2 = mHeight;
        message.sendToTarget();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        //重置画板参数
        Message message = mDrawThreadHandler.obtainMessage(MSG_RESET_BOARD_PARAM);
        mWidth = width;
        mHeight = height;
        message.arg1 = mWidth;
        message.arg2 = mHeight;
        message.sendToTarget();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Cleared before taking the lock, so queued draws return early instead of waiting to
        // paint.
        mIsDrawing = false;
        synchronized (mSurfaceLock) {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            surface.release();
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself; it was
        // released just above.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    public void prevPage() {
        // Works like nextPage, with errors handed to MuduBoardExceptionHandler.
        try {
            if (mPageBoardHelper != null) {
                mPageBoardHelper.getPrevPage();
            }
        } catch (Exception e) {
            MuduBoardException exception = new MuduBoardException(TAG + "prevPage");
            exception.initCause(e);
            MuduBoardExceptionHandler.handleException(exception);
        }

    }

    public void clearCurrentPage() {
    }

    /**
     * 自己主动重做
     */
    public void redo() {

        //先走自己的逻辑
        ensureDrawThread();
        // The local stack move is queued on the draw thread and then the helper is told; this
        // method posts no repaint of its own.
        mDrawThreadHandler.post(() -> baseRedo(ownerUuid));
        mPageBoardHelper.redo();
    }

    /**
     * 请求画板数据
     */
    public void requestBoard() {
        // Asks the helper for board data; the callbacks below route each page result through
        // parseListAndDraw.
        mPageBoardHelper.getBoard();

        mPageBoardHelper.setViewCallback(new IViewCallback() {
            @Override
            public void onHttpPageResult(int page, List<PageBoardEntity> mPageBoardEntityList) {
                MDLog.d(TAG, "onHttpPageResult");
                parseListAndDraw(page, mPageBoardEntityList);
            }

            @Override
            public void onPageClear(int page, String msg) {
                ensureDrawThread();
                // Local state is wiped only when the cleared page is the one on screen, but the
                // listener hears about every clear.
                if (mPageBoardHelper.getCurrentPage() == page) {
                    mDrawThreadHandler.post(() -> {
                        mBoardPathMap.clear();
                        mUndoBoardPathMap.clear();
                        mAllBoardPaths.clear();
                    });
                }
                if (mBoardMessageListener != null) {
                    mBoardMessageListener.onPageClear(page);
                }
                // The draw message joins the same queue after the clear runnable, so the frame
                // shows the empty board.
                mDrawThreadHandler.sendEmptyMessage(MSG_DRAW);
            }

            @Override
            public void onReplayPageResult(int page, List<PageBoardEntity> mPageBoardEntityList) {
                parseListAndDraw(page, mPageBoardEntityList);
            }

            @Override
            public void onUserChangePageResult(int page, List<PageBoardEntity> mPageBoardEntityList) {
                parseListAndDraw(page, mPageBoardEntityList);
            }

            @Override
            public void onWsPageResult(int page, List<PageBoardEntity> mPageBoardEntityList) {
                parseListAndDraw(page, mPageBoardEntityList);
            }

            @Override
            public void onWsPageUpdate(PageBoardEntity mPageBoardEntity) {
                if (mBoardMessageListener != null) {
                    mBoardMessageListener.onWsResult(mPageBoardEntity);
                }

                // Own records were already added by localBoardComplete, so they are only redrawn.
                // Records from others are parsed on the draw thread, like the page results.
                if (mPageBoardEntity.isMine()) {
                    // 本地添加的,直接重绘
                    mDrawThreadHandler.sendEmptyMessage(MSG_DRAW);
                } else if (!mPageBoardEntity.isMine()) {
                    // 服务器发送过来的记录
                    ensureDrawThread();
                    mDrawThreadHandler.post(() -> {
                        parsePageBoardEntity(mPageBoardEntity);
                        mDrawThreadHandler.sendEmptyMessage(MSG_DRAW);
                    });
                }
            }

            @Override
            public void onBoardClear() {

            }

            @Override
            public void onBoardResult(List<PageBoardEntity> mPageBoardEntityList) {
                // Whole-board results are only forwarded to the listener and do not change what is
                // drawn.
                if (mBoardMessageListener != null) {
                    mBoardMessageListener.onHttpResult(mPageBoardEntityList);
                }
            }

        });
    }

    /**
     * 更新背景图
     */
    public void setBackgroundImage(Bitmap bitmap) {
        // postInvalidate works from any thread. destroy recycles the bitmap set last, so it must
        // not be drawn elsewhere after that.
        this.mBackgroundBitmap = bitmap;
        postInvalidate();
    }

    /**
     * 初始化 websocket 参数
     */
    public void initBoardParam(String ws_url, String boardId, String token) {
        this.token = token;
        this.wsUrl = ws_url;
        this.boardId = boardId;
        // The helper is keyed by ownerUuid, so records from this device can be matched with the
        // local user's lists.
        mPageBoardHelper = new PageBoardHelper(ws_url, boardId, token, ownerUuid);
    }

    public void setBoardMessageListener(MuduBoardViewV3.BoardMessageListener boardMessageListener) {
        this.mBoardMessageListener = boardMessageListener;
    }

    /**
     * 设置画笔样式
     *
     * @param drawType 可用的画笔样式
     */
    public void setDrawType(DrawType.DrawTypeEnum drawType) {
        this.mDrawTypeEnum = drawType;
        // Only affects new local strokes; stored paths keep their own type.
        mLocalDrawView.setDrawType(mDrawTypeEnum);
    }

    public void setSpecialActionListener(SpecialActionListener specialActionListener) {
        this.mSpecialActionListener = specialActionListener;
    }

    public boolean canRedo() {
        // Same test as the canRedo callback in notifyCanSpecialAction, but read mode is ignored.
        List<BaseBoardPath> mineRedoPaths = mUndoBoardPathMap.get(ownerUuid);
        return mineRedoPaths != null && mineRedoPaths.size() > 0;
    }

    /**
     * True when the local user has at least one drawn path; read mode is ignored.
     */
    public boolean canUndo() {
        List<BaseBoardPath> mineBoardPaths = mBoardPathMap.get(ownerUuid);
        return mineBoardPaths != null && mineBoardPaths.size() > 0;
    }

    public void undo() {
        //先走自己的逻辑
        ensureDrawThread();
        // The stack move goes to the draw thread, the helper is told, and any stroke in progress
        // in the overlay is reset.
        mDrawThreadHandler.post(() -> baseUndo(ownerUuid));
        mPageBoardHelper.undo();
        if (mLocalDrawView != null) {
            mLocalDrawView.resetPath();
        }
    }

    public void destroy() {
        // Teardown order: helper, maps, bitmap, then both handlers. Pending draw-thread work is
        // removed before the thread quits, so no queued job runs against the nulled maps.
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
        if (mBackgroundBitmap != null) {
            mBackgroundBitmap.recycle();
            mBackgroundBitmap = null;
        }

        if (mDrawThreadHandler != null) {
            mDrawThreadHandler.removeCallbacksAndMessages(null);
            mDrawThreadHandler = null;
        }
        if (mDrawThread != null) {
            mDrawThread.quit();
            mDrawThread = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 修改黑板page 最大值
     *
     * @param max 最大值
     */
    public void setPageLimit(int max) {
        // Stored for the page-button logic and passed to the helper; mPageBoardHelper must already
        // exist.
        this.mPageLimit = max;
        mPageBoardHelper.setPageLimit(max);
    }

    /**
     * 设置 日志开关
     *
     * @param debug true 开
     */
    public void setDebugEnabled(boolean debug) {
        MDLog.DebugEnabled(debug);
    }

    /**
     * 设置日志开关
     *
     * @param warn true 开
     */
    public void setWarnEnabled(boolean warn) {
        MDLog.WarnEnabled(warn);
    }


    /**
     * 设置画笔颜色
     *
     * @param paintColor 颜色
     */
    public void setPaintColor(int paintColor) {
        // Passed to the overlay, so only strokes drawn afterwards use the new value.
        this.mPaintColor = paintColor;
        mLocalDrawView.setPaintColor(mPaintColor);
    }

    /**
     * 设置文字颜色
     *
     * @param textColor 颜色
     */
    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        mLocalDrawView.setTextColor(mTextColor);
    }

    /**
     * 设置字体大小
     *
     * @param textSize 字体大小
     */
    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
        mLocalDrawView.setTextSize(mTextSize);
    }


    /**
     * 返回设置成功的 字体参数
     */
    public int getTextSize() {
        return mTextSize;
    }



    /**
     * 设置橡皮擦大小
     *
     * @param eraserWidth 橡皮擦大小
     */
    public void setEraserWidth(int eraserWidth) {
        this.mEraserWidth = eraserWidth;
        mLocalDrawView.setEraserWidth(mEraserWidth);
    }

    /**
     * 返回设置成功的 橡皮擦参数
     */
    public int getEraserWidth() {
        return mEraserWidth;
    }

    /**
     * 设置画笔大小
     *
     * @param strokeWidth 默认笔大小
     */
    public void setPaintWidth(int strokeWidth) {
        this.mStrokeWidth = strokeWidth;
        mLocalDrawView.setPaintWidth(mStrokeWidth);
    }

    /**
     * 返回设置成功的 默认笔参数
     */
    public int getPaintWidth() {
        return mStrokeWidth;
    }

    /**
     * 设置只读模式
     *
     * @param readMode true 只读
     */
    public void setReadMode(boolean readMode) {
        this.inReadMode = readMode;
        // notifyCanSpecialAction sends nothing while read mode is on, so this call only reports
        // state when read mode is turned off.
        notifyCanSpecialAction();
    }

    /**
     * ws 状态回调
     *
     * @param wsStatusListener 状态监听
     */
    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        // Ignored until initBoardParam has created the helper.
        if (mPageBoardHelper != null) {
            mPageBoardHelper.setWsStatusListener(wsStatusListener);
        }

    }

    /**
     * 获取 按画板宽度缩放后的文字大小
     */
    public int getScaleTextSize() {
        // Integer arithmetic scales the size by board width per 1000 pixels: size 14 on a
        // 1080-pixel board gives 15120 / 1000 = 15; before the surface exists the width is 0, so
        // it returns 0.
        return mTextSize * mWidth / 1000;
    }

    /**
     * 板书排序
     */
    private void sortDrawPaths() {
        // Flattens every user's drawn list into mAllBoardPaths and sorts it by BaseBoardPath's
        // natural ordering. The sort is stable, so equal paths keep their per-user order, but
        // HashMap key order decides which user's paths come first.
        mAllBoardPaths.clear();
        for (String userId :
                mBoardPathMap.keySet()) {
            List<BaseBoardPath> baseBoardPaths = mBoardPathMap.get(userId);
            for (BaseBoardPath baseBoardPath : baseBoardPaths) {
                mAllBoardPaths.add(baseBoardPath);
            }
        }
        Collections.sort(mAllBoardPaths);
    }

    /**
     * 服务器下发的撤销
     *
     * @param userId 用户id
     */
    private void undoFromServer(String userId) {
        // Same stack move as a local undo, applied to the given user's lists.
        baseUndo(userId);
    }

}
