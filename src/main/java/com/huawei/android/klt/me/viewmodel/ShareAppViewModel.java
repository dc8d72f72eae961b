package com.huawei.android.klt.me.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.ShareAppQRCDodeBean;

import l.d_2;
import l.f_2;
import l.r;

/**
 * Loads the share QR code data and exposes it through qrCodeData.
 */
public class ShareAppViewModel extends BaseViewModel {
    public KltLiveData<ShareAppQRCDodeBean> qrCodeData = new KltLiveData<>();

    public void loadQrCode() {
        RetrofitManager.getInstance().create(MeApi.class).getVipAppStoreId().q(new f_2<String>() {
            @Override
            public void a(d_2<String> call, Throwable th) {
                // Null tells observers the QR code could not be loaded.
                ShareAppViewModel.this.qrCodeData.setValue(null);
            }

            @Override
            public void b(d_2<String> call, r<String> response) {
                if (response.f()) {
                    try {
                        // A parse error or a null body is caught below and reported as null.
                        ShareAppQRCDodeBean shareAppQRCDodeBean = new Gson().fromJson(response.a(), ShareAppQRCDodeBean.class);
                        // When data or its appDownloadQrCode is missing, nothing is posted, so
                        // observers keep their last value.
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
