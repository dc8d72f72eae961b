/*
 * Declares Retrofit calls for agreement pages, signing and sign-status checks, plus reads of night
 * care settings, red dots, portal templates and a data center overview. Raw String results leave
 * parsing to the caller, while typed results depend on the converter installed where the Retrofit
 * instance is built.
 */
package app.api;

import com.huawei.android.klt.data.bean.agreement.AgreementData;
import com.huawei.android.klt.data.bean.agreement.ConventionAgreementBean;
import com.huawei.android.klt.data.bean.agreement.DataProcessAgreementBean;
import com.huawei.android.klt.data.bean.school.SchoolDataCenterBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 协议相关api
 */
public interface AgreementApi {
    @GET("api/universal/v1/night/care")
    Call<String> getNightCareConfig();

    @GET
    Call<String> getAgreementPage(@Url String url);

    @GET("api/teamchat/studyteamchat/getTeamRedDot")
    Call<String> getTeamRedDot();

    @GET("api/km/bff/v1/redhot")
    Call<String> getRedHot();

    @GET("api/portal/api/v1/portal/mobile-template-list")
    Call<String> getTemplateList(
            @Query("tenantId") String tenantId,
            @Query("version") String version
    );

    @Headers("Content-Type:application/json")
    @POST
    Call<Object> submitAgreementData(@Url String url, @Body String body);

    @Headers("Content-Type:application/json")
    @POST
    Call<Object> submitAgreementForm(@Url String url, @Body String body);


    @Headers("Content-Type:application/json")
    @POST("api/assist/v2/agreement/sign")
    Call<AgreementData> signAgreement(@Body String body);

    /**
     * A fixed path that starts with a slash resolves from the host root and drops any path in the
     * base URL, unlike the paths above that have no leading slash.
     */
    @GET("/api/assist/v2/agreement/open/getLatestDataProcessAgreement")
    Call<DataProcessAgreementBean> getLatestDataProcessAgreement(@Query("lang") String lang);

    @GET("/api/assist/v2/agreement/isSignSchoolDataProcessAgreement")
    Call<ConventionAgreementBean> isDataProcessSigned(@Query("lang") String lang);

    @GET("/api/assist/v2/agreement/isSignSchoolConventionAgreement")
    Call<ConventionAgreementBean> isConventionSigned(@Query("lang") String lang);

    @GET("/api/dashboard/v1/dept/report/overview")
    Call<SchoolDataCenterBean> getDataCenterOverview(@Query("type") String type);

}
