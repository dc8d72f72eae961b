/*
 * Loads the data behind the home page, search, ranking, live and learning-circle screens, and
 * reshapes the server's home-page component list into the flat list of cards the screen renders.
 * loadHomePage drives the main path: it drops an empty response, runs three mappers, checks for
 * emptiness again, merges in ended live items through fetchBoutiqueLive when needed, flattens the
 * components with convertHomePage and addComponentByType, and caches the result. The filter and
 * add helpers change the component objects and lists they are given; isContentsEmpty, for example,
 * deletes items without an image while it checks. Results reach callers through the four LiveData
 * fields, which Retrofit callbacks fill, or through Consumer and observer arguments. An empty
 * result is reported as a (false, hint) pair, and a network or service failure as a (true,
 * message) pair.
 */
package com.huawei.android.klt.home.index.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.route.school.BridgeHolder;
import c.g.a.b.b1.w.AppContext;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.BaseObserver;
import app.http.client.EmptyConsumer;
import io.reactivex.functions.Consumer;
import app.http.client.RetrofitManager;
import app.host.module.main.common.account.UserSession;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.shared.platform.kit.core.thread.pool.SchedulerProvider;
import app.client.android.modules.base.util.CacheManager;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.analytics.events.HomeStringIds;
import home.api.HomeApi;
import app.home.index.mapper.HomeBeanFirstMapper;
import app.home.index.mapper.HomeBeanSecondMapper;
import app.home.index.mapper.HomeBeanThirdMapper;
import app.home.request.HomeRepository;
import app.home.request.PortalApi;
import app.ui.toast.ToastUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;

import com.huawei.android.klt.compre.comment.data.FavoriteData;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.BoutiqueLiveBean;
import com.huawei.android.klt.home.data.bean.CustomRankingMoreBean;
import com.huawei.android.klt.home.data.bean.ExamSearchResourceBean;
import com.huawei.android.klt.home.data.bean.FeekBackBean;
import com.huawei.android.klt.home.data.bean.GetTopicDataBean;
import com.huawei.android.klt.home.data.bean.HomeDeleteLearnBean;
import com.huawei.android.klt.home.data.bean.HomeGroupListData;
import com.huawei.android.klt.home.data.bean.HomeManagerPageBean;
import com.huawei.android.klt.home.data.bean.HomePageAuthenticationBean;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomePageLearnCircleBean;
import com.huawei.android.klt.home.data.bean.HomePostMoreBean;
import com.huawei.android.klt.home.data.bean.ManualUpdateMoreBean;
import com.huawei.android.klt.home.data.bean.PageTempDetailBean;
import com.huawei.android.klt.home.data.bean.PortalSearchBean;
import com.huawei.android.klt.home.data.bean.RankingApiType;
import com.huawei.android.klt.home.data.bean.RankingBean;
import com.huawei.android.klt.home.data.bean.RankingSourceType;
import com.huawei.android.klt.home.data.bean.ReservationLiveBean;
import com.huawei.android.klt.home.data.bean.SearchHintBean;
import com.huawei.android.klt.home.data.bean.SearchHistoryAndHot;
import com.huawei.android.klt.home.data.bean.VideoSearchResourceBean;

