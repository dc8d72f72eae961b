package app.api;

import com.huawei.android.klt.core.login.bean.SchoolBean;

import retrofit2.Call;
import retrofit2.http.GET;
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
}
