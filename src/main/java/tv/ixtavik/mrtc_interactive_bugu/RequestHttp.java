/*
 * Sends HTTP requests with HttpURLConnection on a shared thread pool and hands the body text, or
 * an error, to the caller's callback through a main-looper handler. The three public helpers fix
 * the method and go through sendHttpRequest, which adds the query string or JSON body, the
 * Authorization header and the stored WTOKEN cookie. The cookie is static state: once setWToken
 * has run, every later request from any caller carries it.
 */
package tv.ixtavik.mrtc_interactive_bugu;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * HTTP helper of the interaction client. Requests run on a shared pool and both callbacks come on
 * the main thread. The token goes in the Authorization header; the WTOKEN cookie that the login
 * calls hand out (setWToken) goes with every later request.
 */
public class RequestHttp {
    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String DELETE = "DELETE";

    /**
     * Posts every callback to the main thread, whichever pool thread ran the request.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a thread per concurrent request and reuses idle ones, so requests can
     * finish out of order.
     */
    public static final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * Volatile because setWToken may run on the main thread while pool threads read it.
     */
    private static volatile String wToken;

    public interface HttpRequestCallback {
        void requestSuccess(String result);

        void requestFailed(Exception e);
    }

    /** The cookie, as "WTOKEN=value", sent from now on. */
    public static void setWToken(String token) {
        wToken = token;
    }

    public static String getWToken() {
        return wToken;
    }

    public static void getHttpRequest(String path, String token, HttpRequestCallback callback) {
        // The GET and DELETE helpers pass no params, so they send the path as given.
        sendHttpRequest(GET, path, null, callback, token);
    }

    public static void postHttpRequest(String path, JSONObject param, String token, HttpRequestCallback callback) {
        sendHttpRequest(POST, path, param, callback, token);
    }

    public static void deleteHttpRequest(String path, String token, HttpRequestCallback callback) {
        sendHttpRequest(DELETE, path, null, callback, token);
    }

    /** GET and DELETE carry the params in the query string; POST sends them as a JSON body. */
    public static void sendHttpRequest(final String type, final String reqURL, final JSONObject param,
                                       final HttpRequestCallback callback, final String token) {
        threadPool.execute(() -> {
            HttpURLConnection conn = null;
            try {
                String address = reqURL;
                // Example: GET "/p?z=1" with params {a: "1 2"} becomes "/p?z=1&a=1+2", since
                // URLEncoder turns spaces into +; keys follow the order keys() returns.
                if (!POST.equals(type) && param != null && param.length() > 0) {
                    StringBuilder query = new StringBuilder();
                    Iterator<String> keys = param.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        query.append(query.length() == 0 ? "" : "&")
                                .append(java.net.URLEncoder.encode(key, "UTF-8")).append('=')
                                .append(java.net.URLEncoder.encode(param.optString(key), "UTF-8"));
                    }
                    address += (address.contains("?") ? "&" : "?") + query;
                }
                conn = (HttpURLConnection) new URL(address).openConnection();
                conn.setRequestMethod(type);
                // No connection within 5 s, or no data within 10 s of reading, ends in a timeout
                // exception delivered to requestFailed.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                if (!TextUtils.isEmpty(token)) {
                    conn.setRequestProperty("Authorization", token);
                }
                // The value is sent as the whole Cookie header, so it must already be in
                // "WTOKEN=value" form.
                String cookie = wToken;
                if (!TextUtils.isEmpty(cookie)) {
                    conn.setRequestProperty("Cookie", cookie);
                }
                if (POST.equals(type)) {
                    // A null param still sends "{}", so the server always gets a JSON body;
                    // fixed-length mode sets Content-Length from the byte count.
                    byte[] body = (param == null ? "{}" : param.toString()).getBytes(StandardCharsets.UTF_8);
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setDoOutput(true);
                    conn.setFixedLengthStreamingMode(body.length);
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(body);
                    }
                }
                int code = conn.getResponseCode();
                // Only 2xx counts as success; other codes become an IOException such as "HTTP 404
                // Not Found", and the error body is not read.
                if (code >= 200 && code < 300) {
                    final String result = getStringFromInputStream(conn.getInputStream());
                    handler.post(() -> callback.requestSuccess(result));
                } else {
                    final Exception error = new IOException("HTTP " + code + " " + conn.getResponseMessage());
                    handler.post(() -> callback.requestFailed(error));
                }
            } catch (Exception e) {
                // Any failure, a bad URL or an I/O error alike, reaches the callback on the main
                // thread; finally still disconnects the connection.
                handler.post(() -> callback.requestFailed(e));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    public static String getStringFromInputStream(InputStream in) throws IOException {
        // Closes the stream when done and decodes the whole body as UTF-8 only at the end, so a
        // multi-byte character split across 1024-byte reads still comes out whole.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
