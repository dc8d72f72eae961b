/*
 * Retrofit calls with String bodies: a fixed report-manager check and a GET on any URL.
 */
package app.klt.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ReportManagerApi {

    @GET("api/acl/v1/manager/isReportManger")
    public Call<String> isReportManager();

    @GET
    Call<String> getByUrl(@Url String url);
}
