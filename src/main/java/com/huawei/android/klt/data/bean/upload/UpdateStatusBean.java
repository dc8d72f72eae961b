package com.huawei.android.klt.data.bean.upload;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Reply to a status change: the server's code and the text (details) that describes the outcome
 * to the user.
 */
public class UpdateStatusBean extends BaseResultBean {
    public static final long serialVersionUID = 7406672830160523381L;
}
