/*
 * Shows the find page's article list and keeps it in step with FindViewModel. inflateView creates
 * the binding, adapter and list decoration and registers for event bus messages, so it has to run
 * before initView, initData and initListener, which all use the binding or the adapter. initView
 * observes three LiveData streams: articles replaces the adapter's list, moreArticles appends to
 * it, and loadState drives the loading and refresh views. Pull-to-refresh, load-more and retry all
 * go back to the view model. Event bus messages either remove a deleted article from the list or
 * reload the data, and visibility changes report a paired page start and page end.
 */
package com.huawei.android.klt.knowledge.business.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.http.common.AppConfig;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.shared.base.resources.helper.PageStateHelper;
import h5.navigation.CommunityNavigator;
import com.huawei.android.klt.analytics.EventTracker;
import app.video.ui.ViewStateListener;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.KnowledgeMainFrg;
import com.huawei.android.klt.knowledge.business.home.adapter.ArticleListAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.FindArticleEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFragmentFindBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.loading.KltLoadingFooter;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.Iterator;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现页视图
 */
public class ArticleHomePageFrg extends KBaseFragment implements ViewStateListener {

    // 打印log的tag
    public static final String TAG = ArticleHomePageFrg.class.getSimpleName();

    // 发现页viewModel
    public FindViewModel viewModel;
    /**
     * Holds the rows on screen; the delete-event handler edits its backing list in place.
     */
    public ArticleListAdapter adapter;
    public KnowledgeFragmentFindBinding binding;

    /**
     * Set when the page becomes visible so that trackPageEnd is only sent after a matching
     * trackPageStart.
     */
    public boolean statsReported = false;

    /**
     * Set from outside through setNeedRefresh and used once: the next pull-to-refresh calls the
     * parent's onRedHotRefresh and then clears it.
     */
    public boolean needRefresh;

    /**
     * The arguments Bundle is empty; the fragment reads no arguments from it.
     */
    public static ArticleHomePageFrg newInstance() {
        Bundle args = new Bundle();
        ArticleHomePageFrg fragment = new ArticleHomePageFrg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(FindViewModel.class);
        // Observing with the fragment as owner stops updates once the fragment's lifecycle ends.
        viewModel.articles.observe(this, findArticles -> adapter.setList(findArticles));
        viewModel.moreArticles.observe(this, entities -> adapter.addData(entities));
        viewModel.loadState.observe(this, integer -> {
            // For state 3 the adapter's rows are cleared first, so old articles don't stay behind
            // whatever view PageStateHelper then shows.
            if (3 == integer) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            PageStateHelper.updatePageState(binding.loadingView, binding.refreshLayout, integer);
        });
    }

    @Override
    public void initData() {
        binding.loadingView.setModule("knowledge");
        // false takes the cache-first path: cached articles are shown before the network request.
        viewModel.loadArticles(false);
    }

    @Override
    public void initListener() {
        // 上拉加载更多
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The view model advances its own page counter, so nothing about paging is kept here.
            viewModel.loadMore();
        });
        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.loadArticles(true);
            // The parent fragment must be a KnowledgeMainFrg, or this cast throws
            // ClassCastException.
            if (needRefresh) {
                ((KnowledgeMainFrg) getParentFragment()).onRedHotRefresh();
                needRefresh = false;
            }
        });
        // 缺省页
        binding.loadingView.setRetryListener(() -> {
            // Shows the spinner, then reloads the same way as the first load, cache first and then
            // network.
            binding.loadingView.showLoading();
            viewModel.loadArticles(false);
        });
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBusHelper.register(this);
        // 初始化view Binding
        binding = KnowledgeFragmentFindBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        //适配器
        adapter = new ArticleListAdapter();
        binding.recyclerView.setAdapter(adapter);

        XVerticalDecoration gridViewDecoration = new VerticalDecoration();
        // requireNonNull throws if the fragment is not attached to an activity when it inflates.
        gridViewDecoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), ColorRes.host_transparent));
        // Puts an 8dp transparent gap between list items.
        gridViewDecoration.setDividerHeight(DensityUtils.dp2px(getActivity(), 8f));
        binding.recyclerView.addItemDecoration(gridViewDecoration);

        KltLoadingFooter footer = new KltLoadingFooter(getContext());
        // Adds 66dp to the footer's own bottom padding and keeps the other three sides as they
        // are.
        footer.setPadding(footer.getPaddingLeft(), footer.getPaddingTop(), footer.getPaddingRight(), footer.getPaddingBottom() + DensityUtils.dp2px(66f));
        binding.refreshLayout.setRefreshFooter(footer);
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void onViewClicked(View v) {
        // Opens the editor first, then records the click with this view.
        CommunityNavigator.startEdit(getActivity(), "lib_type", "");
        EventTracker.getInstance().trackClick("0801040901", v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the refresh-layout callbacks, which are lambdas that hold this fragment.
        binding.refreshLayout.setOnLoadMoreListener(null);
        binding.refreshLayout.setOnRefreshListener(null);
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        // The delete event's data must be a String id; a ClassCastException from the cast is
        // caught and logged by the catch block below.
        if ("knowledge_del_art_success".equals(eventBusData.action)) {
            try {
                String articleId = (String) eventBusData.data;
                if (TextUtils.isEmpty(articleId)) {
                    return;
                }
                if (adapter != null) {
                    // Iterates the adapter's own list so iterator.remove takes the row out of the
                    // data that is shown; only the first matching id is removed, then the loop
                    // breaks.
                    Iterator<FindArticleEntity> iterator = adapter.getData().iterator();
                    while (iterator.hasNext()) {
                        FindArticleEntity value = iterator.next();
                        if (articleId.equals(value.id)) {
                            iterator.remove();
                            adapter.notifyDataSetChanged();
                            // When the last row is removed, the empty state is shown and the
                            // cached list is cleared, so a later cache-first load cannot bring
                            // back the deleted article.
                            if (adapter.getItemCount() == 0) {
                                binding.loadingView.showEmpty();
                                viewModel.clearCache();
                            }
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                LogUtils.error(TAG, ex.getMessage());
            }
        } else if ("user_info_update".equals(eventBusData.action)) {
            // Reruns the whole first load, cache first and then network.
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only hides the publish entry; nothing here makes it visible again.
        if(AppConfig.isCreateEntryHidden()){
            binding.publishLayout.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible a page start is sent; the flag stops an end from
        // being sent without a start.
        if (isVisibleToUser) {
            statsReported = true;
            EventTracker.getInstance().trackPageStart("08010409", TAG, null);
        } else {
            if (statsReported) {
                statsReported = false;
                EventTracker.getInstance().trackPageEnd("08010409", TAG, null, null);
            }
        }
    }

    /**
     * These ViewStateListener callbacks do nothing on this page.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onDismissed() {

    }
}
