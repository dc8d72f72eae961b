package com.huawei.android.klt.manage.viewmodel;

import app.api.MemberApi;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.school.InactiveMembersBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's members who have not activated their account yet, page by page (20 a page). The
 * screen moves pageIndex on after showing a page and sets it back to 1 to reload.
 */
public class MemberListViewModel extends BaseViewModel {
    private static final String TAG = "MemberListViewModel";
    public static final int PAGE_SIZE = 20;

    public KltLiveData<InactiveMembersBean> memberListLiveData = new KltLiveData<>();
    public int pageIndex = 1;

    /**
     * Loads page pageIndex of the inactive members, of a group or (no group) of the whole school.
     */
    public void fetchMembers(String groupId) {
        RetrofitManager.getInstance().createService(MemberApi.class).getInactiveMembers(pageIndex, PAGE_SIZE, groupId)
            .enqueue(new Callback<InactiveMembersBean>() {
                @Override
                public void onResponse(Call<InactiveMembersBean> call, Response<InactiveMembersBean> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    memberListLiveData.postValue(response.body());
                }

                @Override
                public void onFailure(Call<InactiveMembersBean> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    memberListLiveData.postValue(null);
                }
            });
    }
}
