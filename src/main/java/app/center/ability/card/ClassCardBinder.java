/*
 * Fills a CourseExamCardView from a ClassListBean in one pass: title, cover and background first,
 * then a tag, time line and 'more' view chosen by the bean's status string, then the student
 * count, and last a click handler that opens the class in the trainee role and records a tracking
 * event. The static formatDate helper turns the bean's start or end timestamp into the date-only
 * text shown on the time line, and the class keeps no state.
 */
package app.center.ability.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.huawei.android.klt.analytics.EventTracker;
import app.shared.base.common.core.util.CountFormatter;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.StringRes;
import app.center.utils.CenterUtils;
import app.center.ability.route.OpenHelper;

import com.huawei.android.klt.center.bean.ClassListBean;
import com.huawei.android.klt.center.widget.CourseExamCardView;
import com.huawei.android.klt.core.log.LogTool;

/**
 * 面授课班级卡片绑定器
 *
 * <p>将 ClassListBean 数据绑定到 CourseExamCardView 组件，
 * 处理待开班/授课中/已结课三种状态的样式差异和点击事件。</p>
 *
 * <p>状态样式：</p>
 * <ul>
 *   <li>published (待开班) — 半透明黑标签</li>
 *   <li>publishing (授课中) — 橙色标签、标签图标可见</li>
 *   <li>finished (已结课) — 半透明黑标签</li>
 * </ul>
 */
public class ClassCardBinder {

    /**
     * 绑定面授课班级卡片数据
     *
     * <p>处理逻辑：</p>
     * <ol>
     *   <li>设置标题、封面图、背景色</li>
     *   <li>根据 status 设置课程状态标签和时间展示:
     *       <ul>
     *         <li>published → "待开班" 半透明黑标签，显示开始时间</li>
     *         <li>publishing → "授课中" 橙色标签，显示结束时间</li>
     *         <li>finished → "已结课" 半透明黑标签，显示结束时间</li>
     *       </ul>
     *   </li>
     *   <li>设置学员人数文字（解析 students 字符串转 int，异常时记录日志）</li>
     *   <li>绑定点击事件 → OpenHelper.openWithParams(id, "trainee")</li>
     *   <li>埋点上报 051228</li>
     * </ol>
     *
     * @param context  上下文
     * @param cardView 课程考试卡片视图
     * @param bean     班级数据
     * @param position View 类型位置
     */
    public static void bindClassCard(Context context, final CourseExamCardView cardView, final ClassListBean bean,
                                     int position) {
        // A null view or bean makes the whole bind a no-op, so the card keeps whatever it already
        // showed.
        if (cardView == null || bean == null) {
            return;
        }
        cardView.setTitleText(bean.title);
        // 填充封面图
        cardView.setCoverImage(bean.cardImageUrl, 5, false);
        // 查询背景色
        cardView.setCardBackgroundColor(position);
        // 根据 status 决定是否展示课程状态标签
        if (TextUtils.equals("published", bean.status)) {
            cardView.setTagFillColor(Color.parseColor("#66000000"));
            cardView.setTagName(context.getString(StringRes.center_class_status_unstart));
            cardView.setMoreVisibility(View.VISIBLE);
            cardView.setTimeText(String.format(context.getResources().getString(StringRes.center_class_start_date),
                formatDate(bean.startTime)));
            cardView.setTagVisibility(View.GONE);
        } else if (TextUtils.equals("publishing", bean.status)) {
            cardView.setTagFillColor(Color.parseColor("#FA6400"));
            cardView.setTagName(context.getString(StringRes.center_class_status_ongoing));
            cardView.setMoreVisibility(View.GONE);
            cardView.setTimeText(String.format(context.getResources().getString(StringRes.center_class_end_date),
                formatDate(bean.endTime)));
            // Only the ongoing branch sets a tag icon and makes the tag visible; the other two
            // branches hide the tag.
            cardView.setTagRec(DrawableIds.center_class_left_icon);
            cardView.setTagVisibility(View.VISIBLE);
        } else if (TextUtils.equals("finished", bean.status)) {
            cardView.setTagFillColor(Color.parseColor("#66000000"));
            cardView.setTagName(context.getString(StringRes.center_class_status_ended));
            cardView.setMoreVisibility(View.GONE);
            cardView.setTimeText(String.format(context.getResources().getString(StringRes.center_class_end_date),
                formatDate(bean.endTime)));
            cardView.setTagVisibility(View.GONE);
        }
        // 设置学员人数
        try {
            // A null, empty or non-numeric students value makes Integer.parseInt throw; the
            // exception is only logged and the progress text is not set, leaving the card's
            // earlier text in place.
            cardView.setProgressText(String.format(context.getString(StringRes.center_class_students),
                CountFormatter.format(Integer.parseInt(bean.students))));
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }
        // 绑定课程及考试类型点击事件
        cardView.setOnClickListener(v -> {
            // The lambda captures this call's context and bean, so a tap always opens the bean
            // bound here, by its id with the fixed role string.
            OpenHelper.openWithParams(context, bean.id, "trainee");
            EventTracker.getInstance().track("051228", v);
        });
    }

    /**
     * 格式化时间字符串
     *
     * @param time 原始时间字符串
     * @return 格式化后的日期字符串 "yyyy-MM-dd"，输入为空返回空字符串
     */
    public static String formatDate(String time) {
        // Null or empty input returns "" without calling CenterUtils, so the status templates
        // above then show a blank date.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // The input pattern carries milliseconds and a zone offset; the output keeps only year,
        // month and day.
        return CenterUtils.formatDateChina(time, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", "yyyy-MM-dd");
    }
}
