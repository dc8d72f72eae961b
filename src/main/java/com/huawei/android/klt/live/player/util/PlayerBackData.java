/*
 * Plain data holder for playback: the current video and URL, an index, the creator and a list of
 * playable items.
 */
package com.huawei.android.klt.live.player.util;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class PlayerBackData extends BaseBean {
    public String replayId;
    public long videoId;
    public String playingUrl;
    public int playingIndex;
    public long createdBy;
    public String avatarUrl;
    public List<PlayingListData> playingList;
}
