/*
 * Plain data holder for a follow action's outcome: a result code, a details string and one follow
 * record describing who follows whom.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.io.Serializable;

public class AddFocusBean extends BaseBean {
    public static final long serialVersionUID = -431042941757229924L;
    public DataBean data;
    public String details;
    public int resultCode;

    /**
     * Describes one follow link. It holds both users' ids and types, the follow time, a validity
     * flag, and created and modified audit fields kept as strings.
     */
    public static class DataBean implements Serializable {
        public static final long serialVersionUID = -2681528846868055441L;
        public String createdBy;
        public String createdTime;
        public String focusTime;
        public String focusUserId;
        public String focusedUserType;
        public String id;
        public boolean isValid;
        public String modifiedBy;
        public String modifiedTime;
        public String userId;
        public String userType;
    }
}
