/*
 * Declares Retrofit calls for credential sign-in, code checks, account unbinding and password
 * changes. Every call takes its full address through @Url, so the caller picks the endpoint and
 * this interface fixes only the method, encoding and headers.
 */
package app.api;

import com.huawei.android.klt.core.data.BaseResultBean;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.data.bean.StatusBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * 账号相关的接口
 */
public interface AccountSecurityApi {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST
    Call<LoginBean> loginWithCredentials(@Url String path, @FieldMap Map<String, String> map);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST
    Call<StatusBean> verifyCode(@Url String path, @FieldMap Map<String, String> map);

    /**
     * As in the two calls above, the form fields come from the map. Retrofit rejects a null map,
     * key or value with an IllegalArgumentException when it builds the request.
     */
    @FormUrlEncoded
    @POST
    Call<StatusBean> unbindAccount(@Url String path, @FieldMap Map<String, String> map);

    /**
     * 带授权头以 PUT 提交 JSON 内容
     */
    @PUT
    @Headers("Content-Type:application/json")
    Call<BaseResultBean> putPassword(@Url String path, @Header("Authorization") String key,
                                     @Header("user_id") String id, @Body String body);

    /**
     * 带授权头以 POST 提交 JSON 内容
     */
    @POST
    @Headers("Content-Type:application/json")
    Call<BaseResultBean> postPassword(@Url String path, @Header("Authorization") String key,
                                      @Header("user_id") String id, @Body String body);

}
