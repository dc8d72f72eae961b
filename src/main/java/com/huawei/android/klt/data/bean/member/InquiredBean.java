package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Switches of the school's member invitations.
 */
public class InquiredBean extends BaseBean {
    public static final long serialVersionUID = -1906420581340786633L;

    /**
     * "1": members may invite others, "0": they may not.
     */
    public String inviteSwitch;
}
