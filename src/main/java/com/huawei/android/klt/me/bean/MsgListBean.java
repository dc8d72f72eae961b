/*
 * One page of message records, where each entry groups a msgList under its createdTime, together
 * with page count, current page, page size and row count.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class MsgListBean extends BaseBean {
    public static final long serialVersionUID = 1657848457525900229L;

    public int pageCount;
    public int pageCurrent;
    public int pageSize;
    public List<DataBean> records;
    public int rowCount;

    /**
     * Groups the messages that share one createdTime value.
     */
    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -7819548260230950038L;

        public String createdTime;
        public List<MsgBean> msgList;
    }
}
