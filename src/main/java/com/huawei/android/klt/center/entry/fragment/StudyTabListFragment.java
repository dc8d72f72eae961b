/*
 * Shows one paged list of study records for a single tab, using pageType for the category and
 * pageIndex for the sub-tab position. Arguments are read in onCreateView, which then calls
 * initViews to set up the list, adapter and retry and load-more handlers; initView obtains the
 * view models and observes their LiveData. reload and loadMore ask StudyTabListViewModel for data
 * and set the refreshing flag, which onDataLoaded uses to choose between replacing and appending
 * rows. The total count is pushed into a CenterTabCountViewModel scoped to the parent fragment
 * when there is one, so sibling tabs share it. Delete results, empty and error states, and
 * analytics clicks are handled from the same observers.
 */
package com.huawei.android.klt.center.entry.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.resource.drawable.StringRes;
import app.center.utils.DialogHelper;
import app.center.utils.CancelDialogs;
import app.center.ability.route.OpenHelper;

import com.huawei.android.klt.center.databinding.CenterStudyListFragmentBinding;
import com.huawei.android.klt.center.entry.adapter.StudyTabListAdapter;
import com.huawei.android.klt.center.entry.viewmodel.CenterTabCountViewModel;
import com.huawei.android.klt.center.entry.viewmodel.StudyTabListViewModel;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.List;

/**
 * 每个分页列表的Fragment 或者可以称为分类页面
 */
public class StudyTabListFragment extends BaseMvvmFragment {
    public StudyTabListViewModel viewModel;
    /**
     * Scoped to the parent fragment when one exists, so every list fragment under the same parent
     * writes to one shared instance.
     */
    public CenterTabCountViewModel tabCountViewModel;
    public CenterStudyListFragmentBinding binding;
    public StudyTabListAdapter adapter;
    /**
     * 页面类型
     */
    public int pageType = 0;
    /**
     * 当前页面类型 即我的学习页面的当前顶部TabBar类型
     */
    public int currentPageType = 0;
    /**
     * Position of this list among its sibling tabs. It is sent to the view model with each load
     * and selects the analytics event code.
     */
    public int pageIndex = 0;
    /**
     * True for a reload and false for a load-more. onDataLoaded reads it to decide whether
     * incoming items replace or extend the adapter's list.
     */
    public boolean refreshing = true;

    /**
     * @param tabType      页面类型
     * @param pageIndex    当前tab页
     * @param currentPageType 当前页面类型 即我的学习页面的当前顶部TabBar类型
     */
    public static StudyTabListFragment newInstance(int tabType, int pageIndex, int currentPageType) {
        StudyTabListFragment fragment = new StudyTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page_type", tabType);
        bundle.putInt("page_index", pageIndex);
        bundle.putInt("page_type_current", currentPageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // The null check keeps a view model that is already set when initView runs again.
        if (viewModel == null) viewModel = getViewModel(StudyTabListViewModel.class);

        // 获取父容器的ViewModel 如果需要传递数据
        if (getParentFragment() != null) {
            tabCountViewModel = new ViewModelProvider(getParentFragment(),
                    new KltViewModelFactory()).get(CenterTabCountViewModel.class);
        } else {
            tabCountViewModel = new ViewModelProvider(this,
                    new KltViewModelFactory()).get(CenterTabCountViewModel.class);
        }

        // Observers use this fragment as the lifecycle owner, so updates stop when the fragment is
        // destroyed.
        viewModel.stateLiveData.observe(this, this::onStateChanged);
        viewModel.items.observe(this, this::onDataLoaded);
        viewModel.hasMore.observe(this, hasMore -> {
            // Ends the load-more spinner on each result. When hasMore is false, load-more is
            // turned off and the footer shows that there is no more data.
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.setEnableLoadMore(hasMore);
            binding.refreshLayout.setNoMoreData(!hasMore);
        });
        viewModel.totalCount.observe(this, count -> {
            if (tabCountViewModel == null) return;
            // Reports this tab's total to the shared count model, keyed by pageIndex. The first
            // constructor argument is always 0 here.
            tabCountViewModel.update(new CenterTabCountViewModel.TabCountItem(0, pageIndex, count));
        });

        viewModel.operationResult.observe(this, this::onDeleteResult);
    }


    /**
     * A failed delete only shows an error dialog. A successful one shows a confirmation dialog and
     * then reloads the list from the first page.
     */
    public final void onDeleteResult(boolean isSuccess) {
        if (!isSuccess) {
            DialogHelper
                    .showClearLineDialog(getContext(), getString(StringRes.center_delete_study_failed));
            return;
        }
        DialogHelper
                .showCheckboxSelectedDialog(getContext(), getString(StringRes.center_delete_study_success));
        // 刷新当前页面数据
        reload();
    }

    /**
     * 页面 view 初始化
     */
    public final void initViews() {
        // Pull-to-refresh is off; the load-more listener is used to load the next page.
        binding.refreshLayout.setEnableRefresh(false);
        // The callback ignores its argument and goes through loadMore, which sets refreshing to
        // false so the next result is appended.
        binding.refreshLayout.setOnLoadMoreListener(refresh -> loadMore());

        RecyclerView list = binding.recyclerView;
        XVerticalDecoration decor = new XVerticalDecoration();
        decor.setDividerColor(Color.TRANSPARENT);
        // The divider is transparent, so it only adds 16 dp of space between cards.
        decor.setDividerSpace(DensityUtils.dpToPx(getContext(), 16));
        list.addItemDecoration(decor);

        // 空状态重试
        binding.stateView.setRetryListener(this::reload);

        // 绑定adapter
        adapter = new StudyTabListAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);

        // 更多按钮
        adapter.setMoreClickListener(item -> {
            if (getContext() == null) return;
            CancelDialogs.showCancelDialog(getContext(), item, viewModel);
        });

        // Only the tab whose type matches the parent's current top tab loads at creation. reload
        // returns early while viewModel is still null, so this first load depends on the view
        // model being set before initViews runs.
        if (pageType == currentPageType) {
            // 刷新列表
            reload();
        }
    }

