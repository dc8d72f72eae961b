/*
 * Builds the request Observables for the live screens. Each public method gathers its arguments,
 * the signed-in user from UserSession and values kept by LiveHelper into a query map or a Gson
 * JSON body, then calls one LiveApi method through api(). api() keeps one Retrofit in static
 * fields, bound to the current AppConfig base URL, and rebuilds it whenever that URL changes. Its
 * OkHttp client passes every outgoing request through rewriteVendorHost, so calls addressed to the
 * vendor host reach the configured server instead. Most vendor-side calls send the media token
 * from mediaAuth(), read afresh on each call.
 */
package c.g.a.b.j1.o;

import android.text.TextUtils;

import app.host.module.main.common.account.UserSession;
import app.http.client.HttpClientFactory;
import app.http.client.RetrofitManager;
import app.http.common.AppConfig;
import live.common.LiveHelper;
import live.remote.api.LiveApi;

import com.google.gson.Gson;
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
import com.huawei.android.klt.live.data.bean.LinkInUser;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.data.bean.LiveLimitResult;
import com.huawei.android.klt.live.data.bean.LiveOverview;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

/**
 * Requests of the live screens: the learning platform's live service (relative paths of LiveApi)
 * and the live vendor's service (absolute URLs of LiveApi). The vendor's host is rewritten to the
 * configured server (AppConfig.getBaseUrl()), so both reach the same server.
 */
public class LiveRepository {
    /** The vendor's host named in LiveApi's annotations. */
    public static final String VENDOR_HOST = "ilearning.evp.mudu.tv";

    /**
     * Shared by all instances and built lazily by api(). It is read and replaced only while the
     * LiveRepository class lock is held, together with liveRetrofitBase, so the two always match.
     */
    private static Retrofit liveRetrofit;

    /**
     * The base URL that liveRetrofit was built with. api() compares it to the configured base to
     * decide whether to rebuild.
     */
    private static String liveRetrofitBase;

    public LiveApi api() {
        // The base is read on every call. A change in AppConfig therefore takes effect on the next
        // request method called, not on requests already built.
        String base = AppConfig.getBaseUrl();
        synchronized (LiveRepository.class) {
            // Rebuilds when nothing is cached or the base differs. TextUtils.equals counts two
            // nulls as equal, so a null base that stays null does not rebuild each time.
            if (liveRetrofit == null || !TextUtils.equals(base, liveRetrofitBase)) {
                // The client starts from the shared retrofit client's settings and adds the
                // host-rewrite interceptor. Because it is added as an application interceptor, it
                // sees each request before OkHttp connects, so the connection goes to the
                // rewritten host.
                OkHttpClient client = HttpClientFactory.getRetrofitClient().newBuilder()
                    .addInterceptor(chain -> chain.proceed(rewriteVendorHost(chain.request())))
                    .build();
                // Derived from the shared RetrofitManager Retrofit, so its converters and call
                // adapters carry over; only the base URL and client change. The trailing slash is
                // needed because Retrofit rejects a base URL that does not end in "/".
                liveRetrofit = RetrofitManager.getInstance().retrofit.newBuilder()
                    .baseUrl(base + "/")
                    .client(client)
                    .build();
                // Recorded only after a successful build. If building throws, the old pair stays
                // and the next call tries again.
                liveRetrofitBase = base;
            }
            // create runs inside the lock, so the proxy always comes from the Retrofit that
            // matches liveRetrofitBase.
            return liveRetrofit.create(LiveApi.class);
        }
    }

    /**
     * Sends a request for the vendor's host to the configured server, keeping path and query.
     */
    public static Request rewriteVendorHost(Request request) {
        HttpUrl url = request.url();
        // Only the vendor host is rewritten, matched without regard to case. Every other host,
        // including the configured server itself, passes through untouched.
        if (!VENDOR_HOST.equalsIgnoreCase(url.host())) {
            return request;
        }
        // The base gets a slash so it parses as a full URL. HttpUrl.parse returns null for a
        // malformed or empty base, and the request then goes out unchanged to the vendor host.
        HttpUrl server = HttpUrl.parse(AppConfig.getBaseUrl() + "/");
        if (server == null) {
            return request;
        }
        // Only scheme, host and port are swapped; the path, query and fragment stay. For example,
        // a vendor https request to /api/act?id=7 with a base of scheme http, host S and port 8080
        // becomes http on S:8080 with /api/act?id=7. Any path in the base URL is not added.
        HttpUrl target = url.newBuilder()
            .scheme(server.scheme())
            .host(server.host())
            .port(server.port())
            .build();
        // Method, headers and body are kept; only the URL is replaced.
        return request.newBuilder().url(target).build();
    }

