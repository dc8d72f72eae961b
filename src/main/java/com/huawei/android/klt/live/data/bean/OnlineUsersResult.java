/*
 * Reply holder with both a success flag and a code; data holds one page of LiveOnlineUserInfo
 * records plus its paging counters.
 */
package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * One page of the users watching a live.
 */
public class OnlineUsersResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public boolean success;

    public int code;

    public String message;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public int total;

        public int current;

        public int pages;

        public int size;

        /**
         * records holds only the users of this page; total counts across all pages.
         */
        public List<LiveOnlineUserInfo> records;
    }
}
