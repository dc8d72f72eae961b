/*
 * Performs a one-shot login from a clientId: the URL built from it is posted through
 * LoginApi.postLogin, and the resulting LoginBean, or null on any failure, is published on
 * freeLoginResult. Failures are only logged and no prompt is shown to the user.
 */
package com.huawei.android.klt.login.viewmodel;

import app.shared.platform.core.api.ApiUrls;
import app.api.LoginApi;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 免登 ViewModel
 */
public class FreeLoginViewModel extends BaseViewModel {
    public KltLiveData<LoginBean> freeLoginResult = new KltLiveData<>();

    /**
     * 免登开始
     *
     * @param clientId clientId
     */
    public void freeLogin(String clientId) {
        String url = ApiUrls.LoginUrls.buildFreeLoginUrl(clientId);
        RetrofitManager.getInstance().createService(LoginApi.class).postLogin(url).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                if (isSuccess(response)) {
                    LoginBean loginBean = response.body();
                    freeLoginResult.postValue(loginBean);
                } else {
                    // Non-success HTTP responses reuse onFailure, so they also end up as a null
                    // result.
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Null tells observers that the login failed; the message goes only to the info
                // log.
                freeLoginResult.postValue(null);
                LogTool.i("FreeLoginViewModel", t.getMessage());
            }
        });
    }
}