    /**
     * Read on every call, so a token that LiveHelper replaces applies to the next request.
     */
    private static String mediaAuth() {
        return LiveHelper.getInstance().getMediaToken();
    }

    /**
     * A plain Gson leaves out null map values, so a null argument removes its key from the JSON
     * body rather than sending null.
     */
    private static String toJson(Map<String, Object> map) {
        return new Gson().toJson(map);
    }

    // ---- the learning platform's live service ----

    public Observable<LiveLimitResult> liveLimit(String liveId, int type) {
        return api().checkLiveOverLimit(liveId);
    }

    public Observable<LiveResp<GetLiveAddressResult>> liveAddress(String liveId) {
        return api().getLiveAddress(liveId, liveId);
    }

    public Observable<LiveResp<GetLiveInfoOpenResult>> liveInfoOpen(String liveId, String actId) {
        return api().getLiveInfoOpen(liveId, actId);
    }

    /** One page of the user's lives in a state (empty: all), optionally matching a keyword. */
    public Observable<LiveResp<GetUserLiveListResult>> userLiveList(String status, String keyword, int pageNo,
        int pageSize) {
        // Filters are added only when non-empty, so an empty status or keyword sends no filter at
        // all. Paging is always sent. For example, status "", keyword "abc", page 1, size 20 gives
        // {keyword=abc, pageNum=1, pageSize=20}.
        Map<String, Object> query = new HashMap<>();
        if (!TextUtils.isEmpty(status)) {
            query.put("status", status);
        }
        if (!TextUtils.isEmpty(keyword)) {
            query.put("keyword", keyword);
        }
        query.put("pageNum", pageNo);
        query.put("pageSize", pageSize);
        return api().getUserLiveList(query);
    }

    /** Deletes a live; data is the number of lives removed. */
    public Observable<LiveResp<Integer>> deleteLive(String liveId) {
        return api().deleteLive(liveId, liveId);
    }

    private static Map<String, Object> liveBody(String departmentId, String cover, boolean isVod, String introduction,
        String startTime, String endTime, String title, String lecturer, int scope) {
        // The introduction and cover travel inside the overview, in the form LiveOverview.toJson
        // produces. The cover is also sent at top level.
        LiveOverview overview = new LiveOverview();
        overview.text = introduction;
        overview.cover = cover;
        Map<String, Object> body = new HashMap<>();
        body.put("departmentId", departmentId);
        body.put("cover", cover);
        body.put("isVod", isVod);
        body.put("overview", overview.toJson());
        body.put("startTime", startTime);
        body.put("endTime", endTime);
        body.put("title", title);
        body.put("lecturer", lecturer);
        body.put("scope", scope);
        return body;
    }

    /** Creates a live. */
    public Observable<LiveResp<LiveDetailResult>> createLive(String departmentId, String cover, boolean isVod,
        String introduction, String startTime, String endTime, String title, String lecturer, int scope) {
        return api().createLive(toJson(liveBody(departmentId, cover, isVod, introduction, startTime, endTime, title,
            lecturer, scope)));
    }

    /** Updates a live. */
    public Observable<LiveResp<LiveDetailResult>> updateLive(String liveId, String departmentId, String cover,
        boolean isVod, String introduction, String startTime, String endTime, String title, String lecturer,
        int scope) {
        Map<String, Object> body = liveBody(departmentId, cover, isVod, introduction, startTime, endTime, title,
            lecturer, scope);
        // An update uses the create body plus "id". The same liveId also goes as the first API
        // argument.
        body.put("id", liveId);
        return api().updateLive(liveId, toJson(body));
    }

    public Observable<LiveResp<LiveDetailResult>> liveDetailById(String actId, String liveId) {
        // An empty actId is turned into null, so the API never receives an empty string.
        return api().getLiveDetail(TextUtils.isEmpty(actId) ? null : actId, liveId);
    }

    /** Asks the viewers to watch the replay (type) of a video. */
    public Observable<LiveResp<Object>> promptReplay(String liveId, int type, String videoId) {
        return api().promptReplay(liveId, type, videoId);
    }

    public Observable<LiveResp<Object>> checkLiveChatBroadcast(String liveId) {
        return api().checkLiveChatBroadcast(liveId);
    }


