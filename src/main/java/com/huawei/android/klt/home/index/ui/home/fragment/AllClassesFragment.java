/*
 * Shows a two-column grid of class cards loaded page by page through AllClassesViewModel, with
 * pull-to-refresh, load-more and a state view for empty, error and loading. initView creates the
 * view model and observes its LiveData. onViewCreated reads the class type and request bean from
 * the arguments, starts the first load, wires the refresh and load-more listeners, and then builds
 * the grid. Before each loadData call the fragment sets the view model's pageNum and status
 * fields, and status decides how the observers end the refresh UI. Each result is appended to
 * mSearchData, handed to the adapter in full, and posted on the event bus tagged with the class
 * type.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.HomeStringIds;
import app.analytics.events.TrackingEvents;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.home.data.bean.RequestManualUpdateBean;
import com.huawei.android.klt.home.data.bean.SearchBean;
import com.huawei.android.klt.home.databinding.AllClassesFragmentBinding;
import com.huawei.android.klt.home.index.adapter.AllClassesAdapter;
import com.huawei.android.klt.home.index.ui.home.widget.GridSpacingItemDecoration;
import com.huawei.android.klt.home.index.viewmodel.AllClassesViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有课程 Fragment
 */
public class AllClassesFragment extends BaseMvvmFragment {

    /**
     * Rows collected across pages. They are cleared before every page-one load, so the result
     * observer's addAll always starts from the first page.
     */
    public List<SearchBean.SearchDataBean> mSearchData = new ArrayList<>();


    public AllClassesViewModel mAllClassesViewModel;

    public AllClassesAdapter mAllClassesAdapter;

    public AllClassesFragmentBinding mBinding;

    /**
     * Class type read from the arguments, defaulting to 0. It is sent with every load and copied
     * into each result's resultCode before the result is posted.
     */
    public int mClassesType = 0;

    /**
     * Request parameters from the arguments. Its updateType selects which list the result observer
     * reads, and the bean is passed unchanged to every loadData call.
     */
    public RequestManualUpdateBean requestBean;

    /**
     * Stores the type and the serializable bean in the argument bundle, the standard way fragment
     * arguments outlive re-creation. onViewCreated reads them back under the same keys.
     */
    public static AllClassesFragment newInstance(int classesType, RequestManualUpdateBean requestBean) {
        Bundle bundle = new Bundle();
        AllClassesFragment allClassesFragment = new AllClassesFragment();
        bundle.putInt("classes_type", classesType);
        bundle.putSerializable("classes_data", requestBean);
        allClassesFragment.setArguments(bundle);
        return allClassesFragment;
    }

    @Override
    public void initView() {
        mAllClassesViewModel = getViewModel(AllClassesViewModel.class);
        // Maps each view-model state to the state view. ERROR shows a server-error state with the
        // home service error text, and any state not listed leaves the view as it is.
        mAllClassesViewModel.stateLiveData.observe(this, state -> {
            switch (state) {
                case EMPTY:
                    mBinding.stateView.showEmpty();
                    break;
                case NORMAL:
                    mBinding.stateView.hide();
                    break;
                case ERROR:
                    mBinding.stateView.setState(SimpleStateView.State.SERVER_ERROR, getString(HomeStringIds.home_service_error));
                    break;
                case LOADING:
                    mBinding.stateView.showLoading();
                    break;
                default:
                    break;
            }
        });
        // On a first load (status 0) this only hides the state view. For any other status it ends
        // the pull-to-refresh animation. In both cases the emitted flag sets whether more pages
        // can be requested.
        mAllClassesViewModel.publishedNoMore.observe(this, isNoMore -> {
            if (mAllClassesViewModel.status == 0) {
                mBinding.stateView.hide();
            } else {
                mBinding.refreshLayout.finishRefresh();
            }
            mBinding.refreshLayout.setNoMoreData(isNoMore);
        });
        mAllClassesViewModel.publishingNoMore.observe(this, isNoMore -> {
            mBinding.refreshLayout.finishLoadMore();
            mBinding.refreshLayout.setNoMoreData(isNoMore);
        });
        // When updateType equals the fixed string, rows come from getContents(); otherwise they
        // come from getData(). The empty check runs on the accumulated list. An empty page 1
        // therefore shows the empty view, while an empty page 3 after earlier rows does not.
        mAllClassesViewModel.searchResultLiveData.observe(this, searchBean -> {
            if ("\u624b\u52a8\u66f4\u65b0".equals(requestBean.updateType)) {
                mSearchData.addAll(searchBean.data.getContents());
            } else {
                mSearchData.addAll(searchBean.data.getData());
            }
            if (mSearchData.size() == 0) {
                mBinding.stateView.showEmpty();
            }
            mAllClassesAdapter.setList(mSearchData);
            // Replaces the bean's resultCode with this fragment's class type before posting it
            // under the "update_all_classes_title" key.
            searchBean.resultCode = mClassesType;
            EventBusHelper.post(new EventBusData("update_all_classes_title", searchBean));
        });
    }

    /**
     * Page-one load with status 0, also used as the state view's retry action. It relies on
     * mAllClassesViewModel having been set in initView.
     */
    public final void refreshData() {
        mAllClassesViewModel.pageNum = 1;
        mSearchData.clear();
        // status：0 首次加载，1 下拉刷新，2 加载更多
        mAllClassesViewModel.status = 0;
        mAllClassesViewModel.loadData(mClassesType, requestBean);
    }

    public final void initRecyclerView() {
        mBinding.recyclerView.setBackgroundColor(Color.WHITE);
        // Two spans in a vertical grid with 16dp spacing. The 10dp start and end padding, with
        // clipToPadding off, lets cards scroll through the padding area.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 2, DensityUtils.dp2px(16.0f)));
        mBinding.recyclerView.setClipToPadding(false);
        mBinding.recyclerView.setPaddingRelative(DensityUtils.dp2px(10.0f), 0, DensityUtils.dp2px(10.0f), 0);
        mAllClassesAdapter = new AllClassesAdapter();
        mAllClassesAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Taps that ClickUtils reports as too fast are ignored. Otherwise the card click is
            // tracked and the detail page is opened with the tapped item's id.
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.ONLINE_CLASS_CARD_CLICK.first, view);
            ExamCourseNavigator.openClassDetail(getContext(), ((SearchBean.SearchDataBean) baseQuickAdapter.getItem(position)).id);
        });
        mBinding.recyclerView.setAdapter(mAllClassesAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = AllClassesFragmentBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the type stays 0 and requestBean stays null.
        if (getArguments() != null) {
            mClassesType = getArguments().getInt("classes_type", 0);
            requestBean = (RequestManualUpdateBean) getArguments().getSerializable("classes_data");
        }
        refreshData();
        mBinding.stateView.setRetryListener(this::refreshData);
        // Same reset as refreshData, but with status 1 so the publishedNoMore observer ends the
        // refresh animation instead of only hiding the state view.
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mAllClassesViewModel.pageNum = 1;
            mSearchData.clear();
            mAllClassesViewModel.status = 1;
            mAllClassesViewModel.loadData(mClassesType, requestBean);
        });
        // Keeps the existing rows and asks for the next page with status 2.
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mAllClassesViewModel.pageNum++;
            mAllClassesViewModel.status = 2;
            mAllClassesViewModel.loadData(mClassesType, requestBean);
        });

        initRecyclerView();
    }

}
