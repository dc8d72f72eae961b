/*
 * Renders search and category result cards into one item layout that holds a resource card and a
 * knowledge card. bindItem hides both cards, resets the resource card, and then picks a binder
 * from bean.type. Each binder shows its own card again, fills the fields for that type, and sets a
 * click listener. Every listener ignores fast repeat taps before opening the matching screen.
 * Several binders call reportClick before navigating. The default binder removes the listener
 * instead.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.http.common.AppConfig;
import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import app.analytics.events.ColorResources;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import app.common.android.base.home.index.util.ExamVoucherNavigator;
import home.util.GroupNavigator;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryBean;
import com.huawei.android.klt.home.index.ui.home.widget.KnowledgeCardView;
import com.huawei.android.klt.home.index.ui.home.widget.ResourceCardView;

import java.net.URLEncoder;

import org.jetbrains.annotations.NotNull;

/**
 * Items come from SearchAndCategoryBean.Card, and the numeric type field decides which binder and
 * which card view each row uses.
 */
public class HomeFilterSearchAdapter extends HomeBaseAdapter<SearchAndCategoryBean.Card> {
    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public int getLayoutId() {
        return LayoutRes.home_search_item;
    }

    public void setPosition(int position) {
    }

    /**
     * Holders are recycled, so both cards are hidden and the resource card is reset on every bind,
     * before dispatch, whatever the type.
     */
    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public void bindItem(Context context, @NonNull HomeBaseAdapter.ViewHolder holder, SearchAndCategoryBean.Card bean, int position, int count) {
        holder.setVisible(IdRes.resource_card, false);
        holder.setVisible(IdRes.knowledge_card, false);
        ResourceCardView cardView = holder.getView(IdRes.resource_card);
        KnowledgeCardView knowledgeCardView = holder.getView(IdRes.knowledge_card);
        cardView.resetContent();
        // Types 1 and 10 share the course binder, and only type 3 uses the knowledge card. Any
        // type not listed, such as 6, 11 to 14, 0 or 19, falls to the default binder.
        switch (bean.type) {
            case 1:
            case 10:
                bindCourseCard(context, holder, bean, position, cardView);
                return;
            case 2:
                bindExamCard(context, holder, bean, position, cardView);
                return;
            case 3:
                bindKnowledgeCard(context, holder, bean, position, knowledgeCardView);
                return;
            case 4:
                bindLiveCard(context, holder, bean, position, cardView);
                return;
            case 5:
                bindClassCard(context, holder, bean, position, cardView);
                return;
            case 7:
                bindMivoVexCard(context, holder, bean, position, cardView);
                return;
            case 8:
                bindComplexCard(context, holder, bean, position, cardView);
                return;
            case 9:
                bindExamVoucherCard(context, holder, bean, position, cardView);
                return;
            case 15:
                bindSocialCard(context, holder, bean, position, cardView);
                return;
            case 16:
                bindActivityCard(context, holder, bean, position, cardView);
                return;
            case 17:
                bindTopicCard(context, holder, bean, position, cardView);
                return;
            case 18:
                bindPackageCard(context, holder, bean, position, cardView);
                return;
            default:
                bindDefaultCard(holder, bean, position, cardView);
                return;
        }
    }

    /**
     * This binder is static and uses no Context, so it fills only fields that need no string
     * resources. It removes the item's click listener, so a recycled holder cannot keep the
     * previous card's navigation.
     */
    public static void bindDefaultCard(@NotNull HomeBaseAdapter.ViewHolder holder, SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        // Passing a null text with a fully transparent ARGB colour leaves this card without a
        // visible status label.
        cardView.setStatus(null, Color.parseColor("#00000000"));
        cardView.setCoverDefault(bean.cover);
        cardView.setCardTitle(Html.fromHtml(bean.name == null ? "" : bean.name));
        cardView.setAuthorName(bean.deptName);
        // The view count is set to an empty string rather than left as it was.
        cardView.setViewCountPlain("");
        holder.itemView.setOnClickListener(null);
    }

