/*
 * Loads a paged list of sub-groups for a group id into one ListLiveData, through GroupApi. Two
 * first-page loaders each reset the page counter and pick one of two endpoints. Each records its
 * choice in a shared flag. The next-page loader reads that flag so later pages come from the same
 * endpoint as the first. On any failure, including a non-successful response, observers receive a
 * wrapper around null.
 */
package com.huawei.android.klt.school.viewmodel;

import app.http.client.RetrofitManager;
import app.api.GroupApi;

import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.ListLiveData;
import com.huawei.android.klt.data.bean.group.GroupListData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildGroupViewModel extends BaseViewModel {
    /**
     * 子群组列表
     */
    public ListLiveData<WrapListData<GroupListData>> groupListLiveData = new ListLiveData<>();

    /**
     * True after loadGroupListByPage and false after loadGroupList. Before either has run it is
     * false, so loadGroupListByType then uses getSubGroups.
     */
    private boolean lastKeMing;

    public void loadGroupList(String groupId) {
        lastKeMing = false;
        // resetPage restarts the shared page counter, so this call always fetches the first page,
        // whatever was loaded before.
        RetrofitManager.getInstance()
                .createService(GroupApi.class)
                .getSubGroups(groupId, groupId, groupListLiveData.resetPage(), pageSize)
                .enqueue(new Callback<GroupListData>() {
                    @Override
                    public void onResponse(Call<GroupListData> call, Response<GroupListData> response) {
                        // A non-successful response is turned into a Throwable and sent to
                        // onFailure, so it posts the same null wrapper as a network error.
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }
                        GroupListData body = response.body();
                        groupListLiveData.postValue(wrapListData(body));
                    }

                    @Override
                    public void onFailure(Call<GroupListData> call, Throwable throwable) {
                        // Posting a wrapper around null, rather than nothing, tells observers the
                        // load finished without data.
                        groupListLiveData.postValue(wrapListData(null));
                        LogTool.logError("ChildGroupViewModel", throwable);
                    }
                });
    }

    public void loadGroupListByPage(String groupId) {
        // Setting the flag before the request means a following loadGroupListByType keeps using
        // getKmSubGroups.
        lastKeMing = true;
        RetrofitManager.getInstance()
                .createService(GroupApi.class)
                .getKmSubGroups(groupId, groupId, groupListLiveData.resetPage(), pageSize)
                .enqueue(new Callback<GroupListData>() {
                    @Override
                    public void onResponse(Call<GroupListData> call, Response<GroupListData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }
                        GroupListData body = response.body();
                        groupListLiveData.postValue(wrapListData(body));
                    }

                    @Override
                    public void onFailure(Call<GroupListData> call, Throwable throwable) {
                        groupListLiveData.postValue(wrapListData(null));
                        LogTool.i("ChildGroupViewModel", throwable.getMessage());
                    }
                });
    }

    /**
     * Advances to the next page, through the same endpoint as the first page, and wraps the
     * result as load-more data, so observers append it. Failure posts a load-more wrapper around
     * null.
     */
    public void loadGroupListByType(String typeId) {
        GroupApi groupApi = RetrofitManager.getInstance().createService(GroupApi.class);
        (lastKeMing ? groupApi.getKmSubGroups(typeId, typeId, groupListLiveData.nextPage(), pageSize)
                : groupApi.getSubGroups(typeId, typeId, groupListLiveData.nextPage(), pageSize))
                .enqueue(new Callback<GroupListData>() {
                    @Override
                    public void onResponse(Call<GroupListData> call, Response<GroupListData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        GroupListData body = response.body();
                        groupListLiveData.postValue(wrapListData(body));
                    }

                    @Override
                    public void onFailure(Call<GroupListData> call, Throwable throwable) {
                        groupListLiveData.postValue(wrapListData(null));
                        LogTool.i("ChildGroupViewModel", throwable.getMessage());
                    }
                });
    }
}
