/*
 * Sends a link-click request body to PersonalCenterApi and reports through successLiveData whether
 * it worked; submitLink only passes its argument on to requestLink as that body.
 */
package com.huawei.android.klt.center.studymap.viewmodel;

import app.http.client.RetrofitManager;
import app.center.network.PersonalCenterApi;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinkResourceViewModel extends BaseViewModel {

    // 通知调用者接口请求成功
    public KltLiveData<Boolean> successLiveData = new KltLiveData<>();

    /**
     * 请求浏览链接
     *
     */
    public final void requestLink(String json) {
        RetrofitManager.getInstance().createService(PersonalCenterApi.class).clickLink(json).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                successLiveData.postValue(false);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only status 200 counts as success, so any other code, including other 2xx codes,
                // posts false.
                successLiveData.postValue(response.code() == 200);
            }
        });
    }

    public void submitLink(String link) {
        requestLink(link);
    }

}
