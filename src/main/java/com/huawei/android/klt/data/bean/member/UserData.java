/*
 * Holds one UserBean as the payload of a service reply.
 */
package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseResultBean;
import com.huawei.android.klt.core.login.bean.UserBean;

/**
 * Reply with the signed-in user's profile.
 */
public class UserData extends BaseResultBean {
    public static final long serialVersionUID = -4035160211672963318L;

    /**
     * Stays null when the reply carries no profile, so read it with a null check.
     */
    public UserBean data;
}
