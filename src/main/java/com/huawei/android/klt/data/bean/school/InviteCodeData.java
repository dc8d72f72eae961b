/*
 * Invite-code reply whose getData never returns null, with the server's text in msg.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Answer holding an invite code of the school.
 */
public class InviteCodeData extends BaseResultBean {
    public static final long serialVersionUID = -4462188735230197312L;

    public InviteCodeBean data;
    public String msg;

    /**
     * A missing code becomes an empty InviteCodeBean stored in data, so repeated calls return the
     * same object.
     */
    public InviteCodeBean getData() {
        if (data == null) {
            data = new InviteCodeBean();
        }
        return data;
    }
}
