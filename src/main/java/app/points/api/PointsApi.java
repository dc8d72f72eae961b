/*
 * Retrofit service declaration for the points backend. Each method maps to a path relative to the
 * Retrofit base URL and returns a Call<String>, so callers get the raw response body and must
 * execute or enqueue the call and parse it themselves.
 */
package app.points.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PointsApi {
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/checkin")
    Call<String> checkIn();
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/bonus")
    Call<String> getBonus(@Query("subType") String subType, @Query("type") String type);
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/pet")
    Call<String> getPet();
    @POST("api/point/v1/event/pet")
    Call<String> postPetEvent();
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/user")
    Call<String> getUserInfo();
        @Headers("Content-Type:application/json")
    @GET("api/point/v1/user/tasks")
    Call<String> getTasks(@Query("page") int page, @Query("pageSize") int pageSize);
    /**
     * The sendUserId argument fills the {type} path segment, and action is sent as a query
     * parameter.
     */
    @POST("api/point/v1/wish/{type}")
    Call<String> postWish(@Path("type") String sendUserId, @Query("action") int action);
}
