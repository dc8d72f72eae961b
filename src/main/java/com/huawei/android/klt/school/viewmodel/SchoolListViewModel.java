/*
 * Loads school lists, school search results and union or open-organization lists through Retrofit,
 * and posts them wrapped into three paged live-data fields. refreshSchools and loadUnionList
 * request firstPage() and post with wrapListDataWithError. loadMoreSchools and loadOrgList request
 * nextPage() and post with wrapListData. Responses typed as String are parsed by JsonUtils from
 * their "data" field into SchoolListData. Every list result except search results passes through
 * trimChildren, which cuts each school's children to three in place before posting. unionList is
 * written by both loadUnionList and loadOrgList, so the two share one page counter and one set of
 * observers.
 */
package com.huawei.android.klt.school.viewmodel;

import app.http.common.AppConfig;
import app.http.client.RetrofitManager;
import app.core.common.base.util.json.JsonUtils;
import app.api.SchoolApi;
import app.shared.client.common.data.api.SchoolInfoApi;

import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolListData;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.ListLiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学校列表viewModel
 */
public class SchoolListViewModel extends BaseViewModel {
    /**
     * Written by loadMoreSchools and refreshSchools, which share this field's page counter.
     */
    public ListLiveData<WrapListData<SchoolListData>> schoolList = new ListLiveData<>();

    /**
     * Search results are paged by the caller's explicit pageNo, not by this field's page counter.
     */
    public ListLiveData<WrapListData<SchoolListData>> schoolSearchResult = new ListLiveData<>();

    /**
     * Shared by loadUnionList and loadOrgList. Its page state advances from whichever of them ran
     * last.
     */
    public ListLiveData<WrapListData<SchoolListData>> unionList = new ListLiveData<>();

    /**
     * 加载学校信息
     *
     * @param schoolType 是否只查询学校类型
     */
    public void loadMoreSchools(boolean schoolType) {
        Call<SchoolListData> call;
        SchoolInfoApi schoolInfoApi = RetrofitManager.getInstance().createService(SchoolInfoApi.class);
        // true calls getSchools with no type filter, and false calls getSchoolsByType with a fixed
        // type list.
        if (schoolType) {
            // This method advances to the next page; refreshSchools is the one that restarts from
            // the first page.
            call = schoolInfoApi.getSchools(schoolList.nextPage(), pageSize);
        } else {
            call = schoolInfoApi.getSchoolsByType("SYSTEM,SCHOOL", schoolList.nextPage(), pageSize);
        }
        call.enqueue(new Callback<SchoolListData>() {
            @Override
            public void onFailure(Call<SchoolListData> call, Throwable t) {
                // A failed page load posts the plain wrapper with null data; refreshSchools posts
                // the error wrapper instead.
                schoolList.postValue(wrapListData(null));
                LogTool.i("SchoolListViewModel", t.getMessage());
            }

            @Override
            public void onResponse(Call<SchoolListData> call, Response<SchoolListData> response) {
                // A rejected response is turned into a Throwable and handled by onFailure, so it
                // posts the null wrapper and logs.
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                // The body is trimmed to three children per school before it is wrapped.
                schoolList.postValue(wrapListData(trimChildren(response.body())));
            }
        });
    }

    /**
     * 加载学校信息
     *
     * @param schoolType 是否只查询学校类型
     */
    public void refreshSchools(boolean schoolType) {
        Call<SchoolListData> call;
        SchoolInfoApi schoolInfoApi = RetrofitManager.getInstance().createService(SchoolInfoApi.class);
        if (schoolType) {
            // Requests schoolList.firstPage(), while loadMoreSchools requests nextPage() with the
            // same page size.
            call = schoolInfoApi.getSchools(schoolList.firstPage(), pageSize);
        } else {
            call = schoolInfoApi.getSchoolsByType("SYSTEM,SCHOOL", schoolList.firstPage(), pageSize);
        }
        call.enqueue(new Callback<SchoolListData>() {
            @Override
            public void onFailure(Call<SchoolListData> call, Throwable t) {
                schoolList.postValue(wrapListDataWithError(null));
                LogTool.i("SchoolListViewModel", t.getMessage());
            }

            @Override
            public void onResponse(Call<SchoolListData> call, Response<SchoolListData> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                // A successful refresh also posts through wrapListDataWithError, which is the same
                // variant used on failure.
                schoolList.postValue(wrapListDataWithError(trimChildren(response.body())));
            }
        });
    }

