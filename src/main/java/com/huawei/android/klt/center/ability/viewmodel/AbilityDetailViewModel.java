/*
 * Fetches the done progress for an id and user id from the personal center API and exposes the
 * result through three live values. loadAbilities enqueues one asynchronous request. Its callback
 * parses the string body with Gson, then sets state to EMPTY, NORMAL or ERROR together with
 * listSize and abilityList. Nothing is cached, so each call issues a new request.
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

public class AbilityDetailViewModel extends BaseViewModel {

    /**
     * View state for the loading widget; this class writes it only from the request callback and
     * never sets it to LOADING.
     */
    public MutableLiveData<SimpleStateView.State> state = new MutableLiveData<>();
    public MutableLiveData<Integer> listSize = new MutableLiveData<>();
    public KltLiveData<List<AbilityResourceBean.DataBean.ListBean> > abilityList = new KltLiveData<>();

    public void loadAbilities(String id, String userId) {
        RetrofitManager.getInstance()
            .createService(PersonalCenterApi.class)
            .getDoneProgress(id, userId)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful()) {
                        state.postValue(SimpleStateView.State.ERROR);
                        return;
                    }
                    // Gson returns null for a null body, which falls through to the ERROR branch
                    // below.
                    AbilityResourceBean bean = new Gson().fromJson(response.body(), AbilityResourceBean.class);
                    if (bean != null && bean.data != null) {
                        if (bean.data.list == null || bean.data.list.size() < 1) {
                            state.setValue(SimpleStateView.State.EMPTY);
                            listSize.setValue(0);
                        } else {
                            state.setValue(SimpleStateView.State.NORMAL);
                            listSize.setValue(bean.data.list.size());
                        }
                        // Published in both branches, so an empty result sends null or an empty
                        // list to observers and replaces any earlier value.
                        abilityList.setValue(bean.data.list);
                    } else {
                        state.setValue(SimpleStateView.State.ERROR);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    state.postValue(SimpleStateView.State.ERROR);
                }
            });
    }
}
