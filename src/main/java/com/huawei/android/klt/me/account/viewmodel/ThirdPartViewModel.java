/*
 * Handles third-party account binding through AccountBindApi with three requests. The first is a
 * login or bind call whose JSON body comes from buildThirdPartBody, the second fetches the list of
 * bound accounts, and the third is keyed by id and platformType. Each call is enqueued
 * asynchronously, and its callback posts to one of three KltLiveData fields, with null for
 * transport failures, error statuses or bodies Gson cannot parse. The account list is unwrapped
 * from ThirdPartAccountBean, so observers receive only the inner list, or null when that list is
 * empty.
 */
package com.huawei.android.klt.me.account.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.AccountBindApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.AccountBaseBean;
import com.huawei.android.klt.me.bean.ThirdPartAccountBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方的数据绑定的viewModel
 */
public class ThirdPartViewModel extends BaseViewModel {
    /**
     * Written only by bindThirdPart.
     */
    public KltLiveData<AccountBaseBean> bindResult = new KltLiveData<>();
    /**
     * Written only by thirdPartLogin.
     */
    public KltLiveData<AccountBaseBean> loginResult = new KltLiveData<>();
    /**
     * Holds the inner list unwrapped by fetchAccountList. It receives null instead of an empty
     * list.
     */
    public KltLiveData<List<ThirdPartAccountBean.AccountBean>> accountListResult = new KltLiveData<>();


    /**
     * Combines id, platformType, state and code into one JSON body and sends it to bindThirdUser.
     * The outcome goes to loginResult.
     */
    public void thirdPartLogin(String id, String platformType, String state, String code) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).bindThirdUser(buildThirdPartBody(id, platformType, state, code)).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loginResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) loginResult.postValue(null);
                // Gson parses the String body. Malformed JSON is caught and reported as null.
                try {
                    loginResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    loginResult.postValue(null);
                }
            }
        });
    }

    /**
     * 构建第三方登录请求的body
     */
    public final String buildThirdPartBody(String id, String platformType, String state, String code) {
        // For example, id "a", platformType "b", state "s" and code "c" give those four keys with
        // the same values. A null argument leaves its key out, because org.json put removes the
        // mapping for a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("platformType", platformType);
            jsonObject.put("state", state);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            // On a JSONException the keys already added are kept, and the partial object is still
            // returned.
            LogTool.i(ThirdPartViewModel.class.getSimpleName(), e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * 获取绑定列表
     */
    public void fetchAccountList() {
        // The response is parsed into the wrapper ThirdPartAccountBean instead of AccountBaseBean,
        // and only its inner list is posted.
        RetrofitManager.getInstance().createService(AccountBindApi.class).getThirdAccounts().enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                accountListResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    accountListResult.postValue(null);
                    return;
                }
                try {
                    ThirdPartAccountBean bean = new Gson().fromJson(response.body(), ThirdPartAccountBean.class);
                    // An empty list is posted as null, just like a failure. If getData() returns
                    // null, isEmpty throws and the catch below also posts null.
                    if (bean == null || bean.getData().isEmpty()) {
                        accountListResult.postValue(null);
                    } else accountListResult.postValue(bean.getData());
                } catch (Exception e) {
                    accountListResult.postValue(null);
                }
            }
        });
    }

    /**
     * Calls unbindThirdAccount with id and platformType and reports the outcome through
     * bindResult.
     */
    public void bindThirdPart(String id, String platformType) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).unbindThirdAccount(id, platformType).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                bindResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) bindResult.postValue(null);
                try {
                    bindResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    bindResult.postValue(null);
                }
            }
        });
    }
}
