/*
 * Binds learning-map resource records (courses, courseware, exams, live sessions, links and
 * homework) into CourseExamCardView rows of a BaseQuickAdapter. For each record, convert builds
 * the tagged title, the cover, the background and the type tag, and then sends the record to a
 * per-type bind method that sets the time, progress and status views. A click first checks
 * isJoined: a joined user is routed through onItemClick to the matching screen, while anyone else
 * triggers a join-dialog event. The type is matched case-sensitively in the switches but
 * case-insensitively in getCardType and getTagName.
 */
package com.huawei.android.klt.center.studymap.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.shared.base.ui.span.TagSpan;
import app.klt.route.ExamCourseNavigator;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import app.resource.drawable.StringRes;
import app.center.ability.route.OpenHelper;
import app.center.ability.data.StringCallback;
import app.center.utils.CenterUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.center.bean.CheckPointResBean.DataBean;
import com.huawei.android.klt.center.bean.CheckPointResBean.DataBean.RecordsBean;
import com.huawei.android.klt.center.widget.CourseExamCardView;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 学习地图-关联资源列表
 */
public class MapLinkResourceAdapter extends BaseQuickAdapter<DataBean.RecordsBean, BaseViewHolder> {

    private static final String TAG = "MapLinkResourceAdapter";

    /**
     * Notified with the resource id before a link resource is opened.
     */
    public StringCallback listener;
    public String sourceId;
    /**
     * Read when a card is clicked, not when it is bound, so a click always uses the current value.
     */
    public boolean isJoined;

