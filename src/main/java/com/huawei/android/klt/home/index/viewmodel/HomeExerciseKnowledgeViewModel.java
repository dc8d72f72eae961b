package com.huawei.android.klt.home.index.viewmodel;

import android.text.TextUtils;

import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.ExerciseKnowledgeListBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import home.api.HomeApi;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages of the knowledge points that exercises can be filtered by, optionally matching a search
 * text. hasMoreLiveData carries true while more pages follow.
 */
public class HomeExerciseKnowledgeViewModel extends BaseViewModel {
    private static final int PAGE_SIZE = 20;

    public KltLiveData<ExerciseKnowledgeListBean> knowledgeLiveData = new KltLiveData<>();
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<>();
    public KltLiveData<Boolean> hasMoreLiveData = new KltLiveData<>();
    public int pageNumber = 1;

    /**
     * First page; showLoading puts up the loading state first.
     */
    public void loadKnowledge(boolean showLoading, String keyword) {
        pageNumber = 1;
        if (showLoading) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        load(keyword);
    }

    public void loadMore(String keyword) {
        pageNumber++;
        load(keyword);
    }

    private void load(String keyword) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("knowledgeName", keyword);
        }
        final int page = pageNumber;
        RetrofitManager.getInstance().createService(HomeApi.class).getExerciseKnowledge(page, PAGE_SIZE, params)
            .enqueue(new Callback<ExerciseKnowledgeListBean>() {
                @Override
                public void onResponse(@NotNull Call<ExerciseKnowledgeListBean> call,
                                       @NotNull Response<ExerciseKnowledgeListBean> response) {
                    ExerciseKnowledgeListBean bean = response.body();
                    if (!response.isSuccessful() || bean == null || bean.data == null) {
                        failed(page);
                        return;
                    }
                    int size = bean.data.records == null ? 0 : bean.data.records.size();
                    if (page == 1 && size == 0) {
                        stateLiveData.setValue(SimpleStateView.State.EMPTY);
                    } else {
                        stateLiveData.setValue(SimpleStateView.State.NORMAL);
                    }
                    knowledgeLiveData.setValue(bean);
                    hasMoreLiveData.setValue(size >= PAGE_SIZE && page * PAGE_SIZE < bean.data.total);
                }

                @Override
                public void onFailure(@NotNull Call<ExerciseKnowledgeListBean> call, @NotNull Throwable t) {
                    failed(page);
                }
            });
    }

    private void failed(int page) {
        if (page > 1) {
            pageNumber--;
        }
        stateLiveData.setValue(SimpleStateView.State.ERROR);
    }
}