import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeBaseViewModel extends BaseViewModel {
    /**
     * Set only by submitFeedback, with setValue, and only when the HTTP response is successful;
     * failures produce a toast instead.
     */
    public KltLiveData<FeekBackBean> feedbackLiveData = new KltLiveData<>();
    /**
     * Posted by loadAuthentication on every outcome. The posted bean always carries the home-page
     * pair it was given, so an observer can render the page even when the visibility request
     * failed.
     */
    public KltLiveData<HomePageAuthenticationBean> authenticationLiveData = new KltLiveData<>();
    /**
     * Posted by loadGroupList with the response body, or with null on failure. It is not posted at
     * all on the 403001 path, which switches to the school screen instead.
     */
    public KltLiveData<HomeGroupListData> groupListLiveData = new KltLiveData<>();
    /**
     * Posted by loadManagerPage with the body on success, or with null on failure or on a
     * non-success response.
     */
    public KltLiveData<HomeManagerPageBean> managerPageLiveData = new KltLiveData<>();
    /**
     * Repository behind the Rx-based loads. The Call-based loads (group list, manager page,
     * feedback, authentication, boutique live) create their Retrofit service directly instead.
     */
    public HomeRepository dataSource = new HomeRepository();

    /**
     * Hands the repository stream, the transformer and the observer to the inherited
     * subscribeWithConverter; the parameter names are used as declared.
     */
    public void loadSearchHistory(LifecycleTransformer<SearchHistoryAndHot> onNext, BaseObserver<SearchHistoryAndHot> onError) {
        subscribeWithConverter(dataSource.getSearchHistory(), onNext, onError);
    }

    /**
     * Splits a live component's items by status. Items whose status is exactly "ended" go to a
     * "0071" section; every other item, including one with a null status, goes to a "007" section.
     * Each section is added with a title card in front of it when it has items, or when the
     * component has a labelId, in which case an empty section is still added. Example: statuses
     * [live, ended, ended] with no labelId add four entries: title, "007" with one item, title,
     * "0071" with two items.
     */
    public final void addLiveContentSections(List<HomePageBean.DataBean.PageDetailsBean> pageDetails, HomePageBean.DataBean.PageDetailsBean component) {
        List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> liveList = new ArrayList<>();
        List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> endedList = new ArrayList<>();
        for (int i = 0; i <= component.getLiveContents().size() - 1; i++) {
            HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean = component.getLiveContents().get(i);
            if ("ended".equals(contentsBean.status)) {
                endedList.add(contentsBean);
                continue;
            }
            liveList.add(contentsBean);
        }

        boolean hasLive = !liveList.isEmpty();
        boolean hasEnded = !endedList.isEmpty();
        // A non-empty labelId forces the section to appear even with no live items.
        if (hasLive || !TextUtils.isEmpty(component.labelId)) {
            HomePageBean.DataBean.PageDetailsBean live = new HomePageBean.DataBean.PageDetailsBean();
            live.componentId = "007";
            live.cardId = component.cardId;
            live.pageDetailsUuid = component.pageDetailsUuid;
            live.updateType = component.updateType;
            live.orderBy = component.orderBy;
            // The name must be set before createTitleSection runs, because the title copies the
            // name from the section.
            live.name = getApplication().getString(HomeStringIds.home_category_live);
            live.getLiveContents().addAll(liveList);
            pageDetails.add(createTitleSection(live));
            pageDetails.add(live);

            // Each moved item takes on its section's uuid, cardId, updateType and orderBy, so a
            // tapped item carries its card's identifiers.
            for (HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean : live.getLiveContents()) {
                contentsBean.pageDetailsUuid = live.pageDetailsUuid;
                contentsBean.cardId = live.cardId;
                contentsBean.updateType = live.updateType;
                contentsBean.orderBy = live.orderBy;
            }
        }

        // This is the same rule as the live section: the section needs ended items or a labelId to
        // be added.
        if (hasEnded || !TextUtils.isEmpty(component.labelId)) {
            HomePageBean.DataBean.PageDetailsBean ended = new HomePageBean.DataBean.PageDetailsBean();
            ended.componentId = "0071";
            ended.cardId = component.cardId;
            ended.pageDetailsUuid = component.pageDetailsUuid;
            ended.updateType = component.updateType;
            ended.orderBy = component.orderBy;
            // Only the ended section copies the component's ended count.
            ended.ended = component.ended;
            ended.name = getApplication().getString(HomeStringIds.home_category_play_back);
            ended.getLiveContents().addAll(endedList);
            pageDetails.add(createTitleSection(ended));
            pageDetails.add(ended);

            for (HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean : ended.getLiveContents()) {
                contentsBean.pageDetailsUuid = ended.pageDetailsUuid;
                contentsBean.cardId = ended.cardId;
                contentsBean.updateType = ended.updateType;
                contentsBean.orderBy = ended.orderBy;
            }
        }
    }

    /**
     * Adds one server component to the flat list, choosing how by its componentId. "002", "021"
     * and "100" are added bare with no title. "007", "012", "001" and "010" go to their builders.
     * "009" and every other id get a title card followed by the component. A component with a null
     * componentId adds nothing, so it drops out of the page.
     */
    public final void addComponentByType(List<HomePageBean.DataBean.PageDetailsBean> pageDetails, HomePageBean.DataBean.PageDetailsBean component) {
        if (component.componentId == null) {
            return;
        }
        switch (component.componentId) {
            case "002":
            case "021":
            case "100":
                pageDetails.add(component);
                break;
            case "007":
                addLiveContentSections(pageDetails, component);
                break;
            case "012":
                addRankingSection(pageDetails, component);
                break;
            case "001":
                addAppContents(pageDetails, component);
                break;
            case "010":
                addCardWithFirstContent(pageDetails, component);
                break;
            case "009":
                pageDetails.add(createTitleSection(component));
                pageDetails.add(component);
                break;
            default:
                pageDetails.add(createTitleSection(component));
                pageDetails.add(component);
                break;
        }
    }

    /**
     * Adds, in this order, a title card, a "168888" card holding the first content item, and the
     * component itself. The first item is removed from the component's own list, so it is not
     * shown twice. Example: with three items the component keeps items two and three. With an
     * empty or null list, only the title and the component are added.
     */
    public final void addCardWithFirstContent(List<HomePageBean.DataBean.PageDetailsBean> pageDetails, HomePageBean.DataBean.PageDetailsBean component) {
        pageDetails.add(createTitleSection(component));
        // 第一条内容单独生成一个卡片
        List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contentsBeans = component.getContents();
        if (contentsBeans != null && contentsBeans.size() > 0) {
            HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean = contentsBeans.remove(0);
            addSingleContentCard(pageDetails, contentsBean);
        }
        pageDetails.add(component);
    }

    /**
     * isContentsEmpty removes items without an image from both lists while checking them. When the
     * app list ends up empty and the content list does not, the remaining contents are copied into
     * the app list. Example: two imageless app items, plus three contents of which one is
     * imageless, leave two app items. The component is added with no title card, and only if its
     * app list is non-empty. Each app item then takes on the component's identifiers.
     */
    public final void addAppContents(List<HomePageBean.DataBean.PageDetailsBean> pageDetails, HomePageBean.DataBean.PageDetailsBean component) {
        boolean isAppContentsEmpty = isContentsEmpty(component.getAppContents());
        boolean isContentsEmpty = isContentsEmpty(component.getContents());
        if (isAppContentsEmpty && !isContentsEmpty) {
            component.getAppContents().addAll(component.getContents());
        }
        if (!component.getAppContents().isEmpty()) {
            pageDetails.add(component);
            for (HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean : component.getAppContents()) {
                contentsBean.pageDetailsUuid = component.pageDetailsUuid;
                contentsBean.cardId = component.cardId;
                contentsBean.updateType = component.updateType;
                contentsBean.orderBy = component.orderBy;
            }
        }
    }

    /**
     * A ranking gets a "0121" header card in front of it, not the usual title card. The header
     * carries the name, sourceType and the three api values, so the header has what it needs to
     * open the ranking lists.
     */
    public final void addRankingSection(List<HomePageBean.DataBean.PageDetailsBean> pageDetails, HomePageBean.DataBean.PageDetailsBean component) {
        HomePageBean.DataBean.PageDetailsBean rankingMoreList = new HomePageBean.DataBean.PageDetailsBean();
        rankingMoreList.componentId = "0121";
        rankingMoreList.cardId = component.cardId;
        rankingMoreList.name = component.name;
        rankingMoreList.sourceType = component.sourceType;
        rankingMoreList.api1 = component.api1;
        rankingMoreList.api2 = component.api2;
        rankingMoreList.api3 = component.api3;
        pageDetails.add(rankingMoreList);
        pageDetails.add(component);
    }

    /**
     * The transformer is passed before the observer, as subscribeWithConverter expects, even
     * though the parameters arrive in the other order.
     */
    public void deleteLearn(String id, BaseObserver<HomeDeleteLearnBean> onError, LifecycleTransformer<HomeDeleteLearnBean> onNext) {
        subscribeWithConverter(dataSource.deleteLearnCircle(id), onNext, onError);
    }

    /**
     * The filter runs on the main thread. A null response, a resultCode other than 200000, or an
     * empty resource list calls onError with (false, empty hint), and the item is filtered out, so
     * onNext is not called for it. A passing response is mapped to ContentsBeans that carry only
     * id, imageUrl, name and participant.
     */
    public void loadExamSearchResource(int page, int size, String courseName, String participate, String grade, LifecycleTransformer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onSubscribe, Consumer<Pair<Boolean, String>> onError, Consumer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onNext, boolean videoSearchResourceAuth) {
        subscribeWithConverter(dataSource.getExamSearchResource(page, size, courseName, videoSearchResourceAuth, participate, grade).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(bean -> {
            boolean hasData = bean != null && bean.resultCode == 200000 && bean.data != null && bean.data.resourceData != null && !bean.data.resourceData.isEmpty();
            if (!hasData) {
                try {
                    onError.accept(new Pair<>(false, getResources().getString(HomeStringIds.home_card_empty_hint)));
                } catch (Exception e) {
                    LogTool.logError("examSearchResource:" + e.getMessage());
                }
            }
            return hasData;
        }).map(examSearchResourceBean -> {
            List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> list = new ArrayList<>();
            for (ExamSearchResourceBean.Resource resource : examSearchResourceBean.data.resourceData) {
                HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean = new HomePageBean.DataBean.PageDetailsBean.ContentsBean();
                contentsBean.id = resource.id;
                contentsBean.imageUrl = resource.imageUrl;
                contentsBean.name = resource.name;
                contentsBean.participant = resource.participant;
                list.add(contentsBean);
            }
            return list;
        }), onSubscribe, new BaseObserver<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>>() {
            @Override
            public void onError(@NonNull Throwable throwable) {
                // The inherited handling runs first; the caller is then told (true, service
                // error). Exceptions thrown by the caller's consumer are ignored, so they do not
                // reach the stream.
                super.onError(throwable);
                try {
                    onError.accept(new Pair<>(true, getResources().getString(HomeStringIds.home_service_error)));
                } catch (Exception ignored) {}
            }

            @Override
            public void onNext(@NonNull List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contentsBeans) {
                try {
                    onNext.accept(contentsBeans);
                } catch (Exception ignored) {}
            }
        });
    }

    /**
     * Removes, in place, the components that should not be shown, and returns the same bean.
     * Checks run in a fixed order, and the first match decides. "002" and "100" are always kept.
     * "012" is kept or removed by shouldHideRanking alone. Labelled "003", "014", "009", "007",
     * "008" and "020" are kept without a content check, and so is an unlabelled "020" that has
     * showPostCard set. The type-specific checks below apply only to what remains.
     */
    public final HomePageBean filterInvalidComponents(HomePageBean homePageBean) {
        Iterator<HomePageBean.DataBean.PageDetailsBean> iterator = homePageBean.data.getPageDetails().iterator();
        while (iterator.hasNext()) {
            HomePageBean.DataBean.PageDetailsBean component = iterator.next();

            if (TextUtils.equals(component.componentId, "002") || TextUtils.equals(component.componentId, "100")) {
                continue;
            }

            if (TextUtils.equals(component.componentId, "012")) {
                if (shouldHideRanking(component)) {
                    iterator.remove();
                }
                continue;
            }

            // 带标签的这些卡片，以及无标签但显示帖子卡片的 020，不按内容是否为空过滤
            boolean keepWithoutCheck;
            if (!TextUtils.isEmpty(component.labelId)) {
                keepWithoutCheck = TextUtils.equals(component.componentId, "003") || TextUtils.equals(component.componentId, "014")
                        || TextUtils.equals(component.componentId, "009") || TextUtils.equals(component.componentId, "007")
                        || TextUtils.equals(component.componentId, "008") || TextUtils.equals(component.componentId, "020");
            } else {
                // Without a label, only "020" can skip the content checks, and only when it shows
                // its post card.
                keepWithoutCheck = TextUtils.equals(component.componentId, "020") && component.showPostCard;
            }
            if (keepWithoutCheck) {
                continue;
            }

            // A "021" component needs a moduleId; its contents are not checked.
            if (TextUtils.equals(component.componentId, "021")) {
                if (TextUtils.isEmpty(component.moduleId)) {
                    iterator.remove();
                }
            } else if (TextUtils.equals(component.componentId, "001")) {
                // Both checks must run, because isContentsEmpty prunes imageless items from each
                // list. The component is removed only when both lists are left empty.
                boolean isAppContentsEmpty = isContentsEmpty(component.getAppContents());
                boolean isContentsEmpty = isContentsEmpty(component.getContents());
                if (isAppContentsEmpty && isContentsEmpty) {
                    iterator.remove();
                }
            } else if (TextUtils.equals(component.componentId, "007") || TextUtils.equals(component.componentId, "0071")) {
                // This covers the unlabelled "007" and any "0071"; both need at least one live
                // item.
                if (component.getLiveContents().isEmpty()) {
                    iterator.remove();
                }
            } else if (TextUtils.equals(component.componentId, "002")) {
                if (component.content.isEmpty()) {
                    iterator.remove();
                }
            } else if (TextUtils.equals(component.componentId, "015")) {
                // A "015" component is removed as soon as one item has a type outside "1", "2",
                // "3", "6" and "7". Example: types ["1", "5"] remove it at the second item. The
                // break is required, because a second iterator.remove for the same component would
                // throw IllegalStateException. A "015" with no items is kept.
                for (HomePageBean.DataBean.PageDetailsBean.ContentsBean bean : component.getContents()) {
                    if (!"1".equals(bean.type) && !"2".equals(bean.type) && !"3".equals(bean.type) && !"6".equals(bean.type) && !"7".equals(bean.type)) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                // Any other id is kept only when its contents list is non-empty.
                if (component.getContents().isEmpty()) {
                    iterator.remove();
                }
            }
        }
        return homePageBean;
    }

    /**
     * Returns true when a ranking component should be removed, and may clear its content lists as
     * a side effect. RECOMMEND rankings are always hidden; source types other than RECOMMEND and
     * CUSTOM are always shown. A CUSTOM ranking is hidden when none of its three api values
     * resolves to a showable type. Otherwise the lists under unshowable apis are cleared, so they
     * do not count in the emptiness check that follows.
     */
    public final boolean shouldHideRanking(HomePageBean.DataBean.PageDetailsBean component) {
        RankingSourceType sourceType = component.getRankType();
        if (sourceType == RankingSourceType.RECOMMEND) {
            return true;
        } else if (sourceType == RankingSourceType.CUSTOM) {
            RankingApiType api1 = RankingApiType.findType(component.api1);
            RankingApiType api2 = RankingApiType.findType(component.api2);
            RankingApiType api3 = RankingApiType.findType(component.api3);

            if (!RankingApiType.canShowByApi(api1) && !RankingApiType.canShowByApi(api2) && !RankingApiType.canShowByApi(api3)) {
                return true;
            }
            if (!RankingApiType.canShowByApi(api1)) {
                if (component.rankingContent1 != null) {
                    component.rankingContent1.clear();
                }
            }
            if (!RankingApiType.canShowByApi(api2)) {
                if (component.rankingContent2 != null) {
                    component.rankingContent2.clear();
                }
            }
            if (!RankingApiType.canShowByApi(api3)) {
                if (component.rankingContent3 != null) {
                    component.rankingContent3.clear();
                }
            }

            // This check applies only to a module-level ranking without a label. Example: api1 is
            // showable but its list is empty, api2 and api3 are not showable, and moduleId is set:
            // lists two and three are cleared, all three lists are then empty, and the ranking is
            // hidden.
            if (!TextUtils.isEmpty(component.moduleId) && TextUtils.isEmpty(component.labelId)) {
                boolean empty1 = component.rankingContent1 == null || component.rankingContent1.isEmpty();
                boolean empty2 = component.rankingContent2 == null || component.rankingContent2.isEmpty();
                boolean empty3 = component.rankingContent3 == null || component.rankingContent3.isEmpty();
                if (empty1 && empty2 && empty3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Used as a stream filter. It returns true to keep the response when it has records or
     * hasRecommend is set. When neither holds, the empty hint is sent to onError through
     * BackgroundTaskRunner, so the consumer runs off the calling thread and possibly after this
     * method returns.
     */
    public final boolean checkLearnCircleEmpty(HomePageLearnCircleBean bean, Consumer<Pair<Boolean, String>> onError) {
        boolean isEmpty = bean == null || bean.data == null || bean.data.getRecords().isEmpty();
        boolean mHasRecommend = bean != null && bean.data != null && bean.data.hasRecommend;
        BackgroundTaskRunner.getInstance().runInBackground(task -> {
            if (isEmpty && !mHasRecommend) {
                onError.accept(new Pair<>(false, AppContext.getContext().getString(HomeStringIds.home_card_empty_hint)));
            }
        });
        return !isEmpty || mHasRecommend;
    }

    /**
     * This is the home-page counterpart of checkLearnCircleEmpty: it keeps the page when it has
     * components or hasRecommend is set, and otherwise posts the empty hint in the background.
     * loadHomePage calls it both before and after the mappers.
     */
    public final boolean checkPageDetailsEmpty(HomePageBean bean, Consumer<Pair<Boolean, String>> onError) {
        boolean isEmpty = bean == null || bean.data == null || bean.data.getPageDetails().isEmpty();
        boolean mHasRecommend = bean != null && bean.data != null && bean.data.hasRecommend;
        BackgroundTaskRunner.getInstance().runInBackground(task -> {
            if (isEmpty && !mHasRecommend) {
                onError.accept(new Pair<>(false, AppContext.getContext().getString(HomeStringIds.home_card_empty_hint)));
            }
        });
        return !isEmpty || mHasRecommend;
    }

    /**
     * 顶层过滤组件
     *
     * @param bean 页面数据
     * @return 页面数据
     */
    public final HomePageBean filterBySupportedComponents(HomePageBean bean) {
        // Read once, before the loop: "021" components survive only on decorated pages.
        Iterator<HomePageBean.DataBean.PageDetailsBean> iterator = bean.data.getPageDetails().iterator();
        boolean isDecorate = bean.data.isDecoratePlateCard;
        // Read once per call. When enabled, "002" components are added to the list of supported
        // ids.
        boolean isSchoolEnable = BridgeHolder.getNavigator().isSchoolEnabled();
        while (iterator.hasNext()) {
            boolean isUseAsSupport = false;
            HomePageBean.DataBean.PageDetailsBean component = iterator.next();

            // The decorate check comes first, so an undecorated "021" is removed even though "021"
            // is in the supported list below.
            if (!isDecorate && component.componentId.equals("021")) {
                iterator.remove();
                continue;
            }

            if (component.componentId.equals("000")
                    || component.componentId.equals("001")
                    || component.componentId.equals("003")
                    || component.componentId.equals("004")
                    || component.componentId.equals("005")
                    || component.componentId.equals("007")
                    || component.componentId.equals("0071")
                    || component.componentId.equals("008")
                    || component.componentId.equals("0091")
                    || component.componentId.equals("009")
                    || component.componentId.equals("010")
                    || component.componentId.equals("011")
                    || component.componentId.equals("012")
                    || component.componentId.equals("014")
                    || component.componentId.equals("015")
                    || component.componentId.equals("0151")
                    || component.componentId.equals("017")
                    || component.componentId.equals("019")
                    || component.componentId.equals("016")
                    || component.componentId.equals("018")
                    || component.componentId.equals("020")
                    || component.componentId.equals("021")
                    || component.componentId.equals("100")) {
                isUseAsSupport = true;
            }

            if (isSchoolEnable) {
                isUseAsSupport = isUseAsSupport || component.componentId.equals("002");
            }

            // Any id not named above, such as "002" when the school navigation is disabled, is
            // removed in place.
            if (!isUseAsSupport) {
                iterator.remove();
            }
        }
        return bean;
    }

    /**
     * Returns the request without subscribing to it. An empty response or a resultCode other than
     * 200000 sends (false, empty hint) to onError and is dropped. doOnError reports (true, service
     * error) and then lets the error continue to the subscriber.
     */
    public final io.reactivex.Observable<ManualUpdateMoreBean> requestManualUpdateMore(String cardId, String labelId, String type, String sort, int startIndex, int pageSize, Consumer<Pair<Boolean, String>> onError) {
        return dataSource.getManualUpdateMore(cardId, labelId, type, sort, startIndex, pageSize).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(bean -> {
            boolean hasData = bean != null && bean.resultCode == 200000 && bean.data != null && bean.data.getContents() != null && !bean.data.getContents().isEmpty();
            if (!hasData) {
                try {
                    onError.accept(new Pair<>(false, getResources().getString(HomeStringIds.home_card_empty_hint)));
                } catch (Exception ignored) {}
            }
            return hasData;
        }).doOnError(throwable -> onError.accept(new Pair<>(true, getResources().getString(HomeStringIds.home_service_error))));
    }

    /**
     * Differs from the other "more" requests in two ways: the filter checks neither the resultCode
     * nor the bean itself, only that the inner data list is non-empty.
     */
    public final io.reactivex.Observable<CustomRankingMoreBean> requestCustomRanking(String sourceType, String api, String type, String rankObjId, int startIndex, int pageSize, Consumer<Pair<Boolean, String>> onError) {
        return dataSource.getCustomRanking(sourceType, api, type, rankObjId, startIndex, pageSize).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(bean -> {
            boolean hasData = bean.data != null && bean.data.data != null && !bean.data.data.isEmpty();
            if (!hasData) {
                try {
                    onError.accept(new Pair<>(false, getResources().getString(HomeStringIds.home_card_empty_hint)));
                } catch (Exception e) {
                    LogTool.logThrowable("HomeBaseViewModel", e);
                }
            }
            return hasData;
        }).doOnError(throwable -> onError.accept(new Pair<>(true, getResources().getString(HomeStringIds.home_service_error))));
    }

    /**
     * true sends a reservation for the live identified by labelId, and false cancels it. Both
     * return a ReservationLiveBean to the same observer.
     */
    public void loadReservationLive(boolean isLive, String labelId, LifecycleTransformer onSubscribe, BaseObserver<ReservationLiveBean> onError) {
        subscribeWithConverter(isLive ? dataSource.reserveLive(labelId) : dataSource.cancelLiveReservation(labelId), onSubscribe, onError);
    }

    /**
     * A failed load-more is told to its caller through onError (doOnError); here it is only logged,
     * so that the subscription does not throw.
     */
    private static void logLoadMoreError(Throwable throwable) {
        LogTool.i("HomeBaseViewModel", "load more error:" + throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    public void loadCustomRankingMore(String labelId, String subType, String sort, String rankingObject, int currentPage, int pageSize, LifecycleTransformer<List<RankingBean.Data>> onSubscribe, Consumer<Pair<Boolean, String>> onError, Consumer<List<RankingBean.Data>> onNext) {
        // Arguments go to requestCustomRanking by position: labelId becomes sourceType, subType
        // becomes api, sort becomes type, rankingObject becomes rankObjId and currentPage becomes
        // startIndex. The request runs on the worker scheduler. Only the inner list reaches
        // onNext, on the main thread, and the stream is bound to the caller's lifecycle
        // transformer.
        requestCustomRanking(labelId, subType, sort, rankingObject, currentPage, pageSize, onError)
            .subscribeOn(SchedulerProvider.workerScheduler())
            .map(bean -> bean.data.data)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(onSubscribe)
            .subscribe(onNext, HomeBaseViewModel::logLoadMoreError);
    }

    @SuppressLint("CheckResult")
    public void loadManualUpdateMore(String cardId, String labelId, String type, String sort, int startIndex, int pageSize, LifecycleTransformer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onSubscribe, Consumer<Pair<Boolean, String>> onError, Consumer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onNext) {
        // The request runs on the worker scheduler. Only the contents list of each non-empty page
        // reaches onNext, on the main thread. Empty pages and errors have already been reported to
        // onError inside requestManualUpdateMore.
        requestManualUpdateMore(cardId, labelId, type, sort, startIndex, pageSize, onError)
            .subscribeOn(SchedulerProvider.workerScheduler())
            .map(bean -> bean.data.getContents())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(onSubscribe)
            .subscribe(onNext, HomeBaseViewModel::logLoadMoreError);
    }

    /**
     * Fetches department groups for the site using the fixed arguments 1 and 1. A non-success
     * response, judged by the inherited isSuccess, is routed to onFailure with a throwable built
     * from the response, so the LiveData receives null.
     */
    public void loadGroupList(Context context, String siteId) {
        Call call = RetrofitManager.getInstance().createService(PortalApi.class).getDepartmentGroups(siteId, 1, 1);
        call.enqueue(new Callback<HomeGroupListData>() {
            @Override
            public void onFailure(Call<HomeGroupListData> call, Throwable throwable) {
                groupListLiveData.postValue(null);
                LogTool.i("HomeBaseViewModel", throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HomeGroupListData> call, Response<HomeGroupListData> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                HomeGroupListData body = response.body();
                // A 403001 code for a user who is not a school user clears the "main_school_type"
                // preference, opens the school screen, and broadcasts "tab_data_changed". The
                // method then returns without posting to the LiveData.
                if (body != null && ("403001").equals(body.code) && !UserSession.getInstance().isSchoolUser()) {
                    PreferenceUtils.putBoolean("preferences_klt", "main_school_type", false);
                    BridgeHolder.getNavigator().openSchool(context, null);
                    EventBusHelper.post(new EventBusData("tab_data_changed", true));
                    return;
                }
                groupListLiveData.postValue(body);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadManualUpdateMoreContents(String cardId, String labelId, String type, String sort, int startIndex, int pageSize, LifecycleTransformer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onSubscribe, Consumer<Pair<Boolean, String>> onError, Consumer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onNext) {
        // Runs the same pipeline as loadManualUpdateMore: the worker thread for the request, the
        // contents list delivered on the main thread, and errors only logged at the subscriber.
        requestManualUpdateMore(cardId, labelId, type, sort, startIndex, pageSize, onError)
            .subscribeOn(SchedulerProvider.workerScheduler())
            .map(bean -> bean.data.getContents())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(onSubscribe)
            .subscribe(onNext, HomeBaseViewModel::logLoadMoreError);
    }

    /**
     * Uses the same subscription path as loadSearchHistory, but with the repository's hot-search
     * request.
     */
    public void loadHotSearchHistory(LifecycleTransformer<SearchHistoryAndHot> onNext, BaseObserver<SearchHistoryAndHot> onError) {
        subscribeWithConverter(dataSource.getHotSearchHistory(), onNext, onError);
    }

    /**
     * Removes only the first "015" component and sets hasRecommend when it finds one; otherwise
     * hasRecommend is set to false. Example: ids [001, 015, 015] become [001, 015] with
     * hasRecommend true. The break stops the search after that first removal.
     */
    public final HomePageBean extractRecommendFlag(HomePageBean bean) {
        boolean recommendFlag = false;
        Iterator<HomePageBean.DataBean.PageDetailsBean> iterator = bean.data.getPageDetails().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().componentId, "015")) {
                recommendFlag = true;
                iterator.remove();
                break;
            }
        }
        bean.data.hasRecommend = recommendFlag;
        return bean;
    }

    @SuppressLint("CheckResult")
    public void loadHomeLearnCircle(int currentPage, int pageSize, Consumer<Pair<List<HomePageLearnCircleBean.DataBean.RecordBean>, Boolean>> cacheCallback, Consumer<Pair<Boolean, String>> onError, LifecycleTransformer<Pair<List<HomePageLearnCircleBean.DataBean.RecordBean>, Boolean>> onNext) {
        // Without a network connection, the caller gets (true, network error) and no request is
        // made.
        if (!NetworkUtils.isNetworkAvailable()) {
            try {
                onError.accept(new Pair<>(true, AppContext.getContext().getString(HomeStringIds.home_net_error)));
            } catch (Exception e) {
                LogTool.logError("request home page error, error : " + e.getMessage());
            }
            return;
        }
        // Empty responses without a recommendation are dropped by the filter. The others become a
        // (records, hasMore) pair, which reaches cacheCallback through the lifecycle transformer.
        // Any error along the way becomes (true, service error).
        dataSource.getLearnCircle(currentPage, pageSize).filter(learnBean -> checkLearnCircleEmpty(learnBean, onError))
            .map(HomeBaseViewModel.this::toLearnRecords)
            .map(records -> {
                // Only the first page is cached, so the cache holds the head of the list, not
                // every page loaded.
                if (currentPage == 1) cacheLearnList(records);
                return records;
            })
            .compose(SchedulerProvider.defaultScheduler())
            .compose(onNext)
            .subscribe(cacheCallback, throwable -> {
                onError.accept(new Pair<>(true, AppContext.getContext().getString(HomeStringIds.home_service_error)));
                LogTool.logError("request home page error, error : " + throwable.getMessage());
            });
    }

    /**
     * Enqueued Retrofit callbacks on Android run on the main thread, which is why setValue can be
     * used. A failed call shows a toast. A response that is not successful changes nothing.
     */
    public void submitFeedback(String cardId, String componentId, String content) {
        RetrofitManager.getInstance().createService(HomeApi.class).submitFeedback(cardId, componentId, content).enqueue(new Callback<FeekBackBean>() {
            @Override
            public void onFailure(@NotNull Call<FeekBackBean> call, @NotNull Throwable throwable) {
                ToastUtils.makeToast(getApplication(), getResources().getString(HomeStringIds.home_service_error)).show();
            }

            @Override
            public void onResponse(@NotNull Call<FeekBackBean> call, @NotNull Response<FeekBackBean> response) {
                if (response.isSuccessful()) {
                    feedbackLiveData.setValue(response.body());
                }
            }
        });
    }

    /**
     * Follows the same pattern as loadGroupList, without the 403001 handling: a non-success
     * response or a failure posts null, and success posts the body.
     */
    public void loadManagerPage(String siteId, String resourceId) {
        Call call = RetrofitManager.getInstance().createService(PortalApi.class).getManagerOverview(siteId, resourceId);
        call.enqueue(new Callback<HomeManagerPageBean>() {
            @Override
            public void onFailure(Call<HomeManagerPageBean> call, Throwable throwable) {
                managerPageLiveData.postValue(null);
                LogTool.i("HomeBaseViewModel", throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HomeManagerPageBean> call, Response<HomeManagerPageBean> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                managerPageLiveData.postValue(response.body());
            }
        });
    }

    /**
     * Requires a network connection, as loadHomeLearnCircle does. The record is serialised by
     * buildLearnShareJson and sent through getFavorite. Any error reaches onError as (true,
     * service error).
     */
    public void shareLearnCircle(HomePageLearnCircleBean.DataBean.RecordBean record, Consumer<FavoriteData> onNext, Consumer<Pair<Boolean, String>> onError) {
        if (!NetworkUtils.isNetworkAvailable()) {
            try {
                onError.accept(new Pair<>(true, AppContext.getContext().getString(HomeStringIds.home_net_error)));
            } catch (Exception e) {
                LogTool.logError("request home page error, error : " + e.getMessage());
            }
            return;
        }
        dataSource.getFavorite(buildLearnShareJson(record)).compose(SchedulerProvider.defaultScheduler()).subscribe(onNext, throwable -> {
            onError.accept(new Pair<>(true, AppContext.getContext().getString(HomeStringIds.home_service_error)));
            LogTool.logError("request link error, error : " + throwable.getMessage());
        });
    }

    @SuppressLint("CheckResult")
    public void loadHomePage(String siteId, String pageId, String resourceId, boolean showCards, Consumer<Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean>> cacheCallback, Consumer<Pair<Boolean, String>> onError, LifecycleTransformer<Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean>> onNext) {
        if (!NetworkUtils.isNetworkAvailable()) {
            try {
                onError.accept(new Pair<>(true, AppContext.getContext().getString(HomeStringIds.home_net_error)));
            } catch (Exception e) {
                LogTool.logError("request home page error, error : " + e.getMessage());
            }
            return;
        }
        // The emptiness check runs both before and after the three mappers, which are applied in
        // the order First, Third, Second. A page the mappers leave empty is therefore reported as
        // empty, not flattened.
        dataSource.getHomePage(siteId, pageId, resourceId, showCards).filter(home -> checkPageDetailsEmpty(home, onError))
            .map((Function<HomePageBean, HomePageBean>) new HomeBeanFirstMapper(this))
            .map((Function<HomePageBean, HomePageBean>) new HomeBeanThirdMapper(this))
            .map((Function<HomePageBean, HomePageBean>) new HomeBeanSecondMapper(this))
            .filter(bean -> checkPageDetailsEmpty(bean, onError))
            .flatMap(home -> io.reactivex.Observable.create((io.reactivex.ObservableEmitter<HomePageBean> emitter) -> HomeBaseViewModel.this.fetchBoutiqueLive(emitter, home, pageId, resourceId)))
            .map(HomeBaseViewModel.this::convertHomePage)
            .map(pair -> cacheHomePage(pair, siteId))
            .compose(SchedulerProvider.defaultScheduler())
            .compose(onNext)
            .subscribe(cacheCallback, throwable -> {
                onError.accept(new Pair<>(true, AppContext.getContext().getString(HomeStringIds.home_service_error)));
                LogTool.logError("request home page error, error : " + throwable.getMessage());
            });
    }

    /**
     * Stores only the flattened list, not the hasRecommend flag, and returns the pair unchanged so
     * it can sit inside a map step. The cast relies on the list being Serializable; the ArrayList
     * built by convertHomePage is.
     */
    public final Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean> cacheHomePage(Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean> homePage, String pageId) {
        CacheManager.getInstance().putSerializable("home_page_cache_" + pageId, (Serializable) homePage.first);
        return homePage;
    }

    @SuppressLint("CheckResult")
    public void loadPageTempDetail(String pageId, Consumer<PageTempDetailBean> cacheCallback, Consumer<Pair<Boolean, String>> onError, LifecycleTransformer<PageTempDetailBean> onNext) {
        // Unlike the other page loads, this one has no network check. Failures reach onError as
        // (true, service error).
        dataSource.getPageTempDetail(pageId).compose(SchedulerProvider.defaultScheduler()).compose(onNext).subscribe(cacheCallback, throwable -> {
            onError.accept(new Pair<>(true, AppContext.getContext().getString(HomeStringIds.home_service_error)));
            LogTool.logError("request home page error, error : " + throwable.getMessage());
        });
    }

    /**
     * Uses a single fixed key, so each first-page learning-circle load overwrites the previous
     * cache.
     */
    public final Pair<List<HomePageLearnCircleBean.DataBean.RecordBean>, Boolean> cacheLearnList(Pair<List<HomePageLearnCircleBean.DataBean.RecordBean>, Boolean> pair) {
        List<HomePageLearnCircleBean.DataBean.RecordBean> dataSerializable = pair.first;
        CacheManager.getInstance().putSerializableList("home_learn_page_cache_learn_list", (Serializable) dataSerializable);
        return pair;
    }

    /**
     * Builds the JSON body for getFavorite from a learning-circle record. A JSONException is only
     * logged, and whatever fields were added before it are still returned.
     */
    public final String buildLearnShareJson(HomePageLearnCircleBean.DataBean.RecordBean record) {
        JSONObject result = new JSONObject();
        try {
            // 通知参数
            JSONObject sendLikeNotify = new JSONObject();
            sendLikeNotify.put("type", "1");
            sendLikeNotify.put("jumpType", "centerInteraction");
            sendLikeNotify.put("resourceId", record.id);
            sendLikeNotify.put("resourceType", "learningCircle");
            result.put("notifyParam", sendLikeNotify);
            // 标题
            result.put("title", AppContext.getContext().getString(HomeStringIds.home_learning_experience, record.content));
            // 图片
            if ("3".equals(record.circleType)) {
                result.put("imageUrl", record.certificateUrl);
            }else {
                result.put("imageUrl", record.screenshotUrl);
            }

            result.put("owner_id", record.created_by);
            result.put("resource_id", record.id);
            // The value is inverted: a record that is already liked sends "0", and one that is not
            // liked sends "1".
            result.put("like_flag", ((record.likeFlag) ? "0" : "1"));
            result.put("resource_type", "learningCircle");
        } catch (JSONException e) {
            LogTool.logWithTag("HomeBaseViewModel", e.getMessage());
        }
        return result.toString();
    }

    public void loadPortalSearch(int pageNo, int pageSize, Consumer<Boolean> cacheCallback, BaseObserver<PortalSearchBean> onError, LifecycleTransformer<PortalSearchBean> onNext) {
        // doOnNext reports, before each page is delivered, whether another page may exist.
        subscribeWithConverter(dataSource.getPortalSearch(pageNo, pageSize)
            .doOnNext(searchBean -> checkPortalHasMore(searchBean, pageSize, cacheCallback)), onNext, onError);
    }

    /**
     * Requests the raw string for the given key, with the same subscription path as the other
     * search loads.
     */
    public void loadSearchKeywords(String key, BaseObserver<String> onError, LifecycleTransformer<String> onNext) {
        subscribeWithConverter(dataSource.getRawString(key), onNext, onError);
    }

    /**
     * Flattens the server components into a new list and keeps the page's hasRecommend flag. Each
     * component first receives the page's pageType and pageDetailsUuid, then passes its card
     * identifiers down to its contents, and only then is given to addComponentByType. That order
     * matters, because the section builders copy these fields. A page with no components yields an
     * empty list.
     */
    public final Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean> convertHomePage(HomePageBean bean) {
        if (bean == null || bean.data == null || bean.data.getPageDetails().isEmpty()) {
            return new Pair<>(new ArrayList<>(), bean.data.hasRecommend);
        }

        boolean hasRecommend = bean.data.hasRecommend;
        List<HomePageBean.DataBean.PageDetailsBean> pageDetails = new ArrayList<>();
        for (int i = 0; i <= bean.data.getPageDetails().size() - 1; i++) {
            HomePageBean.DataBean.PageDetailsBean component = bean.data.getPageDetails().get(i);
            component.pageType = bean.data.pageType;
            component.pageDetailsUuid = bean.data.pageDetailsUuid;

            for (HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean : component.getContents()) {
                contentsBean.pageDetailsUuid = component.pageDetailsUuid;
                contentsBean.cardId = component.cardId;
                contentsBean.updateType = component.updateType;
                contentsBean.orderBy = component.orderBy;
            }
            addComponentByType(pageDetails, component);
        }
        return new Pair<>(pageDetails, hasRecommend);
    }

    public void loadPackageMore(int currentPage, LifecycleTransformer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onSubscribe, Consumer<Pair<Boolean, String>> onError, Consumer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onNext, String cardId) {
        subscribeWithConverter(dataSource.getHomePackageMore(currentPage, cardId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(packageBean -> {
            // A page counts as data only with resultCode 200000 and a non-empty inner list.
            // Otherwise the empty hint is sent and the page is dropped.
            boolean hasData = packageBean.resultCode == 200000 && packageBean.data != null && packageBean.data.data != null && !packageBean.data.data.isEmpty();
            if (!hasData) {
                try {
                    onError.accept(new Pair<>(false, getResources().getString(HomeStringIds.home_card_empty_hint)));
                } catch (Exception e) {
                    LogTool.i("HomeBaseViewModel", "error" + e.getMessage());
                }
            }
            return hasData;
        }).map(packageMoreBean -> packageMoreBean.data.data), onSubscribe, new BaseObserver<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>>() {
            @Override
            public void onNext(@NonNull List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> o) {
                try {
                    onNext.accept(o);
                } catch (Exception e) {
                    LogTool.i("HomeBaseViewModel", "error" + e.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                try {
                    onError.accept(new Pair<>(true, getResources().getString(HomeStringIds.home_service_error)));
                } catch (Exception e) {
                    LogTool.i("HomeBaseViewModel", "error" + e.getMessage());
                }
            }
        });
    }

    /**
     * hasMore compares the current page with the page count. Example: current 2 of pages 3 gives
     * true, and 3 of 3 gives false.
     */
    public final Pair<List<HomePageLearnCircleBean.DataBean.RecordBean>, Boolean> toLearnRecords(HomePageLearnCircleBean learnBeans) {
        boolean hasMore = learnBeans.data.current != learnBeans.data.pages;
        return new Pair<>(learnBeans.data.getRecords(), hasMore);
    }

    /**
     * Returns the request without subscribing to it. An empty page sends (false, empty hint) and
     * is dropped. An error is reported as (true, service error) and then continues downstream.
     */
    public final io.reactivex.Observable<HomePostMoreBean> requestPostMore(String cardId, int currentPage, int clickType, List<String> tagIds, String rankId, String sort, String period, List<String> searchCriteria, Consumer<Pair<Boolean, String>> onError) {
        return dataSource.getHomePostMore(cardId, currentPage, clickType, tagIds, rankId, sort, period, searchCriteria).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(postBean -> {
            boolean hasData = postBean.data != null && postBean.data.data != null && !postBean.data.data.isEmpty();
            if (!hasData) {
                try {
                    onError.accept(new Pair<>(false, getResources().getString(HomeStringIds.home_card_empty_hint)));
                } catch (Exception e) {
                    LogTool.i("HomeBaseViewModel", "post filter error:" + e.getMessage());
                }
            }
            return hasData;
        }).doOnError(throwable -> onError.accept(new Pair<>(true, getResources().getString(HomeStringIds.home_service_error))));
    }

    /**
     * The Boolean consumer receives a has-more flag, not an error. It is false when there is no
     * data, and otherwise true when a full page came back. Example: with pageSize 10, ten items
     * give true and seven give false. An exception thrown by the consumer is logged, and the bean
     * is still returned.
     */
    public final PortalSearchBean checkPortalHasMore(PortalSearchBean searchBean, int pageSize, Consumer<Boolean> onError) {
        try {
            if (!hasPortalSearchData(searchBean)) {
                onError.accept(false);
            } else {
                onError.accept(searchBean.data.data.size() >= pageSize);
            }
        } catch (Exception e) {
            LogTool.logError(e.getMessage());
        }
        return searchBean;
    }

    @SuppressLint("CheckResult")
    public void loadPostMore(String cardId, int currentPage, int clickType, List<String> tagIds, String rankId, String sort
        , String period, List<String> searchCriteria, LifecycleTransformer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onSubscribe
        , Consumer<Pair<Boolean, String>> onError, Consumer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onNext) {
        // The request runs on the worker scheduler. Each post is converted by
        // HomePostMoreBean.PostBean.convert, and the converted list is delivered on the main
        // thread through the lifecycle transformer.
        requestPostMore(cardId, currentPage, clickType, tagIds, rankId, sort, period, searchCriteria, onError)
            .subscribeOn(SchedulerProvider.workerScheduler())
            .map(bean -> {
                List<HomePostMoreBean.PostBean> data = bean.data.data;
                List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> pageContentsBeans = new ArrayList<>();
                for (HomePostMoreBean.PostBean item : data) {
                    pageContentsBeans.add(HomePostMoreBean.PostBean.convert(item));
                }
                return pageContentsBeans;
            })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(onSubscribe)
            .subscribe(onNext, HomeBaseViewModel::logLoadMoreError);
    }

    /**
     * Wraps the search results in one "015" component, copying per item the fields the cards
     * display, and also copies the feedbackStatus. Returns null when there are no results, so
     * callers must check for null before adding it.
     */
    public HomePageBean.DataBean.PageDetailsBean convertPortalSearchToPage(PortalSearchBean searchBean) {
        List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> courseItems = new ArrayList<>();
        if (searchBean != null && searchBean.data != null && searchBean.data.data != null && !searchBean.data.data.isEmpty()) {
            for (PortalSearchBean.SearchDataBean item : searchBean.data.data) {
                HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean = new HomePageBean.DataBean.PageDetailsBean.ContentsBean();
                contentsBean.id = item.id;
                contentsBean.type = String.valueOf(item.type);
                contentsBean.imageUrl = item.cover;
                contentsBean.name = item.name;
                contentsBean.author = item.author;
                contentsBean.startTime = item.startTime;
                contentsBean.endTime = item.endTime;
                contentsBean.duration = item.duration;
                contentsBean.deptName = item.deptName;
                contentsBean.reservationCount = item.reservationCount;
                contentsBean.status = item.status;
                contentsBean.viewCount = item.viewCount;
                contentsBean.likeCount = item.likeCount;
                contentsBean.description = item.description;
                contentsBean.avatar = item.avatar;
                contentsBean.authorId = item.authorId;
                courseItems.add(contentsBean);
            }
        }
        HomePageBean.DataBean.PageDetailsBean courseComponent = null;
        if (!courseItems.isEmpty()) {
            courseComponent = new HomePageBean.DataBean.PageDetailsBean();
            courseComponent.componentId = "015";
            courseComponent.getContents().addAll(courseItems);
            courseComponent.feedbackStatus = searchBean.data.feedbackStatus;
        }
        return courseComponent;
    }

    public void loadRanking(int rankObjType, String cardId, String labelId, LifecycleTransformer onSubscribe, BaseObserver<RankingBean> onError) {
        // The transformer is passed before the observer, matching the other subscribeWithConverter
        // calls.
        subscribeWithConverter(dataSource.getRanking(rankObjType, cardId, labelId), onSubscribe, onError);
    }

    public void loadVideoSearchResource(int currentPage, int pageSize, String name, LifecycleTransformer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onSubscribe, Consumer<Pair<Boolean, String>> onError, Consumer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onNext) {
        // Uses the same filter, map and error pattern as loadExamSearchResource. The mapped items
        // carry only the video fields: id, name, cover, duration, likeCount and viewCount.
        subscribeWithConverter(dataSource.getVideoSearchResource(currentPage, pageSize, name)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .filter(videoSearchResourceBean -> {
                boolean hasData = videoSearchResourceBean != null && videoSearchResourceBean.resultCode == 200000 && videoSearchResourceBean.data != null && videoSearchResourceBean.data.data != null && !videoSearchResourceBean.data.data.isEmpty();
                if (!hasData) {
                    try {
                        onError.accept(new Pair<>(false, getResources().getString(HomeStringIds.home_card_empty_hint)));
                    } catch (Exception ignored) {}
                }
                return hasData;
            })
            .map(videoSearchResourceBean -> {
                List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> list = new ArrayList<>();
                for (VideoSearchResourceBean.Resource resource : videoSearchResourceBean.data.data) {
                    HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean = new HomePageBean.DataBean.PageDetailsBean.ContentsBean();
                    contentsBean.id = resource.id;
                    contentsBean.name = resource.name;
                    contentsBean.cover = resource.cover;
                    contentsBean.duration = resource.duration;
                    contentsBean.likeCount = resource.likeCount;
                    contentsBean.viewCount = resource.viewCount;
                    list.add(contentsBean);
                }
                return list;
            }), onSubscribe, new BaseObserver<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>>() {
                @Override
                public void onNext(@NonNull List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> o) {
                    try {
                        onNext.accept(o);
                    } catch (Exception ignored) {}
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    super.onError(throwable);
                    try {
                        onError.accept(new Pair<>(true, getResources().getString(HomeStringIds.home_service_error)));
                    } catch (Exception ignored) {}
                }
            });
    }

    public void loadSearchHint(String name, LifecycleTransformer<SearchHintBean> onSubscribe, BaseObserver<SearchHintBean> onError) {
        // Requests hint text for the typed name, with the same subscription path as the other
        // search loads.
        subscribeWithConverter(dataSource.getSearchHint(name), onSubscribe, onError);
    }

    /**
     * Builds the "000" title card that goes in front of a section. It copies the section's header
     * fields, and titleComponentId records which section it belongs to. The title shares the
     * section's contents and content references, not copies of them.
     */
    public final HomePageBean.DataBean.PageDetailsBean createTitleSection(HomePageBean.DataBean.PageDetailsBean bean) {
        HomePageBean.DataBean.PageDetailsBean component = new HomePageBean.DataBean.PageDetailsBean();
        component.componentId = "000";
        component.titleComponentId = bean.componentId;
        component.pageDetailsUuid = bean.pageDetailsUuid;
        component.cardId = bean.cardId;
        component.name = bean.name;
        component.mode = bean.mode;
        component.visibleSwitch = bean.visibleSwitch;
        // The "more" action is turned off for "011", "012" and "001" sections. Example: a "009"
        // section gets isShowMore true.
        component.isShowMore = !"011".equals(bean.componentId) && !"012".equals(bean.componentId)
            && !"001".equals(bean.componentId);
        component.contents = bean.getContents();
        component.content = bean.getContent();
        component.updateType = bean.updateType;
        component.orderBy = bean.orderBy;
        component.source = bean.source;
        component.morePage = bean.morePage;
        component.typeOptions = bean.typeOptions;
        component.contentType = bean.contentType;
        return component;
    }

    public void loadTopicData(int topicType, String zoneId, LifecycleTransformer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onSubscribe, Consumer<Pair<Boolean, String>> onError, Consumer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> onNext, boolean videoRight, String shopType, String streamStatus, String courseName, String startDate, String endDate) {
        // Empty responses, or a resultCode other than 200000, send (false, empty hint) and are
        // dropped. Responses that pass are turned into ContentsBeans by TopicContentsMapper.
        subscribeWithConverter(dataSource.getTopicData(topicType, zoneId, videoRight, shopType, streamStatus, courseName, startDate, endDate)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .filter(getTopicDataBean -> {
                boolean hasData = getTopicDataBean != null && getTopicDataBean.resultCode == 200000 && getTopicDataBean.data != null && getTopicDataBean.data.list != null && !getTopicDataBean.data.list.isEmpty();
                if (!hasData) {
                    try {
                        onError.accept(new Pair<>(false, getResources().getString(HomeStringIds.home_card_empty_hint)));
                    } catch (Exception ignored) {}
                }
                return hasData;
            })
            .map(new TopicContentsMapper()), onSubscribe, new BaseObserver<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>>() {
            @Override
            public void onNext(@NonNull List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> o) {
                try {
                    onNext.accept(o);
                } catch (Exception e) {
                    LogTool.i("HomeBaseViewModel", "error" + e.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                try {
                    onError.accept(new Pair<>(true, getResources().getString(HomeStringIds.home_service_error)));
                } catch (Exception e) {
                    LogTool.i("HomeBaseViewModel", "error" + e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the site's visible resources and attaches the already-built home-page pair to the
     * result. A failure, a non-success response or a null body all post an empty bean that still
     * carries the pair, so the page can render on every outcome.
     */
    public void loadAuthentication(Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean> homePage, String siteId) {
        Call call = RetrofitManager.getInstance().createService(PortalApi.class).getVisibleResources(siteId);
        call.enqueue(new Callback<HomePageAuthenticationBean>() {
            @Override
            public void onFailure(Call<HomePageAuthenticationBean> call, Throwable throwable) {
                HomePageAuthenticationBean homePageAuthenticationBean = new HomePageAuthenticationBean();
                homePageAuthenticationBean.pair = homePage;
                authenticationLiveData.postValue(homePageAuthenticationBean);
            }

            @Override
            public void onResponse(Call<HomePageAuthenticationBean> call, Response<HomePageAuthenticationBean> response) {
                HomePageAuthenticationBean homePageAuthenticationBean = response.isSuccessful() ? response.body() : null;
                if (homePageAuthenticationBean == null) {
                    homePageAuthenticationBean = new HomePageAuthenticationBean();
                }
                homePageAuthenticationBean.pair = homePage;
                authenticationLiveData.postValue(homePageAuthenticationBean);
            }
        });
    }

    /**
     * In each "007" component whose status contains "ended", removes the items whose status is
     * exactly "ended" and appends the fetched items in their place. The same lastItems list is
     * appended to every matching component.
     */
    public final void mergeEndedLiveContents(HomePageBean bean, List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> lastItems) {
        for (HomePageBean.DataBean.PageDetailsBean component : bean.data.getPageDetails()) {
            if (TextUtils.equals(component.componentId, "007") && component.status != null && component.status.contains("ended")) {
                Iterator<HomePageBean.DataBean.PageDetailsBean.ContentsBean> iterator = component.getLiveContents().iterator();
                while (iterator.hasNext()) {
                    HomePageBean.DataBean.PageDetailsBean.ContentsBean content = iterator.next();
                    if (TextUtils.equals(content.status, "ended")) {
                        iterator.remove();
                    }
                }
                component.getLiveContents().addAll(lastItems);
            }
        }
    }

    /**
     * Mutates its argument: items with an empty imageUrl are removed before the emptiness check.
     * The list must therefore be non-null and modifiable. Example: [a with image, b without]
     * becomes [a] and the method returns false.
     */
    public boolean isContentsEmpty(List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents) {
        if (contents.isEmpty()) {
            return true;
        }
        for (Iterator<HomePageBean.DataBean.PageDetailsBean.ContentsBean> iterator = contents.iterator(); iterator.hasNext(); ) {
            HomePageBean.DataBean.PageDetailsBean.ContentsBean content = iterator.next();
            if (TextUtils.isEmpty(content.imageUrl)) {
                iterator.remove();
            }
        }
        return contents.isEmpty();
    }

    public final boolean hasPortalSearchData(PortalSearchBean searchBean) {
        return searchBean != null && searchBean.data != null && searchBean.data.data != null && !searchBean.data.data.isEmpty();
    }

    /**
     * The "168888" card holds exactly one item. Any exception while building it is ignored, so the
     * card is simply left out.
     */
    public final void addSingleContentCard(List<HomePageBean.DataBean.PageDetailsBean> pageDetails, HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean) {
        try {
            HomePageBean.DataBean.PageDetailsBean singleContent = new HomePageBean.DataBean.PageDetailsBean();
            singleContent.componentId = "168888";
            singleContent.contents = new ArrayList<>();
            singleContent.contents.add(contentsBean);
            pageDetails.add(singleContent);
        } catch (Exception ignored) {}
    }

    /**
     * Emits the bean exactly once on every path. It emits straight away when no "007" component
     * has an "ended" status and a positive ended count. Otherwise it requests page 1, size 4, of
     * ended boutique lives and merges them in. A failed request or an unusable body still emits
     * the page, only without the merge.
     */
    public final void fetchBoutiqueLive(@NotNull io.reactivex.ObservableEmitter<HomePageBean> emitter, @NotNull HomePageBean homePageBean, String siteId, String cardId) {
        boolean hasEndedLive = false;
        for (HomePageBean.DataBean.PageDetailsBean component : homePageBean.data.getPageDetails()) {
            if (TextUtils.equals(component.componentId, "007") && component.status != null && component.status.contains("ended") && component.ended > 0) {
                hasEndedLive = true;
                break;
            }
        }

        if (!hasEndedLive) {
            emitter.onNext(homePageBean);
        } else {
            Call call = RetrofitManager.getInstance().createService(HomeApi.class).getBoutiqueLiveResources(1, 4, "ended", siteId, cardId);
            call.enqueue(new Callback<BoutiqueLiveBean>() {
                @Override
                public void onResponse(@NotNull Call<BoutiqueLiveBean> call, @NotNull Response<BoutiqueLiveBean> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().data != null && response.body().data.list != null) {
                        mergeEndedLiveContents(homePageBean, response.body().data.list);
                    }
                    emitter.onNext(homePageBean);
                }

                @Override
                public void onFailure(@NotNull Call<BoutiqueLiveBean> call, @NotNull Throwable throwable) {
                    emitter.onNext(homePageBean);
                }
            });
        }
    }

    /**
     * Converts each topic entry into a ContentsBean. The description goes into introduction, and
     * the numeric counts and type are turned into strings by concatenation, so the cards read them
     * as text.
     */
    public static class TopicContentsMapper implements Function<GetTopicDataBean, List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>> {
        @Override
        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> apply(@NonNull GetTopicDataBean bean) throws Exception {
            List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> list = new ArrayList<>();
            for (GetTopicDataBean.ListData listData : bean.data.list) {
                HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean = new HomePageBean.DataBean.PageDetailsBean.ContentsBean();
                contentsBean.id = listData.id;
                contentsBean.cover = listData.cover;
                contentsBean.name = listData.name;
                contentsBean.introduction = listData.description;
                contentsBean.deptName = listData.deptName;
                contentsBean.viewCount = listData.viewCount + "";
                contentsBean.replayViewCount = listData.replayViewCount + "";
                contentsBean.reservationCount = listData.reservationCount + "";
                contentsBean.status = listData.status;
                contentsBean.avatar = listData.avatar;
                contentsBean.author = listData.author;
                contentsBean.type = listData.type + "";
                contentsBean.price = listData.price;
                contentsBean.actualPrice = listData.actualPrice;
                contentsBean.startTime = listData.startTime;
                contentsBean.endTime = listData.endTime;
                contentsBean.existMember = listData.existMember;
                contentsBean.enrollmentsNum = listData.enrollmentsNum;
                contentsBean.liveProdType = listData.liveProdType;
                contentsBean.watchUrl = listData.watchUrl;
                list.add(contentsBean);
            }
            return list;
        }
    }
}
