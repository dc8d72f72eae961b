/*
 * Shows a paged list of a space's visitors, fed by MeSpaceVisitorListViewModel. initView gets the
 * view model and observes incoming pages. onActivityCreated then builds the adapter and the
 * pull-to-refresh wiring, starts the first load and maps each load state onto the state view. The
 * refreshing flag, set by loadData and cleared by loadMore, tells the page observer whether to
 * replace or append rows. Follow and unfollow events from the event bus only set focusChanged, and
 * the reload waits for onResume.
 */
package com.huawei.android.klt.me.space.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.common.account.UserSession;
import app.resources.ids.MeStringRes;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.me.databinding.MeSpaceVisitorListFragmentBinding;
import com.huawei.android.klt.me.space.adapter.MeSpaceVisitorAdapter;
import com.huawei.android.klt.me.space.viewmodel.MeSpaceVisitorListViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeSpaceVisitorListFragment extends BaseMvvmFragment {

    public MeSpaceVisitorListFragmentBinding binding;
    /**
     * Set by follow or unfollow events whatever their result, and consumed by onResume, so the
     * list reloads once when the page comes back into view.
     */
    public boolean focusChanged = false;
    /**
     * True while the pending request is a refresh from page one and false for a next page; the
     * page observer clears the adapter only when it is true.
     */
    public boolean refreshing = false;
    public String userId;
    /**
     * Passed to the adapter only once, in initList. initView reloads it from the arguments, where
     * a missing key gives false.
     */
    public boolean visitorMode = false;

    public MeSpaceVisitorListViewModel viewModel;

    /**
     * Puts userId both in the field and in the arguments, so initView finds it again after the
     * system makes the page again.
     */
    public static MeSpaceVisitorListFragment newInstance(boolean isOtherUser, String userId) {
        MeSpaceVisitorListFragment instance = new MeSpaceVisitorListFragment();
        instance.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void initView() {
        // A page that the system makes again (a turn of the phone) gets its user from its arguments.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            visitorMode = getArguments().getBoolean("visitorMode");
        }
        // initList and loadData use this view model, so initView has to run before
        // onActivityCreated.
        if (viewModel == null) {
            viewModel = getViewModel(MeSpaceVisitorListViewModel.class);
        }
        viewModel.visitorLiveData.observe(this, bean -> {
            if (bean.data == null) {
                return;
            }
            MeSpaceVisitorAdapter listAdapter = adapter;
            if (listAdapter == null) {
                return;
            }
            // After a refresh the old rows are cleared so page one replaces them; after loadMore
            // the new records are appended.
            if (refreshing) {
                listAdapter.clear();
            }
            adapter.addData(bean.data.records);
            binding.refreshLayout.finishRefresh(1000);
        });
    }

    public MeSpaceVisitorAdapter adapter;
    /**
     * Once set, every later state update shows the forbidden screen instead of the list; nothing
     * in this class clears it.
     */
    public boolean noPermission;

    public final void initList() {
        adapter = new MeSpaceVisitorAdapter(getActivity(), new ArrayList<>());
        // The mode is read only here, so setVisitorMode has to come before initList to change the
        // adapter.
        adapter.setVisitorMode(visitorMode);
        binding.rcvVisitor.setAdapter(adapter);
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        // A pull refresh reloads page one without the full-screen spinner, while a retry from the
        // error view asks for it.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadData(false));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        binding.loadingView.setRetryListener(() -> loadData(true));
        // Bound to the view's lifecycle, so this observer goes away with the view.
        viewModel.hasMoreLiveData.observe(getViewLifecycleOwner(), this::finishLoading);
    }

    /**
     * showLoading is true only for a first load or a retry; only then does the view model post LOADING and
     * show the full-screen spinner.
     */
    public final void loadData(boolean showLoading) {
        if (viewModel != null) {
            refreshing = true;
            viewModel.refresh(showLoading, userId);
        }
    }

    public final void loadMore() {
        if (viewModel != null) {
            refreshing = false;
            viewModel.loadNextPage(userId);
        }
    }

    /**
     * The third argument to finishLoadMore marks the list as fully loaded when the view model reports no
     * further page.
     */
    public final void finishLoading(boolean hasMore) {
        // The no-more flag is cleared before each report, so it always follows the latest hasMore
        // value.
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishLoadMore(0, true, !hasMore);
    }

    /**
     * Also writes the mode into the arguments, when there are any, because initView reads it back
     * from there and would otherwise reset it.
     */
    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
        if (getArguments() != null) {
            getArguments().putBoolean("visitorMode", visitorMode);
        }
    }

    /**
     * Does nothing while the page is hidden. A logged-out user gets the login tip on a white
     * container instead of a request.
     */
    public void loadOrShowLogin() {
        if (!isVisible()) {
            return;
        }
        if (UserSession.getInstance().isLoggedIn()) {
            loadData(true);
            return;
        }
        binding.loadingView.showLoginTip(getString(MeStringRes.me_need_login));
        binding.loadingView.setContainerColor("#FFFFFF");
    }

    /**
     * Loads the list again from its first page (or shows the login tip).
     */
    public void refreshList() {
        // Guards calls made before onCreateView has set binding or initView has set the view
        // model.
        if (binding == null || viewModel == null) {
            return;
        }
        loadOrShowLogin();
    }

    public final void showEmptyState() {
        if (!isVisible()) {
            return;
        }
        // One view serves both cases: logged in with no records gives the empty text, logged out
        // gives the login tip.
        if (UserSession.getInstance().isLoggedIn()) {
            binding.loadingView.showEmpty(getString(MeStringRes.me_no_visitor_recent));
            return;
        }
        binding.loadingView.showLoginTip(getString(MeStringRes.me_need_login));
        binding.loadingView.setContainerColor("#FFFFFF");

    }

    // There is no permssion to visit the comunite
    public void showNoPermission() {
        if (!isVisible()) {
            return;
        }
        // The flag keeps the state observer from bringing the list back later.
        noPermission = true;
        showForbidden();
    }

    /**
     * Hides both the refresh layout and the list and shows the background behind the forbidden
     * state; without a binding it does nothing.
     */
    public final void showForbidden() {
        if (binding != null) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.rcvVisitor.setVisibility(View.GONE);
            binding.viewLoadingBg.setVisibility(View.VISIBLE);
            binding.loadingView.setState(SimpleStateView.State.FORBIDDEN, getString(MeStringRes.me_no_permission));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the first page arrives, because the page observer drops
        // pages while it is null.
        initList();
        loadOrShowLogin();
        viewModel.stateLiveData.observe(getViewLifecycleOwner(), state -> {
            if (noPermission) {
                showForbidden();
                return;
            }
            // The background stays visible for every state except NORMAL, which hides it again.
            binding.viewLoadingBg.setVisibility(View.VISIBLE);
            if (state == SimpleStateView.State.NORMAL) {
                binding.loadingView.showNormal();
                binding.viewLoadingBg.setVisibility(View.GONE);
            } else if (state == SimpleStateView.State.EMPTY) {
                showEmptyState();
            } else if (state == SimpleStateView.State.LOADING) {
                binding.loadingView.showLoading();
            } else if (state == SimpleStateView.State.ERROR) {
                // An error also stops any refresh animation still running.
                binding.refreshLayout.finishRefresh();
                binding.loadingView.showError();
            }
            // Runs after every branch, so the container ends up transparent even after
            // showEmptyState has set it to white.
            binding.loadingView.setContainerColor("#00000000");
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MeSpaceVisitorListFragmentBinding.inflate(inflater);
        EventTracker.getInstance().trackEvent("05110304", MeSpaceVisitorListFragment.class.getSimpleName());
        // Paired with the unregister in onDestroyView, so events reach the page only while it has
        // a view.
        EventBusHelper.register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        if (eventBusData == null) {
            return;
        }
        if (TextUtils.equals("action_pull_up_refresh", eventBusData.action)) {
            // A hidden page ignores the pull-up refresh; a visible one reloads page one without
            // the spinner.
            if (!isVisible()) {
                return;
            }
            loadData(false);
        }
        if (TextUtils.equals("SPACE_FOCUS_STATUS", eventBusData.action) ||
                TextUtils.equals("SPACE_CANCEL_FOCUS_STATUS", eventBusData.action)) {
            // Both follow and unfollow events mark the list stale, whether the request they report
            // succeeded or not.
            focusChanged = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (focusChanged) {
            // Cleared before the reload, so one resume reloads once however many events arrived.
            focusChanged = false;
            loadData(false);
        }
    }
}
