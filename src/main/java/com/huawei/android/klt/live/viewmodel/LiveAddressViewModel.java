/*
 * Fetches the pull address of a live session and publishes it through liveAddressData.
 * requestLiveAddress picks one of two endpoints by scope and sends the request asynchronously. A
 * successful response with data sets the live data; a failed call or a response without data shows
 * a toast instead. A non-successful HTTP response neither publishes nor shows a toast.
 */
package com.huawei.android.klt.live.viewmodel;

import android.widget.Toast;

import app.http.client.RetrofitManager;
import app.resources.LiveStringIds;
import live.common.LiveHelper;
import live.remote.info.LiveInfoApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.live.data.klt.watchliveadress.LiveAddressBean;

/**
 * live address view model
 *
 */
public class LiveAddressViewModel extends BaseViewModel {
    public static final String TAG = LiveAddressViewModel.class.getSimpleName();

    public KltLiveData<LiveAddressBean> liveAddressData = new KltLiveData<>();

    /**
     * request live address
     */
    public void requestLiveAddress(String liveId, int scope) {
        LogTool.debug(TAG, "getLiveAddress: " + liveId + " " + scope);
        // The open address endpoint is used when isTypeMatch reports true for the scope, and the
        // regular pull address endpoint otherwise.
        Call<LiveAddressBean> call = LiveHelper.getInstance().isTypeMatch(scope) ? RetrofitManager.getInstance().createService(LiveInfoApi.class).getOpenPullAddress(liveId) : RetrofitManager.getInstance().createService(LiveInfoApi.class).getPullAddress(liveId);
        call.enqueue(new Callback<LiveAddressBean>() {
            @Override
            public void onFailure(Call<LiveAddressBean> call, Throwable t) {
                // A failure is logged and shown as a toast, like an empty payload.
                LogTool.error(TAG, t.getMessage());
                Toast.makeText(getApplication(), getApplication().getResources().getString(LiveStringIds.no_data_error), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<LiveAddressBean> call, Response<LiveAddressBean> response) {
                LogTool.debug(TAG, "onResponse: " + response.toString());
                // Non-2xx responses are dropped without any message; a successful response is
                // expected to carry a body.
                if (response.isSuccessful()) {
                    if (response.body().getData() != null) {
                        liveAddressData.setValue(response.body());
                    } else {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(LiveStringIds.no_data_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
