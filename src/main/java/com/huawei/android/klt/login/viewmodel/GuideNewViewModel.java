/*
 * Sends the access token to MeApi.logout and ignores both the response and any failure, so callers
 * get no signal about the outcome.
 */
package com.huawei.android.klt.login.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.huawei.android.klt.core.mvvm.BaseViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideNewViewModel extends BaseViewModel {
    public void logout(String accessToken) {
        // The callbacks are empty, so nothing is posted, shown or logged.
        RetrofitManager.getInstance().createService(MeApi.class).logout(accessToken).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
