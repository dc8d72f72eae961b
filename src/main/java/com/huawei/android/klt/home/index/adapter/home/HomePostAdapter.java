/*
 * Binds resource items into KnowledgeCardView cards and fills in the label overlay, title, view
 * counts, cover, author avatar and name. A label appears only when postValueLabels has an entry
 * for the item's resourceType; that entry's value is mapped through PostType to the label title. A
 * click is ignored if it is a fast repeat. Otherwise it logs an event that depends on isRecommend
 * and opens the course detail with a plate module id. That id comes from the shadow adapter's
 * first plate when a shadow adapter is set, otherwise from pageDetails.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.analytics.EventTracker;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.vendor.android.learning.home.R;
import app.analytics.events.TrackingEvents;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean.PostValueLabelBean;
import com.huawei.android.klt.home.data.bean.PostType;
import com.huawei.android.klt.home.index.ui.home.widget.KnowledgeCardView;

import java.util.List;

/**
 * 资源适配器
 */
public class HomePostAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {
    private List<PostValueLabelBean> postValueLabels;
    private HomeShadowAdapter shadowAdapter;
    private HomePageBean.DataBean.PageDetailsBean pageDetails;
    /**
     * Chooses which of the two click events is tracked.
     */
    private final boolean isRecommend;

    public HomePostAdapter(boolean isRecommend, boolean limit) {
        this.isRecommend = isRecommend;
        // Stores the limit flag in the inherited limitEnabled field.
        limitEnabled = limit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_knowledge;
    }

    @Override
    public int getRawCount() {
        return 3;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean.ContentsBean item, int position, int size) {
        KnowledgeCardView knowledgeCardView = holder.getView(R.id.card_knowledge);
        //状态
        int color = ContextCompat.getColor(context, R.color.host_white);
        // Without a matching label, the overlay is fully transparent and no label text is shown.
        int overLayColor = Color.parseColor("#00000000");
        String label = null;
        PostValueLabelBean findBean = PostValueLabelBean.findBean(postValueLabels, item.resourceType);
        // A matched label switches to the card's own default overlay color and shows the PostType
        // title.
        if (findBean != null) {
            overLayColor = knowledgeCardView.defaultOverlayColor;
            PostType postType = PostType.findType(findBean.value);
            label = postType.getTitle();
        }
        knowledgeCardView.setStatusDetail(color, overLayColor, label);
        //内容
        knowledgeCardView.setTitle(item.name);
        //底部
        knowledgeCardView.setCardBackgroundColor(position);
        knowledgeCardView.setViewCount(item.viewCount);
        knowledgeCardView.setHeadViewCount(item.viewCount);
        knowledgeCardView.setCoverImage(item.cover);
        knowledgeCardView.setHeadIcon(item.avatar);
        knowledgeCardView.setAuthor(item.author);
        knowledgeCardView.setOnClickListener(v -> {
            // Repeated fast clicks are dropped before any tracking or navigation.
            if (ClickUtils.isFastClick()) return;
            if (isRecommend) {
                EventTracker.getInstance().trackEvent(TrackingEvents.POST_CARD_CLICK.first, v);
            } else {
                EventTracker.getInstance().trackEvent(TrackingEvents.POST_CARD_MORE_CARD_CLICK.first, v);
            }
            HomePageBean.DataBean.PageDetailsBean plateItem = pageDetails;
            // The shadow adapter takes precedence over pageDetails; with neither, plateId is null.
            if (shadowAdapter != null) {
                plateItem = (HomePageBean.DataBean.PageDetailsBean) shadowAdapter.getFirstPlateItem().first;
            }
            String plateId = plateItem == null ? null : plateItem.moduleId;
            ExamCourseNavigator.openCourseDetail(v.getContext(), item.id, plateId);
        });
    }

    public void setShadowAdapter(HomeShadowAdapter shadowAdapter) {
        this.shadowAdapter = shadowAdapter;
    }

    public void setPageDetails(HomePageBean.DataBean.PageDetailsBean pageDetails) {
        this.pageDetails = pageDetails;
    }

    public void setPostValueLabels(List<PostValueLabelBean> postValueLabels) {
        this.postValueLabels = postValueLabels;
    }
}
