/*
 * Loads one page of a composite card's resources and posts the body to complexLiveData, or posts
 * ERROR to stateLiveData when the request fails. Update type "1" uses the manual-update endpoint,
 * and any other value, null included, uses the certificate-resources endpoint. Both endpoints
 * receive the same arguments, the update type included.
 */
package com.huawei.android.klt.home.index.viewmodel;

import app.http.client.RetrofitManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import home.api.HomeApi;
import com.huawei.android.klt.home.data.bean.ComplexBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * @describe: 复合卡片view model
 */
public class ComplexViewModel extends BaseViewModel {
    /**
     * pageNum and pageSize are read on each load and never advanced here; status is not read by
     * this class.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    public int status = 0;
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<SimpleStateView.State>();
    public KltLiveData<ComplexBean> complexLiveData = new KltLiveData<ComplexBean>();

    /**
     * 加载复合的数据
     */
    public void loadComplex(String updateType, String cardId, String pageDetailsUuid, String name) {
        Call<ComplexBean> call = "1".equals(updateType) ? RetrofitManager.getInstance().createService(HomeApi.class)
            .getManualUpdateMoreComplex(pageSize, pageNum, cardId, pageDetailsUuid, name, updateType) : RetrofitManager
            .getInstance().createService(HomeApi.class)
            .getCertificateResources(pageSize, pageNum, cardId, pageDetailsUuid, name, updateType);

        call.enqueue(new Callback<ComplexBean>() {
            @Override
            public void onFailure(@NotNull Call<ComplexBean> call, @NotNull Throwable t) {
                stateLiveData.setValue(SimpleStateView.State.ERROR);
            }

            @Override
            public void onResponse(@NotNull Call<ComplexBean> call, @NotNull Response<ComplexBean> response) {
                if (response.isSuccessful()) {
                    // The body is delivered with postValue, unlike the setValue calls on the error
                    // paths, and a null body from a successful response is still posted.
                    complexLiveData.postValue(response.body());
                } else {
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                }
            }
        });
    }
}
