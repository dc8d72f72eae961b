package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;
import java.util.List;

/**
 * The user's lives (payload of LiveResp): counts per state and one page of lives.
 */
public class GetUserLiveListResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int all;

    public int notStart;

    public int beginning;

    public int ongoing;

    public int ended;

    public ListPage listPage;

    public static class ListPage extends BaseBean {
        public static final long serialVersionUID = 1L;

        public int total;

        public int current;

        public List<LiveDetailResult> records;
    }
}
