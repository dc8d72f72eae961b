/*
 * A home-page card cell that fills a ResourceCardView from one content item and wires the cell's
 * click to tracking and navigation. bindItem resets the card, sizes it when allItem is set and
 * tints it by position, then bindByType dispatches on the item's type string to one binder per
 * kind. Each local binder sets cover, title, status and counts on the card and installs a click
 * listener on this cell that drops fast repeat clicks, reports the click through reportClick, then
 * opens the matching screen. allItem is read during bindItem and cardType when a click is
 * reported, so allItem must be set before binding.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.common.module.base.home.R;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.adapter.home.HomeCourseAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeResourceAdapter;

import java.net.URLEncoder;

/**
 * Each bind through a local binder replaces this cell's click listener, so a reused cell navigates
 * for the last item bound to it.
 */
public class TopicCellViewNew extends BaseCardViewNew {

    /**
     * When true, bindItem overrides the card's layout width to MATCH_PARENT and height to 100dp;
     * when false the size from the layout file is kept.
     */
    public boolean allItem = false;
    /**
     * Selects the tracking event in reportClick: "special" sends the topic card click and
     * "studyResource" the learning resource click; any other value, including null, reports
     * nothing.
     */
    public String cardType = "special";

    public TopicCellViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    @Override
    public int dpToPx(float dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_topic_card_cell_view;
    }

