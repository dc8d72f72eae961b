/*
 * Sends the email-related account requests: code delivery, code login, code verification, email
 * binding and profile email submission. Each public method builds a URL through ApiUrls, enqueues
 * one asynchronous Retrofit call and reports the outcome on its own KltLiveData field: the
 * response body on success, or null plus a prompt on failure. Non-success responses are passed
 * into the same callback's onFailure, so each request has a single failure path.
 * sendVerificationCode reads the static LoginVerifyViewModel.verifyEnabled flag to choose its
 * endpoint, so that flag must already be set when it is called.
 */
package com.huawei.android.klt.login.viewmodel;

import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import app.shared.platform.core.api.ApiUrls;
import app.api.AccountApi;
import app.api.AccountSecurityApi;
import app.http.client.RetrofitManager;
import app.shared.platform.core.infra.util.DeviceUtils;
import app.core.common.base.util.json.JsonUtils;

import com.huawei.android.klt.core.data.BaseResultBean;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.StatusBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailLoginViewModel extends BaseViewModel {
    /**
     * Each field below is written by exactly one request method in this class. A null value is
     * what onFailure posts, so observers can treat null as a failed request whose prompt has
     * already been shown.
     */
    public KltLiveData<StatusBean> emailCodeStatus = new KltLiveData<>(); // 邮箱 验证码 结果
    public KltLiveData<BaseResultBean> bindResult = new KltLiveData<>(); // 绑定邮箱 结果
    public KltLiveData<LoginBean> loginResult = new KltLiveData<>(); // 登录 结果
    public KltLiveData<BaseResultBean> checkResult = new KltLiveData<>(); // 修改的邮箱 结果
    public KltLiveData<StatusBean> sendStatus = new KltLiveData<>(); // 发送验证码 结果
    public KltLiveData<StatusBean> verifyStatus = new KltLiveData<>(); // 验证验证码 结果

    /**
     * 保存
     *
     * @param tag    tag
     * @param type   type
     * @param email  email
     * @param userId userId
     */
    public void submitEmailInfo(String tag, String type, String email, String userId) {
        // The email and userId are placed in the URL, while tag and type travel as separate
        // arguments to updateUserInfo.
        String url = ApiUrls.AccountUrls.buildSubmitEmailUrl(email, userId);
        RetrofitManager.getInstance().createService(AccountApi.class).updateUserInfo(url, tag, type).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (isSuccess(response)) {
                    BaseResultBean bean = response.body();
                    checkResult.postValue(bean);
                } else {
                    // An HTTP 401 does not go through onFailure. A bean whose code is "401" is
                    // posted instead, so the observer gets a result it can tell apart from null,
                    // and no prompt is shown.
                    if (response.code() == 401) {
                        BaseResultBean bean = new BaseResultBean();
                        bean.code = "401";
                        checkResult.postValue(bean);
                    } else {
                        // Calling onFailure directly reuses its null post and prompt. The message
                        // shown comes from the throwable that createThrowableFromResponse builds.
                        onFailure(call, createThrowableFromResponse(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                // Null tells observers of checkResult that the request failed.
                checkResult.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    /**
     * 邮箱验证码登录
     *
     * @param email       eamil
     * @param mailKeyCode 验证码
     */
    public void loginByEmailCode(String email, String mailKeyCode) {
        String url = ApiUrls.AccountUrls.buildLoginUrl();
        // The login is sent as a form map of email, verification_code, grant_type and deviceId.
        // grant_type is the fixed value "sms_code".
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("verification_code", mailKeyCode);
        map.put("grant_type", "sms_code");
        map.put("deviceId", DeviceUtils.getDeviceId());
        RetrofitManager.getInstance().createService(AccountApi.class).login(url, map).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                if (isSuccess(response)) {
                    LoginBean bean = response.body();
                    loginResult.postValue(bean);
                } else {
                    // The error body is read once and then searched for two keys, code and
                    // error_description.
                    String responseBody = getResponseBody(response);
                    String code = JsonUtils.getString(responseBody, "code");
                    String errorDescription = JsonUtils.getString(responseBody, "error_description");
                    // When the error body's code is exactly "030019", a LoginBean that carries
                    // only that code is posted instead of null, and no prompt is shown. The
                    // observer must branch on bean.code.
                    if ("030019".equals(code)) {
                        LoginBean bean = new LoginBean();
                        bean.code = code;
                        loginResult.postValue(bean);
                    } else if ("邮箱验证码错误或已失效".equals(errorDescription)) {
                        onFailure(call, createThrowableFromMessage(getResources().getString(StringRes.host_code_incorrect_or_invalid)));
                    } else {
                        // Any other error is turned into a throwable from the HTTP status and the
                        // raw body, so the prompt text depends on createThrowable.
                        onFailure(call, createThrowable(response.code(), responseBody));
                    }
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
     * 验证验证码
     *
     * @param email       邮箱
     * @param mailKeyCode 验证码
     */
    public void checkVerificationCode(String email, String mailKeyCode) {
        String url = ApiUrls.SecurityUrls.buildVerifyCodeUrl();
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("verificationCode", mailKeyCode);
        // The email and code are sent through AccountSecurityApi.unbindAccount with the
        // verify-code URL. The result lands in verifyStatus.
        RetrofitManager.getInstance().createService(AccountSecurityApi.class).unbindAccount(url, map).enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (isSuccess(response)) {
                    StatusBean bean = response.body();
                    verifyStatus.postValue(bean);
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                verifyStatus.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    /**
     * 新绑定邮箱
     *
     * @param tag   tag
     * @param type  type
     * @param email eamil
     */
    public void bindEmail(String tag, String type, String email) {
        String url = ApiUrls.AccountUrls.buildUserInfoUrl(email);
        // This request goes through getUserInfo with the email in the URL. Its 401 handling
        // matches submitEmailInfo, but the result is posted to bindResult.
        RetrofitManager.getInstance().createService(AccountApi.class).getUserInfo(url, tag, type).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (isSuccess(response)) {
                    BaseResultBean bean = response.body();
                    bindResult.postValue(bean);
                } else {
                    if (response.code() == 401) {
                        BaseResultBean bean = new BaseResultBean();
                        bean.code = "401";
                        bindResult.postValue(bean);
                    } else {
                        onFailure(call, createThrowableFromResponse(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                bindResult.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    /**
     * 获取邮箱验证码
     *
     * @param email eamil
     */
    public void requestEmailCode(String email) {
        String url = ApiUrls.SecurityUrls.buildSendCodeUrl();
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        // A map holding only the email is sent through AccountSecurityApi.verifyCode to the
        // send-code URL. The outcome goes to sendStatus.
        RetrofitManager.getInstance().createService(AccountSecurityApi.class).verifyCode(url, map).enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (isSuccess(response)) {
                    StatusBean bean = response.body();
                    sendStatus.postValue(bean);
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                sendStatus.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    // 发送邮箱验证码，开启验证时带上验证信息
    public void sendVerificationCode(String type, String email, int service) {
        Call<StatusBean> call;
        // verifyEnabled is the static switch owned by LoginVerifyViewModel. When it is true, type,
        // email and service go to verifyEmailKey. When it is false, sendEmailCode receives only
        // type, and email and service are not sent.
        if (LoginVerifyViewModel.verifyEnabled) {
            String verifyUrl = ApiUrls.AccountUrls.buildVerifyKeyUrl();
            call = RetrofitManager.getInstance().createService(AccountApi.class).verifyEmailKey(verifyUrl, type, email, service);
        } else {
            String sendUrl = ApiUrls.AccountUrls.buildSendEmailCodeUrl();
            call = RetrofitManager.getInstance().createService(AccountApi.class).sendEmailCode(sendUrl, type);
        }
        // Both endpoints share this one callback, so observers of emailCodeStatus see the same
        // success and null shapes whichever branch ran.
        call.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (isSuccess(response)) {
                    StatusBean bean = response.body();
                    emailCodeStatus.postValue(bean);
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                emailCodeStatus.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }
}