    /**
     * Fills only the card's fields for a live item. The holder's visibility and the click listener
     * are set by bindLiveCard, which calls this.
     */
    public final void bindLiveInfo(Context context, SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        // The default overlay colour is kept for every state except ongoing, which switches to
        // orange.
        int color = cardView.defaultOverlayColor;
        beforeBindLive();
        // bean.status must be non-null here, because hashCode is called on it directly.
        String liveStatus = bean.status;
        // string switch on the live status: 0 ongoing, 1 ended, -1 anything else
        char c = '\uffff';
        // The hash check only narrows the choice, and equals decides. A string that only shares a
        // hash therefore still ends with c left at its initial value.
        int hashCode = liveStatus.hashCode();
        if (hashCode != -1318566021) {
            if (hashCode == 96651962 && liveStatus.equals("ended")) {
                c = 1;
            }
        } else if (liveStatus.equals("ongoing")) {
            c = 0;
        }
        String text;
        String countText;
        // The value 1 is kept only on the ended path. Ongoing sets 0 and every other status sets
        // 2, and the result goes to setLivingState.
        int status = 1;
        if (c == 0) {
            text = context.getString(HomeStringIds.home_live_status_ongoing);
            color = Color.parseColor("#FA6400");
            countText = String.format(context.getString(HomeStringIds.home_card_seen_count), GroupNavigator.formatCount(bean.viewCount));
            status = 0;
        } else if (c != 1) {
            text = context.getString(HomeStringIds.home_live_status_unstart);
            countText = String.format(context.getString(HomeStringIds.home_card_reserved_count), GroupNavigator.formatCount(bean.viewCount));
            status = 2;
        } else {
            text = context.getString(HomeStringIds.home_live_status_ended);
            // Ended lives count replayViewCount, not viewCount.
            countText = String.format(context.getString(HomeStringIds.home_card_seen_count), GroupNavigator.formatCount(bean.replayViewCount));
        }
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setAuthorName(bean.author);
        cardView.setCoverDefault(bean.cover);
        cardView.setStatus(text, color);
        cardView.setLivingState(status);
        cardView.setCardTitle(Html.fromHtml(bean.name));
        cardView.setViewCountText(countText);
    }

