/*
 * Holds the manager home-page statistics as a single data block.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

public class HomeManagerPageBean extends BaseResultBean {
    public static final long serialVersionUID = -8382356248887755737L;

    public DataDTO data;

    /**
     * Every count, rate and date arrives as a String, so callers must parse these values before
     * any arithmetic. All fields default to null except totalDeptCount, which starts as an empty
     * string.
     */
    public static class DataDTO extends BaseBean {
        public static final long serialVersionUID = -6729673738618042424L;

        public String assignTaskCount;
        public String totalTaskCount;
        public String finishedTaskCount;
        public String finishedTaskRate;
        public String learningTaskRate;
        public String memberCount;
        public String createDays;
        public String assignDeptCount;
        public String assignDeptRate;
        public String finishedDeptCount;
        public String finishedDeptRate;
        public String unfinishedDeptCount;
        public String resourceTotalTaskCount;
        public String resourceFinishedTaskCount;
        public String resourceFinishedRate;
        public String deadline;
        public String tenantId;
        public String deptName;
        public String unfinishedTaskCount;
        public String totalDeptCount = "";
    }
}
