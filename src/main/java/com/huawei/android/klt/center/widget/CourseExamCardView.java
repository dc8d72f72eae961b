/*
 * Card for one task record, built from chained setters that each look up a child of the inflated
 * layout and change its text, image, visibility or listener. Callers such as MyTaskCardView set
 * the title, tag, time, colour, progress and cover from a MyTaskRecord. setCoverImage and
 * setCertificationView pick a placeholder by type and load images into the blur layout's cover and
 * blur views. setCardClickListener sends a click to a navigation target chosen by record type and
 * then reports a tracking code. No state lives in fields, so a later setter on the same child
 * simply overwrites an earlier one.
 */
package com.huawei.android.klt.center.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resource.drawable.DrawableIds;
import app.resource.drawable.Ids;
import app.shared.lib.core.center.ImageResIds;
import app.resource.drawable.LayoutResIds;
import app.resource.drawable.StringRes;
import app.center.utils.CenterUtils;
import app.center.ability.route.OpenHelper;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ImageSaveUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.core.utils.TimeFormatUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.klt.route.ExamCourseNavigator;
import app.ui.display.ColorPalette;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.center.ability.activity.AbilityJobDetailsActivity;
import com.huawei.android.klt.center.bean.MyTaskRecord;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;
import com.huawei.android.klt.widget.image.CustomBlurLayout;

public class CourseExamCardView extends BaseCardViewNew {
    public CourseExamCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseExamCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The base constructor has already inflated the layout, so the child lookups below find
        // their views.
        super(context, attrs, defStyleAttr);

        // set radius for learning_card_view
        ViewUtils.setCornerRadius(findViewById(Ids.rl_course_item_card), dpToPx(12f));

