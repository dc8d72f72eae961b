/*
 * Declares the personal-center, school, message, content and social endpoints as a Retrofit
 * interface. Each method yields a Call that does nothing until it is executed or enqueued. Paths
 * that start with '/' resolve against the host root of the base URL, and the others are appended
 * to the base URL's path. getByUrl replaces the URL entirely. Bodies are passed as prebuilt JSON
 * strings, and untyped responses arrive as String or Object for the caller to parse.
 * getVisitorList sends the user id both as a query parameter and as a header.
 */
package app.me.api;

import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.me.bean.AddFocusBean;
import com.huawei.android.klt.me.bean.DeregisterBean;
import com.huawei.android.klt.me.bean.FanlistBean;
import com.huawei.android.klt.me.bean.MeShowExitSchoolBean;
import com.huawei.android.klt.me.bean.ModifyNameBean;
import com.huawei.android.klt.me.bean.MsgCountBean;
import com.huawei.android.klt.me.bean.MyArticleListBean;
import com.huawei.android.klt.me.bean.MyCourseBean;
import com.huawei.android.klt.me.bean.MyExamListBean;
import com.huawei.android.klt.live.data.bean.NewBaseResult;
import com.huawei.android.klt.me.bean.PermitListBean;
import com.huawei.android.klt.me.bean.QueryConfigBean;
import com.huawei.android.klt.me.bean.SchoolNumBean;
import com.huawei.android.klt.me.bean.SubSchoolRoleBean;
import com.huawei.android.klt.me.bean.UserMemberDetailBean;
import com.huawei.android.klt.me.bean.VerifyCodeBean;
import com.huawei.android.klt.me.bean.VideoListBean;
import com.huawei.android.klt.me.bean.VideoSetBean;
import com.huawei.android.klt.widget.bean.UserRoleBean;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * <p>我的模块使用的api</p>
 * */
public interface MeApi {

    /**
     * 查询访客列表
     *
     * @return
     */
    @GET("api/personal-center/getVisitorList/v1")
    Call<String> getVisitorList(@Query("userId") String userId,
                                @Query("page") int page,
                                @Query("pageSize") int pageSize,
                                @Header("userId") String userId2);

    /**
     * 修改用户资料
     *
     * @param map
     * @return
     */
    @POST("api/personal-center/updatePersonSetting")
    @Headers("Content-Type:application/json")
    Call<Object> updatePersonSetting(@Body String map);

    /**
     * Sends only the pushClient integer as a query parameter, the same parameter that
     * getMessageCount and getMessagePageList take. The response is declared as a bare Object, so
     * callers get whatever type the registered converter produces.
     */
    @GET("api/personal-center/updateMsg")
    Call<Object> updateMsg(@Query("pushClient") int pushClient);

    /**
     * 课程服务课程列表
     */
    @POST("api/service/api/service/courses/creator/")
    Call<MyCourseBean> getCreatorCourses(@Query("user_id") String user_id,
                                         @Query("pageNumber") int pageNumber,
                                         @Query("pageSize") int pageSize,
                                         @Query("status") String stauts);

    /**
     * 退出登录
     *
     * @param access_token
     * @return
     */
    @DELETE("api/auth/open/logout")
    Call<String> logout(@Query("accessToken") String access_token);

    /**
     * 查询归属
     *
     * @param resourceIds
     * @return
     */
    @GET("/api/km/v1/resource/belong")
    Call<String> getResourceBelong(@Query("resourceIds") String resourceIds);

    /**
     * 获取用户的角色列表
     *
     * @param tenantId
     * @return
     */
    @GET("/api/acl/v2/user/roles")
    @Headers("Content-Type:application/json")
    Call<UserRoleBean> getUserRoles(@Query("tenantId") String tenantId);

    /**
     * 修改个人信息
     *
     * @param req_id
     * @param userInfo
     * @return
     */
    @PUT("api/accounts/users/basic")
    @Headers("Content-Type:application/json")
    Call<ModifyNameBean> updateBasicInfo(@Header("user_id") String req_id, @Body String userInfo);

    /**
     * 查询互动消息
     *
     * @param jsonObject
     * @return
     */
    @POST("api/personal-center/getInteractionMsgList")
    @Headers("Content-Type:application/json")
    Call<String> getInteractionMsgList(@Body String jsonObject);

