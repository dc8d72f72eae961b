package com.huawei.android.klt.login.viewmodel;

import app.api.MemberApi;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.member.MemberSmsUpperLimitBean;
import com.huawei.android.klt.data.bean.member.MemberUpperLimitBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The limits of the school that adding members runs into: the number of members the school's plan
 * allows, and the text messages left to invite them. Each answer is posted, null on failure.
 */
public class MemberViewModel extends BaseViewModel {
    private static final String TAG = "MemberViewModel";

    /**
     * Privilege type of the text messages in the school's plan.
     */
    private static final String PRIVILEGE_SMS = "SMS";

    public KltLiveData<MemberUpperLimitBean> memberUpperLimitData = new KltLiveData<>();
    public KltLiveData<MemberSmsUpperLimitBean> smsUpperLimitData = new KltLiveData<>();
    /**
     * The same two answers under the names the administration screens observe.
     */
    public KltLiveData<MemberUpperLimitBean> memberUpperLimitLiveData = memberUpperLimitData;
    public KltLiveData<MemberUpperLimitBean> upperLimitLiveData = memberUpperLimitData;
    public KltLiveData<MemberSmsUpperLimitBean> smsUpperLimitLiveData = smsUpperLimitData;
    public KltLiveData<MemberSmsUpperLimitBean> smsLimitLiveData = smsUpperLimitData;

    /**
     * Loads the current and the largest number of members of the school.
     */
    public void checkMemberUpperLimit() {
        service().getMemberCount().enqueue(new Callback<MemberUpperLimitBean>() {
            @Override
            public void onResponse(Call<MemberUpperLimitBean> call, Response<MemberUpperLimitBean> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                memberUpperLimitData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<MemberUpperLimitBean> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                memberUpperLimitData.postValue(null);
            }
        });
    }

    public void checkUpperLimit() {
        checkMemberUpperLimit();
    }

    /**
     * Loads how many text messages the school's plan has left.
     */
    public void checkSmsUpperLimit() {
        checkSmsUpperLimit(null);
    }

    public void requestSmsVerification() {
        checkSmsUpperLimit(null);
    }

    /**
     * As checkSmsUpperLimit(), the answer carrying the tapped view, so that the screen can go on
     * with that view's action when messages are left.
     */
    public void checkSmsUpperLimit(android.view.View view) {
        service().getSmsUpperLimit(PRIVILEGE_SMS).enqueue(new Callback<MemberSmsUpperLimitBean>() {
            @Override
            public void onResponse(Call<MemberSmsUpperLimitBean> call, Response<MemberSmsUpperLimitBean> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                MemberSmsUpperLimitBean bean = response.body();
                if (bean != null) {
                    bean.view = view;
                }
                smsUpperLimitData.postValue(bean);
            }

            @Override
            public void onFailure(Call<MemberSmsUpperLimitBean> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                smsUpperLimitData.postValue(null);
            }
        });
    }

    private MemberApi service() {
        return RetrofitManager.getInstance().createService(MemberApi.class);
    }
}
