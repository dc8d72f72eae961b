package com.huawei.android.klt.manage.viewmodel;

import android.net.Uri;
import android.text.TextUtils;

import app.api.MemberApi;
import app.api.SchoolGuideApi;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.member.AddMemberData;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.widget.school.KltSchoolModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user as a member of a school: membership checks, and the member's department
 * kept with the selected school.
 */
public class MemberDetailViewModel extends BaseViewModel {
    private static final String TAG = "MemberDetailViewModel";

    /**
     * Membership in the school of a deployment's domain; data "true" for a member.
     */
    public KltLiveData<StatusBean> memberResult = new KltLiveData<>();

    /**
     * Membership in a school; data "true" for a member.
     */
    public KltLiveData<StatusBean> statusResult = new KltLiveData<>();

    /**
     * The signed-in user's state in the selected school; data "STOPPED" when the school disabled
     * the account.
     */
    public KltLiveData<StatusBean> memberStatus = new KltLiveData<>();

    /**
     * A school member's record (user, member, groups, extended fields); null when it could not be
     * loaded, for example because the member was deleted. memberDetailLiveData is the same data.
     */
    public KltLiveData<MemberData> memberLiveData = new KltLiveData<>();
    public KltLiveData<MemberData> memberDetailLiveData = memberLiveData;

    /**
     * The school's open details (the ways of adding members among them); schoolDetails is the same
     * data.
     */
    public KltLiveData<SchoolOpenDetailsBean> schoolDetailsLiveData = new KltLiveData<>();
    public KltLiveData<SchoolOpenDetailsBean> schoolDetails = schoolDetailsLiveData;

    /**
     * After deleting a member: the text id of the success prompt, null on failure.
     */
    public KltLiveData<Integer> deleteResult = new KltLiveData<>();

    /**
     * The answer to adding a member, null when the request failed.
     */
    public KltLiveData<AddMemberData> addMemberLiveData = new KltLiveData<>();

    /**
     * Refreshes the signed-in member's department in the selected school; with clearOnFailure a
     * failed load also drops the stored member flag.
     */
    public void loadMemberDetail(String schoolId, String userId, boolean clearOnFailure) {
        KltSchoolModel.getInstance().syncDeptInfo(userId, schoolId, clearOnFailure);
    }

    /**
     * Whether the user is a member of the school, asked at the given deployment domain (none: the
     * default one).
     */
    public void loadMemberDetail(String domain, String schoolId, String userId) {
        String url = new Uri.Builder().encodedPath("api/school/members/getMemberIsValid/")
            .appendQueryParameter("domain", domain == null ? "" : domain).build().toString();
        Call<StatusBean> call = TextUtils.isEmpty(domain)
            ? service().checkMemberValid(schoolId, userId)
            : service().checkMemberValidByUrl(url, schoolId, userId);
        enqueue(call, memberResult);
    }

    public void checkMemberStatus(String schoolId, String userId) {
        enqueue(service().checkMemberValid(schoolId, userId), statusResult);
    }

    /**
     * Asks the selected school for the state of the user's membership (no user: nothing to ask).
     */
    public void requestMemberStatus(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        enqueue(service().getMemberStatus(SchoolManager.getInstance().getSchoolId()), memberStatus);
    }

    /**
     * Loads a member's record in the school.
     */
    public void loadMemberDetail(String schoolId, String userId) {
        memberService().getMemberDetail(userId, schoolId).enqueue(new Callback<MemberData>() {
            @Override
            public void onResponse(Call<MemberData> call, Response<MemberData> response) {
                if (isSuccess(response)) {
                    memberLiveData.postValue(response.body());
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<MemberData> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                memberLiveData.postValue(null);
            }
        });
    }

    public void requestMemberDetail(String schoolId, String userId) {
        loadMemberDetail(schoolId, userId);
    }

    public void loadSchoolDetails(String schoolId) {
        memberService().getSchoolDetails(schoolId).enqueue(new Callback<SchoolOpenDetailsBean>() {
            @Override
            public void onResponse(Call<SchoolOpenDetailsBean> call, Response<SchoolOpenDetailsBean> response) {
                if (isSuccess(response)) {
                    schoolDetailsLiveData.postValue(response.body());
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<SchoolOpenDetailsBean> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                schoolDetailsLiveData.postValue(null);
            }
        });
    }

    /**
     * Removes a member from the school.
     */
    public void deleteMember(String schoolId, String userId) {
        JSONObject body = new JSONObject();
        try {
            body.put("tenantId", schoolId);
            body.put("userIds", new JSONArray().put(userId));
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        memberService().deleteMembers(body.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (isSuccess(response)) {
                    deleteResult.postValue(R.string.host_delete_member_success);
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                deleteResult.postValue(null);
            }
        });
    }

    /**
     * Adds a member to the school (and group); with inactiveAdd "1" the member is invited by a
     * text message or e-mail to activate the account.
     */
    public void addMember(String schoolId, String groupId, String mobile, String email, String employeeId,
        String userEmail, String position, String entryTime, String realName, int gender, String nickName,
        String uniportal, String huawei, String employeeAccount, String userPhone, String inactiveAdd) {
        JSONObject body = new JSONObject();
        try {
            body.put("tenantId", schoolId);
            body.put("groupId", groupId == null ? "" : groupId);
            body.put("mobile", mobile);
            body.put("email", email);
            body.put("employeeId", employeeId);
            body.put("userEmail", userEmail);
            body.put("position", position);
            body.put("entryTime", entryTime);
            body.put("realName", realName);
            body.put("gender", gender);
            body.put("nickName", nickName);
            JSONObject accounts = new JSONObject();
            accounts.put("uniportal", uniportal);
            accounts.put("huawei", huawei);
            accounts.put("EnterpriseOauth2", employeeAccount);
            body.put("thirdAccounts", accounts);
            body.put("userPhone", userPhone);
            body.put("inactiveAdd", inactiveAdd);
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        memberService().addMember(body.toString()).enqueue(new Callback<AddMemberData>() {
            @Override
            public void onResponse(Call<AddMemberData> call, Response<AddMemberData> response) {
                if (isSuccess(response)) {
                    addMemberLiveData.postValue(response.body());
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<AddMemberData> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                addMemberLiveData.postValue(null);
            }
        });
    }

    private MemberApi memberService() {
        return RetrofitManager.getInstance().createService(MemberApi.class);
    }

    private SchoolGuideApi service() {
        return RetrofitManager.getInstance().createService(SchoolGuideApi.class);
    }

    private void enqueue(Call<StatusBean> call, KltLiveData<StatusBean> target) {
        call.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (isSuccess(response)) {
                    target.postValue(response.body());
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                target.postValue(null);
            }
        });
    }
}
