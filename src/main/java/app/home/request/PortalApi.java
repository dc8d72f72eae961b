/*
 * Retrofit service interface for the portal home. Retrofit generates the implementation at
 * runtime, and each method turns its annotations and arguments into one HTTP request whose
 * response is converted into the declared bean. Methods returning Call do nothing until the caller
 * executes or enqueues the Call. Observable methods need an RxJava 2 call adapter registered on
 * the Retrofit instance, and they send the request when subscribed. Relative paths resolve against
 * the base URL, while paths beginning with a slash replace the base URL's path. Methods taking a
 * @Body String send JSON text the caller has already built, and the interface keeps no state.
 */
package app.home.request;

import com.huawei.android.klt.compre.comment.data.FavoriteData;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.home.data.bean.CustomRankingMoreBean;
import com.huawei.android.klt.home.data.bean.ExamSearchResourceBean;
import com.huawei.android.klt.home.data.bean.GetTopicDataBean;
import com.huawei.android.klt.home.data.bean.HomeDeleteLearnBean;
import com.huawei.android.klt.home.data.bean.HomeGroupListData;
import com.huawei.android.klt.home.data.bean.HomeManagerPageBean;
import com.huawei.android.klt.home.data.bean.HomePackageMoreBean;
import com.huawei.android.klt.home.data.bean.HomePageAuthenticationBean;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomePageLearnCircleBean;
import com.huawei.android.klt.home.data.bean.HomePostMoreBean;
import com.huawei.android.klt.home.data.bean.HomeTabBean;
import com.huawei.android.klt.home.data.bean.ManualUpdateMoreBean;
import com.huawei.android.klt.me.bean.MsgCountBean;
import com.huawei.android.klt.home.data.bean.PageTempDetailBean;
import com.huawei.android.klt.home.data.bean.PortalSearchBean;
import com.huawei.android.klt.home.data.bean.RankingBean;
import com.huawei.android.klt.home.data.bean.ReservationLiveBean;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryBean;
import com.huawei.android.klt.home.data.bean.SearchHintBean;
import com.huawei.android.klt.home.data.bean.SearchHistoryAndHot;
import com.huawei.android.klt.home.data.bean.StudyCourseBean;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean;
import com.huawei.android.klt.home.data.bean.TemplateInfoBean;
import com.huawei.android.klt.home.data.bean.TemplateSubscribeBean;
import com.huawei.android.klt.home.data.bean.VideoSearchResourceBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for the portal home; methods return either Call or Observable, so match the type
 * each caller expects.
 */
public interface PortalApi {
    /**
     * 获取关注状态
     *
     * @return Call<TemplateSubscribeBean>
     */
    @GET("api/km/v1/subscribe/status")
    Call<TemplateSubscribeBean> getTemplateSubscribeStatus(@QueryMap Map<String, Object> params);

    /**
     * 点关注
     *
     * @return Call<TemplateSubscribeBean>
     */
    @Headers("Content-Type:application/json")
    @PUT("api/km/v1/subscribe/action")
    Call<TemplateSubscribeBean> updateTemplateSubscribe(@Body String params);

    /**
     * 获取排行榜
     *
     * @return Observable<RankingBean>
     */
    @GET("api/portal/api/v1/portal/leaderboard-resource/{type}")
    Observable<RankingBean> getLeaderboard(@Path("type") int type,
                                    @Query("moduleId") String moduleId,
                                    @Query("labelId") String labelId);

    /**
     * 清空搜索历史
     *
     * @return Observable<SearchHistoryAndHot>
     */
    @GET("api/search/v1/search/clear")
    Observable<SearchHistoryAndHot> clearSearchHistory();

    /**
     * Paging is driven by currPage and pageSize. All four parameters are primitive ints, so every
     * one of them is always sent and none can be left out. Retrofit appends them in declaration
     * order: for example, platform 1, version 2, currPage 1 and pageSize 10 give
     * ?platform=1&version=2&currPage=1&pageSize=10 after the path.
     */
    @GET("api/portal/api/v1/portal/publish/resource")
    Observable<PortalSearchBean> getPublishResources(@Query("platform") int platform,
                                              @Query("version") int version,
                                              @Query("currPage") int currPage,
                                              @Query("pageSize") int pageSize);

    /**
     * 获取学习圈列表接口
     */
    @GET("api/universal/v1/learningCircle/getLearningCircleList")
    Observable<HomePageLearnCircleBean> getLearningCircleList(@Query("page") int page, @Query("size") int size);

    /**
     * 点赞接口
     *
     * @param params 点赞所需的参数
     * @return Observable<FavoriteData>
     */
    @Headers("Content-Type:application/json")
    @POST("/api/universal/v1/liked")
    Observable<FavoriteData> likeFavorite(@Body String params);

    /**
     * 获取学校详情
     *
     * @return Observable<SchoolOpenDetailsBean>
     */
    @GET("api/school/schools/open/schoolDetails")
    Observable<SchoolOpenDetailsBean> getSchoolDetails(@Query("tenantId") String tenantId);

