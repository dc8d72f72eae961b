package com.huawei.android.klt.center.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.android.klt.core.data.BaseBean;

/**
 * One exam of the user with its result.
 */
public class ExamRecord extends BaseBean implements MultiItemEntity {
    public static final long serialVersionUID = 4460519606153094180L;

    public String examId;
    public String examName;
    public String cover;
    public String examEndTime;
    public String nowTime;
    /**
     * 0 failed, 1 passed, 2 waiting for grading, 3 booked (appointment mode).
     */
    public int isPassed;
    public int examResultFlag;
    public int reserveStatus;
    public int joinCount;
    public int remainCount;
    /**
     * -1 when the exam may be taken without limit.
     */
    public int examTimes;
    public String maxScore;

    public boolean hasJoinExam() {
        return joinCount > 0;
    }

    public boolean canJoinExam() {
        return examTimes == -1 || remainCount > 0;
    }

    public boolean isCorrect() {
        return isPassed == 2;
    }

    public boolean isPass() {
        return isPassed == 1;
    }

    public String getMaxScore() {
        return maxScore;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
