/*
 * Fetches the app download QR code data and publishes it through qrCodeData. The reply body
 * arrives as a raw string and is parsed here with Gson. A failed call, an error status or a body
 * that cannot be parsed publishes null.
 */
package com.huawei.android.klt.me.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.ShareAppQRCDodeBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareAppViewModel extends BaseViewModel {
    public KltLiveData<ShareAppQRCDodeBean> qrCodeData = new KltLiveData<>();

    public void loadQrCode() {
        RetrofitManager.getInstance().createService(MeApi.class).getVipAppStoreId().enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ShareAppViewModel.this.qrCodeData.setValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        ShareAppQRCDodeBean shareAppQRCDodeBean = new Gson().fromJson(response.body(), ShareAppQRCDodeBean.class);
                        // A parsed bean without data or appDownloadQrCode publishes nothing, so
                        // observers keep their previous value. A null body parses to null and then
                        // fails on the field access, which lands in the catch below.
                        if (shareAppQRCDodeBean.data != null && shareAppQRCDodeBean.data.appDownloadQrCode != null) {
                            ShareAppViewModel.this.qrCodeData.setValue(shareAppQRCDodeBean);
                        }
                    } catch (Exception unused) {
                        ShareAppViewModel.this.qrCodeData.setValue(null);
                    }
                } else {
                    ShareAppViewModel.this.qrCodeData.setValue(null);
                }
            }
        });
    }
}
