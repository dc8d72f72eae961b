/*
 * Backs the child-school screens with three independent flows: creating a school, loading paged
 * school lists, and reading the sub-school switch flag. List loading runs two requests in
 * sequence. It first fetches a page of schools, then batch-fetches group details for their group
 * ids (fetchGroupInfos). applyGroupInfosJson then attaches those details to the same SchoolBean
 * objects before posting. A failure at any step posts null and shows a prompt. Results reach
 * callers through three LiveData fields; loadSchoolList and loadSchoolListPaged share the page
 * counter of schoolListLiveData.
 */
package com.huawei.android.klt.school.viewmodel;

import android.text.TextUtils;

import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import app.http.client.RetrofitManager;
import app.core.common.base.util.json.JsonUtils;
import app.api.GroupApi;
import app.api.SchoolApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.core.mvvm.ListLiveData;
import com.huawei.android.klt.data.bean.school.ChildSchoolListData;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildSchoolViewModel extends BaseViewModel {

    /**
     * Receives either a fully enriched page or null. Null means the school request, the group
     * request or the JSON parse failed.
     */
    public ListLiveData<ChildSchoolListData> schoolListLiveData = new ListLiveData<>();
    /**
     * Gets the created school on success, or null on any failure.
     */
    public KltLiveData<SchoolBean> schoolResult = new KltLiveData<>();
    /**
     * Set to true when the server's SubSchoolSwitch value is "0" or the data object is missing.
     * Set to false for any other value.
     */
    public KltLiveData<Boolean> subSchoolSwitchLiveData = new KltLiveData<>();

    /**
     * 创建校园
     *
     * @param name school name
     */
    public void createSchool(String preSchoolId, String name, String summary) {
        JSONObject object = new JSONObject();
        // A JSONException is only logged, and the request is still sent with whatever fields were
        // added.
        try {
            object.put("name", name);
            // With a null summary, no "groupId" key is sent.
            if (summary != null) {
                object.put("groupId", summary);
            }
        } catch (JSONException e) {
            LogTool.i("ChildSchoolListViewModel", e.getMessage());
        }

        RetrofitManager.getInstance()
                .createService(SchoolApi.class)
                .createSchool(preSchoolId, object.toString())
                .enqueue(new Callback<SchoolBean>() {
                    @Override
                    public void onResponse(Call<SchoolBean> call, Response<SchoolBean> response) {
                        // Null is posted before the prompt is chosen, so observers learn of the
                        // failure even if reading the body fails.
                        if (!isSuccess(response)) {
                            schoolResult.postValue(null);
                            String body = getResponseBody(response);
                            String code = JsonUtils.getJsonString(body, "code");
                            // The error code from the response body selects the prompt. The two
                            // listed codes map to their string resources; any other code uses
                            // parseErrorMessage with the HTTP status and body.
                            if ("901100002".equals(code)) {
                                RouteUtils.showPrompt(getApplication(),
                                        getResources().getString(StringRes.host_upload_content_audit_fail));
                            } else if ("404002".equals(code)) {
                               RouteUtils.showPrompt(getApplication(),
                                        getResources().getString(StringRes.host_child_school_has_exist));
                           } else {
                                RouteUtils.showPrompt(getApplication(),
                                    parseErrorMessage(response.code(), body));
                           }
                            return;
                        }

                        SchoolBean body = response.body();
                        schoolResult.postValue(body);
                    }

                    @Override
                    public void onFailure(Call<SchoolBean> call, Throwable throwable) {
                        schoolResult.postValue(null);
                        RouteUtils.showPrompt(getApplication(), throwable.getMessage());
                    }
                });
    }

    /**
     * 获取校园列表
     *
     * @param type pre school id
     */
    public void loadSchoolList(String type) {
        // resetPage restarts the shared counter, so this always requests the first page.
        RetrofitManager.getInstance()
                .createService(SchoolApi.class)
                .getSchoolList(type, schoolListLiveData.resetPage(), pageSize)
                .enqueue(new Callback<ChildSchoolListData>() {
                    @Override
                    public void onResponse(Call<ChildSchoolListData> call,
                                           Response<ChildSchoolListData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }
                        ChildSchoolListData body = response.body();
                        // The page is not posted yet. It waits for the group details to be
                        // attached.
                        fetchGroupInfos(body);
                    }

                    @Override
                    public void onFailure(Call<ChildSchoolListData> call, Throwable throwable) {
                        schoolListLiveData.postValue(null);
                        RouteUtils.showPrompt(getApplication(), throwable.getMessage());
                    }
                });
    }

    public void fetchSubSchoolSwitch() {
        RetrofitManager.getInstance()
                .createService(SchoolApi.class)
                .getSubSwitch().enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Nothing is posted when the HTTP call fails, when the body is empty, or
                        // when the body's "code" is not 200. Observers keep their last value.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                int code = object.optInt("code");
                                if (code == HttpURLConnection.HTTP_OK) {
                                    JSONObject data = object.optJSONObject("data");
                                    // Default used when the "data" object is absent, so that case
                                    // posts true.
                                    String schoolSwitch = "0";
                                    if (data != null) {
                                        // optString returns an empty string for a missing key.
                                        // Example: data {} gives "", which does not equal "0", so
                                        // false is posted; data {"SubSchoolSwitch":"0"} posts
                                        // true.
                                        schoolSwitch = data.optString("SubSchoolSwitch");
                                    }

                                    subSchoolSwitchLiveData.postValue((schoolSwitch.equals("0")));
                                }
                            } catch (Exception e) {
                                LogTool.i("ChildSchoolListViewModel", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {

                    }
                });
    }

    public final void fetchGroupInfos(final ChildSchoolListData body) {
        JSONArray schoolIdsJSON = new JSONArray();
        // Schools without a group id are left out of the batch. If none have one, an empty JSON
        // array is still sent.
        for (SchoolBean school : body.getSchoolList()) {
            if (school.groupId != null) {
                schoolIdsJSON.put(school.groupId);
            }
        }
        RetrofitManager.getInstance()
                .createService(GroupApi.class)
                .batchUpdateGroups(schoolIdsJSON.toString())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Any failure here discards the school page already fetched and posts
                        // null.
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }
                        String groupInfoJson = response.body();
                        applyGroupInfosJson(body, groupInfoJson);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        schoolListLiveData.postValue(null);
                        RouteUtils.showPrompt(getApplication(), throwable.getMessage());
                    }
                });
    }


    /**
     * nextPage advances the shared counter, which loadSchoolList reset. The result goes through
     * the same group-detail step.
     */
    public void loadSchoolListPaged(String type) {
        RetrofitManager.getInstance()
                .createService(SchoolApi.class)
                .getSchoolList(type, schoolListLiveData.nextPage(), pageSize)
                .enqueue(new Callback<ChildSchoolListData>() {
                    @Override
                    public void onResponse(Call<ChildSchoolListData> call,
                                           Response<ChildSchoolListData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }
                        ChildSchoolListData body = response.body();
                        fetchGroupInfos(body);
                    }

                    @Override
                    public void onFailure(Call<ChildSchoolListData> call, Throwable throwable) {
                        schoolListLiveData.postValue(null);
                        RouteUtils.showPrompt(getApplication(), throwable.getMessage());
                    }
                });
    }

    /**
     * 处理群组详情
     *
     * @param data          校园列表数据
     * @param groupInfoJson 群组详情
     */
    public final void applyGroupInfosJson(ChildSchoolListData data, String groupInfoJson) {
        try {
            Gson gson = new Gson();
            // The response is read as a JSON object keyed by group id.
            JSONObject groupInfoMap = new JSONObject(groupInfoJson);
            for (SchoolBean school : data.getSchoolList()) {
                // A school gets details only if its group id is present and its entry reads as a
                // non-empty string. Other schools keep their existing kltGroupInfo.
                if (school.groupId != null && !TextUtils.isEmpty(groupInfoMap.optString(school.groupId))) {
                    school.kltGroupInfo =
                        gson.fromJson(groupInfoMap.getString(school.groupId), GroupBean.class);
                }
            }
            // Posts the same object passed in, with its SchoolBean entries changed in place.
            schoolListLiveData.postValue(data);
        } catch (JSONException e) {
            // A body that is not a JSON object lands here. The whole page is dropped and null is
            // posted.
            schoolListLiveData.postValue(null);
            RouteUtils.showPrompt(getApplication(), e.getMessage());
        }
    }
}
