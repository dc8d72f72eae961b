/*
 * Binds an ExamRecord to a CourseExamCardView in a fixed order: the end-time line first, then
 * either the appointment state (isPassed == 3) or the score state, then an override for records
 * never joined, and finally the click handlers. Later steps may overwrite visibilities set by
 * earlier ones, and the exam button's handler is picked by reading back the label the earlier
 * steps left on it. The static cancelListener is shared by every card bound through this class.
 */
package app.center.ability.card;

import android.content.Context;
import android.view.View;

import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.StringRes;
import app.center.utils.CenterUtils;
import app.klt.route.ExamCourseNavigator;

import com.huawei.android.klt.center.bean.ExamRecord;
import com.huawei.android.klt.center.widget.CourseExamCardView;

/**
 * 考试卡片绑定器
 *
 * <p>将 ExamRecord 数据绑定到 CourseExamCardView 组件，
 * 处理考试时间状态、成绩、预约取消等结果流程和点击事件。</p>
 */
public class ExamCardBinder {

    /**
     * 考试取消预约回调接口
     */
    public interface ExamCancelListener {
        /**
         * Receives the record bound to the card whose cancel-appointment button was tapped.
         */
        void onCancel(ExamRecord examRecord);
    }

    /**
     * 取消预约监听器
     */
    public static ExamCancelListener cancelListener;

    /**
     * 绑定考试卡片数据
     *
     * <p>处理逻辑：</p>
     * <ol>
     *   <li>设置标题、封面图、背景色</li>
     *   <li>根据考试结束时间设置时间文字和再来一次按钮</li>
     *   <li>isPassed==3（预约模式）设置预约状态，否则设置成绩状态</li>
     *   <li>未参加考试时隐藏进度条并清除状态图标资源</li>
     *   <li>绑定点击事件，上报埋点 05120720</li>
     *   <li>按钮文字为取消预约时绑定取消预约回调</li>
     * </ol>
     *
     * @param context    上下文
     * @param courseCard 课程考试卡片视图
     * @param examRecord 考试记录数据
     * @param position   View 类型位置
     */
    public static void bindExamCard(Context context, final CourseExamCardView courseCard,
                                    final ExamRecord examRecord, final int position) {
        // A null view or record returns before anything is set, so no listeners are attached
        // either.
        if (courseCard == null || examRecord == null) {
            return;
        }
        courseCard.setTitleText(examRecord.examName);
        // 填充封面图
        courseCard.setCoverImage(examRecord.cover, 3, false);
        // 查询背景色
        courseCard.setCardBackgroundColor(position);
        // 设置考试结束时间文描述
        applyEndTime(context, courseCard, examRecord);
        // 设置考试结果和操作按钮
        if (examRecord.isPassed == 3) {
            // In appointment mode the button label and status image come from the reservation
            // status and end time instead of the score.
            applyAppointmentState(context, courseCard, examRecord);
        } else {
            // applyScoreState ends with applyResultFlag, so the result flag decides status-image
            // and progress visibility unless the join check below overrides them.
            applyScoreState(context, courseCard, examRecord);
        }
        // 如果没有参与考试，则不显示进度条
        if (!examRecord.hasJoinExam()) {
            // Runs after both state helpers, so it wins: for a passed record with examResultFlag
            // 0, the progress bar and pass icon are first made visible, then hasJoinExam() false
            // hides the bar and clears the icon resource here.
            courseCard.setCardProgressVisibility(View.INVISIBLE);
            courseCard.setStatusResource(0);
        }
        // 设置点击事件
        courseCard.setOnClickListener(v -> {
            // Fast repeated taps are dropped before tracking, so neither the event nor the
            // navigation fires twice.
            if (!ClickUtils.isFastClick()) {
                EventTracker.getInstance().track("05120720", v);
                ExamCourseNavigator.openExamDetail(context, examRecord.examId);
            }
        });
        // 设置预约取消事件
        if (courseCard.getExamButtonStr().equals(context.getResources().getString(StringRes.center_session_appointment_cancel))) {
            courseCard.setExamBtnClickListener(() -> {
                // cancelListener is read at tap time, not bind time; when it is null the tap does
                // nothing.
                if (cancelListener != null) {
                    cancelListener.onCancel(examRecord);
                }
            });
        } else {
            courseCard.setExamBtnClickListener(courseCard::performClick);
        }
    }

