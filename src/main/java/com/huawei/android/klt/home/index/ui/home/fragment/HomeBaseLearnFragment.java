/*
 * Shows a paged feed of learning-circle records in a recycler view, with a state view for the
 * loading, empty and error cases. onCreateView inflates the binding and onViewCreated builds the
 * adapter and list and registers for bus events. The first onResume with a view reads the
 * arguments and calls loadCachedThenFetch. That shows any cached list and then calls loadData,
 * whose callbacks replace the list on page 1 or append on later pages through updateList.
 * pageIndex, hasMore and needLoad are shared by the scroll, refresh, load-more and event paths,
 * and bus messages can scroll the list, remove a record or reload page 1.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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

import app.host.module.main.common.account.UserSession;
import app.route.school.BridgeHolder;
import c.g.a.b.b1.w.AppContext;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.EmptyConsumer;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.client.android.modules.base.util.CacheManager;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.analytics.events.HomeStringIds;
import app.analytics.events.LayoutRes;
import host.resource.StyleRes;
import app.analytics.events.TrackingEvents;
import app.home.index.fragment.LearnItemClickCallback;
import home.util.GroupNavigator;
import com.huawei.android.klt.analytics.EventTracker;
import host.resource.HostStringRes;
import app.resource.util.ScreenUtils;
import app.client.android.main.widget.floating.LottieManager;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.compre.comment.data.FavoriteData;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.home.data.bean.HomePageLearnCircleBean;
import com.huawei.android.klt.home.data.bean.HomeTabBean;
import com.huawei.android.klt.home.databinding.HomeBaseFragmentBinding;
import com.huawei.android.klt.home.databinding.HomeBottomTipsPopBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeShadowLearnCircleAdapter;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.dialog.KltBasePop;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页----学习
 */
public class HomeBaseLearnFragment extends BaseMvvmFragment implements EasyPermissions.PermissionCallbacks {

    public static final String TAG = HomeBaseLearnFragment.class.getSimpleName();
    /**
     * True on creation and again in onDestroyView, cleared by onResume after it starts a load, so
     * each new view triggers one initial load.
     */
    public boolean needLoad = true;
    public HomeBaseFragmentBinding binding;
    public HomeShadowLearnCircleAdapter adapter;
    public HomeTabBean.NavigationPage navigationPage;
    public HomeBaseViewModel viewModel;
    /**
     * Set from the second value of the success pair. It decides whether load-more is enabled and
     * whether an end marker is appended. loadCachedThenFetch resets it to true before fetching.
     */
    public boolean hasMore = false;
    /**
     * Gates the bottom tips popup that FooterScrollListener can show when the end of the list is
     * reached.
     */
    public boolean tipsEnabled = false;
    /**
     * pageIndex is 1-based and a value of 1 means the next result replaces the list. The load-more
     * listener increments it before the request and the failure callback decrements it again, so a
     * failed page is requested again next time.
     */
    public int pageIndex = 1, pageSize = 10;

    /**
     * The "home_tab" key must match the one onResume reads back into navigationPage.
     */
    public static HomeBaseLearnFragment newInstance(HomeTabBean.NavigationPage page, int type) {
        Bundle bundle = new Bundle();
        HomeBaseLearnFragment fragment = new HomeBaseLearnFragment();
        bundle.putSerializable("home_tab", page);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // requireNonNull throws if the fragment is not attached to an activity when this runs.
        Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        viewModel = getViewModel(HomeBaseViewModel.class);

        // Receives the result of submitFeedback sent from the bottom tips popup. A resultCode of
        // 200000 counts as success and any other code shows the service error toast.
        viewModel.feedbackLiveData.observe(this, feekBackBean -> {
            if (feekBackBean.resultCode == 200000) {
                ToastUtils.makeToast(getContext(), getResources().getString(HomeStringIds.home_recommend_feedback_success)).show();
            } else {
                ToastUtils.makeToast(getContext(), getResources().getString(HomeStringIds.home_service_error)).show();
            }
        });
    }

    /**
     * On page 1 the list replaces the adapter contents, so a null cache list clears it. On later
     * pages, for example pageIndex 3, the records are appended after the ones already shown.
     */
    public final void updateList(List<HomePageLearnCircleBean.DataBean.RecordBean> list) {
        if (pageIndex == 1) {
            adapter.submitList(list);
        } else {
            adapter.appendRecords(list);
        }
    }

    public interface LikeCallback {
        void onComplete();
    }

