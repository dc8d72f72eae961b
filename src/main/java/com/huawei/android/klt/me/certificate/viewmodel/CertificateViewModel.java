/*
 * Loads one user's certificate and publishes the outcome through two live-data fields: one for the
 * page state and one for the parsed certificate bean. loadCertificate first posts LOADING, then
 * requests the detail through the MeApi service and passes a handler to q. Each branch of that
 * handler posts the certificate value, or null, before it posts the final state, so an observer of
 * the state can read the certificate field for the matching outcome.
 */
package com.huawei.android.klt.me.certificate.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.CertificateBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：证书ViewModel
 */
public class CertificateViewModel extends BaseViewModel {
    /**
     * Set only by loadCertificate, to one of these states: LOADING, NORMAL, ERROR or SERVER_ERROR.
     */
    public KltLiveData<SimpleStateView.State> stateLiveData;
    /**
     * Posted as null on every failure path, so a bean from an earlier load is replaced rather than
     * left on screen.
     */
    public KltLiveData<CertificateBean> certificateLiveData;

    public CertificateViewModel() {
        new KltLiveData<>();
        stateLiveData = new KltLiveData<>();
        new KltLiveData<>();
        new KltLiveData<>();
        certificateLiveData = new KltLiveData<>();
    }

    /**
     * 说明：  加载证书数据
     */
    public void loadCertificate(String userId) {
        // Posted before the request is built, so the loading view shows even if the request fails
        // at once.
        stateLiveData.postValue(SimpleStateView.State.LOADING);
        RetrofitManager.getInstance().createService(MeApi.class)
            .getPersonalCertificateDetail(userId)
            .enqueue(new Callback<String>() {
                // Method a receives a Throwable instead of a response; a failure here is reported
                // as ERROR, not SERVER_ERROR.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // 数据请求失败，显示请求错误页面
                    certificateLiveData.postValue(null);
                    stateLiveData.postValue(SimpleStateView.State.ERROR);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // When response.isSuccessful() is false, no body is read and the state is SERVER_ERROR.
                    // This keeps a response that came back apart from a call that failed in a, or
                    // a body that could not be parsed.
                    if (response.isSuccessful()) {
                        try {
                            String body = response.body();
                            // The body must be a JSON object with a "data" key; a missing key or
                            // text that is not JSON throws JSONException, which ends in the same
                            // ERROR state as a failed call.
                            JSONObject jsonObject = new JSONObject(body);
                            // getString turns a nested object into its JSON text, so "data" may be
                            // either a nested object or a string that holds JSON; Gson then maps
                            // that text onto the bean.
                            CertificateBean bean =
                                new Gson().fromJson(jsonObject.getString("data"), CertificateBean.class);
                            certificateLiveData.postValue(bean);
                            stateLiveData.postValue(SimpleStateView.State.NORMAL);
                        } catch (JSONException | JsonSyntaxException e) {
                            // 数据请求失败，显示请求错误页面
                            certificateLiveData.postValue(null);
                            stateLiveData.postValue(SimpleStateView.State.ERROR);
                        }
                    } else {
                        certificateLiveData.postValue(null);
                        stateLiveData.postValue(SimpleStateView.State.SERVER_ERROR);
                    }
                }
            });

    }
}
