package com.host.android.base.interactive.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Study groups of the interaction tab. Both answer {"code": 200, "data": {...}} as raw text.
 */
public interface InteractiveApi {

    /**
     * One page of the user's groups; refresh is 1 to bypass the server's cache, else 0.
     */
    @Headers({"Content-Type:application/json"})
    @GET("api/team/team/v1/getAllTeam")
    Call<String> getAllTeam(@Query("pageNum") int pageNum,
                            @Query("pageSize") int pageSize,
                            @Query("refresh") int refresh);

    /**
     * One group with its current goals.
     */
    @Headers({"Content-Type:application/json"})
    @GET("api/team/team/v1/teamAndGoalDetail/{teamId}")
    Call<String> getTeamAndGoalDetail(@Path("teamId") String teamId);
}
