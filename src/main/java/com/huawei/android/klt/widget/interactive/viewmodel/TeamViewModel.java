/*
 * Sends the two team calls through a TeamApi service and reports each result through its own live
 * data. requestJoinTeam and createTeam share body() for the JSON request. Failures are flattened
 * for observers: teamLiveData gets null and createTeamLiveData gets an empty string. Results are
 * posted from Retrofit's callbacks, so observers receive them on the main thread.
 */
package com.huawei.android.klt.widget.interactive.viewmodel;

import app.http.client.RetrofitManager;
import app.team.api2.TeamApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.interactive.bean.TeamBean;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Study teams: whether the user already has a team for a learning resource (teamLiveData, null
 * when the check failed), and creating a team (createTeamLiveData gets the new team's id, empty
 * when it failed).
 */
public class TeamViewModel extends BaseViewModel {
    private static final String TAG = "TeamViewModel";

    public KltLiveData<TeamBean> teamLiveData = new KltLiveData<>();
    public KltLiveData<String> createTeamLiveData = new KltLiveData<>();

    public void requestJoinTeam(String applicationId, int applicationType, String resourceId, String resourceType) {
        String body = body(applicationId, applicationType, resourceId, resourceType);
        api().checkTeam(body).enqueue(new Callback<TeamBean>() {
            @Override
            public void onResponse(Call<TeamBean> call, Response<TeamBean> response) {
                // An unsuccessful reply, as judged by isSuccess, posts null just like a network
                // failure, so observers cannot tell the two apart.
                teamLiveData.postValue(isSuccess(response) ? response.body() : null);
            }

            @Override
            public void onFailure(Call<TeamBean> call, Throwable t) {
                LogTool.i(TAG, "check team: " + t.getMessage());
                teamLiveData.postValue(null);
            }
        });
    }

    public void createTeam(String applicationId, int applicationType) {
        api().createTeam(body(applicationId, applicationType, null, null)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // This reply arrives as a String and is parsed by hand into a TeamBean.
                TeamBean bean = isSuccess(response) ? new Gson().fromJson(response.body(), TeamBean.class) : null;
                // An empty string stands for every failure case, including a reply without data or
                // without teamId, so observers test for empty.
                createTeamLiveData.postValue(bean != null && bean.data != null && bean.data.teamId != null ? bean.data.teamId : "");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "create team: " + t.getMessage());
                createTeamLiveData.postValue("");
            }
        });
    }

    /**
     * A new service object is requested from RetrofitManager on every call.
     */
    public static TeamApi api() {
        return RetrofitManager.getInstance().createService(TeamApi.class);
    }

    /**
     * The JSON body of both team calls; the resource fields are left out when not given.
     */
    public static String body(String applicationId, int applicationType, String resourceId, String resourceType) {
        JSONObject json = new JSONObject();
        try {
            // A null applicationId is sent as "". createTeam passes null for both resource fields,
            // so its body carries only the application fields.
            json.put("applicationId", applicationId == null ? "" : applicationId);
            json.put("applicationType", applicationType);
            if (resourceId != null) {
                json.put("resourceId", resourceId);
            }
            if (resourceType != null) {
                json.put("resourceType", resourceType);
            }
        } catch (JSONException e) {
            // If a put fails, the exception is logged and whatever fields were already added are
            // still sent.
            LogTool.i(TAG, e.getMessage());
        }
        return json.toString();
    }
}
