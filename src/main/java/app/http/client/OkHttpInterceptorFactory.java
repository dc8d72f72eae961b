/*
 * Supplies the interceptors that HttpClientFactory adds to its OkHttp clients: cacheInterceptor on
 * every client, and requestInterceptor only on clients other than default and glide.
 * requestInterceptor first rewrites the request's host, URL and headers in buildRequest, then logs
 * and sends it. It buffers 200 and 400 bodies so they can be read again, and routes on the HTTP
 * status and the server result code to post EventBus events, redirect to login or refresh the
 * token. Refresh and logout go through the shared tokenRefresher, which setTokenRefresher must set
 * first, and the stored tokens come from UserSession.
 */
package app.http.client;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import app.http.common.AppConfig;
import app.http.common.HttpUtils;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.core.log.AppLogger;
import app.route.school.BridgeHolder;
import app.http.session.TokenRefresher;
import app.host.module.main.common.account.UserSession;
import app.shared.platform.core.infra.util.DeviceUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.http.data.HttpLoginLimitBean;
import com.huawei.android.klt.core.http.eventbus.LoginLimitEvent;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.core.utility.PackageUtils;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp 拦截器工厂类
 *
 */
public class OkHttpInterceptorFactory {
    /**
     * Shared and mutable, and null until setTokenRefresher runs; handleAuthFailure checks it for
     * null, while redirectToLogin, and so onRefreshFailed in SDK mode, dereference it directly.
     */
    public static TokenRefresher tokenRefresher;

    /**
     * 设置 Token 刷新器
     */
    public static void setTokenRefresher(TokenRefresher refresher) {
        tokenRefresher = refresher;
    }

    /**
     * 缓存拦截器
     * <p>
     * 功能：
     * - 无网络时改用缓存策略发起请求
     */
    public static final Interceptor cacheInterceptor = (chain) -> {
        Request request = chain.request();

        // A request that already asks for no-cache skips the offline fallback and goes straight on
        // as it is.
        if (request.cacheControl().noCache()) {
            return chain.proceed(request);
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            Request.Builder builder = request.newBuilder();
            // With no network, FORCE_CACHE makes OkHttp answer only from the cache; if nothing is
            // cached, OkHttp returns a 504 response instead of trying the network.
            builder.cacheControl(CacheControl.FORCE_CACHE);
            return chain.proceed(builder.build());
        }

        return chain.proceed(request);
    };

    /**
     * 请求拦截器
     * <p>
     * 功能：
     * - 添加认证信息
     * - 添加系统请求头
     * - 添加用户请求头
     * - 添加设备请求头
     * - 处理 Token 刷新
     */
    public static final Interceptor requestInterceptor = (chain) -> intercept(chain);

