package com.huawei.android.klt.live.data.bean;


/**
 * A common message of a live room, about one link-in viewer (the LinkInUser fields) (link-in apply, hang up, accept...): type names the event, the audience fields name the viewer it is about.
 */
public class LiveCommonEvent extends LinkInUser {
    public static final long serialVersionUID = 1L;

    public String type;

    public String audienceAvatar;

    public String publishUrl;

    public String content;
}
