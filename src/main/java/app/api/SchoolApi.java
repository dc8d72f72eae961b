package app.api;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.data.bean.member.MemberInviteReviewBean;
import com.huawei.android.klt.data.bean.member.SwitchSchoolData;
import com.huawei.android.klt.data.bean.member.SwitchSchoolGameTeamData;
import com.huawei.android.klt.data.bean.member.SwitchSchoolInquireData;
import com.huawei.android.klt.data.bean.school.ChildSchoolListData;
import com.huawei.android.klt.data.bean.school.SchoolConfigData;
import com.huawei.android.klt.data.bean.school.SchoolStatsData;
import com.huawei.android.klt.data.bean.school.SyncStatusData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * School lookups. Some take a full URL from the caller and others use paths relative to the base
 * URL.
 */
public interface SchoolApi {
    /**
     * 分页获取指定地址的内容
     */
    @GET
    Call<String> getPagedByUrl(@Url String path, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Parses the reply from the caller's URL as a SchoolBean.
     */
    @GET
    Call<SchoolBean> getSchoolByUrl(@Url String url);

    /**
     * 获取使用用户的所有学校
     */
    @GET("api/school/query/openSchool/user/{userId}")
    Call<String> getOpenSchoolsByUser(@Path("userId") String userId, @Query("pageNumber") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取所有开放的学校
     */
    @GET("api/school/schools/open/query/all/openSchool")
    Call<String> getAllOpenSchools(@Query("pageNumber") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Creates a child school under the given school.
     *
     * @param parentSchoolId id of the parent school
     * @param body JSON with "name" and "groupId"
     */
    @Headers("Content-Type:application/json")
    @POST("api/school/schools/{parentSchoolId}/children")
    Call<SchoolBean> createSchool(@Path("parentSchoolId") String parentSchoolId, @Body String body);

    /**
     * One page of the child schools of a school.
     *
     * @param parentSchoolId id of the parent school
     */
    @GET("api/school/schools/{parentSchoolId}/children")
    Call<ChildSchoolListData> getSchoolList(@Path("parentSchoolId") String parentSchoolId, @Query("page") int page,
        @Query("pageSize") int pageSize);

    /**
     * Whether child schools may be created ("SubSchoolSwitch" of the school's configuration).
     */
    @GET("api/school/biz/queryConfig?configTypes=SubSchoolSwitch")
    Call<String> getSubSwitch();

    /**
     * Updates switches of the school's configuration.
     *
     * @param configs JSON array of {configType, configValue}
     */
    @Headers("Content-Type:application/json")
    @PUT("api/school/biz/updateConfig")
    Call<SwitchSchoolGameTeamData> updateSwitchConfigs(@Body String configs);

    /**
     * Whether the signed-in user may switch to the school.
     */
    @GET("api/school/members/switchSchool")
    Call<SwitchSchoolData> switchSchool(@Query("tenantId") String schoolId);

    /**
     * The configuration of the current school.
     */
    @GET("api/school/biz/schoolConfig")
    Call<SchoolConfigData> getSchoolConfig();

    /**
     * Member, group and resource counts of the current school.
     */
    @GET("api/school/schools/statistics")
    Call<SchoolStatsData> getSchoolStats();

    /**
     * State of the member synchronisation from the organisation's directory.
     */
    @GET("api/school/sync/status")
    Call<SyncStatusData> getSyncStatus();

    /**
     * The switches of member invitations and their review.
     */
    @GET("api/school/Invitation/reviewConfig")
    Call<MemberInviteReviewBean> getMemberInviteReview();

    /**
     * Whether the school offers switching between schools to its members.
     */
    @GET("api/school/members/switchSchool/inquire")
    Call<SwitchSchoolInquireData> getSwitchInquire();
}
