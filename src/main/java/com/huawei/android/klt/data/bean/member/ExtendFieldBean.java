package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * A field that the school added to its member records.
 */
public class ExtendFieldBean extends BaseBean {
    public static final long serialVersionUID = 2309715532096640251L;

    public String fieldName;
    public String fieldValue;
}
