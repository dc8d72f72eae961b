package com.huawei.android.klt.live.data.klt.livedetail;

import com.huawei.android.klt.core.data.BaseBean;
import java.util.List;

/**
 * One replay of a live: the recorded video with its play urls.
 */
public class Records extends BaseBean {
    public static final long serialVersionUID = 1L;

    public long id;

    public long videoId;

    public String name;

    public String cover;

    /** Length in seconds. */
    public long duration;

    public long createdBy;

    public String avatarUrl;

    public String createdTime;

    public List<PlaySet> playset;

    public static class PlaySet extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String url;

        public String definition;
    }
}
