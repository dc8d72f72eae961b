/*
 * Counts down once and then hides an image and an overlay view, passing each to the fragment's
 * static setters. Ticks do nothing.
 */
package app.video.play;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.huawei.android.klt.video.home.SmallVideoPagePlayFragment;

public class HideViewsTimer extends CountDownTimer {
    public final SmallVideoPagePlayFragment fragment;
    public final ImageView imageView;
    public final View overlayView;

    public HideViewsTimer(SmallVideoPagePlayFragment fragment, long totalTimeMs, long intervalMs,
        ImageView imageView, View overlayView) {
        // Both durations are in milliseconds. onFinish runs once totalTimeMs has passed, if the
        // timer was started.
        super(totalTimeMs, intervalMs);
        this.fragment = fragment;
        this.imageView = imageView;
        this.overlayView = overlayView;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        // Each view is hidden before the fragment is given it, so the fragment receives views that
        // are already gone.
        imageView.setVisibility(View.GONE);
        SmallVideoPagePlayFragment.setHiddenImage(fragment, imageView);
        overlayView.setVisibility(View.GONE);
        SmallVideoPagePlayFragment.setHiddenView(fragment, overlayView);
    }
}
