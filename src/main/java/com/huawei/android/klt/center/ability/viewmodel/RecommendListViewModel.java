/*
 * Pages through recommended positions for a degree pair, 20 items per request, and publishes each
 * page with state, total count and a has-more flag. pageNo is the shared cursor: refreshList
 * resets it to 1, loadNextPage increments it, and loadRecommendList sends whatever value it holds.
 * Each page replaces the value of recommendList rather than being appended, so observers receive
 * one page at a time.
 */
package com.huawei.android.klt.center.ability.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.center.network.PersonalCenterApi;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.AbilityResourceBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public class RecommendListViewModel extends BaseViewModel {

    public KltLiveData<List<AbilityResourceBean.DataBean.ListBean> > recommendList = new KltLiveData<>();
    public KltLiveData<SimpleStateView.State> state = new KltLiveData<>();
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    public KltLiveData<Integer> totalCount = new KltLiveData<>();
    /**
     * Public and mutable, so callers may also move the cursor directly before loading.
     */
    public int pageNo = 1;
    private static final int PAGE_SIZE = 20;

    public void loadRecommendList(String mastDegreeId, int degreeId) {
        // Captures the page at send time so that onFailure can tell whether the cursor moved while
        // the request was in flight.
        final int requestedPageNo = pageNo;
        RetrofitManager.getInstance()
            .createService(PersonalCenterApi.class)
            .getRecommendPositions(mastDegreeId, degreeId, pageNo, PAGE_SIZE)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {
                    if (!response.isSuccessful()) {
                        state.postValue(SimpleStateView.State.ERROR);
                        // An unsuccessful HTTP response keeps the advanced pageNo; only onFailure
                        // rolls it back.
                        totalCount.setValue(0);
                        return;
                    }
                    AbilityResourceBean bean = new Gson().fromJson(response.body(), AbilityResourceBean.class);
                    if (bean != null && bean.data != null) {
                        if (bean.data.list == null || bean.data.list.size() < 1) {
                            state.setValue(SimpleStateView.State.EMPTY);
                            totalCount.setValue(0);
                        } else {
                            state.setValue(SimpleStateView.State.NORMAL);
                            recommendList.setValue(bean.data.list);
                            totalCount.setValue(bean.data.count);
                            // Compares the cursor as it is now with the server's pageCount; for
                            // example, pageNo 2 with pageCount 3 gives true, and pageNo 3 gives
                            // false.
                            hasMore.setValue(pageNo < bean.data.pageCount);
                        }
                    } else {
                        state.setValue(SimpleStateView.State.ERROR);
                        totalCount.setValue(0);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A failed next page rolls pageNo back so the same page is requested again.
                    if (requestedPageNo > 1 && pageNo == requestedPageNo) {
                        pageNo = requestedPageNo - 1;
                    }
                    state.postValue(SimpleStateView.State.ERROR);
                }
            });
    }

    public void loadNextPage(String mastDegreeId, int degreeId) {
        pageNo++;
        loadRecommendList(mastDegreeId, degreeId);
    }

    public void refreshList(boolean showLoadingView, String mastDegreeId, int degreeId) {
        if (showLoadingView) {
            state.setValue(SimpleStateView.State.LOADING);
        }
        pageNo = 1;
        loadRecommendList(mastDegreeId, degreeId);
    }
}
