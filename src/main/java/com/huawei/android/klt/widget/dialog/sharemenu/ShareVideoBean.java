package com.huawei.android.klt.widget.dialog.sharemenu;

/**
 * Share card data of a short video: counts already formatted for display and the lecturer's
 * avatar.
 */
public class ShareVideoBean extends ShareBean {
    public static final long serialVersionUID = 1L;

    public String playNum;

    public String likeNum;

    public String lecturerAvatarUrl;
}
