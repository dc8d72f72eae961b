package com.huawei.android.klt.login.viewmodel;

import android.text.TextUtils;

import app.api.PushApi;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.host.module.main.common.account.UserSession;
import app.http.client.RetrofitManager;
import app.shared.platform.core.infra.util.DeviceUtils;
import host.route.RouteUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The device's push registration with the server: the push token that a push channel stored
 * (under push_token) is registered as this user's endpoint, the server learns whether the user
 * allows notifications, and an opened push message (its id kept under push_id) is marked read.
 */
public class PushViewModel extends BaseViewModel {
    private static final String TAG = "PushViewModel";
    private static final String PREFS = "preferences_klt";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_PUSH_ID = "push_id";
    /**
     * The token and user last registered as an endpoint, "token|userId".
     */
    private static final String KEY_ENDPOINT = "push_endpoint";

    /**
     * Marks the push message the user opened as read; the kept id is dropped once the server
     * took it, so a message is reported once.
     */
    public void reportPushClick() {
        final String pushId = PreferenceUtils.getString(PREFS, KEY_PUSH_ID, "");
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        service().markPushRead(pushId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    LogTool.i(TAG, "read push failed: " + response.code());
                    return;
                }
                if (TextUtils.equals(pushId, PreferenceUtils.getString(PREFS, KEY_PUSH_ID, ""))) {
                    PreferenceUtils.remove(PREFS, KEY_PUSH_ID);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "read push failed: " + t.getMessage());
            }
        });
    }

    /**
     * Tells the server whether this device may show the user's notifications. The stored push
     * token is first registered for the signed-in user when it has not been yet; without a token
     * (no push channel registered) there is nothing to report.
     */
    public void reportNotificationEnabled(boolean enabled) {
        final String token = PreferenceUtils.getString(PREFS, KEY_PUSH_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            LogTool.i(TAG, "no push token");
            return;
        }
        final String userId = UserSession.getInstance().getUserId();
        final String endpoint = token + "|" + (userId == null ? "" : userId);
        if (TextUtils.equals(endpoint, PreferenceUtils.getString(PREFS, KEY_ENDPOINT, ""))) {
            updateCloseStatus(token, userId, enabled);
            return;
        }
        service().createPushEndpoint(RouteUtils.buildRequestParams(token)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    LogTool.i(TAG, "register push token failed: " + response.code());
                    return;
                }
                PreferenceUtils.putString(PREFS, KEY_ENDPOINT, endpoint);
                updateCloseStatus(token, userId, enabled);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "register push token failed: " + t.getMessage());
            }
        });
    }

    private void updateCloseStatus(String token, String userId, boolean enabled) {
        service().setPushClosed(token, userId, DeviceUtils.getDeviceId(), enabled ? "0" : "1")
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful()) {
                        LogTool.i(TAG, "push status failed: " + response.code());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogTool.i(TAG, "push status failed: " + t.getMessage());
                }
            });
    }

    private PushApi service() {
        return RetrofitManager.getInstance().createService(PushApi.class);
    }
}
