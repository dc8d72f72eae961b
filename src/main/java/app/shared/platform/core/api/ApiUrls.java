package app.shared.platform.core.api;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Paths of the sign-in and account services, relative to the server's base URL (Retrofit resolves
 * them against it). Values given to the builders go into the query, encoded.
 */
public final class ApiUrls {
    private ApiUrls() {
    }

    private static String withQuery(String path, String... keyValues) {
        Uri.Builder builder = new Uri.Builder().encodedPath(path);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.appendQueryParameter(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return builder.build().toString();
    }

    /**
     * Sign-in: tokens, password-free and third-party sign-in, the school's login configuration.
     */
    public static final class LoginUrls {
        private LoginUrls() {
        }

        /**
         * OAuth token service: SMS/e-mail code grants and the refresh_token grant.
         */
        public static String buildRefreshTokenUrl() {
            return "api/auth/oauth/token";
        }

        /**
         * Password-free sign-in with the one-time code handed over by another app.
         */
        public static String buildFreeLoginUrl(String code) {
            return withQuery("api/auth/open/freelogin", "code", code);
        }

        /**
         * Sign-in with a third-party platform's authorization code (Huawei ID, uniportal).
         */
        public static String buildPlatformLoginUrl() {
            return "api/auth/open/thirdlogin/login";
        }

        /**
         * Sign-in with a school's own OAuth2 service. A deployment path (the path of the state
         * URL, such as "/dm/") is put in front; null means the default deployment.
         */
        public static String buildOauthUrl(String path) {
            String prefix = path == null ? "" : path.trim();
            while (prefix.startsWith("/")) {
                prefix = prefix.substring(1);
            }
            if (!prefix.isEmpty() && !prefix.endsWith("/")) {
                prefix = prefix + "/";
            }
            return prefix + "api/auth/open/enterprise/oauth2/login";
        }

        /**
         * The login configuration of the school with the given domain (its login method, OAuth2
         * settings and page backgrounds).
         */
        public static String buildLoginConfigUrl(String domain) {
            return withQuery("api/assist/open/login/config", "domain", domain);
        }

        /**
         * The account bound to a third-party account.
         */
        public static String buildAccountUrl(String thirdAccountId, String platformType) {
            return withQuery("api/accounts/open/third/account", "thirdAccountId", thirdAccountId,
                "platformType", platformType);
        }

        /**
         * Sends the sign-in SMS code (after the slider check when it is on).
         */
        public static String buildSmsCodeUrl() {
            return "api/accounts/open/login/sms/code";
        }
    }

    /**
     * Account services of the e-mail sign-in.
     */
    public static final class AccountUrls {
        private AccountUrls() {
        }

        public static String buildLoginUrl() {
            return LoginUrls.buildRefreshTokenUrl();
        }

        /**
         * Sends the sign-in code to an e-mail address.
         */
        public static String buildSendEmailCodeUrl() {
            return "api/accounts/open/login/email/code";
        }

        /**
         * Sends the sign-in code to an e-mail address after the slider check (key and distance).
         */
        public static String buildVerifyKeyUrl() {
            return "api/accounts/open/login/email/code/verify";
        }

        /**
         * Confirms the e-mail address of a user.
         */
        public static String buildSubmitEmailUrl(String email, String userId) {
            return withQuery("api/accounts/rest/account/email/confirm", "email", email, "userId", userId);
        }

        /**
         * The user with the given e-mail address.
         */
        public static String buildUserInfoUrl(String email) {
            return withQuery("api/accounts/users/email", "email", TextUtils.isEmpty(email) ? "" : email);
        }
    }

    /**
     * Account security: the codes that withdraw an account cancellation.
     */
    public static final class SecurityUrls {
        private SecurityUrls() {
        }

        /**
         * Sends a code to the e-mail address or phone of an account in cancellation.
         */
        public static String buildSendCodeUrl() {
            return "api/accounts/open/cancellation/code";
        }

        /**
         * Checks that code and withdraws the cancellation.
         */
        public static String buildVerifyCodeUrl() {
            return "api/accounts/open/cancellation/revoke";
        }
    }
}
