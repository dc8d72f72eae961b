package app.learning.client.modules.widget.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

/**
 * Progress drawables of horizontal progress bars, coloured by how far the progress is: low
 * (up to half), mid, and full. Each is a rounded grey track with a rounded bar clipped to the
 * progress.
 */
public final class ProgressDrawableFactory {
    private static final int TRACK_COLOR = Color.parseColor("#F0F0F0");
    private static final int LOW_COLOR = Color.parseColor("#FA6400");
    private static final int MID_COLOR = Color.parseColor("#0D94FF");
    private static final int FULL_COLOR = Color.parseColor("#23C343");

    private static volatile ProgressDrawableFactory instance;

    private ProgressDrawableFactory() {
    }

    public static ProgressDrawableFactory getInstance() {
        if (instance == null) {
            synchronized (ProgressDrawableFactory.class) {
                if (instance == null) {
                    instance = new ProgressDrawableFactory();
                }
            }
        }
        return instance;
    }

    public Drawable lowProgress(Context context) {
        return create(context, LOW_COLOR);
    }

    public Drawable midProgress(Context context) {
        return create(context, MID_COLOR);
    }

    public Drawable fullProgress(Context context) {
        return create(context, FULL_COLOR);
    }

    /**
     * A new drawable each time: a progress bar changes the level of the drawable it holds.
     */
    public Drawable create(Context context, int barColor) {
        float radius = 2 * context.getResources().getDisplayMetrics().density;
        GradientDrawable track = new GradientDrawable();
        track.setColor(TRACK_COLOR);
        track.setCornerRadius(radius);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(barColor);
        bar.setCornerRadius(radius);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, new ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        return layers;
    }
}
