/*
 * Loads a user's visitor list twenty records at a time. refresh starts again at page one, posting
 * LOADING first when asked, and loadNextPage moves to the next page. Each answer goes to
 * visitorLiveData, stateLiveData and hasMoreLiveData, which MeSpaceVisitorListFragment uses to
 * replace or append rows.
 */
package com.huawei.android.klt.me.space.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.me.bean.VisitorListBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeSpaceVisitorListViewModel extends BaseViewModel {
    public MutableLiveData<SimpleStateView.State> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<VisitorListBean> visitorLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();
    /**
     * One-based page index; reset by refresh and raised before each next-page request.
     */
    public int pageNum = 1;

    public void refresh(boolean showLoading, String userId) {
        if (showLoading) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        pageNum = 1;
        loadVisitors(userId);
    }

    public void loadNextPage(String userId) {
        pageNum++;
        loadVisitors(userId);
    }

    public void loadVisitors(String userId) {
        RetrofitManager.getInstance().createService(MeApi.class).
                getVisitorList(userId, pageNum, 20,
                        userId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Failure and a non-2xx answer both post ERROR and false, so the list
                        // reports no further page.
                        stateLiveData.setValue(SimpleStateView.State.ERROR);
                        hasMoreLiveData.setValue(false);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            // A null or non-JSON body makes Gson return null or throw; a null
                            // result is handled as an empty page.
                            VisitorListBean visitorListBean = new Gson().fromJson(
                                    response.body(), VisitorListBean.class);
                            if (visitorListBean != null) {
                                // Published before the records are checked, so the observer also
                                // receives pages with no records.
                                visitorLiveData.setValue(visitorListBean);
                            }
                            VisitorListBean.DataBean dataBean =
                                    visitorListBean == null ? null : visitorListBean.data;
                            if (dataBean == null || dataBean.records == null
                                    || dataBean.records.size() == 0) {
                                // Only an empty first page shows the empty state. An empty later
                                // page just reports no more pages and leaves the shown rows in
                                // place.
                                if (pageNum == 1) {
                                    stateLiveData.setValue(SimpleStateView.State.EMPTY);
                                    hasMoreLiveData.setValue(false);
                                } else {
                                    hasMoreLiveData.setValue(false);
                                }
                                return;
                            }
                            stateLiveData.setValue(SimpleStateView.State.NORMAL);
                            // For example, page 1 of 3 posts true and page 3 of 3 posts false.
                            hasMoreLiveData.setValue(pageNum < dataBean.totalPages);
                            return;
                        }
                        stateLiveData.setValue(SimpleStateView.State.ERROR);
                        hasMoreLiveData.setValue(false);
                    }
                });
    }
}
