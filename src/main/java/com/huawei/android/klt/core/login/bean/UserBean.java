/*
 * Holds a user profile as received and picks a display name and a contact value from whichever
 * fields are filled.
 */
package com.huawei.android.klt.core.login.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.huawei.android.klt.core.data.BaseBean;

public class UserBean extends BaseBean {

    public String id;
    /**
     * 绑定的手机号
     */
    public String mobile;

    public String gender;

    public String birthday;

    public String realName;

    public String nickName;
    public String avatarUrl;

    public String email;
    public String educationLevel;

    /**
     * 用户所在机构地址
     */
    public String address;

    public String inviterAccount;
    public String invitationUserName;
    public String approvalAccount;

    /**
     * Gson fills this field from the JSON key county_code.
     */
    @SerializedName("county_code")
    public String countyCode;

    /**
     * The mobile number, falling back to the email address and then to "--"; it never returns
     * null or an empty string.
     */
    public String getMobileOrEmail() {
        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        }

        if (!TextUtils.isEmpty(email)) {
            return email;
        }

        return "--";
    }

    /**
     * 优先获取真实名字，没有件使用昵称，
     * 再没有则使用手机号或邮箱。
     *
     * @return 用户名
     */
    public String getName() {
        // Falls back from real name to nickname, mobile and email, and finally to "--", so the
        // result is never null or empty; a user with only an email shows the email.
        if (!TextUtils.isEmpty(realName)) {
            return realName;
        }

        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }

        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        }

        if (!TextUtils.isEmpty(email)) {
            return email;
        }
        return "--";
    }
}