    public void loadMore() {
        // Does nothing until initView has set the view model.
        if (viewModel == null) return;
        refreshing = false;
        viewModel.loadMore(pageType, pageIndex);
    }

    /**
     * 页面类型0的打点事件
     */
    public final void trackTypeZeroClick(View view) {
        // Each track method picks an event code by pageIndex. Indexes with no branch send nothing,
        // except in trackTypeFourClick, whose final else also covers any index above 2.
        if (pageIndex == 0) {
            EventTracker.getInstance().trackClick("051231", view);
        } else if (pageIndex == 1) {
            EventTracker.getInstance().trackClick("05123101", view);
        } else if (pageIndex == 2) {
            EventTracker.getInstance().trackClick("05123102", view);
        } else if (pageIndex == 3) {
            EventTracker.getInstance().trackClick("05123103", view);
        }
    }

    /**
     * 页面类型1的打点事件
     */
    public final void trackTypeOneClick(View view) {
        if (pageIndex == 0) {
            EventTracker.getInstance().trackClick("051232", view);
        } else if (pageIndex == 1) {
            EventTracker.getInstance().trackClick("05123201", view);
        } else if (pageIndex == 2) {
            EventTracker.getInstance().trackClick("05123202", view);
        } else if (pageIndex == 3) {
            EventTracker.getInstance().trackClick("05123203", view);
        } else if (pageIndex == 4) {
            EventTracker.getInstance().trackClick("05120723", view);
        }
    }

    /**
     * 页面类型2的打点事件
     */
    public final void trackTypeTwoClick(View view) {
        if (pageIndex == 0) {
            EventTracker.getInstance().trackClick("05120724", view);
        } else if (pageIndex == 1) {
            EventTracker.getInstance().trackClick("05120725", view);
        } else if (pageIndex == 2) {
            EventTracker.getInstance().trackClick("05120726", view);
        } else if (pageIndex == 3) {
            EventTracker.getInstance().trackClick("05120727", view);
        }
    }

    /**
     * 页面类型3的打点事件
     */
    public final void trackTypeThreeClick(View view) {
        if (pageIndex == 0) {
            EventTracker.getInstance().trackClick("051233", view);
        } else if (pageIndex == 1) {
            EventTracker.getInstance().trackClick("05123301", view);
        }
    }

