/*
 * Loads and updates school-management data for a screen: each public method sends one request
 * through a service made by the RetrofitManager singleton and posts the outcome to its own
 * KltLiveData field. Requests are asynchronous; callbacks route a non-success response into their
 * own onFailure, so a failed request ends with null on its LiveData, not an exception.
 * updateInviteCodeReview and switchSchool also treat a body whose result flag is false as a
 * failure and show the message to the user. The two mark methods and postAgreementSign only log,
 * and fetchPermissionBean reads login state without any request here. No call order is needed
 * between the methods.
 */
package com.huawei.android.klt.manage.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import host.route.RouteUtils;
import app.api.AgreementApi;
import app.api.GroupApi;
import app.api.MemberApi;
import app.api.SchoolApi;
import app.http.client.RetrofitManager;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.shared.common.base.member.dialog.SchoolBoundDialog;
import host.route.widget.permission.LoginChecker;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.data.bean.agreement.ConventionAgreementBean;
import com.huawei.android.klt.data.bean.agreement.DataProcessAgreementBean;
import com.huawei.android.klt.data.bean.member.MemberInviteReviewBean;
import com.huawei.android.klt.data.bean.member.SwitchSchoolData;
import com.huawei.android.klt.data.bean.member.SwitchSchoolGameTeamData;
import com.huawei.android.klt.data.bean.member.SwitchSchoolInquireData;
import com.huawei.android.klt.data.bean.school.SchoolConfigData;
import com.huawei.android.klt.data.bean.school.SchoolDataCenterBean;
import com.huawei.android.klt.data.bean.school.SchoolStatsData;
import com.huawei.android.klt.data.bean.school.SyncStatusData;
import com.huawei.android.klt.me.bean.QueryConfigBean;
import com.huawei.android.klt.widget.bean.PermissionBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class SchoolManageViewModel extends BaseViewModel {

    /**
     * Each LiveData below is fed by exactly one method; observers should read a posted null as the
     * failure signal, since every failure path shown posts null.
     */
    public KltLiveData<SchoolConfigData> schoolConfigLiveData = new KltLiveData<>();
    public KltLiveData<SchoolStatsData> schoolStatsLiveData = new KltLiveData<>();
    public KltLiveData<SyncStatusData> syncStatusLiveData = new KltLiveData<>();
    /**
     * Fed only by markAllGroupsClicked, with the raw response body string.
     */
    public KltLiveData<String> fetchedStringLiveData = new KltLiveData<>();
    /**
     * Fed by fetchSchoolSetting, which calls getStandardPrivileges.
     */
    public KltLiveData<String> signStatusLiveData = new KltLiveData<>();
    public KltLiveData<SwitchSchoolInquireData> switchSchoolInquireLiveData = new KltLiveData<>();
    public KltLiveData<MemberInviteReviewBean> memberInviteReviewLiveData = new KltLiveData<>();
    public KltLiveData<SwitchSchoolData> switchSchoolLiveData = new KltLiveData<>();
    /**
     * Fed by updateInviteCodeReview, not by a team or game request.
     */
    public KltLiveData<SwitchSchoolGameTeamData> switchSchoolGameTeamLiveData = new KltLiveData<>();
    /**
     * Fed by fetchConventionAgreement, whose request is isDataProcessSigned.
     */
    public KltLiveData<ConventionAgreementBean> conventionAgreementLiveData = new KltLiveData<>();
    public KltLiveData<DataProcessAgreementBean> dataProcessAgreementLiveData = new KltLiveData<>();
    public KltLiveData<SchoolDataCenterBean> schoolDataCenterLiveData = new KltLiveData<>();
    /**
     * Fed by fetchPermissionBean from the login check result, not from a network call in this
     * class.
     */
    public KltLiveData<PermissionBean> permissionLiveData = new KltLiveData<>();

    /**
     * Saves the invite-code review switch as a single config entry whose value is the given type
     * string, and posts the server reply to switchSchoolGameTeamLiveData or null on failure.
     */
    public void updateInviteCodeReview(String type) {
        SchoolApi service = RetrofitManager.getInstance().createService(SchoolApi.class);
        List<QueryConfigBean.QueryConfigInformation> list = new ArrayList<>();
        QueryConfigBean.QueryConfigInformation configInformation = new QueryConfigBean.QueryConfigInformation();
        // The config key is fixed; only configValue varies with the caller's argument.
        configInformation.configType = "inviteCodeReviewSwitch";
        configInformation.configValue = type;
        list.add(configInformation);
        // Gson turns the one-element list into a JSON array string holding one object, which is
        // passed to updateSwitchConfigs.
        Call<SwitchSchoolGameTeamData> call = service.updateSwitchConfigs(new Gson().toJson(list));
        call.enqueue(new Callback<SwitchSchoolGameTeamData>() {
            @Override
            public void onResponse(@NotNull Call<SwitchSchoolGameTeamData> call,
                @NotNull Response<SwitchSchoolGameTeamData> response) {
                // Sending a non-success response through onFailure keeps one failure path: post
                // null, log, then prompt.
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }

                SwitchSchoolGameTeamData bean = response.body();
                // A body with result false counts as a failure; a null body passes this check and
                // is posted as null, the same value a failure posts.
                if (bean != null && !bean.result) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }

                switchSchoolGameTeamLiveData.postValue(bean);
            }

            @Override
            public void onFailure(Call<SwitchSchoolGameTeamData> call, Throwable t) {
                // Posting null before prompting lets observers leave any pending state even though
                // the request failed.
                switchSchoolGameTeamLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
                // Unlike the fetch methods, this failure is shown to the user through
                // RouteUtils.showPrompt with the throwable's message.
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    /**
     * switchSchool
     */
    public void switchSchool(Context context, String schoolId) {
        // Switches the current school to schoolId; the callback keeps the given context so it can
        // open a dialog later.
        SchoolApi service = RetrofitManager.getInstance().createService(SchoolApi.class);
        Call<SwitchSchoolData> call = service.switchSchool(schoolId);
        call.enqueue(new Callback<SwitchSchoolData>() {
            @Override
            public void onResponse(Call<SwitchSchoolData> call, Response<SwitchSchoolData> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }

                SwitchSchoolData bean = response.body();
                if (bean != null && !bean.result) {
                    // A false result with code "700010" gets its own handling: null is posted, the
                    // message logged, and a SchoolBoundDialog shown instead of the generic prompt.
                    if (TextUtils.equals(bean.code, "700010")) {
                        switchSchoolLiveData.postValue(null);
                        LogTool.i("SchoolManageViewModel", createThrowableFromResponse(response).getMessage());
                        SchoolBoundDialog dialog = new SchoolBoundDialog(context);
                        // setupViews runs before show so the dialog has its views when it appears.
                        dialog.setupViews();
                        dialog.show();
                        // Returning here skips onFailure, which would post null a second time and
                        // also show a prompt over the dialog.
                        return;
                    }
                    // Any other false result goes through the common failure path.
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }

                switchSchoolLiveData.postValue(bean);
            }

            @Override
            public void onFailure(Call<SwitchSchoolData> call, Throwable t) {
                switchSchoolLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    /**
     * 获取学校数据中心数据
     */
    public void fetchDataCenter() {
        AgreementApi service = RetrofitManager.getInstance().createService(AgreementApi.class);
        // The overview is always requested with the fixed string "week"; callers cannot choose
        // another argument.
        Call<SchoolDataCenterBean> call = service.getDataCenterOverview("week");
        call.enqueue(new Callback<SchoolDataCenterBean>() {
            @Override
            public void onResponse(Call<SchoolDataCenterBean> call, Response<SchoolDataCenterBean> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                // The body is posted as-is, so a successful response with an empty body also
                // yields null.
                schoolDataCenterLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<SchoolDataCenterBean> call, Throwable t) {
                // Failure here is only logged; no prompt is shown.
                schoolDataCenterLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    public void fetchDataProcessAgreement() {
        AgreementApi service = RetrofitManager.getInstance().createService(AgreementApi.class);
        // Asks for the latest data-processing agreement in the device's default language tag.
        Call<DataProcessAgreementBean> call = service.getLatestDataProcessAgreement(LanguageUtils
            .getDefaultLanguageTag());
        call.enqueue(new Callback<DataProcessAgreementBean>() {
            @Override
            public void onResponse(Call<DataProcessAgreementBean> call, Response<DataProcessAgreementBean> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                dataProcessAgreementLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<DataProcessAgreementBean> call, Throwable t) {
                dataProcessAgreementLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    /**
     * Loads the school configuration; failures post null and are only logged.
     */
    public void fetchSchoolConfig() {
        SchoolApi service = RetrofitManager.getInstance().createService(SchoolApi.class);
        Call<SchoolConfigData> call = service.getSchoolConfig();
        call.enqueue(new Callback<SchoolConfigData>() {
            @Override
            public void onResponse(Call<SchoolConfigData> call, Response<SchoolConfigData> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                schoolConfigLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<SchoolConfigData> call, Throwable t) {
                schoolConfigLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    public void fetchPermissionBean() {
        // Checks login with the current login info; the callback's bean is posted from a task on
        // BackgroundTaskRunner, so observers get it later and off the calling thread.
        LoginChecker.checkLogin(LoginChecker.getLoginInfo(), bean -> {
            BackgroundTaskRunner.getInstance().execute(bg -> {
                SchoolManageViewModel.this.permissionLiveData.postValue(bean);
            });
        });
    }

    public void fetchSchoolStats() {
        SchoolApi service = RetrofitManager.getInstance().createService(SchoolApi.class);
        Call<SchoolStatsData> call = service.getSchoolStats();
        call.enqueue(new Callback<SchoolStatsData>() {
            @Override
            public void onResponse(Call<SchoolStatsData> call, Response<SchoolStatsData> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }

                schoolStatsLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<SchoolStatsData> call, Throwable t) {
                schoolStatsLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    public void fetchConventionAgreement() {
        AgreementApi service = RetrofitManager.getInstance().createService(AgreementApi.class);
        // The request is isDataProcessSigned, sent with the default language tag.
        Call<ConventionAgreementBean> call = service.isDataProcessSigned(LanguageUtils.getDefaultLanguageTag());
        call.enqueue(new Callback<ConventionAgreementBean>() {
            @Override
            public void onResponse(Call<ConventionAgreementBean> call, Response<ConventionAgreementBean> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                conventionAgreementLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<ConventionAgreementBean> call, Throwable t) {
                conventionAgreementLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    /**
     * Loads the sync status; a failure posts null and is only logged.
     */
    public void fetchSyncStatus() {
        SchoolApi service = RetrofitManager.getInstance().createService(SchoolApi.class);
        Call<SyncStatusData> call = service.getSyncStatus();
        call.enqueue(new Callback<SyncStatusData>() {
            @Override
            public void onResponse(Call<SyncStatusData> call, Response<SyncStatusData> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                syncStatusLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<SyncStatusData> call, Throwable t) {
                syncStatusLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    /**
     * 上传协议签署结果
     */
    public void postAgreementSign() {
        // Request body carrying the language tag.
        JSONObject signData = new JSONObject();
        try {
            // If put throws, the error is logged and the request is still sent, with whatever
            // signData holds.
            signData.put("lang", LanguageUtils.getDefaultLanguageTag());
        } catch (Exception e) {
            LogTool.i("SchoolManageViewModel", e.getMessage());
        }
        AgreementApi service = RetrofitManager.getInstance().createService(AgreementApi.class);
        // The full path is passed in with the language tag also as a query parameter; for a tag of
        // en the path ends in ?lang=en and the body is {"lang":"en"}.
        Call<Object> call = service.submitAgreementData("/api/assist/v2/agreement/signSchoolDataProcessAgreement?lang="
            + LanguageUtils.getDefaultLanguageTag(), signData.toString());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                // Success only writes a log line; no LiveData is updated, so callers get no result
                // from this method.
                LogTool.error("SchoolManageViewModel", "postAgreementSign success");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Failures are logged only, with no LiveData update or prompt.
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    /**
     * Loads the member invite review setting into memberInviteReviewLiveData, or null on failure.
     */
    public void fetchMemberInviteReview() {
        SchoolApi service = RetrofitManager.getInstance().createService(SchoolApi.class);
        Call<MemberInviteReviewBean> call = service.getMemberInviteReview();
        call.enqueue(new Callback<MemberInviteReviewBean>() {
            @Override
            public void onResponse(Call<MemberInviteReviewBean> call, Response<MemberInviteReviewBean> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                memberInviteReviewLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<MemberInviteReviewBean> call, Throwable t) {
                memberInviteReviewLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    /**
     * Loads the switch-school inquiry data into switchSchoolInquireLiveData, or null on failure.
     */
    public void fetchSwitchSchoolInquire() {
        SchoolApi service = RetrofitManager.getInstance().createService(SchoolApi.class);
        Call<SwitchSchoolInquireData> call = service.getSwitchInquire();
        call.enqueue(new Callback<SwitchSchoolInquireData>() {
            @Override
            public void onResponse(Call<SwitchSchoolInquireData> call,
                Response<SwitchSchoolInquireData> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }

                switchSchoolInquireLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<SwitchSchoolInquireData> call, Throwable t) {
                switchSchoolInquireLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    /**
     * Calls markAllGroupsClicked and posts the raw string body to fetchedStringLiveData, or null
     * on failure.
     */
    public void markAllGroupsClicked() {
        GroupApi service = RetrofitManager.getInstance().createService(GroupApi.class);
        // markGroupClicked calls this same endpoint but discards the result.
        Call<String> call = service.markAllGroupsClicked();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }

                fetchedStringLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                fetchedStringLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }

    /**
     * Marks every group as seen, which clears the "new" marks on the group count.
     */
    public void markGroupClicked() {
        // Fire-and-forget: the shared logOnly callback only logs failures.
        RetrofitManager.getInstance().createService(GroupApi.class).markAllGroupsClicked().enqueue(logOnly());
    }

    /**
     * Marks every member as seen, which clears the "new" marks on the member count.
     */
    public void markMemberClicked() {
        // Same pattern as markGroupClicked, against the member endpoint.
        RetrofitManager.getInstance().createService(MemberApi.class).markAllMembersClicked().enqueue(logOnly());
    }

    /**
     * Builds a fresh callback for each call; it ignores the response body and updates no LiveData.
     */
    private Callback<String> logOnly() {
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Non-success responses are turned into a throwable just so they are logged the
                // same way as transport errors.
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        };
    }

    /**
     * Requests getStandardPrivileges, reads the body as a String and posts it to
     * signStatusLiveData, or null on failure.
     */
    public void fetchSchoolSetting() {
        MemberApi service = RetrofitManager.getInstance().createService(MemberApi.class);
        Call<String> call = (Call) service.getStandardPrivileges();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }

                signStatusLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                signStatusLiveData.postValue(null);
                LogTool.i("SchoolManageViewModel", t.getMessage());
            }
        });
    }
}
