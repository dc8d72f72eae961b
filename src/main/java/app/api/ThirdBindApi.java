package app.api;

import com.huawei.android.klt.core.login.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Binding a first-time third-party sign-in to a phone number or an e-mail address.
 */
public interface ThirdBindApi {
    /**
     * Sends the binding code by SMS: JSON with mobile and countryCode.
     */
    @Headers("Content-Type:application/json")
    @POST("api/accounts/rest/account/bind/sms-code")
    Call<String> sendSmsCode(@Body String body);

    /**
     * Sends the binding code to an e-mail address.
     */
    @GET("api/accounts/rest/account/bind/email-code")
    Call<String> sendEmailCode(@Query("newEmail") String email);

    /**
     * Binds the third-party account to the phone or e-mail (JSON with thirdAccountId,
     * platformType, type, account and code) and signs in with it.
     */
    @Headers("Content-Type:application/json")
    @POST("api/auth/open/thirdlogin/third_user/to/bind")
    Call<LoginBean> bindThirdUser(@Body String body);
}
