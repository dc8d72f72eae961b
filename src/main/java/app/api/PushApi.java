package app.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推送相关API
 */
public interface PushApi {

    /**
     * 创建推送端点
     */
    @POST("/api/universal/v1/CreateApplicationEndpoint")
    @Headers("Content-Type:application/json")
    Call<String> createPushEndpoint(@Body String body);

    /**
     * 更新推送关闭状态
     */
    @GET("/api/universal/v1/updateCloseStatus")
    Call<String> setPushClosed(@Query("token") String token,
                               @Query("userId") String userId,
                               @Query("deviceId") String deviceId,
                               @Query("isClose") String isClose);

    /**
     * 标记推送已读
     */
    @GET("/api/universal/v1/readAppPush")
    Call<String> markPushRead(@Query("id") String id);
}
