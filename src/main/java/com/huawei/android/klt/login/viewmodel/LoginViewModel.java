/*
 * Handles third-party platform login, token refresh, login-config lookup and an account page
 * request. Each method sends one asynchronous Retrofit call to a URL built by ApiUrls. The
 * platform login also extracts a host and path from its encoded state value, publishes that host
 * on redirectHost and publishes the login data on loginDataResult. Token refresh feeds loginResult
 * and config lookup feeds configResult, each posting null on failure. requestAccount only logs.
 */
package com.huawei.android.klt.login.viewmodel;

import android.net.Uri;

import host.route.RouteUtils;
import app.shared.platform.core.api.ApiUrls;
import app.api.LoginApi;
import app.http.client.RetrofitManager;
import app.shared.platform.core.infra.util.DeviceUtils;
import app.center.utils.StringUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.login.bean.LoginConfigBean;
import com.huawei.android.klt.core.login.bean.LoginData;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViewModel extends BaseViewModel {
    public KltLiveData<LoginData> loginDataResult;   // 三方不同token 码 获取登录 结果
    public KltLiveData<LoginBean> loginResult = new KltLiveData<>(); // 登录 结果
    public KltLiveData<LoginConfigBean> configResult; // 配置 结果
    /**
     * Set only after a successful platform login. It holds null when containsParams was false.
     */
    public KltLiveData<String> redirectHost;    // state 中的 host

    public LoginViewModel() {
        // 创建后未使用
        new KltLiveData<>();
        redirectHost = new KltLiveData<>();
        loginDataResult = new KltLiveData<>();
        // 创建后未使用
        new KltLiveData<>();
        configResult = new KltLiveData<>();
    }

    /**
     * 第三方登录
     *
     * @param isOauth        是否 OAuth 登录
     * @param containsParams 地址是否包含参数
     * @param platformType   key tag
     * @param param          第三方Token码
     */
    public void loginWithPlatform(boolean isOauth, boolean containsParams, String platformType, String param, String value) {
        String userId = null;
        String path = null;
        if (containsParams) {
            String state = StringUtils.decodeParam(value);
            String url = StringUtils.ensureScheme(state);
            Uri uri = Uri.parse(url);
            userId = uri.getHost();
            String uriPath = StringUtils.getUriPath(uri);
            // A non-null path gets a trailing "/". A null path stays null.
            path = uriPath != null ? uriPath + "/" : uriPath;
        }
        // The derived path is used only to build the OAuth URL; the platform login URL takes no
        // path.
        String loginUrl = isOauth ? ApiUrls.LoginUrls.buildOauthUrl(path) : ApiUrls.LoginUrls.buildPlatformLoginUrl();
        JSONObject jsonBody = new JSONObject();
        // All keys are fixed non-null strings, so put is not expected to throw here. The catch
        // only logs, and the request is still sent.
        try {
            jsonBody.put("code", param);
            jsonBody.put("state", value);
            jsonBody.put("platformType", platformType);
            jsonBody.put("deviceId", DeviceUtils.getDeviceId());
        } catch (JSONException e) {
            LogTool.i("LoginViewModel", e.getMessage());
        }
        // The anonymous callback needs an effectively final copy of userId.
        String finalUserId = userId;
        RetrofitManager.getInstance().createService(LoginApi.class).postLoginData(loginUrl, jsonBody.toString()).enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(Call<LoginData> call, Response<LoginData> response) {
                if (isSuccess(response)) {
                    // setValue updates at once while postValue is queued, so redirectHost already
                    // holds the host when loginDataResult's observers run.
                    redirectHost.setValue(finalUserId);
                    LoginData data = response.body();
                    loginDataResult.postValue(data);
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<LoginData> call, Throwable t) {
                loginDataResult.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    /**
     * 刷新token
     */
    public void refreshToken(String refreshToken) {
        String refreshTokenUrl = ApiUrls.LoginUrls.buildRefreshTokenUrl();
        HashMap<String, String> map = new HashMap<>();
        // The refresh is sent as a form with grant_type "refresh_token", the token and the device
        // id. Its result shares loginResult.
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", refreshToken);
        map.put("deviceId", DeviceUtils.getDeviceId());
        RetrofitManager.getInstance().createService(LoginApi.class).loginWithForm(refreshTokenUrl, map).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                if (isSuccess(response)) {
                    LoginBean bean = response.body();
                    loginResult.postValue(bean);
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                loginResult.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    /**
     * Posts a JSON body containing only bundleId to the config URL for userId. On failure, null is
     * posted to configResult and the error is only logged, with no prompt.
     */
    public void fetchLoginConfig(String userId) {
        String loginUrl = ApiUrls.LoginUrls.buildLoginConfigUrl(userId);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("bundleId", "");
        } catch (JSONException e) {
            LogTool.error("LoginViewModel", e.getMessage());
        }
        Call<LoginConfigBean> call = RetrofitManager.getInstance().createService(LoginApi.class).postLoginConfig(loginUrl, jsonBody.toString());
        call.enqueue(new Callback<LoginConfigBean>() {

            @Override
            public void onResponse(Call<LoginConfigBean> call, Response<LoginConfigBean> response) {
                if (isSuccess(response)) {
                    LoginConfigBean configBean = response.body();
                    configResult.postValue(configBean);
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<LoginConfigBean> call, Throwable t) {
                configResult.postValue(null);
                LogTool.w(getApplication() + t.getMessage());
            }
        });
    }

    /**
     * 请求并打印返回内容
     *
     * @param userId userId
     * @param token  token
     */
    public void requestAccount(String userId, String token) {
        // The URL carries userId and token. On success the response body is only written to the
        // log, and nothing is posted to any field.
        String url = ApiUrls.LoginUrls.buildAccountUrl(userId, token);
        RetrofitManager.getInstance().createService(LoginApi.class).fetchLoginPage(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (isSuccess(response)) {
                    LogTool.error("LoginViewModel", response.body());
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i("LoginViewModel", t.getMessage());
            }
        });
    }
}
