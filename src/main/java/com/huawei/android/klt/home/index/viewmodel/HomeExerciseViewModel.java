/*
 * Loads the exercise tab's counts and its paged, filtered exercise lists from HomeApi, and
 * publishes each result through live data for the view to observe. fetchFirstPage resets
 * pageNumber to 1 and shows the loading state, fetchMore advances it, and both pass the filters to
 * fetch, which builds the query and reads the reply. pageNumber is shared state: it moves before
 * the request and goes back one on a failed later page, so the next fetchMore asks for the same
 * page again.
 */
package com.huawei.android.klt.home.index.viewmodel;

import android.text.TextUtils;

import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.ExerciseCountBean;
import com.huawei.android.klt.home.data.bean.ExerciseKnowledgeListBean;
import com.huawei.android.klt.home.data.bean.ExerciseListBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import home.api.HomeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The exercise tab: counts (all, unfinished, failed) and pages of exercises filtered by knowledge
 * points, degree, type and status. loadingData carries true while more pages follow.
 */
public class HomeExerciseViewModel extends BaseViewModel {
    private static final int PAGE_SIZE = 10;

    public KltLiveData<ExerciseCountBean> exerciseCount = new KltLiveData<>();
    public KltLiveData<ExerciseListBean> exerciseList = new KltLiveData<>();
    public KltLiveData<SimpleStateView.State> stateData = new KltLiveData<>();
    public KltLiveData<Boolean> loadingData = new KltLiveData<>();
    public int pageNumber = 1;

    public void fetchCounts() {
        RetrofitManager.getInstance().createService(HomeApi.class).getExerciseCount()
            .enqueue(new Callback<ExerciseCountBean>() {
                @Override
                public void onResponse(@NotNull Call<ExerciseCountBean> call,
                                       @NotNull Response<ExerciseCountBean> response) {
                    if (response.isSuccessful()) {
                        // A successful reply with a null body is still published as it is.
                        exerciseCount.setValue(response.body());
                    } else {
                        stateData.setValue(SimpleStateView.State.ERROR);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<ExerciseCountBean> call, @NotNull Throwable t) {
                    stateData.setValue(SimpleStateView.State.ERROR);
                }
            });
    }

    public void fetchFirstPage(Set<ExerciseKnowledgeListBean.DataBean.RecordsBean> knowledge, int degree,
                               int type, int status) {
        // Paging restarts here, and page 1 is the only page whose reply can yield the EMPTY state.
        pageNumber = 1;
        stateData.setValue(SimpleStateView.State.LOADING);
        fetch(knowledge, degree, type, status);
    }

    public void fetchMore(Set<ExerciseKnowledgeListBean.DataBean.RecordsBean> knowledge, int degree,
                          int type, int status) {
        // Incremented before the request is sent; both callbacks undo this when a later page
        // fails.
        pageNumber++;
        fetch(knowledge, degree, type, status);
    }

    private void fetch(Set<ExerciseKnowledgeListBean.DataBean.RecordsBean> knowledge, int degree, int type,
                       int status) {
        Map<String, Object> params = new HashMap<>();
        List<String> ids = new ArrayList<>();
        if (knowledge != null) {
            for (ExerciseKnowledgeListBean.DataBean.RecordsBean record : knowledge) {
                // Null records and blank ids are skipped; when none are left, the knowledgeIds key
                // is left out instead of being sent empty.
                if (record != null && !TextUtils.isEmpty(record.knowledgeId)) {
                    ids.add(record.knowledgeId);
                }
            }
        }
        if (!ids.isEmpty()) {
            // The ids go out as one comma-joined string, so ids a and b become "a,b".
            params.put("knowledgeIds", TextUtils.join(",", ids));
        }
        params.put("degree", degree);
        params.put("type", type);
        params.put("status", status);
        // Captured so the callbacks judge the page this request asked for, even if pageNumber
        // changes before the reply arrives.
        final int page = pageNumber;
        RetrofitManager.getInstance().createService(HomeApi.class).getExerciseSubjects(page, PAGE_SIZE, params)
            .enqueue(new Callback<ExerciseListBean>() {
                @Override
                public void onResponse(@NotNull Call<ExerciseListBean> call,
                                       @NotNull Response<ExerciseListBean> response) {
                    ExerciseListBean bean = response.body();
                    if (!response.isSuccessful() || bean == null || bean.data == null) {
                        // Only later pages go back one; page 1 stays at 1, so a retry still starts
                        // from the beginning.
                        if (page > 1) {
                            pageNumber--;
                        }
                        stateData.setValue(SimpleStateView.State.ERROR);
                        return;
                    }
                    int size = bean.data.records == null ? 0 : bean.data.records.size();
                    // An empty first page means there are no results at all, while an empty later
                    // page keeps NORMAL so the earlier rows stay shown.
                    if (page == 1 && size == 0) {
                        stateData.setValue(SimpleStateView.State.EMPTY);
                    } else {
                        stateData.setValue(SimpleStateView.State.NORMAL);
                    }
                    exerciseList.setValue(bean);
                    // More pages follow only when this page was full and the pages so far cover
                    // less than total. For example, page 2 with 10 records and total 25 gives 20 <
                    // 25, so true, while page 3 with 5 records gives false.
                    boolean hasMore = size >= PAGE_SIZE && page * PAGE_SIZE < bean.data.total;
                    loadingData.setValue(hasMore);
                }

                @Override
                public void onFailure(@NotNull Call<ExerciseListBean> call, @NotNull Throwable t) {
                    // This is the same rollback as for an unsuccessful reply, and loadingData
                    // keeps its last value.
                    if (page > 1) {
                        pageNumber--;
                    }
                    stateData.setValue(SimpleStateView.State.ERROR);
                }
            });
    }
}
