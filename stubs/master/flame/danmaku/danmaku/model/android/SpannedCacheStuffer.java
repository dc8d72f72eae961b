/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Lays the text out with a StaticLayout, so spans in it (images, colours, sizes) are drawn as
 * they would be in a TextView. The layout is kept per danmaku until it is released.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {
    private final Map<BaseDanmaku, StaticLayout> layouts = new WeakHashMap<>();

    public SpannedCacheStuffer() {
    }

    private synchronized StaticLayout layoutOf(BaseDanmaku danmaku, TextPaint paint) {
        StaticLayout layout = layouts.get(danmaku);
        if (layout == null || layout.getPaint() != paint) {
            CharSequence text = danmaku.text == null ? "" : danmaku.text;
            int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            layout = new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false);
            layouts.put(danmaku, layout);
        }
        return layout;
    }

    @Override
    public float[] measure(BaseDanmaku danmaku, TextPaint paint) {
        StaticLayout layout = layoutOf(danmaku, paint);
        float width = layout.getWidth() + danmaku.padding * 2f;
        float height = layout.getHeight() + danmaku.padding * 2f;
        return new float[] {width, height};
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
        TextPaint paint, float strokeWidth, int strokeColor) {
        StaticLayout layout = layoutOf(danmaku, paint);
        int save = canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        if (strokeWidth > 0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            layout.draw(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0f);
        paint.setColor(danmaku.textColor);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public synchronized void releaseResource(BaseDanmaku danmaku) {
        layouts.remove(danmaku);
    }
}
