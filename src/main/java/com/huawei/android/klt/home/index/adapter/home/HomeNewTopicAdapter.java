/*
 * Binds a topic block: the item at position 0 becomes a header tile, and every later item becomes
 * a TopicCardView listing that model's contents. The header shows a blurred cover with a
 * description. Tapping it opens the item's link, or, when there is no link, the all-topics screen
 * filtered by this page detail. That screen also needs the first plate item from a
 * HomeShadowAdapter, which the owner must supply through setShadowAdapter.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import home.util.GroupNavigator;
import home.util.SchoolChecker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.activity.AllTopicLearningActivity;
import com.huawei.android.klt.home.index.ui.home.widget.TopicCardView;
import com.huawei.android.klt.widget.image.CustomBlurLayout;

/**
 * 新专题adapter
 */

public class HomeNewTopicAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {
    /**
     * Supplies the plate item passed to AllTopicLearningActivity; it must be set before a header
     * with an empty link is tapped.
     */
    public HomeShadowAdapter shadowAdapter;

    public HomeNewTopicAdapter(int viewType, String tagName) {
        this.viewType = viewType;
        this.tag = tagName;
    }

    @Override
    public int getRawCount() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_new_topic;
    }

    public void setShadowAdapter(HomeShadowAdapter shadowAdapter) {
        this.shadowAdapter = shadowAdapter;
    }

    @Override
    public void bindItem(Context mContext, @NonNull HomeBaseAdapter.ViewHolder holder,
            HomePageBean.DataBean.PageDetailsBean model, int itemPositon, int rawPosition) {
        // Position 0 reuses the same layout but swaps which child is visible, so each branch must
        // set both visibilities for recycled holders.
        if (itemPositon == 0) {
            holder.setVisible(IdRes.v_header, true);
            holder.setVisible(IdRes.topic_card_view, false);
            ViewUtils.setRoundCorner(holder.getView(IdRes.v_header), dpToPx(mContext, 12f));

            ViewGroup.LayoutParams params = holder.getView(IdRes.v_header).getLayoutParams();
            // The header size is fixed at 171 × 216 dp and converted to pixels for the current
            // density.
            params.width = dpToPx(mContext, 171f);
            params.height = dpToPx(mContext, 216f);
            holder.getView(IdRes.v_header).setLayoutParams(params);

            ((CustomBlurLayout) holder.getView(IdRes.custom_blur_layout)).setCoverAndBlurSizesAuto(12, 0, 160, 0, 56);
            // Writes the name back into the model when the description is empty, so later binds
            // and other readers of this model see the filled value.
            if (TextUtils.isEmpty(model.coverDecescription)) {
                model.coverDecescription = model.name;
            }
            ImageSaveUtils.loadBlurImage(((CustomBlurLayout) holder.getView(IdRes.custom_blur_layout)).getCoverView(), ((CustomBlurLayout) holder.getView(IdRes.custom_blur_layout)).getBlurView(), model.coverImgurl, DrawableIds.common_placeholder);
            holder.setText(IdRes.tv_desc, model.coverDecescription);
            holder.getView(IdRes.v_header).setOnClickListener(v -> {
                try {
                    if (ClickUtils.isFastClick()) return;

                    // With no link, the block's own identifiers and "special" are forwarded,
                    // together with the organisation id resolved from the model.
                    if (TextUtils.isEmpty(model.link)) {
                        String orgId = SchoolChecker.resolveOrgId(model);
                        // If shadowAdapter was never set, this throws; the catch below only logs
                        // it at info level and nothing opens.
                        Pair<HomePageBean.DataBean.PageDetailsBean, HomePlateAdapter.PlateStatus> pair = shadowAdapter.getFirstPlateItem();
                        AllTopicLearningActivity.start(mContext, model.pageDetailsUuid, model.cardId, model.name, model.updateType, model.orderBy, orgId, model.visibleSwitch, model.source, "special", pair.first, pair.second);
                    } else {
                        GroupNavigator.openLink(mContext, model.link, true);
                    }
                } catch (Exception e) {
                    LogTool.i(HomeNewTopicAdapter.class.getName(), e.toString());
                }
            });
        } else {
            holder.setVisible(IdRes.v_header, false);
            holder.setVisible(IdRes.topic_card_view, true);
            ((TopicCardView) holder.getView(IdRes.topic_card_view)).setTopics(model.getContents());
        }
    }
}
