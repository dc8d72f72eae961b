/*
 * Loads a user's following list or fans list page by page, choosing the endpoint by type. refresh
 * restarts at page one, and loadNextPage moves on while pageNum is below totalPages. Each response
 * sets fanlistLiveData, then stateLiveData and hasMoreLiveData. A failed page steps pageNum back,
 * so the same page is asked for again. userId and type have to be set before the first load.
 */
package com.huawei.android.klt.me.space.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.me.bean.FanlistBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeSpaceFanlistViewModel extends BaseViewModel {

    /**
     * One-based index of the page last requested.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    public String userId;
    /**
     * Zero until a non-empty response sets it from pageCount, so loadNextPage sends nothing before
     * a first page has loaded.
     */
    public int totalPages;
    public int type;
    public MutableLiveData<SimpleStateView.State> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<FanlistBean> fanlistLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Any type other than 3 or 4 only logs and sends no request.
     */
    public final void loadByType() {
        LogTool.info("MeSpaceFanlistFragment:", "" + type);
        // Type 3 calls getFocusList and type 4 calls getFansList.
        if (type == 3) {
            fetchFollowList();
        }
        if (type == 4) {
            fetchFansList();
        }
    }

    public void loadNextPage() {
        // For example, with 3 pages and pageNum 2, the request for page 3 goes out. At pageNum 3,
        // only LOADING is posted.
        if (pageNum >= totalPages) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
            return;
        }
        pageNum++;
        loadByType();
    }

    public void refresh(boolean showLoading) {
        if (showLoading) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        // The page is reset whether or not the spinner is shown.
        pageNum = 1;
        loadByType();
    }

    public void fetchFansList() {
        // On Android, Retrofit delivers these callbacks on the main thread, which setValue needs.
        RetrofitManager.getInstance().createService(MeApi.class).getFansList(userId, pageNum, pageSize).enqueue(new Callback<FanlistBean>() {
            @Override
            public void onFailure(Call<FanlistBean> call, Throwable t) {
                // For example, a failed page 3 sets pageNum back to 2, so the next loadNextPage
                // asks for page 3 again. Page one is never taken below 1.
                if (pageNum > 1) pageNum--;
                stateLiveData.setValue(SimpleStateView.State.ERROR);
            }

            @Override
            public void onResponse(Call<FanlistBean> call, Response<FanlistBean> response) {
                if (!response.isSuccessful()) {
                    if (pageNum > 1) pageNum--;
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                    return;
                }
                // The body is published before it is checked, so observers also receive null or
                // empty pages.
                fanlistLiveData.setValue(response.body());
                FanlistBean fanlistBean = fanlistLiveData.getValue();
                // A successful response with no body makes getValue() null; that is shown as empty,
                // as fetchFollowList does.
                if (fanlistBean == null) {
                    stateLiveData.setValue(SimpleStateView.State.EMPTY);
                    return;
                }
                FanlistBean.DataBean dataBean = fanlistBean.data;
                // An empty later page also gives EMPTY, and no hasMoreLiveData value is posted for
                // it.
                if (dataBean == null || dataBean.records == null || dataBean.records.size() == 0) {
                    stateLiveData.setValue(SimpleStateView.State.EMPTY);
                    return;
                }
                stateLiveData.setValue(SimpleStateView.State.NORMAL);
                totalPages = fanlistLiveData.getValue().data.pageCount;
                // For example, page 2 of 5 posts true and page 5 of 5 posts false.
                hasMoreLiveData.setValue(pageNum < totalPages);
            }
        });

    }

    public void fetchFollowList() {
        RetrofitManager.getInstance().createService(MeApi.class).getFocusList(userId, pageNum, pageSize).enqueue(new Callback<FanlistBean>() {
            @Override
            public void onFailure(Call<FanlistBean> call, Throwable t) {
                if (pageNum > 1) pageNum--;
                stateLiveData.setValue(SimpleStateView.State.ERROR);
            }

            @Override
            public void onResponse(Call<FanlistBean> call, Response<FanlistBean> response) {
                if (!response.isSuccessful()) {
                    if (pageNum > 1) pageNum--;
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                    return;
                }
                fanlistLiveData.setValue(response.body());
                FanlistBean fanlistBean = fanlistLiveData.getValue();
                if (fanlistBean == null) {
                    stateLiveData.setValue(SimpleStateView.State.EMPTY);
                    return;
                }
                FanlistBean.DataBean dataBean = fanlistBean.data;
                if (dataBean == null || dataBean.records == null || dataBean.records.size() == 0) {
                    stateLiveData.setValue(SimpleStateView.State.EMPTY);
                    return;
                }
                // totalPages is set here before NORMAL is posted, so state observers already see
                // the new page count.
                totalPages = fanlistLiveData.getValue().data.pageCount;
                stateLiveData.setValue(SimpleStateView.State.NORMAL);
                hasMoreLiveData.setValue(pageNum < totalPages);
            }
        });
    }
}
