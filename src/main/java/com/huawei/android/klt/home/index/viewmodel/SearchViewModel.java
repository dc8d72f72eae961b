/*
 * Fetches VIP package data through the shared Retrofit service and publishes the outcome on
 * vipPackagesLiveData for observers. A successful HTTP response delivers its body. An error status
 * or a transport failure delivers null, so observers must treat null as no data.
 */
package com.huawei.android.klt.home.index.viewmodel;

import app.http.client.RetrofitManager;
import home.api.HomeApi;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.VipPackagesBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public class SearchViewModel extends BaseViewModel {
    public KltLiveData<VipPackagesBean> vipPackagesLiveData;

    public SearchViewModel() {
        // 创建后未保存的实例
        new KltLiveData<>();
        new KltLiveData<>();
        new KltLiveData<>();
        new KltLiveData<>();
        new KltLiveData<>();
        new KltLiveData<>();
        new KltLiveData<>();
        // Only this live data is kept in a field, and it is assigned here so it is non-null before
        // loadVipPackages runs.
        vipPackagesLiveData = new KltLiveData<>();
    }

    public void loadVipPackages() {
        HomeApi homeApi = RetrofitManager.getInstance().createService(HomeApi.class);
        Call<VipPackagesBean> call = homeApi.getVipPackages();
        // enqueue runs the request asynchronously, and the callback fires once, with either a
        // response or a failure.
        call.enqueue(new Callback<VipPackagesBean>() {
            @Override
            public void onResponse(@NotNull Call<VipPackagesBean> call, @NotNull Response<VipPackagesBean> response) {
                if (response.isSuccessful()) {
                    // A successful status can still carry a null body, which reaches observers as
                    // null as well.
                    vipPackagesLiveData.setValue(response.body());
                } else {
                    vipPackagesLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(@NotNull Call<VipPackagesBean> call, @NotNull Throwable t) {
                vipPackagesLiveData.setValue(null);
            }
        });
    }
}
