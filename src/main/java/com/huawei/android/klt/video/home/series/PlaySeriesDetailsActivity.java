/*
 * Opens a series in SmallVideoPagePlayFragment, passing true as the last argument, inside the
 * single-container player layout. It reads the series, the original video and the start position
 * from extras that SeriesActivity.openDetails writes.
 */
package com.huawei.android.klt.video.home.series;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.analytics.events.LayoutRes;
import com.learning.android.platform.video.ViewIdRes;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.video.home.SmallVideoPagePlayFragment;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

public class PlaySeriesDetailsActivity extends BaseMvvmActivity {
    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.video_player_one);
        VideoSeriesDataDto series = (VideoSeriesDataDto) getIntent().getSerializableExtra("SERIES_VIDEO");
        SmallVideoDataDto video = (SmallVideoDataDto) getIntent().getSerializableExtra("SERIES_VIDEO_ORIGN");
        // Defaults to 0 when the extra is missing, which starts at the first video.
        int position = getIntent().getIntExtra("SERIES_POSITION", 0);
        // Skipped on recreation so the restored fragment is not replaced.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ViewIdRes.player_one_container, SmallVideoPagePlayFragment.newSeriesInstance(series, video, position, true)).commitNow();
        }
    }
}