    /**
     * 获取可见资源
     *
     * @param params json字符串
     * @return Call<HomePageAuthenticationBean>
     */
    @Headers("Content-Type:application/json")
    @POST("api/portal/api/v1/portal/getVisibleResources")
    Call<HomePageAuthenticationBean> getVisibleResources(@Body String params);

    /**
     * 获取导航
     *
     * @return Observable<HomeTabBean>
     */
    @GET("api/portal/api/v1/portal/navigations")
    Observable<HomeTabBean> getNavigations(@Query("schoolId") String schoolId);

    /**
     * @return Observable<HomePackageMoreBean>
     */
    @GET("api/portal/api/v1/portal/getOfferingPackages")
    Observable<HomePackageMoreBean> getOfferingPackages(@Query("pageNumber") int pageNumber,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("orderBy") String orderBy);

    /**
     * The fixed cache=1 stays in the URL, and the annotated parameters are appended after it. Each
     * element of goodsIds becomes its own goodsIdList[] pair, so ids a and b produce two repeated
     * keys. An empty or null list sends no goodsIdList[] at all, and null String arguments such as
     * orderType or resourceType are dropped the same way. The result is a Call, so nothing is sent
     * until the caller executes or enqueues it, and a Call can run only once.
     */
    @GET("api/mall/goods/v1/getGoodsVOListForPortal?cache=1")
    Call<HomePackageMoreBean> getGoodsList(@Query("goodsIdList[]") List<String> goodsIds,
                                           @Query("orderType") String orderType,
                                           @Query("pageNumber") int pageNumber,
                                           @Query("pageSize") int pageSize,
                                           @Query("resourceType") String resourceType,
                                           @Query("status") int status);

    /**
     * 直播预约
     *
     * @param liveId 直播ID
     */
    @GET("/api/live/api/lives/v1/scheduleLiveBroadcast")
    Observable<ReservationLiveBean> scheduleLive(@Query("liveId") String liveId);

    /**
     * 取消直播预约
     *
     * @param liveId 直播ID
     */
    @GET("/api/live/api/lives/v1/cancelAppointment")
    Observable<ReservationLiveBean> cancelLiveAppointment(@Query("liveId") String liveId);

    /**
     * The path segment and the groupId query are filled from two separate arguments, so different
     * values are sent exactly as given. A null groupId for the path makes Retrofit throw
     * IllegalArgumentException when the request is built, while a null groupId2 just omits the
     * query. Path values are URL-encoded, so a slash inside the id stays within one segment
     * instead of adding path levels. The trailing slash in the template is kept.
     */
    @GET("api/school/groups/{groupId}/subGroups/")
    Call<HomeGroupListData> getSubGroups(@Path("groupId") String groupId, @Query("groupId") String groupId2,
                                          @Query("page") int page,
                                          @Query("pageSize") int pageSize);


    /**
     * 获取消息通知
     *
     * @param pushClient 终端来源
     * @return Observable<MsgCountBean>
     */
    @GET("api/personal-center/getMessageCnt")
    Observable<MsgCountBean> getMessageCount(@Query("pushClient") int pushClient);

    /**
     * 获取社区动态列表
     *
     * @return Observable<HomePostMoreBean>
     */
    @GET("api/km/v1/communities/post/list?attribution=1")
    Observable<HomePostMoreBean> getCommunityPosts(@Query("durationType") String durationType,
                                            @Query("limit") int limit,
                                            @Query("page") int page,
                                            @Query("resourceTypeList[]") List<String> resourceTypeList,
                                            @Query("sortType") String sortType,
                                            @Query("type") String type,
                                            @Query("moduleId") String moduleId,
                                            @Query("categoryIds[]") List<String> categoryIds);

    /**
     * 获取搜索热词
     *
     * @return Observable<SearchHistoryAndHot>
     */
    @GET("api/search/v1/search/hotSearch")
    Observable<SearchHistoryAndHot> getHotSearch();

    /**
     * @return Call<TemplateInfoBean>
     */
    @GET("api/km/v1/section/ownerInfo")
    Call<TemplateInfoBean> getSectionOwnerInfo(@Query("categoryId") String categoryId,
                                               @Query("categoryIdPath") String categoryIdPath,
                                               @Query("sectionId") String sectionId,
                                               @Query("templateId") String templateId);

    /**
     * isDepartment=true is fixed in the relative URL, so this call only ever requests department
     * groups. tenantId, page and pageSize are appended after it, and a null tenantId omits that
     * parameter rather than sending an empty value. The trailing slash before the query stays part
     * of the path.
     */
    @GET("api/school/groups/?isDepartment=true")
    Call<HomeGroupListData> getDepartmentGroups(@Query("tenantId") String tenantId,
                                                @Query("page") int page,
                                                @Query("pageSize") int pageSize);

    /**
     * 选择的分类
     */
    @GET("api/km/v1/section/templateCategoryTree/{id}")
    Call<TemplateCategoryBean> getTemplateCategoryTree(@Path("id") String id);

    /**
     * 视频搜索
     */
    @GET("api/portal/api/v1/portal/search-video-resource")
    Observable<VideoSearchResourceBean> getVideoSearchResources(@Query("platform") int plat,
                                                         @Query("pageNumber") int pageNumber,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("orderBy") String orderBy);

