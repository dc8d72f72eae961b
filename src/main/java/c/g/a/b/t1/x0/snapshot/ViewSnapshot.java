/*
 * Draws a blurred copy of the part of a source view that lies behind a target view and sets it as
 * the target's background. update maps the target's screen rectangle into source coordinates and
 * renders that region at one-eighth size into a reused bitmap. It then blurs the bitmap and wraps
 * it in a new BitmapDrawable. scheduleUpdate posts update to the target's message queue.
 */
package c.g.a.b.t1.x0.snapshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.learning.android.app.base.image.blur.BitmapBlurUtil;
import c.g.a.b.b1.w.AppContext;
import com.klt.android.modules.common.utils.ViewUtils;

import org.jetbrains.annotations.NotNull;

public class ViewSnapshot {
    /**
     * source points to the view for which the capture is created.
     * source 指向创建捕获的视图。
     */
    public final View source;

    /**
     * target points to the view where the capture will be displayed as a background.
     * target 指向将捕获显示为背景的视图。
     */
    public final View target;
    public Runnable redrawTask;
    public Bitmap bitmap;
    public Canvas canvas;
    public final int[] location = new int[2];
    public final Rect bounds = new Rect();

    public ViewSnapshot(View target, View source) {
        this.target = target;
        this.source = source;
    }

    /**
     * The canvas is translated and then scaled, so the source point (frame.left, frame.top) lands
     * at the bitmap origin. For a frame starting at (40, 200), the shift is (-5, -25) bitmap
     * pixels, and the view is drawn at 1/8 size.
     */
    public static void drawScaled(View view, Canvas canvas, @NotNull Rect frame) {
        canvas.save();
        int scale = 8;
        float scaleXY = 1.0f / scale;
        canvas.translate(-frame.left * scaleXY, -frame.top * scaleXY);
        canvas.scale(scaleXY, scaleXY);
        view.draw(canvas);
        canvas.restore();
    }

    public static Bitmap createScaledBitmap(@NotNull Rect frame) {
        int scale = 8;
        return Bitmap.createBitmap(frame.width() / scale, frame.height() / scale, Bitmap.Config.ARGB_8888);

    }

    public static Canvas createCanvas(Bitmap bitmap) {
        return new Canvas(bitmap);
    }

    public static void blurBitmap(Bitmap bitmap) {

        BitmapBlurUtil.blur(bitmap, 20, true);
    }

    public final void update() {
        // No capture is made while the app is in the background, while the target is not visible,
        // or while it has no size.
        if (AppContext.isBackground(target.getContext())) {
            return;
        }
        if (target.getVisibility() != View.VISIBLE) {
            return;
        }
        if (target.getWidth() <= 0 || target.getHeight() <= 0) {
            return;
        }
        ViewUtils.getLocationOnScreen(source, location);
        int sourceX = location[0];
        int sourceY = location[1];
        ViewUtils.getLocationOnScreen(target, location);
        int targetX = location[0];
        int targetY = location[1];

        bounds.left = 0;
        bounds.top = 0;
        bounds.right = target.getWidth();
        bounds.bottom = target.getHeight();
        // bounds becomes the target's rectangle in source coordinates. For example, a source at
        // (0, 100) on screen and a 400x200 target at (40, 300) give (40, 200, 440, 400), which
        // needs a 50x25 bitmap.
        bounds.offset(targetX - sourceX, targetY - sourceY);
        boolean shouldRecreateBitmap = bitmap == null;
        // The bitmap is recycled and rebuilt only when the target's size divided by 8 no longer
        // matches it. The canvas is rebuilt with it because it draws into that bitmap.
        if (shouldRecreateBitmap ||
                bitmap.getWidth() != target.getWidth() / 8 ||
                bitmap.getHeight() != target.getHeight() / 8) {
            shouldRecreateBitmap = true;
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        if (shouldRecreateBitmap) {
            bitmap = createScaledBitmap(bounds);
            canvas = createCanvas(bitmap);
        }
        // The target is hidden while the source draws, so that when it sits inside the source its
        // current background is not captured into the new one.
        target.setVisibility(View.INVISIBLE);
        bitmap.eraseColor(Color.TRANSPARENT);
        drawScaled(source, canvas, bounds);
        target.setVisibility(View.VISIBLE);
        blurBitmap(bitmap);
        Drawable background = new BitmapDrawable(target.getResources(), bitmap);
        target.setBackground(background);


    }


    /**
     * Schedule a redraw to update the blurred background according to source view changes.
     * <p>
     * 安排重建以更新模糊的背景。
     */
    public void scheduleUpdate() {
        // Removing the pending task first means that several calls made before the queue runs lead
        // to one update.
        target.removeCallbacks(redrawTask);
        redrawTask = this::update;
        target.postDelayed(redrawTask, 0);
    }

}
