package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Payload of the quiz-create topic: the quiz itself in quizInfo.
 */
public class QuizDetailBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String liveId;

    public QuizInfoBean quizInfo;
}
