/*
 * Backs the personal-info screens: most public methods build MeApi through RetrofitManager,
 * enqueue one request and publish the outcome into a KltLiveData field that the UI observes.
 * pageState is shared by fetchMemberDetail, fetchPermitList, fetchVerifyCode, fetchUserInfo and
 * deregisterAccount, so whichever of their replies arrives last decides the page state.
 * fetchUserInfo parses its raw JSON reply and passes the returned user to updateLocalUser, which
 * copies it into UserSession only when its id matches the signed-in user. fetchMemberDetail caches
 * a successful reply under a key built from the current school id and user id by buildCacheKey.
 */
package com.huawei.android.klt.me.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import app.route.school.BridgeHolder;
import app.http.client.RetrofitManager;
import app.host.module.main.common.account.UserSession;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.client.android.modules.base.util.CacheManager;
import app.me.api.MeApi;
import app.me.info.PersonalInfoUploadCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.DeregisterBean;
import com.huawei.android.klt.me.bean.MeShowExitSchoolBean;
import com.huawei.android.klt.me.bean.ModifyNameBean;
import com.huawei.android.klt.me.bean.ModifyNameBeanExt;
import com.huawei.android.klt.me.bean.PermitListBean;
import com.huawei.android.klt.me.bean.QueryConfigBean;
import com.huawei.android.klt.me.bean.QueryConfigResult;
import com.huawei.android.klt.me.bean.SchoolNumBean;
import com.huawei.android.klt.me.bean.SubSchoolRoleBean;
import com.huawei.android.klt.me.bean.UserMemberDetailBean;
import com.huawei.android.klt.me.bean.VerifyCodeBean;
import com.huawei.android.klt.me.bean.info.UserInfoData;
import com.huawei.android.klt.me.bean.info.UserResBean;
import com.huawei.android.klt.widget.bean.UserRoleBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心个人信息页 ViewModel。
 *
 * 负责个人信息、角色、头像上传、账号注销、验证状态等能力。
 */
public class MePersonalInfoViewModel extends BaseViewModel {
    // Page
    public KltLiveData<SimpleStateView.State> pageState = new KltLiveData<>();
    public KltLiveData<SimpleStateView.State> secondaryPageState = new KltLiveData<>();

    // Action result
    public KltLiveData<ModifyNameBean> modifyNameResult = new KltLiveData<>();
    /**
     * Filled only by fetchFlag: the reply's boolean "data", or false on a failed call, error
     * status, null body or parse error.
     */
    public KltLiveData<Boolean> booleanResult = new KltLiveData<>();
    /**
     * Set by fetchMemberDetail; cleared on an error status or null body but left as it was when
     * the call itself fails.
     */
    public KltLiveData<UserMemberDetailBean> memberDetail = new KltLiveData<>();
    public KltLiveData<UserInfoData> userInfo = new KltLiveData<>();
    public KltLiveData<UserRoleBean> userRole = new KltLiveData<>();
    public KltLiveData<SubSchoolRoleBean> subSchoolRole = new KltLiveData<>();
    public KltLiveData<SchoolOpenDetailsBean> schoolOpenDetails = new KltLiveData<>();
    public KltLiveData<PermitListBean> permitList = new KltLiveData<>();
    public KltLiveData<VerifyCodeBean> verifyCode = new KltLiveData<>();
    public KltLiveData<DeregisterBean> deregisterResult = new KltLiveData<>();
    public KltLiveData<SchoolNumBean> schoolNum = new KltLiveData<>();
    public KltLiveData<QueryConfigResult> queryConfig = new KltLiveData<>();
    /**
     * Filled only by checkVerifyStatus; false on failure or a non-200 code, and no post at all for
     * an error status or null body.
     */
    public KltLiveData<Boolean> verifyResult = new KltLiveData<>();
    /**
     * null means no answer (failed call, error status, missing body or data), so it is kept apart
     * from a real false.
     */
    public KltLiveData<Boolean> exitSchoolFlag = new KltLiveData<>();
    /** true when the space owner hides their works from others. */
    public KltLiveData<Boolean> worksHidden = new KltLiveData<>();

