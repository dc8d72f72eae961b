package app.common.shared.lib.utility.tools.url;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.http.client.RetrofitManager;
import app.http.common.AppConfig;

import com.huawei.android.klt.core.log.LogTool;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Finds the address of the report (complaint) pages. The server's configuration names it; when
 * the server does not answer, the pages under the site's own H5 address are used. The address,
 * without a trailing slash, is handed to the callback on the main thread.
 */
public final class UrlResolver {
    private static final String TAG = "UrlResolver";

    /** Receives the resolved address. */
    public interface Callback {
        void onResolved(String url);
    }

    interface ConfigApi {
        @GET("api/portal/v1/config/complaint-url")
        Call<String> getComplaintUrl();
    }

    private UrlResolver() {
    }

    /** The address used when the server names none: the report pages of the site's H5 host. */
    public static String defaultUrl() {
        return trim(AppConfig.getH5DomainUrl() + "/h5/complaint");
    }

    public static void resolve(Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        RetrofitManager.getInstance().createService(ConfigApi.class).getComplaintUrl()
                .enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        String url = null;
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                url = new JSONObject(response.body()).optString("data", null);
                            } catch (Exception e) {
                                LogTool.i(TAG, "complaint address not understood: " + e.getMessage());
                            }
                        }
                        String resolved = TextUtils.isEmpty(url) ? defaultUrl() : trim(url);
                        main.post(() -> callback.onResolved(resolved));
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        LogTool.i(TAG, "complaint address failed: " + t.getMessage());
                        main.post(() -> callback.onResolved(defaultUrl()));
                    }
                });
    }

    private static String trim(String url) {
        String result = url;
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
