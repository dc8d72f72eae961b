package app.shared.mobile.lib.widget.suggestions;

import com.huawei.android.klt.widget.suggestions.bean.SuggestionExtendBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Feedback (suggestions) of the user.
 */
public interface SuggestionApi {
    /**
     * The school's settings of the given types (comma separated), such as its customer service
     * contact.
     */
    @GET("api/school/biz/queryConfig")
    Call<SuggestionExtendBean> getConfig(@Query("configTypes") String configTypes);

    /**
     * Sends one feedback: the zipped logs as the file part (may be empty), the rest as query
     * parameters. The reply is {"code": "200", ...} when it was taken.
     */
    @Multipart
    @POST("api/feedback/v1/suggestions")
    Call<String> submitSuggestion(@Part MultipartBody.Part file,
            @Query("type") int type,
            @Query("title") String title,
            @Query("businessType") int businessType,
            @Query("content") String content,
            @Query("tenantId") String tenantId,
            @Query("tenantName") String tenantName,
            @Query("userId") String userId,
            @Query("userName") String userName,
            @Query("account") String account,
            @Query("phone") String phone,
            @Query("terminalType") int terminalType,
            @Query("deviceId") String deviceId,
            @Query("serialNumber") String serialNumber,
            @Query("brand") String brand,
            @Query("model") String model,
            @Query("appVersion") String appVersion);
}
