package app.common.base.modules.widget.school;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * One school's public details as raw JSON: {"code": 200, "data": {"id", "name", ...}}.
 */
public interface SchoolInfoApi {
    @GET("api/school/schools/{tenantId}/")
    Call<String> getSchoolInfo(@Path("tenantId") String schoolId);
}
