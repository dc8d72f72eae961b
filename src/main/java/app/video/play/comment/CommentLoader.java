/*
 * Fetches one page of comments for a video, 15 per page in DESC order, and reports the outcome
 * through a single callback. loadComments builds the URL, enqueues a Retrofit call and keeps it in
 * call. The response is accepted only when the HTTP request succeeds with a body whose JSON code
 * is 200. Then data.commentsList is turned into beans with Gson and handed to onSuccess. Every
 * other outcome goes through notifyFailure, and with no callback set, results and failures are
 * dropped.
 */
package app.video.play.comment;

import app.http.client.RetrofitManager;
import com.huawei.android.klt.video.api.CommentApi;
import app.client.main.core.video.api.CommentUrls;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.video.home.bean.CommentListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentLoader {
    public Call<String> call;
    public CommentCallback callback;

    public CommentLoader() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call overwrites the call field, so only the most recent request is kept.
     */
    public void loadComments(final String videoId, final int pageIndex, final boolean isLoadMore) {
        String url = CommentUrls.buildCommentListUrl(videoId, "smallVideo", "DESC", pageIndex, 15);

        CommentApi api = RetrofitManager.getInstance().createService(CommentApi.class);
        call = api.getCommentList(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                notifyFailure();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String body = response.body();
                        LogTool.log(body);
                        JSONObject json = new JSONObject(body);
                        // optInt gives 0 when code is absent, so a missing code counts as failure.
                        if (json.optInt("code") == 200) {
                            // A missing data object or commentsList array throws JSONException,
                            // which the catch below turns into a failure.
                            JSONArray commentsArray = json.getJSONObject("data")
                                .getJSONArray("commentsList");
                            // The anonymous TypeToken subclass keeps the generic element type so
                            // Gson builds CommentListBean objects.
                            Type listType = new TypeToken<ArrayList<CommentListBean>>() {
                            }.getType();
                            List<CommentListBean> result = new Gson().fromJson(
                                commentsArray.toString(), listType);

                            if (callback != null) {
                                // isLoadMore is passed back exactly as it was given to
                                // loadComments.
                                callback.onSuccess(result, isLoadMore);
                            }
                        } else {
                            notifyFailure();
                        }
                    } catch (JSONException e) {
                        notifyFailure();
                    }
                } else {
                    notifyFailure();
                }
            }
        });
    }

    public final void notifyFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    public interface CommentCallback {
        void onSuccess(List<CommentListBean> comments, boolean isLoadMore);
        void onFailure();
    }
}
