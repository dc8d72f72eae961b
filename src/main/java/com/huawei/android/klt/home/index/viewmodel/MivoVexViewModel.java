package com.huawei.android.klt.home.index.viewmodel;

import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.MivoVexBean;
import com.huawei.android.klt.home.data.bean.RequestManualUpdateBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import home.api.HomeApi;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages of the learning-map cards of one home component. A component updated by hand ("1") asks
 * the manual-update list with the filter as status; others ask the learning-map list with the
 * component's order and map type (its mode).
 */
public class MivoVexViewModel extends BaseViewModel {

    public int pageNum = 1;
    public int pageSize = 10;
    /** 0: first load, 1: refresh, 2: load more. */
    public int status = 0;
    /** Status filter of the manual-update list, e.g. "ended". */
    public String filter = "";
    public KltLiveData<MivoVexBean> mivoVexLiveData = new KltLiveData<>();
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<>();

    /**
     * Asks for page pageNum; quiet is true for pull-to-refresh and load-more, which show no
     * loading state.
     */
    public void loadData(boolean quiet, RequestManualUpdateBean request) {
        if (!quiet) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        HomeApi api = RetrofitManager.getInstance().createService(HomeApi.class);
        Call<MivoVexBean> call = "1".equals(request.updateType)
            ? api.getManualUpdateMore(request.cardId, request.pageDetailsUuid, filter == null ? "" : filter, pageNum,
                pageSize)
            : api.getMivoVexResources(request.orderBy, pageNum, pageSize, request.mode);
        call.enqueue(new Callback<MivoVexBean>() {
            @Override
            public void onFailure(@NotNull Call<MivoVexBean> call, @NotNull Throwable t) {
                stateLiveData.setValue(SimpleStateView.State.ERROR);
            }

            @Override
            public void onResponse(@NotNull Call<MivoVexBean> call, @NotNull Response<MivoVexBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    mivoVexLiveData.setValue(response.body());
                } else {
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                }
            }
        });
    }
}
