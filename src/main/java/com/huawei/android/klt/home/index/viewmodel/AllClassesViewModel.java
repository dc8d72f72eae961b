/*
 * Pages through course resources for an all-classes list, choosing between a manual-update search
 * and a managed-resources query based on the request bean's update type. Results go to
 * searchResultLiveData, while errors and empty bodies go to stateLiveData. A no-more-pages flag
 * goes to publishedNoMore or publishingNoMore depending on the status field. Callers set pageNum,
 * pageSize and status before calling loadData, because nothing here advances the page.
 */
package com.huawei.android.klt.home.index.viewmodel;

import app.http.client.RetrofitManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import home.api.HomeApi;
import com.huawei.android.klt.home.data.bean.RequestManualUpdateBean;
import com.huawei.android.klt.home.data.bean.SearchBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * @describe: 全部课程
 */
public class AllClassesViewModel extends BaseViewModel {

    public int pageSize = 10;
    public int pageNum = 1;
    /**
     * Selects which no-more flag a response updates: 0 or 1 use publishedNoMore and 2 uses
     * publishingNoMore; 0 also makes loadData post LOADING first.
     */
    public int status = 0;
    public KltLiveData<Boolean> publishingNoMore = new KltLiveData<Boolean>();
    public KltLiveData<Boolean> publishedNoMore = new KltLiveData<>();
    public KltLiveData<SearchBean> searchResultLiveData = new KltLiveData<SearchBean>();
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<SimpleStateView.State>();

    @NotNull
    public final StringBuilder buildStatusString(int type) {
        StringBuilder status = new StringBuilder("");
        switch (type) {
            case 0:
                status.append("published").append(",").append("publishing").append(",").append("finished");
                break;
            case 1:
                status.append("published");
                break;
            case 2:
                status.append("publishing");
                break;
            case 3:
                status.append("finished");
                break;
            default:
                break;
        }
        return status;
    }

    public void loadData(int statusType, RequestManualUpdateBean requestManualUpdateBean) {
        // Only status 0 shows the loading state; statusType is passed through unchanged to
        // requestData.
        if (status == 0) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        requestData(statusType, requestManualUpdateBean);
    }

    /**
     * 请求数据
     */
    public void requestData(int productType, RequestManualUpdateBean requestManualUpdateBean) {
        Call<SearchBean> call;
        StringBuilder statusBuilder = buildStatusString(productType);
        // A fixed update-type string selects the manual-update search, where type 0 sends an empty
        // status in place of the three-status list.
        if ("\u624B\u52A8\u66F4\u65B0".equals(requestManualUpdateBean.updateType)) {
            String resourceStatus = (productType == 0) ? "" : statusBuilder.toString();
            call = RetrofitManager.getInstance().createService(HomeApi.class)
                .getManualUpdateMoreSearch(requestManualUpdateBean.cardId, requestManualUpdateBean.pageDetailsUuid,
                    resourceStatus, pageNum, pageSize);
        } else {
            // Every other update type uses the managed-resources query with the built status
            // string (empty for unknown types) and null as the fourth argument.
            call = RetrofitManager.getInstance().createService(HomeApi.class)
                .getManagerResources(requestManualUpdateBean.orderBy, pageNum, pageSize, null,
                    statusBuilder.toString());
        }
        call.enqueue(new Callback<SearchBean>() {
            @Override
            public void onFailure(@NotNull Call<SearchBean> call, @NotNull Throwable t) {
                // Network failure: status 2 resets publishingNoMore, status 1 resets
                // publishedNoMore, status 0 resets neither, and ERROR is shown.
                if (status == 2) {
                    publishingNoMore.setValue(false);
                } else if (status == 1) {
                    publishedNoMore.setValue(false);
                }
                stateLiveData.setValue(SimpleStateView.State.ERROR);
            }

            @Override
            public void onResponse(@NotNull Call<SearchBean> call, @NotNull Response<SearchBean> response) {
                SearchBean body = null;
                if (response.isSuccessful()) {
                    body = response.body();
                    if (body != null && body.data != null) {
                        // True once the pages fetched cover the total: with pageNum 3, pageSize 10
                        // and total 25, 30 >= 25 gives true, while a total of 40 gives false.
                        boolean more = pageNum * pageSize >= body.data.total;
                        switch (status) {
                            case 0:
                            case 1:
                                publishedNoMore.setValue(more);
                                break;
                            case 2:
                                publishingNoMore.setValue(more);
                                break;
                            default:
                                break;
                        }

                        searchResultLiveData.setValue(response.body());
                    } else {
                        // A successful response without a body or data shows EMPTY and leaves both
                        // no-more flags untouched.
                        stateLiveData.setValue(SimpleStateView.State.EMPTY);
                    }
                } else {
                    // An HTTP error is handled the same way as onFailure.
                    if (status == 2) {
                        publishingNoMore.setValue(false);
                    } else if (status == 1) {
                        publishedNoMore.setValue(false);
                    }
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                }
            }
        });
    }
}
