package app.widget.joinschool.api;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 申请加入学校
 */
public interface JoinSchoolApi {
    /**
     * 申请入学
     */
    @POST("/api/school/Invitation/fillingJoinSchoolNew")
    @Headers({"Content-Type:application/json"})
    Call<String> submitJoinSchool(@Body String body);
}
