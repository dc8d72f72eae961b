package app.shared.client.common.data.api;

import com.huawei.android.klt.core.login.bean.SchoolData;
import com.huawei.android.klt.core.login.bean.SchoolListData;
import com.huawei.android.klt.data.bean.school.SchoolLogoData;
import com.huawei.android.klt.data.bean.upload.UpdateStatusBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The schools of the signed-in user and the logo of a school.
 */
public interface SchoolInfoApi {
    /**
     * One page of the schools the user has joined.
     */
    @GET("api/school/members/mySchools")
    Call<SchoolListData> getSchools(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * One page of the schools the user has joined, of the given kinds (comma-separated).
     */
    @GET("api/school/members/mySchools")
    Call<SchoolListData> getSchoolsByType(@Query("schoolTypes") String types, @Query("page") int page,
        @Query("pageSize") int pageSize);

    /**
     * One page of the child schools of a school that the user has joined; the reply holds the page
     * under "data".
     */
    @GET("api/school/members/mySchools/children")
    Call<String> searchSchools(@Query("parentSchoolId") String parentSchoolId, @Query("page") int page,
        @Query("pageSize") int pageSize);

    /**
     * One page of all child schools of a school; the reply holds the page under "data".
     */
    @GET("api/school/schools/open/children")
    Call<String> searchSchoolsAll(@Query("parentSchoolId") String parentSchoolId, @Query("page") int page,
        @Query("pageSize") int pageSize);

    /**
     * The logo that the school shows in the app.
     */
    @GET("api/portal/api/v1/portal/school-logo?type=mobile")
    Call<SchoolLogoData> getSchoolLogo(@Query("schoolId") String schoolId);

    /**
     * Puts the given logo in use; the reply's details describe the outcome.
     */
    @PUT("api/portal/api/v1/portal/school-logo/{logoId}/status")
    Call<UpdateStatusBean> updateSchoolLogoStatus(@Path("logoId") String logoId, @Query("updateTips") String updateTips);

    /**
     * The public school that users without a school of their own enter.
     */
    @GET("api/school/schools/open/default/public")
    Call<SchoolData> getDefaultPublicSchool();

    /**
     * The enterprise school that this edition of the app opens.
     */
    @GET("api/school/schools/open/default/vip")
    Call<SchoolData> getDefaultVipSchool();

    /**
     * Changes the name and description of a school: {"name": ..., "description": ...}. The reply
     * holds the changed school.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/school/schools/{tenantId}/info")
    Call<SchoolData> updateSchool(@Path("tenantId") String schoolId, @Body String body);
}
