/*
 * Fetches the login configuration for the configured app id and delivers it to one of two
 * live-data slots, so two observers can request it separately without seeing each other's results.
 * requestBrochure builds a small JSON body and posts it with the app id. The callback then posts
 * either the parsed body or null to the slot chosen by isPrimary.
 */
package com.huawei.android.klt.manage.viewmodel;

import app.http.client.RetrofitManager;
import app.shared.base.host.data.AppInfo;
import app.api.LoginConfigApi;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.LoginConfigBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宣传册配置
 *
 */
public class BrochureViewModel extends BaseViewModel {
    /**
     * Receives the results of requests made with isPrimary true; null marks a failed request.
     * secondaryLiveData plays the same role for false.
     */
    public KltLiveData<LoginConfigBean> primaryLiveData = new KltLiveData<>();
    public KltLiveData<LoginConfigBean> secondaryLiveData = new KltLiveData<>();

    /**
     * 请求登录配置
     *
     * @param isPrimary true 结果发送到 primaryLiveData,false 发送到 secondaryLiveData
     */
    public void requestBrochure(final boolean isPrimary) {
        String appId = AppInfo.config.getAppId();
        JSONObject bundleJson = new JSONObject();
        try {
            // If put throws, the exception is only logged and the request is still sent with
            // whatever the object holds.
            bundleJson.put("bundleId", "");
        } catch (JSONException e) {
            LogTool.logException("BrochureViewModel", e.getMessage());
        }
        RetrofitManager.getInstance().createService(LoginConfigApi.class)
                .postLoginConfig(appId, bundleJson.toString())
                .enqueue(new Callback<LoginConfigBean>() {
                    @Override
                    public void onResponse(Call<LoginConfigBean> call, Response<LoginConfigBean> response) {
                        // A response that isSuccess rejects is routed into onFailure with a
                        // throwable built from it. Both kinds of failure therefore post null to
                        // the same slot and log the message.
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }
                        if (isPrimary) {
                            primaryLiveData.postValue(response.body());
                        } else {
                            secondaryLiveData.postValue(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginConfigBean> call, Throwable t) {
                        if (isPrimary) {
                            primaryLiveData.postValue(null);
                        } else {
                            secondaryLiveData.postValue(null);
                        }
                        LogTool.i("BrochureViewModel", t.getMessage());
                    }
                });
    }
}
