package app.host.module.main.common.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.mobile.host.base.util.PreferenceUtils;

import com.huawei.android.klt.common.bridge.request.LogoutRequest;

/**
 * The signed-in user: tokens, ids and profile, kept in the "preferences_klt" store beside the
 * selected school (site) that SchoolManager keeps there. isLogin and the other flags are derived
 * from what is stored, so they survive a restart.
 */
public class UserSession {
    private static final String PREFS = "preferences_klt";

    private static final String KEY_ACCESS_TOKEN = "user_access_token";
    private static final String KEY_REFRESH_TOKEN = "user_refresh_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_LAST_USER_ID = "user_last_id";
    private static final String KEY_NEED_LOGIN = "user_need_login";

    private static final String KEY_MOBILE = "user_mobile";
    private static final String KEY_EMAIL = "user_email";
    private static final String KEY_REAL_NAME = "user_real_name";
    private static final String KEY_NICK_NAME = "user_nick_name";
    private static final String KEY_AVATAR_URL = "user_avatar_url";
    private static final String KEY_GENDER = "user_gender";
    private static final String KEY_EDUCATION = "user_education";
    private static final String KEY_ADDRESS = "user_address";
    private static final String KEY_COUNTRY_CODE = "user_country_code";

    /**
     * Keys SchoolManager writes for the signed-in user's membership of the selected school.
     */
    private static final String KEY_IS_MEMBER = "user_is_member";
    private static final String KEY_SCHOOL_ID = "school_id";
    private static final String KEY_GROUP_ID = "user_group_id";
    private static final String KEY_GROUP_NAME = "user_group_name";
    private static final String KEY_GROUP_NAME_EN = "user_group_name_en";

    private static final String[] PROFILE_KEYS = {
        KEY_MOBILE, KEY_EMAIL, KEY_REAL_NAME, KEY_NICK_NAME, KEY_AVATAR_URL, KEY_GENDER,
        KEY_EDUCATION, KEY_ADDRESS, KEY_COUNTRY_CODE
    };

    private static volatile UserSession instance;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    // login state

    /**
     * Signed in when both an access token and a user id are stored.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken()) && !TextUtils.isEmpty(getUserId());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Stores the tokens and identity of a sign-in. A different user than the last one also drops
     * the previous user's profile, so it is never shown for the new account.
     */
    public void saveLogin(String accessToken, String refreshToken, String userId, String userName) {
        String previousUserId = get(KEY_USER_ID);
        if (!TextUtils.isEmpty(previousUserId) && !TextUtils.equals(previousUserId, userId)) {
            clearUserInfo();
        }
        put(KEY_ACCESS_TOKEN, accessToken);
        put(KEY_REFRESH_TOKEN, refreshToken);
        put(KEY_USER_ID, userId);
        put(KEY_USER_NAME, userName);
        if (!TextUtils.isEmpty(userId)) {
            put(KEY_LAST_USER_ID, userId);
        }
    }

    /**
     * Same as saveLogin; used where refreshed tokens are stored.
     */
    public void saveLoginInfo(String accessToken, String refreshToken, String userId, String userName) {
        saveLogin(accessToken, refreshToken, userId, userName);
    }

    public void updateUserInfo(String mobile, String email, String realName, String nickName, String avatarUrl,
        String gender, String educationLevel, String address, String countryCode) {
        put(KEY_MOBILE, mobile);
        put(KEY_EMAIL, email);
        put(KEY_REAL_NAME, realName);
        put(KEY_NICK_NAME, nickName);
        put(KEY_AVATAR_URL, avatarUrl);
        put(KEY_GENDER, gender);
        put(KEY_EDUCATION, educationLevel);
        put(KEY_ADDRESS, address);
        put(KEY_COUNTRY_CODE, countryCode);
    }

    public void setNeedLogin(boolean needLogin) {
        PreferenceUtils.putBoolean(PREFS, KEY_NEED_LOGIN, needLogin);
    }

    /**
     * Drops the tokens, the identity and the profile of the signed-in user. The last user id is
     * kept, so per-user settings can still be found after the next sign-in.
     */
    public void clearSession() {
        PreferenceUtils.remove(PREFS, KEY_ACCESS_TOKEN);
        PreferenceUtils.remove(PREFS, KEY_REFRESH_TOKEN);
        PreferenceUtils.remove(PREFS, KEY_USER_ID);
        PreferenceUtils.remove(PREFS, KEY_USER_NAME);
        clearUserInfo();
    }

    public void clear() {
        clearSession();
    }

    public void clearUserInfo() {
        for (String key : PROFILE_KEYS) {
            PreferenceUtils.remove(PREFS, key);
        }
    }

