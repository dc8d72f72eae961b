package com.huawei.android.klt.core.login.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * The logo that a school set for the app.
 */
public class SchoolLogoBean extends BaseBean {
    public static final long serialVersionUID = 4390874563812750019L;

    public String logoUrl;

    /**
     * The logo's address; empty, never null, when the school set none.
     */
    public String getLogo() {
        return TextUtils.isEmpty(logoUrl) ? "" : logoUrl;
    }
}
