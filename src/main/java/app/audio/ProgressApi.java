/*
 * Retrofit declarations for two PUT endpoints that update course progress. Both send a JSON string
 * body: one addresses the resource by uuid, the other by resourceApplyId.
 */
package app.audio;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import retrofit2.Call;

public interface ProgressApi {

    @Headers("Content-Type:application/json")
    @PUT("/api/student/api/student/course/progress/{uuid}")
    Call<String> updateProgressByUuid(@Path("uuid") String uuid, @Body String requestBody);

    @Headers("Content-Type:application/json")
    @PUT("/api/student/api/student/course/progress/application/{resourceApplyId}")
    Call<String> updateProgressByApplyId(@Path("resourceApplyId") String resourceApplyId, @Body String requestBody);
}
