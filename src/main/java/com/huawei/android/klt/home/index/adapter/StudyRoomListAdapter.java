/*
 * Binds study-room learning tasks into cards whose content depends on the task type: 1 is a
 * learning map, 3 an exam, 4 a course and 5 a certification, while other types get only the title,
 * a generic cover and the calendar control. convert loads the cover for every type but 5, calls
 * that type's bind method, then binds the calendar state. Because rows are recycled across types,
 * each bind method sets the visibility of the views other types use. Card and button taps are
 * debounced, tracked and sent to ExamCourseNavigator; team and calendar taps go to listeners set
 * from outside, and the calendar's owner reports back through updateCalendarState.
 */
package com.huawei.android.klt.home.index.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.TimeFormatUtils;
import app.learning.client.modules.home.CoverTypeIds;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.resources.LayoutIds;
import app.analytics.events.TrackingEvents;
import app.learning.client.modules.home.ViewIds;
import home.util.GroupNavigator;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;
import app.learning.client.modules.widget.progress.ProgressBarAnimation;
import app.learning.client.modules.widget.progress.ProgressDrawableFactory;
import app.klt.route.ExamCourseNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.StudyRoomBean;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;

import org.jetbrains.annotations.NotNull;

public class StudyRoomListAdapter extends BaseQuickAdapter<StudyRoomBean.DataBean.LearningTaskData, BaseViewHolder> {

    /**
     * Receives team-study taps from exam and course cards; while it is null a tap does nothing and
     * is not tracked.
     */
    public TeamListener mTeamListener;
    /**
     * Receives calendar taps as an item position; while it is null the taps are ignored.
     */
    public CalendarListener mCalendarListener;

    public StudyRoomListAdapter() {
        super(LayoutIds.home_list_item_study_room);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, StudyRoomBean.DataBean.LearningTaskData itemBanner) {
        // A null item returns before any view is touched.
        if (itemBanner == null) {
            return;
        }
        int type = itemBanner.type;
        int coverTypeIds;

        // Only exam and course cards show the team-study control, so only they get its click
        // handler.
        if (type == 3 || type == 4) {
            bindTeamClick(holder, itemBanner);
        }

        holder.setText(ViewIds.tv_title, itemBanner.taskName);


        // Certification cards take their cover from the comma-separated image list in
        // bindCoverImages instead, so they skip this load.
        if (type != 5) {
            // The type placeholder serves as both the loading and the error image, at a 300 by 170
            // dp target size.
            coverTypeIds = getCoverPlaceholder(type);
            ImageLoader.load((ImageView) holder.getView(ViewIds.iv_cover), itemBanner.image,
                coverTypeIds, coverTypeIds,
                DensityUtils.dpToPx(getContext(), 300.0F), DensityUtils.dpToPx(getContext(), 170.0F));
        }

        if (type == 3) {
            bindExamCard(holder, itemBanner);
        } else if (type == 4) {
            bindCourseCard(holder, itemBanner);
        } else if (type == 1) {
            bindMapCard(holder, itemBanner);
        } else if (type == 5) {
            bindCertifiedCard(holder, itemBanner);
        }
        // Runs for every type, including unknown ones, drawing from the item's appoint flag.
        bindCalendar(holder, itemBanner);
    }

