/*
 * Requests the school authentication info asynchronously through a Retrofit service and publishes
 * the result on schoolAuthStatus. Each outcome posts one value: a SchoolAuthStatus built from the
 * response's authType and authSubject, or null when the call fails, the HTTP status is
 * unsuccessful, or the body or its data is missing.
 */
package com.huawei.android.klt.compre.school.viewmodel;

import app.http.client.RetrofitManager;
import c.g.a.b.a1.u.auth.SchoolAuthApi;

import com.huawei.android.klt.core.constants.SchoolAuthStatus;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolData;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 学校认证viewModel
 */

public class SchoolMsgViewModel extends BaseViewModel {
    /**
     * Observers receive null on every failure path, so they must handle a null status.
     */
    public KltLiveData<SchoolAuthStatus> schoolAuthStatus = new KltLiveData<>();

    /**
     * 获取学校认证情况
     */
    public void loadSchoolAuthStatus() {
        // enqueue returns at once; the status arrives later through one of the two callbacks
        // below.
        RetrofitManager.getInstance().createService(SchoolAuthApi.class).fetchSchoolAuthInfo().enqueue(new Callback<SchoolData>() {
            @Override
            public void onFailure(Call<SchoolData> call, Throwable throwable) {
                LogTool.error("getSchoolAuthStatus:" + throwable.getMessage());
                schoolAuthStatus.postValue(null);
            }

            @Override
            public void onResponse(@NotNull Call<SchoolData> call, @NotNull Response<SchoolData> response) {
                // Unsuccessful status, missing body and missing data all post null, the same as a
                // network failure.
                if (!response.isSuccessful() || response.body() == null || response.body().data == null) {
                    schoolAuthStatus.postValue(null);
                    return;
                }

                SchoolBean data = response.body().data;
                schoolAuthStatus.postValue(SchoolAuthStatus.create(data.authType, data.authSubject));
            }
        });
    }

}
