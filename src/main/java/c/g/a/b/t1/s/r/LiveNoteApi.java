package c.g.a.b.t1.s.r;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Notes (experiences) taken during a live lesson or its playback. Bodies are JSON strings built by
 * the caller; replies are {"code": 200, ...}, code 901100002 when the note was refused.
 */
public interface LiveNoteApi {
    @Headers("Content-Type:application/json")
    @POST("api/universal/v1/experience/createExperiences")
    Call<String> createNote(@Body String json);

    @Headers("Content-Type:application/json")
    @PUT("api/universal/v1/experience/updateExperiences/{experienceId}")
    Call<String> updateNote(@Body String json, @Path("experienceId") String experienceId);
}
