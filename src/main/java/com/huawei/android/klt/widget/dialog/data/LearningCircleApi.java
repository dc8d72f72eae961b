package com.huawei.android.klt.widget.dialog.data;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Posts to the study circle. The body is JSON built by the caller; the reply is
 * {"code": 200, "data": {...}} when the post was taken, or another code with a message.
 */
public interface LearningCircleApi {
    @Headers("Content-Type:application/json")
    @POST("api/universal/v1/learningCircle")
    Call<String> publish(@Body String json);
}
