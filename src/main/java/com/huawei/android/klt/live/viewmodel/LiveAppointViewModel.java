/*
 * Sends appoint and cancel-appoint requests for a live session and publishes the results through
 * two live data fields. Both methods return without sending anything while isLoginRequired reports
 * true. Each builds its URL either from the base URL or from the URL prefix plus the given site
 * path, then enqueues the call. Results that count as success also post an event bus message
 * carrying the liveId, while failures are only logged.
 */
package com.huawei.android.klt.live.viewmodel;

import android.text.TextUtils;

import app.http.common.AppConfig;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.RetrofitManager;
import app.resources.LiveStringIds;
import live.common.LiveHelper;
import live.remote.info.LiveInfoApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.live.data.klt.appointment.LiveAppointBean;
import com.huawei.android.klt.live.data.klt.cancellive.LiveCancelAppointBean;

/**
 * LiveAppoint view model
 *
 */
public class LiveAppointViewModel extends BaseViewModel {
    public static final String TAG = LiveAppointViewModel.class.getSimpleName();

    public KltLiveData<LiveAppointBean> appointData = new KltLiveData<>();
    public KltLiveData<LiveCancelAppointBean> cancelAppointData = new KltLiveData<>();

    /**
     * cancel  appoint
     */
    public void cancelAppoint(String liveId, String ssoSiteUrl) {
        // Nothing is sent or published while a login is required.
        if (LiveHelper.getInstance().isLoginRequired()) {
            return;
        }
        // With an empty ssoSiteUrl S the URL is the base URL followed by the cancel path and
        // ?liveId=L; otherwise it is the URL prefix, then S, then the same path. liveId is not
        // encoded.
        String appointByUrl = TextUtils.isEmpty(ssoSiteUrl) ? AppConfig.getBaseUrl() + "/api/live/api/lives/v1/cancelAppointment?liveId=" + liveId : AppConfig.getUrlPrefix() + ssoSiteUrl + "/api/live/api/lives/v1/cancelAppointment?liveId=" + liveId;
        Call<LiveCancelAppointBean> call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getCancelAppointByUrl(appointByUrl);
        call.enqueue(new Callback<LiveCancelAppointBean>() {
            @Override
            public void onFailure(Call<LiveCancelAppointBean> call, Throwable t) {
                // Observers receive nothing on failure.
                LogTool.error(TAG, t.getMessage());
            }

            @Override
            public void onResponse(Call<LiveCancelAppointBean> call, Response<LiveCancelAppointBean> response) {
                LogTool.debug(TAG, "onResponse: " + response.toString());
                // Non-2xx responses publish nothing.
                if (response.isSuccessful()) {
                    // Counts as cancelled on code 20000 or when details contain the localized
                    // appointed note; null details do not count as cancelled.
                    if (response.body().getResultCode() == 20000 || (response.body().getDetails() != null && response.body().getDetails().contains(getApplication().getResources().getString(LiveStringIds.live_appointed_btn_note)))) {
                        cancelAppointData.setValue(response.body());
                        EventBusHelper.post(new EventBusData("live_watch_cancel_appoint", liveId));
                    } else if (response.body().getResultCode() == 40000) {
                        cancelAppointData.setValue(response.body());
                    }
                }
            }
        });
    }

    /**
     * appoint
     */
    public void scheduleAppoint(String liveId, String ssoSiteUrl) {
        // Same login gate as cancelAppoint.
        if (LiveHelper.getInstance().isLoginRequired()) {
            return;
        }

        // Same URL rule as cancelAppoint, using the schedule path instead.
        String appointByUrl = TextUtils.isEmpty(ssoSiteUrl) ? AppConfig.getBaseUrl() + "/api/live/api/lives/v1/scheduleLiveBroadcast?liveId=" + liveId : AppConfig.getUrlPrefix() + ssoSiteUrl + "/api/live/api/lives/v1/scheduleLiveBroadcast?liveId=" + liveId;
        Call<LiveAppointBean> call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getAppointByUrl(appointByUrl);
        call.enqueue(new Callback<LiveAppointBean>() {
            @Override
            public void onFailure(Call<LiveAppointBean> call, Throwable t) {
                LogTool.error(TAG, t.getMessage());
            }

            @Override
            public void onResponse(Call<LiveAppointBean> call, Response<LiveAppointBean> response) {
                LogTool.debug(TAG, "onResponse: " + response.toString());
                if (response.isSuccessful()) {
                    // A response without data publishes nothing and posts no event.
                    if (response.body().getData() != null) {
                        appointData.setValue(response.body());
                        // The event is posted after the value is set, carrying the liveId used in
                        // the request.
                        EventBusHelper.post(new EventBusData("live_watch_appoint", liveId));
                    }
                }
            }
        });
    }
}
