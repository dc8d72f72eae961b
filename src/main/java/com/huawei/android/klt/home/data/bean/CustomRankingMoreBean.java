/*
 * Holds one page of ranking entries with curPage, pageSize and totalPage counters.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class CustomRankingMoreBean extends BaseBean {
    public static final long serialVersionUID = -800977777210136446L;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = -8538271075292179134L;

        public int curPage;
        public int pageSize;
        /**
         * Entries reuse the RankingBean.Data type of a ranking list.
         */
        public List<RankingBean.Data> data;
        public int totalPage;
    }
}
