/*
 * Binds live-broadcast cards on the home page, one LiveCardView per ContentsBean, with text,
 * counts and colours chosen by the item's status string. Ended items show a plain replay card. Any
 * other status shows the author, a status bar and a reservation button, and is treated as ongoing
 * or not yet started. The reservation button and the card body both lead to openLive, which
 * records a click and either opens the item's watch URL or builds a router URI for the live
 * screen. Reservation requests are not handled here: they go out as item events to the inherited
 * listener and to the optional itemClickListener.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.route.school.BridgeHolder;
import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.team.push.StringIds;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import com.huawei.android.klt.analytics.EventTracker;
import app.klt.route.ExamCourseNavigator;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.LiveCardView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络直播
 */

public class HomeLiveAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {

    /**
     * Optional callback, notified only when the user taps the reservation button, is logged in and
     * the item is not yet reserved.
     */
    public OnItemClickListener itemClickListener;

    public HomeLiveAdapter(int viewType, String tagName) {
        this.viewType = viewType;
        this.tag = tagName;
    }

    @Override
    public int getRawCount() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_live;
    }

    @Override
    public void bindItem(Context mContext, @NonNull HomeBaseAdapter.ViewHolder holder,
            HomePageBean.DataBean.PageDetailsBean.ContentsBean model, int itemPositon, int rawPosition) {
        LiveCardView cardView = holder.getView(IdRes.home_live_card_View);

        // A reservation counts only while the user is logged in, so a logged-out user sees the
        // reserve button even for reserved items.
        final boolean isReserved = model.reservation && BridgeHolder.getInstance().isLogin();
        String statusText = "", countText = "", reservationLegend = "", timeInfo = "";
        int statusBgColor = Color.TRANSPARENT;
        // Any status other than "ongoing" or "ended", null included, falls to the last branch and
        // is shown as not started.
        if ("ongoing".equals(model.status)) {
            statusText = mContext.getString(StringIds.home_live_status_ongoing);
            statusBgColor = Color.parseColor("#FA6400");
            countText = mContext.getString(StringIds.home_card_seen_count, GroupNavigator.formatCount(model.viewCount));
            timeInfo = String.format(mContext.getString(StringIds.home_live_ongoing_time), GroupNavigator.formatDuration(model.duration));
        } else if ("ended".equals(model.status)) {
            // Ended items use the replay count and leave statusText and timeInfo empty, because
            // their status bar is hidden below.
            countText = mContext.getString(StringIds.home_card_seen_count, GroupNavigator.formatCount(model.replayViewCount));
        } else {
            statusText = mContext.getString(StringIds.home_live_status_unstart);
            // Not-started items take the card's own default overlay colour, not a fixed colour.
            statusBgColor = cardView.defaultOverlayColor;
            countText = mContext.getString(StringIds.home_card_reserved_count, GroupNavigator.formatCount(model.reservationCount));
            // Without a start time, timeInfo stays empty and the status bar reads the status text
            // followed by " | " and nothing else.
            if (!TextUtils.isEmpty(model.startTime)) {
                timeInfo = String.format(mContext.getString(StringIds.home_live_start_time), GroupNavigator.formatDate(model.startTime, "yyyy-", "MM-dd  HH:mm"));
            }
        }

        // The ended layout sets no user name, status text or reservation listener; it shows only
        // cover, title and replay count.
        if ("ended".equals(model.status)) {
            cardView.setCover(model.cover);
            cardView.setLivingIconVisible(false);
            cardView.setTitle(model.name);
            cardView.setViewCount(countText);
            cardView.setStatusVisible(false);
            cardView.setShown(true);
        } else {
            // Same test as isReserved, so the legend reads as reserved only for a logged-in user
            // whose item has reservation set.
            reservationLegend = mContext.getString(model.reservation && BridgeHolder.getInstance().isLogin()
                    ? StringIds.home_live_reserved : StringIds.home_live_reserve);
            cardView.setUserName(model.author);
            cardView.setCover(model.cover);
            cardView.setStatus(statusText + " | " + timeInfo, statusBgColor);
            cardView.setLivingIconVisible(true);
            cardView.setTitle(model.name);
            cardView.setViewCount(countText);
            cardView.setBlurContentOffset();
            cardView.setStatusVisible(true);
            cardView.setLiving("ongoing".equals(model.status));
            cardView.setReservationState("ongoing".equals(model.status), isReserved, reservationLegend);
            // Trace: an ongoing item that is not reserved opens the live screen at once. A
            // logged-out user is sent to login. Otherwise the reserve click is tracked, and the
            // live screen opens if the item is already reserved. An ongoing, reserved item takes
            // that last path, because isReserved implies a logged-in user.
            cardView.setReservationClickListener(view -> {
                if (ClickUtils.isFastClick()) return;
                if ("ongoing".equals(model.status) && !isReserved) {
                    // Passing true skips openLive's own fast-click check, since this listener has
                    // already run one.
                    openLive(mContext, model, view, true);
                } else if (!BridgeHolder.getInstance().isLogin()) {
                    BridgeHolder.getInstance().login(mContext, null);
                } else {
                    EventTracker.getInstance().trackClick(TrackingEvents.LIVE_CLASS_RESERVE_CLICK.first, view);
                    if (model.reservation) {
                        openLive(mContext, model, view, true);
                    } else {
                        // The map carries the item position and the raw position separately; the
                        // raw position goes to onItemEvent and relativePosition goes inside the
                        // map.
                        if (listener != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("liveId", model.id);
                            map.put("relativePosition", itemPositon);
                            map.put("isReservation", model.reservation);
                            map.put("liveName", model.name);
                            map.put("startTime", model.startTime);
                            listener.onItemEvent(view, rawPosition, tag, map);
                        }
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(this, view, itemPositon);
                        }
                    }
                }
            });
            cardView.setShown(true);
        }
        // The card body passes false, so openLive applies the fast-click guard itself.
        cardView.setOnClickListener(v -> openLive(mContext, model, v, false));
    }

    public final void openLive(Context mContext, HomePageBean.DataBean.PageDetailsBean.ContentsBean model, View view, boolean enableClick) {
        if (!enableClick && ClickUtils.isFastClick()) return;
        try {
            String coverUrl;
            EventTracker.getInstance().trackClick(TrackingEvents.LIVE_CLASS_CARD_CLICK.first, view);
            // Global live items open their watchUrl directly and return before the cover is
            // encoded or a route is built.
            if (model.isGlobalLive()) {
                ExamCourseNavigator.openUrl(mContext, model.watchUrl);
                return;
            }
            // A null cover becomes an empty cover parameter instead of failing in URLEncoder.
            if (model.cover == null) {
                coverUrl = "";
            } else {
                coverUrl = URLEncoder.encode(model.cover, "UTF-8");
            }

            StringBuilder router = new StringBuilder("ui://klt.live/LiveMainActivity?id=")
                    .append(model.id);
            // 点击回放
            if ("ended".equals(model.status)) {
                router.append("&rePlay=1&cover=")
                        .append(coverUrl);
            } else router.append("&cover=").append(coverUrl);
            Router.getInstance().open(mContext, router.toString());
        } catch (Exception e) {
            LogTool.error(HomeLiveAdapter.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Writes the inherited limitEnabled flag.
     */
    public void setPlayback(boolean playback) {
        limitEnabled = playback;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback type for itemClickListener; it receives this adapter, the tapped view and the item
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(HomeLiveAdapter adapter, View v, int position);
    }
}
