/*
 * Opens the single-page video player from a portal entry. It reads string extras from the intent,
 * fills defaults for missing ones, and picks one of two SmallVideoPagePlayFragment.newInstance
 * calls. When isFirstIdVideos is exactly "true", the type and order filters are fixed at 0.
 * Otherwise they are parsed from the extras with parseIntOrZero.
 */
package com.huawei.android.klt.video.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.center.utils.StringUtils;
import com.huawei.android.klt.video.R;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

/**
 * 动态单页播放
 * 跳转到单页播放的 页面
 */
public class VideoPortalToStartActivity extends BaseMvvmActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_one);

        Intent intent = getIntent();
        // Without an intent there is nothing to play, so the activity closes at once. The early
        // return stops the fragment from being created.
        if (intent == null) {
            finish();
            return;
        }
        String pagePosition = intent.getStringExtra("page");
        String pageDetailsUuid = intent.getStringExtra("pageDetailsUuid");
        String cardId = intent.getStringExtra("cardId");
        String videoId = intent.getStringExtra("videoId");
        String isFirstIdVideos = intent.getStringExtra("isFirstIdVideos");

        String videoType = intent.getStringExtra("videoType");
        String orderBy = intent.getStringExtra("orderBy");

        if (StringUtils.isEmpty(pageDetailsUuid)) {
            pageDetailsUuid = "";
        }
        // Page position falls back to "1", while the ids fall back to empty strings rather than
        // null.
        if (StringUtils.isEmpty(pagePosition)) {
            pagePosition = "1";
        }
        if (StringUtils.isEmpty(cardId)) {
            cardId = "";
        }
        if (StringUtils.isEmpty(videoId)) {
            videoId = "";
        }
        // Any other value, including "True" or a missing extra, takes the filtered branch.
        if (!StringUtils.isEmpty(isFirstIdVideos) && isFirstIdVideos.equals("true")) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.player_one_container,
                            SmallVideoPagePlayFragment.newPortalInstance(pageDetailsUuid, pagePosition, cardId, videoId, 0, 0, false, true))
                    .commitNow();
        } else {
            int videoTypeFilter = parseIntOrZero(videoType);
            int orderByFilter = parseIntOrZero(orderBy);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.player_one_container,
                            SmallVideoPagePlayFragment.newPortalInstance(pageDetailsUuid, pagePosition, cardId, videoId, videoTypeFilter, orderByFilter, true, false))
                    .commitNow();
        }
    }

    /**
     * Turns an extra into an int without throwing. Null, empty and the literal "null" give 0, "12"
     * gives 12, and "abc" logs the parse error and gives 0.
     */
    public final int parseIntOrZero(String value) {
        if (StringUtils.isEmpty(value)) {
            return 0;
        } else if ("null".equals(value)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                LogTool.error(e.getMessage());
                return 0;
            }
        }
    }

    @Override
    public void initView() {

    }
}