    /**
     * 执行拦截逻辑
     *
     * @param chain 拦截器链
     * @return 响应
     * @throws IOException IO 异常
     */
    public static Response intercept(Interceptor.Chain chain) throws IOException {
        // The request is rewritten before anything else, so logging, sending and the result
        // handling below all see the rewritten host, URL and headers.
        Request request = buildRequest(chain).build();

        logRequest(request);

        try {
            Response response = chain.proceed(request);

            int responseCode = response.code();

            // Only 200 and 400 bodies are read fully into memory, logged, and replaced with an
            // in-memory copy, so that parseErrorCode and the caller can both read the body; other
            // statuses pass their body through unread.
            if (responseCode == 200 || responseCode == 400) {
                ResponseBody body = response.body();
                if (body != null) {
                    Charset charset = HttpUtils.getCharset(body);
                    byte[] bytes = body.bytes();
                    HttpUtils.logBody(charset, bytes);
                    ResponseBody copyBody = ResponseBody.create(body.contentType(), bytes);
                    Response.Builder responseBuilder = response.newBuilder();
                    responseBuilder.body(copyBody);
                    response = responseBuilder.build();
                }
            }

            // resultCode stays null when parseErrorCode returns null, so none of the equals checks
            // below can match in that case.
            Pair<String, String> resultPair = HttpUtils.parseErrorCode(responseCode, response);
            String resultCode = null;

            if (resultPair != null) {
                resultCode = resultPair.first;
            }

            // The branches are exclusive and checked in this order: a 503 is handled only by its
            // own branch even if other conditions hold, and the token refresh branch is reached
            // only when nothing earlier matched and a user id is stored.
            if (responseCode == 503) {
                if ("901100003".equals(resultCode)) {
                    EventBusHelper.post(new EventBusData("90110000"));
                }
            } else if ("901100004".equals(resultCode)) {
                EventBusHelper.post(new EventBusData(resultCode, request.url().url().toString()));
            } else if (HttpUtils.isLoginExpired(response)) {
                postLoginLimit(request, resultCode, response.header("current-login-type"),
                        response.header("tenant-login-type"));
            } else if ("901100005".equals(resultCode)) {
                // A 901100005 code from a host outside AppConfig's own domains is returned
                // unchanged while a user is logged in, so it triggers no login redirect or event;
                // this early return also skips the proxy handling below.
                if (!isMyDomain(request) && UserSession.getInstance().isLoggedIn()) {
                    AppLogger.error("OkHttpInterceptorFactory", "login but not my domain: " + request.url());
                    return response;
                }

                if (AppConfig.isSdkMode()) {
                    redirectToLogin();
                } else {
                    EventBusHelper.post(new EventBusData(resultCode));
                    AppLogger.error("OkHttpInterceptorFactory", "login url: " + request.url());
                }
            } else if (HttpUtils.isAuthFailure(responseCode, response) &&
                    !TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                // refreshTokenAndRetry returns either the retried response or the original failing
                // one; returning here skips the proxy handling below.
                return refreshTokenAndRetry(chain, request, response);
            }

            // With the proxy enabled, every response that did not return earlier also goes through
            // handleAuthFailure, which reacts only to business code 1000.
            if (AppConfig.isProxyEnabled()) {
                return handleAuthFailure(chain, response);
            } else {
                return response;
            }
        } catch (Exception e) {
            AppLogger.error("OkHttpInterceptorFactory", "doIntercept Exception: " + request.url() + " " + e.getMessage());
            // Any failure, including runtime exceptions from the handlers above, reaches OkHttp as
            // an IOException that keeps only the message text.
            throw new IOException("this request has Error :" + e.getMessage());
        }
    }

    /**
     * 发送登录限制事件
     *
     * @param request   请求
     * @param resultCode 结果码
     */
    public static void postLoginLimit(Request request, String resultCode, String currentLoginType,
                                      String tenantLoginType) {
        // Either login-type header may be absent and is passed as read; the event also carries the
        // URL of the request that hit the limit.
        HttpLoginLimitBean bean = HttpLoginLimitBean.create(currentLoginType, tenantLoginType);
        LoginLimitEvent event = new LoginLimitEvent();
        event.httpLoginLimitBean = bean;
        event.currUrl = request.url().url().toString();

        EventBusHelper.post(new EventBusData(resultCode, event));
    }

    /**
     * 构建请求
     *
     * @param chain 拦截器链
     * @return 请求构建器
     */
    public static Request.Builder buildRequest(Interceptor.Chain chain) {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // Only the host is swapped, keeping scheme, path and query, and only when HttpUtils
        // reports the host as replaceable and the current host differs.
        String reqHost = request.url().host();
        if (HttpUtils.isHostReplaceNeeded(reqHost)) {
            String newHost = HttpUtils.getCurrentHost();
            if (!newHost.equals(reqHost)) {
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                urlBuilder.host(newHost);
                builder.url(urlBuilder.build());
            }
        }

        boolean proxy = false;
        // 检查是否使用代理
        if (AppConfig.isProxyEnabled()) {
            // proxyType works as a marker header: it selects the proxy URL and is then stripped,
            // so it never reaches the server.
            String proxyType = request.header("proxyType");
            String url = StringUtils.getProxyUrl(request.url().toString(), proxyType);
            if (!TextUtils.isEmpty(proxyType)) {
                builder.removeHeader("proxyType");
            }
            // proxy becomes true only when the proxied URL is valid; it then lets Cookie and
            // Authorization go to a host outside the app's domains.
            proxy = StringUtils.isValid(url);
            builder.url(url);
        }

        // Each add*Headers method checks the original request, not the builder, so a header the
        // caller set is kept as it is and only missing ones get a default value.
        addBaseHeaders(request, builder);

        // isMyDomain looks at the original request host, before host replacement or the proxy URL,
        // so the credential decision follows the URL the caller supplied.
        if (isMyDomain(request) || proxy) {
            String cookie = HttpUtils.getCookie();
            if (!TextUtils.isEmpty(cookie)) {
                builder.addHeader("Cookie", cookie);
            }
            String token = UserSession.getInstance().getAccessToken();
            if (!TextUtils.isEmpty(token)) {
                builder.addHeader("Authorization", "Bearer " + token);
            }
        }

        addUserHeaders(request, builder);

        if (TextUtils.isEmpty(request.header("channel"))) {
            builder.addHeader("channel", UserSession.getInstance().getChannel());
        }

        addDeviceHeaders(request, builder);

        // Authorization is removed last, so a call to the OAuth token endpoint never carries a
        // bearer token even when the block above added one.
        if (isTokenRequest(request)) {
            builder.removeHeader("Authorization");
        }

        return builder;
    }

