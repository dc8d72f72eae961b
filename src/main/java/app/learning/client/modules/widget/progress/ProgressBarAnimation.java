package app.learning.client.modules.widget.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Fills a progress bar from 0 to the target value over the animation's duration. Start it on the
 * bar itself: progressBar.startAnimation(animation).
 */
public class ProgressBarAnimation extends Animation {

    private final ProgressBar progressBar;
    private final int from;
    private final int to;

    public ProgressBarAnimation(ProgressBar progressBar, int to) {
        this.progressBar = progressBar;
        this.from = 0;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
