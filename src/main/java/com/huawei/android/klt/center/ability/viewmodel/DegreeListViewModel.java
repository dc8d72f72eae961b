/*
 * Loads degree records matching a query string from the personal center API and publishes them
 * with a matching view state. Each call enqueues one request. The callback parses the string body
 * with Gson and sets ERROR for an unsuccessful response, a null bean or null data. It sets EMPTY
 * for missing or empty records, and otherwise NORMAL with the records.
 */
package com.huawei.android.klt.center.ability.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.center.network.PersonalCenterApi;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.DegreeListBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DegreeListViewModel extends BaseViewModel {

    /**
     * Holds the records of the last non-empty result; this class never sets it to null or to an
     * empty list.
     */
    public KltLiveData<List<DegreeListBean.DataBean.RecordsBean> > degreeRecords = new KltLiveData<>();
    public MutableLiveData<SimpleStateView.State> state = new MutableLiveData<>();

    public void loadDegreeList(String query) {
        RetrofitManager.getInstance()
            .createService(PersonalCenterApi.class)
            .getDegrees(query)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful()) {
                        state.postValue(SimpleStateView.State.ERROR);
                        return;
                    }
                    DegreeListBean bean = new Gson().fromJson(response.body(), DegreeListBean.class);
                    if (bean == null || bean.data == null) {
                        state.setValue(SimpleStateView.State.ERROR);
                        return;
                    }
                    // On EMPTY, degreeRecords is left untouched, so observers keep whatever list
                    // an earlier query produced.
                    if (bean.data.records == null || bean.data.records.size() < 1) {
                        state.setValue(SimpleStateView.State.EMPTY);
                    } else {
                        state.setValue(SimpleStateView.State.NORMAL);
                        degreeRecords.setValue(bean.data.records);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures such as no connection or a timeout end here and change
                    // only state.
                    state.setValue(SimpleStateView.State.ERROR);
                }
            });
    }
}
