package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * A quiz opened by the lecturer: where it is answered and for how long.
 */
public class QuizInfoBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String quizId;

    public String liveId;

    public String title;

    public String url;

    public int duration;

    public String createdTime;
}