    /**
     * 添加系统请求头
     *
     * @param request 请求
     * @param builder 请求构建器
     */
    public static void addBaseHeaders(Request request, Request.Builder builder) {
        // In SDK mode lang follows the system language; otherwise it uses the language saved in
        // the app.
        if (TextUtils.isEmpty(request.header("lang"))) {
            if (AppConfig.isSdkMode()) {
                builder.addHeader("lang", LanguageUtils.getSystemLanguage());
            } else {
                builder.addHeader("lang", LanguageUtils.getSavedLanguage());
            }
        }

        if (TextUtils.isEmpty(request.header("sxz-lang"))) {
            builder.addHeader("sxz-lang", LanguageUtils.getLocaleCode());
        }

        if (TextUtils.isEmpty(request.header("uuid"))) {
            builder.addHeader("uuid", DeviceUtils.getUuid());
        }

        if (TextUtils.isEmpty(request.header("deviceName"))) {
            // For example, model M1 on Android 13 gives android_M1_13.
            String deviceName = "android_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
            builder.addHeader("deviceName", deviceName);
        }

        if (TextUtils.isEmpty(request.header("appName"))) {
            String appName = AppConfig.getAppName();
            builder.addHeader("appName", appName);
        }

        if (TextUtils.isEmpty(request.header("appVersion"))) {
            builder.addHeader("appVersion", PackageUtils.getVersionName());
        }

        if (TextUtils.isEmpty(request.header("iterationVersion"))) {
            builder.addHeader("iterationVersion", AppConfig.getIterationVersion());
        }

        if (TextUtils.isEmpty(request.header("networkType"))) {
            builder.addHeader("networkType", NetworkUtils.getNetworkType());
        }

        if (TextUtils.isEmpty(request.header("User-Agent"))) {
            builder.addHeader("User-Agent", getUserAgent());
        }
    }

    /**
     * 添加用户请求头
     *
     * @param request 请求
     * @param builder 请求构建器
     */
    public static void addUserHeaders(Request request, Request.Builder builder) {
        // A missing user id becomes an empty string, so user_id and userId are always sent, and
        // are empty for a logged-out user.
        String userId = UserSession.getInstance().getUserId();
        if (userId == null) {
            userId = "";
        }

        if (TextUtils.isEmpty(request.header("user_id"))) {
            builder.addHeader("user_id", userId);
        }

        // One school id fills four headers under different names, each only if the request lacks
        // it.
        String schoolId = SchoolManager.getInstance().getSchoolId();
        if (TextUtils.isEmpty(request.header("School-Id"))) {
            builder.addHeader("School-Id", schoolId);
        }

        if (TextUtils.isEmpty(request.header("school_id"))) {
            builder.addHeader("school_id", schoolId);
        }

        if (TextUtils.isEmpty(request.header("tenant_id"))) {
            builder.addHeader("tenant_id", schoolId);
        }

        if (TextUtils.isEmpty(request.header("userId"))) {
            builder.addHeader("userId", userId);
        }

        if (TextUtils.isEmpty(request.header("tenantId"))) {
            builder.addHeader("tenantId", schoolId);
        }
    }