    /**
     * 获取我的学习列表
     */
    @GET("api/personal-center/portal/myStudy/getMyStudyList")
    Call<StudyCourseBean> getMyStudyList(@Query("userId") String userId,
                                         @Query("tenant_id") String tenantId,
                                         @Query("type") String type,
                                         @Query("pageNumber") int pageNumber,
                                         @Query("pageSize") int pageSize);

    //考试搜索栏(新接口)
    @GET("api/portal/api/v1/portal/v2/exam-search-resource")
    Observable<ExamSearchResourceBean> getExamSearchV2(@Query("pageNumber") int pageNumber,
                                                @Query("pageSize") int pageSize,
                                                @Query("orderBy") String orderBy);

    //考试搜索栏
    @GET("api/portal/api/v1/portal/exam-search-resource")
    Observable<ExamSearchResourceBean> getExamSearchResources(@Query("pageNumber") int pageNumber,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("orderBy") String orderBy,
                                                       @Query("moduleId") String moduleId,
                                                       @Query("labelId") String labelId);


    //热度趋势-更多数据
    @GET("api/search/v1/O3/hottestCardMoreData")
    Observable<CustomRankingMoreBean> getHottestCardMore(@QueryMap Map<String, Object> params);

    /**
     * 删除学习圈
     */
    @DELETE("api/universal/v1/learningCircle/{id}")
    Observable<HomeDeleteLearnBean> deleteLearningCircle(@Path("id") String id);

    //专题精选更多
    @GET("api/portal/api/v1/portal/special-search-resource")
    Observable<GetTopicDataBean> getSpecialSearchResources(@Query("category") String category,
                                                    @Query("keyword") String keyword,
                                                    @Query("currPage") int currPage,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("platform") int platform,
                                                    @Query("sort") String sort,
                                                    @Query("source") String source,
                                                    @Query("cardType") String cardType,
                                                    @Query("moduleId") String moduleId,
                                                    @Query("labelId") String labelId);

    //根据字获取搜索内容
    @GET("api/search/v1/search/tips")
    Observable<SearchHintBean> getSearchTips(@Query("keyword") String keyword);

    /**
     * 首页聚合接口
     *
     * @return Observable<HomePageBean>
     */
    @GET("api/portal/api/v1/portal/pages?platform=1")
    Observable<HomePageBean> getHomePages(@Query("id") String id, @Query("moduleId") String moduleId,
                                   @Query("labelId") String labelId,
                                   @Query("isDecoratePlateCard") boolean isDecoratePlateCard);

    /**
     * 查询课程或服务列表接口
     *
     * @return Observable<SearchAndCategoryBean>
     */
    @Headers("Content-Type:application/json")
    @POST("api/portal/api/v1/portal/search/searchAndCategory")
    Observable<SearchAndCategoryBean> searchAndCategory(@Body String params);

    /**
     * 所有更多列表(包括特定需要分类的)
     */
    @GET("api/portal/api/v1/portal/getPageDetailsById")
    Observable<PageTempDetailBean> getPageDetails(@Query("pageId") String pageIds);

    /**
     * This returns a Call rather than an Observable, so the caller must execute or enqueue it.
     * Both arguments are Strings: a null deptId or intervalType drops that parameter from the URL
     * entirely instead of sending it empty, so the request then carries only the other one.
     */
    @GET("api/dashboard/v1/managers/pattern/overview")
    Call<HomeManagerPageBean> getManagerOverview(@Query("deptId") String deptId,
                                                 @Query("intervalType") String intervalType);

    //专题精选更多
    @GET("api/portal/api/v1/portal/v2/special-search-resource")
    Observable<GetTopicDataBean> getSpecialSearchResultsV2(@Query("category") String category,
                                                    @Query("keyword") String keyword,
                                                    @Query("currPage") int currPage,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("platform") int platform);

    /**
     * The body is JSON text built by the caller and sent with the declared Content-Type. The
     * leading slash makes this path replace whatever path the base URL carries, unlike the
     * relative endpoints in this interface. The response is typed as String, so the subscriber
     * must interpret its structure, and the request is only sent once the Observable is
     * subscribed.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/live/api/lives/v1/batchSelectIsAppointment")
    Observable<String> batchSelectAppointment(@Body String params);

    /**
     * This uses the same manualUpdateMore URL, with platform=1 fixed, that HomeApi parses as
     * MivoVexBean, SearchBean or ComplexBean. Here the response is parsed as ManualUpdateMoreBean,
     * so the JSON must fit this shape. Paging uses currPage and pageSize, and null String
     * identifiers are left out of the query.
     */
    @GET("api/portal/api/v1/portal/manualUpdateMore?platform=1")
    Observable<ManualUpdateMoreBean> getManualUpdateMoreBeans(@Query("pageDetailsUuid") String pageDetailsUuid,
                                                       @Query("cardId") String cardId,
                                                       @Query("moduleId") String moduleId,
                                                       @Query("labelId") String labelId,
                                                       @Query("currPage") int currPage,
                                                       @Query("pageSize") int pageSize);
}
