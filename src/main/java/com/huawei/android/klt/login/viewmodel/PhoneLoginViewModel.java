package com.huawei.android.klt.login.viewmodel;

import android.text.TextUtils;

import app.api.AccountApi;
import app.api.AccountSecurityApi;
import app.core.common.base.util.json.JsonUtils;
import app.http.client.RetrofitManager;
import app.shared.platform.core.api.ApiUrls;
import app.shared.platform.core.infra.util.DeviceUtils;
import host.route.RouteUtils;

import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.StatusBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone sign-in: the SMS code (after the slider check), the sign-in with that code, and the codes
 * that verify the phone of an account in cancellation. Each request reports through its LiveData;
 * a failure that the server explains with a code is posted as that reply, any other failure posts
 * null and shows the error.
 */
public class PhoneLoginViewModel extends BaseViewModel {
    /**
     * Reply to the SMS code requested after the slider check.
     */
    public KltLiveData<StatusBean> sendCodeStatus = new KltLiveData<>();
    public KltLiveData<StatusBean> statusLiveData = sendCodeStatus;

    /**
     * Reply to the sign-in with the SMS code.
     */
    public KltLiveData<LoginBean> loginResult = new KltLiveData<>();
    public KltLiveData<LoginBean> loginLiveData = loginResult;

    /**
     * Reply to the codes sent to verify the phone of an account in cancellation.
     */
    public KltLiveData<StatusBean> sendCodeResult = new KltLiveData<>();

    /**
     * Reply to the check of such a code.
     */
    public KltLiveData<StatusBean> verifyStatus = new KltLiveData<>();

    /**
     * Sends the sign-in SMS code; key and left are the slider check's key and distance (empty and
     * 0 when the check is off).
     */
    public void sendCodeAfterCaptcha(String phone, String countryCode, String key, int left) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("countryCode", countryCode);
        map.put("key", key == null ? "" : key);
        map.put("left", String.valueOf(left));
        postStatus(ApiUrls.LoginUrls.buildSmsCodeUrl(), map, sendCodeStatus);
    }

    public void sendSmsCode(String phone, String countryCode, String key, int left) {
        sendCodeAfterCaptcha(phone, countryCode, key, left);
    }

    public void loginWithCode(String phone, String smsCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("verification_code", smsCode);
        map.put("grant_type", "sms_code");
        map.put("deviceId", DeviceUtils.getDeviceId());
        RetrofitManager.getInstance().createService(AccountApi.class).login(ApiUrls.AccountUrls.buildLoginUrl(), map)
            .enqueue(new Callback<LoginBean>() {
                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    if (isSuccess(response)) {
                        loginResult.postValue(response.body());
                        return;
                    }
                    String body = getResponseBody(response);
                    String code = JsonUtils.getString(body, "code");
                    if (!TextUtils.isEmpty(code)) {
                        // A refused sign-in (wrong code, account in cancellation...) goes to the
                        // screen with its code and message.
                        LoginBean bean = new LoginBean();
                        bean.code = code;
                        bean.message = parseErrorMessage(response.code(), body);
                        loginResult.postValue(bean);
                    } else {
                        onFailure(call, createThrowable(response.code(), body));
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
     * Sends a code to the phone of an account in cancellation.
     */
    public void sendCode(String phone, String countryCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("countryCode", countryCode);
        postStatus(ApiUrls.SecurityUrls.buildSendCodeUrl(), map, sendCodeResult);
    }

    /**
     * Same, with the picture code the user typed.
     */
    public void sendCodeWithImageCode(String phone, String countryCode, String imageCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("countryCode", countryCode);
        map.put("imageCode", imageCode);
        postStatus(ApiUrls.SecurityUrls.buildSendCodeUrl(), map, sendCodeResult);
    }

    private void postStatus(String url, Map<String, String> map, KltLiveData<StatusBean> target) {
        RetrofitManager.getInstance().createService(AccountSecurityApi.class).verifyCode(url, map)
            .enqueue(new Callback<StatusBean>() {
                @Override
                public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                    if (isSuccess(response)) {
                        target.postValue(response.body());
                        return;
                    }
                    String body = getResponseBody(response);
                    StatusBean error = parseStatus(body);
                    if (error != null) {
                        target.postValue(error);
                    } else {
                        onFailure(call, createThrowable(response.code(), body));
                    }
                }

                @Override
                public void onFailure(Call<StatusBean> call, Throwable t) {
                    target.postValue(null);
                    RouteUtils.showPrompt(getApplication(), t.getMessage());
                }
            });
    }

    private StatusBean parseStatus(String body) {
        try {
            StatusBean bean = JsonUtils.fromJson(body, StatusBean.class);
            return bean != null && !TextUtils.isEmpty(bean.code) ? bean : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
