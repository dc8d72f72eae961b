/*
 * Pages through the position list, ten per request, and publishes each response with state, total
 * count and a has-more flag. currentPage and totalPages form the shared cursor. refreshPositions
 * resets it to page 1, loadNextPage advances it only while pages remain, and onPageLoadFailed
 * undoes that advance when a later page fails. totalPages is taken from each non-empty response.
 */
package com.huawei.android.klt.center.ability.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.center.network.PersonalCenterApi;

import com.huawei.android.klt.center.bean.PositionListBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchJobViewModel extends BaseViewModel {

    public KltLiveData<PositionListBean> positionList = new KltLiveData<>();
    public MutableLiveData<SimpleStateView.State> state = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    public MutableLiveData<Integer> totalCount = new MutableLiveData<>();

    public int currentPage = 1;
    /**
     * Starts at 0, so loadNextPage does nothing until a non-empty page has reported its page
     * count.
     */
    public int totalPages;

    public void loadPositions() {
        RetrofitManager.getInstance()
            .createService(PersonalCenterApi.class)
            .getPositions(currentPage, 10)
            .enqueue(new Callback<PositionListBean>() {
                @Override
                public void onResponse(Call<PositionListBean> call,
                    Response<PositionListBean> response) {
                    if (response.isSuccessful()) {
                        // Published before the emptiness check, so observers also receive empty
                        // and null-bodied responses.
                        positionList.setValue(response.body());
                        // A successful response with a null body is treated as empty.
                        PositionListBean.DataBean data = response.body() == null ? null : response.body().data;
                        if (data == null || data.positionsResDto == null || data.positionsResDto.records == null ||
                            data.positionsResDto.records.size() == 0) {
                            state.setValue(SimpleStateView.State.EMPTY);
                            hasMore.setValue(false);
                            return;
                        }
                        state.setValue(SimpleStateView.State.NORMAL);
                        totalCount.setValue(data.positionsResDto.total);
                        totalPages = data.positionsResDto.pages;
                        // For example, currentPage 2 with 5 pages gives true; on the last page it
                        // gives false.
                        hasMore.setValue(currentPage < totalPages);
                        return;
                    }
                    onPageLoadFailed();
                }

                @Override
                public void onFailure(Call<PositionListBean> call, Throwable t) {
                    onPageLoadFailed();
                }
            });
    }

    public void loadNextPage() {
        // The guard keeps the cursor within the last page count the server reported.
        if (currentPage < totalPages) {
            currentPage++;
            loadPositions();
        }
    }

    // On the first page show the error view; on later pages step back to the previous page
    public final void onPageLoadFailed() {
        if (currentPage == 1) {
            state.setValue(SimpleStateView.State.ERROR);
        } else {
            // hasMore goes back to true so that a further load can be attempted, and the decrement
            // makes the next loadNextPage request the same page again; for example, a failed page
            // 3 leaves currentPage at 2.
            hasMore.setValue(true);
            currentPage--;
        }
    }

    public void refreshPositions(boolean showLoadingView) {
        if (showLoadingView) {
            hasMore.setValue(true);
            state.setValue(SimpleStateView.State.LOADING);
        }
        currentPage = 1;
        loadPositions();
    }
}
