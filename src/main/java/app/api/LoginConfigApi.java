package app.api;

import com.huawei.android.klt.core.login.bean.LoginConfigBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 登录的配置api
 */
public interface LoginConfigApi {
    /**
     * 获取登录配置
     *
     * @param path 地址
     * @param body 内容
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<LoginConfigBean> postLoginConfig(@Url String path, @Body String body);
}
