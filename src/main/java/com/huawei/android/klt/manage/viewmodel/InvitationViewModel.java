/*
 * Requests the invitation for a group and posts the parsed invitation to invitationLiveData. When
 * the request fails or the response is rejected, null is posted after logging the message.
 */
package com.huawei.android.klt.manage.viewmodel;

import app.http.client.RetrofitManager;
import app.api.InvitationApi;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.invitation.InvitationData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邀请信息
 *
 */
public class InvitationViewModel extends BaseViewModel {
    public KltLiveData<InvitationData> invitationLiveData = new KltLiveData<>();
    public KltLiveData<String> invitationCodeLiveData = new KltLiveData<>();

    /**
     * Rejected responses go through onFailure, so observers tell success from failure only by
     * whether the posted value is null; no prompt is shown.
     */
    public void requestInvitation(String groupId) {
        RetrofitManager.getInstance().createService(InvitationApi.class)
                .getInvitation(groupId)
                .enqueue(new Callback<InvitationData>() {
                    @Override
                    public void onResponse(Call<InvitationData> call, Response<InvitationData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        invitationLiveData.postValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<InvitationData> call, Throwable t) {
                        invitationLiveData.postValue(null);
                        LogTool.i("InvitationViewModel", t.getMessage());
                    }
                });
    }
}