        CustomBlurLayout customBlurLayout = getBlurLayout();
        customBlurLayout.setCoverAndBlurSizesAuto(12, 128, 72, 128, 28);
    }

    @Override
    public int getLayoutId() {
        // Read by the base constructor before this class's fields are initialised.
        return LayoutResIds.center_item_course_exam_card;
    }

    public CourseExamCardView setTitleText(String title) {
        TextView view = findViewById(Ids.tv_title);
        // A null or empty title is shown as an empty string.
        view.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    public CourseExamCardView setSpannableTitle(SpannableStringBuilder span) {
        TextView view = findViewById(Ids.tv_title);
        // A null or empty span is shown as an empty string.
        view.setText(TextUtils.isEmpty(span) ? "" : span);
        return this;
    }

    public CourseExamCardView setTimeText(String text) {
        TextView textView = findViewById(Ids.tv_time);
        // The text is passed through unchanged, with no empty-string substitution as in
        // setTitleText.
        textView.setText(text);
        return this;
    }

    public void setCardProgressVisibility(int visibility) {
        View view = findViewById(Ids.tv_progress);
        view.setVisibility(visibility);
    }

    public void setCardSeeNum(String seeNum) {
        View view = findViewById(Ids.tv_see_num);
        // Setting the count also makes it visible; nothing in this method hides it again.
        view.setVisibility(View.VISIBLE);
        TextView textView = findViewById(Ids.tv_see_num);
        textView.setText(seeNum);
    }

    public CourseExamCardView setCardBackgroundColor(int position) {
        View mRlCard = findViewById(Ids.rl_course_item_card);
        // ColorPalette.pickColor maps the index to a colour; MyTaskCardView passes the record's
        // list position.
        mRlCard.setBackgroundColor(ColorPalette.pickColor(position));
        return this;
    }

    public CourseExamCardView setProgressText(String progress) {
        TextView mTvProgress = findViewById(Ids.tv_progress);
        mTvProgress.setText(progress);
        return this;
    }

    public CourseExamCardView setLivingAnimation(boolean enable) {
        LottieAnimationView animationView = findViewById(Ids.iv_living);
        // true starts the Lottie animation and false cancels it; visibility is controlled
        // separately through setLivingVisibility.
        if (enable) {
            animationView.playAnimation();
        } else {
            animationView.cancelAnimation();
        }
        return this;
    }

    public CourseExamCardView setLivingVisibility(int visibility) {
        findViewById(Ids.iv_living).setVisibility(visibility);
        return this;
    }

    public CourseExamCardView setCoverImage(String coverUrl, int type, boolean isCert) {
        // The certification overlay is hidden first, so a cover set without certification keeps no
        // overlay from an earlier call.
        int coverType;
        // hide cert view
        findViewById(Ids.ivCoverCert).setVisibility(View.GONE);
        // The type picks the placeholder; for example 9 gives the operation cover, which
        // MyTaskCardView passes for homework records of type 7, while 6, 8 and unlisted values
        // fall back to the generic placeholder.
        switch (type) {
            case 1:
                coverType = ImageResIds.common_cover_type_map;
                break;
            case 2:
                coverType = ImageResIds.common_cover_type_ability;
                break;
            case 3:
                coverType = ImageResIds.common_cover_type_exam;
                break;
            case 4:
                coverType = ImageResIds.common_cover_type_course;
                break;
            case 5:
                // A certified type 5 is handled entirely by setCertificationView and skips the
                // shared load below.
                if (isCert) {
                    // set certification view
                    setCertificationView(coverUrl);
                    return this;
                }

                coverType = ImageResIds.common_cover_type_live;
                break;
            case 7:
                coverType = ImageResIds.common_cover_type_link;
                break;
            case 9:
                coverType = ImageResIds.common_cover_type_operation;
                break;
            default:
                coverType = DrawableIds.common_placeholder;
                break;
        }
        // Loads the URL into both the cover and blur views, with coverType shown as the
        // placeholder.
        ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverView(),
                getBlurLayout().getBlurView(), coverUrl, coverType);
        return this;
    }

    // set certification cover image
    private void setCertificationView(String coverUrl) {
        // Shows the overlay again, undoing the hide at the start of setCoverImage.
        ImageView coverCertView = findViewById(Ids.ivCoverCert);
        coverCertView.setVisibility(View.VISIBLE);
        int placeholderDrawable = ImageResIds.common_cover_type_certification;
        if (!StringUtils.isEmpty(coverUrl)) {
            // coverUrl may hold two comma-separated URLs: for "a.png,b.png" the cover loads a.png
            // and the overlay loads b.png, and any entries after the second are ignored.
            String[] urlList = coverUrl.split(",");
            if (urlList.length > 1) {
                ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverView(),
                        getBlurLayout().getBlurView(), urlList[0], placeholderDrawable);
                ImageSaveUtils.loadBlurImage(coverCertView, getBlurLayout().getBlurView(), urlList[1],
                        placeholderDrawable);
                return;
            }
        }
        // With an empty value or a single URL, the whole string goes to the cover and the overlay
        // shows only the certification placeholder.
        ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverView(),
                getBlurLayout().getBlurView(), coverUrl, placeholderDrawable);
        coverCertView.setImageResource(placeholderDrawable);
    }

    public CourseExamCardView setTagType(int type, int mapType) {
        // The tag row is always made visible; an unlisted type leaves the text empty while the row
        // stays shown.
        View rlTag = findViewById(Ids.sl_tag);
        rlTag.setVisibility(View.VISIBLE);
        String tag = "";

        if (type == 2) {
            tag = getContext().getString(StringRes.center_degree_study);
        } else if (type == 3) {
            tag = getContext().getString(StringRes.center_tab_exam);
        } else if (type == 4) {
            tag = getContext().getString(StringRes.center_tab_course);
        } else if (type == 1) {
            // Only type 1 shows the map icon; nothing here hides it for other types.
            findViewById(Ids.iv_map_tag).setVisibility(View.VISIBLE);
            // mapType 2 picks the second map label and any other value the first; when
            // LanguageUtils.isOverseas() is false, the label is prefixed with the study-task text
            // and " | ".
            if (mapType == 2) {
                if (LanguageUtils.isOverseas()) {
                    tag = getContext().getString(StringRes.center_map_type2);
                } else {
                    tag = getContext().getString(StringRes.center_study_task) + " | "
                            + getContext().getString(StringRes.center_map_type2);
                }
            } else {
                if (LanguageUtils.isOverseas()) {
                    tag = getContext().getString(StringRes.center_map_type1);
                } else {
                    tag = getContext().getString(StringRes.center_study_task) + " | "
                            + getContext().getString(StringRes.center_map_type1);
                }
            }
        } else if (type == 5) { // 审批
            tag = getContext().getString(StringRes.center_tab_approve);
        } else if (type == 7) { // 作业
            tag = getContext().getString(StringRes.center_tab_operation);
        }

        TextView tvTag = findViewById(Ids.tv_tag);
        tvTag.setText(tag);

        return this;
    }

    public void setCertificateResource(int resource) {
        ImageView mCertificate = findViewById(Ids.iv_Certificate);
        mCertificate.setImageResource(resource);
    }

    public void setExamOneMore(String content) {
        TextView tvExamOneMore = findViewById(Ids.tv_exam_one_more);
        tvExamOneMore.setText(content);
    }

    public String getExamButtonStr() {
        TextView tvExamOneMore = findViewById(Ids.tv_exam_one_more);
        return tvExamOneMore.getText().toString();
    }

    public void setCertificateVisibility(int visibility) {
        View mCertificate = findViewById(Ids.iv_Certificate);
        mCertificate.setVisibility(visibility);
    }

    public void setOneMoreBtnVisibility(int visibility) {
        View oneMoreButton = findViewById(Ids.tv_exam_one_more);
        oneMoreButton.setVisibility(visibility);
    }

    public void setStatusResource(int resource) {
        ImageView mStatus = findViewById(Ids.iv_status);
        mStatus.setImageResource(resource);
    }

    public void setStatusImgVisibility(int visibility) {
        View mStatus = findViewById(Ids.iv_status);
        mStatus.setVisibility(visibility);
    }

    public void setTagVisibility(int visibility) {
        View mTag = findViewById(Ids.iv_map_tag);
        mTag.setVisibility(visibility);
    }

    public void setTagRec(int resId) {
        ImageView mTag = findViewById(Ids.iv_map_tag);
        mTag.setImageResource(resId);
    }

    public CourseExamCardView setTagFillColor(int color) {
        ShapeLinearLayout mTag = findViewById(Ids.sl_tag);
        mTag.setFillColor(color);
        return this;
    }

    /**
     * Shows the tag row with a caller-chosen name, unlike setTagType, which derives the text from
     * the type.
     */
    public void setTagName(String name) {
        ShapeLinearLayout mTagBg = findViewById(Ids.sl_tag);
        TextView mTag = findViewById(Ids.tv_tag);
        mTagBg.setVisibility(View.VISIBLE);
        mTag.setText(name);
    }

    public void setExamBtnClickListener(ExamClickListener listener) {
        View mExamBtn = findViewById(Ids.tv_exam_one_more);
        mExamBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so a null listener makes clicks do
                // nothing.
                if (listener != null) {
                    listener.onClick2();
                }
            }
        });
    }

    public void setCardClickListener(MyTaskRecord record, String cardCode) {
        findViewById(Ids.rl_course_item_card).setOnClickListener(v -> {
            // Repeated clicks that ClickDebouncer reports as too fast are dropped before both
            // navigation and tracking.
            if (ClickDebouncer.isFastClick()) {
                return;
            }

            // Type 1 opens with relationId and mapType, 2 opens job details, 3 an exam, 4 a
            // course, 5 a certification only when isCertification is set, and 7 homework; any
            // other type opens nothing.
            switch (record.type) {
                case 1:
                    ExamCourseNavigator.openMivoVex(getContext(), record.relationId, record.mapType);
                    break;
                case 2:
                    openJobDetails(record);
                    break;
                case 3:
                    ExamCourseNavigator.openExam(getContext(), record.relationId);
                    break;
                case 4:
                    ExamCourseNavigator.openCourse(getContext(),
                            record.courseResourceId,
                            record.applicationType,
                            record.applicationId, "", record.relationId, "");
                    break;
                case 5:
                    if (record.isCertification) {
                        ExamCourseNavigator.openCertification(getContext(), record.relationId);
                    }
                    break;
                case 7:
                    // The homework opener receives true only when status is exactly 1.
                    boolean result = record.status == 1;
                    OpenHelper.openHomework(getContext(), record.relationId, result);
                    break;
            }

            // Tracking runs after every click that passes the debounce, including types that
            // opened nothing, which then report an empty code.
            EventTracker.getInstance().trackClick(cardCode, CourseExamCardView.this);
        });
    }

    public void setMoreOnClickListener(MoreClickListener listener) {
        findViewById(Ids.iv_course_more).setOnClickListener((v) -> {
            // A null listener makes the more icon do nothing.
            if (listener != null) {
                listener.onClick3();
            }
        });
    }

    public void setMoreVisibility(int visibility) {
        findViewById(Ids.iv_course_more).setVisibility(visibility);
    }

    public CourseExamCardView setEndingState(int progress, boolean endState) {
        View endStatus = findViewById(Ids.iv_status);
        View moreStautus = findViewById(Ids.iv_course_more);
        // When ended, the more icon is hidden and the end badge shows a Chinese or English
        // drawable; otherwise the badge is hidden and the more icon is hidden only at progress
        // exactly 100, so 99 keeps it.
        if (endState) {
            moreStautus.setVisibility(View.GONE);
            endStatus.setVisibility(View.VISIBLE);
            ((ImageView) endStatus).setImageResource(LanguageUtils.isChineseLanguage()
                    ? DrawableIds.common_ending_line
                    : DrawableIds.common_ending_en);
        } else {
            endStatus.setVisibility(View.GONE);
            moreStautus.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /**
     * set view course Progress、End View...
     *
     * @param record my task record
     * @return CourseExamCardView
     */
    public CourseExamCardView setRecordStatus(MyTaskRecord record) {

        // set end state
        ImageView ivStatus = findViewById(Ids.iv_status);
        // Hidden first, so unfinished or non-certified records end up with no badge.
        ivStatus.setVisibility(View.GONE);

        // 是否完成
        if (record.status == 0) {
            // Status 0 means unfinished; any other value counts as finished.
            TextView tvProgress = findViewById(Ids.tv_progress);
            tvProgress.setText(getContext().getString(StringRes.center_tab_un_finish));
        } else {
            TextView tvProgress = findViewById(Ids.tv_progress);
            tvProgress.setText(getContext().getString(StringRes.center_tab_finish));
            // set certification status
            if (record.isCertification) {
                ivStatus.setVisibility(View.VISIBLE);
                // The cast requires iv_status to sit in a RelativeLayout; the certified badge is
                // placed 36dp from the top using the system density.
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) ivStatus.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dpToPxBySystem(36f);
                ivStatus.setImageResource(DrawableIds.center_task_certifiaction_status);
            }
        }

        return this;
    }

    public CourseExamCardView setProgressMaxLines(int lines) {
        TextView tvProgress = findViewById(Ids.tv_progress);
        tvProgress.setMaxLines(lines);
        return this;
    }

    /**
     * set Learning Task execute time by MyTaskRecord
     *
     * @param record MyTaskRecord
     * @return Current CourseExamCardView
     */
    public CourseExamCardView setTimeByRecord(MyTaskRecord record) {
        // A null record changes nothing.
        if (record == null) {
            return this;
        }
        TextView tvTime = findViewById(Ids.tv_time);

        // Type 2 always shows the valid-forever text; type 5 sets text only for certified records
        // and otherwise leaves the current text; other types get CenterUtils.getDateTipText from
        // the end time, current time and type.
        if (record.type == 2) {
            tvTime.setText(getContext().getString(StringRes.center_valid_time_forever));
        } else if (record.type == 5) {
            if (record.isCertification) {
                setValidTime(record, tvTime);
            }
        } else {
            String dateText = CenterUtils.getDateTipText(getContext(), record.endTime, record.nowTime, record.type);
            tvTime.setText(dateText);
        }

        return this;
    }

    /**
     * Callback for the more icon, registered through setMoreOnClickListener.
     */
    public interface MoreClickListener {
        void onClick3();
    }

    /**
     * Callback for the exam button, registered through setExamBtnClickListener.
     */
    public interface ExamClickListener {
        void onClick2();
    }

    public final void openJobDetails(MyTaskRecord record) {
        // Opens job details with relationId as degreeId and the fixed flags isJoin 1 and canCancel
        // 0.
        Intent intent = new Intent(getContext(), AbilityJobDetailsActivity.class);
        intent.putExtra("degreeId", record.relationId);
        intent.putExtra("degreeName", record.taskName);
        intent.putExtra("positionId", record.positionId);
        intent.putExtra("isJoin", 1);
        intent.putExtra("canCancel", 0);
        getContext().startActivity(intent);
    }

    /**
     * set certification validTime
     *
     * @param record MyTaskRecord
     * @param textView validTime TextView
     */
    public final void setValidTime(MyTaskRecord record, TextView textView) {
        // With no end time, a certificationTime of -1 shows the perpetual text; any other value is
        // formatted into the valid-time string.
        if (StringUtils.isEmpty(record.endTime)) { // 有效期为空
            String time;
            if (record.certificationTime == -1) { // 永久有效
                time = getContext().getString(StringRes.center_complex_perpetual);
            } else {
                time = getContext().getString(StringRes.center_complex_valid_time, record.certificationTime); // 有效期
            }
            textView.setText(time);
        } else if (!StringUtils.isEmpty(record.endTime)) {

            // Counts the days from nowTime to endTime and compares them with certificationTime.
            long nowMillis = TimeFormatUtils.parseTime(record.nowTime);
            long endMillis = TimeFormatUtils.parseTime(record.endTime);
            int deadLine = TimeFormatUtils.daysBetween(nowMillis, endMillis);

            // With certificationTime 30, an end 45 days away gives 45 ≥ 30 and shows the 30-period
            // text; an end 10 days away, or a certificationTime of -1, shows the end date
            // formatted as yyyy-MM-dd.
            if (deadLine >= record.certificationTime && record.certificationTime != -1) {
                String time = getContext().getString(StringRes.center_complex_valid_time,
                        record.certificationTime); // 有效期
                textView.setText(time);
            } else {
                String endTime = TimeFormatUtils.formatTime(record.endTime, "yyyy-MM-dd");

                String time = getContext().getString(StringRes.center_complex_valid_time_end,
                        endTime); // 有效期
                textView.setText(time);
            }
        }
    }
}
