/*
 * Shows a recommended video card with a rounded background, an embedded player, a cover that feeds
 * a blur snapshot helper, and setters for title, duration and counts that return the card for
 * chaining. initViews rounds the corners, builds the first player through recreateVideoView, and
 * only then creates the snapshot helper that setCoverImage passes as its load callback.
 * recreateVideoView can be called again later to pause and release the current player and put a
 * fresh one into the same container.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import home.util.GroupNavigator;
import app.platform.mobile.learning.home.ui.util.HomeImageLoader;
import app.ui.display.ColorPalette;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;

import com.huawei.android.klt.widget.custom.ShapeRelativeLayout;
import com.huawei.android.klt.widget.player.IjkVideoView;

/**
 * 推荐视频
 */
public class RecommendVideoCard extends BaseCardViewNew {
    /**
     * Always refers to the player most recently added by recreateVideoView.
     */
    public IjkVideoView videoView;
    public ViewSnapshot blurHelper;

    public RecommendVideoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        ViewUtils.setCornerRadius(findViewById(IdRes.iv_card_bg), dpToPx(12.0F));
        ViewUtils.setCornerRadius(findViewById(IdRes.video_view_layout), dpToPx(12.0F));

        recreateVideoView();

        ImageView blurView = findViewById(IdRes.iv_blur);
        setImageVisible(blurView, true);
        blurHelper = new ViewSnapshot(blurView, this);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_recommend_video_card_item;
    }

    /**
     * 释放旧的播放器，并重新添加一个播放器视图
     */
    public final void recreateVideoView() {
        // The old player is paused and released before the reference is dropped. The container is
        // then emptied so that only the new player stays attached.
        if (videoView != null) {
            videoView.pause();
            videoView.release();
            videoView = null;
        }

        ((ShapeRelativeLayout) findViewById(IdRes.video_view_layout)).removeAllViews();
        IjkVideoView newVideoView = new IjkVideoView(getContext());
        // The width matches the container and the height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        ((ShapeRelativeLayout) findViewById(IdRes.video_view_layout)).addView(newVideoView, params);
        videoView = newVideoView;

    }

    /**
     * The input is treated as seconds and formatted as zero-padded mm:ss with minutes taken modulo
     * 60. For example, 3725 gives second 5 and minute 62 % 60 = 2, so the result is "02:05".
     */
    public final String formatDuration(long duration) {
        float seconds = duration;
        int second = (int) (seconds % 60.0F);
        int minute = (int) (seconds / 60.0F % 60.0F);

        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    public RecommendVideoCard setTitle(String title) {
        setTextById(IdRes.tv_content, TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    public RecommendVideoCard setCoverImage(String coverImageUrl) {
        // The cover is loaded at 304 by 171 dp converted to pixels, with the common placeholder,
        // and the blur helper's scheduleUpdate runs as the callback.
        HomeImageLoader.loadImage(findViewById(IdRes.iv_cover), coverImageUrl,
            DrawableIds.common_placeholder,
            DensityUtils.dpToPx(getContext(), 304.0F),
            DensityUtils.dpToPx(getContext(), 171.0F),
            blurHelper::scheduleUpdate);
        return this;
    }

    public RecommendVideoCard setDuration(long duration, boolean hasCover) {
        String durationStr = formatDuration(duration);
        // The duration text is set even when the view is hidden because there is no cover.
        findViewById(IdRes.tv_duration).setVisibility(hasCover ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(IdRes.tv_duration)).setText(durationStr);
        return this;
    }

    public RecommendVideoCard setCardBg(int color) {
        this.bgColor = color;
        findViewById(IdRes.iv_card_bg).setBackgroundColor(ColorPalette.pickColor(color));
        return this;
    }

    public RecommendVideoCard setPlayAndLoveCount(String viewCount, String favoriteCount, boolean isLight) {
        // isLight shows or hides the dot and the favorite count together, while the play count
        // text is always set.
        findViewById(IdRes.tv_dot).setVisibility(isLight ? View.VISIBLE : View.GONE);
        findViewById(IdRes.tv_love_count).setVisibility(isLight ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(IdRes.tv_play_count))
            .setText(getResources().getString(HomeStringIds.home_card_play_count, GroupNavigator.formatCount(viewCount)));
        ((TextView) findViewById(IdRes.tv_love_count))
            .setText(getResources().getString(HomeStringIds.home_card_love_count, GroupNavigator.formatCount(favoriteCount)));
        return this;
    }
}
