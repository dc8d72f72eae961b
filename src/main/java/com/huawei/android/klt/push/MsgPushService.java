/*
 * Receives HMS push callbacks. Incoming messages are only logged, while a new token is compared
 * with the stored one and, if it has changed, uploaded to the server and saved. The token is saved
 * under hms_push_token for that comparison and under push_token, the key MiPushReceiver also
 * writes.
 */
package com.huawei.android.klt.push;

import android.text.TextUtils;

import host.route.RouteUtils;
import app.http.client.RetrofitManager;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.api.PushApi;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receive hms push
 */
public class MsgPushService extends HmsMessageService {

    /**
     * Sends the token asynchronously through the PushApi service built by RetrofitManager; both a
     * network failure and a non-2xx response are only logged.
     */
    public final void uploadPushToken(String token) {
        PushApi api = RetrofitManager.getInstance().createService(PushApi.class);
        Call<String> call = api.createPushEndpoint(RouteUtils.buildRequestParams(token));
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.debug("send token failed2");
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    LogTool.debug("send token failed");
                    return;
                }
                LogTool.debug("send token ok");
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage == null) {
            LogTool.debug("Received message entity is null!");
            return;
        }
        LogTool.debug("Received message");
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogTool.debug("onNewToken push token: " + token);
        String oldToken = PreferenceUtils.getString("preferences_klt", "hms_push_token", "");
        // Empty tokens and tokens equal to the stored one return early, so the upload runs once
        // per distinct token.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.equals(token, oldToken)) {
            return;
        }

        uploadPushToken(token);
        // Preferences are written right after the call is queued, without waiting for the upload
        // result.
        PreferenceUtils.putString("preferences_klt", "hms_push_token", token);
        PreferenceUtils.putString("preferences_klt", "push_token", token);
    }
}
