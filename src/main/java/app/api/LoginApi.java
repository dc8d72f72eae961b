/*
 * Declares Retrofit calls used during sign-in: posting for the login configuration, fetching a
 * page as text, logging in by bare POST, by form or by JSON body, and getting a verification image
 * for an account.
 */
package app.api;

import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.login.bean.LoginConfigBean;
import com.huawei.android.klt.core.login.bean.LoginData;
import com.huawei.android.klt.core.login.bean.LoginVerifyBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 登录相关api
 */
public interface LoginApi {

    /**
     * 获取登录配置
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<LoginConfigBean> postLoginConfig(@Url String path, @Body String body);

    /**
     * 获取指定地址的内容
     */
    @GET
    Call<String> fetchLoginPage(@Url String url);

    /**
     * This call declares no body, fields or query parameters, so anything the server needs must
     * already be in the url.
     */
    @POST
    Call<LoginBean> postLogin(@Url String url);

    /**
     * 表单登录
     */
    @FormUrlEncoded
    @POST
    Call<LoginBean> loginWithForm(@Url String url, @FieldMap Map<String, String> fieldMap);

    @Headers("Content-Type:application/json")
    @POST
    Call<LoginData> postLoginData(@Url String url, @Body String body);

    /**
     * A null account drops the query parameter entirely rather than sending it empty.
     */
    @GET("api/accounts/open/login/account/open/code/imagevalid")
    Call<LoginVerifyBean> getVerifyImage(@Query("account") String account);
}
