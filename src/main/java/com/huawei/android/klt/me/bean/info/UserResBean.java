/*
 * Holds a user's profile. Its getters for avatar, display name and main account never return null
 * and fall back to "" instead.
 */
package com.huawei.android.klt.me.bean.info;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

public class UserResBean extends BaseBean {
    public static final long serialVersionUID = -8707398023337066766L;

    public String id;
    public String user_name;
    public String password;
    public String realName;
    public String email;
    public String nickName;
    public String mobile;
    public String familyName;
    public String firstName;
    public int gender;
    public int enable;
    public String birthday;
    public String introduction;
    public String avatarUrl;
    public String address;
    public String county_code;
    public String createdTime;
    public String modifiedTime;
    public String modified_by;
    public String created_by;
    public int educationLevel;

    public boolean isOrganizationAccount;
    public String thirdAccount;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so the result is either avatarUrl itself
     * or "".
     */
    public String getAvatarUrl() {
        return TextUtils.isEmpty(avatarUrl) ? "" : avatarUrl;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public int getGender() {
        return this.gender;
    }

    /**
     * Returns the first non-empty value of nickName, realName, mobile and email, in that order.
     * For example, with nickName empty and realName "A", it returns "A" even if mobile is set.
     * With all four empty it returns "".
     */
    public String getUserName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (!TextUtils.isEmpty(realName)) {
            return realName;
        }
        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        if (!TextUtils.isEmpty(email)) {
            return email;
        }
        return "";
    }

    /**
     * The main account is the thirdAccount value, or "" when that is null or empty.
     */
    public String getMainAccount() {
        return TextUtils.isEmpty(thirdAccount) ? "" : thirdAccount;
    }

}
