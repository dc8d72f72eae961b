/*
 * Requests a short link from the backend and gives the caller either the shortened URL or the
 * original one. The navigator's useDomainShortLink() picks the endpoint: the domain-aware one, or
 * the permanent one, which ignores domain. The request is enqueued, so the result arrives
 * asynchronously through the callback.
 */
package c.g.a.b.t1.x0.shortlink;

import app.http.client.RetrofitManager;
import app.route.school.BridgeHolder;

import com.huawei.android.klt.core.log.LogTool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class ShortLinkHelper {
    /**
     * 为给定基础的初始共享链接创建短链接。
     *
     * @param url      实际的分享链接。
     * @param domain   请求短链接时传递的域名参数。
     * @param callback 要调用的回调，以便为共享生成短链接
     */
    public static void shortenLink(String url, String domain, final ShortLinkCallback callback) {
        // Without a callback, the request is never sent.
        if (callback == null) {
            // Caller won't be able to handle the resulting shortened link.
            return;
        }
        Call<String> call = BridgeHolder
                .getNavigator().useDomainShortLink() ? RetrofitManager
                .getInstance()
                .createService(ShortLinkApi.class)
                .createShortLink(url, domain) : RetrofitManager
                .getInstance()
                .createService(ShortLinkApi.class)
                .createPermanentShortLink(url);

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.error("LinksHelper", t);
                callback.onResult(url);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The body is parsed as JSON and accepted only when its code field is 200. A
                    // body like {"code":500} or a non-2xx HTTP status falls through to the
                    // original url. A missing data object throws inside the try, which is logged
                    // and also falls back to the original url.
                    if (response.isSuccessful()) {
                        JSONObject responseCell = new JSONObject(response.body());
                        if (responseCell.optInt("code") == 200) {
                            JSONObject data = responseCell.optJSONObject("data");
                            //Received shortened URL successfully
                            callback.onResult(data.optString("url"));
                            return;
                        }
                    }
                } catch (Exception e) {
                    LogTool.error("LinksHelper", e);
                }
                // Else return the initial link.
                callback.onResult(url);
            }
        });
    }
}
