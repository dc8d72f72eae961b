/*
 * Manages a school's invite code: editing its validity, reloading or fetching its details, and
 * joining a school with a code. Code details from all three fetch paths land in
 * inviteCodeLiveData, and join results land in joinSchoolLiveData. Every failure posts null, and
 * all but fetchInviteCode also show the error text as a prompt. updateInviteCode chains into
 * updateInviteCodeInfo once the edit succeeds, so observers receive the reloaded details rather
 * than the edit response. getValidDays converts a validity option into the day count that
 * updateInviteCode takes.
 */
package com.huawei.android.klt.manage.viewmodel;

import android.text.TextUtils;

import host.resource.HostStringRes;
import host.route.RouteUtils;
import app.http.client.RetrofitManager;
import app.shared.base.host.data.api.InviteCodeApi;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.school.InviteCodeData;
import com.huawei.android.klt.data.bean.school.JoinSchoolData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校邀请码
 *
 */
public class InviteCodeViewModel extends BaseViewModel {
    /**
     * Shared by updateInviteCode's failure path, updateInviteCodeInfo and fetchInviteCode. When
     * several of these requests are in flight, whichever callback posts last sets the value
     * observers see.
     */
    public KltLiveData<InviteCodeData> inviteCodeLiveData = new KltLiveData<>();
    public KltLiveData<JoinSchoolData> joinSchoolLiveData = new KltLiveData<>();

    /**
     * 编辑邀请码
     */
    public void updateInviteCode(String orgId, String accountId, int validDays, String inviteCode, String groupId,
                                 String shareType) {
        // validDays is sent as a string. The edit response body is never posted; it only decides
        // success, and a failed edit posts null to inviteCodeLiveData.
        RetrofitManager.getInstance().createService(InviteCodeApi.class)
                .updateCode(orgId, inviteCode, 1, String.valueOf(validDays))
                .enqueue(new Callback<InviteCodeData>() {
                    @Override
                    public void onResponse(Call<InviteCodeData> call, Response<InviteCodeData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }
                        RouteUtils.showPrompt(getApplication(), getResources().getString(HostStringRes.host_update_success));
                        // After a successful edit, the code information is reloaded as the screen
                        // loads it: the group's code, as the school's or a department's, for the
                        // screen's kind of sharing.
                        updateInviteCodeInfo(groupId, TextUtils.equals(groupId, orgId) ? "school" : "dept", shareType);
                    }

                    @Override
                    public void onFailure(Call<InviteCodeData> call, Throwable t) {
                        inviteCodeLiveData.postValue(null);
                        RouteUtils.showPrompt(getApplication(), t.getMessage());
                    }
                });
    }

    /**
     * 请求邀请码信息
     */
    public void updateInviteCodeInfo(String orgId, String type, String shareType) {
        // Called directly, or from updateInviteCode after a successful edit; in the chained case
        // orgId receives the group id.
        RetrofitManager.getInstance().createService(InviteCodeApi.class)
                .updateInviteCodeInfo(orgId, type, shareType)
                .enqueue(new Callback<InviteCodeData>() {
                    @Override
                    public void onResponse(Call<InviteCodeData> call, Response<InviteCodeData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        inviteCodeLiveData.postValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<InviteCodeData> call, Throwable t) {
                        inviteCodeLiveData.postValue(null);
                        RouteUtils.showPrompt(getApplication(), t.getMessage());
                    }
                });
    }

    /**
     * Unlike the other two fetch paths, a failure here is only logged, with no prompt.
     */
    public void fetchInviteCode(String id) {
        RetrofitManager.getInstance().createService(InviteCodeApi.class)
                .getInviteCode(id)
                .enqueue(new Callback<InviteCodeData>() {
                    @Override
                    public void onResponse(Call<InviteCodeData> call, Response<InviteCodeData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        inviteCodeLiveData.postValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<InviteCodeData> call, Throwable t) {
                        inviteCodeLiveData.postValue(null);
                        LogTool.i("InviteCodeViewModel", t.getMessage());
                    }
                });
    }

    /**
     * 加入学校
     */
    public void joinSchool(String userId, String userName, String orgId, boolean isUser, String inviteCode) {
        JSONObject json = new JSONObject();
        try {
            // The body carries the joining user's id and real name. A JSONException is only
            // logged, and the request still goes out with whatever the object holds.
            json.put("id", userId);
            json.put("realName", userName);
        } catch (JSONException e) {
            LogTool.i("InviteCodeViewModel", e.getMessage());
        }

        // isUser true sends the QR-code join type; false sends the invitation join type.
        String inviteType = isUser ? "QRCODE_JOIN" : "INVITATION_JOIN";
        RetrofitManager.getInstance().createService(InviteCodeApi.class)
                .joinSchool(orgId, inviteType, inviteCode, json.toString())
                .enqueue(new Callback<JoinSchoolData>() {
                    @Override
                    public void onResponse(Call<JoinSchoolData> call, Response<JoinSchoolData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        // The parsed body is posted as received; a failure posts null and shows
                        // the message as a prompt.
                        JoinSchoolData bean = response.body();
                        joinSchoolLiveData.postValue(bean);
                    }

                    @Override
                    public void onFailure(Call<JoinSchoolData> call, Throwable t) {
                        joinSchoolLiveData.postValue(null);
                        RouteUtils.showPrompt(getApplication(), t.getMessage());
                    }
                });
    }

    /**
     * 获取邀请码的有效期
     */
    public int getValidDays(int validType) {
        // Worked example: validType 3 yields 7 days, while 0, 5 or any other unlisted value keeps
        // the default of 2099.
        int validDays = 2099;
        //有效类型1:24小时,2:3天,3:7天,4:30天,其他:2099
        if (validType == 1) {
            validDays = 1;
        } else if (validType == 2) {
            validDays = 3;
        } else if (validType == 3) {
            validDays = 7;
        } else if (validType == 4) {
            validDays = 30;
        }
        return validDays;
    }
}
