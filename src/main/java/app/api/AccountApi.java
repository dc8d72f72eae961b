/*
 * Declares Retrofit calls for sign-in, reading and updating the user profile, and emailed
 * verification codes; each method only describes a request and returns a Call that the caller must
 * run.
 */
package app.api;

import com.huawei.android.klt.core.data.BaseResultBean;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.data.bean.StatusBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * 帐号相关api
 */
public interface AccountApi {

    @FormUrlEncoded
    @POST
    Call<LoginBean> login(@Url String url, @FieldMap Map<String, String> paramMap);

    /**
     * The Authorization and user_id values travel as headers, and Retrofit leaves out any header
     * whose value is null.
     */
    @GET
    Call<BaseResultBean> getUserInfo(@Url String path, @Header("Authorization") String key, @Header("user_id") String id);

    @FormUrlEncoded
    @POST
    Call<StatusBean> sendEmailCode(@Url String url, @Field("email") String email);

    /**
     * The int left is sent as its decimal text, so 3 becomes the field left=3.
     */
    @FormUrlEncoded
    @POST
    Call<StatusBean> verifyEmailKey(@Url String url, @Field("email") String email, @Field("key") String key, @Field("left") int left);

    @PUT
    Call<BaseResultBean> updateUserInfo(@Url String url, @Header("Authorization") String key, @Header("user_id") String id);
}
