/*
 * Reply holding the directory synchronisation state; check data for null before calling
 * isSyncFinish.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseResultBean;

public class SyncStatusData extends BaseResultBean {
    public static final long serialVersionUID = -5528102773409512386L;

    public SyncStatusBean data;
}
