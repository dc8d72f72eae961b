package app.http.common;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.CookieManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Helpers of the request interceptor: reading the result code that the server puts in error
 * bodies, telling login and authorisation failures apart, the host rewrite and the web cookie.
 * Bodies are read with peekBody, so the response stays readable for the caller.
 */
public final class HttpUtils {
    private static final String TAG = "HttpUtils";

    /**
     * Most bytes read from a body for error parsing and logging.
     */
    private static final long PEEK_LIMIT = 1024L * 1024L;

    private static final int LOG_LIMIT = 4000;

    private HttpUtils() {
    }

    public static Charset getCharset(ResponseBody body) {
        MediaType contentType = body == null ? null : body.contentType();
        if (contentType == null) {
            return StandardCharsets.UTF_8;
        }
        Charset charset = contentType.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }

    public static void logBody(Charset charset, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        String text = new String(bytes, charset == null ? StandardCharsets.UTF_8 : charset);
        if (text.length() > LOG_LIMIT) {
            text = text.substring(0, LOG_LIMIT) + "...";
        }
        Log.d(TAG, "response.body:" + text);
    }

    /**
     * Result code and message of a reply, taken from the JSON body ("code", "resultCode" or
     * "errorCode"; "message", "msg", "details" or "error_description"). Returns null when the
     * body is empty or not a JSON object.
     */
    public static Pair<String, String> parseErrorCode(int responseCode, Response response) {
        JSONObject json = peekJson(response);
        if (json == null) {
            return null;
        }
        String code = firstString(json, "code", "resultCode", "errorCode");
        String message = firstString(json, "message", "msg", "details", "error_description");
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(message)) {
            return null;
        }
        return new Pair<>(code, message);
    }

    /**
     * The business code of the reply body ("code"), or "" when there is none.
     */
    public static String getBusinessCode(Response response) {
        JSONObject json = peekJson(response);
        if (json == null) {
            return "";
        }
        return firstString(json, "code", "resultCode");
    }

    /**
     * A login-type limit: the server names the login type of the school in the
     * "tenant-login-type" header when the current way of logging in is not allowed there.
     */
    public static boolean isLoginExpired(Response response) {
        return response != null && !TextUtils.isEmpty(response.header("tenant-login-type"));
    }

    /**
     * The access token was refused.
     */
    public static boolean isAuthFailure(int responseCode, Response response) {
        return responseCode == 401;
    }

    /**
     * Requests aimed at one of the app's own hosts follow the host of the current base address.
     */
    public static boolean isHostReplaceNeeded(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return AppConfig.isMyDomain(host) && !TextUtils.isEmpty(getCurrentHost());
    }

    public static String getCurrentHost() {
        HttpUrl url = HttpUrl.parse(AppConfig.getBaseUrl());
        return url == null ? "" : url.host();
    }

    /**
     * The cookies that the web pages of the app's own site hold, sent along with API requests.
     */
    public static String getCookie() {
        try {
            return CookieManager.getInstance().getCookie(AppConfig.getBaseUrl());
        } catch (Throwable e) {
            // WebView may be missing or not yet loadable; requests then go without cookies.
            Log.w(TAG, "getCookie: " + e.getMessage());
            return "";
        }
    }

    private static JSONObject peekJson(Response response) {
        if (response == null || response.body() == null) {
            return null;
        }
        try {
            String text = response.peekBody(PEEK_LIMIT).string().trim();
            if (!text.startsWith("{")) {
                return null;
            }
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String firstString(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key) && !json.isNull(key)) {
                String value = json.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }
}
