/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * How a danmaku view draws: frame rate, text style and scale, speed, lines and spacing. Every
 * setter returns this context, so calls can be chained.
 */
public class DanmakuContext {
    public static final int DANMAKU_STYLE_DEFAULT = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;

    /** Makes the danmaku that are added to a view. */
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private int frameUpdateRate = 16;
    private int danmakuStyle = DANMAKU_STYLE_DEFAULT;
    private float danmakuStyleValue;
    private boolean duplicateMergingEnabled;
    private int maximumVisibleSizeInScreen = -1;
    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private int danmakuMargin;
    private BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    private BaseCacheStuffer.Proxy cacheStufferProxy;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Milliseconds between two frames. */
    public DanmakuContext setFrameUpateRate(int frameUpdateRate) {
        this.frameUpdateRate = Math.max(1, frameUpdateRate);
        return this;
    }

    /** style is one of the DANMAKU_STYLE_ values; values[0] is the stroke width or shadow radius. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.danmakuStyle = style;
        this.danmakuStyleValue = values != null && values.length > 0 ? values[0] : 0f;
        return this;
    }

    /** When on, a danmaku whose text equals one already on screen is not shown again. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMergingEnabled = enabled;
        return this;
    }

    /** At most this many on screen at once; 0 or less for no limit. */
    public DanmakuContext setMaximumVisibleSizeInScreen(int maxSize) {
        this.maximumVisibleSizeInScreen = maxSize;
        return this;
    }

    /** Above 1 scrolls slower, below 1 faster. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor > 0f ? factor : 1f;
        return this;
    }

    /** Multiplies every danmaku's text size. */
    public DanmakuContext setScaleTextSize(float scale) {
        this.scaleTextSize = scale > 0f ? scale : 1f;
        return this;
    }

    /** Lines per danmaku type; a type without an entry uses as many lines as fit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines.clear();
        if (maxLinesPair != null) {
            maximumLines.putAll(maxLinesPair);
        }
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        if (cacheStuffer != null) {
            this.cacheStuffer = cacheStuffer;
        }
        this.cacheStufferProxy = proxy;
        return this;
    }

    /** Per danmaku type, true makes a danmaku wait for room on a line instead of overlapping. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPairs) {
        preventOverlapping.clear();
        if (preventPairs != null) {
            preventOverlapping.putAll(preventPairs);
        }
        return this;
    }

    /** Pixels between two lines, and between two danmaku on a line. */
    public DanmakuContext setDanmakuMargin(int margin) {
        this.danmakuMargin = Math.max(0, margin);
        return this;
    }

    public int getFrameUpdateRate() {
        return frameUpdateRate;
    }

    public int getDanmakuStyle() {
        return danmakuStyle;
    }

    public float getDanmakuStyleValue() {
        return danmakuStyleValue;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    public int getMaximumVisibleSizeInScreen() {
        return maximumVisibleSizeInScreen;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public int getDanmakuMargin() {
        return danmakuMargin;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    /** Lines for the type, or 0 when not limited. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? 0 : lines;
    }

    public boolean isPreventOverlapping(int type) {
        Boolean prevent = preventOverlapping.get(type);
        return prevent != null && prevent;
    }

    /** How long a danmaku of the type takes to cross the screen, in milliseconds. */
    public long getDuration(int type) {
        return (long) (3800L * scrollSpeedFactor);
    }
}
