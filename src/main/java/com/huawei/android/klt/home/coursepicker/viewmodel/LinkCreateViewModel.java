/*
 * Sends a link name and URL as a JSON body through HomeApi.addLinkInfo and reports the outcome
 * through two LiveData fields. An ERROR state covers network errors, non-2xx statuses and a null
 * parsed body. Success posts NORMAL and then the parsed LinkCreateBean.
 */
package com.huawei.android.klt.home.coursepicker.viewmodel;

import app.http.client.RetrofitManager;
import home.api.HomeApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.LinkCreateBean;
import com.huawei.android.klt.widget.loading.SimpleStateView.State;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkCreateViewModel extends BaseViewModel {
    /**
     * Outcome of the last createLink, either ERROR or NORMAL.
     */
    public KltLiveData<State> stateLiveData = new KltLiveData<>();
    public KltLiveData<LinkCreateBean> beanLiveData = new KltLiveData<>();

    public void createLink(String linkName, String linkUrl) {
        Call<String> call = RetrofitManager
                .getInstance()
                .createService(HomeApi.class)
                .addLinkInfo(buildLinkJson(linkName, linkUrl));

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stateLiveData.postValue(State.ERROR);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    stateLiveData.postValue(State.ERROR);
                    return;
                }

                // Gson maps the whole body, not a "data" member, and a null or empty body yields
                // null, which is reported as ERROR.
                LinkCreateBean bean = new Gson().fromJson(response.body(), LinkCreateBean.class);
                if (bean == null) {
                    stateLiveData.postValue(State.ERROR);
                    return;
                }

                // The state is posted before the bean.
                stateLiveData.postValue(State.NORMAL);
                beanLiveData.postValue(bean);
            }
        });

    }

    /**
     * Puts the two values under fixed keys. JSONObject.put removes the mapping for a null value,
     * so ("Docs", null) gives {"linkName":"Docs"}.
     */
    public final String buildLinkJson(String linkName, String linkUrl) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("linkName", linkName);
            paramsJson.put("linkUrl", linkUrl);
        }
        catch (JSONException e) {
        }
        return paramsJson.toString();
    }
}
