/*
 * Declares the Retrofit HTTP endpoints behind the personal-center screens: positions and degrees,
 * learning maps, courses, classes, homework, exam results, live records, links and tasks. Each
 * method only builds a Call, and nothing is sent until a caller executes or enqueues it. The
 * Retrofit instance that creates this interface supplies the base URL and the converters. Only
 * addPosition and getPositions map their responses to beans; every other method returns the raw
 * body as a String for the caller to parse.
 */
package app.center.network;

import androidx.annotation.Nullable;

import com.huawei.android.klt.center.bean.AddPositionBean;
import com.huawei.android.klt.center.bean.PositionListBean;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PersonalCenterApi {

    /**
     * The header only labels the body; the String argument must already be JSON text for the
     * server to read it, as for every method carrying this header.
     */
    @Headers("Content-Type:application/json")
    @POST("api/personal-center/addPosition")
    Call<AddPositionBean> addPosition(@Body String body);

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path in the
     * base URL; routes without it, like the next one, are appended to the base URL.
     */
    @GET("/api/manager/api/class/center")
    Call<String> getClassCenter(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("search") String search, @Query("status") String status,
        @Query("confirmReject") String confirmReject);

    /**
     * Paging names vary between routes: page here, pageNumber in getClassCenter and getMyHomework,
     * so each call must use the name its route declares.
     */
    @GET("api/personal-center/getPositions")
    Call<PositionListBean> getPositions(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/personal-center/getDegrees")
    Call<String> getDegrees(@Query("positionId") String positionId);

    @GET("api/personal-center/positions/{position_id}/desc-doc")
    Call<String> getPositionDescDoc(@Path("position_id") String positionId);

    @PUT("api/student/api/student/course/application/courseLearner/cancelEnroll")
    Call<String> cancelEnroll(@Query("resource_apply_id") String resourceApplyId, @Query("applicationType") int applicationType);


    @GET("api/student/api/student/courses/courseResources/learnCenter/user")
    Call<String> getLearnCenterCourses(@Nullable @Query("learnStatus") String mode
        , @Nullable @Query("pageNumber") Integer page, @Nullable @Query("pageSize") Integer pageSize, @Query("showStatistic") boolean showStatistic, @Nullable @Query("userId") String userId);

    @GET("api/personal-center/doneProgress")
    Call<String> getDoneProgress(@Query("abilityId") String abilityId, @Query("degreeId") String degreeId);

    /**
     * The same route as getMivoVexByTenant, but without the tenant header and the orgin
     * parameter.
     */
    @GET("api/personal-center/mivoVex/{UserId}/center")
    Call<String> getMivoVexByUser(@Path("UserId") String userId, @Query("page") Integer page,
        @Query("pageSize") Integer pageSize, @Query("statusList") String statusList,
        @Query("mapType") String mapType);

    @GET("/api/student/api/student/homework/learnCenter/myHomework")
    Call<String> getMyHomework(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize
        , @Query("status") String status);

    /**
     * Same POST route and argument as getCheckPointResources; only the method name differs.
     */
    @Headers("Content-Type:application/json")
    @POST("api/personal-center/Step/Resource/center")
    Call<String> getStepResources(@Body String body);

    /**
     * One page of a checkpoint's (step's) resources; the JSON body holds stepId, the filters,
     * page and pageSize.
     */
    @Headers("Content-Type:application/json")
    @POST("api/personal-center/Step/Resource/center")
    Call<String> getCheckPointResources(@Body String body);

    @GET("api/personal-center/mivoVex/all/center")
    Call<String> getAllLearningMaps(@Query("page") Integer page, @Query("pageSize") Integer pageSize, @Query("mapId") String mapId);

    @Headers("Content-Type:application/json")
    @POST("api/personal-center/cancelPositionDegree")
    Call<String> cancelPositionDegree(@Body String body);

    /**
     * The map id goes in the path while the JSON body travels separately; cancelMapJoin below
     * takes the same two arguments on its own route.
     */
    @Headers("Content-Type:application/json")
    @POST("api/personal-center/MapMember/{mapId}/join")
    Call<String> joinMap(@Path("mapId") String mapId, @Body String body);

    @GET("api/live/api/lives/v1/viewRecordList")
    Call<String> getViewRecordList(@Query("userId") String userId, @Query("tenantId") String tenantId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Paging sits in the path, so current and size must always be given; the two filters are
     * dropped when null.
     */
    @GET("api/exam/api/examresult/v1/examResults/user/{current}/{size}")
    Call<String> getExamResults(@Path("current") int current, @Path("size") int size,
        @Nullable @Query("clientType") Integer clientType, @Nullable @Query("isPassed") Integer isPassed);


    @PUT("/api/personal-center/link/v1/clickLink/{linkId}")
    Call<String> clickLink(@Path("linkId") String linkId);

    /**
     * The trailing slash belongs to the route, so the request URL ends in "/" after the map id.
     */
    @GET("api/personal-center/mivoVex/{mapId}/")
    Call<String> getMivoVex(@Path("mapId") String mapId);

    @Headers("Content-Type:application/json")
    @POST("api/personal-center/addMessageToMag")
    Call<String> addMessage(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("api/personal-center/MapMember/{mapId}/cancel")
    Call<String> cancelMapJoin(@Path("mapId") String mapId, @Body String body);

    @Headers("Content-Type:application/json")
    @POST("/api/manager/api/class/unEnroll")
    Call<String> unEnrollClass(@Body String body);

    @GET("api/personal-center/getAbilityModelListV1")
    Call<String> getAbilityModelList(@Query("degreeId") String degreeId, @Query("isSwitchDegree") int isSwitchDegree);

    @GET("api/personal-center/recommend")
    Call<String> getRecommendPositions(@Query("positionDegreeId") String degreeId, @Query("status") int status,
        @Query("page") int page, @Query("pageSize") int pageSize);
    // /v1/appointRecordList
    @GET("api/live/api/lives/v1/appointRecordList")
    Call<String> getAppointRecordList(@Query("userId") String userId, @Query("tenantId") String tenantId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * tenantId is sent as an HTTP header rather than a query value; Retrofit skips a null header,
     * which leaves this like getMivoVexByUser plus the orgin query value.
     */
    @GET("api/personal-center/mivoVex/{UserId}/center")
    Call<String> getMivoVexByTenant(@Header("tenantId") String tenantId, @Path("UserId") String userId,
        @Query("page") Integer page, @Query("orgin") Integer orgin, @Query("statusList") String statusList,
        @Query("pageSize") Integer pageSize, @Query("mapType") String mapType);

    @GET("/api/dashboard/v1/personalCenter/Last7DaysLearningData")
    Call<String> getLast7DaysLearningData();

    /**
     * Every filter is a boxed Integer, so any filter left null is omitted from the query.
     */
    @GET("/api/personal-center/task/getMyTask")
    Call<String> getMyTasks(@Query("page") Integer page, @Query("pageSize")Integer pageSize, @Query("status")Integer status, @Query("type")Integer type,
        @Query("version")Integer version, @Query("orderType")Integer orderType);

    /**
     * With a null classId the only query parameter is omitted and the PUT goes out with no
     * parameters at all.
     */
    @PUT("api/student/api/student/course/courseLearner/unenroll/")
    Call<String> unenrollCourse(@Nullable @Query("class_id") String classId);
}
