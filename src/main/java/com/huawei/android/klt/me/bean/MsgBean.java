package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One notification message. icon is the message kind that decides its row and its target page;
 * defParam carries that page's parameters (a JSON object or a link), used only when isLink is 1.
 */
public class MsgBean extends BaseBean {
    public static final long serialVersionUID = -3322804640125378145L;

    public String id;
    public String title;
    public String content;
    public String createdTime;
    public int icon;
    public int isLink;
    public String defParam;
    /**
     * Id of the feedback this message answers, with the feedback text when there is a reply.
     */
    public String opinionId;
    public String feedback;
}
