/*
 * Binds home-page small video cards through HomeBaseAdapter: each item's name, cover, duration,
 * like count and view count go into a fixed-size SmallVideoCard, and a tap routes to the video
 * portal page with the item's identifiers in the query string.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.android.klt.analytics.EventTracker;
import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.SmallVideoCard;

/**
 * 首页上的微课的适配器
 */
public class HomeSmallVideoAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {
    /**
     * Sets the inherited viewType and tag; the other constructor sets only limitEnabled, so each
     * leaves the other fields as the base class initializes them.
     */
    public HomeSmallVideoAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    public HomeSmallVideoAdapter(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    @Override
    public int getRawCount() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_small_video_list_item;
    }

    @Override
    public void bindItem(Context context, @NonNull HomeBaseAdapter.ViewHolder holder,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean item, int position, int pageIndex) {
        // Width and height are written into the existing layout params: 152 by 224 dp, converted
        // to pixels by dpToPx.
        holder.getView(IdRes.small_video_card_view).getLayoutParams().width = dpToPx(context, 152);
        holder.getView(IdRes.small_video_card_view).getLayoutParams().height = dpToPx(context, 224);
        SmallVideoCard smallVideoCard = holder.getView(IdRes.small_video_card_view);
        smallVideoCard.setContentText(item.name);
        smallVideoCard.setCoverImage(item.cover);
        smallVideoCard.setDurationText(item.duration);
        smallVideoCard.setLoveCountText(item.likeCount);
        smallVideoCard.setPlayCountText(item.viewCount);
        smallVideoCard.setOnClickListener(v -> {
            // Quick repeat taps are dropped before the click is tracked or any navigation starts.
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.SHORT_VIDEO_CARD_CLICK.first, v);
            try {
                // videoType is 1 when updateType equals the fixed label compared here, and 2
                // otherwise, including null; example: position 3 and id v9 give page=3&videoId=v9.
                // Navigation failures are logged, not thrown.
                Router.getInstance().navigate(context, "ui://klt.video/VideoPortalToStartActivity?page="
                    + position + "&videoId=" + item.id + "&pageDetailsUuid=" + item.pageDetailsUuid +
                    "&cardId=" + item.cardId + "&videoType=" + (TextUtils.equals(item.updateType, "手动更新") ? 1 : 2) + "&orderBy=" + item.orderBy);
            } catch (Exception e) {
                LogTool.logError(getClass().getSimpleName(), e.getMessage());
            }
        });

    }
}
