/*
 * Sends JSON HTTP requests with HttpURLConnection and returns the results as strings. Both senders
 * follow the same path: open the connection, set the method and 5-second timeouts, add headers,
 * and write a UTF-8 JSON body for POST only. They then treat status 200 as success and read the
 * body with getStringFromInputStream. sendHttpRequest takes a single token for the Authorization
 * header, while sendHttpRequestNew takes a header map and reports status codes. The get, post and
 * delete helpers only choose the method and forward.
 */
package tv.ixtavik.mdwhiteboard.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Minimal HttpURLConnection helper: requests run on a shared cached pool, and results are
 * posted to the main thread.
 */
public class RequestHttp {


    /**
     * The senders compare the type with equals, so only this exact POST string enables the JSON
     * body.
     */
    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String DELETE = "DELETE";
    /**
     * Static, so all requests share one main-thread queue, and their callbacks run in the order
     * they were posted.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a thread when none is idle and reuses idle ones, so concurrent requests
     * do not wait for each other.
     */
    public static final ExecutorService threadPool =
            Executors.newCachedThreadPool();


    /**
     * The callback receives either the body of a 200 response or an exception; for a non-200
     * status the exception message is the HTTP reason phrase.
     */
    public interface HttpRequestCallback {
        void requestSuccess(String result);
        void requestFailed(Exception e);
    }

    /**
     * Like HttpRequestCallback, but requestFailed also receives the HTTP status, or -1 when an
     * exception was thrown.
     */
    public interface HttpRequestCallbackNew {
        void requestSuccess(String result);
        void requestFailed(int code,Exception e);
    }

    /**
     * A null or empty token sends no Authorization header; otherwise the raw token string is the
     * header value.
     */
    public static void sendHttpRequest(final String type,
                                        final String reqURL, final JSONObject param,
                                        final HttpRequestCallback callback, String token) {

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(reqURL);
                    // The scheme check ignores case, and both branches yield an HttpURLConnection;
                    // the HTTPS cast only applies to https URLs.
                    if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                        conn = (HttpsURLConnection) url.openConnection();
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    conn.setRequestMethod(type);
                    // Connect and read timeouts are both set.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    if (!TextUtils.isEmpty(token)) {
                        conn.setRequestProperty("Authorization", token);
                    }
                    if(type.equals(POST)) {
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        // Length is the UTF-8 byte count of the JSON string. param must be
                        // non-null for POST, since toString is called before the null check below.
                        conn.setRequestProperty("Content-Length", String.valueOf(param.toString().getBytes("UTF-8").length));
                    }

                    if (type.equals(POST) && param != null) {
                        OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                        os.write(param.toString());
                        os.flush();
                        os.close();
                    }
                    // getResponseCode sends the request if the body write has not already done so,
                    // and it blocks up to the timeouts.
                    int code = conn.getResponseCode();
                    // Only 200 counts as success; 201 or 204, for example, go to requestFailed
                    // with the reason phrase.
                    if (code == HttpURLConnection.HTTP_OK) {
                        // The body is read here on the worker because the finally block
                        // disconnects before the posted callback runs.
                        final String result = getStringFromInputStream(conn.getInputStream());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.requestSuccess(result);
                            }
                        });

                    } else {
                        // This failure callback is posted through the handler like the others.
                        final String msg = conn.getResponseMessage();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.requestFailed(new Exception(msg));
                            }
                        });
                    }
                } catch (MalformedURLException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(e);
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(e);
                        }
                    });
                } catch (ArrayIndexOutOfBoundsException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(e);
                        }
                    });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(e);
                        }
                    });
                } finally {
                    // Runs on the worker whatever the outcome, after the callback has been posted
                    // but usually before it runs.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Takes a header map instead of a token and passes status codes to requestFailed; otherwise
     * its steps match sendHttpRequest.
     */
    public static void sendHttpRequestNew(final String type,
                                           final String reqURL, final JSONObject param,
                                           final HttpRequestCallbackNew callback, Map<String, String> header) {

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(reqURL);
                    if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                        conn = (HttpsURLConnection) url.openConnection();
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    conn.setRequestMethod(type);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Headers are applied in map order. For POST, the Content-Type set afterwards
                    // replaces any caller value for that key, because setRequestProperty
                    // overwrites.
                    if(header != null && header.size() > 0){
                        for (String key: header.keySet()) {
                            String value = header.get(key);
                            conn.setRequestProperty(key, value);
                        }
                    }
                    if(type.equals(POST)) {
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Length", String.valueOf(param.toString().getBytes("UTF-8").length));
                    }

                    if (type.equals(POST) && param != null) {
                        OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                        os.write(param.toString());
                        os.flush();
                        os.close();
                    }
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        final String result = getStringFromInputStream(conn.getInputStream());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.requestSuccess(result);
                            }
                        });

                    } else {
                        // Reports the real status code; exceptions below report -1 instead. Like
                        // the token variant, this call is posted to the main thread.
                        final String msg = conn.getResponseMessage();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.requestFailed(code,new Exception(msg));
                            }
                        });
                    }
                } catch (MalformedURLException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(-1,e);
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(-1,e);
                        }
                    });
                } catch (ArrayIndexOutOfBoundsException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(-1,e);
                        }
                    });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(-1,e);
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * No param, so no body; the request carries only the URL and the token.
     */
    public static void getHttpRequest(String path, String token,
                               final HttpRequestCallback callback) {
        sendHttpRequest(GET, path, null, callback, token);
    }

    /**
     * param is passed on, but only POST writes a body, so for GET it is not sent and the URL is
     * used as given.
     */
    public static void getHttpRequest(String path, JSONObject param, String token,
            final HttpRequestCallback callback) {
        sendHttpRequest(GET, path, param, callback, token);
    }

    /**
     * As with the token variant, param is not sent for GET; only the header map is applied.
     */
    public static void getHttpRequestNew(String path, JSONObject param, Map<String, String> header,
                                      final HttpRequestCallbackNew callback) {
        sendHttpRequestNew(GET, path, param, callback, header);
    }

    public static void postHttpRequest(String path, JSONObject param, String token,
            final HttpRequestCallback callback) {
        sendHttpRequest(POST, path, param, callback, token);
    }

    public static void postHttpRequestNew(String path, JSONObject param, Map<String, String> header,
                                       final HttpRequestCallbackNew callback) {
        sendHttpRequestNew(POST, path, param, callback, header);
    }

    /**
     * DELETE sends no body and reports through the token variant's callback.
     */
    public static void deleteHttpRequest(String path, String token,
            final HttpRequestCallback callback) {
        sendHttpRequest(DELETE, path, null, callback, token);
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, closes the input and decodes with the
     * platform default charset; an empty stream gives an empty string.
     */
    public static String getStringFromInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        in.close();
        String result = baos.toString();
        baos.close();
        return result;
    }
}
