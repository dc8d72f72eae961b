/*
 * Pairs a school name with an authentication status parsed from a string code, and masks the name
 * for display when the status is individual authentication. The nested enum maps each of the codes
 * "0" to "3" to its status and description.
 */
package com.huawei.android.klt.core.constants;

import android.text.TextUtils;

/**
 * 学校认证状态
 */
public class SchoolAuthStatus {
    public final AuthStatus authStatus;
    public final String name;

    public SchoolAuthStatus(AuthStatus authStatus, String name) {
        this.authStatus = authStatus;
        this.name = name;
    }

    public static SchoolAuthStatus create(String type, String name) {
        AuthStatus status = parseStatus(type);
        return new SchoolAuthStatus(status, name);
    }

    /**
     * Searches the enum linearly by code. A null or unknown code such as "9" returns
     * NOT_AUTHENTICATED instead of failing, because equals(null) is false.
     */
    public static AuthStatus parseStatus(String type) {
        for (AuthStatus status : AuthStatus.values()) {
            if (status.type.equals(type)) {
                return status;
            }
        }
        return AuthStatus.NOT_AUTHENTICATED;
    }

    public AuthStatus getAuthStatus() {
        return authStatus;
    }

    /**
     * 获取名称
     * 个人认证时只显示首字，其余用*代替
     */
    public String getDisplayName() {
        if (authStatus == AuthStatus.INDIVIDUAL_AUTHENTICATION) {
            return maskName();
        }
        return name;
    }

    /**
     * Keeps the first character and replaces each remaining one with '*': "abc" gives "a**", a
     * one-character name comes back unchanged, and a null or empty name gives "".
     */
    public final String maskName() {
        if (TextUtils.isEmpty(name) || name.length() < 1) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(name.charAt(0));
        for (int i = 0; i < name.length() - 1; i++) {
            stringBuilder.append('*');
        }
        return stringBuilder.toString();
    }

    public enum AuthStatus {
        NOT_AUTHENTICATED("0", "未认证"),
        INDIVIDUAL_AUTHENTICATION("1", "个人认证"),
        ENTERPRISE_AUTHENTICATION("2", "企业认证"),
        HUAWEI_AUTHENTICATION("3", "星河认证");

        public final String type;
        public final String desc;

        AuthStatus(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }
    }
}
