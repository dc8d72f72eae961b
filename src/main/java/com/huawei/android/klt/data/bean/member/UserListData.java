/*
 * Response bean holding a list of UserBean together with a code and a message, both strings.
 */
package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.login.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The type User list data.
 */
public class UserListData extends BaseBean {
    public static final long serialVersionUID = -184537091592228810L;
    public List<UserBean> data;
    public String code;
    public String message;

    /**
     * Get data list.
     *
     * @return the list
     */
    public List<UserBean> getData() {
        // Creates and stores an empty list on first access when none was set, so callers get a
        // non-null list and later calls return that same instance.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
}
