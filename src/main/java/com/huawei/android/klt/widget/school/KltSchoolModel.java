/*
 * Keeps the signed-in user's per-school data in step with the server. Each load method enqueues an
 * asynchronous Retrofit call through SchoolApi and writes the result into SchoolManager,
 * UserSession or OpenHelper from the callback. refreshSchool fetches the user's department and the
 * school record. refreshExtendConfig reloads the extended configuration and reports success on
 * resultLiveData. loadSchoolLogo and loadUserInfo update the logo and the profile. On failure the
 * department and profile calls log the error and, only when the caller's flag is set, clear the
 * stored membership or user info.
 */
package com.huawei.android.klt.widget.school;

import android.text.TextUtils;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.RetrofitManager;
import app.host.module.main.common.account.UserSession;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.center.utils.StringUtils;
import app.school.util.SchoolApi;
import app.util.media.OpenHelper;
import c.g.a.b.t1.x0.secureflag.SecureFlagHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.school.bean.KltDeptInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KltSchoolModel extends BaseViewModel {
    /**
     * Set to true when the extended config loads with code 200. Set to false on an HTTP error, an
     * empty body, a network failure or a parse error. Nothing is posted for any other code.
     */
    public KltLiveData<Boolean> resultLiveData = new KltLiveData<Boolean>();

    /**
     * The nested holder is initialized by the JVM on the first getInstance call, which creates the
     * shared instance once and on first use.
     */
    public static class SingletonHolder {
        public static final KltSchoolModel instance = new KltSchoolModel();
    }
    public static KltSchoolModel getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The school the model refreshes; set when the user switches school.
     */
    public String schoolId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * After switching to a school: the user's department there and the school's own record.
     */
    public void refreshSchool(String schoolId, String userId, boolean isClearUserMember) {
        this.schoolId = schoolId;
        // Both requests run independently, so their callbacks may finish in either order.
        syncDeptInfo(userId, schoolId, isClearUserMember);
        loadSchoolInfo(schoolId);
    }

    /**
     * Reloads the extended configuration (the points switch among it) of the school.
     */
    public void refreshExtendConfig(String schoolId) {
        this.schoolId = schoolId;
        loadPointsSwitch();
    }

    /**
     * Reloads the signed-in user's department in the current school.
     */
    public void refreshDeptInfo() {
        // Falls back to SchoolManager's stored id while no school has been set here.
        String id = schoolId != null ? schoolId : SchoolManager.getInstance().getSchoolId();
        syncDeptInfo(UserSession.getInstance().getUserId(), id, false);
    }

    public void syncDeptInfo(String userId, String tmp, boolean isClearUserMember) {
        LogTool.log("KltSchoolModel", "syncMemberInfo tmp " + userId + " " + tmp);

        // The body sent is {"queryFieldList":["deptId","deptName","deptNameEn"]}. The school id is
        // only logged, not sent.
        JSONObject dataObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put("deptId");
            array.put("deptName");
            array.put("deptNameEn");
            dataObject.put("queryFieldList", array);
        } catch (JSONException ex) {
            LogTool.i("KltSchoolModel", ex.getMessage());
        }

        RetrofitManager.getInstance().createService(SchoolApi.class).getDeptInfo(dataObject.toString()).enqueue(new Callback<KltDeptInfoBean>() {

            @Override
            public void onResponse(Call<KltDeptInfoBean> call, Response<KltDeptInfoBean> response) {
                if (isSuccess(response)) {
                    KltDeptInfoBean resp = response.body();
                    if (resp == null) {
                        handleDeptInfoFailure(isClearUserMember, resolveErrorMessage(response));
                        return;
                    }

                    // A success without data means the user belongs to no department: membership
                    // and group are cleared. Otherwise the department is saved and the user is
                    // marked a member with "1". Either way user_info_update is posted so listeners
                    // reload user info.
                    if (resp.data == null) {
                        SchoolManager.getInstance().clearUserMember();
                        SchoolManager.getInstance().clearUserGroup();
                        EventBusHelper.post(new EventBusData("user_info_update", null));
                    } else {
                        SchoolManager.getInstance().saveUserGroup(resp.data.deptId, resp.data.deptName, resp.data.deptNameEn);
                        SchoolManager.getInstance().setUserIsMember("1");
                        EventBusHelper.post(new EventBusData("user_info_update", null));
                    }
                } else {
                    handleDeptInfoFailure(isClearUserMember, resolveErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<KltDeptInfoBean> call, Throwable throwable) {
                handleDeptInfoFailure(isClearUserMember, throwable.getMessage());
            }
        });
    }

    /**
     * refreshDeptInfo passes false, so a failed refresh keeps the membership stored earlier, while
     * callers passing true drop it.
     */
    public final void handleDeptInfoFailure(boolean isClearUserMember, String log) {
        if (isClearUserMember) {
            SchoolManager.getInstance().clearUserMember();
        }
        LogTool.i("KltSchoolModel", log);
    }

    public void loadSchoolInfo(String schoolId) {
        RetrofitManager.getInstance().createService(SchoolApi.class).getSchoolInfo(schoolId).enqueue(new Callback<SchoolBean>() {
            @Override
            public void onResponse(Call<SchoolBean> call, Response<SchoolBean> response) {
                if (isSuccess(response)) {
                    SchoolBean bean = response.body();
                    // A body without an id is ignored. When it has no logo, the logo SchoolManager
                    // already holds is copied into mobileLogoUrl before saving, so saving does not
                    // drop it.
                    if (bean != null && bean.id != null) {
                        if (TextUtils.isEmpty(bean.getLogo())) {
                            bean.mobileLogoUrl = SchoolManager.getInstance().getSchoolLogo();
                        }
                        SchoolManager.getInstance().saveSchool(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<SchoolBean> call, Throwable throwable) {
            }
        });
    }

    public void loadSchoolLogo(String schoolId) {
        RetrofitManager.getInstance().createService(SchoolApi.class).getSchoolLogo(schoolId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (isSuccess(response)) {
                        // Expects {"data":{"logoUrl":"…"}}. A body without a data object throws
                        // and is dropped by the catch, and an empty logoUrl leaves the stored logo
                        // unchanged.
                        JSONObject respJson = new JSONObject(response.body());
                        JSONObject dataJson = respJson.getJSONObject("data");
                        String logoPath = dataJson.optString("logoUrl");
                        if (!TextUtils.isEmpty(logoPath)) {
                            SchoolManager.getInstance().setSchoolLogo(logoPath);
                        }
                    }
                } catch (Exception e) {
                    // a malformed response is ignored
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
            }
        });
    }


    public void loadPointsSwitch() {
        RetrofitManager.getInstance().createService(SchoolApi.class).getExtendConfig().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The HTTP status is checked directly here, and an empty body also counts as a
                // failure.
                if (!response.isSuccessful() || response.body() == null) {
                    resultLiveData.postValue(false);
                    return;
                }

                // Parsing and storage run on BackgroundExecutor. Results are reported through
                // postValue, which accepts calls off the main thread.
                BackgroundExecutor.getInstance().execute(() -> {
                    try {
                        JSONObject resultJson = new JSONObject(response.body());
                        int code = resultJson.optInt("code");

                        if (code == 200) {
                            // Defaults apply when data is missing. If data exists but lacks
                            // pointsSwitch, optString returns "" rather than "0".
                            String pointsSwitch = "0";
                            String pointsSwitchOnTs = "default";
                            String antiScreenshotsAndRecordingsAPP = "0";
                            JSONObject data = resultJson.optJSONObject("data");
                            if (data != null) {
                                pointsSwitch = data.optString("pointsSwitch");
                                pointsSwitchOnTs = data.optString("pointsSwitchOnTs", "default");
                                antiScreenshotsAndRecordingsAPP = data.optString("antiScreenshotsAndRecordingsAPP", "0");
                            }
                            SchoolManager.getInstance().setSchoolPointsSwitch(pointsSwitch);
                            // The old timestamp must be read before the new one is stored on the
                            // next lines, or the comparison would always see equal values.
                            String oldPointsSwitchTs = OpenHelper.getPointsSwitchTs();

                            // Set only when the switch is "1" and the timestamp changed. Example:
                            // stored "default" and a server response of "1" with "T2" give true;
                            // the next load with the same "T2" gives false.
                            OpenHelper.setPointsSwitch("1".equals(pointsSwitch) && !oldPointsSwitchTs.equals(pointsSwitchOnTs));
                            OpenHelper.setPointsSwitchTs(pointsSwitchOnTs);

                            // Only the exact string "1" enables the anti-screenshot flag. It is
                            // stored in SchoolManager and applied to all windows through
                            // SecureFlagHelper.
                            boolean isEnabled = TextUtils.equals(antiScreenshotsAndRecordingsAPP, "1");
                            SchoolManager.getInstance().setAntiScreenSwitch(isEnabled);
                            BackgroundExecutor.getInstance().post(() ->
                                SecureFlagHelper.setSecureFlagForAll(isEnabled)
                            );
                            // connect success
                            resultLiveData.postValue(true);
                        }
                    } catch (Exception ex) {
                        // Any JSON error ends in false on resultLiveData.
                        LogTool.i("KltSchoolModel", ex.getMessage());
                        resultLiveData.postValue(false);
                    }
                });
            }
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                resultLiveData.postValue(false);
            }
        });
    }

    public void loadUserInfo(boolean clearLocalUserInfo) {
        RetrofitManager.getInstance().createService(SchoolApi.class).getCurrentUser().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (isSuccess(response)) {
                        // A body that is not JSON or lacks a data object throws, and the catch
                        // handles it through the same failure path.
                        JSONObject respJson = new JSONObject(response.body());
                        JSONObject dataObject = respJson.getJSONObject("data");
                        if (dataObject != null) {

                            UserSession.getInstance().updateUserInfo(
                                    StringUtils.optString(dataObject,"mobile"),
                                    StringUtils.optString(dataObject,"email"),
                                    StringUtils.optString(dataObject,"realName"),
                                    StringUtils.optString(dataObject,"nickName"),
                                    StringUtils.optString(dataObject,"avatarUrl"),
                                    StringUtils.optString(dataObject,"gender"),
                                    StringUtils.optString(dataObject,"educationLevel"),
                                    StringUtils.optString(dataObject,"address"),
                                    StringUtils.optString(dataObject,"countyCode")
                            );
                        } else {
                            handleUserInfoFailure(clearLocalUserInfo, resolveErrorMessage(response));
                        }
                    } else {
                        handleUserInfoFailure(clearLocalUserInfo, resolveErrorMessage(response));
                    }
                } catch (Exception e) {
                    handleUserInfoFailure(clearLocalUserInfo, resolveErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handleUserInfoFailure(clearLocalUserInfo, throwable.getMessage());
            }
        });
    }

    /**
     * Stored user info is cleared only when the caller asked for it; otherwise the failure is just
     * logged.
     */
    public final void handleUserInfoFailure(boolean clearLocalUserInfo, String log) {
        if (clearLocalUserInfo) {
            UserSession.getInstance().clearUserInfo();
        }
        LogTool.i("KltSchoolModel", log);
    }

}
