/*
 * Declares a Retrofit service for live streaming in which each method maps to one HTTP request and
 * returns an RxJava Observable, so a request is sent only when something subscribes. Methods whose
 * annotation holds a full URL go to an external live-event host and take the caller's token in an
 * Authorization header. The remaining methods use relative paths that resolve against the Retrofit
 * instance's base URL and declare no header that carries credentials. Every request body is a
 * prebuilt String handed to the configured converter, so this interface builds no JSON itself.
 */
package live.remote.api;

import com.huawei.android.klt.live.data.LiveResp;
import com.huawei.android.klt.live.data.bean.ActAuthResult;
import com.huawei.android.klt.live.data.bean.BaseResult;
import com.huawei.android.klt.live.data.bean.CreateSessionResult;
import com.huawei.android.klt.live.data.bean.GetLastActionHistoryResult;
import com.huawei.android.klt.live.data.bean.GetLiveAddressResult;
import com.huawei.android.klt.live.data.bean.GetLiveInfoOpenResult;
import com.huawei.android.klt.live.data.bean.GetLiveStatusResult;
import com.huawei.android.klt.live.data.bean.GetMediaInfoResult;
import com.huawei.android.klt.live.data.bean.GetPushInfoResult;
import com.huawei.android.klt.live.data.bean.GetUserLiveListResult;
import com.huawei.android.klt.live.data.bean.GetVideoInfoResult;
import com.huawei.android.klt.live.data.bean.GetWebSocketAddressResult;
import com.huawei.android.klt.live.data.bean.LectureUpdateBean;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.data.bean.LiveLimitResult;
import com.huawei.android.klt.live.data.bean.LiveScopeResult;
import com.huawei.android.klt.live.data.bean.LiveStatusResult;
import com.huawei.android.klt.live.data.bean.NotifyLiveExperienceData;
import com.huawei.android.klt.live.data.bean.OnPageViewResult;
import com.huawei.android.klt.live.data.bean.OnlineUsersResult;
import com.huawei.android.klt.live.data.bean.RegisterAnonymousResult;
import com.huawei.android.klt.live.data.bean.UserAuthResult;
import com.huawei.android.klt.live.data.bean.mudu.GetBoardResult;
import com.huawei.android.klt.live.data.bean.mudu.MRTCUrlData;
import com.huawei.android.klt.live.data.bean.mudu.MuduBaseData;
import com.huawei.android.klt.live.data.bean.mudu.StreamIdData;
import com.huawei.android.klt.live.data.bean.mudu.ToolConfigData;
import com.huawei.android.klt.live.data.bean.mudu.ToolFreeLoginData;
import com.huawei.android.klt.live.data.bean.mudu.ToolTokenData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * A path starting with a slash replaces the base URL's path, while a path without one is appended
 * to it. If the base URL has a path, the two relative styles used below can therefore reach
 * different locations.
 */
public interface LiveApi {

    /**
     * Reads the tool configuration of one activity. If authorization is null, Retrofit leaves the
     * header out instead of sending an empty one.
     */
    @GET("https://ilearning.evp.mudu.tv/activity/api/view/v1/tool/config")
    @Headers("Content-Type:application/json")
    Observable<ToolConfigData> getToolConfig(@Header("Authorization") String authorization, @Query("actid") String actId);

    /**
     * Opens an analytics session. The body is the caller's JSON string and is passed to the
     * converter unchanged.
     */
    @Headers("Content-Type:application/json")
    @POST("https://ilearning.evp.mudu.tv/analytics/api/create_session")
    Observable<CreateSessionResult> createAnalyticsSession(
            @Header("Authorization") String authorization,
            @Body String param
    );

    /**
     * Reports that the viewer is online. It needs the X-Analytic-Session header as well as the
     * token, and it is typed Object so that any response the server sends is accepted without a
     * dedicated bean.
     */
    @Headers("Content-Type:application/json")
    @POST("https://ilearning.evp.mudu.tv/analytics/api/online")
    Observable<Object> reportOnline(
            @Header("Authorization") String authorization,
            @Header("X-Analytic-Session") String sessionId,
            @Body String param
    );