    /**
     * A social card shows a blurred cover, takes its member count from viewCount and shows an
     * empty author. Its click opens the item by id without a tracking call.
     */
    public final void bindSocialCard(Context context, @NotNull HomeBaseAdapter.ViewHolder holder, SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setStatusDefault(context.getString(HomeStringIds.social_tag));
        cardView.setBlurCoverDefault(bean.cover);
        // A null name becomes an empty title instead of being passed to Html.fromHtml.
        String stringHtml = bean.name == null ? "" : bean.name;
        cardView.setCardTitle(Html.fromHtml(stringHtml));
        cardView.setMemberCountText(bean.viewCount);
        cardView.setAuthorName("");
        // ClickUtils.isFastClick returning true drops the tap, so a quick double tap opens only
        // one screen.
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            ExamCourseNavigator.openSocial(context, bean.id);
        });
    }

    /**
     * Both the card fields and the click action are delegated to HomeAllPackageAdapter's static
     * helpers. This binder only makes the resource card visible.
     */
    public final void bindPackageCard(Context context, @NotNull HomeBaseAdapter.ViewHolder holder, SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        HomeAllPackageAdapter.bindSearchCard(context, position, cardView, bean);
        HomeAllPackageAdapter.bindClickAction(context, holder.itemView, bean.id, null);
    }

    /**
     * Topic cards take their author line from deptName and their order count from viewCount. The
     * click opens the topic by id without a tracking call.
     */
    public final void bindTopicCard(Context context, @NotNull HomeBaseAdapter.ViewHolder holder, SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setStatusDefault(context.getString(HomeStringIds.topic_tag));
        cardView.setCoverDefault(bean.cover);
        String stringHtml = bean.name == null ? "" : bean.name;
        cardView.setCardTitle(Html.fromHtml(stringHtml));
        cardView.setAuthorName(bean.deptName);
        cardView.setOrderCountText(bean.viewCount);
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            ExamCourseNavigator.openTopic(context, bean.id);
        });
    }

    /**
     * Exam voucher cards show both prices and a purchased count. The click reports the tap and
     * then opens the voucher by id.
     */
    public final void bindExamVoucherCard(final Context context, @NotNull HomeBaseAdapter.ViewHolder holder, final SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setPriceInfo(bean.price, bean.actualPrice);
        cardView.setStatusDefault(context.getString(HomeStringIds.home_exam_vouchers));
        cardView.setCoverDefault(bean.cover);
        cardView.setCardTitle(Html.fromHtml(bean.name));
        cardView.setPurchasedCountText(bean.purchaseCount);
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The try covers both the report and the navigation, so an exception from either is
            // logged instead of leaving the click handler. The log tag is HomeCourseAdapter's
            // simple name.
            try {
                reportClick(view);
                ExamVoucherNavigator.openExamVoucher(context, bean.id);
            } catch (Exception e) {
                LogTool.error(HomeCourseAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * Course cards use the author line for an end date formatted as yyyy-MM-dd. They also show a
     * VIP mark when existMember is set.
     */
    public final void bindCourseCard(final Context context, @NotNull HomeBaseAdapter.ViewHolder holder, SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setPriceInfo(bean.price, bean.actualPrice);
        // An empty or null endTime is not formatted. The course_end_time string is filled with ""
        // instead.
        cardView.setAuthorName(context.getString(HomeStringIds.course_end_time, TextUtils.isEmpty(bean.endTime) ? "" : DateUtils.formatDate(bean.endTime, "yyyy-MM-dd")));
        cardView.setStatusDefault(context.getString(HomeStringIds.course_tag));
        cardView.setCoverDefault(bean.cover);
        cardView.setCardTitle(Html.fromHtml(bean.name));
        // The card receives the study count, the purchase count and the formatted price together,
        // and chooses what to show from them.
        cardView.setPurchaseOrStudyCount(bean.viewCount, bean.purchaseCount, GroupNavigator.formatPrice(bean.price));
        cardView.setVipStatusVisible(bean.existMember);
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                reportClick(view);
                GroupNavigator.openCourse(context, "1", bean.id, "", bean.courseResourceId, bean.applicationType, bean.status, bean.applicationRelationId);
            } catch (Exception e) {
                LogTool.error(HomeCourseAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * Complex cards draw their cover from iconBackgroundUrl and their icon from iconCoverUrl, each
     * with a drawable fallback. The count line uses home_complex_approve_count with the formatted
     * viewCount.
     */
    public final void bindComplexCard(final Context context, @NotNull HomeBaseAdapter.ViewHolder holder, final SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setCardTitle(Html.fromHtml(bean.name));
        cardView.setCoverImage(bean.iconBackgroundUrl, DrawableIds.home_complex_card_bg);
        cardView.setComplexIcon(bean.iconCoverUrl, DrawableIds.home_complex_tag);
        cardView.setStatusDefault(context.getString(HomeStringIds.home_complex_approve_title));
        cardView.setViewCountText(context.getString(HomeStringIds.home_complex_approve_count, GroupNavigator.formatCount(bean.viewCount)));
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                reportClick(view);
                ExamCourseNavigator.openComplex(context, bean.id);
            } catch (Exception e) {
                LogTool.error(HomeCourseAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * Class cards map "published" to not started with the start date, and "publishing" to ongoing
     * in orange with the living mark shown. Any other status maps to ended with the end date.
     * bean.status must be non-null, because hashCode is called on it.
     */
    public final void bindClassCard(final Context context, @NotNull HomeBaseAdapter.ViewHolder holder, final SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        int color = cardView.defaultOverlayColor;
        // The end-date text is the default. Only the "published" branch replaces it with the start
        // date.
        String dateText = context.getString(HomeStringIds.course_end_time, DateUtils.formatDate(bean.endTime, "yyyy-MM-dd"));
        String classStatus = bean.status;
        // string switch on the class status: 0 published, 1 publishing, -1 anything else
        char c = '\uffff';
        int hashCode = classStatus.hashCode();
        if (hashCode != 1447404014) {
            if (hashCode == 1919855731 && classStatus.equals("publishing")) {
                c = 1;
            }
        } else if (classStatus.equals("published")) {
            c = 0;
        }
        String text;
        boolean living;
        if (c == 0) {
            text = context.getString(HomeStringIds.home_class_status_unstart);
            dateText = context.getString(HomeStringIds.course_start_time, DateUtils.formatDate(bean.startTime, "yyyy-MM-dd"));
            living = false;
        } else if (c == 1) {
            text = context.getString(HomeStringIds.home_class_status_ongoing);
            color = Color.parseColor("#FA6400");
            living = true;
        } else {
            text = context.getString(HomeStringIds.home_class_status_ended);
            living = false;
        }
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setHeadVisible(false);
        cardView.setStatus(text, color);
        // The animation drawable is set for every class card, and setLivingVisible then shows it
        // only in the publishing case.
        cardView.showLivingAnimation(DrawableIds.home_class_left_icon);
        cardView.setLivingVisible(living);
        cardView.setCoverDefault(bean.cover);
        cardView.setCardTitle(Html.fromHtml(bean.name));
        cardView.setAuthorName(dateText);
        cardView.setEnrolledCountText(bean.viewCount);
        // This listener has no try, so an exception from reportClick or openClass is not caught
        // here.
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            reportClick(view);
            ExamCourseNavigator.openClass(context, bean.id);
        });
    }

    /**
     * Exam cards show deptName as author and viewCount as the tested count. The click reports the
     * tap and then opens the exam by id.
     */
    public final void bindExamCard(final Context context, @NotNull HomeBaseAdapter.ViewHolder holder, SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setStatusDefault(context.getString(HomeStringIds.home_label_exams));
        cardView.setCoverDefault(bean.cover);
        cardView.setAuthorName(bean.deptName);
        cardView.setCardTitle(Html.fromHtml(bean.name));
        cardView.setTestedCountText(bean.viewCount);
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                reportClick(view);
                ExamCourseNavigator.openExam(context, bean.id);
            } catch (Exception e) {
                LogTool.error(HomeFilterSearchAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * Status "1" means not started and "2" means ongoing. Any other value is shown as finished,
     * including null, because TextUtils.equals accepts null. For example, status "3" shows
     * home_state_finish with the end date.
     */
    public final void bindActivityCard(Context context, @NotNull HomeBaseAdapter.ViewHolder holder, SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        int color;
        holder.setVisible(IdRes.resource_card, true);
        String text;
        String dateText;
        if (TextUtils.equals(bean.status, "1")) {
            text = context.getString(HomeStringIds.home_state_not_start);
            color = cardView.defaultOverlayColor;
            // The not-started label is built from startTime.
            dateText = context.getString(HomeStringIds.course_start_time, DateUtils.formatDate(bean.startTime, "yyyy-MM-dd"));
        } else if (TextUtils.equals(bean.status, "2")) {
            text = context.getString(HomeStringIds.home_state_ongoing);
            color = Color.parseColor("#FA6400");
            dateText = context.getString(HomeStringIds.course_end_time, DateUtils.formatDate(bean.endTime, "yyyy-MM-dd"));
        } else {
            text = context.getString(HomeStringIds.home_state_finish);
            color = cardView.defaultOverlayColor;
            dateText = context.getString(HomeStringIds.course_end_time, DateUtils.formatDate(bean.endTime, "yyyy-MM-dd"));
        }
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setStatus(text, color);
        cardView.setCoverDefault(bean.cover);
        cardView.setCardTitle(Html.fromHtml(bean.name == null ? "" : bean.name));
        // Activity cards count enrollmentsNum, not viewCount.
        cardView.setEnrollmentCountText(bean.enrollmentsNum);
        cardView.setAuthorName(dateText);
        // The click opens the activity detail by id with null as the last argument, and makes no
        // tracking call.
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            ExamCourseNavigator.openActivityDetail(context, bean.id, null);
        });
    }

    /**
     * This is the only binder that uses the knowledge card instead of the resource card. It sets
     * viewCount on both the body and the header counter.
     */
    public final void bindKnowledgeCard(final Context context, @NotNull HomeBaseAdapter.ViewHolder holder, final SearchAndCategoryBean.Card bean, int position, KnowledgeCardView cardView) {
        holder.setVisible(IdRes.knowledge_card, true);
        cardView.setStatus(ContextCompat.getColor(context, ColorResources.host_white), context.getString(HomeStringIds.home_label_knowledge));
        cardView.setSpannedTitle(Html.fromHtml(bean.name));
        cardView.setCardBackgroundColor(position);
        cardView.setViewCount(bean.viewCount);
        cardView.setHeadViewCount(bean.viewCount);
        cardView.setCoverImage(bean.cover);
        cardView.setHeadIcon(bean.avatar);
        cardView.setAuthor(bean.author);
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                reportClick(view);
                // The id is appended to the route string as it is, without URL encoding.
                Router.getInstance().open(context, "ui://klt.knowledge/findDetail?IdKey=" + bean.id);
            } catch (Exception e) {
                LogTool.error("HomeFilterSearchAdapter", e.getMessage());
            }
        });
    }

    public final void bindLiveCard(final Context context, @NotNull HomeBaseAdapter.ViewHolder holder, SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        bindLiveInfo(context, bean, position, cardView);
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                reportClick(view);
                if (bean.isGlobalLive()) {
                    ExamCourseNavigator.openGlobalLive(context, bean.watchUrl);
                    return;
                }
                // A null cover is encoded as an empty string. The checked encoding exception from
                // URLEncoder is caught by the catch below.
                String cover = URLEncoder.encode(bean.cover == null ? "" : bean.cover, "UTF-8");
                String url = "ui://klt.live/LiveMainActivity?id=" + bean.id + "&rePlay=" + bean.status.contains("end")
                        + "&cover=" + cover;
                Router.getInstance().open(context, url);
            } catch (Exception e) {
                LogTool.error(HomeFilterSearchAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * Learning map cards show the end date through setCardTitleText and a study count from
     * viewCount. The click passes mapType along with the id.
     */
    public final void bindMivoVexCard(final Context context, @NotNull HomeBaseAdapter.ViewHolder holder, final SearchAndCategoryBean.Card bean, int position, ResourceCardView cardView) {
        holder.setVisible(IdRes.resource_card, true);
        String cover = bean.cover;
        // relative cover paths are resolved against the image base url
        String routerPath = !TextUtils.isEmpty(cover) && !bean.cover.startsWith("http") ? AppConfig.getImageBaseUrl() + bean.cover : cover;
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setStatusDefault(context.getString(HomeStringIds.home_learning_map));
        cardView.setLivingVisible(false);
        cardView.setCoverImage(routerPath, DrawableIds.home_learning_map_item_icon);
        cardView.setCardTitle(Html.fromHtml(bean.name));
        cardView.setCardTitleText(DateUtils.formatDate(bean.endTime, "yyyy-MM-dd"));
        cardView.setViewCountText(context.getString(HomeStringIds.home_card_study_count, GroupNavigator.formatCount(bean.viewCount)));
        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                reportClick(view);
                ExamCourseNavigator.openMivoVex(context, bean.id, bean.mapType);
            } catch (Exception e) {
                LogTool.error(HomeFilterSearchAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    public final void beforeBindLive() {
    }

    /**
     * Sends SEARCH_CARD_CLICK with the tapped view. Every binder that calls this does so before it
     * navigates.
     */
    public final void reportClick(View view) {
        EventTracker.getInstance().track(TrackingEvents.SEARCH_CARD_CLICK.first, view);
    }
}
