/*
 * Sends a verification code by SMS or e-mail, then binds a third-party account to the verified
 * phone or address; each request is enqueued asynchronously on a ThirdBindApi service. Both code
 * requests share handleCodeReply, which turns the reply into codeSent, while bind posts to
 * bindResult. Each failure branch ends in its callback's onFailure, which posts the failed value
 * and shows the message as a prompt.
 */
package com.huawei.android.klt.login.viewmodel;

import android.text.TextUtils;

import app.api.ThirdBindApi;
import app.core.common.base.util.json.JsonUtils;
import app.http.client.RetrofitManager;
import host.route.RouteUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binding a first-time third-party sign-in: sends the code to the phone or e-mail address, then
 * binds and signs in. codeSent is true once a code went out (false after a failure, whose reason
 * is shown); bindResult is the sign-in of the bound account, or null on failure.
 */
public class BindViewModel extends BaseViewModel {
    private static final String TAG = "BindViewModel";

    public KltLiveData<Boolean> codeSent = new KltLiveData<>();
    public KltLiveData<LoginBean> bindResult = new KltLiveData<>();

    public void sendPhoneCode(String phone, String countryCode) {
        JSONObject body = new JSONObject();
        try {
            body.put("mobile", phone);
            body.put("countryCode", countryCode);
        } catch (JSONException e) {
            // A JSONException is only logged; the code request still goes out with whatever fields
            // were put before it.
            LogTool.i(TAG, e.getMessage());
        }
        handleCodeReply(service().sendSmsCode(body.toString()));
    }

    public void sendEmailCode(String email) {
        // The address is passed to the service as it is, not wrapped in a JSON body like the phone
        // number.
        handleCodeReply(service().sendEmailCode(email));
    }

    /**
     * type is "mobile" or "email"; account the phone number or address it was sent to.
     */
    public void bind(LoginBean thirdLogin, String type, String account, String code) {
        JSONObject body = new JSONObject();
        try {
            // A null thirdLogin puts empty strings in both third-party fields instead of throwing.
            body.put("thirdAccountId", thirdLogin == null ? "" : thirdLogin.thirdAccountId);
            body.put("platformType", thirdLogin == null ? "" : thirdLogin.thirdPlatformType);
            body.put("type", type);
            body.put("account", account);
            body.put("code", code);
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        service().bindThirdUser(body.toString()).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean bean = response.body();
                // Only a reply that passes isSuccess and whose body names a user counts as a bind.
                // A reply that passes isSuccess but has no userId goes to onFailure with the
                // body's message, so the screen gets null and the prompt.
                if (isSuccess(response) && !TextUtils.isEmpty(bean.userId)) {
                    bindResult.postValue(bean);
                } else if (isSuccess(response)) {
                    onFailure(call, new Throwable(bean.getMessage()));
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                bindResult.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    private void handleCodeReply(Call<String> call) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String code = response.isSuccessful() ? JsonUtils.getString(response.body(), "code") : null;
                // A successful reply means the code went out when its code field is missing or
                // empty, or is "000000" or "200". A successful reply with any other code shows the
                // body's message, and an HTTP error shows the error built from the response.
                if (response.isSuccessful() && (TextUtils.isEmpty(code) || "000000".equals(code) || "200".equals(code))) {
                    codeSent.postValue(true);
                } else if (response.isSuccessful()) {
                    onFailure(call, new Throwable(JsonUtils.getString(response.body(), "message")));
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                codeSent.postValue(false);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    private ThirdBindApi service() {
        // Each call creates a service from the shared RetrofitManager; no instance is kept in a
        // field.
        return RetrofitManager.getInstance().createService(ThirdBindApi.class);
    }
}
