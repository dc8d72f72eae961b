package app.center.ability.card;

import android.content.Context;

import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.TimeFormatUtils;
import app.resource.drawable.StringRes;
import app.center.utils.CenterUtils;
import app.center.ability.route.OpenHelper;
import app.klt.route.ExamCourseNavigator;

import com.huawei.android.klt.center.bean.CourseContent;
import com.huawei.android.klt.center.widget.CourseExamCardView;

/**
 * 在线课程卡片绑定器
 *
 * <p>将 CourseContent 数据绑定到 CourseExamCardView 组件，
 * 处理卡片标题、学习进度状态、日期文字和点击事件。</p>
 *
 * <p>支持两种课程类型：</p>
 * <ul>
 *   <li>applicationType=0: 普通课程，跳转课程详情</li>
 *   <li>applicationType=其他: 通过 ExamCourseNavigator.openApplication 跳转</li>
 * </ul>
 */
public class CourseCardBinder {

    /**
     * 绑定在线课程卡片数据
     *
     * <p>处理逻辑：</p>
     * <ol>
     *   <li>判断当前时间是否在班级开始时间之前</li>
     *   <li>状态文字：未开始 → "未开始"；进度为 0 → "开始学习"；100 → "已结束"；其他 → "学习进度: X%"</li>
     *   <li>日期文字：未开始 → "开课时间: xxx"；已开始 → "结课时间: xxx"</li>
     *   <li>绑定点击事件：判断 applicationType==0 跳转课程详情，否则调用 openApplication</li>
     *   <li>埋点上报 05120717</li>
     * </ol>
     *
     * @param context  上下文
     * @param cardView 课程考试卡片视图
     * @param content  在线课程内容
     * @param position View 类型位置
     */
    public static void bindCourseCard(Context context, final CourseExamCardView cardView, final CourseContent content,
                                      int position) {
        // A null view or content leaves the card untouched.
        if (cardView == null || content == null) {
            return;
        }
        cardView.setTitleText(content.title);
        cardView.setProgressText(courseStatusText(context, content));
        cardView.setCoverImage(content.cardImageUrl, 4, false);
        cardView.setEndingState(content.progress, content.isCourseFinish());
        // 设置日期文字
        cardView.setTimeText(courseDateText(context, content));
        cardView.setCardBackgroundColor(position);
        // 设置点击事件
        cardView.setOnClickListener(v -> {
            // Fast repeat clicks are dropped before tracking, so they are neither counted nor
            // navigated.
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().track("05120717", v);

            // 判断是否是班级课或者跳转到申报页
            if (content.applicationType == 0) {
                // 普通课程
                OpenHelper.openClassCourseDetail(context, content.id, content.classId);
            } else {
                ExamCourseNavigator.openApplication(context, content.uuid, content.applicationType,
                    content.applicationId, content.status, content.applicationRelationId, "");
            }
        });
    }

    /**
     * 生成课程学习状态文字
     *
     * @param context 上下文
     * @param content 课程内容
     * @return 状态文字："未开始"、"开始学习"、"已结束" 或 "学习进度: X%"
     */
    public static String courseStatusText(Context context, CourseContent content) {
        String statusText;
        // A result of 1 is treated as not started and wins over progress. The same compare is
        // evaluated again for the second branch.
        if (CenterUtils.compareTimeStatus(content.classStartTime, content.classEndTime, content.nowTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") == 1) {
            statusText = context.getString(StringRes.center_class_unstarted);
        } else if (content.progress == 0 && CenterUtils.compareTimeStatus(content.classStartTime, content.classEndTime, content.nowTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") == 0) {
            statusText = context.getString(StringRes.center_start_study);
        } else if (content.progress == 100) {
            statusText = context.getString(StringRes.center_tab_finish);
        } else {
            // Progress is formatted into the resource string, e.g. 35 gives the progress text for
            // 35.
            statusText = String.format(context.getString(StringRes.center_course_progress), content.progress);
        }
        return statusText;
    }

    /**
     * 生成课程日期文字
     *
     * @param context 上下文
     * @param content 课程内容
     * @return 日期文字："开课时间: xxx" 或 "结课时间: xxx"
     */
    public static String courseDateText(Context context, CourseContent content) {
        String dateText;
        // If the start time is after now, the start date is shown; otherwise the end date is.
        if (CenterUtils.isTimeAfter(content.classStartTime, content.nowTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) {
            dateText = String.format(context.getString(StringRes.center_course_start_date),
                TimeFormatUtils.formatDate(content.classStartTime));
        } else {
            dateText = String.format(context.getString(StringRes.center_course_end_date),
                TimeFormatUtils.formatDate(content.classEndTime));
        }
        return dateText;
    }
}
