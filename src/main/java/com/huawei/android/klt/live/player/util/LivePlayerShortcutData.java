/*
 * Plain data holder for a player snapshot: a bitmap with its time, plus live and playback
 * positions with their display strings.
 */
package com.huawei.android.klt.live.player.util;

import android.graphics.Bitmap;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.Date;

public class LivePlayerShortcutData extends BaseBean {
    public Bitmap shortcutBitMap;
    public Date shortcutDate;
    public long liveGoingPosition;
    public String liveGoingTime = "";
    public long playCurrentTime;
    public String playingTime = "";
}