    /**
     * Unlike the online and exit reports, this page-view report parses its response into
     * OnPageViewResult.
     */
    @Headers("Content-Type:application/json")
    @POST("https://ilearning.evp.mudu.tv/analytics/api/on_page_view")
    Observable<OnPageViewResult> reportPageView(
            @Header("Authorization") String authorization,
            @Header("X-Analytic-Session") String sessionId,
            @Body String param
    );

    @Headers("Content-Type:application/json")
    @POST("https://ilearning.evp.mudu.tv/analytics/api/on_page_exit")
    Observable<Object> reportPageExit(
            @Header("Authorization") String authorization,
            @Header("X-Analytic-Session") String sessionId,
            @Body String param
    );

    /**
     * Fetches the last document action of an activity, keyed by the same actid query name that the
     * tool-config and board calls use.
     */
    @GET("https://ilearning.evp.mudu.tv/documents/api/get_last_action_history")
    Observable<GetLastActionHistoryResult> getLastActionHistory(
            @Header("Authorization") String authorization,
            @Query("actid") String activityId
    );

    /**
     * Sends no query or body; the token is the only input.
     */
    @GET("https://ilearning.evp.mudu.tv/hubuser/api/auth")
    Observable<UserAuthResult> getUserAuth(@Header("Authorization") String authorization);

    /**
     * Like getUserAuth and getMediaInfo, this call takes only the Authorization header.
     */
    @GET("https://ilearning.evp.mudu.tv/mediahub/api/config_info")
    Observable<GetWebSocketAddressResult> getWebSocketAddress(@Header("Authorization") String authorization);

    @GET("https://ilearning.evp.mudu.tv/mediahub/api/info")
    Observable<GetMediaInfoResult> getMediaInfo(@Header("Authorization") String authorization);

    /**
     * Looks up one video by its id. The JSON Content-Type header is declared even though this GET
     * carries no body.
     */
    @GET("https://ilearning.evp.mudu.tv/videos/api/get_video_info")
    @Headers("Content-Type:application/json")
    Observable<GetVideoInfoResult> getVideoInfo(
            @Header("Authorization") String authorization,
            @Query("id") String videoId
    );

    /**
     * Registers an anonymous viewer. The body string is sent as given, so the caller must supply
     * the JSON.
     */
    @Headers("Content-Type:application/json")
    @POST("https://ilearning.evp.mudu.tv/hubuser/api/register_anonymous")
    Observable<RegisterAnonymousResult> registerAnonymous(
            @Header("Authorization") String authorization,
            @Body String param
    );

    /**
     * Sends both actid and docid. A null value for either makes Retrofit drop that query parameter
     * rather than send it empty.
     */
    @GET("https://ilearning.evp.mudu.tv/documents/api/get_board")
    Observable<GetBoardResult> getBoard(
            @Header("Authorization") String authorization,
            @Query("actid") String actId,
            @Query("docid") String docId);

    /**
     * This free-login call is a GET keyed by the toolid query. The audience endpoints below take
     * their input in a JSON body instead.
     */
    @GET("https://ilearning.evp.mudu.tv/activity/api/tool_free_login")
    Observable<ToolFreeLoginData> getToolFreeLogin(
            @Header("Authorization") String authorization,
            @Query("toolid") String toolId
    );

    /**
     * Audience free login and the apply call below share one path prefix. They differ only in the
     * last path segment and in the result type.
     */
    @Headers("Content-Type:application/json")
    @POST("https://ilearning.evp.mudu.tv/activity/api/view/v1/tool/audience/free_login")
    Observable<ToolTokenData> freeLoginToolAudience(
            @Header("Authorization") String authorization,
            @Body String param
    );

    @Headers("Content-Type:application/json")
    @POST("https://ilearning.evp.mudu.tv/activity/api/view/v1/tool/audience/apply")
    Observable<MuduBaseData> applyToolAudience(
            @Header("Authorization") String authorization,
            @Body String param
    );

    /**
     * Sends view_page as a plain string query. The response maps to LiveStatusResult, not the
     * GetLiveStatusResult that queryLiveStatus uses further down.
     */
    @GET("https://ilearning.evp.mudu.tv/live/api/info")
    Observable<LiveStatusResult> getLiveStatus(
            @Header("Authorization") String authorization,
            @Query("actid") String activityId,
            @Query("view_page") String viewPage
    );

