package com.huawei.android.klt.login.viewmodel;

import app.api.SchoolGuideApi;
import app.host.module.main.common.account.UserSession;
import app.core.common.base.util.json.JsonUtils;
import app.http.client.RetrofitManager;
import app.http.common.HttpUtils;
import app.school.util.SchoolApi;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.http.data.HttpLoginLimitBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.member.UserData;
import com.huawei.android.klt.widget.school.KltSchoolModel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's profile: reloads it into the session and updates the real name.
 */
public class UserViewModel extends BaseViewModel {
    private static final String TAG = "UserViewModel";

    /**
     * Result code of a request refused because the network address may not reach the school.
     */
    private static final String CODE_IP_LIMIT = "901100004";

    /**
     * true when the school refuses the user's network address.
     */
    public KltLiveData<Boolean> ipLimitLiveData = new KltLiveData<>();

    /**
     * The login methods the school requires and the one used, when the school refuses the latter.
     */
    public KltLiveData<HttpLoginLimitBean> loginLimitLiveData = new KltLiveData<>();

    /**
     * The signed-in user's profile; null when it could not be loaded. Not posted when the school
     * refused the request (ipLimitLiveData or loginLimitLiveData tell that).
     */
    public KltLiveData<UserData> userLiveData = new KltLiveData<>();

    /**
     * Loads the signed-in user's profile.
     */
    public void loadUserInfo() {
        RetrofitManager.getInstance().createService(SchoolApi.class).getCurrentUser()
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (isSuccess(response)) {
                        userLiveData.postValue(JsonUtils.fromJson(response.body(), UserData.class));
                        return;
                    }
                    okhttp3.Response raw = response.raw();
                    if (HttpUtils.isLoginExpired(raw)) {
                        loginLimitLiveData.postValue(HttpLoginLimitBean.create(raw.header("current-login-type"),
                            raw.header("tenant-login-type")));
                        return;
                    }
                    String body = getResponseBody(response);
                    if (CODE_IP_LIMIT.equals(JsonUtils.getJsonString(body, "code"))) {
                        ipLimitLiveData.postValue(true);
                        return;
                    }
                    onFailure(call, createThrowable(response.code(), body));
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    userLiveData.postValue(null);
                }
            });
    }

    /**
     * Reloads the profile of the signed-in user into the session; with clearOnFailure a failed
     * load also drops the stored profile.
     */
    public void refreshUserInfo(boolean clearOnFailure) {
        KltSchoolModel.getInstance().loadUserInfo(clearOnFailure);
    }

    /**
     * Stores the user's real name on the server, then reloads the profile.
     */
    public void updateRealName(String realName) {
        JSONObject body = new JSONObject();
        try {
            body.put("realName", realName);
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        RetrofitManager.getInstance().createService(SchoolGuideApi.class)
            .updateBasicInfo(UserSession.getInstance().getUserId(), body.toString())
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        refreshUserInfo(false);
                    } else {
                        LogTool.i(TAG, resolveErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                }
            });
    }
}
