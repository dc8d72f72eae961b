/*
 * Holds a user's personal-space summary: fan, follow and studied-course counters, a VIP code, a
 * focus type and a list of privacy settings. Each setting ties a person type to a visibility flag.
 */
package com.huawei.android.klt.me.bean.info;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class PersonSpaceBean extends BaseBean {

    public static final long serialVersionUID = 1334597236106883033L;

    public String id;
    public String tenantId;
    public String userId;
    public int vip;
    public int fansCount;
    public int focusCount;
    public int studyCourseCount;
    /**
     * worksCount is a String while the other counters are ints, so it needs parsing before any
     * arithmetic.
     */
    public String worksCount;
    public String createdTime;
    public String createdBy;
    public String modifiedTime;
    public String modifiedBy;
    public boolean isValid;
    public List<PersonSetting> settingList;
    public int focusType;

    public int getVip() {
        return vip;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    /**
     * Never returns null. A missing list is replaced by a stored empty list, so entries added to
     * the result stay in this object.
     */
    public List<PersonSetting> getSettingList() {
        if (this.settingList == null) {
            this.settingList = new ArrayList<>();
        }
        return settingList;
    }

    public int getFocusType() {
        return this.focusType;
    }

    public static class PersonSetting extends BaseBean {

        public static final long serialVersionUID = 3367636505822853977L;

        public String id;
        public String userId;
        public int personType;  //隐私类别
        public String schoolId;
        public int isVisible;   //是否隐藏
        public String createdTime;
        public String createdBy;
        public String modifiedTime;
        public String modifiedBy;
    }
}
