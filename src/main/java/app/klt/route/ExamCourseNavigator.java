/*
 * Builds page addresses for the learning app and opens them. Most addresses are the AppConfig base
 * URL plus a path and query made by concatenation or String.format, and several take the current
 * school id from SchoolManager as the tenant. Each opener uses one of four channels:
 * JsCallbacks.openWeb, JsCallbacks.openNative, JsCallbacks.openRouteWithFlags, or openRoute, which
 * passes the address to Router and logs any exception instead of throwing it. Many later methods
 * are one-line aliases that forward to an earlier opener, and the is-methods recognise addresses
 * by substring.
 */
package app.klt.route;

import android.content.Context;
import android.text.TextUtils;

import host.route.base.router.Router;
import app.http.common.AppConfig;
import app.learning.mobile.client.base.util.DefaultNameUtils;

import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;

/**
 * 路由工具类
 */
public class ExamCourseNavigator {
    /**
     * Opens the review-details page through openRouteWithFlags with all three flags false; tenant
     * "t1" and id "9" give base + "/commonUsage/viewingReviewDetails.htm?tenantId=t1&id=9".
     */
    public static void openViewingReview(Context context, String tenantId, String id) {
        JsCallbacks.openRouteWithFlags(context, buildViewingReviewUrl(tenantId, id), false, false, false);
    }


    /**
     * 打开学习目标页面
     * @param goalId 学习目标ID
     * @param teamId 团队ID
     */
    public static void openStudyTarget(Context context, String goalId, String teamId) {
        // A null or empty teamId opens nothing. goalId is appended as given, so a null goalId
        // becomes the text "null", whereas openChatRoomInTeam writes an empty value.
        if (!TextUtils.isEmpty(teamId)) {
            //进行路由跳转
            StringBuilder urlBuilder = new StringBuilder();
            // fromoutside=true is fixed, and the tenant is read from SchoolManager at call time
            // rather than passed in.
            urlBuilder.append(AppConfig.getBaseUrl()).append("/teamH5/studyTarget.html").append("?fromoutside=true")
                    .append("&teamId=").append(teamId).append("&goalId=").append(goalId).append("&tenantId=")
                    .append(SchoolManager.getInstance().getSchoolId());

            JsCallbacks.openWeb(context, urlBuilder.toString(), true, false, "");
        }
    }

    /**
     * 打开特权页面
     * @param tenantId 租户ID
     * @param teamLearningDenied 团队学习是否被拒绝
     */
    public static void openPrivilegePage(Context context, String tenantId, boolean teamLearningDenied) {
        // Forwards with isClick false, so no isClick parameter is added.
        openPrivilegePageWithClick(context, tenantId, teamLearningDenied, false);
    }

    /**
     * 打开特权页面
     * @param tenantId 租户ID
     * @param teamLearningDenied 团队学习是否被拒绝
     * @param isClick 是否为点击操作
     */
    public static void openPrivilegePageWithClick(
            Context context,
            String tenantId,
            boolean teamLearningDenied,
            boolean isClick
    ) {
        String url;
        // teamLearningDenied picks exactly one flag parameter: tenant "s1" with true gives base +
        // "/commonUsage/privilegePage.htm?tenantId=s1&teamLearningDenied=true", and with false the
        // address ends in "&libNotInSchool=1".
        if (teamLearningDenied) {
            url = AppConfig.getBaseUrl() +
                    "/commonUsage/privilegePage.htm?tenantId=" + tenantId + "&teamLearningDenied=true";
        } else {
            url = AppConfig.getBaseUrl() +
                    "/commonUsage/privilegePage.htm?tenantId=" + tenantId + "&libNotInSchool=1";
        }

        // The click marker is appended after the flag, so it is always the last parameter, e.g.
        // "...&libNotInSchool=1&isClick=1".
        if (isClick) {
            url += "&isClick=1";
        }

        JsCallbacks.openWeb(context, url, true, false, "");
    }

    /**
     * 打开学校特权页面
     * @param teamLearningDenied 团队学习是否被拒绝
     */
    public static void openSchoolPrivilegePage(Context context, boolean teamLearningDenied) {
        openSchoolPrivilegePageWithClick(context, teamLearningDenied, false);
    }

