/*
 * One page of users in a follow relationship. It nests paging counters and per-user profile
 * records under data, alongside a result code and details text.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FanlistBean extends BaseBean {
    public static final long serialVersionUID = -4055878198679039790L;
    public DataBean data;
    public String details;
    public int resultCode;

    public static class DataBean implements Serializable {
        public static final long serialVersionUID = -3647908294848085794L;
        /**
         * pageCount, pageCurrent, pageSize and rowCount describe the paging of records, which
         * holds only the current page.
         */
        public int pageCount;
        public int pageCurrent;
        public int pageSize;
        public List<RecordsBean> records;
        public int rowCount;

        public static class RecordsBean implements Serializable {
            public static final long serialVersionUID = -3277680140153937878L;
            public String address;
            public String avatarUrl;
            public String birthday;
            public String county_code;
            public String createdTime;
            public String created_by;
            public int educationLevel;
            public int enable;
            /**
             * The fan, follow and works counts are stored as strings, unlike the int counters in
             * MeTabCountBean.
             */
            public String fansCount;
            public String focusCount;
            public String focusTime;
            public String focusUserId;
            public String focusedUserType;
            public int gender;
            public String id;
            /**
             * Defaults to true for every record built without this field being set.
             */
            public boolean isFollow = true;
            public String mobile;
            public String modifiedTime;
            public String modified_by;
            public String nickName;
            public String password;
            public String position;
            public String realName;
            public String userId;
            public String userType;
            public int vip;
            public String worksCount;
        }
    }
}
