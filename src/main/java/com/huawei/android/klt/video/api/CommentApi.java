package com.huawei.android.klt.video.api;

import com.huawei.android.klt.me.bean.AddFocusBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Short-video social services: comments, likes, topics, follows, counts and series. Replies that
 * the callers parse by hand come back as raw JSON text.
 */
public interface CommentApi {
    /**
     * One page of comments; the address comes from CommentUrls.buildCommentListUrl.
     */
    @GET
    Call<String> getCommentList(@Url String url);

    /**
     * Likes or unlikes a resource; the address comes from CommentUrls.getCommentUrl.
     */
    @POST
    @Headers("Content-Type:application/json")
    Call<String> like(@Url String url, @Body String json);

    /**
     * Videos of a topic: {"code":200,"data":{"data":[...],"totalCount":n}}.
     */
    @GET("api/video/v1/topic/videos")
    Call<String> getTopicList(@Query("topicId") String topicId);

    @POST("api/personal-center/addFocus")
    @Headers("Content-Type:application/json")
    Call<AddFocusBean> addFocus(@Body String json);

    @POST("api/personal-center/cancelFocus")
    @Headers("Content-Type:application/json")
    Call<AddFocusBean> cancelFocus(@Body String json);

    /**
     * View, like and comment counts of a resource: {"code":200,"data":{...}}.
     */
    @GET("api/universal/v1/count")
    Call<String> getVideoCount(@Query("resourceId") String resourceId,
                               @Query("resourceType") int resourceType,
                               @Query("moduleType") int moduleType);

    /**
     * Creates a video series from the series form; the reply carries a numeric code.
     */
    @POST("api/video/v1/series")
    Call<String> createVideoSeries(@Body Object series);
}
