/*
 * Fetches short video feeds and related data through SmallVideoApi and CommentApi, and turns each
 * asynchronous Retrofit reply into a LiveData value that the pages observe. The three general feed
 * methods build their request with feedCall, and all feeds read the reply in request, which
 * chooses the list target and the state code. The play and view reports go through fireAndForget
 * and only log. topCount is the one value kept between calls: requestTopCount fills it and
 * getTopCount reads it. The alias fields are the same LiveData objects, so either name sees every
 * value.
 */
package com.huawei.android.klt.video.home;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.AddFocusBean;
import com.huawei.android.klt.me.form.AddFocusForm;
import com.huawei.android.klt.video.api.CommentApi;
import com.huawei.android.klt.video.api.SmallVideoApi;
import com.huawei.android.klt.video.api.VideoResponses;
import com.huawei.android.klt.video.http.dto.VideoPlayCount;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoUserTravelDataDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

import app.host.module.main.common.account.UserSession;
import app.http.client.RetrofitManager;
import app.ui.toast.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the short video feeds (recommended, followed, latest, a topic, an author's videos, a
 * portal card, one shared video, a series) and the actions around them: follow, pin count, play
 * and view reports, the greeting video and the user's school count.
 * <p>
 * A first page goes to videoListLiveData, a refresh to refreshLiveData and a further page to
 * loadMoreLiveData. stateLiveData carries 1 loaded, 2 failed, 3 empty and 5 no more pages.
 */
public class SmallVideoViewModel extends BaseViewModel {
    private static final String TAG = "SmallVideoViewModel";

    /**
     * No value 4 is posted from here; a page reading stateLiveData must use these same numbers.
     */
    private static final int STATE_LOADED = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_NO_MORE = 5;

    /**
     * This list is also the one getPositionById searches, so a refresh or a further page, which go
     * to the other two lists, does not change where it looks.
     */
    public KltLiveData<List<SmallVideoDataDto>> videoListLiveData = new KltLiveData<>();
    public KltLiveData<List<SmallVideoDataDto>> refreshLiveData = new KltLiveData<>();
    public KltLiveData<List<SmallVideoDataDto>> loadMoreLiveData = new KltLiveData<>();
    public KltLiveData<Integer> stateLiveData = new KltLiveData<>();
    public KltLiveData<VideoSeriesDataDto> seriesLiveData = new KltLiveData<>();
    public KltLiveData<SmallVideoUserTravelDataDto> userTravelLiveData = new KltLiveData<>();
    /** The follow answer, keyed by the followed author. */
    public KltLiveData<Map<String, AddFocusBean>> followLiveData = new KltLiveData<>();
    /** The author just unfollowed. */
    public KltLiveData<String> unFollowLiveData = new KltLiveData<>();
    public KltLiveData<Integer> schoolCount = new KltLiveData<>();

    /** The series pages name the same data videoListData, loadStatus and followStatus. */
    public KltLiveData<List<SmallVideoDataDto>> videoListData = videoListLiveData;
    /**
     * Like videoListData, loadStatus and followStatus are assigned the very same LiveData objects,
     * not copies, so a post under either name reaches the observers of both.
     */
    public KltLiveData<Integer> loadStatus = stateLiveData;
    public KltLiveData<Map<String, AddFocusBean>> followStatus = followLiveData;

    /**
     * Starts at 0 and is replaced only by a readable reply to requestTopCount.
     */
    private int topCount;

    private SmallVideoApi api() {
        return RetrofitManager.getInstance().createService(SmallVideoApi.class);
    }

    /** The first page of a feed. */
    public void getVideos(int page, boolean isMyVideos, String authorId, boolean isTopicDetail, String topicJson,
                          String videoId) {
        // Uses pageSize; only loadMoreVideos takes the size from its caller.
        request(feedCall(page, pageSize, isMyVideos, authorId, isTopicDetail, topicJson, videoId), videoListLiveData,
            false);
    }

    /** A pull-to-refresh of a feed; a given videoId asks the server to include that video. */
    public void refreshVideos(int page, boolean isMyVideos, String authorId, boolean isTopicDetail, String topicJson,
                              String videoId) {
        request(feedCall(page, pageSize, isMyVideos, authorId, isTopicDetail, topicJson, videoId), refreshLiveData,
            false);
    }

    public void loadMoreVideos(int page, int size, boolean isMyVideos, String authorId, boolean isTopicDetail,
                               String topicJson, String videoId) {
        request(feedCall(page, size, isMyVideos, authorId, isTopicDetail, topicJson, videoId), loadMoreLiveData,
            true);
    }

