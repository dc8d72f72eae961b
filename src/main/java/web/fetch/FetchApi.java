/*
 * Declares the Retrofit service that sends the bridge's HTTP requests. Every method except
 * uploadPart takes its full address through @Url. Each method returns a Call, and the caller
 * enqueues or executes it later.
 */
package web.fetch;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.InputStream;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface FetchApi {
    /**
     * The fixed Content-Type header marks the raw string body as JSON, and the header map adds the
     * caller's own headers.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<String> postJson(@Url String url, @Body String body, @HeaderMap Map<String, String> headers);

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> queryParams, @HeaderMap Map<String, String> headers);
    @HTTP(hasBody = true, method = "DELETE")
    Call<String> delete(@Url String url, @Body String body, @HeaderMap Map<String, String> headers);

    @GET
    Call<String> getPlain(@Url String url);

    @Headers("Content-Type:application/json")
    @PUT
    Call<String> putJson(@Url String url, @Body String body, @HeaderMap Map<String, String> headers);

    @PUT
    Call<String> putBody(@Url String url, @Body RequestBody body);

    /**
     * The body comes back as an InputStream that the callback must read fully and close itself.
     */
    @GET
    Call<InputStream> getStream(@Url String url, @QueryMap Map<String, String> queryParams, @HeaderMap Map<String, String> headers);

    @GET
    Call<String> getText(@Url String url);

    /**
     * The path is relative, so it is resolved against the Retrofit base URL; testFail is sent as a
     * query parameter.
     */
    @Multipart
    @POST("api/common/api/partfile/v1/open/uploadPart")
    Call<String> uploadPart(@Query("uploadId") String id, @Query("partNumberList") String partNumber, @Query("testFail") int testFail, @Part MultipartBody.Part file);
}