    /**
     * @return 我的文章列表
     */
    @GET("api/km/v1/lib/my-articles")
    Call<MyArticleListBean> getMyArticles(@Query("limit") int limit,
                                          @Query("page") int page,
                                          @Query("status") int status,
                                          @Query("userId") String userId);

    /**
     * 查询学校配置
     *
     * @param config_types
     * @return
     */
    @GET("/api/school/biz/queryConfig")
    Call<QueryConfigBean> getSchoolConfig(@Query("configTypes") String[] config_types);

    /**
     * 获取我创建的体验列表
     *
     * @param name
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/api/universal//v1/experience/personalCenter/myExperienceListNew")
    Call<String> getMyExperienceList(@Query("name") String name,
                                     @Query("page") int pageNum,
                                     @Query("size") int pageSize);

    /**
     * 获取验证码
     *
     * @return
     */
    @POST("api/personal-center/account/getVerifyCode")
    Call<VerifyCodeBean> getVerifyCode();

    /**
     * 账号注销
     *
     * @param code
     * @return
     */
    @POST("api/personal-center/account/deregister")
    Call<DeregisterBean> deregister(@Query("code") String code,@Query("reason") String reason);

    /**
     * 获取VIP监听的appid
     *
     * @return
     */
    @GET("/api/school/biz/open/queryAppStoreIdOfSchoolVipConfig")
    Call<String> getVipAppStoreId();

    /**
     * 根据用户id，租户id，查询用户在租户中的状态
     *
     * @param tenantId
     * @param userId
     * @return
     */
    @GET("api/school/members/getMemberIsValid/")
    Call<String> getMemberIsValid(@Query("tenantId") String tenantId, @Query("userId") String userId);

    /**
     * 获取学校信息
     *
     * @param tenantId
     * @return
     */
    @GET("api/school/schools/open/schoolDetails")
    Call<SchoolOpenDetailsBean> getSchoolDetails(@Query("tenantId") String tenantId);

    /**
     * 根据id查询证书
     *
     * @param certificateReceiveId
     * @return
     */
    @GET("api/manager/api/certificate/getPersonalCertificateDetail/{certificateReceiveId}")
    Call<String> getPersonalCertificateDetail(@Path("certificateReceiveId") String certificateReceiveId);

    /**
     * 加载数据
     *
     * @param url
     * @return
     */
    @GET
    Call<String> getByUrl(@Url String url);

    /**
     * 获取未读消息数
     *
     * @return
     */
    @GET("api/personal-center/getMessageCnt")
    Call<MsgCountBean> getMessageCount(@Query("pushClient") int pushClient);

    /**
     * 关注人
     *
     * @param jsonObject
     * @return
     */
    @POST("api/personal-center/addFocus")
    @Headers("Content-Type:application/json")
    Call<AddFocusBean> addFocus(@Body String jsonObject);

    /**
     * 根据体验ID删除体验
     *
     * @return
     */
    @DELETE("api/universal/v1/experience/{experienceId}")
    Call<NewBaseResult> deleteExperience(@Path("experienceId") String experienceId);

    /**
     * 获取用户角色所在的子学校
     *
     * @param schoolId
     * @param queryType
     * @param resourceId
     * @param roleCode
     * @return
     */
    @GET("api/acl/v1/user/role/subSchoolIds")
    @Headers("Content-Type:application/json")
    Call<SubSchoolRoleBean> getSubSchoolRoles(@Header("School-Id") String schoolId,
                                              @Query("queryType") int queryType,
                                              @Query("resourceId") String resourceId,
                                              @Query("roleCode") String roleCode);

    /**
     * 取消关注人
     *
     * @param jsonObject
     * @return
     */
    @POST("api/personal-center/cancelFocus")
    @Headers("Content-Type:application/json")
    Call<AddFocusBean> cancelFocus(@Body String jsonObject);

    /**
     * 获取举报管理员的状态
     */
    @GET("api/acl/v1/manager/isReportManger")
    Call<String> isReportManager();

    /**
     * 新增或更新一条访客
     *
     * @param jsonObject
     * @return
     */
    @POST("api/personal-center/addOrUpdateVisitor")
    @Headers("Content-Type:application/json")
    Call<Object> addOrUpdateVisitor(@Body String jsonObject);

    /**
     * 判断用户是否显示退出校园
     */
    @GET("api/assist/member/isShowExitTheCurrentSchool")
    Call<MeShowExitSchoolBean> isShowExitSchool();

