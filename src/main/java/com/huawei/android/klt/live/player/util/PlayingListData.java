/*
 * Plain data holder pairing a video id with its URL.
 */
package com.huawei.android.klt.live.player.util;

import com.huawei.android.klt.core.data.BaseBean;

public class PlayingListData extends BaseBean {
    public long videoId;
    public String url;
}
