/*
 * Loads one page of exam and admission-ticket resources and posts the body to mivoVexLiveData, or
 * posts ERROR to stateLiveData. Update type "1" uses the manual-update endpoint with the card and
 * page ids. Any other value uses the exam-ticket endpoint ordered by the bean's orderBy.
 */
package com.huawei.android.klt.home.index.viewmodel;

import app.http.client.RetrofitManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import home.api.HomeApi;
import com.huawei.android.klt.home.data.bean.MivoVexBean;
import com.huawei.android.klt.home.data.bean.RequestManualUpdateBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * @describe: 考试及准考证对应的view model
 */
public class ExamVouchersViewModel extends BaseViewModel {

    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * Reset to 0 by refreshData but not read anywhere in this class.
     */
    public int status = 0;
    public KltLiveData<MivoVexBean> mivoVexLiveData = new KltLiveData<>();
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<>();
    public String category;

    /**
     * 刷新数据
     */
    public void refreshData(boolean isLoadMore, RequestManualUpdateBean requestManualUpdateBean) {
        // A refresh, as opposed to load-more, resets status to 0 and shows LOADING; load-more goes
        // straight to the request.
        if (!isLoadMore) {
            status = 0;
            // 设置全部资源为加载中
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        loadMivoVex(requestManualUpdateBean);
    }

    public void loadMivoVex(RequestManualUpdateBean requestManualUpdateBean) {
        // The manual-update call passes an empty status and a page size of 20, while the
        // exam-ticket call uses pageSize; both use pageNum unchanged.
        Call<MivoVexBean> call = "1".equals(requestManualUpdateBean.updateType) ? RetrofitManager.getInstance()
            .createService(HomeApi.class)
            .getManualUpdateMore(requestManualUpdateBean.cardId, requestManualUpdateBean.pageDetailsUuid, "", pageNum,
                20) : RetrofitManager.getInstance().createService(HomeApi.class)
            .getExamTicketResources(requestManualUpdateBean.orderBy, pageNum, pageSize);
        call.enqueue(new Callback<MivoVexBean>() {
            @Override
            public void onFailure(@NotNull Call<MivoVexBean> call, @NotNull Throwable t) {
                stateLiveData.setValue(SimpleStateView.State.ERROR);
            }

            @Override
            public void onResponse(@NotNull Call<MivoVexBean> call, @NotNull Response<MivoVexBean> response) {
                if (response.isSuccessful()) {
                    // A successful response posts its body even when it is null; network failures
                    // and HTTP errors set ERROR.
                    mivoVexLiveData.setValue(response.body());
                } else {
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                }
            }
        });
    }
}
