/*
 * Serves the JavaScript "fetch" call by reading url, method, params and headers from the callback
 * bean. buildRequest resolves the url against the app base directory and picks a FetchApi method.
 * handle then reports the outcome with a code, message and body. A GET whose url contains
 * responseSerializerType=http takes a separate path: it is enqueued at once with
 * InputStreamCallback and buildRequest returns null. InputStreamCallback reads the body as bytes
 * on a background executor, and handle sends nothing more for that request.
 */
package web.fetch;

import android.text.TextUtils;

import app.http.common.AppConfig;
import app.http.client.RetrofitManager;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.center.utils.StringUtils;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.Nullable;

public class FetchBridge extends AbstractJsApi {
    public FetchBridge(JsBridgeHost host) {
        super(host);
    }

    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http")) {
            return url;
        }

        if (url.startsWith("/")) {
            url = url.substring(1);
        }

        String baseDir = AppConfig.getBaseDir();
        if (baseDir.endsWith(File.separator)) {
            url = baseDir + url;
        } else {
            url = baseDir + File.separator + url;
        }
        return url;
    }


    /**
     * Matches the method string without regard to case, sending POST, PUT or DELETE with params as
     * the raw body. Any other value, including a missing one, becomes a GET with params turned
     * into a query map. A null return means the stream request was already enqueued here, not that
     * nothing was sent.
     */
    @Nullable
    public static Call<String> buildRequest(KltJsCallbackBean bean) {
        String url = bean.paramJson.optString("url", "");
        String type = bean.paramJson.optString("method");
        String data = bean.paramJson.optString("params");
        String headers = bean.paramJson.optString("headers");

        url = resolveUrl(url);

        // Only GET honours the stream marker; a POST to the same url takes the string path.
        if (url.contains("responseSerializerType=http") && "GET".equalsIgnoreCase(type)) {
            RetrofitManager.getInstance().createService(FetchApi.class).getStream(url, StringUtils.toMap(data), StringUtils.toMap(headers)).enqueue(new InputStreamCallback(bean));
            return null;
        }
        Call<String> call;
        if ("POST".equalsIgnoreCase(type)) {
            call = RetrofitManager.getInstance().createService(FetchApi.class).postJson(url, data, StringUtils.toMap(headers));
        } else if ("PUT".equalsIgnoreCase(type)) {
            call = RetrofitManager.getInstance().createService(FetchApi.class).putJson(url, data, StringUtils.toMap(headers));
        } else if ("DELETE".equalsIgnoreCase(type)) {
            call = RetrofitManager.getInstance().createService(FetchApi.class).delete(url, data, StringUtils.toMap(headers));
        } else {
            call = RetrofitManager.getInstance().createService(FetchApi.class).get(url, StringUtils.toMap(data), StringUtils.toMap(headers));
        }
        return call;
    }

    @Override
    public String[] getApiNames() {
        return new String[]{"fetch"};
    }

    @Override
    public void handle(String api, KltJsCallbackBean bean) {
        if (!"fetch".equals(api)) {
            return;
        }
        final Call<String> call = buildRequest(bean);
        // The stream path already owns the JavaScript callback, so handle must not answer again.
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // A transport failure reports code "-1" with "{}" as the body. An HTTP error
                // status reports the status code and message with a null body.
                sendResult(bean, "-1", "failed", "{}");
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    sendResult(bean, String.valueOf(response.code()), response.message(), null);
                    return;
                }
                sendResult(bean, "0", "success", response.body());
            }
        });
    }

    public static class InputStreamCallback implements Callback<InputStream> {

        /**
         * The bean that the result is delivered to once the stream has been read or has failed.
         */
        public final KltJsCallbackBean callbackBean;

        public InputStreamCallback(KltJsCallbackBean callbackBean) {
            this.callbackBean = callbackBean;
        }

        @Override
        public void onFailure(Call<InputStream> call, Throwable throwable) {
            JsCallbacks.invokeCallback(callbackBean, "-1", "failed", "");
        }

        @Override
        public void onResponse(Call<InputStream> call, Response<InputStream> response) {

            // The stream is drained and the result delivered on the background executor, off the
            // thread that Retrofit calls onResponse on.
            BackgroundExecutor.getInstance().execute(() -> {
                if (!response.isSuccessful()) {
                    JsCallbacks.invokeErrorCallback(callbackBean, String.valueOf(response.code()), response.message(), null);
                    return;
                }
                String result = "";
                InputStream inputStream = response.body();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies the body in 1 KB chunks until read returns -1. A null body throws
                    // here and is reported as "failed".
                    while ((len = inputStream.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    byte[] bytes = os.toByteArray();
                    result = StringUtils.bytesToString(bytes);
                } catch (Exception e) {
                    // a failed read is reported as a failure
                    JsCallbacks.invokeCallback(callbackBean, "-1", "failed", "");
                    return;
                } finally {
                    // Runs both after the catch's return and after a successful read. Close errors
                    // are only logged, and if inputStream.close throws, os.close is skipped.
                    try {
                        inputStream.close();
                        os.close();
                    } catch (Exception e) {
                        LogTool.i("InputStreamCallback", "error" + e.getMessage());
                    }
                }
                // Reached only when the read succeeded, so code "0" carries the decoded text.
                JsCallbacks.invokeCallback(callbackBean, "0", "success", result);
            });
        }
    }
}
