/*
 * Retrofit service for home cards and their list pages, and every method returns a Call. No
 * request is made until the caller executes or enqueues the returned Call, and each Call can run
 * only once. Several methods share one response bean, or hit one URL with different beans, so the
 * declared type decides how the JSON is parsed. Paths beginning with a slash replace the base
 * URL's path, while the others are resolved relative to it.
 */
package home.api;

import com.huawei.android.klt.home.data.bean.BoutiqueLiveBean;
import com.huawei.android.klt.home.data.bean.ComplexBean;
import com.huawei.android.klt.home.data.bean.ExerciseCountBean;
import com.huawei.android.klt.home.data.bean.ExerciseKnowledgeListBean;
import com.huawei.android.klt.home.data.bean.ExerciseListBean;
import com.huawei.android.klt.home.data.bean.FeekBackBean;
import com.huawei.android.klt.home.data.bean.MivoVexBean;
import com.huawei.android.klt.home.data.bean.ReservationLiveBean;
import com.huawei.android.klt.home.data.bean.SearchBean;
import com.huawei.android.klt.home.data.bean.StudyRoomBean;
import com.huawei.android.klt.home.data.bean.VipPackagesBean;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HomeApi {
    /**
     * This is the same live-appointment endpoint as PortalApi.scheduleLive, but it returns a Call
     * instead of an Observable. The cancel method below mirrors PortalApi in the same way.
     */
    @GET("/api/live/api/lives/v1/scheduleLiveBroadcast")
    Call<ReservationLiveBean> scheduleLive(@Query("liveId") String liveId);

    @GET("/api/live/api/lives/v1/cancelAppointment")
    Call<ReservationLiveBean> cancelLiveAppointment(@Query("liveId") String liveId);

    /**
     * Typed as Call<String>, so no bean is built and the caller must interpret the result.
     * getStepResources below takes the same four parameters against a different path.
     */
    @GET("api/team/applicationResource/getApplicationResourceList")
    Call<String> getApplicationResources(@Query("resourceName") String resourceName, @Query("page") int page,
        @Query("pageSize") int pageSize, @Query("resourceType") String resourceType);

    /**
     * Page number and size go into the path: for example, 2 and 20 give .../list/2/20. The map
     * entries are appended as query parameters, and a null key or value in the map makes Retrofit
     * throw when the request is built.
     */
    @GET("/api/iexercise/exercise/subject/v1/list/{pageNumber}/{pageSize}")
    Call<ExerciseListBean> getExerciseSubjects(@Path("pageNumber") int pageNumber, @Path("pageSize") int pageSize,
        @QueryMap Map<String, Object> map);

    @GET("api/portal/api/v1/portal/learning-map-resource")
    Call<MivoVexBean> getMivoVexResources(@Query("orderBy") String orderBy, @Query("pageNumber") int pageNumber,
        @Query("pageSize") int pageSize, @Query("filterMapType") int filterMapType);

    @GET("api/personal-center/v1/Step/getResourceList")
    Call<String> getStepResources(@Query("resourceName") String resourceName, @Query("page") int page,
        @Query("pageSize") int pageSize, @Query("resourceType") String resourceType);

    /**
     * Parses into the same MivoVexBean as the learning map list, so both responses must share
     * that shape.
     */
    @GET("api/portal/api/v1/portal/exam-ticket-resource")
    Call<MivoVexBean> getExamTicketResources(@Query("orderBy") String orderBy,
        @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("api/portal/api/v1/portal/feedback")
    Call<FeekBackBean> submitFeedback(@Query("schoolName") String schoolName, @Query("name") String name,
        @Query("url") String url);

    @GET("/api/iexercise/exercise/subject/v1/knowledge/{pageNumber}/{pageSize}")
    Call<ExerciseKnowledgeListBean> getExerciseKnowledge(@Path("pageNumber") int pageNumber,
        @Path("pageSize") int pageSize, @QueryMap Map<String, Object> params);

    @Headers("Content-Type:application/json")
    @POST("/api/personal-center/link/v1/addLinkInfo")
    Call<String> addLinkInfo(@Body String params);

    @GET("api/portal/api/v1/portal/knowledge-resource")
    Call<SearchBean> getKnowledgeResources(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
        @Query("displayLines") int displayLines, @Query("orderBy") String orderBy);

    @GET("api/portal/api/v1/portal/manager-resource")
    Call<SearchBean> getManagerResources(@Query("orderBy") String orderBy, @Query("pageNumber") int pageNumber,
        @Query("pageSize") int pageSize, @Query("keyword") String keyword, @Query("statusList") String statusList);

    @GET("api/personal-center/portal/bounded-vip-packages")
    Call<VipPackagesBean> getVipPackages();

    @GET("/api/iexercise/exercise/subject/v1/count")
    Call<ExerciseCountBean> getExerciseCount();

    @GET("api/personal-center/portal/learningTask/getLearningTaskList")
    Call<StudyRoomBean> getLearningTasks(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
        @Query("currentVersion") String currentVersion);

    @GET("/api/portal/api/v1/portal/certificate-resource")
    Call<ComplexBean> getCertificateResources(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber,
        @Query("pageDetailsUuid") String pageDetailsUuid, @Query("cardId") String cardId,
        @Query("orderBy") String orderBy, @Query("updateType") String updateType);

    /**
     * The three methods below call the same manualUpdateMore URL with platform=1 fixed. They
     * differ in the bean the response is parsed into and, for the ComplexBean variant, in the
     * parameter set, so choose the one whose type matches the card being loaded.
     */
    @GET("api/portal/api/v1/portal/manualUpdateMore?platform=1")
    Call<MivoVexBean> getManualUpdateMore(@Query("cardId") String cardId,
        @Query("pageDetailsUuid") String pageDetailsUuid, @Query("status") String status,
        @Query("currPage") int currPage, @Query("pageSize") int pageSize);

    @GET("api/portal/api/v1/portal/manualUpdateMore?platform=1")
    Call<SearchBean> getManualUpdateMoreSearch(@Query("cardId") String cardId,
        @Query("pageDetailsUuid") String pageDetailsUuid, @Query("status") String status,
        @Query("currPage") int currPage, @Query("pageSize") int pageSize);

    /**
     * Unlike its two neighbours, this path starts with a slash, so it replaces the base URL's path
     * instead of being appended to it.
     */
    @GET("/api/portal/api/v1/portal/manualUpdateMore?platform=1")
    Call<ComplexBean> getManualUpdateMoreComplex(@Query("pageSize") int pageSize, @Query("currPage") int currPage,
        @Query("pageDetailsUuid") String pageDetailsUuid, @Query("cardId") String cardId,
        @Query("orderBy") String orderBy, @Query("updateType") String updateType);

    @GET("api/portal/api/v1/portal/boutique-live-resource")
    Call<BoutiqueLiveBean> getBoutiqueLiveResources(@Query("pageNumber") int pageNumber,
        @Query("pageSize") int pageSize, @Query("status") String status, @Query("moduleId") String moduleId,
        @Query("labelId") String labelId);
}
