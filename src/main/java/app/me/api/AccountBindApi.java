/*
 * Declares the account-binding endpoints as a Retrofit interface. A Retrofit instance generates
 * the implementation, and each method returns an unsent Call that the caller must execute or
 * enqueue. Email and phone changes are split into calls that send a verification code and calls
 * that submit the received code as the emailCode or smsCode query parameter. Methods with a String
 * @Body and a JSON Content-Type header expect the caller to pass ready-made JSON text. The
 * cellphone calls decode into ModifyPhoneData, and the rest into String.
 */
package app.me.api;

import com.huawei.android.klt.me.bean.ModifyPhoneData;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 账号绑定相关的api
 */
public interface AccountBindApi {

    /**
     * 发送绑定邮箱验证码
     *
     * @return
     */
    @GET("api/accounts/rest/account/bind/email-code")
    Call<String> bindEmailCode(@Query("newEmail") String newEmail);

    /**
     * 发送新邮箱验证码
     *
     * @return
     */
    @PUT("api/accounts/rest/account/email/newcode")
    Call<String> sendNewEmailCode(@Query("newEmail") String newEmail);

    /**
     * 绑定邮箱
     *
     * @param emailCode
     * @return
     */
    @PUT("api/accounts/rest/account/email/update")
    Call<String> updateEmail(@Query("emailCode") String emailCode);

    /**
     * Sends emailCode as a query parameter on a PUT with no body. Like the other email calls, it
     * returns the response as a String for the caller to interpret.
     */
    @PUT("api/accounts/rest/account/email/verifier")
    Call<String> verifyEmail(@Query("emailCode") String emailCode);

    /**
     * 绑定手机号
     *
     * @param jsonObject
     * @return
     */
    @PUT("api/accounts/user/mobile/bind")
    @Headers("Content-Type:application/json")
    Call<String> bindMobile(@Body String jsonObject);

    /**
     * 发送验证码到新手机或者旧手机
     *
     * @return
     */
    @POST("api/accounts/rest/account/bind/sms-code")
    @Headers("Content-Type:application/json")
    Call<String> bindSmsCode(@Body String jsonObject);

    /**
     * 绑定第三方账户信息
     *
     * @param jsonObject
     * @return
     */
    @POST("api/auth/open/thirdlogin/third_user/to/bind")
    @Headers("Content-Type:application/json")
    Call<String> bindThirdUser(@Body String jsonObject);

    /**
     * 发送手机验证码
     *
     * @return
     */
    @PUT("api/accounts/rest/account/cellphone/code")
    Call<ModifyPhoneData> getCellphoneCode();

    /**
     * getCellphoneCode takes no input, but this call posts the caller's JSON text as the body. Its
     * result is decoded into ModifyPhoneData.
     */
    @PUT("api/accounts/rest/account/cellphone/newcode")
    @Headers("Content-Type:application/json")
    Call<ModifyPhoneData> sendNewCellphoneCode(@Body String jsonObject);

    /**
     * 解绑第三方账号
     * @param openId
     * @param thirdPlatFormType
     * @return
     */
    @GET("api/accounts/rest/account/unbind")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> unbindThirdAccount(@Query("openId") String openId,@Query("thirdPlatFormType") String thirdPlatFormType);

    /**
     * 更新为新邮箱
     *
     * @param emailCode
     * @param newEmail
     * @return
     */
    @PUT("api/accounts/user/email/bind")
    Call<String> bindEmail(@Query("emailCode") String emailCode, @Query("newEmail") String newEmail);

    /**
     * 校验手机验证码
     *
     * @param smsCode
     * @return
     */
    @PUT("api/accounts/rest/account/cellphone/verifier")
    Call<ModifyPhoneData> verifyCellphone(@Query("smsCode") String smsCode);

    /**
     * get email code 验证邮箱 发送 到旧邮箱 验证码
     *
     * @return
     */
    @PUT("api/accounts/rest/account/email/code")
    Call<String> getEmailCode();

    /**
     * 更新手机号
     *
     * @param smsCode
     * @return
     */
    @PUT("api/accounts/rest/account/cellphone/update")
    Call<ModifyPhoneData> updateCellphone(@Query("smsCode") String smsCode);

    /**
     * 查询已绑定第三方账号接口
     *
     * @return
     */
    @GET("api/accounts/user/to/third_accoount")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> getThirdAccounts();
}
