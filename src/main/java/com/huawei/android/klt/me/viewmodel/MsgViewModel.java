/*
 * Fetches the message count through MeApi and publishes the reply body to msgCount.
 */
package com.huawei.android.klt.me.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.MsgCountBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息 ViewModel。
 *
 * 负责获取消息数量。
 */
public class MsgViewModel extends BaseViewModel {
    // Action result
    public KltLiveData<MsgCountBean> msgCount = new KltLiveData<>();

    /**
     * Only a success status posts, and it posts the body even if null; a failed call leaves
     * msgCount at its previous value. The argument 2 is passed unchanged to getMessageCount.
     */
    public void fetchMessageCount() {
        RetrofitManager.getInstance().createService(MeApi.class)
                .getMessageCount(2)
                .enqueue(new Callback<MsgCountBean>() {
                    @Override
                    public void onResponse(Call<MsgCountBean> call, Response<MsgCountBean> response) {
                        if (response.isSuccessful()) {
                            msgCount.setValue(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgCountBean> call, Throwable t) {

                    }
                });
    }
}
