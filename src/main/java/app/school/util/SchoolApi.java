package app.school.util;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.widget.school.bean.KltDeptInfoBean;

import l.d_2;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each call returns a d_2 wrapper built from the base URL configured elsewhere; the paths here are
 * relative.
 */
public interface SchoolApi {
    @GET("api/school/biz/extendConfig")
    d_2<String> getExtendConfig();

    /**
     * 获取当前登录用户信息
     */
    @GET("api/accounts/users/me")
    d_2<String> getCurrentUser();

    /**
     * 根据学校id获取学校信息
     *
     * @param schoolId 学校id
     */
    @GET("api/school/schools/{tenantId}/")
    d_2<SchoolBean> getSchoolInfo(@Path("tenantId") String schoolId);

    /**
     * 获取学校logo
     *
     * @param schoolId 学校id
     */
    @GET("api/portal/api/v1/portal/school-logo?type=mobile")
    d_2<String> getSchoolLogo(@Query("schoolId") String schoolId);

    /**
     * 获取部门信息
     *
     * @param ids 请求体
     */
    @Headers("Content-Type:application/json")
    @POST("api/school/members/info/highConcurrency")
    d_2<KltDeptInfoBean> getDeptInfo(@Body String ids);
}
