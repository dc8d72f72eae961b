/*
 * Wraps a response whose Data pairs a User profile with an int focusedUserType and a subscribed
 * flag. Both nested classes are public-field holders with no logic, and subscribed reads as false
 * when unset.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

public class TemplateInfoBean extends BaseResultBean {
    public static final long serialVersionUID = 3195772534098061185L;

    public Data data;

    public static class Data extends BaseBean{
        public static final long serialVersionUID = -2002204907702695049L;

        public User userBasicInfo;
        public int focusedUserType;
        public boolean subscribed;
    }

    public static class User extends BaseBean{
        public static final long serialVersionUID = 6144927052922027967L;

        public int gender;
        public String w3Accout;
        public String name;
        public String address;
        public String mobile;
        public String nickName;
        public String birthday;
        /**
         * Typed as Object, so the stored value has no fixed type and callers must check its
         * runtime type before use.
         */
        public Object educationLevel;
        public String user_name;
        public String realName;
        public String accountId;
        public String county_code;
        public String accountType;
        public String id;
        public String email;
        public String avatarUrl;
    }
}
