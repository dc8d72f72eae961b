/*
 * Sends a short video's share-menu actions to SmallVideoApi and turns each reply into a LiveData
 * value that the dialog observes. Delete, pin and unpin answer with an ActionResult that carries
 * the video id, so the observer knows which item to change. A share count is answered on
 * shareLiveData only when it worked. The manager question is handed to VideoRoleHelper, not to a
 * LiveData here. Every call runs asynchronously through Retrofit's enqueue, and every result is
 * delivered by postValue.
 */
package com.huawei.android.klt.video.home;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.video.api.SmallVideoApi;
import com.huawei.android.klt.video.api.VideoResponses;
import com.huawei.android.klt.video.home.helper.VideoRoleHelper;
import com.huawei.android.klt.video.http.dto.ShareDataDto;

import app.http.client.RetrofitManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The actions of a short video's share menu: delete, pin or unpin, count a share, and find out
 * whether the user may delete other people's videos (answered as the VIDEO_IS_MANAGER event).
 */
public class ShareDialogViewModel extends BaseViewModel {
    private static final String TAG = "ShareDialogViewModel";

    /** The outcome of an action: value 1 when it worked. */
    public static class ActionResult {
        /**
         * Left at 0 on every failure path, because an int field starts at 0 and only a success
         * sets 1.
         */
        public int value;
        public String videoId;
        public boolean top;
        public String msg;

        public int getValue() {
            return value;
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isTop() {
            return top;
        }

        public String getMsg() {
            return msg;
        }
    }

    public KltLiveData<ActionResult> deleteLiveData = new KltLiveData<>();
    public KltLiveData<ActionResult> topLiveData = new KltLiveData<>();
    /** 1 when a share was counted. */
    public KltLiveData<Integer> shareLiveData = new KltLiveData<>();

    /**
     * A service is asked for from RetrofitManager on each call rather than held in a field.
     */
    private SmallVideoApi api() {
        return RetrofitManager.getInstance().createService(SmallVideoApi.class);
    }

    public void deleteVideos(List<String> ids) {
        JsonObject body = new JsonObject();
        JsonArray array = new JsonArray();
        // For ids ["a","b"] the body becomes {"ids":["a","b"]}.
        for (String id : ids) {
            array.add(id);
        }
        body.add("ids", array);
        // Only the first id goes back in the result, so a bulk delete is reported under its first
        // video; an empty list gives a null id.
        String videoId = ids.isEmpty() ? null : ids.get(0);
        api().deleteVideos(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ActionResult result = new ActionResult();
                result.videoId = videoId;
                // Counts as done only when the HTTP status is a success and
                // VideoResponses.isSuccess accepts the parsed body; anything else gives 0.
                result.value = response.isSuccessful() && VideoResponses.isSuccess(VideoResponses.parse(response.body()))
                    ? 1 : 0;
                deleteLiveData.postValue(result);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ActionResult result = new ActionResult();
                // value and msg stay at their defaults, 0 and null, so the observer sees a failed
                // delete for this video.
                result.videoId = videoId;
                deleteLiveData.postValue(result);
            }
        });
    }

    public void setTop(String videoId) {
        changeTop(videoId, true);
    }

    public void cancelTop(String videoId) {
        changeTop(videoId, false);
    }

    private void changeTop(String videoId, boolean top) {
        JsonObject body = new JsonObject();
        body.addProperty("id", videoId);
        // The server takes the pin flag as 1 or 0, not as a JSON boolean.
        body.addProperty("isTop", top ? 1 : 0);
        api().setTop(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply is treated as having no body, so postTop gets null and falls
                // back to a local text.
                JsonObject reply = response.isSuccessful() ? VideoResponses.parse(response.body()) : null;
                postTop(videoId, top, VideoResponses.isSuccess(reply), reply);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                postTop(videoId, top, false, null);
            }
        });
    }

    private void postTop(String videoId, boolean top, boolean success, JsonObject reply) {
        ActionResult result = new ActionResult();
        result.videoId = videoId;
        result.top = top;
        result.value = success ? 1 : 0;
        // The server's message is used when the field is present and not JSON null; otherwise the
        // empty string selects a local text below.
        String message = reply != null && reply.has("message") && !reply.get("message").isJsonNull()
            ? reply.get("message").getAsString() : "";
        if (message.isEmpty()) {
            int text;
            // Example: a failed pin and a failed unpin both show video_share_top_fail, while a
            // successful unpin shows video_share_top_cancel_success.
            if (success) {
                text = top ? com.huawei.android.klt.R.string.video_share_top_success
                    : com.huawei.android.klt.R.string.video_share_top_cancel_success;
            } else {
                text = com.huawei.android.klt.R.string.video_share_top_fail;
            }
            message = getApplication().getString(text);
        }
        result.msg = message;
        topLiveData.postValue(result);
    }

    /** Counts a share of the video. */
    public void reportShare(ShareDataDto share) {
        api().reportShare(share).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && VideoResponses.isSuccess(VideoResponses.parse(response.body()))) {
                    // A failed count posts nothing, so observers only ever receive 1.
                    shareLiveData.postValue(1);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "share report: " + t.getMessage());
            }
        });
    }

    /** Asks whether the user manages the school's videos; a yes posts VIDEO_IS_MANAGER. */
    public void checkManagerPermission() {
        api().isManager().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Boolean manager = response.isSuccessful() ? VideoResponses.dataAs(response.body(), Boolean.class) : null;
                // The answer is passed as the text "true" or "false"; a non-2xx or unreadable
                // reply becomes "false", while a network failure passes nothing at all.
                new VideoRoleHelper().isManager(String.valueOf(Boolean.TRUE.equals(manager)));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "manager check: " + t.getMessage());
            }
        });
    }
}