    /**
     * 打开学校特权页面
     * @param teamLearningDenied 团队学习是否被拒绝
     * @param isClick 是否为点击操作
     */
    public static void openSchoolPrivilegePageWithClick(
            Context context,
            boolean teamLearningDenied,
            boolean isClick
    ) {
        // The current school id is read on each call and used as the tenant.
        String schoolId = SchoolManager.getInstance().getSchoolId();
        openPrivilegePageWithClick(context, schoolId, teamLearningDenied, isClick);
    }

    /**
     * 打开成员退出页面
     * @param schoolId 学校ID
     */
    public static void openMemberExit(Context context, String schoolId) {
        // The member-exit, shop-package, resource-detail and theme-post openers each build their
        // address with the matching build method and open it through openNative with both flags
        // false.
        JsCallbacks.openNative(context, buildMemberExitUrl(schoolId), false, false);
    }

    /**
     * 打开商店包页面
     * @param packageId 包ID
     */
    public static void openShopPackage(Context context, String packageId) {
        JsCallbacks.openNative(context, buildShopPackageUrl(packageId), false, false);
    }

    /**
     * 打开资源详情页面
     * @param resourceId 资源ID
     * @param moduleId 模块ID
     */
    public static void openResourceDetail(Context context, String resourceId, String moduleId) {
        JsCallbacks.openNative(context, buildResourceDetailUrl(resourceId, moduleId), false, false);
    }

    /**
     * 打开聊天室
     * @param teamId 团队ID
     */
    public static void openChatRoom(Context context, String teamId) {
        openChatRoomInTeam(context, teamId, null);
    }

