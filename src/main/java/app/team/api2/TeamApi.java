/*
 * Retrofit declarations for two team endpoints. Each sends a JSON string body: one checks for a
 * team and parses a TeamBean, the other creates a team and returns a raw string.
 */
package app.team.api2;

import com.huawei.android.klt.widget.interactive.bean.TeamBean;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TeamApi {

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     */
    @Headers("Content-Type:application/json")
    @POST("api/team/team/v1/isThereTeam")
    Call<TeamBean> checkTeam(@Body String body);


    @Headers("Content-Type:application/json")
    @POST("api/team/team/v1/createTeam")
    Call<String> createTeam(@Body String body);

}