    public MePersonalInfoViewModel() {
        new KltLiveData<>();
        new KltLiveData<>();
        new KltLiveData<>();
        new KltLiveData<>();
    }

    public void fetchShowExitSchool() {
        RetrofitManager.getInstance().createService(MeApi.class)
                .isShowExitSchool()
                .enqueue(new Callback<MeShowExitSchoolBean>() {
                    @Override
                    public void onResponse(@NotNull Call<MeShowExitSchoolBean> call, @NotNull Response<MeShowExitSchoolBean> response) {
                        // All three checks must pass before the flag is read; any gap is treated
                        // the same as a failed call.
                        if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                            exitSchoolFlag.postValue(response.body().data.showExitTheCurrentSchool);
                        } else {
                            exitSchoolFlag.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<MeShowExitSchoolBean> call, @NotNull Throwable t) {
                        exitSchoolFlag.postValue(null);
                    }
                });
    }

    /**
     * Same update as modifyUserInfoDetail with isDetail false.
     */
    public void modifyUserInfo(UserResBean param) {
        modifyUserInfoDetail(param, false);
    }

    /**
     * Sends the JSON from buildUserInfoJson for the signed-in user id, so a null param sends an
     * empty string body; isDetail is only forwarded to ModifyNameBeanExt.create together with the
     * reply body.
     */
    public void modifyUserInfoDetail(UserResBean param, boolean isDetail) {
        RetrofitManager.getInstance().createService(MeApi.class)
                .updateBasicInfo(UserSession.getInstance().getUserId(), buildUserInfoJson(param))
                .enqueue(new Callback<ModifyNameBean>() {
                    @Override
                    public void onFailure(Call<ModifyNameBean> call, Throwable t) {
                        // A transport failure and an error status both leave modifyNameResult
                        // null.
                        modifyNameResult.setValue(null);
                    }

                    @Override
                    public void onResponse(Call<ModifyNameBean> call, Response<ModifyNameBean> response) {
                        // When response.isSuccessful() is true, the body goes to ModifyNameBeanExt.create
                        // even if it is null.
                        if (response.isSuccessful()) {
                            modifyNameResult.setValue(ModifyNameBeanExt.create(response.body(), isDetail));
                        } else {
                            modifyNameResult.setValue(null);
                        }
                    }
                });
    }

    /**
     * Shortcut that asks for the signed-in user's own member detail.
     */
    public void fetchCurrentMemberDetail() {
        fetchMemberDetail(UserSession.getInstance().getUserId());
    }

    public void fetchMemberDetail(String userId) {
        String schoolId = SchoolManager.getInstance().getSchoolId();
        // The key is built before the request from the ids current at call time; with school "s1"
        // and user "u9" it is "cache_s1_u9_me_main_user_info".
        final String cacheKey = cacheKeyOf(this, "me_main_user_info");
        RetrofitManager.getInstance().createService(MeApi.class)
                .getMemberDetail(userId, schoolId)
                .enqueue(new Callback<UserMemberDetailBean>() {
                    @Override
                    public void onFailure(Call<UserMemberDetailBean> call, Throwable t) {
                        pageState.postValue(SimpleStateView.State.ERROR);
                    }

                    @Override
                    public void onResponse(Call<UserMemberDetailBean> call, Response<UserMemberDetailBean> response) {
                        // An error status gives ERROR, a null body EMPTY and a body NORMAL;
                        // memberDetail is cleared in the first two cases and only a body is
                        // cached.
                        if (!response.isSuccessful()) {
                            pageState.postValue(SimpleStateView.State.ERROR);
                            memberDetail.setValue(null);
                            return;
                        }
                        if (null == response.body()) {
                            pageState.postValue(SimpleStateView.State.EMPTY);
                            memberDetail.setValue(null);
                            return;
                        }
                        pageState.postValue(SimpleStateView.State.NORMAL);
                        memberDetail.setValue(response.body());
                        // 缓存用户详情信息
                        CacheManager.getInstance().saveCache(cacheKey,response.body());
                    }
                });
    }

