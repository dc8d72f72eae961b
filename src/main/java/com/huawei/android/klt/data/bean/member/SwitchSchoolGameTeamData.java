package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Answer to an update of the school's configuration switches.
 */
public class SwitchSchoolGameTeamData extends BaseResultBean {
    public static final long serialVersionUID = 4318808612380557421L;

    /**
     * Whether the update was taken.
     */
    public boolean result;
}
