/*
 * Shows the community home page: a refreshable, paged RecyclerView of communities fed by
 * ComBottomAllFrgViewModel, plus a two-tab pager for joined and administered communities.
 * inflateView builds the views, adapter and tabs and registers on EventBus. initViewModel connects
 * the LiveData to the adapter, refresh footer and loading view, and initData shows loading and
 * requests the first page. Pull-to-refresh reloads that page and notifies each tab fragment, while
 * load-more requests the page after the last row's id and appends it. EventBus messages about
 * profile updates, deleted communities and membership changes patch both the main rows and the
 * nested top rows in place.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.huawei.android.klt.analytics.EventTracker;
import app.http.common.AppConfig;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import app.host.resources.KnowledgeStringRes;
import app.community.provider.TabPagerAdapter;
import app.base.common.core.knowledge.utils.FeatureToggle;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.shared.base.resources.helper.PageStateHelper;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.client.android.main.widget.floating.LottieManager;
import app.video.ui.ViewStateListener;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.community.adapter.ComBottomAllFrgMultiAdapter;
import com.huawei.android.klt.knowledge.business.community.viewmodel.ComBottomAllFrgViewModel;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFrgComHomeListPageBinding;
import com.huawei.android.klt.knowledge.widget.KCommonFragmentPagerAdapter;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.loading.KltLoadingFooter;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 学习社区分类导航页
 */
public class ComListHomePageFrg extends KBaseFragment implements ViewStateListener {
    public KnowledgeFrgComHomeListPageBinding binding;
    /**
     * Main list adapter. Rows whose type is "top" hold a nested list, and changes to that list are
     * notified through getTopAdapter().
     */
    public ComBottomAllFrgMultiAdapter adapter;
    public ComBottomAllFrgViewModel viewModel;
    public static final String TAG = ComListHomePageFrg.class.getSimpleName();
    /**
     * Built by initTabs. Both entries are ComHomeListPageComsFrg instances, which the refresh
     * listener relies on when it casts tab.second.
     */
    public ArrayList<Pair<String, Fragment>> tabs;

    /**
     * True between an onPageStart and its matching onPageEnd, so an end event is only sent after a
     * start.
     */
    public boolean pageTracked = false;

