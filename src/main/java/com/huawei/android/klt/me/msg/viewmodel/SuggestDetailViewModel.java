/*
 * Fetches one feedback entry by ID, maps the outcome to a state for the screen's state view, and
 * posts the parsed entry only on success. loadDetail sets LOADING first, and each callback then
 * sets exactly one final state.
 */
package com.huawei.android.klt.me.msg.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.me.bean.SuggestBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one feedback entry (what the user sent and how it was handled).
 */
public class SuggestDetailViewModel extends BaseViewModel {
    public MutableLiveData<SuggestBean> detailLiveData = new MutableLiveData<>();
    public MutableLiveData<SimpleStateView.State> stateLiveData = new MutableLiveData<>();

    public void loadDetail(String suggestId) {
        stateLiveData.setValue(SimpleStateView.State.LOADING);
        RetrofitManager.getInstance().createService(MeApi.class).getFeedback(suggestId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A non-2xx status or a missing body counts as a server error, and parsing
                        // is not attempted.
                        if (!response.isSuccessful() || response.body() == null) {
                            stateLiveData.setValue(SimpleStateView.State.SERVER_ERROR);
                            return;
                        }
                        SuggestBean bean = null;
                        try {
                            JsonObject root = JsonParser.parseString(response.body()).getAsJsonObject();
                            // Reads data when it is present, otherwise the whole answer; a data
                            // value that is null or not an object leaves bean null, which shows
                            // the empty view.
                            JsonElement data = root.has("data") ? root.get("data") : root;
                            if (data != null && data.isJsonObject()) {
                                bean = new Gson().fromJson(data, SuggestBean.class);
                            }
                        } catch (RuntimeException e) {
                            // Text that is not a JSON object lands here and shows the generic
                            // error view, not the server-error one.
                            stateLiveData.setValue(SimpleStateView.State.ERROR);
                            return;
                        }
                        if (bean == null) {
                            stateLiveData.setValue(SimpleStateView.State.EMPTY);
                            return;
                        }
                        stateLiveData.setValue(SimpleStateView.State.NORMAL);
                        detailLiveData.setValue(bean);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A timeout gets its own state, separate from other network failures.
                        stateLiveData.setValue(t instanceof SocketTimeoutException
                                ? SimpleStateView.State.TIMEOUT : SimpleStateView.State.ERROR);
                    }
                });
    }
}
