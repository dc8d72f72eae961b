/*
 * Loads pages of boutique live events and toggles a user's reservation for one event. Page results
 * go to boutiqueLiveData and request failures to stateLiveData. Reservation outcomes, whether
 * success or error, go to reservationLiveData tagged with the list position, so one list item can
 * be updated. The paging fields and filter are set by the caller; loadData changes neither pageNum
 * nor filter.
 */
package com.huawei.android.klt.home.index.viewmodel;

import app.http.client.RetrofitManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import app.analytics.events.HomeStringIds;
import home.api.HomeApi;
import com.huawei.android.klt.home.data.bean.BoutiqueLiveBean;
import com.huawei.android.klt.home.data.bean.ReservationLiveBean;
import app.ui.toast.ToastUtils;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * @describe: 精品直播
 */
public class BoutiqueLiveViewModel extends BaseViewModel {
    public int pageNum = 1;
    public int pageSize = 10;
    public int status = 0;
    /**
     * Sent as the filter argument of the live-resources query; null unless a caller assigns it.
     */
    public String filter = null;
    public KltLiveData<BoutiqueLiveBean> boutiqueLiveData = new KltLiveData<BoutiqueLiveBean>();
    public KltLiveData<ReservationLiveBean> reservationLiveData = new KltLiveData<ReservationLiveBean>();
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<SimpleStateView.State>();

    /**
     * Reports a reservation failure through the same LiveData as a success: a new bean that
     * carries the service-error string and the item position.
     */
    public final void postReservationError(int position) {
        ReservationLiveBean reservationLiveBean = new ReservationLiveBean();
        reservationLiveBean.data = getApplication().getString(HomeStringIds.home_service_error);
        reservationLiveBean.position = position;
        reservationLiveData.setValue(reservationLiveBean);
    }

    /**
     * 请求该页面的全部数据
     *
     * @param isLoadMore true 上拉刷新 false 下拉刷新
     */
    public void loadData(boolean isLoadMore, String sortBy, String name) {
        // A pull-down refresh resets status to 0 and shows LOADING; a load-more request skips both
        // and goes straight to the request.
        if (!isLoadMore) {
            status = 0;
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        requestBoutiqueLive(sortBy, name);
    }

    /**
     * 请求精品直播数据
     */
    public void requestBoutiqueLive(String sortBy, String name) {
        RetrofitManager.getInstance().createService(HomeApi.class)
            .getBoutiqueLiveResources(pageNum, pageSize, filter, sortBy, name)
            .enqueue(new Callback<BoutiqueLiveBean>() {
                @Override
                public void onFailure(@NotNull Call<BoutiqueLiveBean> call, @NotNull Throwable t) {
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                }

                @Override
                public void onResponse(@NotNull Call<BoutiqueLiveBean> call,
                    @NotNull Response<BoutiqueLiveBean> response) {
                    // Any successful response is passed on, including a null body; only network
                    // failures and HTTP errors set ERROR.
                    if (response.isSuccessful()) {
                        boutiqueLiveData.setValue(response.body());
                    } else {
                        stateLiveData.setValue(SimpleStateView.State.ERROR);
                    }
                }
            });
    }

    /**
     * 切换预约状态
     *
     * @param liveEventId live id
     * @param isCancel    是否取消预约
     */
    public void toggleReservation(String liveEventId, boolean isCancel, int position) {
        (isCancel ? RetrofitManager.getInstance().createService(HomeApi.class).cancelLiveAppointment(liveEventId)
            : RetrofitManager.getInstance().createService(HomeApi.class).scheduleLive(liveEventId))
            .enqueue(new Callback<ReservationLiveBean>() {
                // isCancel selects cancelLiveAppointment or scheduleLive; both share this
                // callback, and a network failure posts the error bean for the same position.
                @Override
                public void onFailure(@NotNull Call<ReservationLiveBean> call, @NotNull Throwable t) {
                    postReservationError(position);
                }

                @Override
                public void onResponse(@NotNull Call<ReservationLiveBean> call,
                    @NotNull Response<ReservationLiveBean> response) {
                    if (response.isSuccessful()) {
                        ReservationLiveBean reservationLiveBean = response.body();
                        if (reservationLiveBean != null) {
                            // The returned bean is tagged with the caller's position before it is
                            // posted, and its data text is then shown as a toast.
                            reservationLiveBean.position = position;
                            reservationLiveData.setValue(reservationLiveBean);
                            ToastUtils.makeToast(getApplication(), reservationLiveBean.data).show();
                        } else {
                            // A missing body and an HTTP error both fall back to the error bean.
                            postReservationError(position);
                        }
                    } else {
                        postReservationError(position);
                    }
                }
            });
    }
}
