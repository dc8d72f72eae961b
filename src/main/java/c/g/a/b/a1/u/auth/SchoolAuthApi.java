package c.g.a.b.a1.u.auth;

import com.huawei.android.klt.core.login.bean.SchoolData;

import retrofit2.Call;

import retrofit2.http.GET;

/**
 * Retrofit interface; Call is used as the call type as it stands.
 */
public interface SchoolAuthApi {
    /**
     * 获取学校租户的认证信息
     */
    @GET("api/assist/tenant/auth/schoolAuthInfo")
    Call<SchoolData> fetchSchoolAuthInfo();
}