    /**
     * Signs out: the session goes, and so does the membership of the selected school, which
     * belonged to the signed-out user. The selected school itself stays.
     */
    public void logout() {
        clearSession();
        PreferenceUtils.remove(PREFS, KEY_IS_MEMBER);
        PreferenceUtils.remove(PREFS, KEY_GROUP_ID);
        PreferenceUtils.remove(PREFS, KEY_GROUP_NAME);
        PreferenceUtils.remove(PREFS, KEY_GROUP_NAME_EN);
    }

    /**
     * Signs the request's user out (when it is the signed-in user, or names no user) and opens
     * the login page in a new task, so that nothing of the signed-out session stays behind.
     */
    public void logout(Context context, LogoutRequest request) {
        String userId = request == null ? null : request.userId;
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, getUserId())) {
            logout();
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.huawei.android.klt.login.ui.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // tokens and ids

    public String getAccessToken() {
        return get(KEY_ACCESS_TOKEN);
    }

    public String getToken() {
        return getAccessToken();
    }

    public String getRefreshToken() {
        return get(KEY_REFRESH_TOKEN);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    /**
     * The key that identifies the session's user to the school services: the user id.
     */
    public String getSessionKey() {
        return getUserId();
    }

    public String getAccountId() {
        return getUserId();
    }

    public String getIamId() {
        return getUserId();
    }

    /**
     * The id of the most recent user who signed in on this device, also after a sign-out.
     */
    public String getLastUserId() {
        return get(KEY_LAST_USER_ID);
    }

    /**
     * The install channel that the application stores on every launch.
     */
    public String getChannel() {
        return PreferenceUtils.getString("klt_user_channel", "channel", "");
    }

    // names

    /**
     * The name the user signed in with.
     */
    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    public String getLdapUserName() {
        return getUserName();
    }

    public String getAlias() {
        return getUserName();
    }

    /**
     * The account: the user id, which the profile requests send as the user searched for.
     */
    public String getAccount() {
        return getUserId();
    }

    /**
     * The account as shown to the user: sign-in name, else phone, else e-mail.
     */
    public String getAccountName() {
        return firstNonEmpty(getUserName(), getMobile(), getEmail());
    }

    public String getNickName() {
        return get(KEY_NICK_NAME);
    }

    public String getNickname() {
        return getNickName();
    }

    public String getRealName() {
        return get(KEY_REAL_NAME);
    }

    /**
     * Real name, else nickname, else sign-in name.
     */
    public String getFullName() {
        return firstNonEmpty(getRealName(), getNickName(), getUserName());
    }

    /**
     * Nickname, else real name, else sign-in name.
     */
    public String getDisplayName() {
        return firstNonEmpty(getNickName(), getRealName(), getUserName());
    }

    // profile

    public String getAvatarUrl() {
        return get(KEY_AVATAR_URL);
    }

    public String getAvatar() {
        return getAvatarUrl();
    }

    public String getHeadUrl() {
        return getAvatarUrl();
    }

    public String getPhone() {
        return get(KEY_MOBILE);
    }

    public String getMobile() {
        return getPhone();
    }

    public String getEmail() {
        return get(KEY_EMAIL);
    }

    public String getGender() {
        return get(KEY_GENDER);
    }

    public String getEducation() {
        return get(KEY_EDUCATION);
    }

    public String getAddress() {
        return get(KEY_ADDRESS);
    }

    public String getCountryCode() {
        return get(KEY_COUNTRY_CODE);
    }

    // user and school

    /**
     * Member of the selected school, as SchoolManager records it ("1").
     */
    public boolean isMember() {
        return "1".equals(PreferenceUtils.getString(PREFS, KEY_IS_MEMBER, ""));
    }

    /**
     * A signed-in member of a selected school.
     */
    public boolean isSchoolUser() {
        return isLogin() && !TextUtils.isEmpty(PreferenceUtils.getString(PREFS, KEY_SCHOOL_ID, "")) && isMember();
    }

    /**
     * The user belongs to a group (department) of the selected school.
     */
    public boolean hasGroup() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(PREFS, KEY_GROUP_ID, ""));
    }

    /**
     * Only a signed-in account can be cancelled.
     */
    public boolean isCancellable() {
        return isLogin();
    }

    /**
     * A signed-in user who is not yet a member of any selected school may create one.
     */
    public boolean isCreateSchoolEnabled() {
        return isLogin() && !isMember();
    }

    private static String get(String key) {
        return PreferenceUtils.getString(PREFS, key, "");
    }

    private static void put(String key, String value) {
        if (value == null) {
            PreferenceUtils.remove(PREFS, key);
        } else {
            PreferenceUtils.putString(PREFS, key, value);
        }
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
