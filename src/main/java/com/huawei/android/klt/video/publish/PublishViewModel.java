/*
 * Drives publishing through Retrofit calls whose String bodies VideoResponses turns into a code
 * and a data element, and reports each outcome through LiveData fields and event-bus posts.
 * uploadVideo and uploadImage send the content file first and the cover after it, posting each
 * address to contentUploadData and coverUploadData. The last cover address is kept in
 * uploadedCoverUrl. publishImage, publishVideo and saveVideoDraft fall back on it when their form
 * has no cover, so they should be called after the cover upload has finished. A failing step posts
 * a code to publishResultData, and series lists arrive page by page in seriesListData.
 */
package com.huawei.android.klt.video.publish;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.video.api.SmallVideoApi;
import com.huawei.android.klt.video.api.VideoResponses;
import com.huawei.android.klt.video.publish.from.ArticleImageFrom;
import com.huawei.android.klt.video.publish.from.ArticleVideoFrom;
import com.huawei.android.klt.video.publish.from.ContentModerationDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.host.module.main.common.account.UserSession;
import app.http.client.RetrofitManager;
import app.klt.host.lib.core.eventbus.EventBusHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishing a short video or a picture: the text is checked first (contentCheckData), the files
 * are uploaded (contentUploadData, then coverUploadData, with their addresses), and the form is
 * posted. A video's progress and outcome go out as events for the feed page, which shows the
 * upload banner: VIDEO_UPLOAD_START (the form), VIDEO_UPLOAD_PROGRESS (percent),
 * VIDEO_PUBLISH_SUCCESS (the form and the new id) or VIDEO_PUBLISH_FAIL.
 */
public class PublishViewModel extends BaseViewModel {
    private static final String TAG = "PublishViewModel";
    /**
     * Posted in place of a server code when a call fails with a SocketTimeoutException, so screens
     * see a timeout as an HTTP 408.
     */
    private static final int TIME_OUT = 408;
    /**
     * Series are requested twenty per page.
     */
    private static final int SERIES_PAGE_SIZE = 20;

    /**
     * Gets imageType when an upload answer carries a code from 901100002 to 901100004.
     */
    public KltLiveData<Boolean> contentTypeCheckData = new KltLiveData<>();
    public KltLiveData<Integer> contentCheckData = new KltLiveData<>();
    public KltLiveData<String> coverUploadData = new KltLiveData<>();
    public KltLiveData<String> contentUploadData = new KltLiveData<>();
    /**
     * 1 when a publish or draft worked; otherwise the server or HTTP code, TIME_OUT, or -1 for a
     * missing file or a failed call.
     */
    public KltLiveData<Integer> publishResultData = new KltLiveData<>();
    public KltLiveData<List<VideoSeriesDataDto>> seriesListData = new KltLiveData<>();

    /** Whether the content being published is a picture (true) or a video. */
    public boolean imageType;

    /**
     * Written by every cover upload and read by publishImage and sendVideo when their form has no
     * cover address; it keeps its value until the next cover upload.
     */
    private String uploadedCoverUrl;

    /**
     * Asks RetrofitManager for the SmallVideoApi service on each call instead of keeping one in a
     * field.
     */
    private SmallVideoApi api() {
        return RetrofitManager.getInstance().createService(SmallVideoApi.class);
    }

