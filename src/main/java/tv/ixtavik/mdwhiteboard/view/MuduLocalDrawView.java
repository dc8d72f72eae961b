/*
 * A touch-drawing overlay for a whiteboard: gestures become a live preview Path painted in onDraw
 * and, alongside it, a BaseBoardPath record that goes to a LocalListener when the stroke ends. The
 * GestureDetector sends down to onTouchDown and scroll steps to onTouchMove, while onTouchEvent
 * itself sends ACTION_UP to onTouchUp. The tool set through setDrawType decides what each step
 * builds. Completion is posted with a delay measured from the last move, and text is typed into a
 * temporary EditText child that is committed on the next tap. The steps share the preview paths,
 * the anchor in mLastX/mLastY and mCurrentBoardPath, so they must run in this order.
 */
package tv.ixtavik.mdwhiteboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import tv.ixtavik.mdwhiteboard.DrawType;
import tv.ixtavik.mdwhiteboard.boardpath.ArrowPath;
import tv.ixtavik.mdwhiteboard.boardpath.BaseBoardPath;
import tv.ixtavik.mdwhiteboard.boardpath.BoardPathType;
import tv.ixtavik.mdwhiteboard.boardpath.DefaultPenPath;
import tv.ixtavik.mdwhiteboard.boardpath.EllipsePath;
import tv.ixtavik.mdwhiteboard.boardpath.EraserPath;
import tv.ixtavik.mdwhiteboard.boardpath.FontPath;
import tv.ixtavik.mdwhiteboard.boardpath.LinePath;
import tv.ixtavik.mdwhiteboard.boardpath.RectPath;
import tv.ixtavik.mdwhiteboard.util.MDLog;

public class MuduLocalDrawView extends FrameLayout {

    public static final String TAG = MuduLocalDrawView.class.getSimpleName();

    /**
     * Stroke colour for the pen and shapes; copied into mPaint on each touch down and into the
     * board path's stroke and fill colour on touch up.
     */
    public int                 mPaintColor           = Color.RED;
    // 画笔宽度
    public int                 mStrokeWidth          = 10;
    // 橡皮擦宽度
    public int                 mEraserWidth          = 40;
    // 文字大小
    public int                 mTextSize             = 14;// sp
    // 文字颜色
    public int                 mTextColor            = Color.BLACK;
    /**
     * Preview geometry of the stroke in progress; onDraw paints it, and it is cleared on each
     * touch down and after a stroke completes.
     */
    public Path                 mCurrentPath          = new Path();

    /**
     * 派发
     */
    public GestureDetector     mDetector             = new GestureDetector(getContext(),
                                                              new GestureDetector.SimpleOnGestureListener() {

                                                                  // The result of onTouchDown is returned as is: when
                                                                  // it is false (no tool, or read mode) the view does
                                                                  // not consume ACTION_DOWN, so Android delivers no
                                                                  // later events of that gesture.
                                                                  @Override
                                                                  public boolean onDown(
                                                                          MotionEvent e) {

                                                                      MDLog.d(TAG, "onDown");

                                                                      boolean consumed = onTouchDown(e);
                                                                      return consumed;
                                                                  }

                                                                  // Each scroll step carries both the first down event
                                                                  // and the current event; onTouchMove reads only the
                                                                  // current one (e2) together with its own anchor in
                                                                  // mLastX/mLastY.
                                                                  @Override
                                                                  public boolean onScroll(
                                                                          MotionEvent e1,
                                                                          MotionEvent e2,
                                                                          float distanceX,
                                                                          float distanceY) {
                                                                      boolean consumed = onTouchMove(
                                                                              e1, e2, distanceX,
                                                                              distanceY);
                                                                      return consumed;
                                                                  }

                                                                  // Nothing is done for taps here; onTouchEvent still
                                                                  // sends ACTION_UP to onTouchUp whatever this
                                                                  // returns.
                                                                  @Override
                                                                  public boolean onSingleTapUp(
                                                                          MotionEvent e) {
                                                                      MDLog.d(TAG, "onSingleTapUp");
                                                                      return super.onSingleTapUp(e);
                                                                  }
                                                              });

