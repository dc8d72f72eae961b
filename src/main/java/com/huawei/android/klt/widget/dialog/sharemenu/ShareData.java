/*
 * Carries what a share action needs: link, title, description, thumbnail, share type and origin,
 * plus the card bean and certificate receive id.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.graphics.Bitmap;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 分享的数据
 */
public class ShareData extends BaseBean {
    public String url;
    public String title;
    public String desc;
    public Bitmap thumb;
    public int shareType = 0;
    public int shareFrom;
    public ShareBean shareBean;
    public String certificateReceiveId;
}
