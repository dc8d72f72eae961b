/*
 * Hosts SeriesVideoMainFragment in the single-container player layout. It passes on the series,
 * the original video and the start position from the intent extras. It also reports page start and
 * end to EventTracker with page code 1007 on resume and pause.
 */
package com.huawei.android.klt.video.home.series;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.LayoutRes;
import com.learning.android.platform.video.ViewIdRes;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

public class PlaySeriesActivity extends BaseMvvmActivity {
    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.video_player_one);
        // Missing extras arrive as null objects and position 0; they are passed to the fragment
        // unchecked.
        VideoSeriesDataDto series = (VideoSeriesDataDto) getIntent().getSerializableExtra("SERIES_VIDEO");
        SmallVideoDataDto video = (SmallVideoDataDto) getIntent().getSerializableExtra("SERIES_VIDEO_ORIGN");
        int position = getIntent().getIntExtra("SERIES_POSITION", 0);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself. commitNow attaches it synchronously before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ViewIdRes.player_one_container, SeriesVideoMainFragment.newInstance(series, video, position)).commitNow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.getInstance().trackPageEnd("1007", "PlaySeriesActivity", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with trackPageEnd in onPause using the same code and page name.
        EventTracker.getInstance().trackPageStart("1007", "PlaySeriesActivity");
    }
}
