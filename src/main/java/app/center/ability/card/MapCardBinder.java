/*
 * Fills the shared card view with one study-map record. bind sets the type tag, title, cover,
 * end-date hint and certificate icon. It then sets the progress line and status image, the
 * more-button visibility and a tap that opens the map. mapType 2 is treated as the
 * percentage-based kind and any other value as the stepped kind. For joined maps the progress
 * comes from bindStatus; unjoined maps show zero percent or the total step count.
 */
package app.center.ability.card;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.klt.route.ExamCourseNavigator;
import app.host.shared.base.ui.span.TagSpan;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.StringRes;
import app.center.utils.CenterUtils;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.center.bean.MapListBean;
import com.huawei.android.klt.center.widget.CourseExamCardView;

/**
 * Map Task
 *
 */
public class MapCardBinder {

    /**
     * Builds the title. A map whose openAll is 1 gets the plain name; any other value puts a small
     * tinted tag with the localised prefix text before the name. Any exception is swallowed, and
     * whatever was appended so far is returned, possibly empty.
     */
    public static SpannableStringBuilder getCardTitle(Context context, MapListBean.DataBean.RecordsBean data) {
        SpannableStringBuilder titleText = new SpannableStringBuilder();
        try {
            if (data.openAll == 1) {
                titleText.append(data.name);
            } else {
                String text = context.getString(StringRes.center_study_map_point_to);
                TagSpan tagSpan = new TagSpan(text);
                tagSpan.setPadding(4);

                tagSpan.setTextColor(Color.parseColor("#FA6400"));
                tagSpan.setBackgroundColor(Color.parseColor("#1AFA6400"));
                tagSpan.setTextSize(10);
                tagSpan.setCornerRadius(DensityUtils.dpToPx(4.0F));
                tagSpan.setMargin(0);

                SpannableString tagText = new SpannableString(text);
                // The span covers exactly the prefix text, and its exclusive bounds keep it from
                // spreading onto the name appended next.
                tagText.setSpan(tagSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleText.append(tagText);
                titleText.append(new SpannableString(data.name));
            }
        } catch (Exception e) {
        }
        return titleText;
    }

    /**
     * Sets the progress text and status image by mapStatus. Values 1, 2 and 3 show fixed images;
     * any other value hides the image. Example: a stepped map with mapStatus 0, complishedStep 3
     * and stepCount 10 fills the level string with 3 and 10 and clears the image.
     */
    public static void bindStatus(Context context, MapListBean.DataBean.RecordsBean data, CourseExamCardView view) {
        if (data.mapStatus == 1) {
            view.setProgressText(context.getResources().getString(StringRes.center_map_progress_perfect));
            view.setStatusResource(DrawableIds.center_task_perfect);
            view.setStatusImgVisibility(View.VISIBLE);
        } else if (data.mapStatus == 2) {
            view.setProgressText(context.getResources().getString(StringRes.center_map_progress_finish));
            view.setStatusResource(DrawableIds.center_task_finish);
            view.setStatusImgVisibility(View.VISIBLE);
        } else if (data.mapStatus == 3) {
            // 闯关显示stepCount，自由显示百分比
            if (data.mapType != 2) {
                view.setProgressText(String.format(context.getResources().getString(StringRes.center_map_total_level), data.stepCount));
            } else {
                view.setProgressText(String.format(context.getResources().getString(StringRes.center_study_map_free_progress), data.stepPercentInt));
            }
            view.setStatusImgVisibility(View.VISIBLE);
            view.setStatusResource(DrawableIds.center_task_fail);
        } else {
            view.setStatusImgVisibility(View.GONE);
            if (data.mapType != 2) {
                view.setProgressText(String.format(context.getResources().getString(StringRes.center_map_level), data.complishedStep, data.stepCount));
            } else {
                // An empty percentage is shown as "0" rather than leaving the format argument
                // blank.
                if (TextUtils.isEmpty(data.stepPercentInt)) {
                    view.setProgressText(String.format(context.getResources().getString(StringRes.center_study_map_free_progress), "0"));
                } else {
                    view.setProgressText(String.format(context.getResources().getString(StringRes.center_study_map_free_progress), data.stepPercentInt));
                }
            }
            // Resource 0 clears any image left on this view by an earlier bind.
            view.setStatusResource(0);
        }
    }

    public static void bind(Context context, CourseExamCardView view, MapListBean.DataBean.RecordsBean data, int position) {
        if (view == null || data == null) {
            return;
        }

        String tag = data.mapType == 2 ? context.getString(StringRes.center_map_type2) : context.getString(StringRes.center_map_type1);
        view.setTagVisibility(View.VISIBLE);
        view.setTagName(tag);
        view.setSpannableTitle(getCardTitle(context, data));
        view.setCoverImage(data.image, 1, false);
        view.setCardBackgroundColor(position);

        // 结束时间
        view.setTimeText(CenterUtils.getDateTipText(context, data.endTimeStr, data.nowTimeStr, 1));
        // 证书
        view.setCertificateResource(!data.isGotCertificate()
            ? DrawableIds.center_ic_certificate_gray
            : DrawableIds.center_ic_certificate_line);
        // The certificate icon is grey until the certificate is earned, and it is hidden when the
        // map has no certificate set.
        view.setCertificateVisibility(!data.isSetCertificate() ? View.GONE : View.VISIBLE);
        // 加入的进度
        if (data.isJoined) {
            bindStatus(context, data, view);
        } else {
            // A map that has not been joined ignores its mapStatus and shows starting progress
            // instead.
            if (data.mapType == 2) {
                view.setProgressText(String.format(context.getResources().getString(StringRes.center_study_map_free_progress), "0"));
            } else {
                view.setProgressText(String.format(context.getResources().getString(StringRes.center_map_total_level), data.stepCount));
            }
            view.setStatusImgVisibility(View.GONE);
            view.setStatusResource(0);
        }

        // 更多
        bindMore(view, data);

        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick("051222", v);
            ExamCourseNavigator.openStudyMap(context, data.id, data.mapType);
        });
    }

    /**
     * More is shown only for a joined map with mapStatus 0 and openAll not 0. For example, a
     * joined map with status 0 and openAll 1 shows it, and the same map not yet joined hides it.
     */
    public static void bindMore(CourseExamCardView view, MapListBean.DataBean.RecordsBean data) {
        // 判断是否显示更多
        boolean hasMore = data.mapStatus == 0 && (data.isJoined) && data.openAll != 0;
        view.setMoreVisibility(hasMore ? View.VISIBLE : View.GONE);
    }
}
