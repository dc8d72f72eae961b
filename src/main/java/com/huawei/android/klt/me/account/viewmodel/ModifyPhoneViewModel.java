/*
 * Drives a phone-number change through four AccountBindApi requests, each enqueued asynchronously
 * and reported on its own KltLiveData field. The calls are typed to ModifyPhoneData, so Retrofit's
 * converter builds the body and a successful response posts response.body() directly. On failure
 * each callback posts null and also shows a prompt through MeHelper with the application context.
 * The prompt text is the Throwable message for transport failures, or the text from the inherited
 * resolveErrorMessage for non-2xx responses.
 */
package com.huawei.android.klt.me.account.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.AccountBindApi;
import app.format.MeHelper;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.ModifyPhoneData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */
public class ModifyPhoneViewModel extends BaseViewModel {
    /**
     * Written only by fetchPhoneInfo.
     */
    public KltLiveData<ModifyPhoneData> phoneInfoResult = new KltLiveData<>();
    /**
     * Written only by verifyOldPhone.
     */
    public KltLiveData<ModifyPhoneData> verifyOldPhoneResult = new KltLiveData<>();
    /**
     * Written only by changePhone.
     */
    public KltLiveData<ModifyPhoneData> changePhoneResult = new KltLiveData<>();
    /**
     * Written only by unbindPhone.
     */
    public KltLiveData<ModifyPhoneData> unbindPhoneResult = new KltLiveData<>();

    // 以下方法获取请求失败时的错误信息
    public static String bindErrorMessage(ModifyPhoneViewModel model, Response response) {
        // All four helpers are identical. Each delegates to resolveErrorMessage on the given
        // instance, so the different names only label the request each is called from.
        return model.resolveErrorMessage(response);
    }

    public static String verifyErrorMessage(ModifyPhoneViewModel model, Response response) {
        return model.resolveErrorMessage(response);
    }

    public static String changeErrorMessage(ModifyPhoneViewModel model, Response response) {
        return model.resolveErrorMessage(response);
    }

    public static String unbindErrorMessage(ModifyPhoneViewModel model, Response response) {
        return model.resolveErrorMessage(response);
    }

    public void fetchPhoneInfo() {
        // Because the callback is typed to ModifyPhoneData, Retrofit reports a body conversion
        // error through onFailure rather than onResponse.
        RetrofitManager.getInstance().createService(AccountBindApi.class).getCellphoneCode().enqueue(new Callback<ModifyPhoneData>() {
            @Override
            public void onFailure(Call<ModifyPhoneData> call, Throwable t) {
                phoneInfoResult.postValue(null);
                MeHelper.showNormalPrompt(getApplication(), t.getMessage());
            }

            @Override
            public void onResponse(Call<ModifyPhoneData> call, Response<ModifyPhoneData> response) {
                if (!response.isSuccessful()) {
                    phoneInfoResult.postValue(null);
                    // ModifyPhoneViewModel.this refers to the outer instance from inside the
                    // anonymous Callback.
                    MeHelper.showNormalPrompt(getApplication(), bindErrorMessage(ModifyPhoneViewModel.this, response));
                    return;
                }
                // A 2xx response with no body posts null, which observers cannot tell apart from
                // the failure cases.
                phoneInfoResult.postValue(response.body());
            }
        });
    }

    /**
     * Sends the code to verifyCellphone. Results and error prompts follow the same path as in
     * fetchPhoneInfo.
     */
    public void verifyOldPhone(String code) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).verifyCellphone(code).enqueue(new Callback<ModifyPhoneData>() {
            @Override
            public void onFailure(Call<ModifyPhoneData> call, Throwable t) {
                verifyOldPhoneResult.postValue(null);
                MeHelper.showNormalPrompt(getApplication(), t.getMessage());
            }

            @Override
            public void onResponse(Call<ModifyPhoneData> call, Response<ModifyPhoneData> response) {
                if (!response.isSuccessful()) {
                    verifyOldPhoneResult.postValue(null);
                    MeHelper.showNormalPrompt(getApplication(), verifyErrorMessage(ModifyPhoneViewModel.this, response));
                    return;
                }
                verifyOldPhoneResult.postValue(response.body());
            }
        });
    }

    public void changePhone(String zone, String mobile) {
        // The body is built before the request is made. For example, zone "86" and mobile "123
        // 456" give countryCode "86" and mobile "123456".
        JSONObject jsonObject = new JSONObject();
        try {
            // A null mobile throws a NullPointerException here, before any request is sent,
            // because only JSONException is caught.
            String modifiedMobile = mobile.replaceAll(" ", "");
            jsonObject.put("countryCode", zone);
            jsonObject.put("mobile", modifiedMobile);
        } catch (JSONException e) {
            LogTool.i(ModifyPhoneViewModel.class.getSimpleName(), e.getMessage());
        }
        // Sends the JSON as a String to sendNewCellphoneCode. The results go to changePhoneResult.
        RetrofitManager.getInstance().createService(AccountBindApi.class).sendNewCellphoneCode(jsonObject.toString()).enqueue(new Callback<ModifyPhoneData>() {
            @Override
            public void onFailure(Call<ModifyPhoneData> call, Throwable t) {
                changePhoneResult.postValue(null);
                MeHelper.showNormalPrompt(getApplication(), t.getMessage());
            }

            @Override
            public void onResponse(Call<ModifyPhoneData> call, Response<ModifyPhoneData> response) {
                if (!response.isSuccessful()) {
                    changePhoneResult.postValue(null);
                    MeHelper.showNormalPrompt(getApplication(), changeErrorMessage(ModifyPhoneViewModel.this, response));
                    return;
                }
                changePhoneResult.postValue(response.body());
            }
        });
    }

    /**
     * Passes verifyCode to updateCellphone and reports the outcome on unbindPhoneResult.
     */
    public void unbindPhone(String verifyCode) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).updateCellphone(verifyCode).enqueue(new Callback<ModifyPhoneData>() {
            @Override
            public void onFailure(Call<ModifyPhoneData> call, Throwable t) {
                unbindPhoneResult.postValue(null);
                MeHelper.showNormalPrompt(getApplication(), t.getMessage());
            }

            @Override
            public void onResponse(Call<ModifyPhoneData> call, Response<ModifyPhoneData> response) {
                if (!response.isSuccessful()) {
                    unbindPhoneResult.postValue(null);
                    MeHelper.showNormalPrompt(getApplication(), unbindErrorMessage(ModifyPhoneViewModel.this, response));
                    return;
                }
                unbindPhoneResult.postValue(response.body());
            }
        });
    }
}
