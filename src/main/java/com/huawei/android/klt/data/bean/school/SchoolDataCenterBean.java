/*
 * Holds a data block of learning and exam statistics for one scope: counts, rates and durations.
 * All nine values are public String fields, with no methods.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * 校园数据中心统计
 *
 */
public class SchoolDataCenterBean extends BaseResultBean {

    public static final long serialVersionUID = -4269860633726300818L;
    public DataCenterDTO data;

    public static class DataCenterDTO extends BaseBean {
        public static final long serialVersionUID = -738494192044821102L;
        /**
         * Every statistic, including the rate and duration values, is a String, so numeric use
         * needs parsing and may meet null or non-numeric text.
         */
        public String passCount;
        public String finishedCount;
        public String learnersCount;
        public String examPassRate;
        public String examineeCount;
        public String deptPeopleCount;
        public String perCapitaLearningDuration;
        public String totalDuration;
        public String completionRate;
    }
}