    /**
     * Maps the string events raised by the adapter to navigation or a like toggle, and ignores
     * unknown events. Both "learn_details" and "learn_commenting" open the same detail screen.
     */
    public class CircleActionListener implements LearnItemClickCallback {
        @Override
        public void onItemClick(String event, HomePageLearnCircleBean.DataBean.RecordBean item, LikeCallback completeCb) {
            switch (event) {
                case "learn_details":
                    openCircleDetail(item);
                    break;
                case "learn_me_center":
                    // Without a logged-in session the navigator from BridgeHolder is called with
                    // no argument and the user centre is not opened.
                    if (!UserSession.getInstance().isLogin()) {
                        BridgeHolder.getNavigator().navigate(getActivity(), null);
                        break;
                    }
                    GroupNavigator.openUserCenter(getActivity(), item.created_by);
                    break;
                case "learn_link":
                    toggleLike(item, completeCb);
                    break;
                case "learn_commenting":
                    openCircleDetail(item);
                    break;
                case "learn_res":
                    GroupNavigator.openResource(getActivity(), item.resourceRedirectParam);
                    break;
            }
        }
    }

    /**
     * Called on both the success and failure paths so listeners of this action can stop their own
     * refresh indicator.
     */
    public final void postFinishRefresh() {
        EventBusHelper.post(new EventBusData("post_home_tab_finish_refresh_list"));
    }

