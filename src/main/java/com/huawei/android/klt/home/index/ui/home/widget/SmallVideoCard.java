/*
 * Short-video card showing a cover, content text, an mm:ss duration, and like and play counts. Its
 * ViewSnapshot keeps the always-visible blur overlay linked to the card, and the cover loader gets
 * its scheduleUpdate as the callback. Setters return the card so calls chain.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.HomeStringIds;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;
import home.util.GroupNavigator;
import app.platform.mobile.learning.home.ui.util.HomeImageLoader;

/**
 * 小视频 卡片
 */
public class SmallVideoCard extends BaseCardViewNew {
    /**
     * Built in initViews over the iv_blur overlay and this card.
     */
    public ViewSnapshot blurHelper;

    public SmallVideoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        //设置视频封面圆角
        ViewUtils.setRoundCorner(findViewById(IdRes.iv_cover), dpToPx(12.0f));
        // Both the cover and the small_layout container get 12 dp rounded corners.
        ViewUtils.setRoundCorner(findViewById(IdRes.small_layout), dpToPx(12.0f));
        ImageView overlay = findViewById(IdRes.iv_blur);
        // The overlay is always shown on this card, unlike ResourceCardView, where the status
        // colour toggles it.
        setImageVisible(overlay, true);
        blurHelper = new ViewSnapshot(overlay, this);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_small_video_card_view;
    }

    // 格式化为标准时间 00:00
    public final String formatDuration(long endSeconds) {
        // Hours are dropped: 3725 seconds gives second 5 and minute (3725 / 60) % 60 = 2, so
        // "02:05".
        String text = "";
        int second = (int) (endSeconds % 60f);
        int minute = (int) (((float)endSeconds / 60f) % 60f);

        // Values below 10 get a leading zero so each part has two digits.
        if (minute < 10) {
            text = text + "0" + minute;
        } else {
            text = text + minute;
        }
        text = text + ":";
        if (second < 10) {
            text = text + "0" + second;
        } else {
            text = text + second;
        }
        return text;
    }

    //内容文本
    public SmallVideoCard setContentText(String content) {
        ((TextView) findViewById(IdRes.tv_content)).setText(TextUtils.isEmpty(content) ? "" : content);
        return this;
    }

    //封面
    public SmallVideoCard setCoverImage(String coverUrl) {
        // Passes the common placeholder, a 140 by 224 dp size and the snapshot refresh callback.
        HomeImageLoader.loadImage(findViewById(IdRes.iv_cover),
                coverUrl, DrawableIds.common_placeholder, dpToPx(140.0f), dpToPx(224.0f),
                blurHelper::scheduleUpdate);
        return this;
    }

    //时长
    public SmallVideoCard setDurationText(long durationSeconds) {
        ((TextView) findViewById(IdRes.tv_duration)).setText(formatDuration(durationSeconds));
        return this;
    }

    //喜爱的数量
    public SmallVideoCard setLoveCountText(int loveCount) {
        ((TextView) findViewById(IdRes.tv_love_count)).setText(getResources().getString(HomeStringIds.home_card_love_count, GroupNavigator.formatCount(loveCount + "")));
        return this;
    }

    //播放的数量
    public SmallVideoCard setPlayCountText(String playCountStr) {
        ((TextView) findViewById(IdRes.tv_play_count)).setText(getResources().getString(HomeStringIds.home_card_play_count, GroupNavigator.formatCount(playCountStr + "")));
        return this;
    }
}
