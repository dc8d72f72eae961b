package com.huawei.android.klt.compre.siginview.viewmodel;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * A comment left with a clock-in, shown as a scrolling danmaku with its author's avatar.
 */
public class SignCommentListDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String content;

    public String avatarUrl;
}
