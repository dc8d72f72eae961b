package com.huawei.android.klt.data.bean.invitation;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.UserBean;

/**
 * One request to join the school, made through an invitation.
 */
public class InvitationBean extends BaseBean {
    public static final long serialVersionUID = -7011936022418357715L;

    public String id;
    public UserBean user;
    public String userName;
    public String userAccount;
    public String remark;
    public GroupBean inviterGroup;
    public String fillingTime;
    /**
     * "0": waiting, "1": approved, "2": rejected.
     */
    public String approvalStatus;
    public String approvalName;
    public String approvalAccount;
    public String approvalTime;
    public UserBean inviterUserObj;
    public String inviterAccount;

    /**
     * The value, or "--" when it is empty.
     */
    public String getValue(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }
}
