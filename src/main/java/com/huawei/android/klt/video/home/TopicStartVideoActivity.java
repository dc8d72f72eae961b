/*
 * Hosts a single-page player for a topic video. onCreate reads the position, video id, detail flag
 * and tag from the intent extras, then installs SmallVideoPagePlayFragment.newTopicInstance in
 * player_one_container.
 */
package com.huawei.android.klt.video.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.video.R;

/**
 * 动态单页播放
 * 跳转到单页播放的 页面
 */
public class TopicStartVideoActivity extends BaseMvvmActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_one);
        String pagePositions = getIntent().getStringExtra("video_home_topic_position");
        String videoId = getIntent().getStringExtra("video_home_topic_video_id");
        // Defaults to false when the extra is absent. The string extras are passed on unchanged,
        // possibly null.
        boolean isTopicDetail = getIntent().getBooleanExtra("video_home_topic_is_topic_detail", false);
        String topicTag = getIntent().getStringExtra("video_home_topic_tag");
        // commitNow attaches the fragment synchronously, before onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.player_one_container,
                        SmallVideoPagePlayFragment.newTopicInstance(videoId, pagePositions, isTopicDetail, topicTag))
                .commitNow();
    }

    @Override
    public void initView() {

    }
}
