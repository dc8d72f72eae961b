/*
 * Configuration list under data. Each entry pairs a configType with its configValue, scoped by
 * school id and tenant id.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class QueryConfigBean extends BaseBean {
    public static final long serialVersionUID = -5730541692000995120L;

    public List<QueryConfigInformation> data;

    public static class QueryConfigInformation extends BaseBean {
        public static final long serialVersionUID = -8579336548154096426L;

        public String configType;
        public String configValue;
        public String id;
        public String schoolId;
        public String tenantId;
    }
}
