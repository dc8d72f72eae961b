package com.huawei.android.klt.me.form;

import java.io.Serializable;

/**
 * Body of the follow and unfollow requests (api/personal-center/addFocus and cancelFocus): the
 * user to follow and the user who follows.
 */
public class AddFocusForm implements Serializable {
    private static final long serialVersionUID = 1L;

    public String focusUserId;
    public String userId;

    public AddFocusForm(String focusUserId, String userId) {
        this.focusUserId = focusUserId;
        this.userId = userId;
    }
}
