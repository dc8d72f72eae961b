/*
 * Collects the home module's server requests in one place: every method gets the PortalApi service
 * through the inherited getService and returns that call's Observable without adding operators, so
 * subscribing, threading and error handling are left to the caller. Most methods pass their
 * arguments straight through or add fixed values such as page size 10. getCustomRanking turns a
 * range code into query fields, getExamSearchResource and getTopicData choose between two
 * endpoints by a version flag, and getSearchAndCategory sends its parameter bean as JSON.
 */
package app.home.request;

import com.portal.android.app.base.data.BaseRepository;
import com.portal.android.app.base.http.RequestParams;

import com.google.gson.Gson;
import com.huawei.android.klt.compre.comment.data.FavoriteData;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.home.data.bean.CustomRankingMoreBean;
import com.huawei.android.klt.home.data.bean.ExamSearchResourceBean;
import com.huawei.android.klt.home.data.bean.GetTopicDataBean;
import com.huawei.android.klt.home.data.bean.HomeDeleteLearnBean;
import com.huawei.android.klt.home.data.bean.HomePackageMoreBean;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomePageLearnCircleBean;
import com.huawei.android.klt.home.data.bean.HomePostMoreBean;
import com.huawei.android.klt.home.data.bean.HomeTabBean;
import com.huawei.android.klt.home.data.bean.ManualUpdateMoreBean;
import com.huawei.android.klt.me.bean.MsgCountBean;
import com.huawei.android.klt.home.data.bean.PageTempDetailBean;
import com.huawei.android.klt.home.data.bean.PortalSearchBean;
import com.huawei.android.klt.home.data.bean.RankingBean;
import com.huawei.android.klt.home.data.bean.RankingSearchParamMoreBean;
import com.huawei.android.klt.home.data.bean.ReservationLiveBean;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryBean;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryParamBean;
import com.huawei.android.klt.home.data.bean.SearchHintBean;
import com.huawei.android.klt.home.data.bean.SearchHistoryAndHot;
import com.huawei.android.klt.home.data.bean.VideoSearchResourceBean;

import io.reactivex.Observable;

import java.util.List;

public class HomeRepository extends BaseRepository {

    /**
     * 预约直播 请求
     */
    public Observable<ReservationLiveBean> reserveLive(String id) {
        // Sends the live id to scheduleLive; cancelLiveReservation uses cancelLiveAppointment with
        // the same response type.
        return getService(PortalApi.class).scheduleLive(id);
    }

    /**
     * Passes the id to the batchSelectAppointment endpoint and returns its body as a plain String,
     * leaving parsing to the caller.
     */
    public Observable<String> getRawString(String id) {
        return getService(PortalApi.class).batchSelectAppointment(id);
    }

    /**
     * 查看学校开通情况 请求
     */
    public Observable<SchoolOpenDetailsBean> getSchoolOpenDetails(String id) {
        return getService(PortalApi.class).getSchoolDetails(id);
    }

    /**
     * 获取消息数量 请求
     */
    public Observable<MsgCountBean> getMsgCount() {
        // The fixed argument 2 is always sent; callers cannot choose it.
        return getService(PortalApi.class).getMessageCount(2);
    }

    /**
     * 获取首页列表 请求
     */
    public Observable<HomePageBean> getHomePage(String id,
        String pageNum, String paramsVersion,boolean isCache) {
        // Forwards all four arguments unchanged, including the isCache flag; this class reads none
        // of them.
        return getService(PortalApi.class).getHomePages(id,pageNum,paramsVersion,isCache);
    }

    /**
     * 获取页面模板数据 请求
     */
    public Observable<PageTempDetailBean> getPageTempDetail(String id) {
        return getService(PortalApi.class).getPageDetails(id);
    }

    /**
     * 获取首页导航标签 请求
     */
    public Observable<HomeTabBean> getHomeTab(String id) {
        return getService(PortalApi.class).getNavigations(id);
    }

    /**
     * 获取课件包 请求
     */
    public Observable<HomePackageMoreBean> getHomePackageMore(int page, String id) {
        // Page size is fixed at 10, so callers only choose the page.
        return getService(PortalApi.class).getOfferingPackages(page,10,id);
    }

    /**
     * 获取手动更新更多列表 请求
     */
    public Observable<ManualUpdateMoreBean> getManualUpdateMore(String id,
        String order, String moduleId,String labelId, int page, int pageSize) {
        return getService(PortalApi.class).getManualUpdateMoreBeans(id,order,moduleId,labelId,page,pageSize);
    }

    /**
     * 获取自定义排行榜列表 请求
     */
    public Observable<CustomRankingMoreBean> getCustomRanking(
        String orderBy, String rangeType,String moduleId, String labelId, int page, int pageSize) {
        RankingSearchParamMoreBean bean = new RankingSearchParamMoreBean();
        bean.orderBy = orderBy;
        bean.moduleId = moduleId;
        bean.labelId = labelId;
        // The rangeType code sets type, resourceTypes and orderRule. Codes 1 to 6 set type 1000,
        // codes 7 to 9 set type 16, and codes 4 to 6 send no resource type. For example, rangeType
        // 8 gives type 16, resourceTypes 2 and orderRule 0. Any other code, including a
        // non-numeric string, leaves those three fields as the new bean had them, and a null
        // rangeType throws NullPointerException in the switch.
        switch (rangeType){
            case "1":
                bean.type = "1000";
                bean.resourceTypes = "6";
                bean.orderRule = "2";
                break;
            case "2":
                bean.type = "1000";
                bean.resourceTypes = "7";
                bean.orderRule = "2";
                break;
            case "3":
                bean.type = "1000";
                bean.resourceTypes = "5";
                bean.orderRule = "2";
                break;
            case "4":
                bean.type = "1000";
                bean.resourceTypes = null;
                bean.orderRule = "2";
                break;
            case "5":
                bean.type = "1000";
                bean.resourceTypes = null;
                bean.orderRule = "3";
                break;
            case "6":
                bean.type = "1000";
                bean.resourceTypes = null;
                bean.orderRule = "4";
                break;
            case "7":
                bean.type = "16";
                bean.resourceTypes = "1";
                bean.orderRule = "2";
                break;
            case "8":
                bean.type = "16";
                bean.resourceTypes = "2";
                bean.orderRule = "0";
                break;
            case "9":
                bean.type = "16";
                bean.resourceTypes = "1";
                bean.orderRule = "0";
                break;
            default:
                break;
        }
        // Paging is set after the switch, so every range code, known or not, sends the given page
        // and pageSize.
        bean.page = page;
        bean.pageSize = pageSize;
        // RequestParams.toParams turns the finished bean into the request's parameters.
        return getService(PortalApi.class).getHottestCardMore(RequestParams.toParams(bean));
    }

