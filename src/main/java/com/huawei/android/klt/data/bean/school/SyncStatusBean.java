package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * State of the member synchronisation from the organisation's directory.
 */
public class SyncStatusBean extends BaseBean {
    public static final long serialVersionUID = 1846127359015839274L;

    /**
     * "1" once the synchronisation has finished.
     */
    public String syncStatus;

    public boolean isSyncFinish() {
        return "1".equals(syncStatus);
    }
}
