package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Reply to a change of the user's basic information: code "000000" means the change was saved,
 * any other code comes with a message to show.
 */
public class ModifyNameBean extends BaseBean {
    public static final long serialVersionUID = 4127765311823140619L;

    public String code;
    public String message;
}
