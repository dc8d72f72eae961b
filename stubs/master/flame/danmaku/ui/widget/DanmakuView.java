/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws danmaku scrolling from the right edge to the left across the view. The view keeps its own
 * time (milliseconds since start, paused time not counted); a danmaku enters when that time
 * reaches its own, on the first line that has room, and leaves when it has crossed the view.
 * Danmaku may be added from any thread; callbacks come on the main thread.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final int OUTLINE_COLOR = Color.argb(160, 0, 0, 0);

    private final Object lock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnScreen> onScreen = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private DanmakuContext config;
    private IDanmakus danmakus = new Danmakus();
    private volatile boolean prepared;
    private boolean started;
    private boolean paused = true;
    private boolean released;
    private boolean danmakuVisible = true;
    private long currentTime;
    private long lastTick;
    private boolean finishReported = true;

    private float downX;
    private float downY;
    private long downTime;
    private List<BaseDanmaku> pressed;

    /** A danmaku on screen: where it is and how big. */
    private static final class OnScreen {
        final BaseDanmaku item;
        final float width;
        final float height;
        final int line;
        final long enteredAt;
        final long duration;
        float x;

        OnScreen(BaseDanmaku item, float width, float height, int line, long enteredAt, long duration) {
            this.item = item;
            this.width = width;
            this.height = height;
            this.line = line;
            this.enteredAt = enteredAt;
            this.duration = duration;
        }
    }

    /**
     * Each frame is ticked on the main thread through mainHandler here, whereas
     * DanmakuFlameMaster's DanmakuView advances its frames on a separate handler thread of its
     * own.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Takes the parser's danmaku and the drawing settings; callback.prepared follows on the main
     * thread.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config != null ? config : DanmakuContext.create();
        IDanmakus parsed = parser != null ? parser.getDanmakus() : null;
        synchronized (lock) {
            danmakus = parsed != null ? parsed : new Danmakus();
            onScreen.clear();
            finishReported = danmakus.isEmpty();
        }
        released = false;
        prepared = true;
        mainHandler.post(() -> {
            if (callback != null && !released) {
                callback.prepared();
            }
        });
    }

    /** With the drawing cache on, the view draws through a hardware layer. */
    public void enableDanmakuDrawingCache(boolean enable) {
        // In this stub, enabling the drawing cache only switches the view's layer type, unlike
        // DanmakuFlameMaster, where the flag turns on its own cache that keeps each danmaku drawn
        // in a bitmap.
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /** Starts the time from 0 and runs it. */
    @Override
    public void start() {
        if (released) {
            return;
        }
        synchronized (lock) {
            currentTime = 0L;
        }
        started = true;
        paused = false;
        lastTick = SystemClock.uptimeMillis();
        scheduleFrame();
    }

    @Override
    public void pause() {
        if (!paused) {
            advanceTime();
        }
        paused = true;
        mainHandler.removeCallbacks(frame);
    }

    @Override
    public void resume() {
        if (released || !prepared) {
            return;
        }
        if (!started) {
            start();
            return;
        }
        if (paused) {
            paused = false;
            lastTick = SystemClock.uptimeMillis();
            scheduleFrame();
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /** Draws the danmaku again after hide(); the time runs on either way. */
    @Override
    public void show() {
        danmakuVisible = true;
        invalidate();
    }

    @Override
    public void hide() {
        danmakuVisible = false;
        invalidate();
    }

    /** Stops for good and drops every danmaku. */
    @Override
    public void release() {
        released = true;
        prepared = false;
        started = false;
        paused = true;
        mainHandler.removeCallbacksAndMessages(null);
        synchronized (lock) {
            for (OnScreen shown : onScreen) {
                stuffer().releaseResource(shown.item);
            }
            onScreen.clear();
            danmakus.clear();
            finishReported = true;
        }
        invalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null || released) {
            return;
        }
        synchronized (lock) {
            danmakus.addItem(item);
            finishReported = false;
        }
        postInvalidate();
    }

    /** Drops the danmaku now on screen; those still to come stay. */
    @Override
    public void clearDanmakusOnScreen() {
        synchronized (lock) {
            for (OnScreen shown : onScreen) {
                danmakus.removeItem(shown.item);
                stuffer().releaseResource(shown.item);
            }
            onScreen.clear();
            finishReported = danmakus.isEmpty();
        }
        postInvalidate();
    }

    /** Drops the danmaku still to come, and those on screen too when asked. */
    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        synchronized (lock) {
            List<BaseDanmaku> keep = new ArrayList<>();
            if (isClearDanmakusOnScreen) {
                for (OnScreen shown : onScreen) {
                    stuffer().releaseResource(shown.item);
                }
                onScreen.clear();
            } else {
                for (OnScreen shown : onScreen) {
                    keep.add(shown.item);
                }
            }
            danmakus.clear();
            for (BaseDanmaku item : keep) {
                danmakus.addItem(item);
            }
            finishReported = true;
        }
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        synchronized (lock) {
            if (started && !paused) {
                return currentTime + (SystemClock.uptimeMillis() - lastTick);
            }
            return currentTime;
        }
    }

    private BaseCacheStuffer stuffer() {
        return config().getCacheStuffer();
    }

    private DanmakuContext config() {
        if (config == null) {
            config = DanmakuContext.create();
        }
        return config;
    }

    private void scheduleFrame() {
        mainHandler.removeCallbacks(frame);
        mainHandler.postDelayed(frame, config().getFrameUpdateRate());
    }

    private void advanceTime() {
        long now = SystemClock.uptimeMillis();
        synchronized (lock) {
            currentTime += now - lastTick;
        }
        lastTick = now;
    }

    private void tick() {
        if (!started || paused || released) {
            return;
        }
        advanceTime();
        timer.update(currentTime);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        List<BaseDanmaku> entered = new ArrayList<>();
        boolean finished = layoutDanmakus(entered);
        if (callback != null) {
            for (BaseDanmaku item : entered) {
                callback.danmakuShown(item);
            }
            if (finished) {
                callback.drawingFinished();
            }
        }
        invalidate();
        scheduleFrame();
    }

    private void applyPaint(BaseDanmaku item) {
        paint.setTextSize(item.textSize * config().getScaleTextSize());
        paint.setColor(item.textColor);
        paint.setStyle(Paint.Style.FILL);
        if (config().getDanmakuStyle() == DanmakuContext.DANMAKU_STYLE_SHADOW) {
            paint.setShadowLayer(Math.max(1f, config().getDanmakuStyleValue()), 0f, 0f, OUTLINE_COLOR);
        } else {
            paint.clearShadowLayer();
        }
    }

    /**
     * Moves the danmaku on screen, lets in those whose time has come, and says whether the last
     * one has just left.
     */
    private boolean layoutDanmakus(List<BaseDanmaku> entered) {
        int width = getWidth();
        int height = getHeight();
        DanmakuContext config = config();
        int margin = config.getDanmakuMargin();
        synchronized (lock) {
            Iterator<OnScreen> iterator = onScreen.iterator();
            while (iterator.hasNext()) {
                OnScreen shown = iterator.next();
                shown.x = positionAt(shown, width, currentTime);
                if (shown.x + shown.width < 0f) {
                    iterator.remove();
                    danmakus.removeItem(shown.item);
                    stuffer().releaseResource(shown.item);
                }
            }
            if (width > 0 && height > 0) {
                for (BaseDanmaku item : danmakus.getCollection()) {
                    if (item.getTime() > currentTime) {
                        break;
                    }
                    if (isOnScreen(item)) {
                        continue;
                    }
                    long duration = config.getDuration(item.getType());
                    if (currentTime - item.getTime() > duration || isDuplicate(item)) {
                        danmakus.removeItem(item);
                        continue;
                    }
                    int maxVisible = config.getMaximumVisibleSizeInScreen();
                    if (maxVisible > 0 && onScreen.size() >= maxVisible) {
                        break;
                    }
                    applyPaint(item);
                    float[] size = stuffer().measure(item, paint);
                    int line = findLine(item, size[0], size[1], width, height, margin, duration);
                    if (line < 0) {
                        continue;
                    }
                    OnScreen shown = new OnScreen(item, size[0], size[1], line, currentTime, duration);
                    shown.x = width;
                    onScreen.add(shown);
                    entered.add(item);
                }
            }
            if (onScreen.isEmpty() && danmakus.isEmpty() && !finishReported) {
                finishReported = true;
                return true;
            }
            return false;
        }
    }

    private boolean isOnScreen(BaseDanmaku item) {
        for (OnScreen shown : onScreen) {
            if (shown.item == item) {
                return true;
            }
        }
        return false;
    }

    private boolean isDuplicate(BaseDanmaku item) {
        if (!config().isDuplicateMergingEnabled() || item.text == null) {
            return false;
        }
        String text = item.text.toString();
        for (OnScreen shown : onScreen) {
            if (shown.item.text != null && text.equals(shown.item.text.toString())) {
                return true;
            }
        }
        return false;
    }

    private static float speed(float viewWidth, float itemWidth, long duration) {
        return (viewWidth + itemWidth) / Math.max(1L, duration);
    }

    private static float positionAt(OnScreen shown, int viewWidth, long time) {
        return viewWidth - (time - shown.enteredAt) * speed(viewWidth, shown.width, shown.duration);
    }

    /**
     * The first line where the new danmaku neither touches the one before it now nor catches it
     * up before that one has left; -1 when there is none and it must wait (a danmaku with a
     * priority, or one whose type may overlap, then takes the line whose last danmaku is furthest
     * on).
     */
    private int findLine(BaseDanmaku item, float itemWidth, float itemHeight, int width, int height,
        int margin, long duration) {
        float lineHeight = itemHeight + margin;
        int lines = config().getMaximumLines(item.getType());
        int fit = Math.max(1, (int) ((height + margin) / lineHeight));
        lines = lines > 0 ? Math.min(lines, fit) : fit;
        float newSpeed = speed(width, itemWidth, duration);
        int fallback = 0;
        float fallbackRoom = -Float.MAX_VALUE;
        for (int line = 0; line < lines; line++) {
            OnScreen last = null;
            for (OnScreen shown : onScreen) {
                if (shown.line == line && (last == null || shown.enteredAt >= last.enteredAt)) {
                    last = shown;
                }
            }
            if (last == null) {
                return line;
            }
            float tail = last.x + last.width + margin;
            float room = width - tail;
            if (room > fallbackRoom) {
                fallbackRoom = room;
                fallback = line;
            }
            if (room < 0f) {
                continue;
            }
            float lastSpeed = speed(width, last.width, last.duration);
            float lastLeavesIn = tail / lastSpeed;
            float newReachesLeftIn = width / newSpeed;
            if (newSpeed <= lastSpeed || newReachesLeftIn >= lastLeavesIn) {
                return line;
            }
        }
        if (item.priority > 0 || !config().isPreventOverlapping(item.getType())) {
            return fallback;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!danmakuVisible) {
            return;
        }
        List<OnScreen> snapshot;
        synchronized (lock) {
            snapshot = new ArrayList<>(onScreen);
        }
        DanmakuContext config = config();
        float stroke = config.getDanmakuStyle() == DanmakuContext.DANMAKU_STYLE_STROKEN
            ? config.getDanmakuStyleValue() : 0f;
        int margin = config.getDanmakuMargin();
        for (OnScreen shown : snapshot) {
            applyPaint(shown.item);
            float top = shown.line * (shown.height + margin);
            stuffer().drawDanmaku(shown.item, canvas, shown.x, top, paint, stroke, OUTLINE_COLOR);
        }
    }

    private List<BaseDanmaku> danmakusAt(float x, float y) {
        List<BaseDanmaku> hits = new ArrayList<>();
        int margin = config().getDanmakuMargin();
        synchronized (lock) {
            for (OnScreen shown : onScreen) {
                float top = shown.line * (shown.height + margin);
                if (x >= shown.x && x <= shown.x + shown.width && y >= top && y <= top + shown.height) {
                    hits.add(shown.item);
                }
            }
        }
        return hits;
    }

    /**
     * With a click listener, a tap on a drawn danmaku is taken and reported; touches elsewhere go
     * on as for any view (to the views below, unless this view is made clickable).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null || !danmakuVisible) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = danmakusAt(event.getX(), event.getY());
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                return !pressed.isEmpty() || super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                if (pressed == null) {
                    return super.onTouchEvent(event);
                }
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean moved = Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                List<BaseDanmaku> hits = pressed;
                pressed = null;
                if (moved) {
                    return true;
                }
                boolean handled = false;
                if (!hits.isEmpty()) {
                    Danmakus clicked = new Danmakus();
                    for (BaseDanmaku item : hits) {
                        clicked.addItem(item);
                    }
                    boolean longPress = event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout();
                    handled = longPress ? clickListener.onDanmakuLongClick(clicked)
                        : clickListener.onDanmakuClick(clicked);
                }
                if (!handled) {
                    handled = clickListener.onViewClick(this);
                }
                return handled || !hits.isEmpty();
            case MotionEvent.ACTION_CANCEL:
                pressed = null;
                return super.onTouchEvent(event);
            default:
                return pressed != null && !pressed.isEmpty() || super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mainHandler.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && !paused && !released) {
            lastTick = SystemClock.uptimeMillis();
            scheduleFrame();
        }
    }
}
