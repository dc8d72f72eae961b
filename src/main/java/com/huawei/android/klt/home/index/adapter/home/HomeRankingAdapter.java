/*
 * Binds ranking cards, where each item is a whole list of ranking entries shown in one fixed-size
 * RankingCardView, and the position selects the title and background. With the default rank type
 * the titles come from string resources; otherwise they come from pageDetails, and an api value is
 * passed for each card. A card click goes to onItemClick: "more" opens RankingDetailsActivity with
 * the ranking configuration, and "item" opens that entry through openRankingItem. pageDetails must
 * be set before binding, and the shadow adapter must be set before item clicks.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.android.klt.analytics.EventTracker;
import app.klt.route.ExamCourseNavigator;
import app.host.shared.base.ui.web.util.JsCallbacks;
import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.vendor.android.learning.home.R;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.RankingBean;
import com.huawei.android.klt.home.data.bean.RankingSourceType;
import com.huawei.android.klt.home.index.ui.home.activity.RankingDetailsActivity;
import com.huawei.android.klt.home.index.ui.home.widget.RankingCardView;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜Adapter
 */
public class HomeRankingAdapter extends HomeBaseAdapter<List<RankingBean.Data>> {
    private HomePageBean.DataBean.PageDetailsBean pageDetails;
    private HomeShadowAdapter shadowAdapter;

    public HomeRankingAdapter() {
    }

    /**
     * Stores the view type and the dashboard name in the inherited viewType and tag fields.
     */
    public HomeRankingAdapter(int viewType, String dashboardName) {
        this.viewType = viewType;
        this.tag = dashboardName;
    }

