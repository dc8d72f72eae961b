/*
 * Drives one QR-code login session: checkStatus, allowLogin and cancelLogin each wrap the session
 * id in a one-entry map under qrCodeSessionId. Each then passes that request and its target
 * LiveData to enqueue. Replies are handled only in that helper, so all three requests follow the
 * same success, refusal and failure rules.
 */
package com.huawei.android.klt.login.viewmodel;

import android.text.TextUtils;

import app.api.ScanLoginApi;
import app.core.common.base.util.json.JsonUtils;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.scanlogin.ScanLoginData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * QR-code login: scan (status of the session), confirm and cancel. Each request reports through
 * its own LiveData. A failed reply whose error body carries a code (such as "030027", no
 * permission) is posted as that parsed reply; a network failure or an unreadable body posts null.
 */
public class ScanLoginViewModel extends BaseViewModel {
    private static final String TAG = "ScanLoginViewModel";

    public KltLiveData<ScanLoginData> loginResult = new KltLiveData<>();
    public KltLiveData<ScanLoginData> allowResult = new KltLiveData<>();
    public KltLiveData<ScanLoginData> cancelResult = new KltLiveData<>();

    public void checkStatus(String sessionId) {
        Map<String, String> map = new HashMap<>();
        map.put("qrCodeSessionId", sessionId);
        // Status replies land in loginResult.
        enqueue(service().scanLoginCode(map), loginResult);
    }

    public void allowLogin(String qrCodeSessionId) {
        Map<String, String> map = new HashMap<>();
        map.put("qrCodeSessionId", qrCodeSessionId);
        enqueue(service().confirmScanLogin(map), allowResult);
    }

    public void cancelLogin(String qrCodeSessionId) {
        Map<String, String> map = new HashMap<>();
        map.put("qrCodeSessionId", qrCodeSessionId);
        enqueue(service().cancelScanLogin(map), cancelResult);
    }

    private ScanLoginApi service() {
        return RetrofitManager.getInstance().createService(ScanLoginApi.class);
    }

    private void enqueue(Call<ScanLoginData> call, KltLiveData<ScanLoginData> target) {
        call.enqueue(new Callback<ScanLoginData>() {
            @Override
            public void onResponse(Call<ScanLoginData> call, Response<ScanLoginData> response) {
                // A reply accepted by isSuccess is posted as it is, without checking the body's
                // code.
                if (isSuccess(response)) {
                    target.postValue(response.body());
                    return;
                }
                ScanLoginData error = parseError(getResponseBody(response));
                // A refused reply is posted even when parseError returns null, so the observer
                // hears back on every reply and must handle null.
                target.postValue(error);
            }

            @Override
            public void onFailure(Call<ScanLoginData> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                target.postValue(null);
            }
        });
    }

    private ScanLoginData parseError(String body) {
        // A null or empty error body returns null without calling the JSON parser.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            ScanLoginData data = JsonUtils.fromJson(body, ScanLoginData.class);
            // For example, {"code":"030027","message":"..."} comes back as data with code 030027.
            // A body that parses but has no code, or an empty one, gives null as if it were
            // unreadable.
            return data != null && !TextUtils.isEmpty(data.code) ? data : null;
        } catch (RuntimeException e) {
            // A body that JsonUtils cannot read as ScanLoginData is only logged and treated as
            // unreadable.
            LogTool.i(TAG, e.getMessage());
            return null;
        }
    }
}
