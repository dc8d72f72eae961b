/*
 * Binds replay cards for finished live broadcasts, one LiveBackCardView per ContentsBean. Every
 * card is shown as ended with its replay view count. The limitEnabled flag, fixed by the
 * constructor used, decides whether cards are compact or full width. A tap first reports an item
 * event to the inherited listener, then opens the live screen in replay mode. Global live items
 * skip both steps and open their watch URL instead.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;

import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.team.push.StringIds;
import home.util.GroupNavigator;
import app.klt.route.ExamCourseNavigator;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.LiveBackCardView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播回看adapter
 */

public class HomeLiveBackAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {
    /**
     * With this constructor limitEnabled is false, so cards bind full width; viewType and tag are
     * left untouched.
     */
    public HomeLiveBackAdapter() {
        limitEnabled = false;
    }

    /**
     * With this constructor limitEnabled is true, so cards bind in compact width.
     */
    public HomeLiveBackAdapter(int viewType, String tagName) {
        this.viewType = viewType;
        this.tag = tagName;
        limitEnabled = true;
    }

    @Override
    public int getRawCount() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_live_back;
    }

    /**
     * Reports the flag set by the constructor, so the base class sees the same value bindItem
     * uses.
     */
    @Override
    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    @Override
    public void bindItem(Context mContext, @NonNull HomeBaseAdapter.ViewHolder holder,
            HomePageBean.DataBean.PageDetailsBean.ContentsBean model, int itemPositon, int rawPosition) {
        LiveBackCardView cardView = holder.getView(IdRes.live_back_card_View);
        if (limitEnabled) {
            cardView.setCompactWidthCard();
        } else {
            cardView.setFullWidthCard();
        }
        // Status is fixed at -1 with the "ended" text for every item, whatever the item's own
        // status field holds.
        cardView.setStatus(-1, mContext.getString(StringIds.center_live_status_ended));
        cardView.setCover(model.cover);
        cardView.setTitle(model.name);
        cardView.setViewCount(mContext.getString(StringIds.home_card_seen_count, GroupNavigator.formatCount(model.replayViewCount)));

        cardView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (model.isGlobalLive()) {
                ExamCourseNavigator.openUrl(mContext, model.watchUrl);
                return;
            }
            // The event map holds the raw cover, not the encoded one, and is sent before
            // navigation is attempted.
            if (listener != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", model.id);
                map.put("cover", model.cover);
                listener.onItemEvent(v, rawPosition, tag, map);
            }

            try {
                String coverUrl;
                if (model.cover == null) {
                    coverUrl = "";
                } else {
                    coverUrl = URLEncoder.encode(model.cover, "UTF-8");
                }

                // Unlike HomeLiveAdapter.openLive, rePlay=1 is always appended here, whatever the
                // status.
                StringBuilder router = new StringBuilder("ui://klt.live/LiveMainActivity?id=")
                        .append(model.id)
                        .append("&rePlay=1&cover=")
                        .append(coverUrl);
                Router.getInstance().open(mContext, router.toString());
            } catch (Exception e) {
                LogTool.error(HomeLiveBackAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }
}
