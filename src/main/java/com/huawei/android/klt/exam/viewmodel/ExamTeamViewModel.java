package com.huawei.android.klt.exam.viewmodel;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.interactive.bean.TeamBean;
import com.huawei.android.klt.widget.interactive.viewmodel.TeamViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a study team for an exam or course task. createTeamLiveData gets the service's whole
 * reply (the new team's id, or the reason it failed in its details), or null when the request
 * failed.
 */
public class ExamTeamViewModel extends BaseViewModel {
    private static final String TAG = "ExamTeamViewModel";

    public KltLiveData<TeamBean> createTeamLiveData = new KltLiveData<>();

    public void createTeam(String applicationId, int applicationType, String resourceId, String resourceType) {
        String body = TeamViewModel.body(applicationId, applicationType, resourceId, resourceType);
        TeamViewModel.api().createTeam(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                createTeamLiveData.postValue(isSuccess(response) ? new Gson().fromJson(response.body(), TeamBean.class) : null);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "create team: " + t.getMessage());
                createTeamLiveData.postValue(null);
            }
        });
    }
}
