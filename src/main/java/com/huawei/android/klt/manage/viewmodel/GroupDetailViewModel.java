/*
 * Creates departments and loads department details over the network, publishing results through
 * two live-data fields and showing prompts for errors. createDepartment posts the created group to
 * groupLiveData, or posts null and then shows a prompt chosen from the error body's code.
 * fetchGroupData requests the first page of a group's detail and posts its inner data object to
 * departmentLiveData, or posts null and shows the failure message as a prompt.
 */
package com.huawei.android.klt.manage.viewmodel;

import android.text.TextUtils;

import host.resource.HostStringRes;
import host.route.RouteUtils;
import app.http.client.RetrofitManager;
import app.core.common.base.util.json.JsonUtils;
import app.api.GroupApi;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.GroupData;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 部门详情
 *
 */
public class GroupDetailViewModel extends BaseViewModel {
    public KltLiveData<GroupBean> groupLiveData = new KltLiveData<>();
    public KltLiveData<GroupBean> departmentLiveData = new KltLiveData<>();

    /**
     * 新建部门
     */
    public void createDepartment(String tenantId, String parentGroupId, String name) {
        // The body holds the department flag, tenant, optional parent, name and an empty English
        // name. parentGroupId is left out entirely when it is null or empty rather than sent
        // empty.
        JSONObject json = new JSONObject();
        try {
            json.put("isDepartment", true);
            json.put("tenantId", tenantId);
            if (!TextUtils.isEmpty(parentGroupId)) {
                json.put("parentGroupId", parentGroupId);
            }
            json.put("name", name);
            json.put("nameEn", "");
        } catch (JSONException e) {
            LogTool.i("GroupDetailViewModel", e.getMessage());
        }

        RetrofitManager.getInstance().createService(GroupApi.class)
                .createGroup(json.toString())
                .enqueue(new Callback<GroupBean>() {
                    @Override
                    public void onResponse(Call<GroupBean> call, Response<GroupBean> response) {
                        // Unlike the other handlers here, a rejected response does not go through
                        // onFailure. The error body is read instead, so that a specific code can
                        // pick the prompt.
                        if (isSuccess(response)) {
                            groupLiveData.postValue(response.body());
                            return;
                        }

                        groupLiveData.postValue(null);
                        String body = getResponseBody(response);
                        String code = JsonUtils.getString(body, "code");
                        // This one code gets the localized department-already-exists text. Any
                        // other code shows the message parseErrorMessage derives from the HTTP
                        // status and the body.
                        if ("400003".equals(code)) {
                            RouteUtils.showPrompt(getApplication(), getResources().getString(HostStringRes.host_department_has_exist));
                        } else {
                            String message = parseErrorMessage(response.code(), body);
                            RouteUtils.showPrompt(getApplication(), message);
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupBean> call, Throwable t) {
                        groupLiveData.postValue(null);
                        RouteUtils.showPrompt(getApplication(), t.getMessage());
                    }
                });
    }

    /**
     * 获取部门详情
     *
     */
    public void fetchGroupData(String groupId) {
        // Always asks for page 1 with the inherited pageSize. Only the unwrapped data object is
        // posted, not the GroupData wrapper.
        RetrofitManager.getInstance().createService(GroupApi.class)
                .getGroupDetail(groupId, 1, pageSize)
                .enqueue(new Callback<GroupData>() {
                    @Override
                    public void onResponse(Call<GroupData> call, Response<GroupData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        GroupData bean = response.body();
                        departmentLiveData.postValue(bean.data);
                    }

                    @Override
                    public void onFailure(Call<GroupData> call, Throwable t) {
                        departmentLiveData.postValue(null);
                        RouteUtils.showPrompt(getApplication(), t.getMessage());
                    }
                });
    }
}
