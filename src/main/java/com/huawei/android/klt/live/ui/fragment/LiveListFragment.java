/*
 * Shows one status tab of a user's live sessions as a paged, pull-to-refresh list, borrowing the
 * LiveViewModel of its LiveMineActivity or LiveSearchActivity host. initList reads the newInstance
 * arguments, builds the row adapter and wires refresh, load-more and retry to loadData. loadData
 * requests ten records per page, replaces the rows on refresh or appends them on load-more, and on
 * refresh posts four tab counts to the view model's userIdList. Each row's badge, counter, share
 * and action buttons are chosen from the item's own status, and clicks open detail, prepare,
 * create or share flows.
 */
package com.huawei.android.klt.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.http.client.BaseObserver;
import app.resource.util.ScreenUtils;
import app.core.util.DateUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.live.R;
import live.common.LiveShareHelper;

import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.live.data.LiveResp;
import com.huawei.android.klt.live.data.bean.GetUserLiveListResult;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.databinding.LayoutLiveListItemBinding;
import com.huawei.android.klt.live.databinding.LiveFragmentLlistBinding;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.ui.activity.LiveCreateActivity;
import com.huawei.android.klt.live.ui.activity.LiveDetailActivity;
import com.huawei.android.klt.live.ui.activity.LiveMineActivity;
import com.huawei.android.klt.live.ui.activity.LivePrepareActivity;
import com.huawei.android.klt.live.ui.activity.LiveSearchActivity;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.Arrays;

/**
 * <pre>
 * classname: LiveListFragment
 * description: 直播列表fragment
 * 包含：
 * 1、进行中
 * 2、未开始
 * 3、已结束
 * 4、全部
 *
 * <pre/>
 */

public class LiveListFragment extends BaseMvvmFragment {

    /**
     * Status filter sent with every request; an argument value of "all" is turned into an empty
     * string in initList.
     */
    public String status;
    /**
     * Page kind; only "mine" selects the mine-specific empty messages in showEmptyView, and any
     * other value gets the search message.
     */
    public String page;

    /**
     * Taken from the host activity in initView; it stays null under any other host, and loadData
     * then sends no request.
     */
    public LiveViewModel viewModel;
    public LiveFragmentLlistBinding binding;
    public BaseKltAdapter<LiveDetailResult> adapter;
    /**
     * One-based number of the page most recently requested, kept in step with what the adapter
     * holds.
     */
    public int pageIndex = 1;

