/*
 * Models the login configuration response: a code, a result flag, a message and a data block. Its
 * app entries carry a jump URL, logo, login method, validity times, tenant name, display assets
 * and an Oath2Config. The nested LOGIN_TYPE enum maps login methods between short codes,
 * descriptive keys and localized labels. getLoginTypes parses a comma-separated string into enum
 * values, and combineLoginTypes joins their labels into one display string.
 */
package com.huawei.android.klt.core.login.bean;

import app.klt.lib.common.host.HostStrings;
import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginConfigBean extends BaseBean {
    public static final long serialVersionUID = 5965771861614652022L;

    public enum LOGIN_TYPE {
        /**
         * Labels are looked up from AppContext once, when the enum class is first initialised, so
         * AppContext must be ready by then, and a later language change does not alter them.
         */
        PHONE("1", "mobile", AppContext.getInstance().getString(HostStrings.host_login_type_phone)),
        /**
         * PHONE and EMAIL share the type code "1", so matching by code always returns both of them
         * together.
         */
        EMAIL("1", "email", AppContext.getInstance().getString(HostStrings.host_login_type_email)),
        HUAWEI("2", "huawei", AppContext.getInstance().getString(HostStrings.host_login_type_huawei)),
        UNI_PORTAL("3", "uniportal", AppContext.getInstance().getString(HostStrings.host_login_type_uniportal)),
        ENTERPRISE("4", "EnterpriseOauth2", AppContext.getInstance().getString(HostStrings.host_login_type_enterprise));

        public final String type;
        public final String descType;
        public final String label;

        LOGIN_TYPE(String type, String descType, String label) {
            this.type = type;
            this.descType = descType;
            this.label = label;
        }

        public String getName() {
            return label;
        }

        public String getType() {
            return type;
        }

        public String getDescType() {
            return descType;
        }

        /**
         * isType true matches the entries against type codes, and false matches them against
         * descType keys. Results follow enum order, not input order, and each value appears at
         * most once. getLoginTypes("1,3", true) gives [PHONE, EMAIL, UNI_PORTAL], and
         * getLoginTypes("huawei,mobile", false) gives [PHONE, HUAWEI].
         */
        public static List<LOGIN_TYPE> getLoginTypes(String type, boolean isType) {
            if (type != null) {
                List<LOGIN_TYPE> loginList = new ArrayList<>();
                // Entries are not trimmed, so "1, 2" matches code 1 only; an empty string splits
                // into one empty entry and matches nothing.
                List<String> types = Arrays.asList(type.split(","));
                for (LOGIN_TYPE loginType : values()) {
                    if (isType) {
                        if (types.contains(loginType.getType())) {
                            loginList.add(loginType);
                        }
                    } else {
                        if (types.contains(loginType.getDescType())) {
                            loginList.add(loginType);
                        }
                    }
                }
                return loginList;
            } else {
                // A null input gives an immutable empty list, while every other input gives a new
                // modifiable list.
                return Collections.emptyList();
            }
        }

        /**
         * Appends each label followed by the separator, then drops the last character of the
         * result.
         */
        public static String combineLoginTypes(List<LOGIN_TYPE> loginTypes, String separator) {
            StringBuilder builder = new StringBuilder();
            for (LOGIN_TYPE loginType : loginTypes) {
                builder.append(loginType.getName());
                builder.append(separator);
            }
            int length = builder.length();
            // deleteCharAt removes one character, so the trailing separator disappears completely
            // only when it is one character long. With "," and [PHONE, HUAWEI], the result is the
            // two labels joined by one comma; an empty list gives an empty string.
            if (length > 0) {
                builder.deleteCharAt(length - 1);
            }
            return builder.toString();
        }
    }

    public int code;
    public boolean result;
    public String msg;
    public DataBean data;
    public String processingTime;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 2894567444892601331L;
        public List<Object> pc;
        public List<AppBean> app;

        public static class AppBean extends BaseBean {

            public static final long serialVersionUID = -1098966150272898393L;

            public String jumpUrl;
            public String logo;
            public String loginMethod;

            /**
             * Validity times are kept as text; this class does not parse or compare them.
             */
            public String validEndTime;
            public String validStartTime;
            public String tenantName;
            public String lang;
            public Oath2Config oath2Config;
            public String background;
            public String copyright;
            public boolean isShowPublication;
            /**
             * Stays null unless the response supplies this block.
             */
            public ExclusiveStartData exclusiveInitiateVO = null;
            /**
             * leaflet address
             */
            public String leafletUrlCn;
            public String leafletUrlEn;
        }

        public static class ExclusiveStartData extends BaseBean {
            public static final long serialVersionUID = 3243836779688704650L;

            /**
             * Each Cn and En pair holds the per-language URL for the same asset; this class does
             * not choose between them.
             */
            public String elementUrlCn;

            public String elementUrlEn;

            // backgroundUrl
            public String backgroundUrlCn;

            public String backgroundUrlEn;
        }

        /**
         * Plain-text settings: client id and secret, redirect URL, scopes, service URLs, and JSON
         * path strings named for the open id, user id and user name. Nothing in this class reads
         * them.
         */
        public static class Oath2Config extends BaseBean {
            public static final long serialVersionUID = 3243836779688704650L;
            public String clientId;
            public String clientSecret;
            public String createdTime;
            public String created_by;
            public String modifiedTime;
            public String modified_by;
            public String openIdJsonPath;
            public String redirectUrl;
            public String scopes;
            public String userIdJsonPath;
            public String userNameJsonPath;
            public String id;
            public String schoolId;
            public String schoolDomain;
            public String authorizeServiceUrl;
            public String userinfoServiceUrl;
        }
    }
}