    /**
     * 添加设备请求头
     *
     * @param request 请求
     * @param builder 请求构建器
     */
    public static void addDeviceHeaders(Request request, Request.Builder builder) {
        if (TextUtils.isEmpty(request.header("operatorName"))) {
            builder.addHeader("operatorName", DeviceUtils.getOperatorName());
        }

        if (TextUtils.isEmpty(request.header("isRoot"))) {
            builder.addHeader("isRoot", DeviceUtils.isRooted());
        }

        if (TextUtils.isEmpty(request.header("displaySize"))) {
            builder.addHeader("displaySize", DeviceUtils.getScreenWidth() + ":" + DeviceUtils.getScreenHeight());
        }

        // Unlike the headers above, terminal and sdkVersion are added without first checking the
        // request.
        if (AppConfig.isSdkMode()) {
            builder.addHeader("terminal", "android-sdk");
            builder.addHeader("sdkVersion", AppConfig.getSdkVersion());
        } else {
            builder.addHeader("terminal", "android");
        }
    }

    /**
     * 处理鉴权失败
     *
     * @param chain    拦截器链
     * @param response 响应
     * @return 响应
     * @throws IOException IO 异常
     */
    @Nullable
    public static Response handleAuthFailure(Interceptor.Chain chain, Response response) throws IOException {
        // Only business code 1000 leads to any action; every other code, and a null
        // tokenRefresher, leaves the response untouched.
        String code = HttpUtils.getBusinessCode(response);

        if ("1000".equals(code)) {
            if (tokenRefresher != null) {
                if (tokenRefresher.canRefresh()) {
                    // A successful refresh retries with the new credentials; a failed refresh, or
                    // a refresher that cannot refresh, logs the user out and returns the failed
                    // response.
                    boolean refreshCookie = tokenRefresher.refreshToken();
                    AppLogger.debug("OkHttpInterceptorFactory", "[method: doIntercept] refreshCookie: " + refreshCookie);
                    if (refreshCookie) {
                        return retryRequest(chain, response);
                    } else {
                        tokenRefresher.logout();
                    }
                } else {
                    tokenRefresher.logout();
                }
            }
        }

        return response;
    }

    /**
     * 跳转登录
     */
    public static void redirectToLogin() {
        // Needs tokenRefresher to be set; the user is sent to login when a refresh is possible and
        // logged out otherwise.
        if (tokenRefresher.canRefresh()) {
            tokenRefresher.navigateToLogin();
        } else {
            tokenRefresher.logout();
        }
    }

    /**
     * 是否是 Token 请求
     *
     * @param request 请求
     * @return 是否是 Token 请求
     */
    public static boolean isTokenRequest(Request request) {
        // Matches the token endpoint path anywhere in the full URL string.
        return request != null && request.url() != null &&
                request.url().toString().contains("api/auth/oauth/token");
    }

    /**
     * 是否是自己的域名
     *
     * @param request 请求
     * @return 是否是自己的域名
     */
    public static boolean isMyDomain(Request request) {
        return AppConfig.isMyDomain(request.url().host());
    }

