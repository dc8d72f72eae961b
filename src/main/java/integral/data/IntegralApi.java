/*
 * Retrofit declarations for the points service: two POST events that take a String body and one
 * GET for bonus data. Each returns the raw response as a String and sends a JSON content-type
 * header.
 */
package integral.data;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IntegralApi {
    @Headers("Content-Type:application/json")
    @POST("api/point/v1/event/learn")
    Call<String> postLearnEvent(@Body String json);

    @GET("api/point/v1/bonus")
    @Headers("Content-Type:application/json")
    Call<String> getBonus(@Query("subType") String subType, @Query("type") String type);

    @Headers("Content-Type:application/json")
    @POST("api/point/v1/event/share")
    Call<String> postShareEvent(@Body String json);

}
