/*
 * Retrofit service declarations used by the file transfer helpers through
 * RetrofitManager.createService, which turns each method into a Call to enqueue or execute.
 * Methods taking @Url go to the given address. The others use fixed relative paths resolved
 * against the Retrofit base URL. Most replies come back as String, the upload-url lookups as typed
 * UploadUrlData, and downloads as a raw ResponseBody.
 */
package c.g.a.b.filetransfer;

import com.huawei.android.klt.widget.web.jsbridge.network.upload.UploadUrlData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UploadApi {
    @GET
    Call<UploadUrlData> getUploadUrl(@Url String url);

    @GET
    Call<com.huawei.android.klt.widget.filehelper.bean.UploadUrlData> getFileUploadUrl(@Url String url);

    /**
     * The header map is sent as given; UploadHelper adds proxyType to it before the call when a
     * proxy is enabled.
     */
    @PUT
    Call<String> putFile(@Url String uploadUrl, @Body RequestBody filebody, @HeaderMap Map<String, String> headers);

    @GET
    Call<String> fetchUrl(@Url String staticUrl);

    @POST("api/common/api/partfile/v1/initPartUploadTaskByEntity")
    @Headers({"Content-Type:application/json"})
    Call<String> initPartUploadTask(@Query("bucketName") String bucketName,
                                    @Body String data,
                                    @Query("module") String module,
                                    @Query("partSize") long partSize);

    @Multipart
    @POST("api/common/api/partfile/v1/open/uploadPart")
    Call<String> uploadPart(@Query("uploadId") String uploadId,
                            @Query("partNumberList") String partNumberList,
                            @Query("combine") String combine,
                            @Part MultipartBody.Part file
    );
    @GET("api/common/api/partfile/v1/combinePart")
    @Headers({"Content-Type:application/json"})
    Call<String> combinePart(@QueryMap Map<String, Object> queryMap);

    @GET
    @Streaming
    @Headers({"Content-Type:application/json"})
    Call<ResponseBody> downloadFile(@Url String fileUrl, @HeaderMap Map<String, String> map);

    @Multipart
    @POST
    Call<String> uploadMultipart(@Url String uploadUrl,
                                 @Part MultipartBody.Part imgFile);

    @POST
    Call<String> postFile(@Url String uploadUrl,
                          @Body RequestBody filebody);

}
