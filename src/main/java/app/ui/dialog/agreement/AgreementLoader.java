package app.ui.dialog.agreement;

import android.text.TextUtils;

import app.core.log.AppLogger;
import app.http.client.HttpClientFactory;
import app.http.common.AppConfig;

import io.reactivex.schedulers.Schedulers;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an agreement's text (HTML) from its address on an I/O thread and hands it to the
 * callback on that thread. An address without a scheme is taken relative to the server root.
 * A failed fetch is logged and the callback is not called.
 */
public final class AgreementLoader {
    private static final String TAG = "AgreementLoader";

    public interface Callback {
        void onLoaded(String content);
    }

    private AgreementLoader() {
    }

    public static void load(String url, Callback callback) {
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        final String fullUrl = url.startsWith("http://") || url.startsWith("https://")
                ? url : AppConfig.getBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
        Schedulers.io().scheduleDirect(() -> {
            Request request = new Request.Builder().url(fullUrl).get().build();
            try (Response response = HttpClientFactory.getDefaultClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    AppLogger.error(TAG, "agreement not loaded: HTTP " + response.code());
                    return;
                }
                callback.onLoaded(body.string());
            } catch (Exception e) {
                AppLogger.error(TAG, "agreement not loaded: " + e.getMessage());
            }
        });
    }
}
