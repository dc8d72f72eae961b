package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * 切换单位信息返回
 */
public class SwitchSchoolData extends BaseResultBean {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -3241817033755256227L;
    /**
     * 是否可以切换 {true: 可以切换 false: 不可切换}
     */
    public boolean result;
}