    public Observable<LiveResp<Object>> markLiveSeen(String liveId, int scope) {
        // LiveHelper.isTypeMatch(scope) chooses the open endpoint when true, and the regular one
        // otherwise.
        return LiveHelper.getInstance().isTypeMatch(scope) ? api().markLiveSeenOpen(liveId) : api().markLiveSeen(liveId);
    }

    public Observable<LiveResp<GetLiveStatusResult>> liveStatus(String liveId, int videoType) {
        Map<String, Object> body = new HashMap<>();
        body.put("liveId", liveId);
        // The body holds only the liveId, e.g. {"liveId":"L1"}. The same string goes to whichever
        // status endpoint isTypeMatch(videoType) selects.
        String param = toJson(body);
        return LiveHelper.getInstance().isTypeMatch(videoType) ? api().getLiveStatusOpen(liveId, param)
            : api().queryLiveStatus(liveId, param);
    }

    /** Checks the lecturer code of a live. */
    public Observable<LiveResp<String>> verifyLecturerCode(String code, String liveId) {
        return api().verifyLecturerCode(code, liveId);
    }

    public Observable<LiveScopeResult> liveScope(String liveId) {
        return api().getLiveScope(liveId);
    }

    public Observable<LiveResp<GetPushInfoResult>> pushInfo(String liveId) {
        return api().getPushInfo(liveId, liveId);
    }

    public Observable<NotifyLiveExperienceData> liveExperience(String liveId) {
        return api().notifyLiveExperience(liveId);
    }

    public Observable<LectureUpdateBean> lectureUpdate(String liveId) {
        Map<String, Object> body = new HashMap<>();
        body.put("liveId", liveId);
        // The lecturer is whoever is signed in when this is called, not a value from the caller.
        body.put("lecturerId", UserSession.getInstance().getUserId());
        return api().updateRealLecturer(toJson(body));
    }

    /**
     * Add and remove send the same body, built from the LinkInUser fields; user must not be null.
     * The keys copy the field names as they stand, including "audinceAvatar".
     */
    private static String linkInBody(String liveId, LinkInUser user) {
        Map<String, Object> body = new HashMap<>();
        body.put("liveId", liveId);
        body.put("audienceId", user.audienceId);
        body.put("audienceName", user.audienceName);
        body.put("audinceAvatar", user.audinceAvatar);
        body.put("audienceWltId", user.audienceWltId);
        body.put("linkedInAddress", user.linkedInAddress);
        body.put("userType", user.userType);
        return toJson(body);
    }

    public Observable<BaseResult> addAudience(String liveId, LinkInUser user) {
        return api().addAudience(linkInBody(liveId, user));
    }

    public Observable<BaseResult> removeAudience(String liveId, LinkInUser user) {
        return api().removeAudience(linkInBody(liveId, user));
    }

    /**
     * One page of the users watching. pageSize is the caller's page size; maxSize is used when
     * it is not positive. Restricted viewers (not signed in or no school) use the open path.
     */
    public Observable<OnlineUsersResult> onlineUsers(String liveId, int pageNum, int maxSize, String userId,
        int pageSize) {
        // For example, pageSize 0 with maxSize 50 requests 50 users, while pageSize 20 requests
        // 20.
        int size = pageSize > 0 ? pageSize : maxSize;
        // The restriction is checked on each call, so a viewer who signs in later switches to the
        // regular endpoint on the next page.
        return LiveHelper.getInstance().checkLiveRestricted()
            ? api().getOpenOnlineUsers(liveId, pageNum, size, userId)
            : api().getOnlineUsers(liveId, pageNum, size, userId);
    }

    // ---- the live vendor's service ----

    public Observable<RegisterAnonymousResult> registerAnonymous() {
        Map<String, Object> body = new HashMap<>();
        String userId = UserSession.getInstance().getUserId();
        // Without a signed-in user id, the device id stands in as uid. This request authorises
        // with the live token rather than the media token.
        body.put("uid", TextUtils.isEmpty(userId) ? LiveHelper.getInstance().getDeviceId() : userId);
        body.put("name", LiveHelper.getInstance().getAudienceName());
        body.put("device_id", LiveHelper.getInstance().getDeviceId());
        return api().registerAnonymous(LiveHelper.getInstance().getLiveToken(), toJson(body));
    }

    public Observable<UserAuthResult> userAuth() {
        return api().getUserAuth(mediaAuth());
    }

    public Observable<GetMediaInfoResult> mediaInfo() {
        return api().getMediaInfo(mediaAuth());
    }

