package app.api;

import com.huawei.android.klt.core.login.bean.SchoolData;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.school.CreateSchoolData;
import com.huawei.android.klt.data.bean.school.SchoolDomainData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Schools as the sign-in and the create-school guide need them: finding a school by id or domain,
 * the membership checks of the signed-in user, and creating a school.
 */
public interface SchoolGuideApi {
    /**
     * The domain of the school with the given id, and whether it is open.
     */
    @GET("api/school/schools/open/{tenantId}/domain")
    Call<SchoolDomainData> getSchoolDomain(@Path("tenantId") String tenantId);

    /**
     * The school with the given domain.
     */
    @GET("api/school/schools/open/domain")
    Call<SchoolData> getSchoolByDomain(@Query("domain") String domain, @Query("tenantId") String tenantId);

    /**
     * Whether the signed-in user is a member of the school; data "true" when so.
     */
    @GET("api/school/members/selectMemberStatus")
    Call<StatusBean> getMemberStatus(@Query("tenantId") String tenantId);

    /**
     * Whether the user is a valid member of the school; data "true" when so.
     */
    @GET("api/school/members/getMemberIsValid/")
    Call<StatusBean> checkMemberValid(@Query("tenantId") String tenantId, @Query("userId") String userId);

    /**
     * The same check at a deployment's own address.
     */
    @GET
    Call<StatusBean> checkMemberValidByUrl(@Url String url, @Query("tenantId") String tenantId,
        @Query("userId") String userId);

    /**
     * Whether the signed-in user manages an alliance of schools; data "true" when so.
     */
    @GET("api/school/alliance/manager/identity")
    Call<StatusBean> getManagerIdentity();

    /**
     * Whether the session's school belongs to an alliance whose schools can be switched between;
     * data "true" when so.
     */
    @GET("api/school/alliance/switch")
    Call<StatusBean> getAllianceSwitch();

    /**
     * Checks the name of a new school; data is the accepted name.
     */
    @GET("api/school/schools/checkName")
    Call<StatusBean> checkSchoolName(@Query("name") String name);

    /**
     * Whether the signed-in user may create a school with the given name; data "true" when so.
     */
    @GET("api/school/schools/create/check")
    Call<StatusBean> checkCreateSchool(@Query("realName") String realName, @Query("name") String schoolName);

    /**
     * Creates a school: JSON with name, scale, openSchool ("1" or "0") and the id of the signed
     * data processing agreement.
     */
    @Headers("Content-Type:application/json")
    @POST("api/school/schools/create")
    Call<CreateSchoolData> createSchool(@Body String body);

    /**
     * Updates the basic information of the signed-in user (JSON, e.g. realName).
     */
    @Headers("Content-Type:application/json")
    @PUT("api/accounts/users/basic")
    Call<String> updateBasicInfo(@Header("user_id") String userId, @Body String body);
}
