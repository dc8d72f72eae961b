package app.center.utils;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class StringUtils {

    /**
     * Turns null into "". Any other string is returned unchanged.
     */
    public static String nullToEmpty(String s) {
        return (s == null) ? "" : (s);
    }

    private static final String UTF_8 = "UTF-8";

    /** Scheme and host put in front of a bare query string so that Uri can read it. */
    private static final String LOCAL_URI_PREFIX = "klt://local";

    private static final Pattern EMAIL = Pattern.compile(
        "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern PHONE = Pattern.compile("^(\\+?\\d{1,4}[- ]?)?\\d{5,15}$");

    private static final Pattern NAME = Pattern.compile("^[\\p{L}\\p{M}\\p{N} ·._\\-]+$");

    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9_.@\\-]{0,63}$");

    private static final Pattern EMPLOYEE_ACCOUNT = Pattern.compile("^[A-Za-z]{0,3}\\d{5,12}$");

    private static final Pattern ID = Pattern.compile("^[A-Za-z0-9_\\-]{1,64}$");

    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    private static final Pattern CONTROL_CHARS = Pattern.compile("[\\p{Cntrl}&&[^\\n\\t]]");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    /** Null becomes "", and surrounding white space is removed. */
    public static String safeText(String s) {
        return s == null ? "" : s.trim();
    }

    /** Cuts s to at most max characters, marking a cut with "...". */
    public static String truncate(String s, int max) {
        if (s == null) {
            return "";
        }
        if (max <= 0 || s.length() <= max) {
            return s;
        }
        return s.substring(0, max) + "...";
    }

    /** Drops control characters (line breaks and tabs stay) and trims the text. */
    public static String sanitize(String s) {
        if (s == null) {
            return "";
        }
        return CONTROL_CHARS.matcher(s).replaceAll("").trim();
    }

    public static boolean isNumeric(String s) {
        return !isEmpty(s) && DIGITS.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return !isEmpty(s) && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isValidEmail(String s) {
        return isEmail(s);
    }

    public static boolean isValidMobile(String s) {
        return !isEmpty(s) && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isPhoneNumber(String s) {
        if (isEmpty(s)) {
            return false;
        }
        String phone = s.trim();
        return MOBILE.matcher(phone).matches() || PHONE.matcher(phone).matches();
    }

    /** Letters of any script, digits, spaces and · . _ - only. */
    public static boolean isValidName(String s) {
        return !isBlank(s) && NAME.matcher(s.trim()).matches();
    }

    public static boolean isValidAccount(String s) {
        return !isEmpty(s) && ACCOUNT.matcher(s.trim()).matches();
    }

    public static boolean isValidEmployeeAccount(String s) {
        return !isEmpty(s) && EMPLOYEE_ACCOUNT.matcher(s.trim()).matches();
    }

    public static boolean isValidId(String s) {
        return !isEmpty(s) && ID.matcher(s).matches();
    }

    /** True for a well-formed http or https URL. */
    public static boolean isValid(String url) {
        return !isEmpty(url) && HttpUrl.parse(url) != null;
    }

    public static boolean isUrl(String s) {
        if (isBlank(s)) {
            return false;
        }
        String url = s.trim();
        if (HttpUrl.parse(url) != null) {
            return true;
        }
        return !url.contains("://") && !url.contains(" ") && HttpUrl.parse("https://" + url) != null
            && url.contains(".");
    }

    public static boolean isVideoPath(String path) {
        if (isEmpty(path)) {
            return false;
        }
        String mime = URLConnection.guessContentTypeFromName(path.toLowerCase(Locale.ROOT));
        if (mime != null) {
            return mime.startsWith("video/");
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".3gp")
            || lower.endsWith(".mkv") || lower.endsWith(".webm") || lower.endsWith(".m4v")
            || lower.endsWith(".avi") || lower.endsWith(".flv") || lower.endsWith(".ts");
    }

    public static boolean fileExists(String path) {
        return !isEmpty(path) && new File(toFilePath(path)).exists();
    }

    /** A "file://" URI becomes a plain path; anything else is returned unchanged. */
    public static String toFilePath(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith("file://")) {
            String p = Uri.parse(path).getPath();
            return p == null ? path.substring("file://".length()) : p;
        }
        return path;
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, UTF_8);
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String decode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public static String encodeUrl(String s) {
        return encode(s);
    }

    public static String urlEncode(String s) {
        return encode(s);
    }

    public static String encodeValue(String s) {
        return encode(s);
    }

    public static String decodeUrl(String s) {
        return decode(s);
    }

    public static String decodeParam(String s) {
        return decode(s);
    }

    /** Adds "https://" when the address has no scheme ("//host" gets "https:"). */
    public static String ensureScheme(String url) {
        if (isBlank(url)) {
            return "";
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return "https:" + u;
        }
        if (!u.contains("://")) {
            return "https://" + u;
        }
        return u;
    }

    /** Trims the address, gives it a scheme and escapes the spaces in it. */
    public static String formatUrl(String url) {
        if (isBlank(url)) {
            return "";
        }
        String u = url.trim();
        if (u.startsWith("//") || (!u.contains("://") && !u.startsWith("/")
            && !u.startsWith("javascript:") && !u.startsWith("about:"))) {
            u = ensureScheme(u);
        }
        return u.replace(" ", "%20");
    }

    public static String normalizeUrl(String url) {
        return formatUrl(url);
    }

    /** A route that arrives URL-encoded as a whole ("ui%3A%2F%2F...") is decoded once. */
    public static String normalizeUri(String uri) {
        if (uri == null) {
            return "";
        }
        String u = uri.trim();
        if (!u.contains("://") && u.contains("%3A%2F%2F")) {
            u = decode(u);
        }
        return u;
    }

    public static Uri parseUri(String uri) {
        return Uri.parse(normalizeUri(uri));
    }

    public static String getUriPath(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return "";
        }
        return uri.getPath();
    }

    /** A bare query string ("a=1&b=2" or "?a=1") gets a scheme and host so that Uri can read it. */
    public static String toUriString(String uri) {
        if (uri == null) {
            return LOCAL_URI_PREFIX;
        }
        String trimmed = uri.trim();
        if (trimmed.contains("://")) {
            return trimmed;
        }
        if (trimmed.startsWith("?")) {
            return LOCAL_URI_PREFIX + trimmed;
        }
        if (trimmed.startsWith("/")) {
            return LOCAL_URI_PREFIX + trimmed;
        }
        return LOCAL_URI_PREFIX + "?" + trimmed;
    }

    /** The "url" query parameter of a link when it has one, otherwise the link itself. */
    public static String extractUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        try {
            String inner = Uri.parse(url).getQueryParameter("url");
            if (!isEmpty(inner)) {
                return inner;
            }
        } catch (Exception e) {
            return url;
        }
        return url;
    }

    /**
     * Reads key from source, which is either a JSON object or a URI / query string. In a URI the
     * key is looked up among the query parameters first and then in the JSON of its "extra"
     * parameter. Returns "" when the key is absent.
     */
    public static String getParam(String source, String key) {
        if (isBlank(source) || isEmpty(key)) {
            return "";
        }
        String s = source.trim();
        if (s.startsWith("{")) {
            try {
                return optString(new JSONObject(s), key);
            } catch (Exception e) {
                return "";
            }
        }
        try {
            Uri uri = Uri.parse(toUriString(s));
            String value = uri.getQueryParameter(key);
            if (value != null) {
                return value;
            }
            String extra = uri.getQueryParameter("extra");
            if (!isBlank(extra) && extra.trim().startsWith("{")) {
                return optString(new JSONObject(extra.trim()), key);
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static String getValue(String source, String key) {
        return getParam(source, key);
    }

    /** The value of key as a string; a missing key or a JSON null gives "". */
    public static String optString(JSONObject object, String key) {
        if (object == null || key == null || !object.has(key) || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /** The fields of a JSON object as strings; anything that is not a JSON object gives an empty map. */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (isBlank(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (object.isNull(key)) {
                    continue;
                }
                Object value = object.opt(key);
                if (value instanceof JSONObject || value instanceof JSONArray) {
                    map.put(key, value.toString());
                } else {
                    map.put(key, String.valueOf(value));
                }
            }
        } catch (Exception e) {
            map.clear();
        }
        return map;
    }

    /**
     * The address a request takes through the proxy: the proxy type, when given, travels as the
     * "proxyType" query parameter of the original address.
     */
    public static String getProxyUrl(String url, String proxyType) {
        if (url == null) {
            return "";
        }
        if (isEmpty(proxyType)) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return url + (url.contains("?") ? "&" : "?") + "proxyType=" + encode(proxyType);
        }
        return httpUrl.newBuilder().setQueryParameter("proxyType", proxyType).build().toString();
    }

    /** Basic values of a token-refresh report. */
    public static Map<String, Object> buildRefreshStat(boolean success, int responseCode, long beginTime,
                                                       long endTime) {
        Map<String, Object> values = new HashMap<>();
        values.put("result", success ? "success" : "fail");
        values.put("success", success);
        values.put("responseCode", responseCode);
        values.put("beginTime", beginTime);
        values.put("endTime", endTime);
        values.put("duration", Math.max(0L, endTime - beginTime));
        return values;
    }
}