    /**
     * Example: isMyVideos false with authorId "u1" sends no author, so the general feed is asked
     * for; an empty videoId is sent as null.
     */
    private Call<String> feedCall(int page, int size, boolean isMyVideos, String authorId, boolean isTopicDetail,
                                  String topicJson, String videoId) {
        // A topic feed ignores page, size, author and video id and sends only topicJson, so each
        // page of a topic asks for the same thing.
        if (isTopicDetail) {
            return RetrofitManager.getInstance().createService(CommentApi.class).getTopicList(topicJson);
        }
        String author = isMyVideos ? authorId : null;
        return api().getVideos(page, size, author, TextUtils.isEmpty(videoId) ? null : videoId);
    }

    public void getFollowVideos(int page, boolean loadMore) {
        request(api().getFollowVideos(page, pageSize), loadMore ? loadMoreLiveData : videoListLiveData, loadMore);
    }

    public void getLatestVideos(int page, boolean loadMore) {
        request(api().getLatestVideos(page, pageSize), loadMore ? loadMoreLiveData : videoListLiveData, loadMore);
    }

    public void getPortalVideos(int videoType, String pageDetailsUuid, String cardId, int page, boolean loadMore,
                                int orderBy) {
        // The portal feed asks for a fixed 10 per page rather than pageSize.
        request(api().getPortalVideos(videoType, pageDetailsUuid, cardId, page, 10, orderBy),
            loadMore ? loadMoreLiveData : videoListLiveData, loadMore);
    }