    /**
     * 查询事件反馈信息
     *
     * @param feedBackId
     * @return
     */
    @GET("api/school/feedback/getFeedback")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> getFeedback(@Query("feedBackId") String feedBackId);

    /**
     * 搜索关注或粉丝的人员信息
     *
     * @param userId
     * @return
     */
    @GET("api/personal-center/selectUserInfo")
    Call<String> selectUserInfo(@Query("searchUserId") String userId);

    /**
     * page and pageSize go into path segments rather than the query, while myCreateExam and
     * examStatus go into the query string as integers. Example: getExams(1, 20, 1, 0) requests
     * api/exam/api/exam/v1/exams/1/20?myCreateExam=1&examStatus=0.
     */
    @GET("api/exam/api/exam/v1/exams/{page}/{pageSize}")
    Call<MyExamListBean> getExams(@Path("page") int page, @Path("pageSize") int pageSize,
                                  @Query("myCreateExam") int createExams, @Query("examStatus") int examStatus);

    /**
     * 检验用户权限
     *
     * @return
     */
    @POST("api/personal-center/account/judge")
    Call<PermitListBean> judgePermit();

    /**
     * 修改优惠券阅读状态
     *
     * @return
     */
    @PUT("/api/mall/user/coupon/v1/updateCouponIsRead")
    Call<String> updateCouponRead();

    /**
     * 查询优惠券阅读状态
     *
     * @param tenantId
     * @param userId
     * @return
     */
    @GET("/api/mall/user/coupon/v1/getCouponIsRead")
    Call<String> getCouponRead(@Query("tenantId") String tenantId, @Query("userId") String userId);

    /**
     * 查询关注人列表
     *
     * @param userId
     * @param page
     * @param pageSize
     * @return
     */
    @GET("api/personal-center/getFocusList")
    Call<FanlistBean> getFocusList(@Query("userId") String userId,
                                   @Query("page") int page,
                                   @Query("pageSize") int pageSize);

    /**
     * 查询视频系列
     *
     * @param userId
     * @param lastSeriesId
     * @param limit
     * @return
     */
    @GET("api/video/v1/series")
    Call<VideoSetBean> getVideoSeries(@Query("userId") String userId,
                                      @Query("lastSeriesId") String lastSeriesId,
                                      @Query("limit") int limit);

    /**
     * 获取视频列表
     *
     * @param userId
     * @param page
     * @param status
     * @param limit
     * @param sort
     * @param onlyTransCode
     * @return
     */
    @GET("api/video/v1/my-videos")
    Call<VideoListBean> getMyVideos(@Query("userId") String userId,
                                    @Query("page") int page,
                                    @Query("status") int status,
                                    @Query("limit") int limit,
                                    @Query("sorting") String sort,
                                    @Query("onlyTransCode") int onlyTransCode);

    /**
     * Takes no arguments and sends a plain GET. The result is decoded into SchoolNumBean by the
     * converter the Retrofit instance registers.
     */
    @GET("api/school/Invitation/count")
    Call<SchoolNumBean> getInvitationCount();

    /**
     * 查询粉丝列表
     *
     * @param focusUserId
     * @param page
     * @param pageSize
     * @return
     */
    @GET("api/personal-center/getFansList")
    Call<FanlistBean> getFansList(@Query("focusUserId") String focusUserId,
                                  @Query("page") int page,
                                  @Query("pageSize") int pageSize);

    /**
     * 查询消息
     *
     * @param msgType
     * @param page
     * @param pageSize
     * @param pushClient
     * @param noteType
     * @param unRead
     * @return
     */
    @GET("api/universal/getMsgPageList")
    Call<String> getMessagePageList(@Query("msgType") int msgType,
                                    @Query("page") int page,
                                    @Query("pageSize") int pageSize,
                                    @Query("pushClient") int pushClient,
                                    @Query("noteType") int noteType,
                                    @Query("unRead") int unRead);

    /**
     * 获取学校用户个人中心信息
     *
     * @param userId
     * @param tenantId
     * @return
     */
    @GET("api/school/members/{userId}/")
    Call<UserMemberDetailBean> getMemberDetail(@Path("userId") String userId, @Query("tenantId") String tenantId);

    /**
     * 体验中心列表
     *
     * @param pageNumber
     * @param pageSize
     * @return
     */
    @GET("/api/universal//v1/experience/personalCenter/openExperienceListNew")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> openExperienceList(@Query("page") int pageNumber,
                                    @Query("size") int pageSize);
}
