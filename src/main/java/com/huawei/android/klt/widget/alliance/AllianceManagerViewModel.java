package com.huawei.android.klt.widget.alliance;

import android.os.Bundle;

import app.api.SchoolGuideApi;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.http.client.RetrofitManager;
import app.klt.host.lib.core.eventbus.EventBusHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.StatusBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Whether the signed-in user manages an alliance of schools. The answer is kept as the
 * "main_school_type" preference, which chooses the manager navigation of the main page, and then
 * posted; a failed check counts as not a manager.
 */
public class AllianceManagerViewModel extends BaseViewModel {
    private static final String TAG = "AllianceManagerViewModel";

    public KltLiveData<Boolean> managerIdentity = new KltLiveData<>();

    /**
     * Whether the current school (the one the session is signed in to) belongs to an alliance
     * whose schools the user may switch between; a failed query counts as no.
     */
    public KltLiveData<Boolean> allianceStatus = new KltLiveData<>();

    public void checkManagerIdentity() {
        RetrofitManager.getInstance().createService(SchoolGuideApi.class).getManagerIdentity()
            .enqueue(new Callback<StatusBean>() {
                @Override
                public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                    StatusBean bean = response.body();
                    publish(isSuccess(response) && bean.isSuccess() && "true".equals(bean.data));
                }

                @Override
                public void onFailure(Call<StatusBean> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    publish(false);
                }
            });
    }

    public void queryAllianceSwitch() {
        RetrofitManager.getInstance().createService(SchoolGuideApi.class).getAllianceSwitch()
            .enqueue(new Callback<StatusBean>() {
                @Override
                public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                    StatusBean bean = response.body();
                    allianceStatus.postValue(isSuccess(response) && bean.isSuccess() && "true".equals(bean.data));
                }

                @Override
                public void onFailure(Call<StatusBean> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    allianceStatus.postValue(false);
                }
            });
    }

    private void publish(boolean isManager) {
        PreferenceUtils.putBoolean("preferences_klt", "main_school_type", isManager);
        // The me page shows its identity switch from this preference and event.
        PreferenceUtils.putBoolean("preferences_klt", "key_has_manger_identity", isManager);
        Bundle extra = new Bundle();
        extra.putBoolean("key_has_manger_identity", isManager);
        EventBusHelper.post(new EventBusData("key_has_manger_identity", extra));
        managerIdentity.postValue(isManager);
    }
}
