package com.huawei.android.klt.video.api;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The short video service: the feeds, single videos, series, pinning and deleting, play and share
 * reports, and publishing. Replies come back as raw JSON text, {"code":200,"data":...}; lists are
 * {"data":{"data":[...],"totalCount":n}}.
 */
public interface SmallVideoApi {
    /** The recommended feed, or the videos of one author when authorId is given. */
    @GET("api/video/v1/videos")
    Call<String> getVideos(@Query("page") int page, @Query("limit") int limit, @Query("authorId") String authorId,
                           @Query("videoId") String videoId);

    @GET("api/video/v1/follow/videos")
    Call<String> getFollowVideos(@Query("page") int page, @Query("limit") int limit);

    @GET("api/video/v1/latest/videos")
    Call<String> getLatestVideos(@Query("page") int page, @Query("limit") int limit);

    /** The videos of a portal card. */
    @GET("api/video/v1/portal/videos")
    Call<String> getPortalVideos(@Query("videoType") int videoType, @Query("pageDetailsUuid") String pageDetailsUuid,
                                 @Query("cardId") String cardId, @Query("page") int page, @Query("limit") int limit,
                                 @Query("orderBy") int orderBy);

    @GET("api/video/v1/videos/{id}")
    Call<String> getVideo(@Path("id") String id);

    /** A series with its videos. */
    @GET("api/video/v1/series/{setId}")
    Call<String> getSeries(@Path("setId") long setId, @Query("authorId") String authorId);

    /** The series of an author, for picking one when publishing. */
    @GET("api/video/v1/series")
    Call<String> getSeriesList(@Query("authorId") String authorId, @Query("page") int page,
                               @Query("limit") int limit);

    /** How many of the current user's videos are pinned. */
    @GET("api/video/v1/top/count")
    Call<String> getTopCount();

    /** Pins (isTop 1) or unpins (0) a video; the body is {"id":...,"isTop":n}. */
    @POST("api/video/v1/top")
    Call<String> setTop(@Body Object body);

    /** Deletes videos; the body is {"ids":[...]}. */
    @POST("api/video/v1/videos/delete")
    Call<String> deleteVideos(@Body Object body);

    /** Whether the current user manages the school's videos: data true or false. */
    @GET("api/video/v1/manager")
    Call<String> isManager();

    /** Counts a view of a resource. */
    @POST("api/universal/v1/count/view")
    Call<String> reportViewCount(@Body Object count);

    /** Records that the user played a video; the body is {"id":...,"type":n}. */
    @POST("api/video/v1/play")
    Call<String> reportPlay(@Body Object body);

    /** Counts a share of a resource. */
    @POST("api/universal/v1/count/share")
    Call<String> reportShare(@Body Object share);

    /** The user's "travel" video, offered in the greeting dialog. */
    @GET("api/video/v1/travel")
    Call<String> getUserTravel();

    /** The schools the user is a member of: {"total":n,"data":[...]}. */
    @GET("api/school/members/mySchools")
    Call<String> getMySchools();

    /** Checks a text before it is published; code 901100002 when it is refused. */
    @POST("api/video/v1/moderation")
    Call<String> checkContent(@Body Object content);

    /** Uploads a file (a cover, a picture or a video); data is its address. */
    @Multipart
    @POST("api/video/v1/upload")
    Call<String> upload(@Part MultipartBody.Part file);

    @POST("api/video/v1/videos")
    Call<String> publishVideo(@Body Object video);

    @POST("api/video/v1/videos/update")
    Call<String> updateVideo(@Body Object video);

    @POST("api/video/v1/videos/draft")
    Call<String> saveDraft(@Body Object video);

    /** Publishes a picture as an illustrated article. */
    @POST("api/knowledge/v1/articles")
    Call<String> publishArticle(@Body Object article);
}
