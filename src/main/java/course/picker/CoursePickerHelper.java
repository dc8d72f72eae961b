/*
 * Static helpers for the course picker. They build the checked-course caption with a colored
 * course name, load a cover image with a placeholder fallback, and show a prompt toast whose
 * failures are logged rather than thrown.
 */
package course.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;

import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.custom.Prompt;

public class CoursePickerHelper {
    /**
     * 单课选择的文字显示
     */
    public static SpannableStringBuilder buildCheckedCourseText(Context context, String courseName, String color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(context.getResources().getString(HomeStringIds.course_checked));

        SpannableString ss = new SpannableString(courseName);
        // The span covers the whole name and is exclusive at both ends, so any text appended later
        // is not colored. The color string must be one Color.parseColor accepts, such as #FF0000,
        // or it throws IllegalArgumentException.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, courseName.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(ss);

        return ssb;
    }

    /**
     * 封面加载
     */
    public static void loadCoverImage(Context mContext, ImageView imageView, String coverUrl) {
        // A null or empty URL skips the image loader and sets the placeholder directly.
        if (TextUtils.isEmpty(coverUrl)) {
            imageView.setImageResource(DrawableIds.common_placeholder);
        } else {

            ImageRequest imageRequest = ImageLoader.getInstance().load(coverUrl);
            imageRequest.with(mContext);
            imageRequest.placeholder(DrawableIds.common_placeholder);
            imageRequest.error(DrawableIds.common_placeholder);
            imageRequest.into(imageView);

        }
    }


    public static void showPrompt(Context context, String msg) {
        // Any exception while building or showing the toast is caught, and only its message is
        // logged, so callers never see it.
        try {
            ToastUtils.makePromptToast(context, msg, Prompt.NORMAL).show();
        } catch (Exception e) {
            LogTool.i("CoursePickerHelper", e.getMessage());
        }
    }
}