    public void setAllItem(boolean allItem) {
        this.allItem = allItem;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * GroupNavigator.prepare and resetContent run before any setter, so the binders start from the
     * card's reset state; returns this so callers can chain the call.
     */
    public TopicCellViewNew bindItem(int position, HomePageBean.DataBean.PageDetailsBean.ContentsBean item) {
        GroupNavigator.prepare(item);
        ResourceCardView cardView = findViewById(R.id.topic_cell_card_view);
        cardView.resetContent();
        if (allItem) {
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = dpToPx(100);
            cardView.setLayoutParams(layoutParams);
        }

        // The list position is handed to the card, which picks the background from it.
        cardView.setCardBackgroundColor(position);
        bindByType(item, cardView);

        return this;
    }

    /**
     * Uses the first element of the tracking event pair as the event id and passes the clicked
     * view along with it.
     */
    public final void reportClick(View view) {
        if (TextUtils.equals(cardType, "special")) {
            EventTracker.getInstance().trackClick(TrackingEvents.TOPIC_CARD_CLICK.first, view);
        } else if (TextUtils.equals(cardType, "studyResource")) {
            EventTracker.getInstance().trackClick(TrackingEvents.LEARNING_RESOURCES_CARD_CLICK.first, view);
        }
    }

    public final void bindByType(HomePageBean.DataBean.PageDetailsBean.ContentsBean item, ResourceCardView mCardView) {
        // A null type is mapped to an empty string because switching on a null String throws
        // NullPointerException; the empty string then falls to the default empty card.
        switch (item.type == null ? "" : item.type) {
            // Numeric codes and escaped text labels are both accepted for the same kind, e.g. "4",
            // "LIVE" and two escaped labels all reach bindLiveCard.
            case "1":
            case "\u8bfe\u7a0b":
                bindCourseCard(item, mCardView);
                break;
            case "2":
            case "\u8003\u8bd5":
                bindExamCard(item, mCardView);
                break;
            case "5":
            case "\u73ed\u7ea7":
                bindClassCard(item, mCardView);
                break;
            case "4":
            case "\u76f4\u64ad":
            case "\u76f4\u64ad\u8bfe\u5802":
            case "LIVE":
                bindLiveCard(item, mCardView);
                break;
            case "15":
                // reportClick is passed as a callback so the adapter binders report clicks with
                // this cell's cardType.
                HomeResourceAdapter.bindCircleCard(mCardView.getContext(), mCardView, item, this::reportClick);
                break;
            case "16":
                HomeResourceAdapter.bindActivityCard(mCardView.getContext(), mCardView, item, this::reportClick);
                break;
            case "17":
            case "\u4e13\u9898":
                HomeResourceAdapter.bindTopicCard(mCardView.getContext(), mCardView, item, this::reportClick);
                break;
            default:
                // Any unrecognized type, such as "3" or an empty string, is shown as an empty
                // card.
                HomeResourceAdapter.bindEmptyCard(mCardView, item);
                break;
        }
    }

    /**
     * Class status drives the card: "published" shows not started with the start date,
     * "publishing" shows ongoing with the living indicator and the parsed overlay colour, and any
     * other value, including null, shows ended with the end date.
     */
    public final void bindClassCard(HomePageBean.DataBean.PageDetailsBean.ContentsBean item, ResourceCardView mCardView) {
        int defaultBackgroundColor = defaultOverlayColor;
        // The end-date label is the default and is replaced only in the "published" branch.
        String leftTime = getContext().getString(HomeStringIds.course_end_time, DateUtils.format(item.endTime, "yyyy-MM-dd"));
        String status;
        boolean isLiving;
        if (TextUtils.equals(item.status, "published")) {
            isLiving = false;
            status = getContext().getString(HomeStringIds.home_class_status_unstart);
            leftTime = getContext().getString(HomeStringIds.course_start_time, DateUtils.format(item.startTime, "yyyy-MM-dd"));
        } else if (TextUtils.equals(item.status, "publishing")) {
            isLiving = true;
            defaultBackgroundColor = Color.parseColor("#FA6400");
            status = getContext().getString(HomeStringIds.home_class_status_ongoing);
        } else {
            isLiving = false;
            status = getContext().getString(HomeStringIds.home_class_status_ended);
        }
        mCardView.setHeadVisible(false);
        mCardView.setStatus(status, defaultBackgroundColor);
        // The class icon is set on every bind, while setLivingVisible alone decides whether it
        // shows.
        mCardView.showLivingAnimation(DrawableIds.home_class_left_icon);
        mCardView.setLivingVisible(isLiving);
        mCardView.setCoverDefault(item.cover);
        mCardView.setCardTitleText(item.name);
        mCardView.setAuthorName(leftTime);
        mCardView.setEnrolledCountText(item.viewCount);
        setOnClickListener(v -> {
            // A click that ClickUtils flags as a fast repeat returns before tracking, so one tap
            // is neither reported nor navigated twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            reportClick(v);
            ExamCourseNavigator.openClass(getContext(), item.id);
        });
    }

    public final void bindCourseCard(HomePageBean.DataBean.PageDetailsBean.ContentsBean item, final ResourceCardView mCardView) {
        mCardView.setHeadVisible(false);
        mCardView.setPriceInfo(item.price, item.actualPrice);
        // An empty endTime is not formatted, so the end-time label gets a blank date instead.
        String endTime = TextUtils.isEmpty(item.endTime) ? "" : DateUtils.format(item.endTime, "yyyy-MM-dd");
        mCardView.setAuthorName(getContext().getString(HomeStringIds.course_end_time, endTime));
        mCardView.setStatusDefault(getContext().getString(HomeStringIds.course_tag));
        mCardView.setCoverDefault(item.cover);
        mCardView.setCardTitleText(item.name);
        // Whether purchase or study count is shown depends on GroupNavigator.checkPrice for the
        // item's price.
        mCardView.setPurchaseOrStudyCount(item.viewCount, item.purchaseCount, GroupNavigator.checkPrice(item.price));
        mCardView.setVipStatusVisible(item.existMember);
        setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            reportClick(v);
            try {
                // Any exception from opening the course is caught and logged under the
                // HomeCourseAdapter tag, so a bad item cannot crash the click handler.
                GroupNavigator.openCourse(getContext(), "1", item.id, "",
                        item.courseResourceId, item.applicationType, item.status, item.applicationRelationId);
            } catch (Exception e) {
                LogTool.error(HomeCourseAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    public final void bindExamCard(HomePageBean.DataBean.PageDetailsBean.ContentsBean item, ResourceCardView mCardView) {
        mCardView.setHeadVisible(false);
        mCardView.setStatusDefault(getContext().getString(HomeStringIds.home_label_exams));
        mCardView.setCoverDefault(item.cover);
        // A null exam name is shown as an empty title.
        mCardView.setCardTitleText(item.name == null ? "" : item.name);
        mCardView.setAuthorName(item.deptName);
        mCardView.setTestedCountText(item.viewCount);
        setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            reportClick(v);
            ExamCourseNavigator.openExam(getContext(), item.id);
        });
    }

    /**
     * Live status picks state, label and count source: "ongoing" gives state 0 with viewCount,
     * "ended" gives 1 with replayViewCount, and anything else, including null, gives 2 with
     * reservationCount under the reserved label.
     */
    public final void bindLiveCard(HomePageBean.DataBean.PageDetailsBean.ContentsBean item, ResourceCardView mCardView) {
        String status;
        String countText;
        int livingState;
        int defaultBackgroundColor = defaultOverlayColor;
        if (TextUtils.equals(item.status, "ongoing")) {
            livingState = 0;
            defaultBackgroundColor = Color.parseColor("#FA6400");
            status = getContext().getString(HomeStringIds.home_live_status_ongoing);
            countText = String.format(getContext().getString(HomeStringIds.home_card_seen_count),
                    GroupNavigator.formatCount(item.viewCount));
        } else if (TextUtils.equals(item.status, "ended")) {
            livingState = 1;
            status = getContext().getString(HomeStringIds.home_live_status_ended);
            countText = String.format(getContext().getString(HomeStringIds.home_card_seen_count),
                    GroupNavigator.formatCount(item.replayViewCount));
        } else {
            livingState = 2;
            status = getContext().getString(HomeStringIds.home_live_status_unstart);
            countText = String.format(getContext().getString(HomeStringIds.home_card_reserved_count),
                    GroupNavigator.formatCount(item.reservationCount));
        }
        mCardView.setHeadVisible(false);
        mCardView.setAuthorName(item.author);
        mCardView.setCoverDefault(item.cover);
        mCardView.setStatus(status, defaultBackgroundColor);
        mCardView.setLivingState(livingState);
        mCardView.setCardTitleText(item.name);
        mCardView.setViewCountText(countText);

        setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            reportClick(v);
            try {
                if (item.isGlobalLive()) {
                    ExamCourseNavigator.openUrl(getContext(), item.watchUrl);
                } else {
                    String liveId = item.id;
                    // ended lives open in replay mode
                    String url = "ui://klt.live/LiveMainActivity?id=" +
                            liveId +
                            (TextUtils.equals(item.status, "ended") ?
                                    "&rePlay=1&cover=" + URLEncoder.encode(item.cover != null ? item.cover : "", "UTF-8") :
                                    "&cover=" + URLEncoder.encode(item.cover != null ? item.cover : "", "UTF-8"));
                    Router.getInstance().open(getContext(), url);
                }
            } catch (Exception e) {
                // URLEncoder.encode declares a checked exception, and it and any routing failure
                // are logged here instead of thrown.
                LogTool.error(TopicCellViewNew.class.getSimpleName(), e.getMessage());
            }
        });
    }
}
