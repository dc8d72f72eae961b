package app.school.util;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.widget.school.bean.KltDeptInfoBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each call returns a Call wrapper built from the base URL configured elsewhere; the paths here are
 * relative.
 */
public interface SchoolApi {
    @GET("api/school/biz/extendConfig")
    Call<String> getExtendConfig();

    /**
     * 获取当前登录用户信息
     */
    @GET("api/accounts/users/me")
    Call<String> getCurrentUser();

    /**
     * 根据学校id获取学校信息
     *
     * @param schoolId 学校id
     */
    @GET("api/school/schools/{tenantId}/")
    Call<SchoolBean> getSchoolInfo(@Path("tenantId") String schoolId);

    /**
     * 获取学校logo
     *
     * @param schoolId 学校id
     */
    @GET("api/portal/api/v1/portal/school-logo?type=mobile")
    Call<String> getSchoolLogo(@Query("schoolId") String schoolId);

    /**
     * 获取部门信息
     *
     * @param ids 请求体
     */
    @Headers("Content-Type:application/json")
    @POST("api/school/members/info/highConcurrency")
    Call<KltDeptInfoBean> getDeptInfo(@Body String ids);
}
