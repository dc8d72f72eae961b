/*
 * Declares Retrofit calls for school members: paged listings by tenant, group or inactivity,
 * counts and limits, status and validity checks, member detail, adding, deleting, degree updates
 * and click marking. Paging goes as page and pageSize query values, and JSON bodies are sent as
 * prebuilt strings.
 */
package app.api;

import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.member.AddMemberData;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.data.bean.member.MemberListData;
import com.huawei.android.klt.data.bean.member.MemberOederNowBean;
import com.huawei.android.klt.data.bean.member.MemberSmsUpperLimitBean;
import com.huawei.android.klt.data.bean.member.MemberUpperLimitBean;
import com.huawei.android.klt.data.bean.school.InactiveMembersBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 成员相关api
 */
public interface MemberApi {
    /**
     * 分页获取租户成员
     */
    @GET("api/school/schools/{tenantId}/members/")
    Call<String> getTenantMembers(@Path("tenantId") String tenantId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Uses the same page and pageSize paging as the tenant listing above, but the group id fills
     * the path and the result is parsed into MemberListData instead of being left as text.
     */
    @GET("api/school/groups/{groupId}/members/")
    Call<MemberListData> getGroupMembers(@Path("groupId") String groupId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Here groupId is a query value rather than a path segment, so a null groupId is simply left
     * out of the request.
     */
    @GET("api/school/schools/getUnactivatedMembers/")
    Call<InactiveMembersBean> getInactiveMembers(@Query("page") int page, @Query("pageSize") int pageSize, @Query("groupId") String groupId);

    /**
     * 获取当前租户成员数量
     */
    @GET("api/school/members/select/curTenantMemberCount")
    Call<MemberUpperLimitBean> getMemberCount();

    /**
     * 通过指定地址查询成员状态
     */
    @GET
    Call<StatusBean> getMemberStatusByUrl(@Url String url, @Query("tenantId") String tenantId, @Query("userId") String userId);

    /**
     * 获取成员详情
     */
    @GET("api/school/members/{userId}/")
    Call<MemberData> getMemberDetail(@Path("userId") String userId, @Query("tenantId") String tenantId);

    @GET("api/school/members/selectMemberStatus")
    Call<StatusBean> getMemberStatus(@Query("tenantId") String tenantId);

    /**
     * 检查成员是否有效
     */
    @GET("api/school/members/getMemberIsValid/")
    Call<StatusBean> checkMemberValid(@Query("tenantId") String tenantId, @Query("userId") String userId);

    @HTTP(method = "DELETE", path = "api/school/members/", hasBody = true)
    @Headers("Content-Type:application/json")
    Call<String> deleteMembers(@Body String content);

    /**
     * The member id fills the path segment before memberdegres, and the new data goes as the JSON
     * body.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/school/members/{memberId}/memberdegres")
    Call<MemberData> updateMemberDegree(@Path("memberId") String memberId, @Body String body);

    /**
     * The clickedStats=1 query is fixed in the path, so this PUT takes no arguments and Retrofit
     * sends it with an empty body.
     */
    @PUT("api/school/members/updateAllMemberClick?clickedStats=1")
    Call<String> markAllMembersClicked();

    /**
     * 添加成员
     */
    @Headers("Content-Type:application/json")
    @POST("api/school/members/")
    Call<AddMemberData> addMember(@Body String content);

    /**
     * 获取学校公开详情
     */
    @GET("api/school/schools/open/schoolDetails")
    Call<SchoolOpenDetailsBean> getSchoolDetails(@Query("tenantId") String tenantId);

    /**
     * privilTypeCode selects which metered privilege to query, and the response is read as
     * MemberSmsUpperLimitBean.
     */
    @GET("api/assist/privilege/usegeMetering/queryAllAvailable")
    Call<MemberSmsUpperLimitBean> getSmsUpperLimit(@Query("privilTypeCode") String privilTypeCode);

    /**
     * 获取标准版权益信息
     */
    @GET("api/assist/privilege/queryStandardVersionPrivilegeInfoForApp")
    Call<MemberOederNowBean> getStandardPrivileges();
}
