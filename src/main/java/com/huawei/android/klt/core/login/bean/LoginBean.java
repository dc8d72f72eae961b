package com.huawei.android.klt.core.login.bean;

import com.google.gson.annotations.SerializedName;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Reply of the login and token services. The token fields also accept the OAuth names
 * (access_token, refresh_token, user_id, user_name). A third-party login without a bound
 * account comes back with thirdAccountId and thirdPlatformType and no userId.
 */
public class LoginBean extends BaseResultBean {
    public static final long serialVersionUID = 3417741395210347703L;

    @SerializedName(value = "accessToken", alternate = {"access_token"})
    public String accessToken;

    @SerializedName(value = "refreshToken", alternate = {"refresh_token"})
    public String refreshToken;

    @SerializedName(value = "userId", alternate = {"user_id"})
    public String userId;

    @SerializedName(value = "userName", alternate = {"user_name"})
    public String userName;

    public String thirdAccountId;
    public String thirdPlatformType;

    /**
     * Set by the third-party login when the account signs in for the first time and still has to
     * bind a phone or an e-mail address.
     */
    public boolean firstLogin;

    /**
     * The account is being cancelled (server code 030055).
     */
    public boolean isCancellation() {
        return "030055".equals(code);
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }
}