    public void fetchPermitList() {
        RetrofitManager.getInstance().createService(MeApi.class)
                .judgePermit()
                .enqueue(new Callback<PermitListBean>() {
                    @Override
                    public void onFailure(Call<PermitListBean> call, Throwable t) {
                        LogTool.error("个人中心","请求出错："+t.getMessage());
                        permitList.setValue(null);
                        pageState.postValue(SimpleStateView.State.ERROR);
                    }

                    @Override
                    public void onResponse(Call<PermitListBean> call, Response<PermitListBean> response) {
                        if (!response.isSuccessful()){
                            pageState.postValue(SimpleStateView.State.ERROR);
                            permitList.setValue(null);
                            return;
                        }
                        PermitListBean res = response.body();
                        // A body without data counts as EMPTY rather than ERROR, and permitList is
                        // cleared.
                        if (null == res || null == res.data){
                            pageState.postValue(SimpleStateView.State.EMPTY);
                            permitList.setValue(null);
                            return;
                        }
                        pageState.postValue(SimpleStateView.State.NORMAL);
                        permitList.setValue(res);
                    }
                });
    }
    
    public void fetchVerifyCode() {
        RetrofitManager.getInstance().createService(MeApi.class)
                .getVerifyCode()
                .enqueue(new Callback<VerifyCodeBean>() {
                    @Override
                    public void onFailure(Call<VerifyCodeBean> call, Throwable t) {
                        LogTool.error("个人中心","请求出错："+t.getMessage());
                        verifyCode.setValue(null);
                        pageState.postValue(SimpleStateView.State.ERROR);
                    }

                    @Override
                    public void onResponse(Call<VerifyCodeBean> call, Response<VerifyCodeBean> response) {
                        if (!response.isSuccessful()){
                            pageState.postValue(SimpleStateView.State.ERROR);
                            verifyCode.setValue(null);
                            return;
                        }
                        VerifyCodeBean res = response.body();
                        // Only a null body is EMPTY; any non-null body is posted as NORMAL without
                        // checking its fields.
                        if (null == res){
                            pageState.postValue(SimpleStateView.State.EMPTY);
                            verifyCode.setValue(null);
                            return;
                        }
                        pageState.postValue(SimpleStateView.State.NORMAL);
                        verifyCode.setValue(res);
                    }
                });
    }

