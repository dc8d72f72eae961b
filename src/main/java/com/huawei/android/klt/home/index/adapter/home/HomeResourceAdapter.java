/*
 * Lays out up to six resource cards in one row and fills each card according to its content type.
 * bindItem hides all six card cells and takes at most the first six contents of the page detail.
 * For each item it shows one cell, sets the cell's width and calls bindCardByType, which picks a
 * static binder from the Chinese or "LIVE" type string. Each static binder sets the card's status
 * label, cover, title, a count line and a bottom-left text, then installs a click listener that
 * ignores fast repeat taps and opens the matching screen. The binders are public static and read
 * no adapter state.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.ResourceCardView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页资源的页面Adapter
 */

public class HomeResourceAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {


    public HomeResourceAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    /**
     * Status mapping: "ongoing" gives the ongoing label, an accent color, a seen count from
     * participant and state 0. "ended" gives the ended label, the default color, the same seen
     * count and state 1. Any other value, null included, gives the not-started label, a
     * reservation count from numberOfReservations and state 2.
     */
    public static void bindLiveCard(Context context, ResourceCardView view,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean entity) {
        // The card's default overlay color is kept unless the live session is ongoing.
        int accentColor = view.defaultOverlayColor;
        String livingStatus;
        String count;
        // 直播状态: 0 进行中, 1 已结束, 2 未开始
        int livingState;
        if (TextUtils.equals(entity.status, "ongoing")) {
            livingStatus = context.getString(HomeStringIds.home_live_status_ongoing);
            accentColor = Color.parseColor("#FA6400");
            count = String.format(context.getString(HomeStringIds.home_card_seen_count),
                GroupNavigator.formatCount(entity.participant));
            livingState = 0;
        } else if (TextUtils.equals(entity.status, "ended")) {
            livingStatus = context.getString(HomeStringIds.home_live_status_ended);
            count = String.format(context.getString(HomeStringIds.home_card_seen_count),
                GroupNavigator.formatCount(entity.participant));
            livingState = 1;
        } else {
            livingStatus = context.getString(HomeStringIds.home_live_status_unstart);
            count = String.format(context.getString(HomeStringIds.home_card_reserved_count),
                GroupNavigator.formatCount(entity.numberOfReservations));
            livingState = 2;
        }
        view.setHeadVisible(false);
        view.setAuthorName(entity.owner);
        view.setCoverDefault(entity.imageUrl);
        view.setStatus(livingStatus, accentColor);
        view.setLivingState(livingState);
        view.setCardTitleText(entity.name);
        view.setViewCountText(count);
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.LEARNING_RESOURCES_CARD_CLICK.first, v);
            try {
                // Global lives open their own watchUrl directly; all others go through the in-app
                // live route built from the item id.
                if (entity.isGlobalLive()) {
                    ExamCourseNavigator.openWatchUrl(context, entity.watchUrl);
                } else {
                    String watchUrl = "ui://klt.live/LiveMainActivity?id=" + entity.id;
                    // Ended lives get rePlay=1 appended to the route.
                    if (TextUtils.equals(entity.status, "ended")) {
                        watchUrl = watchUrl + "&rePlay=1";
                    }
                    // The cover is URL-encoded as UTF-8 so characters such as & or ? cannot break
                    // the query string, and a null cover becomes empty. An encoding exception is
                    // caught by the same handler as navigation errors.
                    watchUrl = watchUrl + "&cover="
                        + URLEncoder.encode(entity.cover == null ? "" : entity.cover, "UTF-8");
                    Router.getInstance().navigate(context, watchUrl);
                }
            } catch (Exception e) {
                LogTool.logError(HomeResourceAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    public static void bindCardByType(Context context, ResourceCardView card,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean entity, int position) {
        // The background is set by index before the switch, so every type gets it, unknown types
        // included.
        card.setCardBackgroundColor(position);
        // entity.type must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (entity.type) {
            case "课程":
                bindCourseCard(context, card, entity);
                break;
            case "直播":
            case "直播课堂":
            // Three type spellings all lead to the live card.
            case "LIVE":
                bindLiveCard(context, card, entity);
                break;
            case "考试":
                bindExamCardDetail(context, card, entity);
                break;
            case "专题":
                // Topic, circle and activity cards are bound with a null extra listener, so a tap
                // only navigates and records no analytics click.
                bindTopicCard(context, card, entity, null);
                break;
            case "圈子":
                bindCircleCard(context, card, entity, null);
                break;
            case "活动":
                bindActivityCard(context, card, entity, null);
                break;
            case "班级":
                bindClassCard(context, card, entity);
                break;
            default:
                // Unrecognized types get a neutral card with no status and no click action.
                bindEmptyCard(card, entity);
                break;
        }
    }

    /**
     * The circle card uses a blurred cover, takes its member count from viewCount and clears the
     * author text. A non-null clickListener runs before the circle screen opens.
     */
    public static void bindCircleCard(Context context, ResourceCardView view,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean data, View.OnClickListener clickListener) {
        view.setHeadVisible(false);
        view.setStatusDefault(context.getString(HomeStringIds.social_tag));
        view.setBlurCoverDefault(data.cover);
        view.setCardTitleText(data.name == null ? "" : data.name);
        view.setMemberCountText(data.viewCount);
        view.setAuthorName("");
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            ExamCourseNavigator.openCircle(context, data.id);
        });
    }

    /**
     * The topic card shows the department as author and takes its order count from viewCount; the
     * optional listener runs before the topic opens.
     */
    public static void bindTopicCard(Context context, ResourceCardView view,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean data, View.OnClickListener clickListener) {
        view.setHeadVisible(false);
        view.setStatusDefault(context.getString(HomeStringIds.topic_tag));
        view.setCoverDefault(data.cover);
        view.setCardTitleText(data.name == null ? "" : data.name);
        view.setAuthorName(data.deptName);
        view.setOrderCountText(data.viewCount);
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            ExamCourseNavigator.openTopic(context, data.id);
        });
    }

    /**
     * Status "2" is ongoing, with the accent color and the end date; any other status besides "1"
     * counts as finished and shows the end date. Every date is formatted as yyyy-MM-dd.
     */
    public static void bindActivityCard(Context context, ResourceCardView view,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean data, View.OnClickListener clickListener) {
        String tag;
        int color;
        String leftBottom;
        // Status "1" is not started; the label shows the start time, formatted from startTime.
        if (TextUtils.equals(data.status, "1")) {
            tag = context.getString(HomeStringIds.home_state_not_start);
            color = view.defaultOverlayColor;
            leftBottom = context.getString(HomeStringIds.course_start_time,
                DateUtils.formatDate(data.startTime, "yyyy-MM-dd"));
        } else if (TextUtils.equals(data.status, "2")) {
            tag = context.getString(HomeStringIds.home_state_ongoing);
            color = Color.parseColor("#FA6400");
            leftBottom = context.getString(HomeStringIds.course_end_time,
                DateUtils.formatDate(data.endTime, "yyyy-MM-dd"));
        } else {
            tag = context.getString(HomeStringIds.home_state_finish);
            color = view.defaultOverlayColor;
            leftBottom = context.getString(HomeStringIds.course_end_time,
                DateUtils.formatDate(data.endTime, "yyyy-MM-dd"));
        }
        view.setHeadVisible(false);
        view.setStatus(tag, color);
        view.setCoverDefault(data.cover);
        view.setCardTitleText(data.name == null ? "" : data.name);
        view.setEnrollmentCountText(data.enrollmentsNum);
        view.setAuthorName(leftBottom);
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            // The activity opens with null as its third argument.
            ExamCourseNavigator.openActivity(context, data.id, null);
        });
    }

    /**
     * Class status: "published" counts as not started and shows the start date; "publishing"
     * counts as ongoing, with the accent color and the living animation; anything else counts as
     * ended. The bottom text defaults to the end date and is replaced only in the published case.
     */
    public static void bindClassCard(Context context, ResourceCardView view,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean data) {
        String tag;
        int color = view.defaultOverlayColor;
        boolean showLiveAnimation = false;
        String leftBottom = context.getString(HomeStringIds.course_end_time,
            DateUtils.formatDate(data.endTime, "yyyy-MM-dd"));
        if (TextUtils.equals(data.status, "published")) {
            tag = context.getString(HomeStringIds.home_class_status_unstart);
            leftBottom = context.getString(HomeStringIds.course_start_time,
                DateUtils.formatDate(data.startTime, "yyyy-MM-dd"));
        } else if (TextUtils.equals(data.status, "publishing")) {
            tag = context.getString(HomeStringIds.home_class_status_ongoing);
            color = Color.parseColor("#FA6400");
            showLiveAnimation = true;
        } else {
            tag = context.getString(HomeStringIds.home_class_status_ended);
        }
        view.setHeadVisible(false);
        view.setStatus(tag, color);
        // The animation drawable is always set, but setLivingVisible shows it only for ongoing
        // classes.
        view.showLivingAnimation(DrawableIds.home_class_left_icon);
        view.setLivingVisible(showLiveAnimation);
        view.setCoverDefault(data.imageUrl);
        view.setCardTitleText(data.name);
        view.setAuthorName(leftBottom);
        view.setEnrolledCountText(data.participant);
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.LEARNING_RESOURCES_CARD_CLICK.first, v);
            ExamCourseNavigator.openClass(context, data.id);
        });
    }

    /**
     * The course card shows price info, an end date line, and a purchase or study count whose free
     * flag comes from GroupNavigator.isFree applied to the price.
     */
    public static void bindCourseCard(Context context, ResourceCardView view,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean data) {
        view.setHeadVisible(false);
        view.setPriceInfo(data.price, data.actualPrice);
        // An empty endTime fills the end-time string with "" instead of being passed to the date
        // formatter.
        view.setAuthorName(context.getString(HomeStringIds.course_end_time, TextUtils.isEmpty(data.endTime) ? "" :
            DateUtils.formatDate(data.endTime, "yyyy-MM-dd")));
        view.setStatusDefault(context.getString(HomeStringIds.course_tag));
        view.setCoverDefault(data.imageUrl);
        view.setCardTitleText(data.name);
        view.setPurchaseOrStudyCount(data.participant, data.purchaseCount, GroupNavigator.isFree(data.price));
        view.setVipStatusVisible(data.existMember);
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackClick(TrackingEvents.LEARNING_RESOURCES_CARD_CLICK.first, v);
            try {
                GroupNavigator.openCourse(context, "1",
                    data.id, "", data.courseResourceId, data.applicationType, data.status,
                    data.applicationRelationId);
            } catch (Exception e) {
                LogTool.logError(HomeCourseAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * Binds a neutral card: a transparent status color and empty count text.
     */
    public static void bindEmptyCard(ResourceCardView view,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean data) {
        view.setHeadVisible(false);
        view.setStatus(null, Color.parseColor("#00000000"));
        view.setCoverDefault(data.cover);
        view.setCardTitleText(data.name == null ? "" : data.name);
        view.setViewCountPlain("");
        view.setAuthorName(data.deptName);
        // Clearing the listener removes any click action left on this recycled view from an
        // earlier bind.
        view.setOnClickListener(null);
    }


    /**
     * The exam card takes its tested count from participant and sets its title as plain text,
     * unlike the recommend exam card.
     */
    public static void bindExamCardDetail(Context context, ResourceCardView view,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean entity) {
        view.setHeadVisible(false);
        view.setStatusDefault(context.getString(HomeStringIds.home_label_exams));
        view.setCoverDefault(entity.imageUrl);
        view.setCardTitleText(entity.name == null ? "" : entity.name);
        view.setAuthorName(entity.deptName);
        view.setTestedCountText(entity.participant);
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackClick(TrackingEvents.LEARNING_RESOURCES_CARD_CLICK.first, v);
            try {
                ExamCourseNavigator.openExam(context, entity.id);
            } catch (Exception e) {
                LogTool.logError(HomeResourceAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    @Override
    public int getRawCount() {
        // The whole page detail binds as a single row.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_resource;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item,
        int position, int realPosition) {
        List<ResourceCardView> cards = new ArrayList<>();
        cards.add(holder.getView(IdRes.card_cell_1));
        cards.add(holder.getView(IdRes.card_cell_2));
        cards.add(holder.getView(IdRes.card_cell_3));
        cards.add(holder.getView(IdRes.card_cell_4));
        cards.add(holder.getView(IdRes.card_cell_5));
        cards.add(holder.getView(IdRes.card_cell_6));
        // Hiding all six cells first means cells beyond the current item count never keep content
        // from an earlier bind.
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setVisibility(View.GONE);
        }
        List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> resourceList = item.getContents();
        // Caps the list at six, one item per cell. For example, 8 contents show the first 6, and 3
        // contents fill cells 1 to 3 while cells 4 to 6 stay GONE. subList returns a view backed
        // by the original list.
        if (resourceList.size() >= 6) {
            resourceList = resourceList.subList(0, 6);
        }
        for (int i = 0; i < resourceList.size(); i++) {
            cards.get(i).setVisibility(View.VISIBLE);
            applyCardWidth(context, cards.get(i));
            // Index i is passed as the position, so the card background depends on the cell index,
            // 0 to 5.
            bindCardByType(context, cards.get(i), resourceList.get(i), i);
        }
    }

    /**
     * Sets a fixed 320dp width, converted to pixels with dpToPx; the view must already have layout
     * params, which it has once it is inflated in the holder's layout.
     */
    public final void applyCardWidth(Context context, ResourceCardView view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = dpToPx(context, 320f);
        view.setLayoutParams(lp);
    }
}