    @Headers("Content-Type:application/json")
    @POST("https://ilearning.evp.mudu.tv/actauth/api/auth")
    Observable<ActAuthResult> authorizeAct(
            @Header("Authorization") String authorization,
            @Body String param
    );

    /**
     * Retrofit fills {tool_id} from the argument and URL-encodes it. A null tool_id makes Retrofit
     * throw instead of building the request.
     */
    @GET("https://ilearning.evp.mudu.tv/webtool/api/tools/{tool_id}")
    @Headers("Content-Type:application/json")
    Observable<MRTCUrlData> getToolMrtcUrl(
            @Header("Authorization") String authorization,
            @Path("tool_id") String tool_id);

    /**
     * The int user_id is written into the path as decimal text, so 42 gives .../online/users/42.
     */
    @Headers("Content-Type:application/json")
    @POST("https://ilearning.evp.mudu.tv/webtool/api/tools/{tool_id}/online/users/{user_id}")
    Observable<StreamIdData> reportToolOnlineUser(
            @Header("Authorization") String authorization,
            @Path("tool_id") String tool_id, @Path("user_id") int user_id);

    @HTTP(hasBody = true, method = "DELETE", path = "/api/chat/livestreamchat/v1/audience/removeOne")
    @Headers("Content-Type:application/json")
    Observable<BaseResult> removeAudience(@Body String param);

    /**
     * POSTs to the path next to removeAudience, and both calls return BaseResult.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/chat/livestreamchat/v1/audience/add")
    Observable<BaseResult> addAudience(@Body String param);

    /**
     * Fetches one page of online users. pageNum and pageSize are ints, so they are always sent,
     * while a null liveId or userId is left out of the query.
     */
    @GET("/api/chat/livestreamchat/v1/liveInfo/getUserOnlineList")
    Observable<OnlineUsersResult> getOnlineUsers(@Query("liveId") String liveId, @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize, @Query("userId") String userId);

    /**
     * Takes the same parameters and returns the same result as getOnlineUsers, but on the open
     * path.
     */
    @GET("/api/chat/livestreamchat/v1/liveInfo/open/getUserOnlineList")
    Observable<OnlineUsersResult> getOpenOnlineUsers(@Query("liveId") String liveId, @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize, @Query("userId") String userId);

    /**
     * The path placeholder and the liveId query are separate parameters, so callers pass the id
     * twice. For example, id 123 gives .../live-address/123?liveId=123.
     */
    @GET("api/live/api/lives/v1/live-address/{liveId}")
    Observable<LiveResp<GetLiveAddressResult>> getLiveAddress(@Path("liveId") String liveId, @Query("liveId") String liveId2);

    /**
     * Retrofit keeps the trailing slash in the path, so the body is posted to .../lives/v1/.
     */
    @Headers("Content-Type:application/json")
    @POST("api/live/api/lives/v1/")
    Observable<LiveResp<LiveDetailResult>> createLive(@Body String body);

    /**
     * Replaces a live found by its id and returns the same wrapped LiveDetailResult as createLive.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/live/api/lives/v1/{liveId}")
    Observable<LiveResp<LiveDetailResult>> updateLive(@Path("liveId") String liveId, @Body String body);

    /**
     * Each map entry becomes one query parameter. Retrofit throws on a null key or value in the
     * map, so an unused filter has to be left out of the map rather than set to null.
     */
    @GET("api/live/api/lives/v1/getUserLiveList")
    Observable<LiveResp<GetUserLiveListResult>> getUserLiveList(@QueryMap Map<String, Object> map);

    /**
     * As in getLiveAddress, the id fills both the path and a liveId query. The result wraps an
     * Integer.
     */
    @DELETE("api/live/api/lives/v1/{liveId}")
    Observable<LiveResp<Integer>> deleteLive(@Path("liveId") String liveId, @Query("liveId") String liveId2);

