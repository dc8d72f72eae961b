/*
 * Declares three parameterless Retrofit GET calls that read privilege details, static privileges
 * and privilege types, each mapped to its own response bean by the configured converter.
 */
package app.api;

import com.huawei.android.klt.data.bean.school.EquityDetailsBean;
import com.huawei.android.klt.data.bean.school.EquityExpansionBean;
import com.huawei.android.klt.data.bean.school.SchoolEquityDetailsBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 权益相关api
 */
public interface EquityApi {

    @GET("api/assist/privilege/queryPrivilegeAndFunctionInfosForApp")
    Call<EquityDetailsBean> getPrivilegeDetails();

    @GET("api/assist/privilege/queryPrivilegeStaticForApp")
    Call<SchoolEquityDetailsBean> getStaticPrivileges();

    @GET("api/assist/privilege/queryPrivilegeTypes")
    Call<EquityExpansionBean> getPrivilegeTypes();
}