    public static ComListHomePageFrg newInstance() {
        Bundle args = new Bundle();
        ComListHomePageFrg fragment = new ComListHomePageFrg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewModel() {
        viewModel = getViewModel(ComBottomAllFrgViewModel.class);
        // Replaces the whole list; an emission that arrives while adapter is still null is
        // ignored.
        viewModel.communityList.observe(this, new Observer<List<CommunityEntity>>() {
            @Override
            public void onChanged(List<CommunityEntity> communityList) {
                if (adapter != null) {
                    adapter.setList(communityList);
                }
            }
        });
        // Appends a load-more page to the existing rows instead of replacing them.
        viewModel.searchResult.observe(this, new Observer<List<CommunityEntity>>() {
            @Override
            public void onChanged(List<CommunityEntity> communityList) {
                adapter.getData().addAll(communityList);
                adapter.notifyDataSetChanged();
            }

        });
        // hasData decides whether the footer switches to the no-more-data state.
        viewModel.hasData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasData) {
                setRefreshState(hasData);
            }
        });
        viewModel.loadState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer loadState) {
                PageStateHelper.applyState(binding.loadingView, loadState);
            }
        });
    }

    @Override
    public void initData() {
        // Also runs as the retry handler and on a profile update. Each call shows loading again
        // and reloads with the flag false, whereas pull-to-refresh passes true.
        binding.loadingView.showLoading();
        // The tab indicator and pager appear only when FeatureToggle is enabled; the community
        // list below loads either way.
        binding.magicIndicator.setVisibility(FeatureToggle.isEnabled() ? View.VISIBLE : View.GONE);
        binding.viewPager.setVisibility(FeatureToggle.isEnabled() ? View.VISIBLE : View.GONE);
        viewModel.loadCommunityList(false);
    }

    @Override
    public void initView() {
        // 加载更多
        binding.refreshLayout.setOnLoadMoreListener(layout -> {
            // Paging is keyed by the last row's id. With no adapter, no rows or a null last row,
            // the footer is closed and nothing is requested.
            if (adapter == null || adapter.getItemCount() <= 0 || adapter.getData().get(adapter.getData().size() - 1) == null) {
                binding.refreshLayout.closeHeaderOrFooter();
            } else {
                CommunityEntity entity = adapter.getData().get(adapter.getData().size() - 1);
                viewModel.searchCommunities(entity.id);
            }
        });
        // Reloads the main list and also calls onCommunityDeleted on every tab fragment, so both
        // tabs refresh together with it.
        binding.refreshLayout.setOnRefreshListener(layout -> {
            viewModel.loadCommunityList(true);
            for (Pair<String, Fragment> tab : tabs) {
                ((ComHomeListPageComsFrg) tab.second).onCommunityDeleted();
            }
        });
        binding.loadingView.setRetryListener(this::initData);
    }

    @Override
    public void inflateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        binding = KnowledgeFrgComHomeListPageBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());

        // A fully transparent container keeps the loading view from covering the page background.
        binding.loadingView.setContainerColor("#00000000");

        adapter = new ComBottomAllFrgMultiAdapter();
        binding.recyclerView.setAdapter(adapter);
        XVerticalDecoration mVerticalDecoration = new VerticalDecoration();
        mVerticalDecoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), ColorRes.knowledge_translucent));
        mVerticalDecoration.setDividerHeight(DensityUtils.dpToPx(getActivity(), 8));
        binding.recyclerView.addItemDecoration(mVerticalDecoration);
        KltLoadingFooter loadingFooter = new KltLoadingFooter(getContext());
        // Adds 49 dp on top of the footer's existing bottom padding.
        loadingFooter.setPadding(loadingFooter.getPaddingLeft(), loadingFooter.getPaddingTop(), loadingFooter.getPaddingRight(), loadingFooter.getPaddingBottom() + DensityUtils.dpToPxByDisplay(49));
        binding.refreshLayout.setRefreshFooter(loadingFooter);
        LottieManager.getInstance().bindView(binding.animView);
        // The guard avoids a second registration if the view is inflated again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTabs();
    }

    public final void initTabs() {
        // Insertion order fixes the page indexes: 0 is joined communities and 1 is administered
        // ones.
        tabs = new ArrayList<>();
        tabs.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_com_my_join), ComHomeListPageComsFrg.newInstance("type_join")));
        tabs.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_com_my_admin), ComHomeListPageComsFrg.newInstance("type_admin")));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setBackgroundColor(0);
        // The navigator and the pager adapter read the same tabs list, so titles and pages line up
        // by index.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(binding.viewPager, tabs);
        commonNavigator.setAdapter(tabPagerAdapter);
        binding.magicIndicator.setNavigator(commonNavigator);
        KCommonFragmentPagerAdapter adapter = new KCommonFragmentPagerAdapter(getChildFragmentManager(), tabs);
        binding.viewPager.setAdapter(adapter);
        // tabs.size() - 1 is 1 here, which keeps the other tab's page alive while switching
        // between the two.
        binding.viewPager.setOffscreenPageLimit(tabs.size() - 1);

        binding.viewPager.setCurrentItem(0);

        // Links indicator and pager so each follows the other's page changes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    /**
     * Ends any refresh and load-more, and resets the no-more-data flag before setting it again.
     * For example, hasData false finishes load-more with noMoreData true and lets the footer
     * follow the last row.
     */
    public final void setRefreshState(boolean hasData) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishLoadMore(0, true, !hasData);
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(!hasData);
    }

    @Override
    public void onViewClicked(View view) {
        getActivity().startActivity(new Intent(getActivity(), CreateCommunityActivity.class));
        // Opens community creation, then records the click.
        EventTracker.getInstance().trackClick("0801041102", view);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // Dispatches on the action string. For the delete and membership actions, event.data is
        // cast to String and used as a community id.
        if ("user_info_update".equals(event.action)) {
            initData();
        } else if ("knowledge_del_com_success".equals(event.action)) {
            removeDeletedCommunity(event);
        } else if ("knowledge_com_jion".equals(event.action) || "knowledge_com_jioned".equals(event.action)) {
            updateJoinStatus(event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In simple mode the banner is hidden on each resume.
        if (AppConfig.isSimpleMode()) {
            binding.layoutBanner.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismissed() {
        getActivity().startActivity(new Intent(getActivity(), SearchComAc.class));
        EventTracker.getInstance().trackEvent("0801041101", TAG);
    }

    public final void updateJoinStatus(EventBusData event) {
        String deletedComId = (String) event.data;
        // An empty id ends the update before either list is searched.
        if (TextUtils.isEmpty(deletedComId)) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            CommunityEntity communityEntity = adapter.getData().get(i);
            // Rows typed "top" are skipped here; their entries are handled by the second loop
            // through getTopAdapter().
            if ("top".equals(communityEntity.type)) {
                continue;
            }
            if (deletedComId.equals(communityEntity.getCommunityId())) {
                // "knowledge_com_jion" sets member status -1 and lowers the count by one, so 10
                // becomes 9. "knowledge_com_jioned" sets status 1 and adds one.
                if ("knowledge_com_jion".equals(event.action)) {
                    communityEntity.setMemberStatus(-1);
                    communityEntity.setMemberCount(communityEntity.getMemberCount() - 1);
                    LogUtils.log(TAG, "onEventMainThread-out-" + communityEntity.getCommunityId() + "name--" + communityEntity.getCommunityName());
                } else {
                    communityEntity.setMemberStatus(1);
                    communityEntity.setMemberCount(communityEntity.getMemberCount() + 1);
                    LogUtils.log(TAG, "onEventMainThread-in-" + communityEntity.getCommunityId() + "name--" + communityEntity.getCommunityName());
                }
                // Notifies only this position, with a payload, and the loop stops at the first
                // matching row.
                adapter.notifyItemChanged(i, "change number only");
                break;
            }
        }
        if(adapter.getTopAdapter() == null){
            return;
        }
        // Applies the same status and count change to the nested top list, again stopping at its
        // first match.
        for (int i = 0; i < adapter.getTopAdapter().getData().size(); i++) {
            CommunityEntity communityEntity = adapter.getTopAdapter().getData().get(i);
            if (deletedComId.equals(communityEntity.getCommunityId())) {
                if ("knowledge_com_jion".equals(event.action)) {
                    communityEntity.setMemberStatus(-1);
                    communityEntity.setMemberCount(communityEntity.getMemberCount() - 1);
                    LogUtils.log(TAG, "onEventMainThread-in-" + communityEntity.getCommunityId() + "name--" + communityEntity.getCommunityName());
                } else {
                    communityEntity.setMemberStatus(1);
                    communityEntity.setMemberCount(communityEntity.getMemberCount() + 1);
                    LogUtils.log(TAG, "onEventMainThread-out-" + communityEntity.getCommunityId() + "name--" + communityEntity.getCommunityName());
                }
                adapter.getTopAdapter().notifyItemChanged(i, "change number only");
                break;
            }

        }
    }

    /**
     * Removes the first main row with the id and shows the empty state if no rows remain. It then
     * removes the same id from the nested list of the first "top" row.
     */
    public final void removeDeletedCommunity(EventBusData event) {
        String deletedComId = (String) event.data;
        if (TextUtils.isEmpty(deletedComId)) return;
        // An iterator is used so the row can be removed while walking the list.
        Iterator<CommunityEntity> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            if (deletedComId.equals(iterator.next().getCommunityId())) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
        if (adapter.getData().isEmpty()) {
            binding.loadingView.showEmpty();
        }
        if(adapter.getTopAdapter() == null){
            return;
        }
        // Only the first row typed "top" is searched, and the method returns after it whether or
        // not the id was found.
        for (CommunityEntity item : adapter.getData()) {
            if ("top".equals(item.type)) {
                Iterator<CommunityEntity> it = item.getTopList().iterator();
                while (it.hasNext()) {
                    if (deletedComId.equals(it.next().getCommunityId())) {
                        it.remove();
                        adapter.getTopAdapter().notifyDataSetChanged();
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts page tracking whenever the page becomes visible. It ends tracking only if a start
        // was recorded, so a page that was never shown sends no end event.
        if (isVisibleToUser){
            pageTracked = true;
            EventTracker.getInstance().onPageStart("08010411", TAG,null);
        }else if (pageTracked){
            pageTracked = false;
            EventTracker.getInstance().onPageEnd("08010411", TAG,null,null);
        }
    }
}
