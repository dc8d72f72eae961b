package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * The logo that a school shows in the app: the logo's id, its image address and whether it is
 * the logo in use.
 */
public class SchoolLogoData extends BaseResultBean {
    public static final long serialVersionUID = 3861054437810527519L;

    public LogoDTO data;

    public static class LogoDTO extends BaseBean {
        public static final long serialVersionUID = -2184479013307765920L;

        public String id;
        public String logoUrl;
        public String status;
    }
}
