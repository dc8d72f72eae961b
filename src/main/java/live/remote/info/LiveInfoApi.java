/*
 * Declares a second Retrofit service whose methods return Call objects. The caller runs each Call
 * once, either blocking with execute() or with enqueue() and a callback, and must clone it to send
 * the request again. The first group takes its address at call time through @Url, so one
 * declaration serves any endpoint the caller builds. The remaining methods use fixed chat and live
 * paths, mostly in pairs where the second variant adds an /open/ segment and otherwise keeps the
 * same parameters and result type. None of these declarations has a header that carries
 * credentials.
 */
package live.remote.info;

import com.huawei.android.klt.live.data.ChatRecordResult;
import com.huawei.android.klt.live.data.bean.ExperienceVOData;
import com.huawei.android.klt.live.data.bean.LinkInUsersResult;
import com.huawei.android.klt.live.data.bean.LiveKnowledgeResourceResult;
import com.huawei.android.klt.live.data.bean.LiveToolsResult;
import com.huawei.android.klt.live.data.bean.NewBaseResult;
import com.huawei.android.klt.live.data.bean.NewBaseStringResult;
import com.huawei.android.klt.live.data.bean.QuerySeenCountResult;
import com.huawei.android.klt.live.data.klt.appointment.LiveAppointBean;
import com.huawei.android.klt.live.data.klt.belongtoschool.ResponseBean;
import com.huawei.android.klt.live.data.klt.cancellive.LiveCancelAppointBean;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.live.data.klt.watchliveadress.LiveAddressBean;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LiveInfoApi {

    /**
     * 获取传入路径的直播工具信息
     *
     * @param liveToolUrl 路由
     */
    @GET
    Call<LiveToolsResult> getLiveToolsByUrl(@Url String liveToolUrl);


    /**
     * 更新传入路径的资源信息
     *
     * @param url 路由
     * @param body body
     * @return NewBaseResult
     */
    @Headers({"Content-Type:application/json"})
    @PUT
    Call<NewBaseResult> updateByUrl(@Url String url, @Body String body);

    /**
     * 获取传入路径返回的字符串
     *
     * @param url 路由
     */
    @GET
    Call<String> getStringByUrl(@Url String url);

    /**
     * 获取传入路径的预约直播信息
     *
     * @param liveAppointUrl 路由
     */
    @GET
    Call<LiveAppointBean> getAppointByUrl(@Url String liveAppointUrl);

    /**
     * 取消传入路径的预约直播信息
     *
     * @param liveCancelAppointUrl 路由
     */
    @GET
    Call<LiveCancelAppointBean> getCancelAppointByUrl(@Url String liveCancelAppointUrl);

    /**
     * 获取传入路径的体验课直播信息
     *
     * @param liveExperienceUrl 路由
     */
    @GET
    Call<ExperienceVOData> getExperienceByUrl(@Url String liveExperienceUrl);

    /**
     * 获取传入路径的体验课直播信息
     *
     * @param liveExperienceUrl 路由
     */
    @GET
    Call<ExperienceVOData> getExperienceDetailByUrl(@Url String liveExperienceUrl);

    /**
     * 向传入路径提交数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<NewBaseStringResult> postByUrl(@Url String url, @Body RequestBody body);

    /**
     * 删除传入路径的资源
     */
    @HTTP(method = "DELETE")
    @Headers({"Content-Type:application/json"})
    Call<NewBaseResult> deleteByUrl(@Url String url);

    /**
     * 获当前图文直播，在线观看人数
     */
    @GET("/api/chat/livestreamchat/v1/liveInfo/selectViewInfoUserCount")
    Call<QuerySeenCountResult> getViewUserCount(@Query("liveId") String liveActivity_id, @Query("isReplay") boolean isReplay);

    /**
     * Works like getViewUserCount on the open path. isReplay is a primitive boolean, so it is
     * always written as true or false and can never be left out.
     */
    @GET("/api/chat/livestreamchat/v1/liveInfo/open/selectViewInfoUserCount")
    Call<QuerySeenCountResult> getOpenViewUserCount(@Query("liveId") String liveActivity_id, @Query("isReplay") boolean isReplay);

    /**
     * 获取图文影音直播的连麦用户
     */
    @GET("/api/chat/livestreamchat/v1/audience/list")
    Call<LinkInUsersResult> getAudienceList(@Query("liveId") String liveActivity_id);


    /**
     * 根据租户ID查询学校域名
     */
    @GET("api/school/schools/selectDomainById")
    Call<String> getSchoolDomain(@Query("tenantId") String tenantId);

    /**
     * 前台最近讨论
     */
    @GET("/api/chat/livestreamchat/v1/liveInfo/selectRecentlyChatRecord")
    Call<ChatRecordResult> getRecentChatRecords(@Query("liveId") String liveActivity_id);

    /**
     * 前台最近讨论（开放接口）
     */
    @GET("/api/chat/livestreamchat/v1/liveInfo/open/selectRecentlyChatRecord")
    Call<ChatRecordResult> getOpenRecentChatRecords(@Query("liveId") String liveActivity_id);

    /**
     * 学生上报当前看播时间点
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/live/api/lives/v1/replay/reportWatchingNode")
    Call<String> reportReplayWatching(@Body String body);

    /**
     * 学生验证在租户内的，调用校验租户的接口
     */
    @GET("/api/live/api/lives/v1/verifyTenant")
    Call<ResponseBean> verifyTenant(@Query("liveId") String liveId);

    /**
     * 获取拉流地址
     */
    @GET("/api/live/api/lives/v1/pull-info/{liveId}")
    Call<LiveAddressBean> getPullAddress(@Path("liveId") String liveId);

    /**
     * 获取拉流地址（开放接口）
     */
    @GET("/api/live/api/lives/v1/open/pull-infoOpen/{liveId}")
    Call<LiveAddressBean> getOpenPullAddress(@Path("liveId") String liveId);


    /**
     * 获取直播资源
     *
     * @param liveId 直播id
     */
    @GET("api/live/api/lives/v1/getKnowledgeResourceByLiveId")
    Call<LiveKnowledgeResourceResult> getKnowledgeResource(@Query("liveId") String liveId);

    /**
     * 获取直播资源（开放接口）
     *
     * @param liveId 直播id
     */
    @GET("api/live/api/lives/v1/open/getKnowledgeResourceByLiveId")
    Call<LiveKnowledgeResourceResult> getOpenKnowledgeResource(@Query("liveId") String liveId);


    /**
     * 直播详情-课程简介
     *
     * @param actId  直播活动ID（用以定位唯一直播）
     * @param liveId 直播ID（用以定位唯一直播）
     * @return 直播详情
     */
    @GET("/api/live/api/lives/v1/getLiveInfo")
    Call<LiveIntroduceDetailBean> getLiveIntroduce(@Query("actId") String actId, @Query("liveId") String liveId);

    /**
     * 直播详情-课程简介（开放接口）
     *
     * @param actId  直播活动ID（用以定位唯一直播）
     * @param liveId 直播ID（用以定位唯一直播）
     * @return 直播详情
     */
    @GET("/api/live/api/lives/v1/open/getLiveInfoOpen")
    Call<LiveIntroduceDetailBean> getOpenLiveIntroduce(@Query("actId") String actId, @Query("liveId") String liveId);

    /**
     * 回放详情
     *
     * @param liveId 直播ID（用以定位唯一直播）
     * @return 直播详情
     */
    @GET("/api/live/api/lives/v1/replay/detailsByLiveId")
    Call<LiveIntroduceDetailBean> getReplayDetail(@Query("liveId") String liveId);

    /**
     * 回放详情（开放接口）
     *
     * @param liveId 直播ID（用以定位唯一直播）
     * @return 直播详情
     */
    @GET("/api/live/api/lives/v1/replay/open/detailsByLiveId")
    Call<LiveIntroduceDetailBean> getOpenReplayDetail(@Query("liveId") String liveId);
}