    /**
     * 执行刷新和重试
     *
     * @param chain    拦截器链
     * @param request  请求
     * @param response 响应
     * @return 响应
     * @throws IOException IO 异常
     */
    public static synchronized Response refreshTokenAndRetry(Interceptor.Chain chain, Request request, Response response) throws IOException {
        // Synchronized on the class, so concurrent auth failures refresh one at a time; an empty
        // stored access token means there is no session, so the method fails without contacting
        // the server.
        if (TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) {
            onRefreshFailed("the accessToken is null", "");
            return response;
        }

        // If the stored token differs from the one this request carried, another thread refreshed
        // it while this one waited, so the request is only rebuilt and retried with the current
        // token.
        if (!TextUtils.equals(UserSession.getInstance().getAccessToken(), getBearerToken(request))) {
            return retryRequest(chain, response);
        }

        long beginTime = System.currentTimeMillis();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("grant_type", "refresh_token");
        String originRefreshToken = UserSession.getInstance().getRefreshToken();
        formBody.add("refresh_token", originRefreshToken);
        formBody.add("deviceId", DeviceUtils.getUuid());

        Request.Builder refreshRequest = new Request.Builder();
        // The refresh call targets the API host directly, sends only the terminal and User-Agent
        // headers, and forces the network so a cached token reply is never reused.
        refreshRequest.url(AppConfig.getApiHost() + "/api/auth/oauth/token");
        refreshRequest.header("terminal", "android");
        refreshRequest.header("User-Agent", getUserAgent());
        refreshRequest.cacheControl(CacheControl.FORCE_NETWORK);
        refreshRequest.post(formBody.build());
        Request httpRequest = refreshRequest.build();

        // The default client carries only the cache interceptor and not requestInterceptor, so
        // this refresh call does not pass back through this class or start another refresh.
        OkHttpClient httpClient = HttpClientFactory.getDefaultClient();

        String responseStr = "";
        String resultCode = "";
        try {
            Response refreshResponse = httpClient.newCall(httpRequest).execute();
            if (refreshResponse.isSuccessful() && refreshResponse.body() != null) {
                responseStr = refreshResponse.body().string();
                LoginBean value = new Gson().fromJson(responseStr, LoginBean.class);
                // A 2xx body without a userId counts as a failure; only a body with a userId saves
                // the new tokens and retries.
                if (!TextUtils.isEmpty(value.userId)) {
                    UserSession.getInstance().saveLoginInfo(value.accessToken, value.refreshToken, value.userId, value.userName);
                    return retryRequest(chain, response);
                } else {
                    onRefreshFailed("refreshToken fail " + responseStr, "");
                }
            } else {
                // For a non-2xx reply, the server result code is taken from the JSON body so the
                // token_overdue event can carry it.
                if (refreshResponse.body() != null) {
                    responseStr = refreshResponse.body().string();
                    if (!TextUtils.isEmpty(responseStr)) {
                        resultCode = parseResultCode(responseStr);
                    }
                }
                onRefreshFailed("refreshToken fail " + refreshResponse.code(), resultCode);
            }
            // Reached only on failure, because the success path has already returned; both calls
            // pass success as false, and the catch reports code -1.
            reportRefreshStat(false, refreshResponse.code(), beginTime, originRefreshToken, responseStr);
        } catch (Exception e) {
            onRefreshFailed(e.getMessage(), "");
            reportRefreshStat(false, -1, beginTime, originRefreshToken, responseStr);
        }

        // On every failed path the original failing response goes back to the caller after the
        // session was cleared or login was triggered.
        return response;
    }

    /**
     * 刷新失败
     *
     * @param message  错误信息
     * @param resultCode 结果码
     */
    public static void onRefreshFailed(String message, String resultCode) {
        AppLogger.error("OkHttpInterceptorFactory", "refreshFail reason: " + message + " resultCode: " + resultCode);

        // In SDK mode login is handled through tokenRefresher; otherwise the local session is
        // cleared and a token_overdue event carries the result code, which is empty when none was
        // parsed.
        if (AppConfig.isSdkMode()) {
            redirectToLogin();
        } else {
            UserSession.getInstance().clearSession();
            EventBusHelper.post(new EventBusData("token_overdue", resultCode));
        }
    }

    /**
     * 重试请求
     *
     * @param chain   拦截器链
     * @param response 响应
     * @return 响应
     * @throws IOException IO 异常
     */
    public static Response retryRequest(Interceptor.Chain chain, Response response) throws IOException {
        // The failed response is closed first, releasing it before the chain is used again.
        response.close();
        // buildRequest starts again from chain.request(), the caller's unmodified request, so the
        // headers and current access token are applied fresh.
        Request.Builder builder = buildRequest(chain);
        Request secondRequest = builder.build();
        // 日志中不输出认证信息
        Request redacted = secondRequest.newBuilder().removeHeader("Authorization").removeHeader("Cookie").build();
        AppLogger.debug("OkHttpInterceptorFactory", "[method: resetRequest] request: " + secondRequest
                + System.lineSeparator()
                + "request.headers:" + System.lineSeparator()
                + redacted.headers());
        Response secondResp;
        try {
            // Failures of the second attempt are rethrown as IOException, as in intercept.
            secondResp = chain.proceed(secondRequest);
            AppLogger.debug("OkHttpInterceptorFactory", "[method: resetRequest] response: " + secondResp);
        } catch (Exception e) {
            AppLogger.error("OkHttpInterceptorFactory", "resetRequest Exception: " + secondRequest.url() + " " + e.getMessage());
            throw new IOException("this request has Error :" + e.getMessage());
        }

        return secondResp;
    }

