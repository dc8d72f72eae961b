/*
 * Holds the detail record of one page template with its metadata and flags. Here pageDetails is a
 * single string, not the list of PageDetailsBean used in HomePageBean.DataBean, and resultCode is
 * a string rather than an int.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * @Description 页面详情
 */
public class PageTempDetailBean extends BaseBean {
    public static final long serialVersionUID = -1326086208440217494L;

    public String resultCode;
    public String details;
    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 8797487090925845260L;

        public boolean canEditTitle;
        public String createdBy;
        public String createdTime;
        public String id;
        public boolean isDecoratePlateCard;
        public boolean isRelation;
        public boolean isValid;
        public String modifiedBy;
        public String modifiedTime;
        public String moduleId;
        public String name;
        public String nameEn;
        public String pageDetails;
        // 页面UUID
        public String pageDetailsUuid;
        public int pageType;
        public String schoolId;
        public int status;
        public String tenantId;
        public String url;

    }
}
