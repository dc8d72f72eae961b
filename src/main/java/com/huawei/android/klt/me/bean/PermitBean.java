/*
 * Permission and school details for a user: the admin, super-admin and delete-permission flags,
 * together with the school name, logo link, tenant id and user id. Each field is public and also
 * has a plain getter and setter.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class PermitBean extends BaseBean {
    public static final long serialVersionUID = -1312045652834120471L;
    /**
     * admin, superAdmin and permitDelete are three separate flags, and nothing here sets one from
     * another.
     */
    public boolean admin;
    public String mobileLogoUrl;
    public boolean permitDelete;
    public String schoolName;
    public boolean superAdmin;
    public String tenantId;
    public String userId;

    /**
     * These accessors read and write the fields directly, with no checks or defaults, so a null
     * stays null.
     */
    public String getMobileLogoUrl() {
        return this.mobileLogoUrl;
    }

    public void setMobileLogoUrl(String mobileLogoUrl) {
        this.mobileLogoUrl = mobileLogoUrl;
    }

    public boolean isAdmin() {
        return this.admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isSuperAdmin() {
        return this.superAdmin;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isPermitDelete() {
        return this.permitDelete;
    }

    public void setPermitDelete(boolean permitDelete) {
        this.permitDelete = permitDelete;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
