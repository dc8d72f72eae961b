/*
 * Holds a page of visitor records. resultCode and details describe the outcome, and DataBean
 * carries the paging figures plus a list of RecordsBean entries, each describing one visiting user
 * and the visit time.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VisitorListBean extends BaseBean {

    public static final long serialVersionUID = 3361860152762796798L;

    public String details;
    public int resultCode;
    public DataBean data;

    public static class DataBean implements Serializable {

        public static final long serialVersionUID = -664529389089379759L;

        /**
         * pageCount, pageSize, pageCurrent and rowCount are Strings while totalPages is an int, so
         * the first four must be parsed before any arithmetic.
         */
        public String pageCount;
        public String pageSize;
        public String pageCurrent;
        public String rowCount;
        public int totalPages;
        public List<RecordsBean> records;

        public static class RecordsBean implements Serializable {

            public static final long serialVersionUID = -6523227744607205888L;

            public String realName;
            public String nickName;
            public String mobile;
            public String gender;
            public String userId;
            public String visitorId;
            public String avatarUrl;
            public String address;
            public String educationLevel;
            public int vip;
            public String visitTime;
            public String focusedUserType;
            public String birthday;
        }
    }
}
