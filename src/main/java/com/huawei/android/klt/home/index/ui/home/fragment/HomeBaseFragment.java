/*
 * Drives one home-page tab: it loads the tab's card template and card list, shows a cached copy
 * first, checks visible cards through an authentication request, and appends paged recommendation
 * content under the cards. Loading starts in onResume through loadPageTemplate, which reads the
 * cache in the background and then requests the page. onPageLoaded either posts visible cards to
 * the view model, whose answer returns through authenticationLiveData, or shows them directly, and
 * every showList then calls loadMoreIfNeeded to fetch the first recommendation page. The page
 * callbacks, the scroll listener and the footer tips share the fields requesting, hasNextPage,
 * pageNum and feedbackEnabled. Live reservations, ranking period switches and event-bus messages
 * change items already held by the adapters.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.analytics.EventTracker;
import c.g.a.b.b1.w.AppContext;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.BaseObserver;
import app.http.client.EmptyConsumer;
import app.host.module.main.common.account.UserSession;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import com.huawei.android.klt.core.utils.BitmapUtils;
import app.client.android.modules.base.util.CacheManager;
import app.core.util.DateUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import lib.shared.android.base.core.util.SerializeUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.ColorResources;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.LayoutRes;
import host.resource.StyleRes;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import app.client.android.main.widget.calendar.CalendarHelper;
import klt.host.permission.PermissionHelper;
import app.client.android.main.widget.floating.LottieManager;
import app.ui.toast.ToastUtils;
import app.resource.util.ScreenUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomeTabBean;
import com.huawei.android.klt.home.data.bean.PageTempDetailBean;
import com.huawei.android.klt.home.data.bean.PortalSearchBean;
import com.huawei.android.klt.home.data.bean.RankingBean;
import com.huawei.android.klt.home.data.bean.ReservationLiveBean;
import com.huawei.android.klt.home.databinding.HomeBaseFragmentBinding;
import com.huawei.android.klt.home.databinding.HomeBottomTipsPopBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeFooterLoadingAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeLiveAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeRankingAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeShadowAdapter;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.dialog.KltBasePop;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeBaseFragment extends BaseMvvmFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Tab descriptor read from the "home_tab" argument in onResume; its pageId keys every page
     * request and the cache entry, and loadPageTemplate shows the empty view while it is still
     * null.
     */
    public HomeTabBean.NavigationPage navigationPage;
    public HomeBaseViewModel viewModel;
    /**
     * Set in onCreateView; onResume returns early while it is null, so no loading starts before
     * the view exists.
     */
    public HomeBaseFragmentBinding binding;
    /**
     * Created in onViewCreated and holds every card, the recommendation block and the footer
     * LoadStatus row; showList and loadPortalData both write into it.
     */
    public HomeShadowAdapter shadowAdapter;
    /**
     * True until the first onResume loads the tab; onDestroyView sets it back, so a recreated view
     * loads again instead of only refreshing the plate.
     */
    public boolean needsInit = true;
    /**
     * Set from the page result and from each recommendation request; while true a LoadStatus row
     * is appended after a page, and the footer tips stay hidden.
     */
    public boolean requesting = false;
    /**
     * Copied from the page result; when true, showList starts the first recommendation page, and
     * showFooterTips also needs it true.
     */
    public boolean hasNextPage = false;
    /**
     * Taken from feedbackStatus of the latest recommendation result; decides whether the bottom
     * feedback pop opens together with the footer.
     */
    public boolean feedbackEnabled = false;

    /**
     * Next recommendation page to request. It is reset to 1 on each list load and before the first
     * page, and raised after every successful page, so three successful loads request pages 1, 2
     * and 3.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * Adds or removes the calendar event when a live reservation is toggled; created in
     * onViewCreated.
     */
    public CalendarHelper shareHelper;

    /**
     * Stores the tab under "home_tab" and the type under "type" in the arguments, which the
     * framework keeps across fragment recreation; onResume reads the tab back from there.
     */
    public static HomeBaseFragment newInstance(HomeTabBean.NavigationPage navigationPage, int type) {
        Bundle args = new Bundle();
        HomeBaseFragment fragment = new HomeBaseFragment();
        args.putSerializable("home_tab", navigationPage);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 判断列表中是否有可见的Card
     */
    public final boolean hasVisibleCard(Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean> pair) {
        // True when any card in pair.first has visibleSwitch set; a null pair, a null list or an
        // empty list all give false, so onPageLoaded shows such a result directly.
        if (pair == null) return false;
        if (pair.first == null) return false;
        return pair.first.stream().anyMatch(item -> item.visibleSwitch);
    }

    /**
     * 存在可见的Card
     */
    public final void cacheVisibleList(Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean> pair) {
        // A null or empty list does nothing here, so neither authentication nor showList runs for
        // it.
        if (pair != null && pair.first != null && !pair.first.isEmpty()) {
            // The Gson round trip builds a separate copy of the cards, so serializeBean can clear
            // contents and fill ids on the copy while pair.first keeps its contents for display.
            String listJson = new Gson().toJson(pair.first);
            List<HomePageBean.DataBean.PageDetailsBean> list = new Gson().fromJson(listJson, new PageDetailsListToken().getType());
            if (list != null) {
                // The JSON array is built by hand: each qualifying card is appended with a
                // trailing comma, and the final ",]" is collapsed below. Two cards A and B give
                // "[A,B,]" and then "[A,B]"; no cards give "[]".
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                // An exception while serializing ends the loop but keeps the cards already
                // appended, so a partial array can still be sent for authentication.
                try {
                    for (HomePageBean.DataBean.PageDetailsBean pageDetailsBean : list) {
                        // Only visible cards that carry a cardId are sent, because the
                        // authentication result is matched back to the original cards by cardId.
                        if (pageDetailsBean.visibleSwitch && !TextUtils.isEmpty(pageDetailsBean.cardId)) {
                            builder.append(serializeBean(pageDetailsBean)).append(",");
                        }
                    }
                } catch (Exception e) {
                    LogTool.warn(e.getMessage());
                }
                String json = builder.append("]").toString();
                String cardsJson = json.replace(",]", "]");
                // Authentication runs only when at least one visible card with a cardId was
                // serialized. When nothing qualifies, the list is shown directly.
                if (!cardsJson.equals("[]")) {
                    // bean.pair in the authentication result is this same pair, which lets the
                    // observer in initView merge into the original list.
                    viewModel.loadAuthentication(pair, cardsJson);
                } else {
                    showList(pair.first);
                }
            }
        }
    }

    /**
     * Reloads without the loading view and without showing the cache first, the same call that
     * pull-to-refresh makes.
     */
    public void reloadData() {
        loadPageTemplate(false, false);
    }

    /**
     * Registers the two view-model observers; viewModel must be set here before any request method
     * runs.
     */
    @Override
    public void initView() {
        Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        viewModel = getViewModel(HomeBaseViewModel.class);
        // Only resultCode 200000 shows the success toast; any other code shows the service-error
        // toast.
        viewModel.feedbackLiveData.observe(this, feedbackBean -> {
            if (feedbackBean.resultCode == 200000) {
                ToastUtils.makeToast(getContext(), getResources().getString(HomeStringIds.home_recommend_feedback_success)).show();
            } else {
                ToastUtils.makeToast(getContext(), getResources().getString(HomeStringIds.home_service_error)).show();
            }
        });
        // Authentication result: bean.pair is the original page result and bean.data the cards
        // returned for the submitted JSON. The merge runs as a background task, then the list is
        // shown and cached.
        viewModel.authenticationLiveData.observe(this, bean -> {
            if (bean != null && bean.data != null && bean.pair != null) {
                BackgroundTaskRunner.getInstance().runAsync(() -> {
                    // Cards are matched by cardId. A returned card with empty contents marks its
                    // cardId for removal; otherwise its contents replace the original card's
                    // contents in place. Pairs where either side lacks a cardId are skipped.
                    List<String> removeList = new ArrayList<>();
                    for (HomePageBean.DataBean.PageDetailsBean oldBean : bean.pair.first) {
                        for (HomePageBean.DataBean.PageDetailsBean newBean : bean.data) {
                            if (TextUtils.isEmpty(oldBean.cardId) || TextUtils.isEmpty(newBean.cardId)) {
                                continue;
                            }
                            if (oldBean.cardId.equals(newBean.cardId)) {
                                if (newBean.getContents().isEmpty()) {
                                    // The contains check keeps each cardId once even if it comes
                                    // back twice.
                                    if (!removeList.contains(oldBean.cardId)) {
                                        removeList.add(oldBean.cardId);
                                    }
                                } else {
                                    oldBean.getContents().clear();
                                    oldBean.getContents().addAll(newBean.getContents());
                                }
                            }
                        }
                    }
                    // Removal goes through the iterator so pair.first can shrink while it is
                    // walked; cards [a, b, c] with b returned empty leave [a, c].
                    if (!removeList.isEmpty()) {
                        Iterator<HomePageBean.DataBean.PageDetailsBean> iterator = bean.pair.first.iterator();
                        while (iterator.hasNext()) {
                            HomePageBean.DataBean.PageDetailsBean oldPageDetailsBean = iterator.next();
                            for (String removeStr : removeList) {
                                if (!TextUtils.isEmpty(removeStr) && !TextUtils.isEmpty(oldPageDetailsBean.cardId)) {
                                    if (oldPageDetailsBean.cardId.equals(removeStr)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    return bean.pair.first;
                }, list -> {
                    // The merged list is shown and then stored under the tab's pageId, which
                    // getCachedList reads on the next load.
                    showList(bean.pair.first);
                    CacheManager.getInstance().put("home_page_cache_" + navigationPage.pageId, (Serializable) bean.pair.first);
                });
            } else if (bean != null && bean.pair != null) {
                showList(bean.pair.first);
            }
        });
    }

    /**
     * 展示日历权限缺失框内容
     */
    public final void showCalendarPermissionRationale(int requestCode, List<String> perms) {
        // Only request code 65218 is handled, and only when a requested permission is permanently
        // denied; the dialog then offers cancel, which just dismisses, or a go-to-settings button.
        // Other denials do nothing here.
        boolean rationale = requestCode == 65218;
        if (rationale && EasyPermissions.hasPermanentlyDeniedPermission(this, perms)) {
            EasyPermissions.showRationaleDialog(this, getString(HomeStringIds.home_live_write_calendar_permission),
                    "", getString(HomeStringIds.host_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, getString(HomeStringIds.host_permission_go_setting2), requestCode);
        }
    }

    /**
     * 展示列表数据
     */
    public final void showList(List<HomePageBean.DataBean.PageDetailsBean> beans) {
        // Banners are stopped before the new list is submitted. Refresh is turned off only when
        // the list has items, while loadMoreIfNeeded runs on every call, empty or not.
        shadowAdapter.stopBanners();
        shadowAdapter.submitList(beans);
        if (beans != null && !beans.isEmpty()) {
            setLoadingState(false);
        }
        loadMoreIfNeeded();
    }

    /**
     * 刷新列表完成事件
     */
    public final void postRefreshFinish() {
        // Tells event-bus listeners that this tab finished refreshing; called on both the page
        // success and the page failure path.
        EventBusHelper.post(new EventBusData("post_home_tab_finish_refresh_list"));
    }

    /**
     * Reads the cached cards for the tab's pageId from memory and falls back to disk when memory
     * holds nothing or an empty list; the result can be null. loadListAndTemplate runs it as a
     * background task.
     */
    public final List<HomePageBean.DataBean.PageDetailsBean> getCachedList() {
        List<HomePageBean.DataBean.PageDetailsBean> list = (List<HomePageBean.DataBean.PageDetailsBean>) CacheManager.getInstance().getFromMemory(
                "home_page_cache_" + navigationPage.pageId);
        if (list == null || list.isEmpty()) {
            list = (List<HomePageBean.DataBean.PageDetailsBean>) CacheManager.getInstance().getFromDisk(
                    "home_page_cache_" + navigationPage.pageId);
        }
        return list;
    }

    /**
     * 创建点击的Action事件
     */
    public final Map<String, HomeBaseAdapter.OnItemEventListener> createClickActions() {
        // Builds the callbacks the adapter calls by key: "ranking" switches the ranking period and
        // "live" reserves a live broadcast. Each reads its arguments from the data map and returns
        // early when required keys are missing.
        Map<String, HomeBaseAdapter.OnItemEventListener> events = new HashMap<>();
        events.put("ranking", (view, position, tag, data) -> {
            if (data == null || !data.containsKey("clickType")) {
                return;
            }
            Object clickType = data.get("clickType");
            if (clickType == null) {
                return;
            }
            // plateStatus carries the card and its selection state; when present, the card's
            // moduleId and the selected category id scope the ranking request, otherwise both stay
            // null.
            Pair<HomePageBean.DataBean.PageDetailsBean, HomePlateAdapter.PlateStatus> pair =
                    (Pair<HomePageBean.DataBean.PageDetailsBean, HomePlateAdapter.PlateStatus>) SerializeUtils
                            .cast(data.get("plateStatus"));
            HomePageBean.DataBean.PageDetailsBean plate = null;
            HomePlateAdapter.PlateStatus plateStatus = null;
            String moduleId = null;
            String categoryId = null;
            if (pair != null) {
                plate = pair.first;
                plateStatus = pair.second;
            }
            if (plate != null && plate.moduleId != null) {
                moduleId = plate.moduleId;
            }
            if (plateStatus != null && plateStatus.selectCategory != null) {
                categoryId = plateStatus.selectCategory.id;
            }
            String type = (String) clickType;
            // The click type maps to the status sent to loadRanking: "week" gives 1, "month" 2,
            // "all" 3. Any other value does nothing.
            switch (type) {
                case "week":
                    loadRanking(1, moduleId, categoryId, tag);
                    break;
                case "month":
                    loadRanking(2, moduleId, categoryId, tag);
                    break;
                case "all":
                    loadRanking(3, moduleId, categoryId, tag);
                    break;
            }
        });
        events.put("live", (view, position, tag, data) -> {
            // Missing keys fall back to defaults: empty strings, position 0 and not reserved.
            if (data == null) {
                return;
            }
            String liveId = "";
            if (data.containsKey("liveId")) {
                liveId = (String) data.get("liveId");
            }
            int relativePosition = 0;
            if (data.containsKey("relativePosition")) {
                relativePosition = (int) data.get("relativePosition");
            }
            boolean isReservation = false;
            if (data.containsKey("isReservation")) {
                isReservation = (boolean) data.get("isReservation");
            }
            String liveName = "";
            if (data.containsKey("liveName")) {
                liveName = (String) data.get("liveName");
            }
            String startTime = "";
            if (data.containsKey("startTime")) {
                startTime = (String) data.get("startTime");
            }
            reserveLive(isReservation, liveId, liveName, startTime, tag, relativePosition);
        });
        return events;
    }

    /**
     * Returns at most the first four live items. With 6 items this is a subList view of items 0 to
     * 3, so setting reservation on it changes the card's own items; with 3 items the list itself
     * is returned.
     */
    public final List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> getLiveContentsPreview(HomePageBean.DataBean.PageDetailsBean dataBean) {
        List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents;
        if (dataBean.liveContents.size() >= 4) {
            contents = dataBean.liveContents.subList(0, 4);
        } else {
            contents = dataBean.liveContents;
        }
        return contents;
    }

    /**
     * Prepares one card for the authentication JSON and changes the bean it receives. For the
     * fixed updateType literal each content id is added to ids; contents is then replaced by an
     * empty list so only ids are sent. Numbers in content are narrowed to int, so a parsed 5.0 is
     * written as 5.
     */
    public final String serializeBean(HomePageBean.DataBean.PageDetailsBean bean) {
        if ("手动更新".equals(bean.updateType)) {
            if (bean.contents != null && !bean.contents.isEmpty()) {
                for (HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean : bean.contents) {
                    bean.ids.add(contentsBean.id);
                }
            }
        }
        List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contentsBeans = new ArrayList<>();
        bean.contents = contentsBeans;
        if (bean.content != null && !bean.content.isEmpty()) {
            for (int j = 0; j < bean.content.size(); j++) {
                Object value = bean.content.get(j);
                if (value instanceof Number) {
                    int num = ((Number) value).intValue();
                    bean.content.set(j, num);
                }
            }
        }
        return new Gson().toJson(bean);
    }

    /**
     * 加载榜单
     */
    public final void loadRanking(int status, String componentId, String plateId, String adapterTag) {
        // Nothing is requested when no ranking adapter has this tag. The request is bound to the
        // view's lifetime, and both callbacks return once the fragment is detached.
        HomeRankingAdapter adapter = shadowAdapter.findRankingAdapter(adapterTag);
        if (adapter == null) {
            return;
        }
        viewModel.loadRanking(status, componentId, plateId, bindUntilEvent(FragmentEvent.DESTROY_VIEW), new BaseObserver<RankingBean>() {
            @Override
            public void onNext(@NonNull @NotNull RankingBean rankingBean) {
                if (isNotAttached()) return;
                if (rankingBean != null && rankingBean.data != null) {
                    // The adapter gets three lists in a fixed order: latest courses, hottest
                    // courses, hottest knowledge. Each is numbered from 1; three items get 1, 2
                    // and 3 because ++i both sets the rank and advances the loop.
                    List<List<RankingBean.Data>> list = new ArrayList<>();
                    List<RankingBean.Data> latestCurriculum = rankingBean.data.getLatestCurriculum();
                    int i = 0;
                    while (i < latestCurriculum.size()) {
                        latestCurriculum.get(i).number = ++i;
                    }
                    list.add(latestCurriculum);
                    List<RankingBean.Data> hottestCurriculum = rankingBean.data.getHottestCurriculum();
                    i = 0;
                    while (i < hottestCurriculum.size()) {
                        hottestCurriculum.get(i).number = ++i;
                    }
                    list.add(hottestCurriculum);
                    List<RankingBean.Data> hottestKnowledge = rankingBean.data.getHottestKnowledge();
                    i = 0;
                    while (i < hottestKnowledge.size()) {
                        hottestKnowledge.get(i).number = ++i;
                    }
                    list.add(hottestKnowledge);
                    adapter.submitList(list);
                } else {
                    // A null result or null data clears the ranking adapter, as an error does.
                    adapter.submitList(new ArrayList<>());
                }
            }

            @Override
            public void onError(@NonNull @NotNull Throwable e) {
                super.onError(e);
                if (isNotAttached()) return;
                adapter.submitList(new ArrayList<>());
            }
        });
    }

    /**
     * 板块数据请求完成
     */
    public final void onPageLoaded(Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean> pair) {
        // Success path of the page request. Both requesting and hasNextPage take pair.second,
        // load-more on the refresh layout is turned off, and the refresh header finishes before
        // the cards are shown.
        if (isNotAttached()) return;
        requesting = pair.second;
        hasNextPage = pair.second;
        showState(SimpleStateView.State.NORMAL, null);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.finishRefresh();
        postRefreshFinish();
        // Cards with any visible entry go through authentication and reach showList later through
        // authenticationLiveData; all others are shown now.
        if (hasVisibleCard(pair)) {
            cacheVisibleList(pair);
        } else {
            showList(pair.first);
        }
        // 将数据中学生的预约状态同步
        syncReservationStatus(pair.first);
    }

    /**
     * 板块数据请求出错
     */
    public final void onPageLoadError(Pair<Boolean, String> pair, boolean hasCache) {
        // pair.first selects the case. When true, the error view appears only if the adapter holds
        // no items and no cache was found, otherwise the current list stays visible. When false,
        // the list is cleared and the empty view shows pair.second.
        if (isNotAttached()) return;
        binding.refreshLayout.finishRefresh();
        postRefreshFinish();
        if (pair.first) {
            boolean hasData = shadowAdapter.getItems() != null && !shadowAdapter.getItems().isEmpty();
            if (!hasData && !hasCache) {
                showState(SimpleStateView.State.ERROR, pair.second);
            } else {
                showState(SimpleStateView.State.NORMAL, null);
            }
        } else {
            shadowAdapter.stopBanners();
            shadowAdapter.submitList(null);
            showState(SimpleStateView.State.EMPTY, pair.second);
        }
    }

    /**
     * Carries the generic list type so Gson can rebuild List<PageDetailsBean> in cacheVisibleList.
     */
    public static class PageDetailsListToken extends com.google.gson.reflect.TypeToken<List<HomePageBean.DataBean.PageDetailsBean>> {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * EasyPermissions calls this after a denied request; showCalendarPermissionRationale decides
     * whether a dialog appears.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showCalendarPermissionRationale(requestCode, perms);
    }

    /**
     * 预约直播
     */
    public final void reserveLive(boolean isReversed, String liveId, String liveName, String startTime, String adapterTag,
                                  int relativePosition) {
        // Only runs for an unreserved item whose live adapter is found by tag. desc combines the
        // live name with the start time formatted as month, day and hour:minute; it is the
        // calendar event text when adding and is parsed as a Uri when deleting.
        if (isReversed) return;
        HomeLiveAdapter adapter = shadowAdapter.findLiveAdapter(adapterTag);
        if (adapter == null) return;
        String time = TextUtils.isEmpty(startTime) ? "" : DateUtils.format(startTime,
                "MM月dd日 HH:mm");
        String desc = getString(HomeStringIds.home_live_calendar_notice, TextUtils.isEmpty(liveName) ? "" : liveName, time);
        // The loading dialog shows only while attached; onNext dismisses it.
        if (!isNotAttached()) {
            showLoading();
        }
        viewModel.loadReservationLive(isReversed, liveId,
                bindUntilEvent(FragmentEvent.DESTROY_VIEW),
                new BaseObserver<ReservationLiveBean>() {
                    @Override
                    public void onNext(@NonNull @NotNull ReservationLiveBean reservationLiveBean) {

                        if (isNotAttached()) return;
                        dismissLoading();
                        if (reservationLiveBean != null &&
                                (reservationLiveBean.resultCode == 20000 || reservationLiveBean.resultCode == 60001)) {
                            if (!isReversed) {
                                ToastUtils.makeImageToast(getContext(), reservationLiveBean.data,
                                        BitmapUtils.toBitmap(ViewUtils.tintDrawable(DrawableIds.common_checkbox_selected_line, ColorResources.host_white))).show();
                            }
                            // relativePosition is the item's index inside that live adapter, taken
                            // from the click data.
                            HomePageBean.DataBean.PageDetailsBean.ContentsBean item =
                                    (HomePageBean.DataBean.PageDetailsBean.ContentsBean) adapter.getItem(relativePosition);
                            item.reservation = !item.reservation;
                            item.reservationCount = GroupNavigator.adjustCount(
                                    item.reservation, item.reservationCount);
                            adapter.updateItem(item);
                            if (!item.reservation) {
                                shareHelper.deleteEvent(getContext(), Uri.parse(desc));
                            } else {
                                shareHelper.addEvent(getActivity(), desc, "", startTime == null ? "" : startTime,
                                        HomeBaseFragment.this);
                            }
                        } else {
                            ToastUtils.makeImageToast(getContext(), reservationLiveBean.data,
                                    BitmapUtils.toBitmap(ViewUtils.tintDrawable(DrawableIds.common_checkbox_selected_line, ColorResources.host_white))).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull @NotNull Throwable e) {
                        super.onError(e);
                        // On failure only a reserve-failure toast is shown, and only while still
                        // attached.
                        if (isNotAttached()) {
                            return;
                        }
                        ToastUtils.makeToast(getContext(), getString(HomeStringIds.home_live_reserve_failure)).show();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated without a parent; onViewCreated configures its views.
        binding = HomeBaseFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Unregisters from the event bus, pairing with the register call at the end of onViewCreated.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Banners are stopped so they do not keep running after the view is gone; needsInit makes
        // the next onResume reload the tab.
        if (shadowAdapter != null) shadowAdapter.stopBanners();
        needsInit = true;
        super.onDestroyView();
    }

    /**
     * Handles event-bus messages on the main thread: "home_toggle_tab" pauses or resumes banners
     * when the list has items, "tab_click" with data "klt.home" scrolls to the top, and the two
     * live messages mark a live id as reserved or not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        switch (event.action) {
            case "home_toggle_tab":
                // event.data is cast to boolean, so this action must carry a Boolean.
                boolean visible = (boolean) event.data;
                if (shadowAdapter == null || shadowAdapter.getItems() == null || shadowAdapter.getItems().isEmpty()) {
                    return;
                }
                if (visible) {
                    shadowAdapter.resumeBanners();
                } else {
                    shadowAdapter.pauseBanners();
                }
                break;
            case "tab_click":
                if ("klt.home".equals(event.data)) {
                    binding.recyclerView.scrollToPosition(0);
                }
                break;
            case "live_watch_appoint":
                updateLiveReservation(event.data.toString(), true);
                break;
            case "live_watch_cancel_appoint":
                updateLiveReservation(event.data.toString(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Closes the permission popup and forwards the result to EasyPermissions, which then calls
     * onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.dismissPopup();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The first resume after a view is created loads the tab with the loading view and the cache
     * shown; later resumes only refresh the plate card, if the adapter has one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (binding == null) return;
        if (needsInit) {
            if (getArguments() != null) {
                navigationPage = (HomeTabBean.NavigationPage) getArguments().getSerializable("home_tab");
                getArguments().getInt("type");
                loadPageTemplate(true, true);
            } else {
                // Without arguments there is no tab, so the empty view is shown and no request is
                // made.
                binding.stateView.showEmpty();
            }
            needsInit = false;
        } else {
            // 处理板块的刷新请求
            int index = shadowAdapter.indexOfPlate();
            if (index >= 0) {
                shadowAdapter.refreshItem(index, "refreshPlate");
            }
        }
    }

    /**
     * Wires refresh, retry and adapter callbacks to loadPageTemplate: pull-to-refresh and the
     * adapter's refresh reload quietly, while retry shows the loading view. Load-more on the
     * refresh layout stays off; paging is driven by the scroll listener.
     */
    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareHelper = new CalendarHelper();
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadPageTemplate(false, false));
        // Fully transparent ARGB color, so the state view does not cover the tab background.
        binding.stateView.setContainerColor("#00000000");
        binding.stateView.setRetryListener(() -> loadPageTemplate(true, false));
        shadowAdapter = new HomeShadowAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        shadowAdapter.setCallbacks(createClickActions());
        shadowAdapter.setListener(new HomeShadowAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                loadPageTemplate(false, false);
            }
        });
        binding.recyclerView.setAdapter(shadowAdapter);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.recyclerView.setDrawingCacheEnabled(true);
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setEdgeSpace(0);
        // Cards are spaced 12 dp apart with no edge space.
        decoration.setSpace(DensityUtils.dp2px(getContext(), 12.0F));
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setHasFixedSize(true);
        // Up to 100 item views are kept off screen, and a new pool keeps this list's recycled
        // views separate from other lists.
        binding.recyclerView.setItemViewCacheSize(100);
        binding.recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LottieManager.getInstance().attach(binding.recyclerView);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                if (isNotAttached()) return;
                // Footer tips are only checked once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showFooterTips();
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = 0;
                if (manager != null) {
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
                // When the last position is visible and that item is a LoadStatus row, the next
                // recommendation page is requested; loadPortalData ignores the call while that row
                // is already loading.
                if (lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                    if (shadowAdapter.getItem(lastVisibleItem) instanceof HomeFooterLoadingAdapter.LoadStatus) {
                        loadPortalData(false);
                    }
                }
            }
        });
        // Registered after the views exist so the event handlers can use binding and
        // shadowAdapter.
        EventBusHelper.register(this);
    }

    /**
     * 同步学生的预约状态
     */
    public final void syncReservationStatus(List<HomePageBean.DataBean.PageDetailsBean> dataBeans) {

        // Skipped for users who are not logged in. Collects up to four live ids from every card
        // with componentId "007" and asks the view model for their reservation states.
        if (!UserSession.getInstance().isLoggedIn()) return;

        List<String> liveIds = new ArrayList<>();
        for (HomePageBean.DataBean.PageDetailsBean dataBean : dataBeans) {
            if (dataBean.componentId.equals("007")) {
                List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents = getLiveContentsPreview(dataBean);
                for (int j = 0; j < contents.size(); j++) {
                    liveIds.add(contents.get(j).id);
                }
            }
        }
        if (liveIds.size() > 0) {
            // The ids are sent in the list's toString form, such as "[a, b]".
            String ids = liveIds.toString();
            viewModel.loadSearchKeywords(ids, new BaseObserver<String>() {
                        @Override
                        public void onNext(@NonNull @NotNull String s) {
                            super.onNext(s);
                            try {
                                JSONObject object = new JSONObject(s);
                                // Only a response with code "200" and a non-empty data object is
                                // applied. Each key is a live id mapped to a boolean, written into
                                // the preview items of the first "007" card only, and the adapter
                                // is then redrawn once.
                                if (!TextUtils.isEmpty(s) && object.has("code") && object.optString("code").equals("200")) {
                                    JSONObject data = object.optJSONObject("data");
                                    if (data == null || data.length() <= 0) {
                                        return;
                                    }
                                    HomePageBean.DataBean.PageDetailsBean liveDataBean = null;
                                    for (HomePageBean.DataBean.PageDetailsBean dataBean : dataBeans) {
                                        if (dataBean.componentId.equals("007")) {
                                            liveDataBean = dataBean;
                                            break;
                                        }
                                    }
                                    if (liveDataBean == null) return;
                                    Iterator<String> iterator = data.keys();
                                    List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> liveContents =
                                            getLiveContentsPreview(liveDataBean);
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        for (int j = 0; j < liveContents.size(); j++) {
                                            if (liveContents.get(j).id.equals(key)) {
                                                // The preview may be a subList view, so these writes
                                                // change the card's own items.
                                                liveContents.get(j).reservation = data.getBoolean(key);
                                            }
                                        }
                                    }
                                    shadowAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                            }
                        }
                    },
                    bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        }
    }

    /**
     * Starts the recommendation feed from page 1 when the page result reported more; every
     * showList call comes through here.
     */
    public final void loadMoreIfNeeded() {
        if (hasNextPage) {
            pageNum = 1;
            loadPortalData(true);
        }
    }

    /**
     * 加载底部模板数据
     */
    public final void loadPortalData(boolean isFirstLoad) {
        // isFirstLoad is true from loadMoreIfNeeded and false from the scroll listener. Paged
        // loads need a LoadStatus row: one is added if missing, and a row already loading makes
        // the call return, so repeated scroll callbacks start one request.
        if (!isFirstLoad) {
            if (shadowAdapter.getLoadStatus() == null) {
                shadowAdapter.addLoadStatus();
            }
            HomeFooterLoadingAdapter.LoadStatus status = shadowAdapter.getLoadStatus();
            if (status != null && status.isLoading) {
                return;
            }
            if (status != null) {
                status.isLoading = true;
            }
        }
        viewModel.loadPortalSearch(pageNum, pageSize, new EmptyConsumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                super.accept(aBoolean);
                // The Boolean from the view model becomes requesting, which decides below whether
                // a LoadStatus row is appended after this page.
                requesting = aBoolean;
                binding.refreshLayout.setEnableLoadMore(false);
            }
        }, new BaseObserver<PortalSearchBean>() {
            @Override
            public void onNext(@NonNull @NotNull PortalSearchBean portalSearchBean) {
                super.onNext(portalSearchBean);
                if (isNotAttached()) return;
                binding.refreshLayout.finishLoadMore();
                HomePageBean.DataBean.PageDetailsBean bean = viewModel.convertPortalSearchToPage(portalSearchBean);
                if (bean != null) {
                    feedbackEnabled = bean.feedbackStatus;
                }
                // The LoadStatus row is removed before new items are added, so when it is added
                // again it stays last.
                shadowAdapter.removeLoadStatus();
                // The first page adds a marker card with componentId "0151" and a random cardId,
                // then the recommendation card itself; later pages append their contents to the
                // recommendation adapter.
                if (isFirstLoad && bean != null) {
                    HomePageBean.DataBean.PageDetailsBean firstBean = new HomePageBean.DataBean.PageDetailsBean();
                    firstBean.componentId = "0151";
                    firstBean.cardId = UUID.randomUUID().toString();
                    shadowAdapter.addItem(firstBean);
                    shadowAdapter.addItem(bean);

                } else if (!isFirstLoad && shadowAdapter.findRecommendAdapter() != null) {
                    shadowAdapter.findRecommendAdapter().addItems(bean.getContents());
                }
                if (requesting) {
                    shadowAdapter.addLoadStatus();
                }
                // Raised only on success, so a failed page is requested again with the same
                // number.
                pageNum += 1;
            }

            @Override
            public void onError(@NonNull @NotNull Throwable e) {
                super.onError(e);
                binding.refreshLayout.finishLoadMore();
                // On failure the row's isLoading is cleared so the next scroll to the end retries,
                // and a weak-network toast is shown.
                HomeFooterLoadingAdapter.LoadStatus status = shadowAdapter.getLoadStatus();
                if (status != null) {
                    status.isLoading = false;
                }
                ToastUtils.makeCenterToast(AppContext.get(),
                        getResources().getString(HomeStringIds.host_network_weak_error_toast)).show();
            }
        }, bindUntilEvent(FragmentEvent.DESTROY));
    }

    /**
     * Requests the page cards; when the template marks a decorated plate card, its moduleId and
     * the first plate's selected category go along. Results go to onPageLoaded, and failures to
     * onPageLoadError together with hasCache.
     */
    public final void loadPlateData(boolean hasCache, @Nullable PageTempDetailBean.Data data) {
        String moduleId = null;
        String categoryId = null;
        Pair<HomePageBean.DataBean.PageDetailsBean, HomePlateAdapter.PlateStatus> pair
                = shadowAdapter.getFirstPlateItem();
        HomePlateAdapter.PlateStatus status = pair.second;
        boolean needRequestPlate = data != null && data.isDecoratePlateCard;
        if (needRequestPlate) {
            moduleId = data.moduleId;
            if (status != null && status.selectCategory != null) {
                categoryId = status.selectCategory.id;
            }
        }
        viewModel.loadHomePage(navigationPage.pageId, moduleId, categoryId, needRequestPlate,
                new EmptyConsumer<Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean>>() {
                    @Override
                    public void accept(Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean> pair) throws Exception {
                        super.accept(pair);
                        onPageLoaded(pair);
                    }
                }, new EmptyConsumer<Pair<Boolean, String>>() {
                    @Override
                    public void accept(Pair<Boolean, String> pair) throws Exception {
                        super.accept(pair);
                        onPageLoadError(pair, hasCache);
                    }
                }, bindUntilEvent(
                        FragmentEvent.DESTROY));
    }

    /**
     * 加载模板板块化数据
     */
    public void loadPageTemplate(boolean loading, boolean hasCache) {
        // Entry point for every reload. A missing tab shows the empty view with the service-error
        // text; otherwise the template is fetched and either outcome continues in
        // loadListAndTemplate, whose needTemplate flag says whether the page request follows.
        if (navigationPage == null) {
            showState(SimpleStateView.State.EMPTY, getString(HomeStringIds.home_service_error));
            return;
        }
        viewModel.loadPageTempDetail(navigationPage.pageId, new EmptyConsumer<PageTempDetailBean>() {
            @Override
            public void accept(PageTempDetailBean pageTempDetailBean) throws Exception {
                super.accept(pageTempDetailBean);
                loadListAndTemplate(loading, hasCache, true,
                        pageTempDetailBean != null ? pageTempDetailBean.data : null);
            }
        }, new EmptyConsumer<Pair<Boolean, String>>() {
            @Override
            public void accept(Pair<Boolean, String> pair) throws Exception {
                super.accept(pair);
                loadListAndTemplate(loading, hasCache, false, null);
            }
        }, bindUntilEvent(FragmentEvent.DESTROY));
    }

    /**
     * 加载List和板块数据
     */
    public final void loadListAndTemplate(boolean loading, boolean hasCache, boolean needTemplate,
                                          @Nullable PageTempDetailBean.Data data) {
        // Resetting pageNum and requesting means every reload pages the recommendations from 1
        // again.
        pageNum = 1;
        requesting = true;
        // The cache is read in the background and the callback sets the visible state: the loading
        // view only if asked and the cache is empty, the cached cards only if hasCache. Without a
        // template the page request is skipped and the error path runs with a network-error
        // message.
        BackgroundTaskRunner.getInstance().runAsync(this::getCachedList, list -> {
            if (loading && (list == null || list.size() == 0)) {
                showState(SimpleStateView.State.LOADING, null);
            }
            if (hasCache) {
                showList(list);
            }
            boolean hasListCache = list != null && !list.isEmpty();
            if (needTemplate) {
                loadPlateData(hasListCache, data);
            } else {
                onPageLoadError(new Pair<>(true, AppContext.get().getString(HomeStringIds.home_net_error)),
                        hasListCache);
            }
        });
    }

    /**
     * 更新直播列表的直播是否预约刷新
     */
    public final void updateLiveReservation(String liveId, boolean isReservation) {
        // Applies a reservation change made elsewhere to every live adapter that holds the id. The
        // probe bean has only its id set, so indexOf finds the item only through
        // ContentsBean.equals; the stored item, not the probe, is then updated.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        for (HomeLiveAdapter liveAdapter : shadowAdapter.getLiveAdapters()) {
            HomePageBean.DataBean.PageDetailsBean.ContentsBean bean = new HomePageBean.DataBean.PageDetailsBean.ContentsBean();
            bean.id = liveId;
            int position = liveAdapter.getItems().indexOf(bean);
            if (position >= 0) {
                bean = (HomePageBean.DataBean.PageDetailsBean.ContentsBean) liveAdapter.getItems().get(position);
                bean.reservation = isReservation;
                liveAdapter.updateItem(bean);
            }
        }
    }

    /**
     * 设置刷新Header状态
     */
    public void setLoadingState(boolean loading) {
        // Passing false turns pull-to-refresh off; showList does this once cards are present.
        binding.refreshLayout.setEnableRefresh(loading);
    }

    /**
     * 显示列表底部提示
     */
    public final void showFooterTips() {
        // The footer is added once, when no request is active, hasNextPage is set, no footer
        // exists yet and the list cannot scroll further down; the feedback pop opens with it only
        // when feedbackEnabled is set.
        if (!requesting && hasNextPage && !shadowAdapter.hasFooter() && !binding.recyclerView.canScrollVertically(1)) {
            View view = View.inflate(getContext(), LayoutRes.footer_tips_layout, null);
            shadowAdapter.addFooter(view);
            if (feedbackEnabled) {
                showBottomTipsPop(view);
            }
        }
    }

    /**
     * Shows a full-width bottom pop 123 dp tall, raised 66 dp plus the bar height from
     * GroupNavigator, with no dimming. Its button submits feedback for the current school and user
     * and records a click event; the pop closes itself after 5000 ms.
     */
    public void showBottomTipsPop(View anchor) {
        new KltBasePop(true, new KltBasePop.WindowCustomizer() {
            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams params, boolean isOutTouchDismiss) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(StyleRes.popwin_anim_style);
                params.width = ScreenUtils.getScreenWidth(getContext());
                params.height = DensityUtils.dp2px(getContext(), 123.0F);
                params.y = DensityUtils.dp2px(getContext(), 66.0F) + GroupNavigator.getBarHeight(getContext());
                params.dimAmount = 0f;
            }

            @Override
            public View createView(KltBasePop pop, LayoutInflater inflater, View view) {
                HomeBottomTipsPopBinding binding = HomeBottomTipsPopBinding.inflate(inflater);
                binding.tipsButton.setOnClickListener(v -> {
                    viewModel.submitFeedback(SchoolManager.getInstance().getSchoolId(), UserSession.getInstance().getUserId(),
                            "ui://klt.school/manage");
                    EventTracker.getInstance().trackClick(TrackingEvents.FEEDBACK_CARD_CLICK.first, v);
                });
                BackgroundTaskRunner.getInstance().postDelayed(interval -> {
                    pop.dismiss();
                }, 5000L);
                return binding.getRoot();
            }
        }).showWithListener(getChildFragmentManager());
    }

    /**
     * 更新页面状态
     */
    public void showState(SimpleStateView.State state, String message) {
        // Maps a state onto the state view: NORMAL hides it, EMPTY shows the message, LOADING the
        // spinner and ERROR the load-failed view; the message is used only for EMPTY.
        if (state == SimpleStateView.State.NORMAL) {
            binding.stateView.hide();
        } else if (state == SimpleStateView.State.EMPTY) {
            binding.stateView.setState(SimpleStateView.State.EMPTY, message);
        } else if (state == SimpleStateView.State.LOADING) {
            binding.stateView.showLoading();
        } else if (state == SimpleStateView.State.ERROR) {
            binding.stateView.showLoadFailed();
        }
    }
}