    /**
     * 打开团队中的聊天室
     * @param teamId 团队ID
     * @param goalId 目标ID (可选)
     */
    public static void openChatRoomInTeam(Context context, String teamId, String goalId) {
        // A null or empty teamId opens nothing. An empty or null goalId is written as an empty
        // value, so the goalId key is always present: teamId "7" gives
        // "...chatRoom.html?teamId=7&goalId=&tenantId=" followed by the school id.
        if (!TextUtils.isEmpty(teamId)) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(AppConfig.getBaseUrl()).append("/teamH5/chatRoom.html")
                    .append("?teamId=").append(teamId)
                    .append("&goalId=").append(TextUtils.isEmpty(goalId) ? "" : goalId)
                    .append("&tenantId=").append(SchoolManager.getInstance().getSchoolId());

            JsCallbacks.openWeb(context, urlBuilder.toString(), true, false, "");
        }
    }

    /**
     * 打开主题帖子
     * @param postId 帖子ID
     */
    public static void openThemePost(Context context, String postId) {
        JsCallbacks.openNative(context, buildThemePostUrl(postId), false, false);
    }

    /**
     * 打开相关页面 
     * @param url 相对URL
     */
    public static void openRelativePage(Context context, String url) {
        JsCallbacks.openNative(context, buildRelativeUrl(url), false, false);
    }

    /**
     * 打开答案页面
     * @param status 状态
     */
    public static void openAnswers(Context context, int status) {
        // The path id is fixed at 0, status is written as given and no pageNum is sent; status 1
        // gives "/h5/weportal/#/exercise/answers/0?status=1".
        openRoute(context, AppConfig.getBaseUrl() + "/h5/weportal/#/exercise/answers/0?status=" + status);
    }

    /**
     * 打开练习答案页面
     * @param paperId 试卷ID
     * @param kpIds 知识点ID列表
     * @param subjectType 科目类型
     * @param difficulty 难度
     * @param status 状态
     */
    public static void openExerciseAnswers(
            Context context,
            int paperId,
            String kpIds,
            int subjectType,
            int difficulty,
            int status
    ) {
        // Every key except knowledgeIds is always present, and a value is left empty when it hits
        // its skip case: difficulty 0, subjectType 0 or status 2.
        String base = AppConfig.getBaseUrl() + "/h5/weportal/#/exercise/answers/" + paperId + "?difficulty=";
        if (difficulty != 0) {
            base += difficulty;
        }

        base += "&subjectType=";
        if (subjectType != 0) {
            base += subjectType;
        }

        base += "&status=";
        if (status != 2) {
            base += status;
        }

        // pageNum comes from paperId by integer division, so paperIds 0 to 19 give 1 and 45 gives
        // 45 / 20 + 1 = 3. For example, paperId 45, kpIds "", subjectType 0, difficulty 3 and
        // status 2 produce "answers/45?difficulty=3&subjectType=&status=&pageNum=3".
        base += "&pageNum=" + (paperId / 20 + 1);
        if (!TextUtils.isEmpty(kpIds)) {
            base += "&knowledgeIds=" + kpIds;
        }

        openRoute(context, base);
    }

    /**
     * 打开答案页面 (带页码)
     * @param masteryId 掌握度ID
     */
    public static void openAnswersPage(Context context, int masteryId) {
        // Uses the same paging rule on masteryId: 20 gives pageNum 20 / 20 + 1 = 2.
        openRoute(context, AppConfig.getBaseUrl() + "/h5/weportal/#/exercise/answers/" +
                masteryId + "?pageNum=" + (masteryId / 20 + 1));
    }

    /**
     * 打开地图页面
     * @param mapId 地图ID
     * @param pathApproach 路径接近方式
     */
    public static void openMap(Context context, String mapId, int pathApproach) {
        // A null or empty mapId opens nothing.
        if (TextUtils.isEmpty(mapId)) return;

        String url;
        // pathApproach 2 selects the mapFreedom route, which repeats mapId in the path and in the
        // query. Any other value uses the plain map route, so "m1" with 1 gives
        // "/h5/weportal/#/map/m1".
        if (pathApproach == 2) {
            url = AppConfig.getBaseUrl() + "/h5/weportal/#/mapFreedom/" +
                    mapId + "?mapId=" + mapId;
        } else {
            url = AppConfig.getBaseUrl() + "/h5/weportal/#/map/" + mapId;
        }

        openRoute(context, url);
    }

    /**
     * 打开我的任务页面
     */
    public static void openMyTask(Context context) {
        openRoute(context, "ui://klt.center/MyTaskActivity");
    }

    /**
     * 打开问卷调查页面
     * @param questionnaireId 问卷ID
     */
    public static void openQuestionnaire(Context context, String questionnaireId) {
        openRoute(context, AppConfig.getBaseUrl() + "/mobile/questionnaire.htm?questionnaireId=" + questionnaireId);
    }

    /**
     * 通用路由方法
     * 使用Router框架导航到指定URL
     */
    public static void openRoute(Context context, String url) {
        // Any Exception from navigate is caught and its message is logged under the
        // "KltRouteUtils" tag, so a bad or unknown address fails quietly and callers get no
        // exception from navigation.
        try {
            Router.getInstance().navigate(context, url);
        } catch (Exception e) {
            LogTool.error("KltRouteUtils", e.getMessage());
        }
    }

    /**
     * 构建认证URL
     * 根据是否有comprehensiveId参数构建不同的URL
     */
    public static String buildCertificationUrl(String comprehensiveId) {
        // An empty id does not return null: it logs "Parameter error!" and falls back to the bare
        // comprehensive.htm page. buildCertificationUrlIfPresent returns null in the same case.
        if (!TextUtils.isEmpty(comprehensiveId)) {
            return AppConfig.getBaseUrl() +
                    "/icertification/comprehensive.htm?comprehensiveId=" + comprehensiveId;
        }

        LogTool.i("KltRouteUtils", "Parameter error!");
        return AppConfig.getBaseUrl() + "/icertification/comprehensive.htm";
    }

    /**
     * 构建社区详情URL
     * 生成完整的社区帖子详情页面URL
     */
    public static String buildCommunityDetailUrl(String postId) {
        return AppConfig.getBaseUrl() + "/o3moment/community/detail?type=circle&postId=" + postId;
    }

    /**
     * 构建班级信息URL
     * 根据班级ID和其他参数构建完整的班级信息页面URL
     */
    public static String buildClassInfoUrl(String classId, String tabBar, String userRole) {
        // An empty classId logs and yields "", and openClassInfoWithTab still passes that empty
        // string on.
        if (TextUtils.isEmpty(classId)) {
            LogTool.i("KltRouteUtils", "Parameter：classId is empty!");
            return "";
        }

        StringBuilder urlBuilder = new StringBuilder();
        // Optional parts are added only when non-empty, with userRole before tabBar: classId "c1",
        // tab "" and role "admin" give "...classInfo.htm?classId=c1&userRole=admin".
        urlBuilder.append(AppConfig.getBaseUrl())
                .append("/commonUsage/classInfo.htm?classId=").append(classId)
                .append(TextUtils.isEmpty(userRole) ? "" : "&userRole=" + userRole)
                .append(TextUtils.isEmpty(tabBar) ? "" : "&tabBar=" + tabBar);

        return urlBuilder.toString();
    }

    /**
     * 构建查看复习URL
     * 将参数填充到URL模板中
     */
    public static String buildViewingReviewUrl(String tenantId, String id) {
        // String.format fills both %s slots in order, and a null argument is written as "null".
        String url = "/commonUsage/viewingReviewDetails.htm?tenantId=%s&id=%s";
        return AppConfig.getBaseUrl() + String.format(url, tenantId, id);
    }

    /**
     * 构建相对URL
     * 处理相对路径，拼接到基础URL之后
     */
    public static String buildRelativeUrl(String url) {
        // Null or empty input returns "" without the base URL.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // A slash is added only when the input lacks one, so "/a.htm" and "a.htm" both give base +
        // "/a.htm".
        if (url.startsWith("/")) {
            return AppConfig.getBaseUrl() + url;
        } else {
            return AppConfig.getBaseUrl() + "/" + url;
        }
    }

    /**
     * 构建验证码URL
     * 根据账号类型(手机/邮箱)构建不同的验证码URL
     */
    public static String buildVerifyCodeUrl(boolean isPhoneNumber, String account) {
        // The phone branch adds account_type=phone and a fixed country_code parameter, while the
        // email branch adds only account_type=email.
        if (isPhoneNumber) {
            return AppConfig.getBaseUrl() +
                    "/ih5-class/verifyCode.htm?account=" + account
                    + "&account_type=phone&country_code=+86";
        } else {
            return AppConfig.getBaseUrl() +
                    "/ih5-class/verifyCode.htm?account=" + account + "&account_type=email";
        }
    }

    /**
     * 构建成员退出URL
     */
    public static String buildMemberExitUrl(String schoolId) {
        String url = "/commonUsage/memberExit.htm?schoolId=%s";
        return AppConfig.getBaseUrl() + String.format(url, schoolId);
    }

    /**
     * 有条件地构建认证URL
     * 如果有comprehensiveId,则构建带参数的URL,否则返回null
     */
    public static String buildCertificationUrlIfPresent(String comprehensiveId) {
        // Returns null rather than a fallback page when the id is empty, and
        // openCertificationIfPresent passes that null on.
        if (!TextUtils.isEmpty(comprehensiveId)) {
            return AppConfig.getBaseUrl() +
                    "/icertification/comprehensive.htm?comprehensiveId=" + comprehensiveId;
        }
        return null;
    }

    /**
     * 构建积分盒URL
     */
    public static String buildPointBoxUrl() {
        return AppConfig.getBaseUrl() + "/points/pointBox.htm?modalVersion=1";
    }

    /**
     * 构建商店包URL
     */
    public static String buildShopPackageUrl(String packageId) {
        return AppConfig.getBaseUrl() + String.format("/h5/order/#/shopPackage/%s", packageId);
    }

    /**
     * 构建资源详情URL
     */
    public static String buildResourceDetailUrl(String resourceId, String moduleId) {
        String url = "/o3moment/resource/resourceDetail?resourceId=%s&moduleId=%s";
        return AppConfig.getBaseUrl() + String.format(url, resourceId, moduleId);
    }

    /**
     * 构建主题帖子URL
     */
    public static String buildThemePostUrl(String postId) {
        return AppConfig.getBaseUrl() + "/o3moment/community/detail?type=theme&postId=" + postId;
    }

    // 判断方法

    /**
     * 判断是否为学习目标URL
     */
    public static boolean isStudyTargetUrl(String url) {
        // Matches the path anywhere in the string; null or empty input returns false.
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("/teamH5/studyTarget.html");
    }

    /**
     * 判断是否为积分盒URL
     */
    public static boolean isPointBoxUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Matches only the exact "modalVersion=1" form that buildPointBoxUrl produces, so another
        // version value or a different parameter order does not match.
        return url.contains("/points/pointBox.htm?modalVersion=1");
    }

    /**
     * 判断是否为聊天室URL
     */
    public static boolean isChatRoomUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("/teamH5/chatRoom.html");
    }

    public static void openExamInfo(Context context, String examId) {
        // The tenant goes into tenant_id (with an underscore, unlike the tenantId used by the
        // other builders) and is read from the current school id.
        String url = AppConfig.getBaseUrl() + "/h5/weportal/#/examInfo/" + examId + "?tenant_id=" + SchoolManager.getInstance().getSchoolId();
        JsCallbacks.openNative(context, url, false, false);
    }

    public static void openCourseDetailForClass(
            Context context,
            String courseId,
            int applicationType,
            String classId,
            String courseStatus,
            String sessionsId,
            String mapId
    ) {
        // Class variant: pageType=2, courseResourceId repeats courseId, and classId and sessionsId
        // are sent. Null strings appear as "null" through concatenation.
        String url = "ui://klt.course/CourseDetail?pageType=2&courseId=" + courseId
                + "&courseResourceId=" + courseId
                + "&applicationType=" + applicationType
                + "&classId=" + classId
                + "&sessionsId=" + sessionsId
                + "&courseStatus=" + courseStatus
                + "&mapId=" + mapId;
        openRoute(context, url);
    }

    public static void openCourseDetail(
            Context context,
            String courseId,
            int applicationType,
            String courseResourceId,
            String courseStatus,
            String associationId,
            String mapId
    ) {
        // Non-class variant: pageType=1 with its own courseResourceId, and associationId in place
        // of classId and sessionsId.
        String url = "ui://klt.course/CourseDetail?pageType=1&courseId=" + courseId
                + "&courseResourceId=" + courseResourceId
                + "&applicationType=" + applicationType
                + "&associationId=" + associationId
                + "&courseStatus=" + courseStatus
                + "&mapId=" + mapId;
        openRoute(context, url);
    }

    public static void openDefaultMap(Context context) {
        // The address from DefaultNameUtils.getDefaultMap is opened as given.
        JsCallbacks.openNative(context, DefaultNameUtils.getDefaultMap(), false, false);
    }

    public static void openAiChat(Context context) {
        String baseUrl = AppConfig.getBaseUrl() + "/mobile/AIChat.htm";
        JsCallbacks.openWeb(context, baseUrl, true, false, "");
    }

    public static void openCertification(Context context, String comprehensiveId) {
        // This always opens something, because an empty id still routes to the bare certification
        // page.
        String url = buildCertificationUrl(comprehensiveId);
        JsCallbacks.openRouteWithFlags(context, url, false, false, false);
    }

    public static void openCommunityPost(Context context, String postId) {
        String url = buildCommunityDetailUrl(postId);
        JsCallbacks.openNative(context, url, false, false);
    }

    public static void openClassInfo(Context context, String classId) {
        // Chains through openClassInfoWithRole to openClassInfoWithTab with empty tab and role, so
        // only classId ends up in the query.
        openClassInfoWithRole(context, classId, "");
    }

    public static void openClassInfoWithRole(Context context, String classId, String role) {
        openClassInfoWithTab(context, classId, "", role);
    }

    public static void openClassInfoWithTab(
            Context context,
            String classId,
            String tab,
            String role
    ) {
        String url = buildClassInfoUrl(classId, tab, role);
        // This is the only call in this class that passes true as the last flag to
        // openRouteWithFlags.
        JsCallbacks.openRouteWithFlags(context, url, false, false, true);
    }

    public static void openCertificationIfPresent(Context context, String comprehensiveId) {
        String url = buildCertificationUrlIfPresent(comprehensiveId);
        JsCallbacks.openRouteWithFlags(context, url, false, false, false);
    }

    // 调用方使用的其他入口

    /**
     * 打开考试页面
     */
    public static void openExam(Context context, String examId) {
        // openExam and openExamDetail are both plain aliases of openExamInfo.
        openExamInfo(context, examId);
    }

    public static void openExamDetail(Context context, String examId) {
        openExamInfo(context, examId);
    }

    /**
     * 判断是否为考试页面URL
     */
    public static boolean isExamUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Recognises exam addresses by either the /iexam/ segment or the /examInfo/ segment that
        // openExamInfo produces.
        return url.contains("/iexam/") || url.contains("/examInfo/");
    }

    /**
     * 判断是否为课程页面URL
     */
    public static boolean isCourseUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // An address counts as a course page if it contains any of four markers; "/#/course/" does
        // not match coursedirectory addresses, which is why that route is checked separately.
        return url.contains("course-view") || url.contains("application-view") || url.contains("/h5/weportal/#/course/")
                || url.contains("/h5/weportal/#/coursedirectory/");
    }

    public static void openExamHome(Context context) {
        // Opens the AI chat page, and openExamCourse does the same.
        openAiChat(context);
    }

    public static void openExamCourse(Context context) {
        openAiChat(context);
    }

    public static void launchExam(Context context, boolean teamLearningDenied) {
        // Opens the privilege page for the current school with isClick false, and openAgreement
        // does the same.
        openSchoolPrivilegePage(context, teamLearningDenied);
    }

    public static void openAgreement(Context context, boolean teamLearningDenied) {
        openSchoolPrivilegePage(context, teamLearningDenied);
    }

    public static void openTeamDetail(Context context, String teamId) {
        // Opens the team chat room with an empty goalId, and openExamTeam does the same.
        openChatRoom(context, teamId);
    }

    public static void openExamTeam(Context context, String teamId) {
        openChatRoom(context, teamId);
    }

    public static void openTeam(Context context, String teamId, String goalId) {
        // Team openers that take a goal forward to openChatRoomInTeam, which ignores an empty
        // teamId.
        openChatRoomInTeam(context, teamId, goalId);
    }

    public static void openTeamHome(Context context, String teamId, String goalId) {
        openChatRoomInTeam(context, teamId, goalId);
    }

    public static void openDetail(Context context, String tenantId, String id) {
        openViewingReview(context, tenantId, id);
    }

    public static void openPackageDetail(Context context, String packageId) {
        openShopPackage(context, packageId);
    }

    /**
     * 打开帖子对应的资源详情，plateId 为所属模块ID
     */
    public static void openCourseDetail(Context context, String resourceId, String plateId) {
        // This three-argument overload opens the resource detail page, not CourseDetail, and
        // plateId becomes moduleId.
        openResourceDetail(context, resourceId, plateId);
    }

    public static void openTopic(Context context, String postId) {
        openThemePost(context, postId);
    }

    public static void openCircle(Context context, String postId) {
        openCommunityPost(context, postId);
    }

    /**
     * 打开社区主页
     */
    public static void openSocial(Context context, String communityId) {
        // A null or empty communityId is ignored; otherwise it goes into the communityIdKey query
        // of an in-app route.
        if (TextUtils.isEmpty(communityId)) return;
        openRoute(context, "ui://klt.knowledge/communityHome?communityIdKey=" + communityId);
    }

    public static void openComplex(Context context, String comprehensiveId) {
        // These certification aliases all reach openCertification, so an empty id still opens the
        // bare page.
        openCertification(context, comprehensiveId);
    }

    public static void openComprehensive(Context context, String comprehensiveId) {
        openCertification(context, comprehensiveId);
    }

    public static void openCertified(Context context, String comprehensiveId) {
        openCertification(context, comprehensiveId);
    }

    public static void openCertificate(Context context, String comprehensiveId) {
        openCertification(context, comprehensiveId);
    }

    public static void openRecordList(Context context, int status) {
        openAnswers(context, status);
    }

    public static void openRandomExercise(Context context, int masteryId) {
        // masteryId is used as the answers path id and also sets pageNum.
        openAnswersPage(context, masteryId);
    }

    public static void openExerciseList(
            Context context,
            int paperId,
            String kpIds,
            int subjectType,
            int difficulty,
            int status
    ) {
        openExerciseAnswers(context, paperId, kpIds, subjectType, difficulty, status);
    }

    public static void openMapDetail(Context context, String mapId, int pathApproach) {
        // This map alias and the ones after it, down to startExamCourseInfoActivity, forward
        // unchanged to openMap.
        openMap(context, mapId, pathApproach);
    }

    public static void openMivoVex(Context context, String mapId, int pathApproach) {
        openMap(context, mapId, pathApproach);
    }

    public static void openStudyMap(Context context, String mapId, int pathApproach) {
        openMap(context, mapId, pathApproach);
    }

    public static void openRecommendStudyMap(Context context, String mapId, int pathApproach) {
        openMap(context, mapId, pathApproach);
    }

    public static void startExamCourseInfoActivity(Context context, String mapId, int pathApproach) {
        openMap(context, mapId, pathApproach);
    }

    public static void openClass(Context context, String classId) {
        // The class aliases open class info with no tab or role.
        openClassInfo(context, classId);
    }

    public static void openClassDetail(Context context, String classId) {
        openClassInfo(context, classId);
    }

    public static void openClassView(Context context, String classId) {
        openClassInfo(context, classId);
    }

    public static void openClassInfo(Context context, String classId, String tab, String role) {
        // The four-argument overload takes tab before role, the same order as
        // openClassInfoWithTab.
        openClassInfoWithTab(context, classId, tab, role);
    }

    public static void openCourseWithRole(Context context, String classId, String role) {
        // Opens the class info page with a role, not a course page.
        openClassInfoWithRole(context, classId, role);
    }

    public static void openCourse(
            Context context,
            String courseId,
            int applicationType,
            String courseResourceId,
            String courseStatus,
            String associationId,
            String mapId
    ) {
        // openCourse and openApplication both forward to the seven-argument openCourseDetail, so
        // the address always uses pageType=1.
        openCourseDetail(context, courseId, applicationType, courseResourceId, courseStatus, associationId, mapId);
    }

    public static void openApplication(
            Context context,
            String courseId,
            int applicationType,
            String courseResourceId,
            String courseStatus,
            String associationId,
            String mapId
    ) {
        openCourseDetail(context, courseId, applicationType, courseResourceId, courseStatus, associationId, mapId);
    }

    /**
     * 打开活动页面
     * @param applicationId 所属应用ID (可选)
     */
    public static void openActivity(Context context, String activityId, String applicationId) {
        // A null or empty activityId opens nothing. applicationId is appended only when non-empty,
        // so "a1" with "" gives "/h5/weportal/#/activity/a1?tenantId=" followed by the school id.
        if (TextUtils.isEmpty(activityId)) return;
        String url = AppConfig.getBaseUrl() + "/h5/weportal/#/activity/" + activityId + "?tenantId="
                + SchoolManager.getInstance().getSchoolId()
                + (TextUtils.isEmpty(applicationId) ? "" : "&applicationId=" + applicationId);
        JsCallbacks.openNative(context, url, false, false);
    }

    public static void openActivityDetail(Context context, String activityId, String applicationId) {
        openActivity(context, activityId, applicationId);
    }

    /**
     * 打开观看地址，相对地址拼接到基础URL之后
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            JsCallbacks.openNative(context, url, false, false);
        } else {
            openRelativePage(context, url);
        }
    }

    public static void openWatchUrl(Context context, String url) {
        // Both live and watch addresses share openUrl's absolute-or-relative rule.
        openUrl(context, url);
    }

    public static void openGlobalLive(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * 打开学习数据页面
     */
    public static void openCourseCenter(Context context) {
        // Opens the learning-data page as a base-relative path through openNative.
        openRelativePage(context, "/mobile/learningData.htm");
    }

    /**
     * 公告在首页展示，打开首页
     */
    public static void openAnnouncement(Context context) {
        // Routes to the in-app home address.
        openRoute(context, "ui://klt.home");
    }

    /**
     * 积分盒弹窗URL
     */
    public static String getDialogUrl() {
        // Returns the same address that isPointBoxUrl matches.
        return buildPointBoxUrl();
    }
}