    @Override
    public int getRawCount() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_ranking_page;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, List<RankingBean.Data> item, int position, int size) {
        // Each card is forced to 320 by 298 dp, whatever size the layout declares.
        holder.rootView.getLayoutParams().width = dpToPx(context, 320);
        holder.rootView.getLayoutParams().height = dpToPx(context, 298);

        RankingCardView rankingCardView = holder.getView(R.id.ranking_card_view);
        // pageDetails is read without a null check, so setPageDetails must be called before
        // binding.
        RankingSourceType rankingSourceType = pageDetails.getRankType();
        String rankingName = null;
        String apiInterface = null;
        // Position 0 falls to the default case: latest courses with its own background; 1 is hot
        // courses and 2 is hot knowledge.
        switch (position) {
            case 1:
                rankingName = context.getString(R.string.home_ranking_hot_course_top20);
                rankingCardView.setRankingBg(Color.parseColor("#EBF7FF"));
                break;
            case 2:
                rankingName = context.getString(R.string.home_ranking_hot_knowledge_top20);
                rankingCardView.setRankingBg(Color.parseColor("#F7F5FF"));
                break;
            default:
                rankingName = context.getString(R.string.home_ranking_latest_course_top20);
                rankingCardView.setRankingBg(Color.parseColor("#FFF5F1"));
                break;
        }
        if (rankingSourceType != RankingSourceType.DEFAULT) {
            // Custom rankings take names and APIs from pageDetails. Position 0 gets rankingName1
            // and api1, 1 gets rankingName2 and api2, and 2 or higher gets rankingName3 and api3.
            // The background from the switch is kept.
            rankingName = position == 1 ? pageDetails.rankingName2 : position == 2 ? pageDetails.rankingName3 : pageDetails.rankingName1;
            apiInterface = position == 0 ? pageDetails.api1 : position == 1 ? pageDetails.api2 : pageDetails.api3;
        }
        rankingCardView.setRankingData(rankingName, position, item, rankingSourceType, apiInterface);
        RankingSourceType finalRankingSourceType = rankingSourceType;
        // The lambda captures this bind's position and item, so clicks report the card as it was
        // bound.
        rankingCardView.setCardClickListener((v, source, itemBean, rankType) -> onItemClick(context, item, pageDetails, finalRankingSourceType, shadowAdapter, v, source, itemBean, position));
    }

    private static void onItemClick(Context context, List<RankingBean.Data> item, HomePageBean.DataBean.PageDetailsBean pageDetails, RankingSourceType rankingSourceType, HomeShadowAdapter shadowAdapter, View v, String source, RankingBean.Data itemBean, int position) {
        if (ClickUtils.isFastClick()) return;
        // "more" opens the detail page; "item" opens a single entry; any other source is ignored.
        if ("more".equals(source)) {
            if (position == 0) {
                EventTracker.getInstance().trackEvent(TrackingEvents.HOT_RANK_LATEST_COURSES_MORE_CLICK.first, v);
            } else if (position == 1) {
                EventTracker.getInstance().trackEvent(TrackingEvents.HOT_RANK_HOT_COURSES_MORE_CLICK.first, v);
            } else if (position == 2) {
                EventTracker.getInstance().trackEvent(TrackingEvents.HOT_RANK_HOT_KNOWLEDGE_MORE_CLICK.first, v);
            }
            // 打开排行榜详情页
            Intent intent = new Intent(context, RankingDetailsActivity.class);
            intent.putExtra("ranking_type", position);

            // A fresh bean carries only the ranking fields into the Intent, so the rest of
            // pageDetails is not passed along.
            HomePageBean.DataBean.PageDetailsBean detailsBean = new HomePageBean.DataBean.PageDetailsBean();
            detailsBean.api1 = pageDetails.api1;
            detailsBean.api2 = pageDetails.api2;
            detailsBean.api3 = pageDetails.api3;
            detailsBean.morePageOrder = pageDetails.morePageOrder;
            detailsBean.sourceType = pageDetails.sourceType;
            detailsBean.rankingName1 = pageDetails.rankingName1;
            detailsBean.rankingName2 = pageDetails.rankingName2;
            detailsBean.rankingName3 = pageDetails.rankingName3;
            intent.putExtra("ranking_bean", detailsBean);

            // Custom rankings pass the first plate and its PlateStatus. Default rankings pass the
            // bound list itself, and the cast requires the list instance to be Serializable.
            if (pageDetails.getRankType() != RankingSourceType.DEFAULT) {
                // Dereferences shadowAdapter, so it must be set for custom rankings.
                Pair<HomePageBean.DataBean.PageDetailsBean, HomePlateAdapter.PlateStatus> pair = shadowAdapter.getFirstPlateItem();
                intent.putExtra("ranking_plate_item", pair.first);
                intent.putExtra("ranking_plate_status", pair.second);
            } else intent.putExtra("ranking_list_data", (Serializable) item);

            context.startActivity(intent);
        } else if ("item".equals(source)) {
            EventTracker.getInstance().trackEvent(TrackingEvents.HOT_RANK_CARD_CLICK.first, v);
            // 处理排行榜Item点击事件，
            // 如果是默认排行榜，排行榜位置0、1是课程详情，其余是知识详情
            // 如果是自定义排行榜，打开文档链接或帖子详情
            boolean isCourse = position == 0 || position == 1;
            // shadowAdapter is dereferenced for both ranking types, so an item click needs it set.
            openRankingItem(context, isCourse, rankingSourceType, itemBean, (HomePageBean.DataBean.PageDetailsBean) shadowAdapter.getFirstPlateItem().first);
        }
    }

    /**
     * Custom rankings open a documentation page when the entry type is 1000, and otherwise the
     * course detail with the plate's module id. Default rankings open a course resource through
     * GroupNavigator when isCourse is true, and otherwise the knowledge detail route with the
     * entry id. Navigation exceptions in the default branch are logged and swallowed.
     */
    public static void openRankingItem(Context context, boolean isCourse, RankingSourceType rankingSourceType, RankingBean.Data itemBean, HomePageBean.DataBean.PageDetailsBean plateItem) {
        if (rankingSourceType != RankingSourceType.DEFAULT) {
            if (itemBean.type == 1000) {
                // The page path uses "zh" for a Chinese UI and "en" for every other language,
                // followed by the entry's nid.
                String language = LanguageUtils.isChineseLanguage() ? "zh" : "en";
                String href = String.format("https://docs.vendor.example/enterprise/%s/doc/%s", language, itemBean.nid);
                JsCallbacks.openUrl(context, href, false, false);
            } else {
                String plateId = plateItem == null ? null : plateItem.moduleId;
                ExamCourseNavigator.openCourseDetail(context, itemBean.id, plateId);
            }
        } else {
            if (isCourse) {
                try {
                    GroupNavigator.openResource(context, "1", itemBean.id, "", itemBean.courseResourceId, itemBean.applicationType, itemBean.status, itemBean.applicationRelationId);
                } catch (Exception e) {
                    LogTool.logError(HomeCourseAdapter.class.getSimpleName(), e.getMessage());
                }
            } else {
                try {
                    Router.getInstance().navigate(context, "ui://klt.knowledge/findDetail?IdKey=" + itemBean.id);
                } catch (Exception e) {
                    LogTool.logError(HomeRankingAdapter.class.getSimpleName(), e.getMessage());
                }
            }
        }
    }

    /**
     * Must be called before binding, since bindItem and onItemClick read it directly.
     */
    public void setPageDetails(HomePageBean.DataBean.PageDetailsBean pageDetails) {
        this.pageDetails = pageDetails;
    }

    /**
     * Supplies the first plate and its state for item clicks and for custom ranking detail pages.
     */
    public void setShadowAdapter(HomeShadowAdapter shadowAdapter) {
        this.shadowAdapter = shadowAdapter;
    }
}
