/*
 * Paged response of operation items with a code and message. Each OperationListBean is a
 * MultiItemEntity of type 5 in the shared list with classes (type 0) and map records (type 2).
 */
package com.huawei.android.klt.center.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class OperationListData  extends BaseBean {

    public static final long serialVersionUID = -8121138729672667671L;

    public DataBean data;
    public int code;
    public String message;


    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 428583116109714753L;

        /**
         * Paging names here, totalPages, pageNum, totalSize and pageSize, differ from those in
         * MapListBean and CheckPointResBean.
         */
        public int totalPages;
        public int pageNum;
        public int totalSize;
        public int pageSize;
        public List<OperationListBean> content;


        public static class OperationListBean extends BaseBean implements MultiItemEntity {
            public static final long serialVersionUID = -7694513596864178562L;

            public String endTime;
            /**
             * isPassed and status are strings, not a boolean or an int, so comparisons must be
             * done on text.
             */
            public String isPassed;
            public String id;
            public String status;
            public String title;
            public String startTime;

            @Override
            public int getItemType() {
                // Item type 5 in the shared MultiItemEntity list.
                return 5;
            }
        }
    }


}