    public Observable<CreateSessionResult> createSession() {
        Map<String, Object> body = new HashMap<>();
        // The analytics session is keyed by the analytic, visitor and device ids LiveHelper holds
        // at call time.
        body.put("analytic_id", LiveHelper.getInstance().getAnalyticId());
        body.put("visitor_id", LiveHelper.getInstance().getVisitorId());
        body.put("device_id", LiveHelper.getInstance().getDeviceId());
        return api().createAnalyticsSession(mediaAuth(), toJson(body));
    }

    public Observable<OnPageViewResult> onPageView(String actId) {
        Map<String, Object> body = new HashMap<>();
        body.put("actid", actId);
        body.put("analytic_id", LiveHelper.getInstance().getAnalyticId());
        // The page-view report carries the current analytics session as a separate argument from
        // the media token.
        return api().reportPageView(mediaAuth(), LiveHelper.getInstance().getAnalyticSession(), toJson(body));
    }

    public Observable<Object> onlineHeartbeat(String actId) {
        Map<String, Object> body = new HashMap<>();
        body.put("actid", actId);
        // Heartbeat and page exit both name the page view through LiveHelper's page view id,
        // together with the current analytics session.
        body.put("page_view_id", LiveHelper.getInstance().getPageViewId());
        return api().reportOnline(mediaAuth(), LiveHelper.getInstance().getAnalyticSession(), toJson(body));
    }

    /** Reports that the viewer left the live page (the analytics page exit). */
    public Observable<Object> reportPageExit(String actId) {
        Map<String, Object> body = new HashMap<>();
        body.put("actid", actId);
        body.put("page_view_id", LiveHelper.getInstance().getPageViewId());
        return api().reportPageExit(mediaAuth(), LiveHelper.getInstance().getAnalyticSession(), toJson(body));
    }

    public Observable<LiveStatusResult> liveOnlineStatus(String actId) {
        // String.valueOf turns LiveHelper's page view id into text for the request.
        return api().getLiveStatus(mediaAuth(), actId, String.valueOf(LiveHelper.getInstance().getPageViewId()));
    }

    public Observable<GetWebSocketAddressResult> getWebSocketAddress() {
        return api().getWebSocketAddress(mediaAuth());
    }

    public Observable<ToolConfigData> toolConfig(String actId) {
        return api().getToolConfig(mediaAuth(), actId);
    }

    public Observable<ToolTokenData> toolToken(String actId) {
        Map<String, Object> body = new HashMap<>();
        body.put("actid", actId);
        body.put("tool_hashid", LiveHelper.getInstance().getToolHashId());
        body.put("visitor_id", LiveHelper.getInstance().getVisitorId());
        return api().freeLoginToolAudience(mediaAuth(), toJson(body));
    }

    public Observable<ToolFreeLoginData> toolFreeLogin(String toolHashId) {
        return api().getToolFreeLogin(mediaAuth(), toolHashId);
    }

    public Observable<MRTCUrlData> mrtcUrl(String wtoken, String toolHashId) {
        // These tool calls authorise with the wtoken the caller supplies, not with the media
        // token.
        return api().getToolMrtcUrl(wtoken, toolHashId);
    }

    public Observable<StreamIdData> streamId(String wtoken, String toolHashId, int wltUserId) {
        return api().reportToolOnlineUser(wtoken, toolHashId, wltUserId);
    }

    /** Applies for a tool as audience (fileId names the tool, content the application). */
    public Observable<MuduBaseData> muduBase(String toolHashId, String content) {
        Map<String, Object> body = new HashMap<>();
        body.put("tool_hashid", toolHashId);
        body.put("content", content);
        // The body pairs the tool hash id with the caller's content under the vendor's key names.
        return api().applyToolAudience(mediaAuth(), toJson(body));
    }

    /** Authorises this viewer for the activity. */
    public Observable<ActAuthResult> authorizeAct(String actId) {
        Map<String, Object> body = new HashMap<>();
        body.put("actid", actId);
        body.put("visitor_id", LiveHelper.getInstance().getVisitorId());
        // The visitor id comes from LiveHelper, so the caller passes only the activity id.
        return api().authorizeAct(mediaAuth(), toJson(body));
    }

    public Observable<GetLastActionHistoryResult> lastActionHistory(String actId) {
        return api().getLastActionHistory(mediaAuth(), actId);
    }

    public Observable<GetVideoInfoResult> videoInfo(String videoId, String type) {
        return api().getVideoInfo(mediaAuth(), videoId);
    }

    public Observable<GetBoardResult> board(String actId, String docId) {
        return api().getBoard(mediaAuth(), actId, docId);
    }
}
