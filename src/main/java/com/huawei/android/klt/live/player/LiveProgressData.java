package com.huawei.android.klt.live.player;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Where playback stands: formatted position and length, raw milliseconds, and the playing item.
 */
public class LiveProgressData extends BaseBean {
    public String currentPosition = "";
    public String totalDuration = "";
    public int goingPosition;
    public int totalLength;
    public int playingIndex;
    public String playingUrl = "";
}
