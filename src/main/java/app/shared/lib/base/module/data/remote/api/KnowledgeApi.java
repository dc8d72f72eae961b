package app.shared.lib.base.module.data.remote.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Library, department and publish-permission requests of the knowledge pages. Every reply is the
 * raw JSON text {code, message, data}, which the view models parse.
 */
public interface KnowledgeApi {
    /**
     * A department's basic information: data {deptId, deptName, subDeptCount}.
     */
    @GET("api/km/v1/lib/departments/{deptId}")
    Call<String> getDepartmentInfo(@Path("deptId") String deptId);

    /**
     * A department with its parents, sub-departments and libraries.
     */
    @GET("api/km/v1/lib/departments/{deptId}/libs")
    Call<String> getDepartmentLibraries(@Path("deptId") String deptId);

    /**
     * What the user may publish: data [{permissionType, allowed}].
     */
    @GET("api/km/v1/permissions/publish")
    Call<String> getReleaseButtonState();

    @GET("api/km/v1/lib/groups/{groupId}")
    Call<String> getGroupResourceLibs(@Path("groupId") String groupId, @Query("page") String page,
        @Query("sort") String sort);

    @GET("api/km/v1/lib/grades/{gradeId}")
    Call<String> getGradeResourceLibs(@Path("gradeId") String gradeId, @Query("page") String page,
        @Query("sort") String sort);

    /**
     * Libraries of a department whose name holds the keyword: data [{deptId, libId, libName}].
     */
    @GET("api/km/v1/lib/search")
    Call<String> searchLibraries(@Query("deptId") String deptId, @Query("keyword") String keyword);

    /**
     * Whether a library can be opened; a code other than 200 says why not.
     */
    @GET("api/km/v1/lib/{libId}/verify")
    Call<String> getVerifyingLib(@Path("libId") String libId);

    /**
     * Whether a catalog can be opened; code 900006 means it was deleted.
     */
    @GET("api/km/v1/catalogs/verify")
    Call<String> getVerifyingTable(@Query("moduleId") String moduleId, @Query("moduleType") String moduleType,
        @Query("catalogId") String catalogId);
}