    /**
     * While true, onTouchDown refuses every gesture, which also keeps that gesture's moves and up
     * from arriving.
     */
    public volatile boolean    inReadMode            = false;
    /**
     * Record of the stroke in progress, created per tool on touch down; the delayed completion
     * task clears it only if no newer stroke has replaced it.
     */
    public BaseBoardPath       mCurrentBoardPath;
    public LocalListener       mLocalListener;
    public volatile boolean    mShouldDraw           = false;
    public volatile int        mWidth;
    public volatile int        mHeight;
    public Paint               mPaint;
    public Paint               mBitmapPaint;
    /**
     * Anchor point: for pen and eraser it follows the finger, while for line, arrow, rectangle and
     * ellipse it stays at the down point so each move rebuilds the preview from it.
     */
    public float               mLastX;
    public float               mLastY;
    public Path                mArrowTopPath         = new Path();
    public Path                mArrowBottomPath      = new Path();
    /**
     * 箭头参数
     */
    public int                 offsetAngle           = 45;
    /**
     * Arrow wing length as a multiple of stroke width, used with offsetAngle degrees on each side
     * of the shaft; at the default width 10 the wings are 30 px long.
     */
    public int                 LENGTH_TIME           = 3;
    // sdk绘图类型
    public DrawType.DrawTypeEnum mDrawTypeEnum       = DrawType.DrawTypeEnum.NONE;
    public InputMethodManager  mInputMethodManager   = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);                                              // 键盘管理器
    public EditText            mEditText;
    /**
     * Reused bounds for the ellipse preview, so a move does not allocate a new RectF.
     */
    public RectF               mRect                 = new RectF();
    /**
     * 同步数据的时间间隔，20毫秒
     */
    public final static int    SYNC_TIME             = 20;
    /**
     * Updated on every scroll step; boardPathComplete measures its delay from this time.
     */
    public long                lastMoveTime          = System.currentTimeMillis();//最后一次移动的时间
    
    
    // invalidate() 使用的锁对象
    public final static byte[] mCanvasLock           = new byte[0];

    
    public MuduLocalDrawView(Context context) {
        this(context, null);
    }

    public MuduLocalDrawView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the paints exist before any touch or setPaintColor call uses
     * mPaint.
     */
    public MuduLocalDrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 距最后一次移动满同步间隔后完成当前轨迹
     */
    private void boardPathComplete() {
        // The stroke is captured now because a new touch down may replace mCurrentBoardPath before
        // the posted task runs.
        final BaseBoardPath path = mCurrentBoardPath;
        // The delay is what remains of SYNC_TIME since the last move: a release 5 ms after the
        // last move waits 15 ms, while one 30 ms later gives -10, which is clamped to 0.
        long interval = SYNC_TIME - (System.currentTimeMillis() - lastMoveTime);
        if (interval < 0) {
        	interval = 0;
        }
        postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs later on the UI thread, so it completes the path captured when it was
                // posted; a newer stroke started meanwhile is left untouched.
                path.pathComplete();
                path.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                localBoardComplete(path);
                if (mCurrentBoardPath == path) {
                    mCurrentBoardPath = null;
                    mCurrentPath.reset();
                    mArrowTopPath.reset();
                    mArrowBottomPath.reset();
                }
                MDLog.d(TAG, "touchUp reset mCurrentPath");
            }
        }, interval);
    }

    /**
     * 将自己本地绘制的轨迹移除
     */
    private void deleteUndoPath() {
        // Called at the start of a stroke for every tool except translate and the default case;
        // with no listener set it does nothing.
        if (mLocalListener != null) {
            mLocalListener.deleteMineUndoPath();
        }
    }

    /**
     * 箭头轨迹
     * 
     * @param x
     * @param y
     */
    private void getArrowPath(float x, float y) {
        // Only the final reset and moveTo/lineTo below decide what mCurrentPath holds: the shaft
        // from the anchor, which stays at the down point for arrows, to (x, y).
        Path path = this.mCurrentPath;
        path.reset();
        path.moveTo(this.mLastX, this.mLastY);
        int length = this.LENGTH_TIME * this.mStrokeWidth;
        // Direction from the tip back to the start, in degrees; each wing turns it by offsetAngle
        // one way or the other. For a shaft from (0,0) to (100,0), degrees is 180, the wings point
        // at 225 and 135, and with length 30 both dx values are about -21.2 while dy is -21.2 and
        // +21.2.
        double degrees = (180.0D * Math.atan2(this.mLastY - y, this.mLastX - x)) / Math.PI;
        double angle = (this.offsetAngle + degrees) * Math.PI / 180.0D;
        double angle2 = (degrees - this.offsetAngle) * Math.PI / 180.0D;
        float dx1 = (float) (length * Math.cos(angle));
        float dy1 = (float) (length * Math.sin(angle));
        float dx2 = (float) (length * Math.cos(angle2));
        float dy2 = (float) (length * Math.sin(angle2));
        path.lineTo(x, y);
        this.mArrowTopPath.reset();
        this.mArrowBottomPath.reset();
        this.mCurrentPath.reset();
        // Each wing runs from the offset point to 15% of that offset past the tip: in the example
        // the top wing goes from (78.8, -21.2) to about (103.2, 3.2), so the two wings cross just
        // beyond the point.
        this.mArrowTopPath.moveTo(x + dx1, y + dy1);
        this.mArrowTopPath.lineTo(x - 0.15F * dx1, y - 0.15F * dy1);
        this.mArrowBottomPath.moveTo(x + dx2, y + dy2);
        this.mArrowBottomPath.lineTo(x - 0.15F * dx2, y - 0.15F * dy2);
        this.mCurrentPath.moveTo(this.mLastX, this.mLastY);
        this.mCurrentPath.lineTo(x, y);
    }

    private void initView() {
        // mPaint draws the live preview; onTouchDown rewrites its width, colour, style and
        // transfer mode for each stroke, so these values are only starting defaults.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10f);

        // bitmap, 位图
        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.STROKE);
        mBitmapPaint.setAntiAlias(true);// 消除锯齿
        mBitmapPaint.setStrokeWidth(10f);

        // A FrameLayout skips onDraw unless this flag is cleared, and the preview is painted in
        // onDraw.
        this.setWillNotDraw(false);
        this.setFocusableInTouchMode(true);
    }

    /**
     * Hands a finished stroke to the listener; it is reached from the task posted by
     * boardPathComplete, so it runs on the UI thread after the release.
     */
    private void localBoardComplete(BaseBoardPath path) {
        if (mLocalListener != null) {
            mLocalListener.localBoardComplete(path);
        }
    }

    private boolean onTouchDown(MotionEvent ev) {
        // Returning false here ends the gesture for Android, so with no tool, NONE, or read mode
        // nothing is drawn at all.
        if (mDrawTypeEnum == null || mDrawTypeEnum == DrawType.DrawTypeEnum.NONE || inReadMode) {
            return false;
        }

        MDLog.d(TAG, "onDown e.getX = " + ev.getX() + " e.getY = " + ev.getY());

        mShouldDraw = true;
        mLastX = ev.getX();
        mLastY = ev.getY();
        // The paint goes back to the pen state on every down, which undoes the transparent colour
        // and CLEAR mode left by an earlier eraser stroke.
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mPaintColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setXfermode(null);
        mCurrentPath.reset();

        // 点击后,设置路径图参数
        switch (mDrawTypeEnum) {
            // Translate builds no path, but the down is still consumed so that later moves can
            // track the finger.
            case TRANSLATE:
                break;
            case DEFAULTPEN:
                // An open text box is committed before the new board path is created, because
                // textComplete completes whatever mCurrentBoardPath holds at that moment.
                deleteUndoPath();
                textComplete();
                mCurrentBoardPath = new DefaultPenPath(BoardPathType.DEFAULT_PEN, mStrokeWidth);
                mCurrentPath.moveTo(mLastX, mLastY);
                mCurrentBoardPath.addCoordinates(mLastX, mLastY);
                break;
            case LINE:
                deleteUndoPath();
                textComplete();
                mCurrentBoardPath = new LinePath(BoardPathType.LINE, mStrokeWidth);
                mCurrentPath.moveTo(mLastX, mLastY);
                mCurrentBoardPath.addCoordinates(mLastX, mLastY);
                break;
            case ERASER:
                deleteUndoPath();
                textComplete();
                // Eraser width scales with view width against a 1500 px reference: a 750 px wide
                // view gives a factor of 0.5, so the default 40 becomes 20 px on screen, while the
                // board path keeps the unscaled 40.
                float time = getWidth() * 1.0f / 1500;
                MDLog.d(TAG, "time = " + time);
                mPaint.setStrokeWidth(mEraserWidth * time);
                mPaint.setColor(Color.TRANSPARENT);
                // The CLEAR transfer mode makes the stroke clear pixels instead of adding colour.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mPaint.setStyle(Paint.Style.STROKE);
                mCurrentBoardPath = new EraserPath(BoardPathType.ERASER, mEraserWidth);
                mCurrentPath.moveTo(mLastX, mLastY);
                mCurrentBoardPath.addCoordinates(mLastX, mLastY);
                break;
            case ARROW:// 箭头常规点的绘制
                deleteUndoPath();
                textComplete();
                // Arrow, rectangle and ellipse start no preview path here; each move rebuilds
                // mCurrentPath from the anchor.
                mCurrentBoardPath = new ArrowPath(BoardPathType.ARROW, mStrokeWidth);
                mCurrentBoardPath.addCoordinates(mLastX, mLastY);
                break;
            case RECT:// 矩形
                deleteUndoPath();
                textComplete();
                mCurrentBoardPath = new RectPath(BoardPathType.RECT, mStrokeWidth);
                mCurrentBoardPath.addCoordinates(mLastX, mLastY);
                break;
            case ELLIPSE:// 椭圆
                deleteUndoPath();
                textComplete();
                mCurrentBoardPath = new EllipsePath(BoardPathType.ELLIPSE, mStrokeWidth);
                mCurrentBoardPath.addCoordinates(mLastX, mLastY);
                break;
            case TEXT:// 文字
                deleteUndoPath();
                // Text taps alternate: a tap with no box opens an EditText at the tap point with a
                // new FontPath, and the next tap commits and removes it instead of opening
                // another.
                if (mEditText == null) {
                    mEditText = new EditText(getContext());
                    mEditText.setTextSize(mTextSize);// sp
                    mEditText.setTextColor(mTextColor);
                    mEditText.setHintTextColor(mTextColor);
                    mEditText.setHint("请输入");
                    // 布局
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    mEditText.setLayoutParams(layoutParams);
                    // The margins are set after setLayoutParams on the same params object, so they
                    // still place the box at the tap point.
                    layoutParams.leftMargin = (int) mLastX;
                    layoutParams.topMargin = (int) mLastY;
                    addView(mEditText);

                    mCurrentBoardPath = new FontPath(BoardPathType.FONT, mTextSize);
                    mCurrentBoardPath.addCoordinates(mLastX, mLastY);
                } else {
                    textComplete();
                }
                break;
            // Any other tool only commits a pending text box.
            default:
                textComplete();
                break;
        }

        // 记录当前画布尺寸
        if (mCurrentBoardPath != null) {
            // Records the current measured board size with the stroke; onMeasure passes on a new
            // size if it changes during the stroke.
            mCurrentBoardPath.setBoardParam(mWidth, mHeight);
            MDLog.d(TAG, "onTouchDown");
            invalidate();
        }
        // Returns true even for translate and text, so the rest of the gesture is delivered.
        return true;
    }

    private boolean onTouchMove(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        // There is no read-mode check here; in read mode the refused down already stops moves from
        // arriving.
        if (mDrawTypeEnum == null || mDrawTypeEnum == DrawType.DrawTypeEnum.NONE) {
            return false;
        }
        boolean consumed = false;
        MDLog.d(TAG, "onScroll e1.getX = " + e1.getX() + " e1.getY = " + e1.getY());
        MDLog.d(TAG, "onScroll e2.getX = " + e2.getX() + " e2.getY = " + e2.getY());

        mShouldDraw = true;
        // right and down are true when the finger is left of or above the anchor, and the
        // rectangle and ellipse cases use them to put the smaller coordinate first. Down at
        // (100,100) and now at (40,160) gives right true and down false, so the box is
        // (40,100)-(100,160).
        boolean right = mLastX > e2.getX();
        boolean down = mLastY > e2.getY();
        switch (mDrawTypeEnum) {
            case TRANSLATE:
                mLastX = e2.getX();
                mLastY = e2.getY();
                consumed = true;
                break;
            case ERASER:
            case DEFAULTPEN://曲线的draw与擦除很相似，只是线条颜色不同。
                // Pen and eraser append a segment and move the anchor, so their board path gets
                // every scroll point; line, arrow and shape records get no points until touch up.
                mCurrentPath.lineTo(e2.getX(), e2.getY());
                mLastX = e2.getX();
                mLastY = e2.getY();
                mCurrentBoardPath.addCoordinates(mLastX, mLastY);
                consumed = true;
                break;
            case LINE:
                mCurrentPath.reset();
                mCurrentPath.moveTo(mLastX, mLastY);
                mCurrentPath.lineTo(e2.getX(), e2.getY());
                consumed = true;
                break;
            case ARROW:// 箭头点的绘制
                getArrowPath(e2.getX(), e2.getY());
                consumed = true;
                break;
            case RECT://矩形
                mCurrentPath.reset();
                mCurrentPath.addRect(right ? e2.getX() : mLastX, down ? e2.getY() : mLastY,
                        right ? mLastX : e2.getX(), down ? mLastY : e2.getY(), Path.Direction.CW);
                consumed = true;
                break;
            case ELLIPSE:// 椭圆
                mCurrentPath.reset();
                mRect.set(right ? e2.getX() : mLastX, down ? e2.getY() : mLastY,
                        right ? mLastX : e2.getX(), down ? mLastY : e2.getY());
                mCurrentPath.addOval(mRect, Path.Direction.CW);
                consumed = true;
                break;
            default:
                break;
        }
        MDLog.d(TAG, "onTouchMove");
        // Stamped for every tool, so completion waits until SYNC_TIME has passed since the latest
        // step.
        lastMoveTime = System.currentTimeMillis();
        invalidate();
        return consumed;
    }

    /**
     * 抬起时完成当前轨迹
     * @param ev
     * @return
     */
    private boolean onTouchUp(MotionEvent ev) {
        boolean consumed = false;
        if (mDrawTypeEnum == null || mDrawTypeEnum == DrawType.DrawTypeEnum.NONE) {
            return consumed;
        }
        MDLog.d(TAG, "onTouchUp e.getX = " + ev.getX() + " e.getY = " + ev.getY());
        mShouldDraw = false;
        // Same orientation test as in onTouchMove, measured from the anchor to the release point.
        boolean right = mLastX > ev.getX();
        boolean down = mLastY > ev.getY();
        //文字不在此种颜色填充
        if (mDrawTypeEnum != DrawType.DrawTypeEnum.TEXT && mCurrentBoardPath != null) {
        	//轨迹路径描边颜色
            mCurrentBoardPath.setStrokeColor(mPaintColor);
            //轨迹路径填充颜色
            mCurrentBoardPath.setFillColor(mPaintColor);
        }
        switch (mDrawTypeEnum) {
            case TRANSLATE:
                mLastX = ev.getX();
                mLastY = ev.getY();
                consumed = true;
                break;
            case ERASER:
            case DEFAULTPEN:
                mCurrentPath.lineTo(ev.getX(), ev.getY());
                // Adds the release point, matching the preview.
                mCurrentBoardPath.addCoordinates(ev.getX(), ev.getY());
                // Completion is posted, so the preview stays on screen until the delayed task
                // resets it.
                boardPathComplete();
                consumed = true;
                break;
            case LINE:
                // The line is rebuilt from the anchor and then the anchor moves to the release
                // point, so the board path holds just the down and up points.
                mCurrentPath.reset();
                mCurrentPath.moveTo(mLastX, mLastY);
                mLastX = ev.getX();
                mLastY = ev.getY();
                mCurrentPath.lineTo(mLastX, mLastY);
                mCurrentBoardPath.addCoordinates(mLastX, mLastY);
                boardPathComplete();
                consumed = true;
                break;
            case ARROW:
                getArrowPath(ev.getX(), ev.getY());
                mCurrentBoardPath.addCoordinates(ev.getX(), ev.getY());
                boardPathComplete();
                consumed = true;
                break;
            case RECT:// 矩形
                mCurrentPath.reset();
                mCurrentPath.addRect(right ? ev.getX() : mLastX, down ? ev.getY() : mLastY,
                        right ? mLastX : ev.getX(), down ? mLastY : ev.getY(), Path.Direction.CW);
                // Shapes store the raw down and up points rather than the ordered box the preview
                // draws: a drag from (100,100) to (40,160) records (100,100) and then (40,160).
                mCurrentBoardPath.addCoordinates(ev.getX(), ev.getY());
                boardPathComplete();
                consumed = true;
                break;
            case ELLIPSE:// 椭圆
                mCurrentPath.reset();
                mRect.set(right ? ev.getX() : mLastX, down ? ev.getY() : mLastY,
                        right ? mLastX : ev.getX(), down ? mLastY : ev.getY());
                mCurrentPath.addOval(mRect, Path.Direction.CW);
                mCurrentBoardPath.addCoordinates(ev.getX(), ev.getY());
                boardPathComplete();
                consumed = true;
                break;
            // Text falls through here: its box is committed by the next tap, not on release, so
            // the up is not consumed.
            default:
                break;
        }
        MDLog.d(TAG, "onTouchUp end");
        return consumed;
    }

    /**
     * sp 转 px
     * @param spVal
     * @return
     */
    private int sp2px(int spVal) {
        // Rounds to the nearest pixel: 14 sp at scaledDensity 3.0 is 42 + 0.5, which truncates to
        // 42; at 2.75 it is 38.5 + 0.5 = 39.
        return (int) (getResources().getDisplayMetrics().scaledDensity * spVal + 0.5f);
    }

    /**
     * 文字轨迹
     */
    private void textComplete() {
        // With no box open there is nothing to commit, and the keyboard is left as it is.
        if (mEditText == null) {
            return;
        }
        String info = mEditText.getText().toString();
        // An empty box is removed without completing any board path, so blank text is dropped.
        if (!TextUtils.isEmpty(info)) {
            if (mCurrentBoardPath instanceof FontPath) {
                ((FontPath) mCurrentBoardPath).setText(info);
            }
            mCurrentBoardPath.setFillColor(mTextColor);
            mCurrentBoardPath.setStrokeColor(mTextColor);
            // The stored point is the box centre in this view's coordinates, found by integer
            // division: left 100 and right 301 give x = 200.
            mCurrentBoardPath.addCoordinates(
                    (mEditText.getLeft() + mEditText.getRight()) / 2,
                    (mEditText.getTop() + mEditText.getBottom()) / 2);
            boardPathComplete();
        }
        // Clearing mEditText is what lets the next text tap open a fresh box.
        removeView(mEditText);
        mEditText = null;
        // The keyboard is hidden through this view's window token because the box has already been
        // removed.
        mInputMethodManager.hideSoftInputFromWindow(getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public int getEraserWidth() {
        return mEraserWidth;
    }

    public int getPaintWidth() {
        return mStrokeWidth;
    }

    public int getScaleTextSize() {
        // Text size scaled to view width per 1000 px, multiplied before the integer division: 14
        // at width 1080 is 15120 / 1000 = 15.
        return mTextSize * mWidth / 1000;
    }

    public int getTextSize() {
        return mTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Arrow wings are painted only while the arrow tool is selected; with any other tool they
        // stay in their fields but are not drawn.
        if (mDrawTypeEnum == DrawType.DrawTypeEnum.ARROW) {
            canvas.drawPath(mArrowTopPath, mPaint);
            canvas.drawPath(mArrowBottomPath, mPaint);
        }
        if (mCurrentPath != null) {
            canvas.drawPath(mCurrentPath, mPaint);
        }
        // Focus and the soft keyboard are requested on every draw while a text box is open, which
        // is how the invalidate in onTouchDown brings the keyboard up.
        if (mDrawTypeEnum == DrawType.DrawTypeEnum.TEXT && mEditText != null) {
            mEditText.requestFocus();
            mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        MDLog.d(TAG, "onDraw");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MDLog.d(TAG, "onMeasuer");
        // The sizes stored here are what setBoardParam records at the next touch down; a stroke in
        // progress is given the new size through resetBoardParam.
        mHeight = this.getMeasuredHeight();
        mWidth = this.getMeasuredWidth();
        if (mCurrentBoardPath != null) {
            mCurrentBoardPath.resetBoardParam(mWidth, mHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 识别所有复杂的触屏动作
        boolean consumed = mDetector.onTouchEvent(ev);
        // Release is handled here and not through the detector; onTouchUp is evaluated first so it
        // runs even when the detector has already consumed the event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            consumed = this.onTouchUp(ev) || consumed;
        }
        MDLog.d(TAG, "boardView consumed = " + consumed);
        return consumed;
    }

    public void resetPath() {
        mCurrentPath.reset();
        mArrowTopPath.reset();
        mArrowBottomPath.reset();
        // The lock is static, so these invalidate calls are serialised across all instances of
        // this view.
        synchronized (mCanvasLock) {
            invalidate();
        }
    }

    /**
     * Takes effect at the next touch down, though a change during a stroke also changes which case
     * onTouchMove and onTouchUp run.
     */
    public void setDrawType(DrawType.DrawTypeEnum drawTypeEnum) {
        mDrawTypeEnum = drawTypeEnum;
    }

    public void setEraserWidth(int width) {
        mEraserWidth = width;
    }

    public void setLocalListener(LocalListener localListener) {
        mLocalListener = localListener;
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
        mPaint.setColor(mPaintColor);
    }

    /**
     * Applies to mPaint at once, and onTouchDown also copies mStrokeWidth into the paint for every
     * stroke.
     */
    public void setPaintWidth(int paintWidth) {
        mPaint.setStrokeWidth(paintWidth);
        mStrokeWidth = paintWidth;
    }

    public void setReadMode(boolean readMode) {
        inReadMode = readMode;
    }

    /**
     * Read when a text box is created and again when its text is committed, so a change while a
     * box is open affects only the committed record.
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * Read only when a new text box and FontPath are created, and by getScaleTextSize.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    /**
     * Callbacks from the view: deleteMineUndoPath at touch down for every tool except translate
     * and the default case, and localBoardComplete with each finished stroke from the posted
     * completion task.
     */
    public interface LocalListener {
        void deleteMineUndoPath();

        void localBoardComplete(BaseBoardPath currentStep);
    }
}
