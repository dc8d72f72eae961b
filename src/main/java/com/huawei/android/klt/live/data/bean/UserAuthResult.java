package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * The vendor user behind the media token. Answer of the live vendor's service: errcode 1000 means success.
 */
public class UserAuthResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public User user;

    public static class User extends BaseBean {
        public static final long serialVersionUID = 1L;

        public int id;

        public String name;

        public String avatar;
    }
}
