/*
 * Wraps account-binding requests from AccountBindApi in a ViewModel. Each public request method
 * builds its call through the RetrofitManager singleton, enqueues it asynchronously and posts the
 * outcome to one of five public KltLiveData fields that the UI observes. Every callback follows
 * the same pattern: a transport failure, a non-2xx status or a body Gson cannot parse posts null,
 * and a parsed AccountBaseBean is posted on success. Several methods write the same LiveData, so
 * its value reflects whichever of those calls completed last. The two body builders turn phone,
 * code and zone into JSON strings that are sent as request bodies.
 */
package com.huawei.android.klt.me.account.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.AccountBindApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.AccountBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountViewModel extends BaseViewModel {

    /**
     * Written by requestSmsCode and bindAccount. Null means a transport error, an HTTP error or an
     * unparsable body.
     */
    public KltLiveData<AccountBaseBean> bindResult = new KltLiveData<>();
    /**
     * Written by both loginByPassword and loginBySms, so the last login call to complete
     * determines the value.
     */
    public KltLiveData<AccountBaseBean> loginResult = new KltLiveData<>();
    /**
     * Written by both fetchUserInfo and unbindAccount.
     */
    public KltLiveData<AccountBaseBean> userInfoResult = new KltLiveData<>();
    /**
     * Written only by unbindThirdParty.
     */
    public KltLiveData<AccountBaseBean> unbindResult = new KltLiveData<>();
    /**
     * Written only by queryAccount.
     */
    public KltLiveData<AccountBaseBean> verifyResult = new KltLiveData<>();

    /**
     * Calls bindEmail with validate first and account second, the reverse of this method's
     * parameter order. The result arrives later on a Retrofit callback instead of as a return
     * value.
     */
    public void loginByPassword(String account, String validate) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).bindEmail(validate, account).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network or conversion failure is reported to observers as null, not as an
                // exception.
                loginResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On a non-2xx status the error body is not read, so observers only see null.
                if (!response.isSuccessful()) {
                    loginResult.postValue(null);
                    return;
                }
                try {
                    // Gson parses the raw String body. A null body makes fromJson return null, and
                    // malformed JSON throws an exception that the catch below turns into null.
                    loginResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    loginResult.postValue(null);
                }
            }
        });
    }

    /**
     * Same callback flow as loginByPassword, except the request body is the JSON from
     * buildSmsLoginBody and it goes to bindMobile.
     */
    public void loginBySms(String phone, String validate, String zone) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).bindMobile(buildSmsLoginBody(phone, validate, zone)).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loginResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    loginResult.postValue(null);
                    return;
                }
                try {
                    loginResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    loginResult.postValue(null);
                }
            }
        });
    }

    /**
     * 构建短信登录需要的body
     */
    public final String buildSmsLoginBody(String phone, String code, String zone) {
        // For example, phone "123 456", code "9999" and zone "86" give mobile "123456", smsCode
        // "9999" and countryCode "86". A null code or zone drops that key, because org.json put
        // removes the mapping for a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            // replaceAll treats " " as a regex that matches only ASCII spaces, so tabs and other
            // whitespace stay. A null phone throws a NullPointerException here, which the
            // JSONException catch does not handle.
            jsonObject.put("mobile", phone.replaceAll(" ", ""));
            jsonObject.put("smsCode", code);
            jsonObject.put("countryCode", zone);
        } catch (JSONException e) {
            // The keys added before the error are kept, and the partly filled object is still
            // serialized below.
            LogTool.i(AccountViewModel.class.getSimpleName(), e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Builds the mobile-only body for requestSmsCode. For example, "123 456" and "86" give mobile
     * "123456" and countryCode "86".
     */
    public final String buildMobileBody(String phone, String zone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone.replaceAll(" ", ""));
            jsonObject.put("countryCode", zone);
        } catch (JSONException e) {
            LogTool.i(AccountViewModel.class.getSimpleName(), e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Passes the account string unchanged to updateEmail and reports the result through
     * verifyResult.
     */
    public void queryAccount(String account) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).updateEmail(account).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                verifyResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    verifyResult.postValue(null);
                    return;
                }
                try {
                    verifyResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    verifyResult.postValue(null);
                }
            }
        });
    }

    /**
     * Strips spaces from the phone through buildMobileBody before sending it to bindSmsCode. The
     * result goes to bindResult, which bindAccount also writes.
     */
    public void requestSmsCode(String phone, String zone) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).bindSmsCode(buildMobileBody(phone, zone)).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                bindResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    bindResult.postValue(null);
                    return;
                }
                try {
                    bindResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    bindResult.postValue(null);
                }
            }
        });
    }

    /**
     * Calls sendNewEmailCode with the account and posts to userInfoResult, the same LiveData that
     * fetchUserInfo writes.
     */
    public void unbindAccount(String account) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).sendNewEmailCode(account).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                userInfoResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    userInfoResult.postValue(null);
                    return;
                }
                try {
                    userInfoResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    userInfoResult.postValue(null);
                }
            }
        });
    }

    /**
     * Takes no arguments. It calls getEmailCode and posts the parsed bean, or null on any failure,
     * to userInfoResult.
     */
    public void fetchUserInfo() {
        RetrofitManager.getInstance().createService(AccountBindApi.class).getEmailCode().enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                userInfoResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    userInfoResult.postValue(null);
                    return;
                }
                try {
                    userInfoResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    userInfoResult.postValue(null);
                }
            }
        });
    }

    /**
     * Calls bindEmailCode with the account. Its result shares bindResult with requestSmsCode.
     */
    public void bindAccount(String account) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).bindEmailCode(account).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                bindResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    bindResult.postValue(null);
                    return;
                }
                try {
                    bindResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    bindResult.postValue(null);
                }
            }
        });
    }

    /**
     * Sends content to verifyEmail and reports the outcome through unbindResult.
     */
    public void unbindThirdParty(final String content) {
        RetrofitManager.getInstance().createService(AccountBindApi.class).verifyEmail(content).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                unbindResult.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    unbindResult.postValue(null);
                    return;
                }
                try {
                    unbindResult.postValue(new Gson().fromJson(response.body(), AccountBaseBean.class));
                } catch (Exception e) {
                    unbindResult.postValue(null);
                }
            }
        });
    }
}