    public MapLinkResourceAdapter(boolean isJoined, String sourceId, List<DataBean.RecordsBean> list,
        StringCallback listener) {
        super(LayoutResIds.center_ability_recommendation_item, list);
        this.listener = listener;
        this.sourceId = sourceId;
        this.isJoined = isJoined;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RecordsBean item) {
        CourseExamCardView riv = holder.findView(Ids.learning_card_View);
        if (riv == null) {
            return;
        }
        riv.setSpannableTitle(buildTitle(item));
        riv.setCoverImage(item.imageUrl, getCardType(item), false);
        // Passes the layout position so that the card can vary its background by row.
        riv.setCardBackgroundColor(holder.getLayoutPosition());
        riv.setTagName(getTagName(item));
        // The tracking click is recorded whether or not the user has joined. Non-members only
        // cause a "showJoinMapDialog" event to be posted, and the resource is not opened.
        riv.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick("051205010204", v);
            if (isJoined) {
                onItemClick(item, v);
            } else {
                EventBusHelper.post(new EventBusData("showJoinMapDialog"));
            }
        });
        switch (item.resourceType) {
            case "课程":
            case "course":
            case "coursesoft":
                bindCourseCard(item, riv);
                break;
            case "考试":
            case "exam":
                bindExamCard(item, riv);
                break;
            case "live":
                bindLiveCard(item, riv);
                break;
            case "link":
                // Link cards have no bind method of their own: they always show the no-expiry text
                // and the progress value formatted into the shared course-progress string.
                riv.setTimeText(getContext().getString(StringRes.center_valid_time_forever));
                riv.setProgressText(
                    String.format(getContext().getResources().getString(StringRes.center_course_progress),
                        item.progress));
                break;
            case "homework":
                bindHomeworkCard(item, riv);
                break;
            default:
                break;
        }
    }

    /**
     * A dateStatus of 2 gives the ended text and 0 gives the start date; any other value gives the
     * deadline. Both dates are reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", so
     * "2020-05-01 08:00:00" becomes "2020-05-01".
     */
    public final String getTimeText(RecordsBean data) {
        if (2 == data.dateStatus) {
            return getContext().getString(StringRes.center_ended);
        }
        if (0 == data.dateStatus) {
            return String.format(getContext().getString(StringRes.center_start_date),
                CenterUtils.formatDateChina(data.startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        } else {
            return String.format(getContext().getString(StringRes.center_deal_line),
                CenterUtils.formatDateChina(data.endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }
    }

    /**
     * An examStatus of 2 shows the marking text with no score. Every other status formats the
     * score with CenterUtils.formatScore into the points string.
     */
    public final String getScoreText(RecordsBean data) {
        if (2 == data.examStatus) {
            return getContext().getResources().getString(StringRes.center_exam_marking);
        } else {
            return String.format(getContext().getString(StringRes.center_exam_points),
                CenterUtils.formatScore(getContext(), data.score));
        }
    }

    /**
     * Prefixes the title with a rounded tag span whose text and colours depend on mandatory,
     * orange for mandatory and blue otherwise. The background colours use the same hue with a 0x1A
     * alpha, about 10% opacity. If any step throws, the exception is logged and the builder is
     * returned as far as it was filled, which may be empty or hold only the tag.
     */
    public final SpannableStringBuilder buildTitle(RecordsBean data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            String tag;
            if (data.mandatory) {
                tag = getContext().getResources().getString(StringRes.center_must_study_t);
            } else {
                tag = getContext().getResources().getString(StringRes.center_must_study_f);
            }
            TagSpan tagSpan = new TagSpan(tag);
            tagSpan.setRadius(4);
            tagSpan.setTextColor(Color.parseColor(data.mandatory ? "#FA6400" : "#0D94FF"));
            tagSpan.setBackgroundColor(Color.parseColor(data.mandatory ? "#1AFA6400" : "#1A0D94FF"));
            tagSpan.setTextSize(10);
            tagSpan.setRightMargin(0);
            SpannableString spannableString = new SpannableString(tag);
            spannableString.setSpan(tagSpan, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            builder.append(new SpannableString(data.resourceTitle));
        } catch (Exception e) {
            LogTool.logException(TAG, e);
        }
        return builder;
    }

    /**
     * 资源类型对应的卡片类型
     */
    public final int getCardType(RecordsBean item) {
        String type = item.resourceType;
        if ("link".equalsIgnoreCase(type)) {
            return 7;
        } else if ("exam".equalsIgnoreCase(type) || TextUtils.equals("考试", item.resourceType)) {
            return 3;
        } else if ("live".equalsIgnoreCase(type)) {
            return 5;
        } else if ("course".equalsIgnoreCase(type)) {
            return 4;
        } else if ("coursesoft".equalsIgnoreCase(type)) {
            return 8;
        } else if ("homework".equalsIgnoreCase(type)) {
            return 9;
        }
        return 4;
    }

    /**
     * Gives the card tag text. Live records are split by liveStatus: the two ended states give the
     * ended text, the four listed pre-start or expired states give the not-started text, and any
     * other status gives the ongoing text. liveStatus must be non-null here because the String
     * switch dereferences it. Unmatched types fall back to the course tab text.
     */
    public final String getTagName(RecordsBean item) {
        if ("exam".equalsIgnoreCase(item.resourceType)) {
            return getContext().getResources().getString(StringRes.center_tab_exam);
        } else if ("live".equalsIgnoreCase(item.resourceType)) {
            switch (item.liveStatus) {
                case "expiredEnded":
                case "ended":
                    return getContext().getString(StringRes.center_live_status_ended);
                case "notStart":
                case "expiredDisplayable":
                case "expired":
                case "beginning":
                    return getContext().getString(StringRes.center_live_status_unstart);
                default:
                    break;
            }
            return getContext().getString(StringRes.center_live_status_ongoing);
        } else if ("link".equalsIgnoreCase(item.resourceType)) {
            return getContext().getResources().getString(StringRes.center_link);
        } else if ("coursesoft".equalsIgnoreCase(item.resourceType)) {
            return getContext().getResources().getString(StringRes.center_courseware);
        } else if ("course".equalsIgnoreCase(item.resourceType)) {
            return getContext().getResources().getString(StringRes.center_tab_course);
        } else if ("homework".equalsIgnoreCase(item.resourceType)) {
            return getContext().getResources().getString(StringRes.center_tab_operation);
        }
        return getContext().getResources().getString(StringRes.center_tab_course);

    }

    /**
     * Hides the pass or fail icon while the exam is being marked or when the score is the literal
     * "无". Otherwise the icon is shown.
     */
    public final int getStatusVisibility(RecordsBean data) {
        return 2 == data.examStatus || TextUtils.equals("无", data.score) ? View.GONE : View.VISIBLE;
    }

    public final void openCourse(String courseId) {
        OpenHelper.openCourseDetail(getContext(), courseId);
    }

    public final void openApplication(RecordsBean data) {
        ExamCourseNavigator.openApplication(getContext(), data.applicationId, data.applicationType,
            data.courseResourceId, data.status, "", sourceId);
    }

    public final void openLink(String linkUrl) {
        OpenHelper.open(getContext(), linkUrl);
    }

    public final void openLive(String liveId, boolean isOverdue, String imageUrl) {
        OpenHelper.openLiveMain(getContext(), liveId, isOverdue, imageUrl);
    }

    /**
     * Every type except link first posts "action_refresh_map_detail", before navigation begins.
     * The switch then matches resourceType exactly, so unknown or differently cased types only
     * send that event.
     */
    public final void onItemClick(RecordsBean data, View view) {
        if (!"link".equalsIgnoreCase(data.resourceType)) {
            EventBusHelper.post(new EventBusData("action_refresh_map_detail"));
        }

        switch (data.resourceType) {
            case "考试":
            case "exam":
                ExamCourseNavigator.openExam(getContext(), data.resourceId);
                break;
            case "课程":
            case "course":
            case "coursesoft":
                // A non-zero applicationType sends course-like records to the application route,
                // which carries sourceId. Otherwise the course detail opens by courseResourceId,
                // not by resourceId.
                if (data.applicationType != 0) {
                    openApplication(data);
                } else {
                    openCourse(data.courseResourceId);
                }
                break;
            case "live":
                EventTracker.getInstance().trackClick("0512060303", view);
                // hasReplay is passed as the overdue flag for the live screen.
                openLive(data.resourceId, data.hasReplay, data.imageUrl);
                break;
            case "link":
                // The listener hears about the link before the tracking click is recorded and
                // before the URL is opened.
                if (listener != null) {
                    listener.onResult(data.resourceId);
                }
                EventTracker.getInstance().trackClick("0512060304", view);
                openLink(data.linkUrl);
                break;
            case "homework":
                // 跳转到作业
                if (data.status != null && data.status.equals("1")) {
                    OpenHelper.openHomework(getContext(), data.resourceId,
                        data.homeworkStatus != null && data.homeworkStatus.equals("1"));
                } else {
                    OpenHelper.openHomework(getContext(), data.resourceId, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定课程
     */
    public final void bindCourseCard(RecordsBean item, CourseExamCardView riv) {
        riv.setProgressText(String.format(getContext().getResources().getString(StringRes.center_course_progress),
            item.progress));
        riv.setStatusImgVisibility(View.GONE);
        riv.setStatusResource(0);
        riv.setTagVisibility(View.GONE);
        riv.setLivingVisibility(View.GONE);
        if (TextUtils.isEmpty(item.endTime)) {
            riv.setTimeText(getContext().getString(StringRes.center_valid_time_forever));
        } else {
            riv.setTimeText(String.format(getContext().getString(StringRes.center_deal_line),
                CenterUtils.formatDate(item.endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        }
    }

    /**
     * 绑定考试
     */
    public final void bindExamCard(RecordsBean item, CourseExamCardView riv) {
        riv.setTagVisibility(View.GONE);
        riv.setLivingVisibility(View.GONE);
        riv.setStatusImgVisibility(getStatusVisibility(item));
        // A pass value of 0 selects the fail icon, and any other value selects the pass icon.
        // getStatusVisibility decides whether the icon is visible at all.
        riv.setStatusResource(item.pass == 0 ? DrawableIds.common_fail_line : DrawableIds.common_pass_line);
        riv.setTimeText(getTimeText(item));
        riv.setProgressText(getScoreText(item));
    }

    /**
     * 绑定直播
     */
    public final void bindLiveCard(RecordsBean item, CourseExamCardView riv) {
        riv.setProgressText(String.format(getContext().getResources().getString(StringRes.center_course_progress),
            item.progress));
        riv.setStatusImgVisibility(View.GONE);
        riv.setStatusResource(0);
        if (item.hasReplay) {
            riv.setTagVisibility(View.VISIBLE);
            riv.setTagRec(DrawableIds.center_card_video_play);
        } else {
            riv.setTagVisibility(View.GONE);
        }
        if (item.liveStatus.equals("ended") || item.liveStatus.equals("expiredEnded")) {
            riv.setTimeText(CenterUtils.formatDuration(getContext(), item.liveDuration));
            riv.setLivingVisibility(View.GONE);
        } else if (item.isLiving()) {
            // liveDuration is parsed as whole seconds and turned into minutes. For example, "2400"
            // gives 40, which is above 30, so the start time is shown as "MM-dd HH:mm"; "1200"
            // gives 20, so the formatted duration goes into the living-time text. If parsing
            // fails, the message is logged and the time text is not set.
            riv.setLivingAnimation(true);
            riv.setTagFillColor(Color.parseColor("#FA6400"));
            riv.setLivingVisibility(View.VISIBLE);
            try {
                int durationMinute = Integer.parseInt(item.liveDuration) / 60;
                if (durationMinute > 30) {
                    riv.setTimeText(
                        CenterUtils.formatDateChina(item.startTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                } else {
                    riv.setTimeText(
                        String.format(getContext().getResources().getString(StringRes.center_live_living_time),
                            CenterUtils.formatDuration(getContext(), item.liveDuration)));
                }
            } catch (Exception e) {
                LogTool.logMessage("exception:" + e.getMessage());
            }
        } else if (item.isLiveNotStart()) {
            // A live session that has not started shows the living indicator without animation,
            // together with its start time.
            riv.setLivingAnimation(false);
            riv.setLivingVisibility(View.VISIBLE);
            riv.setTimeText(
                String.format(getContext().getResources().getString(StringRes.center_live_start_time),
                    CenterUtils.formatDateChina(item.startTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm")));
        } else {
            riv.setLivingVisibility(View.GONE);
            riv.setTimeText(getContext().getResources().getString(StringRes.center_valid_time_forever));
        }
    }

    /**
     * 绑定作业
     */
    public final void bindHomeworkCard(RecordsBean item, CourseExamCardView riv) {
        riv.setStatusImgVisibility(View.GONE);
        riv.setStatusResource(0);
        riv.setTagVisibility(View.GONE);
        riv.setLivingVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.status)) {
            if (item.status.equals("0")) {
                riv.setProgressText(getContext().getResources().getString(StringRes.center_map_homework_not_submitted));
            } else if (item.status.equals("1")) {
                riv.setProgressText(getContext().getResources().getString(StringRes.center_map_homework_submitted));
            }
        }
        riv.setTimeText(
            String.format(getContext().getString(StringRes.center_end_date),
                CenterUtils.formatDate(item.endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
    }

    public static class MapResourceViewHolder extends RecyclerView.ViewHolder {
        protected MapResourceViewHolder() {
            super(null);
        }
    }

    /**
     * Stores the new membership state and rebinds all rows.
     */
    public void setJoined(boolean joined) {
        isJoined = joined;
        notifyDataSetChanged();
    }
}
