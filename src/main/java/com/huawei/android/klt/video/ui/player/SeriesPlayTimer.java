package com.huawei.android.klt.video.ui.player;

import android.os.CountDownTimer;
import android.view.View;

import com.huawei.android.klt.video.databinding.VideoSeriesFragmentBinding;
import com.huawei.android.klt.video.home.series.SeriesVideoItemFragment;

/**
 * Takes away the first-frame picture of a series video once its player has had a moment to draw
 * the first frame itself.
 */
public class SeriesPlayTimer extends CountDownTimer {
    private final SeriesVideoItemFragment fragment;

    public SeriesPlayTimer(SeriesVideoItemFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        VideoSeriesFragmentBinding binding = SeriesVideoItemFragment.getBinding(fragment);
        if (binding != null && fragment.isAdded()) {
            binding.firstFrameImage.setVisibility(View.GONE);
        }
    }
}
