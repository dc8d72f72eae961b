/*
 * Holds the result of a third-party unified login lookup: a code, a message and a list of account
 * records. Each record links an openId and platform type to a third-party account id and a user
 * id.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方统一登录 获取openId 返回实体
 *
 */
public class ThirdPartAccountBean extends BaseBean {

    public static final long serialVersionUID = 4969924233783199847L;

    public String code;
    public String message;
    public List<AccountBean> data;

    /**
     * Never returns null. When data is absent, a new empty list is stored and returned, so entries
     * added through the returned list are kept in this object.
     */
    public List<AccountBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<AccountBean> data) {
        this.data = data;
    }

    public static class AccountBean extends BaseBean {

        public static final long serialVersionUID = -2781313010579653101L;

        public String openId;

        public String platformType;
        public String thirdAccountId;
        public String userId;
    }

}