    /** The one video a share link points at. */
    public void getShareVideo(String videoId) {
        api().getVideo(videoId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SmallVideoDataDto video = response.isSuccessful()
                    ? VideoResponses.dataAs(response.body(), SmallVideoDataDto.class) : null;
                // A reply whose video has no id counts as failed, so the list is posted only with
                // a video that has an id.
                if (video == null || TextUtils.isEmpty(video.getId())) {
                    stateLiveData.postValue(STATE_ERROR);
                    return;
                }
                // Posted as a one-item list on videoListLiveData, so getPositionById then finds
                // the video at 0.
                videoListLiveData.postValue(Collections.singletonList(video));
                stateLiveData.postValue(STATE_LOADED);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stateLiveData.postValue(STATE_ERROR);
            }
        });
    }

    private void request(Call<String> call, KltLiveData<List<SmallVideoDataDto>> target, boolean loadMore) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply and a body that VideoResponses.videos turns into null take the
                // same failure path.
                List<SmallVideoDataDto> videos = response.isSuccessful() ? VideoResponses.videos(response.body()) : null;
                if (videos == null) {
                    LogTool.w(TAG, "feed request failed: " + response.code());
                    // For a further page, nothing is posted to the target and the page is told 5
                    // rather than 2, so paging stops without an error state.
                    stateLiveData.postValue(loadMore ? STATE_NO_MORE : STATE_ERROR);
                    return;
                }
                // Trace: a first page with 0 videos posts the empty list and then 3; a further
                // page with 0 posts only 5; a page with 4 videos posts them and then 1.
                if (loadMore && videos.isEmpty()) {
                    stateLiveData.postValue(STATE_NO_MORE);
                    return;
                }
                target.postValue(videos);
                stateLiveData.postValue(videos.isEmpty() ? STATE_EMPTY : STATE_LOADED);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.w(TAG, "feed request failed: " + t.getMessage());
                stateLiveData.postValue(loadMore ? STATE_NO_MORE : STATE_ERROR);
            }
        });
    }

    /** Where the video with this id stands in the list loaded last; 0 when it is not there. */
    public int getPositionById(String videoId) {
        // getValue gives the last value already set, so a list still waiting from postValue is not
        // searched yet; a video not found and a video in the first place both give 0.
        List<SmallVideoDataDto> videos = videoListLiveData.getValue();
        if (videos == null || TextUtils.isEmpty(videoId)) {
            return 0;
        }
        for (int i = 0; i < videos.size(); i++) {
            if (videoId.equals(videos.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    /** The series a video belongs to, with its videos. */
    public void getSeriesData(Long seriesId, String authorId, boolean isDetail) {
        api().getSeries(seriesId, authorId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                VideoSeriesDataDto series = response.isSuccessful()
                    ? VideoResponses.dataAs(response.body(), VideoSeriesDataDto.class) : null;
                if (series != null) {
                    // Every video of the series gets the series' name set on it before the series
                    // is posted.
                    for (SmallVideoDataDto video : series.getVideoData()) {
                        video.setJoinedSeriesName(series.getSetName());
                    }
                } else {
                    LogTool.w(TAG, "no series " + seriesId + (isDetail ? " (detail)" : ""));
                    // An empty series is posted instead of nothing, so the observer always gets an
                    // answer; isDetail only changes the log line.
                    series = new VideoSeriesDataDto();
                }
                seriesLiveData.postValue(series);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                seriesLiveData.postValue(new VideoSeriesDataDto());
            }
        });
    }

    /** Asks how many videos the user has pinned; getTopCount answers from the last reply. */
    public void requestTopCount() {
        api().getTopCount().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Integer count = response.isSuccessful() ? VideoResponses.dataAs(response.body(), Integer.class) : null;
                // A failed or unreadable reply keeps the previous count.
                if (count != null) {
                    topCount = count;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.w(TAG, "top count: " + t.getMessage());
            }
        });
    }

    public int getTopCount() {
        return topCount;
    }

    public void reportPlayCount(VideoPlayCount count) {
        // Nothing comes back to the page for this report; only failures are logged.
        fireAndForget(api().reportViewCount(count), "view count");
    }

    /** Records that the video was played; type 0 is a play from the feed. */
    public void reportPlay(String videoId, int type) {
        JsonObject body = new JsonObject();
        body.addProperty("id", videoId);
        body.addProperty("type", type);
        fireAndForget(api().reportPlay(body), "play");
    }

    /**
     * Neither outcome is passed on: a non-2xx status logs its code and a network failure logs its
     * message, both at info level.
     */
    private static void fireAndForget(Call<String> call, String what) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    LogTool.i(TAG, what + " report: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, what + " report: " + t.getMessage());
            }
        });
    }

    /** The user's greeting video; an answer without a video leaves the value as it is. */
    public void getUserTravelData() {
        api().getUserTravel().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SmallVideoUserTravelDataDto travel = response.isSuccessful()
                    ? VideoResponses.dataAs(response.body(), SmallVideoUserTravelDataDto.class) : null;
                if (travel != null && !TextUtils.isEmpty(travel.getId())) {
                    userTravelLiveData.postValue(travel);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "travel: " + t.getMessage());
            }
        });
    }

    /** Follows an author; the answer is posted keyed by the author. */
    public void follow(Context context, String authorId) {
        // The form pairs the followed author with the signed-in user's id from UserSession and is
        // serialised with Gson.
        String json = new Gson().toJson(new AddFocusForm(authorId, UserSession.getInstance().getUserId()));
        RetrofitManager.getInstance().createService(CommentApi.class).addFocus(json).enqueue(new Callback<AddFocusBean>() {
            @Override
            public void onResponse(Call<AddFocusBean> call, Response<AddFocusBean> response) {
                AddFocusBean bean = response.body();
                // Only an HTTP success with a body counts; what the AddFocusBean holds is passed
                // on unchecked.
                if (response.isSuccessful() && bean != null) {
                    // A new map with one entry is built each time, so an observer can read which
                    // author the answer belongs to.
                    Map<String, AddFocusBean> result = new HashMap<>();
                    result.put(authorId, bean);
                    followLiveData.postValue(result);
                } else {
                    showFollowFailed(context);
                }
            }

            @Override
            public void onFailure(Call<AddFocusBean> call, Throwable t) {
                showFollowFailed(context);
            }
        });
    }

    /** The series pages' name of follow. */
    public void followUser(Context context, String authorId) {
        follow(context, authorId);
    }

    private void showFollowFailed(Context context) {
        // With a null context the toast is skipped and the failure goes unshown.
        if (context != null) {
            ToastUtils.makeShortToast(context, context.getString(com.huawei.android.klt.R.string.video_focus_failed)).show();
        }
    }

    public void unFollow(String authorId) {
        String json = new Gson().toJson(new AddFocusForm(authorId, UserSession.getInstance().getUserId()));
        RetrofitManager.getInstance().createService(CommentApi.class).cancelFocus(json).enqueue(new Callback<AddFocusBean>() {
            @Override
            public void onResponse(Call<AddFocusBean> call, Response<AddFocusBean> response) {
                // Unlike follow, a failed unfollow shows no toast: a bad reply posts nothing and a
                // network failure is only logged.
                if (response.isSuccessful() && response.body() != null) {
                    unFollowLiveData.postValue(authorId);
                }
            }

            @Override
            public void onFailure(Call<AddFocusBean> call, Throwable t) {
                LogTool.i(TAG, "unfollow: " + t.getMessage());
            }
        });
    }

    /** Counts the schools the user belongs to, for the publish check. */
    public void querySchoolCount() {
        api().getMySchools().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply passes null to countSchools instead of its body.
                schoolCount.postValue(countSchools(response.isSuccessful() ? response.body() : null));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure also posts 0, so the observer cannot tell no schools from no
                // answer.
                schoolCount.postValue(0);
            }
        });
    }

    /**
     * Example: {"total":7,"data":[...]} gives 7, {"data":[{},{}]} gives 2, and a reply with
     * neither field, or a parse that gives null, gives 0.
     */
    private static int countSchools(String body) {
        JsonObject reply = VideoResponses.parse(body);
        if (reply == null) {
            return 0;
        }
        if (reply.has("total") && reply.get("total").isJsonPrimitive()) {
            return reply.get("total").getAsInt();
        }
        // Without a total that is a JSON primitive, data is counted only when it is an array; any
        // other shape gives 0.
        JsonElement data = reply.get("data");
        return data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 0;
    }
}