    /**
     * Pauses Glide image requests while the list moves and resumes them when it settles. Once
     * idle, with no more pages and no room to scroll down, it jumps to the last item and may show
     * the tips popup.
     */
    public class FooterScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Guards against using the activity or binding after the fragment has left its
            // activity.
            if (isNotAttached()) {
                return;
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                com.bumptech.glide.Glide.with(getActivity()).resumeRequests();
                if (hasMore) {
                    return;
                }
                // canScrollVertically(1) is true while content remains below, so the footer logic
                // only runs at the very bottom.
                if (binding.recyclerView.canScrollVertically(1)) {
                    return;
                }
                View view = View.inflate(getContext(), LayoutRes.footer_tips_layout, null);
                binding.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                if (tipsEnabled) {
                    showBottomTipsPop(view);
                }
            } else {
                com.bumptech.glide.Glide.with(getActivity()).pauseRequests();
            }
        }
    }

    /**
     * Requests the page already set by the caller and passes hasCache false, so a failure can show
     * the error state if the adapter is empty.
     */
    public final void loadMore(boolean autoLoadMore) {
        loadData(false);
    }

    public final void openCircleDetail(HomePageLearnCircleBean.DataBean.RecordBean item) {
        // isFastClick drops repeated taps so one tap opens one detail screen.
        if (ClickUtils.isFastClick()) {
            return;
        }
        String schoolId = SchoolManager.getInstance().getSchoolId();
        GroupNavigator.openLearnDetail(getActivity(), schoolId, item.id, item.resourceTitle, item.content, "");
    }

    /**
     * hasCache tells the failure callback that cached records are on screen, so a failure keeps
     * them visible instead of showing the error state. Both callbacks return early once the
     * fragment is detached.
     */
    public final void loadData(boolean hasCache) {
        viewModel.loadHomeLearnCircle(pageIndex, pageSize, new EmptyConsumer<Pair<List<HomePageLearnCircleBean.DataBean.RecordBean>, Boolean>>() {
                    @Override
                    public void accept(Pair<List<HomePageLearnCircleBean.DataBean.RecordBean>, Boolean> list) throws Exception {
                        super.accept(list);
                        if (isNotAttached()) {
                            return;
                        }

                        // The second value of the pair is the more-pages flag. It also enables or
                        // disables load-more on the refresh layout.
                        hasMore = list.second;
                        updateStateView(SimpleStateView.State.NORMAL, null);
                        binding.refreshLayout.setEnableLoadMore(hasMore);
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        postFinishRefresh();
                        if (!hasMore) {
                            // A blank record flagged isLastNotMoreData is appended as the last
                            // item. This changes list.first in place, so the list from the view
                            // model must be mutable.
                            final HomePageLearnCircleBean.DataBean.RecordBean modelItem = new HomePageLearnCircleBean.DataBean.RecordBean();
                            modelItem.isLastNotMoreData = true;
                            list.first.add(modelItem);
                        }
                        updateList(list.first);
                        // After a page 1 replace the list is shown from the top. Appended pages
                        // keep the current scroll position.
                        if (pageIndex == 1) {
                            binding.recyclerView.scrollToPosition(0);
                        }
                    }
                },
                new EmptyConsumer<Pair<Boolean, String>>() {
                    @Override
                    public void accept(Pair<Boolean, String> result) throws Exception {
                        super.accept(result);
                        if (isNotAttached()) {
                            return;
                        }
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        postFinishRefresh();
                        // A true first value is treated as a failure. It shows the error state
                        // only when the adapter holds no records and no cache was shown.
                        if (result.first) {
                            List<HomePageLearnCircleBean.DataBean.RecordBean> data = adapter.getRecords();
                            if ((data != null && !data.isEmpty()) || hasCache) {
                                updateStateView(SimpleStateView.State.NORMAL, null);
                            } else {
                                updateStateView(SimpleStateView.State.ERROR, result.second);
                            }
                        } else if (pageIndex == 1) {
                            // A non-failure with no data on the first page clears the list and
                            // shows the empty-state text.
                            adapter.submitList(null);
                            updateStateView(SimpleStateView.State.EMPTY,
                                    getResources().getString(HomeStringIds.learn_no_learning_status));
                        } else {
                            updateStateView(SimpleStateView.State.NORMAL, null);
                        }
                        // Undoes the load-more increment. For example, a failed load from page 2
                        // to 3 returns pageIndex to 2, so the next load-more asks for page 3
                        // again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                },
                bindUntilEvent(FragmentEvent.DESTROY));
    }

    /**
     * Callers pass (true,true) from onResume to show the cache at once, (true,false) from retry,
     * and (false,false) from pull-to-refresh. A null navigationPage shows the empty state with the
     * service error text and nothing is fetched.
     */
    public void loadCachedThenFetch(boolean init, boolean delayLoad) {
        hasMore = true;
        if (navigationPage == null) {
            updateStateView(SimpleStateView.State.EMPTY, getString(HomeStringIds.home_service_error));
            return;
        }
        // The cache entry is cast unchecked and is null when nothing has been stored under this
        // key.
        List<HomePageLearnCircleBean.DataBean.RecordBean> list = (List<HomePageLearnCircleBean.DataBean.RecordBean>) CacheManager.getInstance()
                .get("home_learn_page_cache_learn_list");
        // The loading spinner appears only on initial loads with no cached records. Otherwise the
        // cached list stays visible while fetching.
        if (init) {
            if (list == null || list.size() == 0) {
                updateStateView(SimpleStateView.State.LOADING, null);
            }
        }
        // updateList replaces the list only when pageIndex is 1, so showing the cache here depends
        // on pageIndex being at its first page.
        if (delayLoad) {
            updateList(list);
        }
        loadData(list != null && !list.isEmpty());
    }

    /**
     * Opens a popup at the bottom of the window with no dimming, full screen width and 123 dp
     * height. Tapping it submits feedback, whose result is handled by the observer set in
     * initView, and the popup dismisses itself after five seconds.
     */
    public void showBottomTipsPop(View anchor) {
        new KltBasePop(true, new KltBasePop.WindowCustomizer() {
            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams params, boolean clipChildren) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(StyleRes.popwin_anim_style);
                params.dimAmount = 0f;
                params.width = ScreenUtils.getScreenWidth(getContext());
                params.height = DensityUtils.dpToPx(getContext(), 123);

                if (anchor != null && anchor.isAttachedToWindow()) {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    // This is the distance from the anchor's top edge to the screen bottom. With
                    // bottom gravity it lifts the popup so its bottom meets the anchor; for
                    // example, a 2000 px screen and an anchor at 1800 give y = 200. Non-positive
                    // values are ignored.
                    int y = ScreenUtils.getScreenHeight(getContext()) - location[1];
                    if (y > 0) {
                        params.y = y;
                    }
                }
            }

            @Override
            public View createView(KltBasePop pop, LayoutInflater inflater, View container) {
                HomeBottomTipsPopBinding binding = HomeBottomTipsPopBinding.inflate(inflater);
                binding.clickView.setOnClickListener((view) -> {
                    EventTracker.getInstance().track(TrackingEvents.FEEDBACK_CARD_CLICK.first, view);
                    viewModel.submitFeedback(SchoolManager.getInstance().getSchoolId(),
                            UserSession.getInstance().getUserId(), "ui://klt.school/manage");
                });
                // The delay is counted from when the popup view is created.
                BackgroundTaskRunner.getInstance().runDelayed(task -> pop.dismiss(), 5000L);
                return binding.getRoot();
            }
        }).showWithListener(getChildFragmentManager());
    }

    /**
     * NORMAL hides the state view and only EMPTY uses the passed message. ERROR always shows the
     * service error text whatever message is given.
     */
    public void updateStateView(SimpleStateView.State state, String message) {
        if (state == SimpleStateView.State.NORMAL) {
            binding.stateView.hide();
        } else if (state == SimpleStateView.State.EMPTY) {
            binding.stateView.setState(SimpleStateView.State.EMPTY, message);
        } else if (state == SimpleStateView.State.LOADING) {
            binding.stateView.showLoading();
        } else if (state == SimpleStateView.State.ERROR) {
            binding.stateView.showError(getString(HomeStringIds.home_service_error));
        }
    }

    /**
     * Without a network a centred toast is shown and no request is made. On a response with code
     * 200 the like flag follows like_flag == 1 and the count moves by one locally, so likeCount 4
     * with like_flag 1 becomes 5. Then completeCb lets the caller redraw the item.
     */
    public final void toggleLike(HomePageLearnCircleBean.DataBean.RecordBean item, LikeCallback completeCb) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.makeCenterToast(AppContext.getContext(),
                    getString(HostStringRes.host_network_weak_error_toast)).show();
            return;
        }

        viewModel.shareLearnCircle(item, new EmptyConsumer<FavoriteData>() {
            @Override
            public void accept(FavoriteData data) throws Exception {
                super.accept(data);
                if (data.code != 200) {
                    return;
                }
                item.likeFlag = data.data.like_flag == 1;
                item.likeCount = item.likeFlag ? (item.likeCount + 1) : (item.likeCount - 1);
                if (completeCb != null) {
                    completeCb.onComplete();
                }
            }
        }, new EmptyConsumer<Pair<Boolean, String>>() {
            @Override
            public void accept(Pair<Boolean, String> result) throws Exception {
                super.accept(result);
                // Failures only check attachment, so the item is left unchanged.
                if (isNotAttached()) {
                    return;
                }
            }
        });
    }

    /**
     * 刷新
     */
    public void refreshData() {
        // Resetting to page 1 makes the fetched result replace the list instead of appending to
        // it.
        pageIndex = 1;
        loadCachedThenFetch(false, false);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only for this request code, and only when a permission is permanently denied, a
        // rationale dialog offers a cancel button that just dismisses it and a go-to-settings
        // button.
        if (requestCode == 65218) {
            if (EasyPermissions.hasPermanentlyDeniedPermission(this, perms)) {
                EasyPermissions.showRationaleDialog(this,
                        getString(HomeStringIds.home_live_write_calendar_permission), "",
                        getString(HomeStringIds.host_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, getString(HomeStringIds.host_permission_go_setting2), requestCode);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding is created here, and every other method that uses binding assumes this has
        // already run.
        binding = HomeBaseFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Resetting needLoad makes the next onResume load data into the recreated view.
        needLoad = true;
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so the binding and adapter are touched on the UI thread.
     * "tab_click" for the home tab scrolls to the top, "delete_learn_circle" removes a record by
     * id, and "learn_tips_refresh" hides the tips and reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        switch (event.action) {
            case "tab_click":
                if ("klt.home".equals(event.data)) {
                    binding.recyclerView.scrollToPosition(0);
                }
                break;
            case "delete_learn_circle":
                String id = (String) event.data;
                adapter.removeRecordById(id);
                break;
            case "learn_tips_refresh":
                if (adapter != null) {
                    adapter.hideLearnTips();
                    // The reload runs only when records are already shown. An empty list is left
                    // for the normal load paths.
                    if (adapter.getRecords() != null && !adapter.getRecords().isEmpty()) {
                        pageIndex = 1;
                        loadData(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The binding check keeps a resume before view creation from loading into a missing view.
        if (needLoad && binding != null) {
            if (getArguments() != null) {
                navigationPage = (HomeTabBean.NavigationPage) getArguments().getSerializable("home_tab");
                getArguments().getInt("type");
                loadCachedThenFetch(true, true);
            } else {
                binding.stateView.showEmptyWithMessage(getResources().getString(HomeStringIds.learn_no_learning_status));
            }
            needLoad = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both gestures start disabled. The success path of loadData enables load-more while
        // hasMore is true.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With no connection the load-more spinner is stopped at once and pageIndex is left
            // unchanged.
            if (!NetworkUtils.isNetworkConnected()) {
                binding.refreshLayout.finishLoadMore();
                return;
            }

            // The increment happens before the request, which is why loadData's failure path steps
            // it back.
            pageIndex++;
            loadMore(false);
        });
        // A zero alpha component makes the state view's container fully transparent.
        binding.stateView.setContainerColor("#00000000");
        // Retry goes through the same cache-then-fetch path as the first load, but without showing
        // the cache again.
        binding.stateView.setRetryListener(() -> loadCachedThenFetch(true, false));
        adapter = new HomeShadowLearnCircleAdapter(getContext(), TAG);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setOrientation(XVerticalDecoration.HORIZONTAL);
        decoration.setSpacing(DensityUtils.dpToPx(getContext(), 12));
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setItemViewCacheSize(100);
        binding.recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LottieManager.getInstance().attach(binding.recyclerView);
        binding.recyclerView.addOnScrollListener(new FooterScrollListener());
        adapter.setActionListener(new CircleActionListener());
        // Registration comes last so bus events cannot arrive before the adapter and list are set
        // up.
        EventBusHelper.register(this);
    }
}
