/*
 * Holds the switches that decide which options a share menu offers, such as system share, poster,
 * album save, study circle, scan and WeChat.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import com.huawei.android.klt.core.data.BaseBean;

public class ShareConfig extends BaseBean {
    public boolean isTryShowBlackBG = true;//是否尝试显示黑色背景
    public boolean isShowSystemShare = true;//是否显示系统分享
    public boolean isShowGeneratedPoster = false;//是否显示生成海报
    public boolean isShowSaveToAlbum = false;//是否显示保存到相册
    public boolean isShowStudyCircle = false;//是否显示分享到学习圈
    public boolean isShowQrCode = false;//是否显示扫一扫
    public boolean isShowWeChat = true;
}
