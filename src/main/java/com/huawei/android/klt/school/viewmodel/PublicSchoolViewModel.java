package com.huawei.android.klt.school.viewmodel;

import android.text.TextUtils;

import app.api.SchoolApi;
import app.core.common.base.util.json.JsonUtils;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.SchoolListData;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.ListLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The open (public) schools: those the user has visited when a user is given, otherwise every
 * open school. A first page is posted as a refresh, a further page as a load-more; a failed load
 * posts a wrapper around null.
 */
public class PublicSchoolViewModel extends BaseViewModel {
    private static final String TAG = "PublicSchoolViewModel";

    public ListLiveData<WrapListData<SchoolListData>> publicSchoolList = new ListLiveData<>();

    /**
     * Loads the first page of every open school (the public schools list, for anyone).
     */
    public void requestList() {
        loadPublicSchools(null);
    }

    /**
     * Loads the next page of every open school.
     */
    public void refreshList() {
        loadMorePublicSchools(null);
    }

    /**
     * @param userId the user whose open schools are listed; empty for every open school
     */
    public void loadPublicSchools(String userId) {
        load(userId, publicSchoolList.firstPage(), true);
    }

    public void loadMorePublicSchools(String userId) {
        load(userId, publicSchoolList.nextPage(), false);
    }

    private void load(String userId, int page, boolean refresh) {
        SchoolApi api = RetrofitManager.getInstance().createService(SchoolApi.class);
        Call<String> call = TextUtils.isEmpty(userId)
            ? api.getAllOpenSchools(page, pageSize)
            : api.getOpenSchoolsByUser(userId, page, pageSize);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                post(JsonUtils.getObject(response.body(), "data", SchoolListData.class), refresh);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                post(null, refresh);
            }
        });
    }

    private void post(SchoolListData data, boolean refresh) {
        publicSchoolList.postValue(refresh ? wrapListDataWithError(data) : wrapListData(data));
    }
}