    /**
     * 获取 Bearer Token
     *
     * @param request 请求
     * @return Bearer Token
     */
    public static String getBearerToken(Request request) {
        // For example, Bearer abc123 gives abc123; a missing header gives an empty string, so a
        // request sent without a token is retried with the stored one.
        String authorization = request.header("Authorization");
        if (!TextUtils.isEmpty(authorization)) {
            return authorization.replace("Bearer", "").trim();
        }
        return "";
    }

    /**
     * 记录请求
     *
     * @param request 请求
     */
    public static void logRequest(Request request) {
        // 日志中不输出认证信息
        Request redacted = request.newBuilder().removeHeader("Authorization").removeHeader("Cookie").build();
        String loggerContext = "[method: doIntercept] request: " + request
                + System.lineSeparator()
                + "request.headers:" + System.lineSeparator()
                + redacted.headers();

        // 在非生产环境下，输出详细信息
        if (!PackageUtils.isProduction()) {
            // The body bytes are read with peek and then clone, so the log text and the
            // replacement body each get their own copy of the bytes.
            Request forLog = request.newBuilder().build();
            Buffer buffer = new Buffer();
            RequestBody body = forLog.body();
            if (body != null) {
                try {
                    body.writeTo(buffer);
                    loggerContext += System.lineSeparator() + "request.body:" + buffer.peek().readByteString().utf8();
                    //request body can only read once,so need copy one time
                    RequestBody resetRequestBody = RequestBody.create(body.contentType(), buffer.clone().readByteArray());
                    // The body is swapped inside the same Request object that intercept sends
                    // next; any failure here is only logged.
                    replaceRequestBody(request, resetRequestBody);
                } catch (Exception e) {
                    AppLogger.debug("OkHttpInterceptorFactory", "request body output error:" + request);
                }
            }
        }

        AppLogger.debug("OkHttpInterceptorFactory", loggerContext);
    }

    /**
     * 替换请求体
     *
     * @param request 请求
     * @param body    请求体
     */
    public static void replaceRequestBody(Request request, RequestBody body) {
        try {
            // Request has no setter for its body, so the private body field is written through
            // reflection; if that fails, the request keeps its old body and only a debug line is
            // logged.
            Field field = Request.class.getDeclaredField("body");
            AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
                field.setAccessible(true);
                return null;
            });
            field.set(request, body);
        } catch (Exception e) {
            AppLogger.debug("OkHttpInterceptorFactory", "replace request body error:" + request);
        }
    }

    /**
     * 解析结果码
     *
     * @param responseBody 响应体
     * @return 结果码
     */
    public static String parseResultCode(String responseBody) {
        try {
            JSONObject jsonObj = new JSONObject(responseBody);
            // For example {"code":"123"} gives 123; a missing code gives an empty string, and text
            // that is not JSON is logged and also gives an empty string.
            return jsonObj.optString("code");
        } catch (JSONException e) {
            LogTool.error(e.getMessage());
        }
        return "";
    }

    /**
     * 获取 User-Agent
     *
     * @return User-Agent
     */
    public static String getUserAgent() {
        // For example, version 1.2.3 on API level 33 with model M1 gives KLT/1.2.3 (android;
        // android33; M1).
        return String.format("%s/%s (android; android%s; %s)", "KLT",
                PackageUtils.getVersionName(),
                String.valueOf(Build.VERSION.SDK_INT),
                Build.MODEL);
    }

    /**
     * 上报刷新统计
     *
     * @param success      是否成功
     * @param responseCode 响应码
     * @param beginTime    开始时间
     * @param refreshToken 刷新 Token
     * @param responseStr  响应字符串
     */
    public static void reportRefreshStat(boolean success, int responseCode, long beginTime,
                                         String refreshToken, String responseStr) {
        // SDK mode never reports; the event extras carry a masked refresh token and the server result code.
        if (AppConfig.isSdkMode()) {
            return;
        }

        // The stat runs from beginTime to now, so it spans the whole refresh call, including its
        // failure handling.
        Map<String, Object> basicValues = StringUtils.buildRefreshStat(success, responseCode, beginTime, System.currentTimeMillis());

        Map<String, Object> ext = new HashMap<>();
        ext.put("refreshToken", TextUtils.isEmpty(refreshToken) ? "" : "***");
        ext.put("response", TextUtils.isEmpty(responseStr) ? "" : parseResultCode(responseStr));

        BridgeHolder
                .getNavigator()
                .trackEvent("refreshToken", basicValues, ext);
    }
}
