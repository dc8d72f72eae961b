/*
 * Loads one step's resource list from PersonalCenterApi page by page, ten items per request, and
 * publishes the parsed page, the view state and a has-more flag through KltLiveData. reload stores
 * the step id and filters and restarts at page 1. loadNextPage then reuses those stored fields for
 * each following page. Each request keeps its own page number so that rollBackPage can undo only
 * that page when it fails. The raw filter codes are translated by mapMandatory and mapResourceType
 * before they go into the JSON body.
 */
package com.huawei.android.klt.center.studymap.viewmodel;

import app.http.client.RetrofitManager;
import app.center.network.PersonalCenterApi;
import app.host.module.main.common.account.UserSession;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.CheckPointResBean;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共学点中的资源列表viewmodel
 */
public class CheckPointResourceViewModel extends BaseViewModel {
    /**
     * Receives each parsed page as a whole; it is not posted when the bean or its data is null, so
     * observers keep the previous value.
     */
    public KltLiveData<CheckPointResBean> resourceData = new KltLiveData<CheckPointResBean>();
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<SimpleStateView.State>();
    public KltLiveData<Boolean> hasMoreData = new KltLiveData<Boolean>();
    public String stepId;
    /**
     * Page to request next; it starts at 1, is set back to 1 by reload and is raised by
     * loadNextPage.
     */
    public int page = 1;
    public int completed = 0;
    /**
     * Raw filter codes as stored by reload; -1 also becomes -1 in the request, as does any code
     * the mapping methods do not handle.
     */
    public int mandatory = -1;
    public int resourceType = -1;

    /**
     * 普通的请求json
     */
    public final String buildRequestJson(String stepId, int completed, int mandatory, int resourceType, int requestPage, int pageSize) {
        // 请求参数-普通列表
        JSONObject params = new JSONObject();
        // A JSONException is swallowed, so the returned string holds only the keys put before the
        // one that failed.
        try {
            params.put("completed", completed);
            params.put("mandatory", mapMandatory(mandatory));
            params.put("resourceType", mapResourceType(resourceType));
            params.put("stepId", stepId);
            params.put("tenantId", SchoolManager.getInstance().getSchoolId());
            params.put("userId", UserSession.getInstance().getUserId());
            params.put("page", requestPage);
            params.put("pageSize", pageSize);
            params.put("versionType", 2);
        } catch (JSONException e) {
        }
        return params.toString();
    }

    public final void loadResourcePage(int mandatory, int resourceType, int completed, final boolean showLoading) {
        if (showLoading) {
            stateLiveData.postValue(SimpleStateView.State.LOADING);
        }
        // 请求条件生成
        String jsonStr = buildRequestJson(stepId, completed, mandatory, resourceType, page, 10);
        // Captured so the callbacks roll back the page this call asked for, not whatever value
        // page holds when they run.
        final int requestPage = page;
        RetrofitManager.getInstance().createService(PersonalCenterApi.class).getCheckPointResources(jsonStr).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.error("CheckPointResourceViewModel onFailure", t.getMessage());
                rollBackPage(requestPage);
                setErrorState();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    rollBackPage(requestPage);
                    setErrorState();
                    return;
                }
                try {
                    // NORMAL is set before parsing, so a parse exception below replaces it with
                    // ERROR and rolls the page back.
                    stateLiveData.setValue(SimpleStateView.State.NORMAL);
                    Gson gson = new Gson();
                    CheckPointResBean resBean = gson.fromJson(response.body(), CheckPointResBean.class);
                    // A null bean or null data ends paging but keeps the NORMAL state and leaves
                    // resourceData untouched.
                    if (resBean == null || resBean.data == null) {
                        hasMoreData.setValue(false);
                        return;
                    }
                    resourceData.postValue(resBean);
                    // Compares the current page field with the server's page count, e.g. page 2 of
                    // 3 gives true and page 3 of 3 gives false.
                    hasMoreData.setValue(page < resBean.data.pages);
                } catch (Exception e) {
                    LogTool.error("CheckPointResourceViewModel Exception", e.getMessage());
                    rollBackPage(requestPage);
                    setErrorState();
                }
            }
        });
    }

    /**
     * The page is rolled back if this request fails, so the next call requests the same page again.
     */
    public void loadNextPage() {
        // The request uses the filters saved by reload and shows no loading state.
        page = page + 1;
        loadResourcePage(mandatory, resourceType, completed, false);
    }

    public final void setErrorState() {
        stateLiveData.setValue(SimpleStateView.State.ERROR);
    }

    private void rollBackPage(int requestPage) {
        // Page 1 is never rolled back, and nothing changes if page has moved since the request,
        // e.g. a failed page 3 sets page to 2 only while page is still 3.
        if (requestPage > 1 && page == requestPage) {
            page = requestPage - 1;
        }
    }

    // 将筛选值转换为接口参数值
    public final int mapMandatory(int mandatory) {
        // Filter code 2 becomes 0, code 3 becomes 1, and any other code becomes -1.
        if (mandatory == 2) {
            return 0;
        } else if (mandatory == 3) {
            return 1;
        }
        return -1;
    }

    public final int mapResourceType(int resourceType) {
        // Maps six filter codes to request values, e.g. 1002 becomes 5; any other code becomes -1.
        if (resourceType == 1003) {
            return 0;
        } else if (resourceType == 1002) {
            return 5;
        } else if (resourceType == 1005) {
            return 3;
        } else if (resourceType == 1004) {
            return 4;
        } else if (resourceType == 1006) {
            return 1;
        } else if (resourceType == 1007) {
            return 6;
        }
        return -1;
    }

    public void reload(String stepId, int completed, int mandatory, int resourceType, boolean showLoading) {
        // Stores the filters so that later loadNextPage calls page through the same filtered list.
        this.page = 1;
        this.stepId = stepId;
        this.completed = completed;
        this.resourceType = resourceType;
        this.mandatory = mandatory;
        loadResourcePage(mandatory, resourceType, completed, showLoading);
    }
}