    /**
     * initList reads these arguments back during onCreateView, so they must be set before the view
     * is created.
     */
    public static LiveListFragment newInstance(String status, String page) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initList touches binding, so binding has to be inflated first; the state view then shows
        // loading until the first response arrives.
        this.binding = LiveFragmentLlistBinding.inflate(inflater);
        initList();
        binding.stateView.setVisibility(View.VISIBLE);
        binding.stateView.showLoading();
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // Only these two hosts expose the view model used here.
        if (getActivity() instanceof LiveMineActivity) {
            this.viewModel = ((LiveMineActivity) getActivity()).viewModel;
        } else if (getActivity() instanceof LiveSearchActivity) {
            this.viewModel = ((LiveSearchActivity) getActivity()).viewModel;
        }
    }

    /**
     * Non-search hosts send an empty keyword, so their lists are filtered by status alone.
     */
    public String getSearchKeyword() {
        if (getActivity() instanceof LiveSearchActivity) {
            return ((LiveSearchActivity) getActivity()).keyword;
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, so coming back from the detail, create or prepare screens
        // refreshes both the rows and the tab counts.
        loadData(true);
    }

    /**
     * A refresh resets pageIndex to 1; a load-more bumps it before the request, and it is
     * rolled back if the request fails or returns nothing. It is also bumped when viewModel is
     * null, which happens when the host is neither LiveMineActivity nor LiveSearchActivity, and
     * then nothing is requested.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        if (viewModel == null) {
            return;
        }
        // Asks for 10 records per page; bindUntilEvent drops the response once the fragment is
        // destroyed, so the callbacks below do not touch a destroyed binding.
        viewModel.requestUserLiveList(status, getSearchKeyword(), pageIndex, 10, bindUntilEvent(FragmentEvent.DESTROY), new BaseObserver<LiveResp<GetUserLiveListResult>>() {

            // Total count from this request's response, passed to showEmptyView; each loadData
            // call creates a new observer, so it starts at 0.
            int all;

            @Override
            public void onNext(@androidx.annotation.NonNull LiveResp<GetUserLiveListResult> getUserLiveListResult) {
                // Data counts only if every level down to records is non-null, records is
                // non-empty and resultCode is 20000; any other response takes the empty or
                // rollback path below.
                boolean haveData = getUserLiveListResult != null && getUserLiveListResult.data != null && getUserLiveListResult.data.listPage != null && getUserLiveListResult.data.listPage.records != null && !getUserLiveListResult.data.listPage.records.isEmpty() && getUserLiveListResult.resultCode == 20000;
                if (haveData) {
                    all = getUserLiveListResult.data.all;
                    binding.stateView.setVisibility(View.GONE);
                    // Only a full page can have a next one: 10 records keeps load-more on, while 7
                    // records turns it off.
                    binding.smartRefreshLayout.setEnableLoadMore(getUserLiveListResult.data.listPage.records.size() >= 10);
                    if (isRefresh) {
                        // Tab counts in the order all, not started, ongoing, ended; the second tab
                        // adds notStart and beginning, so 2 and 1 give 3.
                        viewModel.userIdList.postValue(Arrays.asList(getUserLiveListResult.data.all, getUserLiveListResult.data.notStart + getUserLiveListResult.data.beginning, getUserLiveListResult.data.ongoing, getUserLiveListResult.data.ended));
                        binding.smartRefreshLayout.finishRefresh();
                        // submitList replaces the rows on refresh, while addData below appends
                        // them on load-more.
                        adapter.submitList(getUserLiveListResult.data.listPage.records);
                    } else {
                        binding.smartRefreshLayout.finishLoadMore();
                        adapter.addData(getUserLiveListResult.data.listPage.records);
                    }
                    return;
                }
                if (isRefresh) {
                    // When data is present but has no records, or resultCode is not 20000, the
                    // counts are still posted; a missing response or data zeroes all four tabs.
                    if (getUserLiveListResult != null && getUserLiveListResult.data != null) {
                        all = getUserLiveListResult.data.all;
                        viewModel.userIdList.postValue(Arrays.asList(getUserLiveListResult.data.all, getUserLiveListResult.data.notStart + getUserLiveListResult.data.beginning, getUserLiveListResult.data.ongoing, getUserLiveListResult.data.ended));
                    } else {
                        all = 0;
                        viewModel.userIdList.postValue(Arrays.asList(0, 0, 0, 0));
                    }
                    showEmptyView(all);
                } else {
                    // The requested page brought nothing, so the counter steps back and the next
                    // load-more asks for the same page again.
                    pageIndex -= 1;
                    binding.smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(@androidx.annotation.NonNull Throwable e) {
                super.onError(e);
                // Both the refresh and the load-more indicators are finished because the failing
                // request may have been either kind. The tab counts are zeroed on a refresh error.
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();
                if (isRefresh) {
                    viewModel.userIdList.postValue(Arrays.asList(0, 0, 0, 0));
                    // all belongs to this request's observer, so here it is 0 unless onNext
                    // already ran for this request.
                    showEmptyView(all);
                } else {
                    // Same rollback as an empty load-more, so a failed page is retried on the next
                    // pull.
                    pageIndex -= 1;
                }
            }
        });
    }

    /**
     * Must run after binding is inflated; it reads the arguments, builds the row adapter and wires
     * the refresh layout and the state view.
     */
    public final void initList() {
        if (getArguments() != null) {
            status = getArguments().getString("status");
            page = getArguments().getString("page");
            // The all tab sends an empty status instead of the word all.
            if (TextUtils.equals("all", status)) {
                status = "";
            }
        }
        // Runs for every bound row; rows are recycled across statuses, so each branch below sets
        // the badge, counter, share and action views again.
        adapter = new BaseKltAdapter<>(R.layout.layout_live_list_item, (adapter, holder, position, t) -> {
            LayoutLiveListItemBinding holderBinding = LayoutLiveListItemBinding.bind(holder.itemView);
            // item圆角
            ViewUtils.setRoundCorner(holderBinding.getRoot(), DensityUtils.dip2px(getContext(), 8));
            // 图片
            ImageRequest request = ImageLoader.getInstance().load(t != null && t.cover != null && !TextUtils.isEmpty(t.cover) ? t.cover : "http://");
            request.placeholder(R.drawable.common_placeholder);
            request.centerCrop();
            request.withContext(getContext());
            // Decodes at the screen width minus 32dp by 189dp, in pixels; on a 360dp-wide screen
            // that is 328dp by 189dp.
            request.override(DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(32), DensityUtils.dp2px(189));
            request.into(holderBinding.ivCover);
            // 时间
            holderBinding.tvStartTime.setText(t != null ? DateUtils.formatDate(t.startTime, "yyyy-MM-dd HH:mm") : "");
            // 标题
            holderBinding.tvTitle.setText(t != null ? t.title : "");
            // This local shadows the status field and holds the item's own status; a null item is
            // treated as not started.
            String status = t != null ? t.status : "notStart";
            // 直播状态信息
            if (TextUtils.equals(status, "ongoing")) {
                // 进行中
                holderBinding.tvStatus.setText(getString(R.string.live_detail_status_ongoing));
                holderBinding.tvStatus.setFillColor(Color.parseColor("#FFFF8F1F"));
                holderBinding.ivLiving.setVisibility(View.VISIBLE);
                // Glide is tied to this fragment, so the ongoing icon's load follows the
                // fragment's lifecycle.
                Glide.with(this)
                    .asDrawable()
                    .load(R.drawable.live_ic_onging)
                    .into(holderBinding.ivLiving);
                // Ongoing rows pad the view count by 60dp and the badge by 18dp at the start,
                // against 48dp and 7dp in the other two branches.
                holderBinding.tvViewCount.setPaddingRelative(ScreenUtils.dpToPx(getContext(), 60), ScreenUtils.dpToPx(getContext(), 2), ScreenUtils.dpToPx(getContext(), 7), ScreenUtils.dpToPx(getContext(), 2));
                holderBinding.tvStatus.setPaddingRelative(ScreenUtils.dpToPx(getContext(), 18), ScreenUtils.dpToPx(getContext(), 2), ScreenUtils.dpToPx(getContext(), 7), ScreenUtils.dpToPx(getContext(), 2));
                // An empty viewing count, or the text "null", shows as 0; the ended and
                // not-started branches apply the same rule to seenCount and numberOfReservations.
                holderBinding.tvViewCount.setText(getString(R.string.live_detail_ongoing_view_count, t == null || TextUtils.isEmpty(t.viewingCount) || TextUtils.equals(t.viewingCount, "null") ? 0 : t.viewingCount));
                holderBinding.tvViewCount.setFillColor(Color.parseColor("#66000000"));
                holderBinding.tvShare.setText(getString(R.string.live_mine_share));
                holderBinding.tvShare.setVisibility(View.VISIBLE);
                holderBinding.tvAction.setText(getString(R.string.live_detail_status_ongoing));
                // An ongoing session cannot be acted on from the list, so the action button is
                // shown but disabled and grey.
                holderBinding.tvAction.setEnabled(false);
                holderBinding.tvAction.setFillColor(Color.parseColor("#FFCCCCCC"));
                holderBinding.tvShare.setOnClickListener(v -> onShareClick(t, holderBinding.ivCover));
                holderBinding.tvAction.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(status, "ended") || TextUtils.equals(status, "expiredEnded")) {
                // 已结束
                holderBinding.tvStatus.setText(getString(R.string.live_detail_status_ended));
                holderBinding.tvStatus.setFillColor(Color.parseColor("#4D000000"));
                holderBinding.ivLiving.setVisibility(View.GONE);
                holderBinding.tvViewCount.setPaddingRelative(ScreenUtils.dpToPx(getContext(), 48), ScreenUtils.dpToPx(getContext(), 2), ScreenUtils.dpToPx(getContext(), 7), ScreenUtils.dpToPx(getContext(), 2));
                holderBinding.tvStatus.setPaddingRelative(ScreenUtils.dpToPx(getContext(), 7), ScreenUtils.dpToPx(getContext(), 2), ScreenUtils.dpToPx(getContext(), 7), ScreenUtils.dpToPx(getContext(), 2));
                holderBinding.tvViewCount.setText(getString(R.string.live_detail_ended_view_count, t == null || TextUtils.isEmpty(t.seenCount) || TextUtils.equals(t.seenCount, "null") ? 0 : t.seenCount));
                holderBinding.tvViewCount.setFillColor(Color.parseColor("#66000000"));
                holderBinding.tvShare.setText(getString(R.string.live_mine_to_live_once_again));
                holderBinding.tvShare.setVisibility(View.VISIBLE);
                holderBinding.tvAction.setText(getString(R.string.live_detail_ended_submit));
                holderBinding.tvAction.setEnabled(true);
                holderBinding.tvAction.setFillColor(Color.parseColor("#FF0D94FF"));
                // Ended and expiredEnded rows turn the share button into a button that opens the
                // create screen with this item.
                holderBinding.tvShare.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    HookOnClickListener.getInstance().trackView(holderBinding.tvShare, "072008");
                    Intent intent = new Intent(getActivity(), LiveCreateActivity.class);
                    intent.putExtra("liveDetail", t);
                    intent.putExtra("mode", 3);
                    // Started from the activity, so the result for request code 100 is delivered
                    // to the activity rather than to this fragment.
                    getActivity().startActivityForResult(intent, 100);
                });
                // An empty listener replaces one that a not-started row may have left on this
                // recycled view.
                holderBinding.tvAction.setOnClickListener(v -> {
                });
                holderBinding.tvAction.setVisibility(View.GONE);
            } else {
                // 未开始
                holderBinding.tvStatus.setText(getString(R.string.live_detail_status_not_start));
                holderBinding.tvStatus.setFillColor(Color.parseColor("#FF0D94FF"));
                holderBinding.ivLiving.setVisibility(View.GONE);
                holderBinding.tvViewCount.setPaddingRelative(ScreenUtils.dpToPx(getContext(), 48), ScreenUtils.dpToPx(getContext(), 2), ScreenUtils.dpToPx(getContext(), 7), ScreenUtils.dpToPx(getContext(), 2));
                holderBinding.tvStatus.setPaddingRelative(ScreenUtils.dpToPx(getContext(), 7), ScreenUtils.dpToPx(getContext(), 2), ScreenUtils.dpToPx(getContext(), 7), ScreenUtils.dpToPx(getContext(), 2));
                holderBinding.tvViewCount.setText(getString(R.string.live_detail_not_start_view_count, t == null || TextUtils.isEmpty(t.numberOfReservations) || TextUtils.equals(t.numberOfReservations, "null") ? 0 : t.numberOfReservations));
                holderBinding.tvViewCount.setFillColor(Color.parseColor("#66000000"));
                holderBinding.tvShare.setText(getString(R.string.live_mine_share));
                holderBinding.tvShare.setVisibility(View.VISIBLE);
                holderBinding.tvAction.setText(getString(R.string.live_detail_not_start_submit));
                holderBinding.tvAction.setEnabled(true);
                holderBinding.tvAction.setFillColor(Color.parseColor("#FF0D94FF"));
                holderBinding.tvShare.setOnClickListener(v -> onShareClick(t, holderBinding.ivCover));
                // The tracking name is bound to the action view before its click listener is set.
                HookOnClickListener listener = HookOnClickListener.getInstance();
                listener.setLiveType("openLive");
                listener.bindViewName(holderBinding.tvAction, "072007");
                holderBinding.tvAction.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Opens the prepare screen for this item in vertical orientation ("v").
                    Intent intent = new Intent(getContext(), LivePrepareActivity.class);
                    intent.putExtra("liveDetail", t);
                    intent.putExtra("orientation", "v");
                    startActivity(intent);
                });
                holderBinding.tvAction.setVisibility(View.VISIBLE);
            }

            // 直播信息点击
            HookOnClickListener listener = HookOnClickListener.getInstance();
            listener.setLiveType("openLive");
            listener.bindViewName(holderBinding.ivCover, "072009");
            // Both the cover and the info area open the detail screen through the activity with
            // request code 100.
            holderBinding.ivCover.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                intent.putExtra("liveDetail", t);
                getActivity().startActivityForResult(intent, 100);
            });

            holderBinding.layoutInfo.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                intent.putExtra("liveDetail", t);
                getActivity().startActivityForResult(intent, 100);
                HookOnClickListener clickListener = HookOnClickListener.getInstance();
                clickListener.setLiveType("openLive");
                // status here is the item's local status, so only "ended" items take the first
                // code, and expiredEnded items take the second.
                clickListener.trackView(holderBinding.layoutInfo, TextUtils.equals(status, "ended") ? "072009" : "072006");
            });
        });

        // With no item animator, submitList and addData update rows without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getContext().getDrawable(R.drawable.live_list_divider));
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        binding.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        // Load-more stays off until a response returns a full page.
        binding.smartRefreshLayout.setEnableLoadMore(false);
        // Retry shows the loading state again and reloads from page 1.
        binding.stateView.setRetryListener(() -> {
            binding.stateView.showLoading();
            loadData(true);
        });
    }

    /**
     * On the mine page, a zero total gives one message and a non-zero total another, so a user
     * with no sessions at all sees different text from one whose other tabs have entries; other
     * pages use the search message.
     */
    public final void showEmptyView(int all) {
        binding.stateView.setVisibility(View.VISIBLE);
        if (TextUtils.equals(page, "mine")) {
            binding.stateView.showEmpty(all == 0 ? getString(R.string.live_mine_list_status_ongoing_empty) : getString(R.string.live_mine_list_status_other_empty));
        } else {
            binding.stateView.showEmpty(getString(R.string.live_mine_list_status_search_empty));
        }
    }

    public final void onShareClick(LiveDetailResult live, View shareView) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Passes the item and request code 1003 to LiveShareHelper; shareView is not used.
        LiveShareHelper.getInstance().loadCoverAndShare(getActivity(), live, 1003);
    }
}
