/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Measures and draws the text of a danmaku.
 */
public abstract class BaseCacheStuffer {
    /**
     * Hooks that may be passed along with a stuffer; this stand-in calls none of them.
     */
    public abstract static class Proxy {
    }

    /**
     * Size of the danmaku in pixels, padding included: {width, height}. The paint already has
     * the danmaku's text size.
     */
    public abstract float[] measure(BaseDanmaku danmaku, TextPaint paint);

    /**
     * Draws the danmaku with its top-left corner (padding included) at left, top: first as an
     * outline of strokeWidth in strokeColor when strokeWidth is above 0, then filled in its text
     * color.
     */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
        TextPaint paint, float strokeWidth, int strokeColor);

    /** Forgets what was kept for the danmaku. */
    public abstract void releaseResource(BaseDanmaku danmaku);
}
