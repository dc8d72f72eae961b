package com.huawei.android.klt.video.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

/**
 * Plays one short video opened from a link (ui://klt.video/play?videoId=...&tenantId=...): a
 * shared video when video_home_isShare is true, otherwise the feed starting at that video.
 */
public class PlayOneActivity extends BaseMvvmActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_one);
        Intent intent = getIntent();
        String videoId = intent.getStringExtra("videoId");
        if (TextUtils.isEmpty(videoId)) {
            videoId = intent.getStringExtra("video_home_external_video_id");
        }
        if (TextUtils.isEmpty(videoId)) {
            finish();
            return;
        }
        boolean isShare = readBoolean(intent, "video_home_isShare");
        String tenantId = intent.getStringExtra("tenantId");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.player_one_container, SmallVideoPagePlayFragment.newShareInstance(videoId, isShare, tenantId))
                .commitNow();
        }
    }

    /** Links carry flags as text ("true"); an intent built in code carries a boolean. */
    private static boolean readBoolean(Intent intent, String key) {
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    @Override
    public void initView() {
    }
}
