/*
 * Shows a paged list of live sessions chosen by a type argument, and lets the user book or cancel
 * a reservation on each one, copying the booking into the device calendar. onViewCreated reads the
 * arguments, sets the view model's filter, starts the first load, wires refresh, load-more and
 * retry, builds the list and registers on the event bus. It relies on initView having already
 * assigned viewModel, since only initView does that. Each loaded page passes through
 * handleLiveData, which appends it to the shared items list and resubmits that list. Reservation
 * changes made elsewhere arrive as event bus messages and update the matching row.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.core.rx.scheduler.RxSchedulers;
import app.http.common.AppConfig;
import app.core.util.DateUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.HomeStringIds;
import home.util.GroupNavigator;
import com.huawei.android.klt.analytics.EventTracker;
import app.client.android.main.widget.calendar.CalendarHelper;
import app.http.client.EmptyConsumer;
import app.analytics.events.ColorResources;
import app.analytics.events.TrackingEvents;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;
import io.reactivex.Observable;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.home.data.bean.BoutiqueLiveBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean.ContentsBean;
import com.huawei.android.klt.home.databinding.BoutiqueLiveFragmentBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeLiveAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter.PlateStatus;
import com.huawei.android.klt.home.index.viewmodel.BoutiqueLiveViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.agenda.LiveEventCacheManager;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoutiqueLiveAllFragment extends BaseMvvmFragment {
    public BoutiqueLiveFragmentBinding binding;
    public HomeLiveAdapter adapter;
    public BoutiqueLiveViewModel viewModel;
    public LiveEventCacheManager cacheManager;

    public CalendarHelper calendarHelper = new CalendarHelper();
    /**
     * Holds every page loaded since the last refresh. The same list instance is resubmitted to the
     * adapter after each page is appended.
     */
    public List<ContentsBean> items = new ArrayList<>();

    /**
     * Read from the "live_type" argument: 0 all, 1 ongoing, 2 not started, 3 ended. handleLiveData
     * uses it to pick which count decides paging and the empty state.
     */
    public int liveType = 0;
    public PageDetailsBean pageDetails;
    public PlateStatus plateStatus;

    @Override
    public void initView() {
        viewModel = getViewModel(BoutiqueLiveViewModel.class);
        viewModel.stateLiveData.observe(this, this::showState);
        viewModel.boutiqueLiveData.observe(this, liveBean -> {
            if (liveBean.data != null) {
                handleLiveData(liveBean);
            } else {
                // A blank DataBean is put in so the bean posted below never has null data.
                liveBean.data = new BoutiqueLiveBean.DataBean();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showState(SimpleStateView.State.EMPTY);
            }
            // The server result code is overwritten with the tab type before posting, so the
            // "update_all_live_title" event carries liveType in resultCode.
            liveBean.resultCode = liveType;
            EventBusHelper.post(new EventBusData("update_all_live_title", liveBean));
        });

        // The reservation flag and count are toggled only on result code 20000. The calendar step
        // below also runs only on that code and uses the toggled item.reservation.
        viewModel.reservationLiveData.observe(this, ernErrorBean -> {
            dismissLoading();
            // position is the one captured when the item was clicked and passed through
            // toggleReservation.
            ContentsBean item = adapter.getItems().get(ernErrorBean.position);
            if (ernErrorBean.resultCode == 20000) {
                item.reservation = !item.reservation;
                item.reservationCount = GroupNavigator.calcReservationCount(item.reservation, item.reservationCount);
                adapter.notifyItemChanged(ernErrorBean.position, item);
            }

            // The calendar is changed only if checkPermission passes. A new reservation adds an
            // event. A cancelled one hands the item id and the same title that addReminder builds
            // to cacheManager.handleEvent.
            if (ernErrorBean.resultCode == 20000 && calendarHelper.checkPermission(getContext(), this)) {
                if (item.reservation) {
                    addReminder(ernErrorBean.position);
                } else {
                    String content = Objects.requireNonNull(getContext()).getResources().getString(HomeStringIds.home_live_calendar_notice);
                    // A null name or start time becomes an empty string. The start time is
                    // formatted as "MM月dd日 HH:mm" and inserted into the notice string.
                    String title = String.format(content, item.name != null ? item.name : "", item.startTime != null ? DateUtils.formatDate(item.startTime, "MM月dd日 HH:mm") : "");

                    cacheManager.handleEvent(item.id, title);
                }
            }
        });
    }

    /**
     * 添加提醒
     */
    public final void addReminder(int position) {
        ContentsBean item = adapter.getItems().get(position);

        String content = Objects.requireNonNull(getContext()).getResources().getString(HomeStringIds.home_live_calendar_notice);
        String title = String.format(content, item.name != null ? item.name : "", item.startTime != null ? DateUtils.formatDate(item.startTime, "MM月dd日 HH:mm") : "");

        // The event gets an empty description and an empty start if startTime is null. The
        // returned Uri is cached under the item id together with its title.
        Uri uri = calendarHelper.insertEvent(getActivity(), title, "", item.startTime != null ? item.startTime : "", true);
        cacheManager.addEventUri(item.id, title, uri);
    }

    /**
     * Decides whether more pages exist and whether the tab is empty, using the count that matches
     * liveType. Example: liveType 1, pageNum 2, pageSize 10 and ongoingCount 15 give 20 >= 15, so
     * hasNoMore is true. Any liveType outside 0 to 3 leaves both flags at their defaults, so the
     * page is always appended.
     */
    public final void handleLiveData(BoutiqueLiveBean liveBean) {
        int allEmptyErrorCode = 0;
        boolean hasNoMore = false;
        switch (liveType) {
            case 0:
                // 直播广场，”直播“+”预告“（及”重播“）的总条数
                int total = 0;
                if (AppConfig.isEndedLiveVisible()) {
                    // When ended sessions are visible, replays count toward the total. For
                    // example, 3 ongoing, 4 not started and 5 ended gives 12; with replays hidden
                    // it gives 7.
                    total = liveBean.data.ongoingCount + liveBean.data.notStartCount + liveBean.data.endedCount;
                } else {
                    total = liveBean.data.ongoingCount + liveBean.data.notStartCount;
                }
                hasNoMore = viewModel.pageNum * viewModel.pageSize >= total;
                allEmptyErrorCode = total <= 0 ? 1 : 0;
                break;
            case 1:
                // 标题，”直播“的条数
                hasNoMore = viewModel.pageNum * viewModel.pageSize >= liveBean.data.ongoingCount;
                allEmptyErrorCode = liveBean.data.ongoingCount <= 0 ? 1 : 0;
                break;
            case 2:
                // 标题，”预告“的条数
                hasNoMore = viewModel.pageNum * viewModel.pageSize >= liveBean.data.notStartCount;
                allEmptyErrorCode = liveBean.data.notStartCount <= 0 ? 1 : 0;
                break;
            case 3:
                // 标题，”重播“的条数
                hasNoMore = viewModel.pageNum * viewModel.pageSize >= liveBean.data.endedCount;
                allEmptyErrorCode = liveBean.data.endedCount <= 0 ? 1 : 0;
                break;
            default:
                break;
        }
        // 所有条件都没有数据
        if (allEmptyErrorCode != 0) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            showState(SimpleStateView.State.EMPTY);
        } else {
            // Status 0 or 1 means the first load or a refresh. Here the no-more flag is set either
            // way. Status 2 means load more, which can only switch the flag on, never clear it.
            switch (viewModel.status) {
                case 0:
                case 1:
                    binding.stateView.hideState();
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.setNoMoreData(hasNoMore);
                    break;
                case 2:
                    binding.refreshLayout.finishLoadMore();
                    if (hasNoMore) {
                        binding.refreshLayout.setNoMoreData(true);
                    }
                    break;
                default:
                    break;
            }
            // A refresh has already cleared items in its listener, so after a refresh this holds
            // only the new page.
            items.addAll(liveBean.data.getData());
            adapter.submitList(items);
        }
    }

    /**
     * Adds a 16dp transparent divider and 18dp side padding. Because clipToPadding is off, rows
     * scroll through the padding. A click shows loading and asks the view model to flip the item's
     * current reservation. The reservationLiveData observer dismisses the loading and applies the
     * result.
     */
    public final void initRecyclerView() {
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setDividerHeight(DensityUtils.dip2px(Objects.requireNonNull(getContext()), 16f));
        decoration.setDividerColor(ContextCompat.getColor(getContext(), ColorResources.host_transparent));
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setClipToPadding(false);
        binding.recyclerView.setPaddingRelative(DensityUtils.dp2px(18f), 0, DensityUtils.dp2px(18f), 0);
        adapter = new HomeLiveAdapter(0, "");
        adapter.setPlayback(false);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            EventTracker.getInstance().trackClick(TrackingEvents.LIVE_CLASS_MORE_RESERVE_CLICK.first, view);
            showLoading();
            ContentsBean item = (ContentsBean) adapter1.getItems().get(position);
            viewModel.toggleReservation(item.id, item.reservation, position);
        });

        binding.recyclerView.setFocusableInTouchMode(false);
        binding.recyclerView.requestFocus();
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 直播、预告列表数据拉取
     */
    public final void loadData(boolean isFirst) {
        // Missing arguments give null ids, which are passed straight to the view model.
        String moduleId = pageDetails != null ? pageDetails.moduleId : null;
        String categoryId = plateStatus != null && plateStatus.selectCategory != null ? plateStatus.selectCategory.id : null;

        viewModel.loadData(isFirst, moduleId, categoryId);
    }

    public void showState(SimpleStateView.State state) {
        switch (state) {
            case EMPTY:
                binding.stateView.showEmptyState();
                break;
            case ERROR:
                binding.stateView.showErrorState();
                break;
            case NORMAL:
                binding.stateView.hideState();
                break;
            case LOADING:
                binding.stateView.showLoadingState();
                break;
        }
    }

    /**
     * The bundle keys must match the ones onViewCreated reads.
     */
    public static BoutiqueLiveAllFragment newInstance(int type, PageDetailsBean pageDetails, HomePlateAdapter.PlateStatus plateStatus) {
        Bundle bundle = new Bundle();
        BoutiqueLiveAllFragment fragment = new BoutiqueLiveAllFragment();
        bundle.putInt("live_type", type);
        bundle.putSerializable("plateItem", pageDetails);
        bundle.putSerializable("plateStatus", plateStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 修改预约直播直播状态
     */
    @SuppressLint("CheckResult")
    public void updateAppointment(String id, boolean isAppoint, EmptyConsumer<Integer> onConsume, LifecycleTransformer<Integer> transformer) {
        // Finds the row whose item equals a probe bean that has only its id set, then sets its
        // reservation and recounts it. The result is the row index, or -1 if no row matches.
        // Errors are only logged, and the subscription is bound by the given transformer.
        Observable.fromCallable(() -> {
            ContentsBean item = new ContentsBean();
            item.id = id;
            // The item is found only if ContentsBean equality matches a bean that holds just an
            // id.
            int index = adapter.getItems().indexOf(item);
            if (index >= 0) {
                ContentsBean newItem = adapter.getItems().get(index);
                newItem.reservation = isAppoint;
                // 更新预约人数
                newItem.reservationCount = GroupNavigator.calcReservationCount(isAppoint, newItem.reservationCount);
                return index;
            }
            return -1;
        }).compose(RxSchedulers.applySchedulers()).compose(transformer).subscribe(onConsume, throwable -> LogTool.logError(throwable.getMessage()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent container.
        binding = BoutiqueLiveFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onViewCreated.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // event.data is turned into the live id. "live_watch_appoint" marks the item reserved and
        // "live_watch_cancel_appoint" clears it. The row is redrawn only when the item was found.
        if ("live_watch_appoint".equals(event.action)) {
            updateAppointment(event.data.toString(), true, new EmptyConsumer<Integer>() {
                @Override
                public void accept(Integer index) throws Exception {
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                }
            }, bindUntilEvent(FragmentEvent.DESTROY));
        } else if ("live_watch_cancel_appoint".equals(event.action)) {
            updateAppointment(event.data.toString(), false, new EmptyConsumer<Integer>() {
                @Override
                public void accept(Integer index) throws Exception {
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                }
            }, bindUntilEvent(FragmentEvent.DESTROY));
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            liveType = getArguments().getInt("live_type", 0);
            // Only types 0 to 2 set a filter. Any other type keeps the view model's current
            // filter.
            switch (liveType) {
                case 0:
                    if (AppConfig.isEndedLiveVisible()) {
                        viewModel.filter = "ongoing,notStart,ended";
                    } else {
                        viewModel.filter = "ongoing,notStart";
                    }
                    break;
                case 1:
                    viewModel.filter = "ongoing";
                    break;
                case 2:
                    viewModel.filter = "notStart";
                    break;
                default:
                    break;
            }

            pageDetails = (PageDetailsBean) getArguments().getSerializable("plateItem");
            plateStatus = (PlateStatus) getArguments().getSerializable("plateStatus");
        }

        cacheManager = new LiveEventCacheManager(getContext(), calendarHelper);

        // The first load and retries pass false. Refresh and load-more pass true.
        loadData(false);
        binding.stateView.setRetryListener(() -> loadData(false));

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // 刷新列表
            viewModel.pageNum = 1;
            items.clear();
            viewModel.status = 1;

            loadData(true);
        });

        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // 加载分页
            viewModel.pageNum++;
            viewModel.status = 2;

            loadData(true);
        });
        initRecyclerView();
        EventBusHelper.register(this);
    }
}