    /** Checks the text; the code goes to contentCheckData (200 when it may be published). */
    public void checkContent(ContentModerationDto content) {
        api().checkContent(content).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An HTTP error posts the HTTP status itself, so the screen sees, for example, 500
                // rather than a server code.
                if (!response.isSuccessful()) {
                    contentCheckData.postValue(response.code());
                    return;
                }
                contentCheckData.postValue(VideoResponses.code(VideoResponses.parse(response.body())));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A timeout posts TIME_OUT (408); any other failure posts -1.
                contentCheckData.postValue(t instanceof SocketTimeoutException ? TIME_OUT : -1);
            }
        });
    }

    /**
     * Uploads a video and its cover. The video's address becomes the form's videoUid and original
     * address, the cover's its cover address.
     */
    public void uploadVideo(String coverPath, String contentPath, ArticleVideoFrom form) {
        // Set before any upload starts, so the form carries its local cover even while no address
        // exists yet.
        form.path = coverPath;
        uploadPair(coverPath, contentPath, "video/mp4", new UploadDone() {
            @Override
            public void onContent(String url) {
                // The uid and the original address both get the same uploaded address.
                form.videoUid = url;
                form.originalUrl = url;
            }

            @Override
            public void onCover(String url) {
                form.coverUrl = url;
            }
        });
    }

    /** Uploads a picture and its cover; publishImage then sends the article. */
    public void uploadImage(String coverPath, String contentPath, boolean draft) {
        LogTool.i(TAG, "uploading a picture" + (draft ? " as a draft" : ""));
        // With no UploadDone, a picture's addresses reach the screen only through
        // contentUploadData and coverUploadData, and publishImage reads the cover back from
        // uploadedCoverUrl.
        uploadPair(coverPath, contentPath, "image/jpeg", null);
    }

    private interface UploadDone {
        void onContent(String url);

        void onCover(String url);
    }

    /**
     * The content is uploaded first, then the cover; when the content is already a web address
     * (an edited video) it is not uploaded again.
     */
    private void uploadPair(String coverPath, String contentPath, String contentType, UploadDone done) {
        // Built first but run only once the content address is known, which keeps the order
        // content then cover; coverUploadData is therefore the last value posted for a pair.
        Runnable uploadCover = () -> upload(coverPath, "image/jpeg", url -> {
            uploadedCoverUrl = url;
            if (done != null) {
                done.onCover(url);
            }
            coverUploadData.postValue(url);
        });
        // An edited video already has an address, so it is reported at once and the cover follows
        // without a content request.
        if (isRemote(contentPath)) {
            if (done != null) {
                done.onContent(contentPath);
            }
            contentUploadData.postValue(contentPath);
            uploadCover.run();
            return;
        }
        // If this upload fails its callback never runs, so the cover is not sent and the failure
        // shows only in publishResultData.
        upload(contentPath, contentType, url -> {
            if (done != null) {
                done.onContent(url);
            }
            contentUploadData.postValue(url);
            uploadCover.run();
        });
    }

    private static boolean isRemote(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    private interface UploadCallback {
        void onUploaded(String url);
    }

    /**
     * Sends one file as the multipart part named file. The callback gets an address only when the
     * code is 200 and data is a non-empty plain value; every other outcome posts to
     * publishResultData or contentTypeCheckData and ends the chain.
     */
    private void upload(String path, String mimeType, UploadCallback callback) {
        // This check also lets a cover path that is already a web address pass straight to the
        // callback.
        if (isRemote(path)) {
            callback.onUploaded(path);
            return;
        }
        File file = path == null ? null : new File(path);
        // A null path, a missing file or a folder posts -1 and sends no request.
        if (file == null || !file.isFile()) {
            LogTool.w(TAG, "nothing to upload at " + path);
            publishResultData.postValue(-1);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        api().upload(part).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On an HTTP error the reply stays null, so data below is null and the HTTP status
                // is what gets posted.
                JsonObject reply = response.isSuccessful() ? VideoResponses.parse(response.body()) : null;
                int code = response.isSuccessful() ? VideoResponses.code(reply) : response.code();
                // Both bounds are exclusive, so only 901100002, 901100003 and 901100004 match.
                if (code > 901100001 && code < 901100005) {
                    // The picture or cover did not pass review.
                    contentTypeCheckData.postValue(imageType);
                    return;
                }
                JsonElement data = VideoResponses.data(reply);
                // A data object or array gives no address, which counts as a failure even when the
                // code is 200.
                String url = data != null && data.isJsonPrimitive() ? data.getAsString() : null;
                if (code != 200 || TextUtils.isEmpty(url)) {
                    publishResultData.postValue(code);
                    return;
                }
                callback.onUploaded(url);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.w(TAG, "upload failed: " + t.getMessage());
                publishResultData.postValue(t instanceof SocketTimeoutException ? TIME_OUT : -1);
            }
        });
    }

    /** Publishes an illustrated article (a picture); 1 goes to publishResultData when it worked. */
    public void publishImage(ArticleImageFrom article) {
        // Falls back on the last uploaded cover; if no cover has been uploaded, the field gets
        // null.
        if (TextUtils.isEmpty(article.coverUrl)) {
            article.coverUrl = uploadedCoverUrl;
        }
        api().publishArticle(article).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int code = response.isSuccessful() ? VideoResponses.code(VideoResponses.parse(response.body()))
                    : response.code();
                if (code == 200) {
                    publishResultData.postValue(1);
                    // The feed learns of a new picture through this event; a video uses
                    // VIDEO_PUBLISH_SUCCESS instead.
                    EventBusHelper.post(new EventBusData("VIDEO_PUBLISH_IMAGE_SUCCESS", article));
                } else {
                    publishResultData.postValue(code);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                publishResultData.postValue(t instanceof SocketTimeoutException ? TIME_OUT : -1);
            }
        });
    }

    public void publishVideo(ArticleVideoFrom form) {
        // An edit form goes to updateVideo and any other form to publishVideo; both go through the
        // same events in sendVideo.
        sendVideo(form, form.isEdit ? api().updateVideo(form) : api().publishVideo(form));
    }

    public void saveVideoDraft(ArticleVideoFrom form) {
        // Drafts raise the same banner events. The saved id is skipped only when form.isDraft is
        // set, and this method does not set it.
        sendVideo(form, api().saveDraft(form));
    }

    /**
     * Posts VIDEO_UPLOAD_START and 50 percent before queuing the call. On code 200 it then posts
     * 100 percent and VIDEO_PUBLISH_SUCCESS with the form and id; any other code or failure posts
     * VIDEO_PUBLISH_FAIL.
     */
    private void sendVideo(ArticleVideoFrom form, Call<String> call) {
        if (TextUtils.isEmpty(form.coverUrl)) {
            form.coverUrl = uploadedCoverUrl;
        }
        EventBusHelper.post(new EventBusData("VIDEO_UPLOAD_START", form));
        // No progress is measured; 50 only marks a request that is under way.
        EventBusHelper.post(new EventBusData("VIDEO_UPLOAD_PROGRESS", 50));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JsonObject reply = response.isSuccessful() ? VideoResponses.parse(response.body()) : null;
                int code = response.isSuccessful() ? VideoResponses.code(reply) : response.code();
                // 200 is mapped to 1, as publishImage does, so screens test a single success
                // value.
                publishResultData.postValue(code == 200 ? 1 : code);
                if (code != 200) {
                    EventBusHelper.post(new EventBusData("VIDEO_PUBLISH_FAIL", form));
                    return;
                }
                // The id comes from data.id, or from data itself when it is a plain value, or else
                // from the form's own id.
                String id = idOf(VideoResponses.data(reply), form.id);
                if (!form.isDraft) {
                    // The last published video's id and title are stored in the smallVideo
                    // preferences; a form marked isDraft leaves them unchanged.
                    PreferenceUtils.putString("smallVideo", "sp_publish_video_id", id);
                    PreferenceUtils.putString("smallVideo", "sp_publish_video_title", form.title);
                }
                EventBusHelper.post(new EventBusData("VIDEO_UPLOAD_PROGRESS", 100));
                EventBusHelper.post(new EventBusData("VIDEO_PUBLISH_SUCCESS", new Pair<>(form, id)));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.w(TAG, "publish failed: " + t.getMessage());
                publishResultData.postValue(t instanceof SocketTimeoutException ? TIME_OUT : -1);
                EventBusHelper.post(new EventBusData("VIDEO_PUBLISH_FAIL", form));
            }
        });
    }

    /**
     * Example: data {"id":"v1"} gives v1, data "v2" gives v2, and a null data with a null fallback
     * gives an empty string.
     */
    private static String idOf(JsonElement data, String fallback) {
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("id")) {
            return data.getAsJsonObject().get("id").getAsString();
        }
        if (data != null && data.isJsonPrimitive()) {
            return data.getAsString();
        }
        return fallback == null ? "" : fallback;
    }

    /** The publish screen's name for loading a page of the user's series. */
    public void loadSeries(int page) {
        loadSeriesList(page);
    }

    /**
     * A page of the user's series. The first page starts with the two choices the series sheet
     * shows above them: make a new series, and no series.
     */
    public void loadSeriesList(int page) {
        // The user id comes from the current UserSession; page is passed to the server unchanged.
        api().getSeriesList(UserSession.getInstance().getUserId(), page, SERIES_PAGE_SIZE)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A failed HTTP answer, or a body whose code is not a success, still posts a
                    // list, so page 1 shows the two choices either way.
                    seriesListData.postValue(withChoices(page, response.isSuccessful() ? series(response.body()) : null));
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // After a network failure, page 1 posts the two choices alone and later pages
                    // post an empty list.
                    seriesListData.postValue(withChoices(page, null));
                }
            });
    }

    private List<VideoSeriesDataDto> withChoices(int page, List<VideoSeriesDataDto> series) {
        List<VideoSeriesDataDto> list = new ArrayList<>();
        // Page 0 and below also count as the first page. The two entries have only a name set, and
        // they come in the order create, then none.
        if (page <= 1) {
            VideoSeriesDataDto create = new VideoSeriesDataDto();
            create.setSetName(getApplication().getString(com.huawei.android.klt.R.string.video_publish_create_series));
            list.add(create);
            VideoSeriesDataDto none = new VideoSeriesDataDto();
            none.setSetName(getApplication().getString(
                com.huawei.android.klt.R.string.video_publish_add_series_dialog_nol_select));
            list.add(none);
        }
        if (series != null) {
            list.addAll(series);
        }
        return list;
    }

    /**
     * Returns null for a reply that is not a success, which withChoices treats like a failed call,
     * and an empty list when data holds no array.
     */
    private static List<VideoSeriesDataDto> series(String body) {
        JsonObject reply = VideoResponses.parse(body);
        if (!VideoResponses.isSuccess(reply)) {
            return null;
        }
        JsonElement data = VideoResponses.data(reply);
        // Accepts the array either as data itself or under an inner data key.
        if (data != null && data.isJsonObject()) {
            data = data.getAsJsonObject().get("data");
        }
        if (data == null || !data.isJsonArray()) {
            return new ArrayList<>();
        }
        // TypeToken keeps the generic element type, so Gson builds VideoSeriesDataDto items rather
        // than maps.
        Type type = new TypeToken<ArrayList<VideoSeriesDataDto>>() {
        }.getType();
        List<VideoSeriesDataDto> list = new Gson().fromJson(data, type);
        return list == null ? new ArrayList<>() : list;
    }
}
