/*
 * Loads one page of a home card's knowledge items and reports the outcome through four LiveData:
 * the screen state, a no-more-pages flag and the page bean itself. The caller sets pageNum,
 * pageSize and status before each call to loadKnowledge. The method only reads these fields and
 * never advances pageNum. The reply is handled on Retrofit's callback, which is why setValue is
 * used.
 */
package com.huawei.android.klt.home.index.viewmodel;

import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.RequestManualUpdateBean;
import com.huawei.android.klt.home.data.bean.SearchBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import home.api.HomeApi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages of the knowledge items of one home card. A card updated by hand ("1") asks the
 * manual-update list; others ask the knowledge list in the card's order. hasMoreLiveData (first
 * load and refresh) and loadMoreLiveData (load more) carry true when no page follows.
 */
public class KnowledgeAllViewModel extends BaseViewModel {
    /**
     * 1-based; only page 1 can produce the LOADING and EMPTY states.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /** 0: first load or retry, 1: refresh, 2: load more. */
    public int status = 0;
    public KltLiveData<SearchBean> liveData = new KltLiveData<>();
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<>();
    public KltLiveData<Boolean> hasMoreLiveData = new KltLiveData<>();
    public KltLiveData<Boolean> loadMoreLiveData = new KltLiveData<>();

    /**
     * Picks one of two HomeApi calls, enqueues it and, in the callback, posts the state first,
     * then the no-more flag, then the bean.
     */
    public void loadKnowledge(RequestManualUpdateBean request) {
        // Refresh and load more skip the loading overlay, so the list that is already shown stays
        // visible.
        if (status == 0 && pageNum == 1) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        boolean manual = "1".equals(request.updateType);
        // Copies of pageNum and status taken now, so the reply is judged by the request it belongs
        // to even if the fields change before it arrives.
        final int page = pageNum;
        final int mode = status;
        HomeApi api = RetrofitManager.getInstance().createService(HomeApi.class);
        Call<SearchBean> call = manual
            ? api.getManualUpdateMoreSearch(request.cardId, request.pageDetailsUuid, "", pageNum, pageSize)
            : api.getKnowledgeResources(pageNum, pageSize, 0, request.orderBy);
        call.enqueue(new Callback<SearchBean>() {
            @Override
            public void onResponse(@NotNull Call<SearchBean> call, @NotNull Response<SearchBean> response) {
                SearchBean bean = response.body();
                // A failed reply posts only ERROR; hasMore, loadMore and liveData keep their old
                // values.
                if (!response.isSuccessful() || bean == null || bean.data == null) {
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                    return;
                }
                // Manual-update replies carry their rows in contents, the knowledge list in data.
                List<SearchBean.SearchDataBean> rows = manual ? bean.data.getContents() : bean.data.getData();
                // An empty page after the first still shows NORMAL, so rows already shown stay on
                // screen.
                if (page == 1 && (rows == null || rows.isEmpty())) {
                    stateLiveData.setValue(SimpleStateView.State.EMPTY);
                } else {
                    stateLiveData.setValue(SimpleStateView.State.NORMAL);
                }
                // With pageSize 10 and total 25: page 2 returns 10 rows, 20 < 25, so noMore is
                // false; page 3 gives 30 >= 25, so noMore is true. A total of 0 or less leaves
                // only the row-count test.
                boolean noMore = rows == null || rows.size() < pageSize
                    || (bean.data.total > 0 && page * pageSize >= bean.data.total);
                if (mode == 2) {
                    loadMoreLiveData.setValue(noMore);
                } else {
                    hasMoreLiveData.setValue(noMore);
                }
                // Posted last, so observers of the bean already see the state and flag for this
                // page.
                liveData.setValue(bean);
            }

            @Override
            public void onFailure(@NotNull Call<SearchBean> call, @NotNull Throwable t) {
                stateLiveData.setValue(SimpleStateView.State.ERROR);
            }
        });
    }
}