    public final void bindTeamClick(@NotNull BaseViewHolder holder, StudyRoomBean.DataBean.LearningTaskData item) {
        TextView teamText = holder.findView(ViewIds.tv_team);
        if (teamText != null) {
            teamText.setOnClickListener(v -> {
                if (mTeamListener != null) {
                    // The tap is tracked only after the listener has handled it.
                    mTeamListener.onTeamClick(item);
                    EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_TEAM_STUDY.first, teamText);
                }
            });
        }
    }

    /**
     * progressStr must parse as an int, treated as a percentage. Parse failures are logged and the
     * progress views are cleared, since NumberFormatException is an
     * IllegalArgumentException.
     */
    public final void bindProgress(@NotNull BaseViewHolder holder, ProgressBar progressBar, String progressStr) {
        // Thresholds on the parsed value: 0 clears the drawable and skips the animation, 1 to 50
        // uses the low drawable, 51 to 99 the mid one and 100 or more the full one. For "75" the
        // mid drawable is set, the bar animates to 75 over 500 ms and the text is white.
        try {
            int progress = Integer.parseInt(progressStr);
            if (progress == 0) {
                progressBar.setProgressDrawableTiled(null);
                progressBar.setProgress(0);
            } else {
                if (progress <= 50) {
                    progressBar.setProgressDrawableTiled(ProgressDrawableFactory.getInstance().lowProgress(getContext()));
                } else if (progress < 100) {
                    progressBar.setProgressDrawableTiled(ProgressDrawableFactory.getInstance().midProgress(getContext()));
                } else {
                    progressBar.setProgressDrawableTiled(ProgressDrawableFactory.getInstance().fullProgress(getContext()));
                }
                ProgressBarAnimation animation = new ProgressBarAnimation(progressBar, progress);
                animation.setDuration(500L);
                progressBar.startAnimation(animation);
            }
            // The text shows progressStr as received, not the parsed int, inside the localized
            // progress format.
            holder.setText(ViewIds.tv_progress, String.format(getContext().getString(HomeStringIds.home_study_room_course_progress), progressStr));
            // Zero progress gets grey text and any other value white.
            if (progress == 0) {
                holder.setTextColor(ViewIds.tv_progress, Color.parseColor("#999999"));
            } else {
                holder.setTextColor(ViewIds.tv_progress, Color.parseColor("#FFFFFF"));
            }
        } catch (IllegalArgumentException e) {
            LogTool.i("StudyRoomListAdapter", e.getMessage());
            clearProgress(holder, progressBar);
        }
    }

    /**
     * Empties the bar and its text, so a recycled row shows no earlier card's progress.
     */
    private void clearProgress(@NotNull BaseViewHolder holder, ProgressBar progressBar) {
        // Stops any running progress animation first so it cannot move the bar again after the
        // reset.
        progressBar.clearAnimation();
        progressBar.setProgressDrawableTiled(null);
        progressBar.setProgress(0);
        holder.setText(ViewIds.tv_progress, "");
    }

    /**
     * Types 1, 3 and 4 have their own cover placeholders; every other type, including 5 and
     * unknown ones, gets the common placeholder.
     */
    public final int getCoverPlaceholder(int type) {
        if (type == 1) {
            return CoverTypeIds.common_cover_type_map;
        } else if (type == 3) {
            return CoverTypeIds.common_cover_type_exam;
        } else if (type == 4) {
            return CoverTypeIds.common_cover_type_course;
        } else {
            return DrawableIds.common_placeholder;
        }
    }


    /**
     * 更新日历添加状态
     *
     * @param isAdded  是否已添加
     * @param position item 位置
     */
    public void updateCalendarState(boolean isAdded, int position) {
        // Only the upper bound is checked: a negative position throws at getItem.
        if (position < getItemCount()) {
            // Changing appoint and notifying the row makes convert run again, and bindCalendar
            // then redraws the calendar control from the new flag.
            getItem(position).appoint = isAdded;
            notifyItemChanged(position);
        }
    }

    public final void bindCalendar(@NotNull BaseViewHolder holder, StudyRoomBean.DataBean.LearningTaskData itemBanner) {
        // findView gives null when the layout lacks a view, so each use below is guarded.
        ShapeLinearLayout calendarLayout = holder.findView(ViewIds.ll_add_calendar);
        TextView addCalendarText = holder.findView(ViewIds.tv_calendar);
        ImageView calendarIcon = holder.findView(ViewIds.iv_add_calendar);

        if (addCalendarText != null) {
            // Without the text view nothing is drawn; the layout and icon are optional inside
            // updateCalendarView.
            updateCalendarView(calendarLayout, addCalendarText, calendarIcon, itemBanner.appoint);
        }

        if (addCalendarText != null) {
            // A new listener is set on each bind, replacing the one from the row's previous item.
            addCalendarText.setOnClickListener(v -> {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                if (mCalendarListener != null) {
                    // The position is looked up from the item at tap time rather than captured
                    // when the row was bound.
                    mCalendarListener.onCalendarClick(getItemPosition(itemBanner));
                }
            });
        }
    }

    /**
     * 设置日历监听
     *
     * @param listener CalendarListener
     */
    public void setCalendarListener(CalendarListener listener) {
        // A null listener is ignored, so this cannot clear one already set.
        if (listener != null) {
            mCalendarListener = listener;
        }
    }

    /**
     * Reads image as a comma-separated list: the first entry is the card cover and the second the
     * 85 dp badge image. For "a,b" the cover loads a and the badge b; for "a" the badge is loaded
     * with an empty string and its placeholder.
     */
    public final void bindCoverImages(BaseViewHolder holder, StudyRoomBean.DataBean.LearningTaskData learningTaskData) {
        // With no image both views load their placeholders.
        String[] images = TextUtils.isEmpty(learningTaskData.image) ? new String[0] : learningTaskData.image.split(",");
        ImageView ivCover = holder.getView(ViewIds.iv_cover);
        ImageLoader.load(ivCover, images.length == 0 ? "" : images[0],
            DrawableIds.home_complex_card_bg,
            DrawableIds.home_complex_card_bg,
            DensityUtils.dpToPx(getContext(), 300.0F), DensityUtils.dpToPx(getContext(), 170.0F));

        ImageView ivCertifiedCover = holder.getView(ViewIds.iv_certified_cover);
        ImageLoader.load(ivCertifiedCover, images.length <= 1 ? "" : images[1],
            DrawableIds.home_complex_tag,
            DrawableIds.home_complex_tag,
            DensityUtils.dpToPx(getContext(), 85.0F), DensityUtils.dpToPx(getContext(), 85.0F));
    }

    /**
     * Binds a certification card: hides the map, study and team controls, makes the progress views
     * invisible rather than gone so they keep their space, and shows the continue button and badge
     * cover.
     */
    public final void bindCertifiedCard(BaseViewHolder holder, StudyRoomBean.DataBean.LearningTaskData item) {
        holder.setGone(ViewIds.iv_map_tag, true);
        holder.setGone(ViewIds.tv_go_to_study, true);
        holder.setGone(ViewIds.ll_team_study, true);
        holder.setVisible(ViewIds.tv_progress, false);
        holder.setVisible(ViewIds.progress_course, false);
        holder.setVisible(ViewIds.tv_progress_map, false);
        holder.setVisible(ViewIds.tv_continue_certified, true);
        holder.setVisible(ViewIds.iv_certified_cover, true);

        bindCoverImages(holder, item);

        holder.setText(ViewIds.tv_tag, getContext().getString(HomeStringIds.home_complex_approve_title));
        // Hides the calendar when applicationType is 1 or there is no end time, and shows it
        // otherwise.
        if (item.applicationType == 1 || TextUtils.isEmpty(item.endTime)) {
            holder.setGone(ViewIds.ll_add_calendar, true);
        } else {
            holder.setGone(ViewIds.ll_add_calendar, false);
        }
        // Uses the same condition as the calendar check: a dated item whose applicationType is not
        // 1 shows its formatted end time, any other shows the course_forever text, both inside the
        // deadline format.
        String date = item.applicationType != 1 && !TextUtils.isEmpty(item.endTime) ? TimeFormatUtils.formatEndTime(item.endTime) : getContext().getString(HomeStringIds.course_forever);
        holder.setText(ViewIds.tv_time, String.format(getContext().getString(HomeStringIds.center_deal_line), date));

        TextView continueCertified = holder.findView(ViewIds.tv_continue_certified);
        if (continueCertified != null) {
            // The button and the whole card open the same certification page and log the same
            // event.
            continueCertified.setOnClickListener(v -> {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_CONTINUE_CERTIFICATION.first, v);
                ExamCourseNavigator.openCertified(getContext(), item.relationId);
            });
        }

        View certifiedCard = holder.findView(ViewIds.sh_card);
        if (certifiedCard != null) {
            certifiedCard.setOnClickListener(v -> {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_CONTINUE_CERTIFICATION.first, v);
                ExamCourseNavigator.openCertified(getContext(), item.relationId);
            });
        }
    }

    /**
     * Binds a course card: team, progress and calendar controls shown; map, certification and
     * go-to-study views gone.
     */
    public final void bindCourseCard(@NotNull BaseViewHolder holder, StudyRoomBean.DataBean.LearningTaskData item) {
        holder.setGone(ViewIds.iv_map_tag, true);
        holder.setGone(ViewIds.tv_continue_certified, true);
        holder.setGone(ViewIds.iv_certified_cover, true);
        holder.setVisible(ViewIds.ll_team_study, true);
        holder.setGone(ViewIds.tv_go_to_study, true);
        holder.setGone(ViewIds.tv_progress_map, true);
        holder.setVisible(ViewIds.tv_progress, true);
        holder.setVisible(ViewIds.progress_course, true);
        holder.setVisible(ViewIds.ll_add_calendar, true);
        holder.setText(ViewIds.tv_tag, getContext().getString(HomeStringIds.course_tag));
        holder.setText(ViewIds.tv_right_btn, getContext().getString(HomeStringIds.course_status_resume_to_learn));
        holder.setText(ViewIds.tv_time,
            String.format(getContext().getString(HomeStringIds.center_course_end_date),
                TimeFormatUtils.formatEndTime(item.endTime)));

        // Read from itemView directly; bindProgress and clearProgress both use the bar without a
        // null check.
        ProgressBar progressBar = holder.itemView.findViewById(ViewIds.progress_course);
        // A null progress skips binding and clears the bar and text.
        if (item.progress != null) {
            bindProgress(holder, progressBar, item.progress);
        } else {
            clearProgress(holder, progressBar);
        }


        TextView goToStudyText = holder.findView(ViewIds.tv_go_to_study);
        if (goToStudyText != null) {
            // The study button and the card open the course with the same arguments, empty strings
            // in two slots, and differ only in the tracked event.
            goToStudyText.setOnClickListener(v -> {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_CONTINUE_STUDY.first, v);
                ExamCourseNavigator.openCourse(getContext(), item.courseResourceId, item.applicationType,
                    item.applicationId, "", item.relationId, "");
            });
        }

        View courseCard = holder.findView(ViewIds.sh_card);
        if (courseCard != null) {
            courseCard.setOnClickListener(v -> {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_RESOURCE_COVER_CLICK.first, v);
                ExamCourseNavigator.openCourse(getContext(), item.courseResourceId, item.applicationType,
                    item.applicationId, "", item.relationId, "");
            });
        }

    }

    /**
     * Binds an exam card: team and calendar shown; progress, map and certification views gone. The
     * end time uses the exam formatter, unlike the other card types.
     */
    public final void bindExamCard(@NotNull BaseViewHolder holder, StudyRoomBean.DataBean.LearningTaskData item) {
        holder.setText(ViewIds.tv_tag, getContext().getString(HomeStringIds.exam_tag));

        holder.setGone(ViewIds.tv_continue_certified, true);
        holder.setGone(ViewIds.iv_certified_cover, true);
        holder.setGone(ViewIds.tv_progress, true);
        holder.setGone(ViewIds.progress_course, true);
        holder.setGone(ViewIds.tv_progress_map, true);
        holder.setGone(ViewIds.iv_map_tag, true);
        holder.setVisible(ViewIds.ll_team_study, true);
        holder.setGone(ViewIds.tv_go_to_study, true);
        holder.setVisible(ViewIds.ll_add_calendar, true);

        holder.setText(ViewIds.tv_right_btn, getContext().getString(HomeStringIds.home_label_start_exam));
        holder.setText(ViewIds.tv_time, String.format(getContext().getString(HomeStringIds.center_deal_line),
            TimeFormatUtils.formatExamEndTime(item.endTime)));

        View examCard = holder.findView(ViewIds.sh_card);
        if (examCard != null) {
            examCard.setOnClickListener(v -> {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                // Here navigation runs before tracking, the reverse of the other card types.
                ExamCourseNavigator.openExam(getContext(), item.relationId);
                EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_RESOURCE_COVER_CLICK.first, v);
            });
        }

        // On this card tv_right_btn carries the start-exam label and opens the exam with its own
        // tracked event.
        TextView startExam = holder.findView(ViewIds.tv_right_btn);
        if (startExam != null) {
            startExam.setOnClickListener(v -> {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                ExamCourseNavigator.openExam(getContext(), item.relationId);
                EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_START_EXAM.first, v);
            });
        }
    }

    /**
     * Binds a map card: map tag, study button and map progress text shown; team, course progress
     * and certification views hidden.
     */
    public final void bindMapCard(@NotNull BaseViewHolder holder, StudyRoomBean.DataBean.LearningTaskData item) {
        holder.setVisible(ViewIds.iv_map_tag, true);
        holder.setVisible(ViewIds.tv_go_to_study, true);

        holder.setGone(ViewIds.tv_continue_certified, true);
        holder.setGone(ViewIds.iv_certified_cover, true);

        holder.setGone(ViewIds.ll_team_study, true);

        holder.setVisible(ViewIds.tv_progress, false);
        holder.setVisible(ViewIds.progress_course, false);
        holder.setVisible(ViewIds.tv_progress_map, true);

        holder.setVisible(ViewIds.ll_add_calendar, true);

        // Map type 2 shows a percentage and the others show completed/total steps. With mapType 2
        // and an empty stepPercentInt, the text is cleared.
        if (item.mapType == 2) {
            if (!TextUtils.isEmpty(item.stepPercentInt)) {
                holder.setText(ViewIds.tv_progress_map, String.format(getContext().getString(HomeStringIds.home_study_room_course_progress), item.stepPercentInt));
            } else {
                holder.setText(ViewIds.tv_progress_map, "");
            }
        } else {
            // With complishedCount 3 and stepCount 5 this is the level label, then "3/5", then the
            // point label, rendered as HTML so markup in those strings takes effect.
            String mapLevelProgress = getContext().getString(HomeStringIds.center_my_task_map_level) + item.complishedCount + "/" + item.stepCount + getContext().getString(HomeStringIds.center_my_task_map_level_point);
            holder.setText(ViewIds.tv_progress_map, Html.fromHtml(mapLevelProgress));
        }

        // The tag joins the learning-map label and the name GroupNavigator gives for mapType with
        // " | ".
        String mapTypeName = GroupNavigator.getMapLabel(getContext(), item.mapType);
        holder.setText(ViewIds.tv_tag, getContext().getString(HomeStringIds.home_learning_map) + " | " + mapTypeName);
        holder.setText(ViewIds.tv_time,
            String.format(getContext().getString(HomeStringIds.center_deal_line),
                TimeFormatUtils.formatEndTime(item.endTime)));

        // The study button and the card both open the map with relationId and mapType, differing
        // only in the tracked event.
        TextView goToStudy = holder.findView(ViewIds.tv_go_to_study);
        if (goToStudy != null) {
            goToStudy.setOnClickListener(v -> {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_CONTINUE_STUDY.first, v);
                ExamCourseNavigator.openMap(getContext(), item.relationId, item.mapType);
            });
        }

        View mapCard = holder.findView(ViewIds.sh_card);
        if (mapCard != null) {
            mapCard.setOnClickListener(v -> {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_RESOURCE_COVER_CLICK.first, v);
                ExamCourseNavigator.openMap(getContext(), item.relationId, item.mapType);
            });
        }

    }

    /**
     * A null listener is ignored, so an existing one stays in place.
     */
    public void setTeamListener(TeamListener listener) {
        if (listener != null) {
            mTeamListener = listener;
        }
    }

    /**
     * Switches the calendar control between two fixed looks for added and not added: the text and
     * its color always change, while the layout fill and icon change only when both of those views
     * exist.
     */
    public final void updateCalendarView(ShapeLinearLayout calendarLayout, TextView addCalendarText, ImageView calendarIcon,
        boolean isAdded) {
        if (isAdded) {
            addCalendarText.setText(getContext().getString(HomeStringIds.home_study_room_add_calendar_2));
            addCalendarText.setTextColor(Color.parseColor("#999999"));
            if (calendarLayout != null && calendarIcon != null) {
                calendarLayout.setFillColor(Color.parseColor("#EEEEEE"));
                calendarIcon.setImageResource(DrawableIds.home_study_add_calendar);
            }
        } else {
            addCalendarText.setText(getContext().getString(HomeStringIds.home_study_room_add_calendar));
            addCalendarText.setTextColor(Color.parseColor("#0D94FF"));
            if (calendarLayout != null && calendarIcon != null) {
                calendarLayout.setFillColor(Color.parseColor("#190D94FF"));
                calendarIcon.setImageResource(DrawableIds.home_study_add_calendar_normal);
            }
        }
    }

    /**
     * 团学点击的回调接口
     */
    public interface TeamListener {
        /**
         * 点击团学
         *
         * @param item 学习任务数据
         */
        void onTeamClick(StudyRoomBean.DataBean.LearningTaskData item);
    }

    /**
     * 日历点击回调接口
     */
    public interface CalendarListener {
        /**
         * 添加到系统日历
         *
         * @param position item 位置
         */
        void onCalendarClick(int position);
    }
}
