package app.api;

import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.GroupData;
import com.huawei.android.klt.data.bean.group.GroupListData;
import com.huawei.android.klt.data.bean.group.GroupPermissionData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 用户组（分组）相关api
 */
public interface GroupApi {
    /**
     * 获取分组详情
     */
    @GET("api/school/groups/{groupId}")
    Call<GroupData> getGroupDetail(@Path("groupId") String groupId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取部门列表
     */
    @GET("api/school/groups/?isDepartment=true")
    Call<GroupListData> getDepartmentGroups(@Query("tenantId") String tenantId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取 km 子分组
     */
    @GET("api/km/v2/{groupId}/subGroups/")
    Call<GroupListData> getKmSubGroups(@Path("groupId") String groupId, @Query("groupId") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 分页获取子分组
     */
    @GET("api/school/groups/{groupId}/subGroups/")
    Call<GroupListData> getSubGroups(@Path("groupId") String groupId, @Query("groupId") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 创建分组
     */
    @Headers("Content-Type:application/json")
    @POST("api/school/groups/")
    Call<GroupBean> createGroup(@Body String content);

    /**
     * 批量提交分组
     */
    @Headers("Content-Type:application/json")
    @POST("api/school/groups/batch/")
    Call<String> batchUpdateGroups(@Body String content);

    /**
     * 查询分组信息
     */
    @GET("api/school/groups/")
    Call<GroupListData> searchGroups(
            @Query("isDepartment") String isDepartment,
            @Query("page") String page,
            @Query("pageSize") String pageSize,
            @Query("tenantId") String tenantId);

    /**
     * 获取 km 部门列表
     */
    @GET("api/km/v1/groups/?isDepartment=true")
    Call<GroupListData> getKmDepartmentGroups(@Query("tenantId") String tenantId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 将所有分组标记为已点击
     */
    @PUT("api/school/groups/updateAllGroupClick?clickedStats=1")
    Call<String> markAllGroupsClicked();

    /**
     * 查询部门权限
     */
    @GET("api/organization/dept/permission/hasDeptPermission")
    Call<GroupPermissionData> getDeptPermission(@Query("deptId") String deptId);
}
