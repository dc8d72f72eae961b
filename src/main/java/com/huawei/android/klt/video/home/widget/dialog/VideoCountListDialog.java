/*
 * Shows the paged list of a video's viewers in a bottom dialog, fed by VideoCountViewModel.
 * onCreate builds the view-model provider before observeViewModel wires the LiveData observers.
 * onCreateView inflates the layout and hooks up close, pull-to-refresh and load-more, and
 * onActivityCreated requests the first page of 10. Loaded pages flow into VideoCountListAdapter,
 * whose follow taps call the view model. The followed or unfollowed id that comes back updates the
 * matching rows and is broadcast on the event bus. The shared page field decides whether a result
 * replaces the list or is appended to it.
 */
package com.huawei.android.klt.video.home.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.center.utils.StringUtils;
import app.analytics.events.LayoutRes;
import app.resource.drawable.StringRes;
import host.resource.StyleRes;
import app.video.picker.StateViewHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.video.databinding.VideoDialogViewCountBinding;
import com.huawei.android.klt.video.home.widget.dialog.bean.VideoCountList;
import com.huawei.android.klt.video.home.widget.dialog.bean.VideoCountUpDataEventBean;
import com.huawei.android.klt.video.home.widget.dialog.viewmodel.VideoCountViewModel;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import java.util.List;

/**
 * @title 看课列表
 */
public class VideoCountListDialog extends BaseBottomDialog {

    /**
     * The simple class name, passed to the adapter as its dialog tag.
     */
    public String tag = VideoCountListDialog.class.getSimpleName();

    public VideoDialogViewCountBinding binding;
    public String resourceId;
    public ViewModelProvider viewModelProvider;
    /**
     * Count supplied by the caller; the displayed total never drops below it.
     */
    public long totalCount;
    public OnTotalCountListener totalCountListener;

    public VideoCountListDialog() {
        this(null, 0);
    }

    public VideoCountListDialog(String resourceId, long totalCount) {
        this.resourceId = resourceId;
        this.totalCount = totalCount;
    }

    @Override
    public int getDialogHeight() {
        // Before the dialog exists a fixed 420 dp height is used. Afterwards the height is the
        // display height minus 276 dp: with a 2340-pixel display where 276 dp is 828 pixels, the
        // result is 1512.
        if (getDialog() == null) {
            return DensityUtils.dpToPx(420);
        }
        return getDialog().getWindow().getWindowManager().getDefaultDisplay().getHeight() - DensityUtils.dpToPx(276);
    }

    public VideoCountListAdapter adapter;
    public int page = 1;
    public VideoCountViewModel viewModel;

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    /**
     * 关注或取消关注成功后，更新列表
     *
     * @param id        当前条目的ID
     * @param followInt 条目数据的关注状态
     * @param follow    true 为关注，false 为取消关注
     */
    public final void updateFollowState(String id, int followInt, boolean follow) {
        // Every item with a matching id gets the new status, and the whole list is redrawn. A
        // blank id skips the list, but the event below is still posted with it.
        if (!StringUtils.isBlank(id)) {
            List<VideoCountList> commentList = adapter.getItems();
            for (VideoCountList comment : commentList) {
                if (id.equals(comment.getId())) {
                    comment.setFollow(followInt);
                }
            }
            adapter.notifyDataSetChanged();
        }
        VideoCountUpDataEventBean videoCountUpDataEventBean = new VideoCountUpDataEventBean();
        videoCountUpDataEventBean.setFollowUserId(id);
        videoCountUpDataEventBean.setFollow(follow);
        EventBusHelper.post(new EventBusData("VIDEO_COUNT_LIST_UP_DATA", videoCountUpDataEventBean));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The provider must exist first, because observeViewModel reads it right after
        // super.onCreate.
        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        super.onCreate(savedInstanceState);
        observeViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.video_dialog_view_count, container);
        binding = VideoDialogViewCountBinding.bind(view);
        bindEvents();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadVideoCounts();
    }

    public final void loadVideoCounts() {
        // The first request uses the current page, which is 1 unless load-more has already moved
        // it on.
        binding.stateView.showLoading();
        viewModel.loadVideoCount(resourceId, page, 10);
    }

    public final void bindEvents() {
        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh resets page to 1 before loading, so updateAdapter replaces the list with the
            // result. Load-more increments page before its request.
            page = 1;
            viewModel.loadVideoCount(resourceId, 1, 10);
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> viewModel.loadVideoCount(resourceId, ++page, 10));
    }

    @SuppressLint("SetTextI18n")
    public final void observeViewModel() {
        viewModel = viewModelProvider.get(VideoCountViewModel.class);

        viewModel.countData.observe(this, uiData -> {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();

            List<VideoCountList> countList = uiData.getData();
            long newTotalCount = uiData.getTotalCount();
            // Example: an initial count of 25 with a server total of 0 still shows 25, while a
            // server total of 30 shows 30.
            long totalCount = Math.max(newTotalCount, this.totalCount);
            binding.totalCountText.setText(NumberFormatUtils.formatNumber(totalCount) + getString(StringRes.video_share_the_video_count));
            if (totalCountListener != null) {
                totalCountListener.onTotalCountChanged(totalCount);
            }

            // An empty page after the first marks the end of the data, so load-more stops. An
            // empty first page leaves the adapter untouched and leaves the display to the state
            // observer.
            if (page > 1 && countList != null && countList.isEmpty()) {
                /**
                 * 没有更多数据
                 */
                binding.refreshLayout.setNoMoreData(true);
            }

            if (countList != null && !countList.isEmpty()) {
                binding.stateView.showContent();
                updateAdapter(countList);
            }
        });

        viewModel.countState.observe(this, state -> {
            // Only first-page loads change the state view, so an empty or failed load-more page
            // does not replace the visible list.
            if (page > 1) {
                return;
            }
            StateViewHelper.applySimpleStateWithRefresh(binding.stateView, binding.refreshLayout, state);
            // 3：无数据
            if (state == 3) {
                binding.stateView.showEmptyWithMessage(getString(StringRes.video_simple_state_not_data));
            }
        });

        viewModel.focusedId.observe(this, id -> {
            // After a follow succeeds the rows move to status 1, and after an unfollow to status
            // 2, matching the statuses the click handler checks.
            updateFollowState(id, 1, true);
        });

        viewModel.cancelledId.observe(this, id -> {
            updateFollowState(id, 2, false);
        });
    }


    public final void updateAdapter(List<VideoCountList> countList) {
        // The first non-empty result creates the adapter and attaches it. Later results replace
        // the items on page 1 and are appended on other pages.
        if (adapter == null) {
            adapter = new VideoCountListAdapter(getContext(), countList, tag);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerView.setAdapter(adapter);
        } else {
            if (page == 1) {
                adapter.clear();
            }
            adapter.addItems(countList);
        }

        // The follow listener is set again on each update, replacing the previous one. Rapid
        // repeated taps are dropped by ClickUtils.isFastClick, and statuses other than 1 and 2
        // send no request.
        adapter.setOnFollowClickListener(item -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            int followStatus = item.getFollow();
            switch (followStatus) {
                case 1:
                    viewModel.cancelFocus(item.getId());
                    break;
                case 2:
                    viewModel.addFocus(item.getId());
                    break;
                default:
                    break;
            }
        });
    }

    public void setTotalCountListener(OnTotalCountListener onTotalCountListener) {
        this.totalCountListener = onTotalCountListener;
    }

    public interface OnTotalCountListener {
        void onTotalCountChanged(long totalCount);
    }
}