    public void fetchUserInfo(String userId) {
        RetrofitManager.getInstance().createService(MeApi.class)
                .selectUserInfo(userId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        pageState.postValue(SimpleStateView.State.ERROR);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (!response.isSuccessful()) {
                            pageState.postValue(SimpleStateView.State.ERROR);
                            return;
                        } else {
                            // An empty or null body sets ERROR and posts no user.
                            if (!TextUtils.isEmpty(response.body())) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // getString throws JSONException when "data" is absent; the
                                    // catch below then posts a null user and an ERROR page
                                    // state.
                                    UserInfoData res = new Gson().fromJson(jsonObject.getString("data"), UserInfoData.class);
                                    // When data is JSON null, Android's getString yields "null",
                                    // which Gson turns into null, so the page goes EMPTY and
                                    // nothing is synced.
                                    if (null == res) {
                                        pageState.postValue(SimpleStateView.State.EMPTY);
                                        return;
                                    }
                                    pageState.postValue(SimpleStateView.State.NORMAL);
                                    userInfo.postValue(res);
                                    // Only the nested userRes is synced, and updateLocalUser drops
                                    // it unless it belongs to the signed-in user.
                                    syncLocalUser(MePersonalInfoViewModel.this,res.userRes);
                                } catch (JSONException | JsonSyntaxException e) {
                                    pageState.postValue(SimpleStateView.State.ERROR);
                                    userInfo.postValue(null);
                                }
                            } else {
                                pageState.postValue(SimpleStateView.State.ERROR);
                            }
                        }
                    }
                });
    }

    /**
     * 同步个人信息到用户信息。
     */
    private static void syncLocalUser(MePersonalInfoViewModel mePersonalInfoViewModel,UserResBean user) {
        // Static bridge to the instance method, called from the anonymous callback with the outer
        // instance.
        mePersonalInfoViewModel.updateLocalUser(user);
    }

    /**
     * 向上同步个人信息。
     */
    private void updateLocalUser(UserResBean user) {
        // A missing user, or one whose id differs from the signed-in id, changes nothing in
        // UserSession.
        if (user == null) {
            return;
        }
        final String uid = UserSession.getInstance().getUserId();
        if (!TextUtils.equals(uid, user.id)) {
            return;
        }

        // gender and educationLevel are turned to text by string concatenation, so a value 1 is
        // passed as "1".
        UserSession.getInstance().updateUserInfo(
                user.mobile,
                user.email,
                user.realName,
                user.nickName,
                user.avatarUrl,
                user.gender + "",
                user.educationLevel + "",
                user.address,
                user.county_code
        );
    }

    public void uploadAvatar(Context context, String filePath, UserResBean param) {
        BackgroundExecutor.getInstance().execute(() -> {
            BridgeHolder.getNavigator().uploadFile(context, filePath, "image/*", new PersonalInfoUploadCallback(this, param));
        });
    }
    /**
     * Static wrapper over buildCacheKey.
     */
    public static String cacheKeyOf(MePersonalInfoViewModel mePersonalInfoViewModel, String suffix) {
        return mePersonalInfoViewModel.buildCacheKey(suffix);
    }

    /**
     * Reads the school and user ids at every call, so a key belongs to the session current when it
     * is built.
     */
    private String buildCacheKey(String suffix) {
        return "cache_" + SchoolManager.getInstance().getSchoolId() + "_" + UserSession.getInstance().getUserId() + "_" + suffix;
    }

    /**
     * Only the eight listed fields are sent; Android's org.json removes a key when put with null,
     * so null fields are left out of the JSON.
     */
    private String buildUserInfoJson(UserResBean param) {
        if (null == param) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address", param.address);
            jsonObject.put("avatarUrl", param.avatarUrl);
            jsonObject.put("birthday", param.birthday);
            jsonObject.put("educationLevel", param.educationLevel);
            jsonObject.put("gender", param.gender);
            jsonObject.put("nickName", param.nickName);
            jsonObject.put("realName", param.realName);
            jsonObject.put("introduction", param.introduction);
        } catch (JSONException e) {
            // A failed put is only logged, and the fields put so far are still returned.
            LogTool.info(MePersonalInfoViewModel.class.getSimpleName(), e.getMessage());
        }
        return jsonObject.toString();
    }

    public void deregisterAccount(String userId,String reason){
        RetrofitManager.getInstance().createService(MeApi.class)
                .deregister(userId,reason)
                .enqueue(new Callback<DeregisterBean>() {
                    @Override
                    public void onFailure(Call<DeregisterBean> call, Throwable t) {
                        LogTool.error("个人中心","请求出错："+t.getMessage());
                        deregisterResult.setValue(null);
                        pageState.postValue(SimpleStateView.State.ERROR);
                    }

                    @Override
                    public void onResponse(Call<DeregisterBean> call, Response<DeregisterBean> response) {
                        // Same ERROR/EMPTY/NORMAL mapping as fetchVerifyCode, written to the
                        // pageState shared with the other page requests.
                        if (!response.isSuccessful()){
                            pageState.postValue(SimpleStateView.State.ERROR);
                            deregisterResult.setValue(null);
                            return;
                        }
                        DeregisterBean res = response.body();
                        if (null == res){
                            pageState.postValue(SimpleStateView.State.EMPTY);
                            deregisterResult.setValue(null);
                            return;
                        }
                        pageState.postValue(SimpleStateView.State.NORMAL);
                        deregisterResult.setValue(res);
                    }
                });
    }

    /**
     * Asks for one config key and reads only the first entry's configValue, itself a JSON string
     * parsed into QueryConfigResult.
     */
    public void fetchCustomerServiceConfig() {
        String[] request = new String[]{"CUSTOMER_SERVICE_INFORMATION"};

        RetrofitManager.getInstance().createService(MeApi.class)
                .getSchoolConfig(request)
                .enqueue(new Callback<QueryConfigBean>() {
                    @Override
                    public void onResponse(@NotNull Call<QueryConfigBean> call, @NotNull Response<QueryConfigBean> response) {
                        if (!response.isSuccessful()) {
                            return;
                        } else {
                            try {
                                QueryConfigBean bean = response.body();
                                // An error status, failed call, empty list or null parse result
                                // all post nothing, so queryConfig keeps its previous value; a
                                // null data list throws inside the try and is only logged.
                                if (bean != null && bean.data.size() > 0) {
                                    String configValue = bean.data.get(0).configValue;
                                    QueryConfigResult result = new Gson().fromJson(configValue, QueryConfigResult.class);
                                    if(result!=null){
                                        queryConfig.postValue(result);
                                    }
                                }
                            } catch (Exception e) {
                                LogTool.debug("exc=>" + e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<QueryConfigBean> call, @NotNull Throwable t) {
                    }
                });

    }
    public void fetchUserRole() {
        RetrofitManager.getInstance().createService(MeApi.class)
                .getUserRoles(SchoolManager.getInstance().getSchoolId())
                .enqueue(new Callback<UserRoleBean>() {
                    @Override
                    public void onFailure(Call<UserRoleBean> call, Throwable t) {
                        userRole.setValue(null);
                    }

                    @Override
                    public void onResponse(Call<UserRoleBean> call, Response<UserRoleBean> response) {
                        // A success posts the body as it is, even if null; a failure or error
                        // status clears userRole.
                        if (response.isSuccessful()) {
                            userRole.setValue(response.body());
                        } else {
                            userRole.setValue(null);
                        }
                    }
                });
    }

    public void checkVerifyStatus() {
        RetrofitManager.getInstance().createService(MeApi.class)
                .isReportManager()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        verifyResult.postValue(false);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // JSON parsing runs on BackgroundExecutor, which is why results leave with
                        // postValue.
                        BackgroundExecutor.getInstance().execute(()->{
                            // A reply where response.isSuccessful() is false, or one with a null body, posts
                            // nothing, unlike a failed call, which posts false.
                            if (response.isSuccessful() && response.body() != null) {
                                try {
                                    final JSONObject jsonObject = new JSONObject(response.body());
                                    final int code = jsonObject.optInt("code");
                                    // Only code 200 uses the reply's data; optBoolean gives false
                                    // when data is missing, so {"code":200} posts false and
                                    // {"code":200,"data":true} posts true.
                                    if (code == 200) {
                                        final boolean result = jsonObject.optBoolean("data");
                                        verifyResult.postValue(result);
                                    } else {
                                        verifyResult.postValue(false);
                                    }
                                } catch (Exception e) {
                                    verifyResult.postValue(false);
                                }
                            }
                        });

                    }
                });
    }

    public void fetchFlag(String memberId, String schoolId) {
        RetrofitManager.getInstance().createService(MeApi.class)
                .getMemberIsValid(memberId, schoolId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        booleanResult.postValue(false);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            booleanResult.postValue(false);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // getBoolean throws JSONException when data is missing or not
                                // convertible to a boolean, and that case posts false.
                                boolean res = jsonObject.getBoolean("data");

                                booleanResult.postValue(res);
                            } catch (JSONException e) {
                                booleanResult.postValue(false);
                            }
                        }
                    }
                });
    }

    public void fetchSchoolNum() {
        RetrofitManager.getInstance().createService(MeApi.class)
                .getInvitationCount()
                .enqueue(new Callback<SchoolNumBean>() {
                    @Override
                    public void onResponse(@NotNull Call<SchoolNumBean> call, @NotNull Response<SchoolNumBean> response) {
                        // An error status and a failed call post nothing; a success posts the body
                        // even when it is null.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        try {
                            schoolNum.postValue(response.body());
                        } catch (Exception e) {
                            LogTool.exception("MePersonalInfoViewModel", e);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<SchoolNumBean> call, @NotNull Throwable t) {
                    }
                });
    }

    public void fetchSchoolOpenDetails(String schoolId) {
        RetrofitManager.getInstance().createService(MeApi.class)
                .getSchoolDetails(schoolId)
                .enqueue(new Callback<SchoolOpenDetailsBean>() {
                    @Override
                    public void onFailure(@NotNull Call<SchoolOpenDetailsBean> call, @NotNull Throwable t) {
                        schoolOpenDetails.postValue(null);
                    }

                    @Override
                    public void onResponse(@NotNull Call<SchoolOpenDetailsBean> call, @NotNull Response<SchoolOpenDetailsBean> response) {
                        if (!response.isSuccessful()) {
                            schoolOpenDetails.postValue(null);
                            return;
                        }
                        try {
                            // A null body is posted as null, the same value a failure gives.
                            schoolOpenDetails.postValue(response.body());
                        } catch (Exception e) {
                            schoolOpenDetails.postValue(null);
                        }
                    }
                });
    }

    public void fetchSubSchoolRole() {
        // Queries roles with the parent school id, the fixed values 0 and "SUB_SYSTEM" and the
        // current school id; success posts the body, anything else null.
        RetrofitManager.getInstance().createService(MeApi.class)
                .getSubSchoolRoles(SchoolManager.getInstance().getSchoolParentId(), 0, SchoolManager.getInstance().getSchoolId(), "SUB_SYSTEM")
                .enqueue(new Callback<SubSchoolRoleBean>() {
                    @Override
                    public void onFailure(Call<SubSchoolRoleBean> call, Throwable t) {
                        subSchoolRole.setValue(null);
                    }

                    @Override
                    public void onResponse(Call<SubSchoolRoleBean> call, Response<SubSchoolRoleBean> response) {
                        if (response.isSuccessful()) {
                            subSchoolRole.setValue(response.body());
                        } else {
                            subSchoolRole.setValue(null);
                        }
                    }
                });
    }


    /**
     * Asks whether userId's works in the school are hidden from others ("data": true); an
     * unknown answer counts as visible.
     */
    public void queryWorksVisibility(String tenantId, String userId) {
        // A null id becomes an empty string and values go into the query as given: tenantId "t1"
        // with userId null gives "...?tenantId=t1&userId=".
        String url = "api/personal-center/getWorksVisibility?tenantId=" + (tenantId == null ? "" : tenantId)
                + "&userId=" + (userId == null ? "" : userId);
        RetrofitManager.getInstance().createService(MeApi.class).getByUrl(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        worksHidden.setValue(false);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Starts from false, so an error status, null body or bad JSON all post
                        // false; optBoolean also yields false when data is missing.
                        boolean hidden = false;
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                hidden = new JSONObject(response.body()).optBoolean("data", false);
                            } catch (JSONException e) {
                                LogTool.i("MePersonalInfoViewModel", e.getMessage());
                            }
                        }
                        worksHidden.setValue(hidden);
                    }
                });
    }
}