    /**
     * 获取讨论社区列表 请求
     */
    public Observable<HomePostMoreBean> getHomePostMore(String communityId, int page, int pageSize,
        List<String> labelIdList, String modelId, String searchValue, String sortRule,
        List<String> stagesId) {
        // All eight filters pass through unchanged; this class applies no defaults for null lists
        // or strings.
        return getService(PortalApi.class).getCommunityPosts(communityId,page,pageSize,labelIdList,modelId,searchValue,sortRule,stagesId);
    }

    /**
     * 获取学习圈列表 请求
     */
    public Observable<HomePageLearnCircleBean> getLearnCircle(int page, int pageSize) {
        // Both paging values are passed through; unlike getHomePackageMore, the caller sets the
        // page size here.
        return getService(PortalApi.class).getLearningCircleList(page,pageSize);
    }

    /**
     * 删除学习圈 请求
     */
    public Observable<HomeDeleteLearnBean> deleteLearnCircle(String id) {
        return getService(PortalApi.class).deleteLearningCircle(id);
    }

    /**
     * 获取排行榜 请求
     */
    public Observable<RankingBean> getRanking(int rankType, String moduleId, String labelId) {
        // rankType is sent as an int, unlike the string rangeType codes of getCustomRanking.
        return getService(PortalApi.class).getLeaderboard(rankType,moduleId,labelId);
    }

    /**
     * 搜索 资源 请求
     */
    public Observable<PortalSearchBean> getPortalSearch(int page, int pageSize) {
        // The two leading 1 arguments are fixed; only the page and page size come from the caller.
        return getService(PortalApi.class).getPublishResources(1,1,page,pageSize);
    }

    /**
     * 获取历史和热门搜索 请求
     */
    public Observable<SearchHistoryAndHot> getHotSearchHistory() {
        return getService(PortalApi.class).getHotSearch();
    }

    /**
     * 获取历史和热门搜索 请求
     */
    public Observable<SearchHistoryAndHot> getSearchHistory() {
        return getService(PortalApi.class).clearSearchHistory();
    }

    /**
     * 获取视频搜索列表 请求
     */
    public Observable<VideoSearchResourceBean> getVideoSearchResource(int page, int pageSize, String searchValue) {
        // The leading 1 is fixed; searchValue is forwarded as given.
        return getService(PortalApi.class).getVideoSearchResources(1,page,pageSize,searchValue);
    }

    /**
     * 获取考试搜索列表 请求
     */
    public Observable<ExamSearchResourceBean> getExamSearchResource(int page,
        int pageSize, String searchValue, boolean isVersion2, String sortWay, String examType) {
        // The version 2 endpoint takes only paging and the search text, so sortWay and examType
        // are dropped when isVersion2 is true.
        if(isVersion2){
           return getService(PortalApi.class).getExamSearchV2(page,pageSize,searchValue);
        }
        return getService(PortalApi.class).getExamSearchResources(page,pageSize,searchValue,sortWay,examType);
    }

    /**
     * 获取专题搜索列表 请求
     */
    public Observable<GetTopicDataBean> getTopicData(int page, String topicSearchValue, boolean isVersion2,
        String filterLevel,String filterStatus, String filterSubject,String filterType, String sortWay) {
        // The version 2 path drops all four filters and sortWay; both paths send an empty string
        // after the search text, then page size 10 and a trailing 1.
        if(isVersion2){
            return getService(PortalApi.class).getSpecialSearchResultsV2(topicSearchValue,"",page,10,1);
        }
        return getService(PortalApi.class).getSpecialSearchResources(topicSearchValue,"",page,10,1,filterLevel,filterStatus,filterSubject,filterType,sortWay);
    }

    /**
     * 获取收藏 请求
     */
    public Observable<FavoriteData> getFavorite(String likeState) {
        return getService(PortalApi.class).likeFavorite(likeState);
    }

    /**
     * 获取搜索及分类列表 请求
     */
    public Observable<SearchAndCategoryBean> getSearchAndCategory(
        SearchAndCategoryParamBean param) {
        // The parameter bean is serialized to a JSON string by a new Gson instance on each call
        // and sent as one argument; with default Gson settings, null fields are left out of that
        // JSON.
        return getService(PortalApi.class).searchAndCategory(new Gson().toJson(param));
    }

    /**
     * 获取搜索提示 请求
     */
    public Observable<SearchHintBean> getSearchHint(String searchHintValue) {
        return getService(PortalApi.class).getSearchTips(searchHintValue);
    }

    /**
     * 取消预约直播 请求
     */
    public Observable<ReservationLiveBean> cancelLiveReservation(String id) {
        return getService(PortalApi.class).cancelLiveAppointment(id);
    }
}
