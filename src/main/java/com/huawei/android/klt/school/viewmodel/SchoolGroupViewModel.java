/*
 * Fetches a school's class groups, one group's permission data and paged group lists over
 * Retrofit, and posts each result to an observable field. Every loader creates a GroupApi service,
 * enqueues an asynchronous call and, in the callback, either posts the body or sends a
 * non-successful response through onFailure. onFailure then posts null or a wrapper with null data
 * and logs the message. loadGroups and loadNextGroups share the page state of wrappedGroups and
 * the lastKeMing flag. loadGroups sets both, so it should run before loadNextGroups pages further
 * on the same endpoint.
 */
package com.huawei.android.klt.school.viewmodel;

import host.route.RouteUtils;
import app.http.client.RetrofitManager;
import app.api.GroupApi;

import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.core.mvvm.ListLiveData;
import com.huawei.android.klt.data.bean.group.GroupListData;
import com.huawei.android.klt.data.bean.group.GroupPermissionData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 学校班级viewModel
 */
public class SchoolGroupViewModel extends BaseViewModel {

    /**
     * Receives the searchGroups body, or null on a transport error or an unsuccessful response, so
     * observers must handle null.
     */
    public KltLiveData<GroupListData> groupList = new KltLiveData<>();

    /**
     * Gets first-page results wrapped with wrapListDataWithError from loadGroups, and later pages
     * wrapped with wrapListData from loadNextGroups.
     */
    public ListLiveData<WrapListData<GroupListData>> wrappedGroups = new ListLiveData<>();

    /**
     * Holds the permission data of the last requested department, or null when the request fails
     * or returns no body.
     */
    public KltLiveData<GroupPermissionData> groupPermission = new KltLiveData<>();

    /**
     * Stays false until loadGroups is first called, so an earlier loadNextGroups uses
     * getDepartmentGroups.
     */
    private boolean lastKeMing;

    /**
     * 获取学校下的班级目录
     */
    public void loadSchoolGroups() {
        GroupApi groupApi = RetrofitManager.getInstance().createService(GroupApi.class);
        // The three query values are fixed to "1" on every call. Only the school id taken from
        // SchoolManager varies.
        String currentSourceId = "1";
        String subGroups = "1";
        String status = "1";
        groupApi.searchGroups(currentSourceId, subGroups, status, SchoolManager.getInstance().getSchoolId())
            .enqueue(new Callback<GroupListData>() {
                @Override
                public void onFailure(Call<GroupListData> call, Throwable t) {
                    groupList.postValue(null);
                    LogTool.i("SchoolGroupViewModel", t.getMessage());
                }

                @Override
                public void onResponse(Call<GroupListData> call, Response<GroupListData> response) {
                    // isSuccess comes from BaseViewModel. A rejected response becomes a Throwable
                    // and reuses onFailure, so both kinds of failure post the same null.
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    groupList.postValue(response.body());
                }
            });
    }

    /**
     * 获取某个班级的权限
     *
     * @param departmentId 班级id
     */
    public void fetchGroupPermission(String departmentId) {
        GroupApi groupApi = RetrofitManager.getInstance().createService(GroupApi.class);
        groupApi.getDeptPermission(departmentId).enqueue(new Callback<GroupPermissionData>() {
            @Override
            public void onFailure(@NotNull Call<GroupPermissionData> call, Throwable t) {
                groupPermission.postValue(null);
                LogTool.i("SchoolGroupViewModel", t.getMessage());
                // Unlike the other loaders here, a permission failure also shows the error message
                // to the user as a prompt.
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<GroupPermissionData> call,
                          @NotNull Response<GroupPermissionData> response) {
                // 仅在请求成功且有数据时才发布结果
                if (!response.isSuccessful() || null == response.body()) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                groupPermission.postValue(response.body());
            }
        });
    }

    /**
     * 获取所选学校下的班级
     *
     * @param parentDepartmentId 上级部门id
     * @param isKeMing           是否使用另一个班级查询接口
     */
    public void loadGroups(String parentDepartmentId, boolean isKeMing) {
        Call<GroupListData> call;
        GroupApi groupApi = RetrofitManager.getInstance().createService(GroupApi.class);
        // Stored before the call is enqueued, so a later loadNextGroups follows this endpoint even
        // if this request fails.
        lastKeMing = isKeMing;
        if (isKeMing) {
            // Both branches request wrappedGroups.firstPage() with pageSize from BaseViewModel.
            // They differ only in the API method called.
            call = groupApi.getKmDepartmentGroups(parentDepartmentId, wrappedGroups.firstPage(), pageSize);
        } else {
            call = groupApi.getDepartmentGroups(parentDepartmentId, wrappedGroups.firstPage(), pageSize);
        }
        call.enqueue(new Callback<GroupListData>() {
            @Override
            public void onFailure(Call<GroupListData> call, Throwable t) {
                // Posts the error wrapper with null data, which is the same variant used on
                // success.
                wrappedGroups.postValue(wrapListDataWithError(null));
                LogTool.i("SchoolGroupViewModel", t.getMessage());
            }

            @Override
            public void onResponse(Call<GroupListData> call, Response<GroupListData> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                GroupListData body = response.body();
                wrappedGroups.postValue(wrapListDataWithError(body));
            }
        });
    }

    /**
     * @param parentDepartmentId 上级部门id
     */
    public void loadNextGroups(String parentDepartmentId) {
        GroupApi groupApi = RetrofitManager.getInstance().createService(GroupApi.class);
        // Paging continues from the current page of wrappedGroups, and uses the same endpoint
        // as the last loadGroups call.
        Call<GroupListData> nextCall = lastKeMing
            ? groupApi.getKmDepartmentGroups(parentDepartmentId, wrappedGroups.nextPage(), pageSize)
            : groupApi.getDepartmentGroups(parentDepartmentId, wrappedGroups.nextPage(), pageSize);
        nextCall.enqueue(
            new Callback<GroupListData>() {
                @Override
                public void onFailure(Call<GroupListData> call, Throwable t) {
                    // A failed next page posts the plain wrapper with null data, matching the
                    // wrapper used for successful next pages.
                    wrappedGroups.postValue(wrapListData(null));
                    LogTool.i("SchoolGroupViewModel", t.getMessage());
                }

                @Override
                public void onResponse(Call<GroupListData> call, Response<GroupListData> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    GroupListData body = response.body();
                    wrappedGroups.postValue(wrapListData(body));
                }
            });
    }
}