    /**
     * 页面类型4的打点事件
     */
    public final void trackTypeFourClick(View view) {
        if (pageIndex == 0) {
            EventTracker.getInstance().trackClick("051234", view);
        } else if (pageIndex == 1) {
            EventTracker.getInstance().trackClick("05123401", view);
        } else if (pageIndex == 2) {
            // Unlike the other track methods, this final else sends an event for every pageIndex
            // other than 0, 1 and 2, including negative ones.
            EventTracker.getInstance().trackClick("05123402", view);
        } else {
            EventTracker.getInstance().trackClick("05123403", view);
        }
    }

    /**
     * 页面类型5的打点事件
     */
    public final void trackTypeFiveClick(View view) {
        if (pageIndex == 0) {
            EventTracker.getInstance().trackClick("05120728", view);
        } else if (pageIndex == 1) {
            EventTracker.getInstance().trackClick("05120729", view);
        } else if (pageIndex == 2) {
            EventTracker.getInstance().trackClick("05120730", view);
        } else if (pageIndex == 3) {
            EventTracker.getInstance().trackClick("05120731", view);
        } else if (pageIndex == 4) {
            EventTracker.getInstance().trackClick("05120736", view);
        }
    }

    /**
     * 加载 reload
     */
    public void reload() {
        // Setting refreshing before the request makes the next onDataLoaded replace the adapter's
        // rows instead of appending to them.
        if (viewModel == null) return;
        refreshing = true;
        viewModel.reloadListData(pageType, pageIndex);
    }

    /**
     * data loaded
     */
    public final void onDataLoaded(List<MultiItemEntity> items) {
        // The refresh indicator is stopped even when items is null, so a null result clears the
        // spinner without changing the list.
        binding.refreshLayout.finishRefresh();
        if (items == null) return;
        if (refreshing) {
            adapter.setItems(items);
        } else {
            adapter.appendItems(items);
        }
    }

    public final void trackTypeClick(View view) {
        // Routes the empty-state click to the track method for this fragment's pageType. Types
        // outside 0 to 5 send no event.
        switch (pageType) {
            case 0:
                trackTypeZeroClick(view);
                break;
            case 1:
                trackTypeOneClick(view);
                break;
            case 2:
                trackTypeTwoClick(view);
                break;
            case 3:
                trackTypeThreeClick(view);
                break;
            case 4:
                trackTypeFourClick(view);
                break;
            case 5:
                trackTypeFiveClick(view);
                break;
            default:
        }
    }

    /**
     * 状态改变回调, 修改UI显示
     */
    public final void onStateChanged(SimpleStateView.State state) {
        // Hiding first clears the previous state before a new one is shown.
        binding.stateView.hide();
        switch (state) {
            case EMPTY:
                binding.stateView.setContainerColor("#FFFFFF");
                binding.refreshLayout.setVisibility(View.GONE);
                // requireActivity throws if the fragment is not attached when an EMPTY state
                // arrives.
                binding.stateView.showEmptyWithMessage(requireActivity().getString(StringRes.center_state_empty));
                // The empty-state action opens the home screen and then records a click event
                // chosen by pageType and pageIndex.
                binding.stateView.setRouteClickListener(view -> {
                    OpenHelper.openHome(getContext());
                    // 添加打点数据
                    trackTypeClick(view);
                });
                break;
            case ERROR:
            case SERVER_ERROR:
                binding.stateView.setContainerColor("#FFFFFF");
                binding.refreshLayout.setVisibility(View.GONE);
                binding.stateView.showLoadFailed();
                break;
            case NORMAL:
                // 组件显示
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.stateView.hide();
                break;
            // LOADING uses a transparent container and leaves the refresh layout's visibility
            // unchanged, so rows already loaded stay visible under the loading view.
            case LOADING:
                // stateView显示
                binding.stateView.setContainerColor("#00000000");
                binding.stateView.showLoadingState(true, " ");
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = CenterStudyListFragmentBinding.inflate(inflater);
        if (getArguments() != null) {
            // 分类关键标识
            pageType = getArguments().getInt("page_type", 0);
            currentPageType = getArguments().getInt("page_type_current", 0);
            pageIndex = getArguments().getInt("page_index", 0);
        }
        // Runs inside onCreateView, right after the arguments are read, because initViews compares
        // pageType with currentPageType and needs binding to be set.
        initViews();
        return binding.getRoot();
    }

}