    /**
     * 根据 examResultFlag 设置状态图标和进度条的显示
     *
     * <ul>
     *   <li>-1: 隐藏状态图标和进度条</li>
     *   <li>0: 显示状态图标和进度条</li>
     *   <li>1: 隐藏状态图标，显示进度条</li>
     *   <li>2: 显示状态图标，隐藏进度条</li>
     * </ul>
     *
     * @param cardView    课程考试卡片视图
     * @param examRecord  考试记录数据
     */
    public static void applyResultFlag(CourseExamCardView cardView, ExamRecord examRecord) {
        // Flags other than -1, 0, 1 and 2 leave both views as the score branch set them; the
        // progress bar uses INVISIBLE, which keeps its layout space, while the status image uses
        // GONE.
        if (examRecord.examResultFlag == -1) {
            cardView.setStatusImgVisibility(View.GONE);
            cardView.setCardProgressVisibility(View.INVISIBLE);
        } else if (examRecord.examResultFlag == 0) {
            cardView.setStatusImgVisibility(View.VISIBLE);
            cardView.setCardProgressVisibility(View.VISIBLE);
        } else if (examRecord.examResultFlag == 1) {
            cardView.setStatusImgVisibility(View.GONE);
            cardView.setCardProgressVisibility(View.VISIBLE);
        } else if (examRecord.examResultFlag == 2) {
            cardView.setStatusImgVisibility(View.VISIBLE);
            cardView.setCardProgressVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置考试结束日期显示，或考试已结束显示
     *
     * <ul>
     *   <li>考试未结束：显示结束日期，isPassed!=3 时按能否参加考试显示再来一次按钮</li>
     *   <li>考试已结束：显示考试结束文字，隐藏再来一次和更多按钮</li>
     * </ul>
     *
     * @param context    上下文
     * @param cardView   课程考试卡片视图
     * @param examRecord 考试记录数据
     */
    public static void applyEndTime(Context context, CourseExamCardView cardView, ExamRecord examRecord) {
        // isTimeAfter(end, now) false means the exam has ended: the text is replaced, 'more' and
        // retry are hidden, and the method returns before any date formatting.
        if (!CenterUtils.isTimeAfter(examRecord.examEndTime, examRecord.nowTime, "yyyy-MM-dd HH:mm:ss")) {
            cardView.setTimeText(context.getResources().getString(StringRes.center_exam_end));
            cardView.setMoreVisibility(View.GONE);
            cardView.setOneMoreBtnVisibility(View.GONE);
            return;
        }
        // In appointment mode retry visibility is left to applyAppointmentState, which
        // bindExamCard calls right after this method.
        if (examRecord.isPassed != 3) { // 不是预约模式
            if (!examRecord.canJoinExam()) {
                cardView.setOneMoreBtnVisibility(View.GONE);
            } else {
                cardView.setOneMoreBtnVisibility(View.VISIBLE);
            }
        }
        String endTime = String.format(context.getString(StringRes.center_end_date),
            CenterUtils.formatDateChina(examRecord.examEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        cardView.setTimeText(endTime);
    }

    /**
     * 设置考试结果成绩
     *
     * <p>根据 isCorrect、isPass、hasJoinExam 三个条件分支处理：</p>
     * <ul>
     *   <li>待批改：显示"待批改"，"再来一次"按钮，清除状态图标资源</li>
     *   <li>通过：显示成绩，"最高得分"按钮，显示通过标识</li>
     *   <li>未通过：显示成绩，已参加显示"再来一次"按钮，否则显示"参加考试"按钮；
     *       isPassed!=2 时显示未通过标识</li>
     * </ul>
     *
     * @param context    上下文
     * @param cardView   课程考试卡片视图
     * @param examRecord 考试记录数据
     */
    public static void applyScoreState(Context context, CourseExamCardView cardView, ExamRecord examRecord) {
        // isCorrect() is tested first, so a record that is also passed still shows the pending
        // text rather than its score.
        if (examRecord.isCorrect()) {
            cardView.setProgressText(context.getResources().getString(StringRes.center_exam_scoring));
            cardView.setExamOneMore(context.getResources().getString(StringRes.center_exam_one_more));
            cardView.setStatusResource(0);
        } else if (examRecord.isPass()) {
            cardView.setProgressText(String.format(context.getResources().getString(StringRes.center_exam_points),
                CenterUtils.formatScore(context, examRecord.getMaxScore())));
            cardView.setExamOneMore(context.getResources().getString(StringRes.center_exam_high_point));
            cardView.setStatusResource(DrawableIds.common_pass_line);
        } else {
            cardView.setProgressText(String.format(context.getResources().getString(StringRes.center_exam_points),
                CenterUtils.formatScore(context, examRecord.getMaxScore())));
            if (examRecord.hasJoinExam()) {
                cardView.setExamOneMore(context.getResources().getString(StringRes.center_exam_one_more));
            } else {
                cardView.setExamOneMore(context.getResources().getString(StringRes.center_exam_join_exam));
            }
            // For isPassed == 2 the status image and its resource keep their earlier values;
            // otherwise the fail icon is set but shown only when the exam was joined.
            if (examRecord.isPassed != 2) {
                cardView.setStatusImgVisibility(examRecord.hasJoinExam() ? View.VISIBLE : View.GONE);
                cardView.setStatusResource(DrawableIds.common_fail_line);
            }
        }
        // Runs last so the result flag can override the status-image and progress visibilities
        // chosen above.
        applyResultFlag(cardView, examRecord);
    }

    /**
     * 设置预约模式状态
     *
     * <p>未结束且预约状态为已预约时显示"取消预约"按钮，
     * 否则显示过期标识。</p>
     *
     * @param context    上下文
     * @param cardView   课程考试卡片视图
     * @param examRecord 考试记录数据
     */
    public static void applyAppointmentState(Context context, CourseExamCardView cardView, ExamRecord examRecord) {
        // Repeats applyEndTime's end-time check; a reservation status other than 1, or an ended
        // exam, gets the expired icon and a hidden retry button.
        if (examRecord.reserveStatus == 1 && CenterUtils.isTimeAfter(examRecord.examEndTime, examRecord.nowTime, "yyyy-MM-dd HH:mm:ss")) {
            cardView.setExamOneMore(context.getResources().getString(StringRes.center_session_appointment_cancel));
            cardView.setOneMoreBtnVisibility(View.VISIBLE);
            cardView.setStatusImgVisibility(View.GONE);
            cardView.setStatusResource(0);
        } else {
            cardView.setStatusImgVisibility(View.VISIBLE);
            cardView.setStatusResource(DrawableIds.common_expired_line);
            cardView.setOneMoreBtnVisibility(View.GONE);
        }
    }
}