    /**
     * 查询学校列表，并把结果的kltParentSchoolId设为key
     *
     * @param schoolType 是否只查询学校类型
     * @param key        查询参数
     * @param pageNo     页码
     */
    public void searchSchools(boolean schoolType, String key, int pageNo) {
        Call<String> call;
        SchoolInfoApi schoolInfoApi = RetrofitManager.getInstance().createService(SchoolInfoApi.class);
        if (schoolType) {
            // The page size here is a fixed 10 rather than pageSize, and the page number comes
            // from the caller.
            call = schoolInfoApi.searchSchools(key, pageNo, 10);
        } else {
            call = schoolInfoApi.searchSchoolsAll(key, pageNo, 10);
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                schoolSearchResult.postValue(wrapListData(null));
                LogTool.i("SchoolListViewModel", t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                // The raw String body is parsed by taking its "data" object. The result can be
                // null, so it is checked before use.
                SchoolListData body = JsonUtils.getObject(response.body(), "data", SchoolListData.class);
                if (body != null) {
                    // Tags the result with the search key, as the method doc describes. A null
                    // body is posted without a tag.
                    body.kltParentSchoolId = key;
                }
                schoolSearchResult.postValue(wrapListData(body));
            }
        });
    }

    /**
     * 裁剪子元素，每个学校只保留前三个子元素
     *
     * @param schoolListData 学校根节点的数据
     * @return 裁剪后的同一份数据
     */
    public final SchoolListData trimChildren(SchoolListData schoolListData) {
        // A scratch list reused for every school and cleared after each removal, so it never
        // carries children over to the next school.
        List<SchoolBean> removeBeans = new ArrayList<>();
        for (SchoolBean sch : schoolListData.getSchoolList()) {
            // Schools without a childrenPage are skipped, and their children lists are left
            // untouched.
            if (sch.childrenPage == null) {
                continue;
            }
            // Resets the child page's current value to 0 for every school that has one.
            sch.childrenPage.current = 0;
            for (int i = 0; i < sch.getChildrenList().size(); i++) {
                // Indices 0 to 2 are kept. For example, 5 children collect indices 3 and 4, and
                // the list ends with 3. removeAll matches by equals, so a kept child equal to a
                // collected one is removed too.
                if (i > 2) {
                    removeBeans.add(sch.getChildrenList().get(i));
                }
            }
            sch.getChildrenList().removeAll(removeBeans);
            removeBeans.clear();
        }
        // The same object is changed in place and returned. A null argument throws; callers check
        // for null first.
        return schoolListData;
    }

    /**
     * 获取我已加入的联盟
     */
    public void loadUnionList() {
        String baseUrl = AppConfig.getBaseUrl();
        // Builds the full URL from the configured base URL plus a fixed path, and passes it to a
        // generic paged endpoint together with firstPage() and pageSize.
        String url = baseUrl + "/api/school/tenantUnion/myJoinUnionList";
        RetrofitManager.getInstance().createService(SchoolApi.class).getPagedByUrl(url, unionList.firstPage(), pageSize)
            .enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    unionList.postValue(wrapListDataWithError(null));
                    LogTool.i("SchoolListViewModel", t.getMessage());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    SchoolListData body = JsonUtils.getObject(response.body(), "data", SchoolListData.class);
                    // The body is null-checked before trimChildren, because trimChildren throws on
                    // null.
                    unionList.postValue(wrapListDataWithError(body == null ? null : trimChildren(body)));
                }
            });
    }

    /**
     * 获取已开通的学校列表
     */
    public void loadOrgList() {
        // Requests unionList.nextPage(), so calling this after loadUnionList continues that
        // field's page counter.
        RetrofitManager.getInstance().createService(SchoolApi.class).getAllOpenSchools(unionList.nextPage(), pageSize)
            .enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    unionList.postValue(wrapListData(null));
                    LogTool.i("SchoolListViewModel", t.getMessage());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    SchoolListData body = JsonUtils.getObject(response.body(), "data", SchoolListData.class);
                    // Uses the plain wrapper, as the next-page loaders do, while loadUnionList
                    // uses the error wrapper.
                    unionList.postValue(wrapListData(body == null ? null : trimChildren(body)));
                }
            });
    }
}