    /**
     * Sent as a POST with no body, so all three values travel in the query string. type is an int
     * and is therefore always present.
     */
    @POST("api/live/api/lives/v1/replay/promptReplay")
    Observable<LiveResp<Object>> promptReplay(@Query("liveId") String liveId, @Query("type") int type, @Query("videoId") String videoId);

    @Headers("Content-Type:application/json")
    @POST("api/live/api/lives/v1/updateRealLecturer")
    Observable<LectureUpdateBean> updateRealLecturer(@Body String body);

    /**
     * Checks a lecturer code against a live. The server's answer arrives as a String inside
     * LiveResp.
     */
    @GET("api/live/api/lives/verify/lecturerCode")
    Observable<LiveResp<String>> verifyLecturerCode(@Query("code") String code, @Query("liveId") String liveId);

    /**
     * 查询直播看播状态
     */
    @POST("api/live/api/lives/v1/getLiveStatus/{liveId}")
    Observable<LiveResp<GetLiveStatusResult>> queryLiveStatus(@Path("liveId") String liveId, @Body String param);

    /**
     * Works like queryLiveStatus, with the same path variable, body and result type, but under the
     * open segment.
     */
    @POST("api/live/api/lives/v1/open/getLiveStatusOpen/{liveId}")
    Observable<LiveResp<GetLiveStatusResult>> getLiveStatusOpen(@Path("liveId") String liveId, @Body String param);

    /**
     * 获取直播信息
     *
     * @param liveId 直播ID（用以定位唯一直播）
     * @param actId  直播活动ID（用以定位唯一直播）
     */
    @GET("api/live/api/lives/v1/open/getLiveInfoOpen")
    Observable<LiveResp<GetLiveInfoOpenResult>> getLiveInfoOpen(
            @Query("liveId") String liveId,
            @Query("actId") String actId
    );

    /**
     * Works like promptReplay with the same query names, but on the open replay path.
     */
    @POST("api/live/api/lives/v1/replay/open/promptReplay")
    Observable<LiveResp<Object>> promptReplayOpen(
            @Query("liveId") String liveActivity_id,
            @Query("type") int types,
            @Query("videoId") String videoId
    );

    /**
     * A GET whose only input is liveId. markLiveSeenOpen below is the same call on the open path.
     */
    @GET("api/live/api/lives/v1/seenLiveBroadcast")
    Observable<LiveResp<Object>> markLiveSeen(@Query("liveId") String liveActivity_id);

    @GET("api/live/api/lives/v1/open/seenLiveBroadcast")
    Observable<LiveResp<Object>> markLiveSeenOpen(@Query("liveId") String liveActivity_id);

    @GET("api/live/api/lives/v1/chatLiveBroadcast")
    Observable<LiveResp<Object>> checkLiveChatBroadcast(@Query("liveId") String liveActivity_id);

    /**
     * The leading slash makes this path resolve from the host root. The result is a bare
     * LiveScopeResult rather than a LiveResp wrapper.
     */
    @GET("/api/live/api/lives/v1/open/getLiveScope")
    Observable<LiveScopeResult> getLiveScope(@Query("liveId") String live_id);

    /**
     * Sends both actId and liveId. Either one may be null, and a null value is dropped from the
     * query.
     */
    @GET("api/live/api/lives/v1/getLiveInfo")
    Observable<LiveResp<LiveDetailResult>> getLiveDetail(@Query("actId") String actId, @Query("liveId") String live_id);

    /**
     * 检测直播是否超过并发限制
     */
    @GET("/api/live/api/concurrency/open/overLimit")
    Observable<LiveLimitResult> checkLiveOverLimit(@Query("liveId") String liveActivity_id);

    /**
     * Like getLiveAddress and deleteLive, this takes the id in both the path and a liveId query.
     */
    @GET("api/live/api/lives/v1/push-info/{liveId}")
    Observable<LiveResp<GetPushInfoResult>> getPushInfo(@Path("liveId") String liveId, @Query("liveId") String liveId2);

    /**
     * Uses the universal service path instead of the lives path, but still resolves against the
     * same base URL.
     */
    @GET("api/universal/v1/experience/live/notifyLiveExperience")
    Observable<NotifyLiveExperienceData> notifyLiveExperience(@Query("liveId") String liveId);
}
