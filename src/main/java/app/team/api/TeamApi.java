package app.team.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 远程数据接口
 */
public interface TeamApi {

    /**
     * 查询所有组队学习
     *
     * @param pageNum: 当前页数
     * @param pageSize: 当前页条数
     * @param refresh: 是否刷新
     */
    @Headers({"Content-Type:application/json"})
    @GET("api/team/team/v1/getAllTeam")
    Call<String> getAllTeams(@Query("pageNum") int pageNum,
                            @Query("pageSize") int pageSize,
                            @Query("refresh") int refresh);

    /**
     * 查询组队信息 + 当前目标信息
     *
     * @param teamId: teamId
     */
    @Headers({"Content-Type:application/json"})
    @GET("api/team/team/v1/teamAndGoalDetail/{teamId}")
    Call<String> getTeamAndGoalDetail(@Path("teamId") String teamId);

}
