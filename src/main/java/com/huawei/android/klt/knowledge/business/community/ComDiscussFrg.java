/*
 * Shows a community's discussion area: a catalog picker, a header of discussions split into
 * swipeable pages of six, and a scrolling list below it with pull-to-refresh and load-more.
 * initData reads the community id, builds the list adapter and asks the view model to load the
 * catalog and discussions. LiveData results then build the catalog dialog, the header pages and
 * the list. Choosing a catalog stores catalogId, which later refresh, load-more and retry calls
 * reuse. EventBus events for a deleted or lock-changed discussion edit both the list adapter's
 * data and the header list in place, then rebuild the header pages.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.DrawableRes;
import app.host.resources.KnowledgeStringRes;
import app.analytics.events.LayoutRes;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.shared.base.resources.helper.PageStateHelper;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.catalog.CataLogFrg;
import com.huawei.android.klt.knowledge.business.catalog.TabDialog;
import com.huawei.android.klt.knowledge.business.community.adapter.ComDiscussFrgNewItemAdapter;
import com.huawei.android.klt.knowledge.business.community.viewmodel.ComDiscussFrgViewModel;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;
import com.huawei.android.klt.knowledge.commondata.entity.DiscussEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFrgComDiscussBinding;
import com.huawei.android.klt.knowledge.databinding.KnowledgeViewKnowledgeDiscussTableBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子详情 讨论区
 */
public class ComDiscussFrg extends KBaseFragment {
    /**
     * Used both as the log tag and as the page name passed to event tracking.
     */
    public final String tag = ComDiscussFrg.class.getSimpleName();
    /**
     * 目录id
     */
    public String catalogId = "";

    /**
     * 圈子目录弹窗
     */
    public TabDialog tabDialog;

    /**
     * 目录层级页面栈
     */
    public Stack<CataLogFrg> catalogStack = new Stack<>();
    /**
     * Feeds the lower list; the discussList and moreDiscussList observers write into its data, so
     * it must exist before those results arrive.
     */
    public ComDiscussFrgNewItemAdapter adapter;
    public ComDiscussFrgViewModel viewModel;
    /**
     * Read from the arguments in initData and sent with every load, refresh and retry request.
     */
    public String communityId;

    /**
     * 列表数据
     */
    public List<DiscussEntity> discussList;
    /**
     * Inflated in inflateView, so every observer and listener that touches views relies on
     * inflateView having run first.
     */
    public KnowledgeFrgComDiscussBinding binding;
    /**
     * Bound onto the same root view as binding, so the catalog button, title and arrow are views
     * inside this fragment's layout.
     */
    public KnowledgeViewKnowledgeDiscussTableBinding tableBinding;

    /**
     * Stores the id under "community_id_key", the key initData reads it back from.
     */
    public static ComDiscussFrg newInstance(String communityId) {
        Bundle args = new Bundle();
        args.putString("community_id_key", communityId);
        ComDiscussFrg fragment = new ComDiscussFrg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(ComDiscussFrgViewModel.class);
        // Each catalog result replaces the dialog through showCatalogDialog.
        viewModel.catalogLiveData.observe(this, this::showCatalogDialog);
        viewModel.catalogDiscussList.observe(this, discussEntityList -> {
            // Kept as a field so the delete and lock events can later edit this list and rebuild
            // the header pages from it.
            discussList = discussEntityList;
            refreshDiscussPages(discussEntityList);
        });
        viewModel.discussList.observe(this, discussEntityList -> {
            // Replaces the adapter's contents instead of appending, then scrolls back to the top
            // so the new list starts at its first item.
            adapter.getData().clear();
            adapter.getData().addAll(discussEntityList);
            adapter.notifyDataSetChanged();
            binding.scrollView.scrollTo(0, 0);
        });
        viewModel.moreDiscussList.observe(this, discussEntityList -> {
            // Appends the next page to what is already shown.
            adapter.getData().addAll(discussEntityList);
            adapter.notifyDataSetChanged();
        });
        // PageStateHelper maps the state value onto both the state view and the refresh layout.
        viewModel.stateLiveData.observe(this, state -> PageStateHelper.updateState(binding.stateView, binding.refreshLayout, state));
    }

    @Override
    public void initData() {
        if (getArguments() == null) return;
        // 社区ID
        communityId = getArguments().getString("community_id_key");
        // The host activity must be a ComPreviewActivity; otherwise the cast throws, and
        // requireNonNull throws if the fragment is detached. Its isAdmin flag is passed to the
        // adapter.
        adapter = new ComDiscussFrgNewItemAdapter(communityId, ((ComPreviewActivity) Objects.requireNonNull(getActivity())).isAdmin);
        binding.recyclerView.setAdapter(adapter);

        //先查询目录
        binding.stateView.showLoading();
        // catalogId is still empty here, so the first request asks for the whole list rather than
        // one catalog.
        viewModel.loadCatalogAndDiscuss(getContext(), communityId, catalogId);
    }


    @Override
    public void initListener() {
        tableBinding.catalogButton.setOnClickListener(v -> {
            // The arrow points up while the dialog is open; the dismiss listener set in
            // showCatalogDialog turns it back down. Before any catalog has loaded, tabDialog is
            // null, so a click only changes the arrow and records the event.
            tableBinding.arrowIcon.setImageResource(DrawableRes.common_arrow_up_line);
            if (tabDialog != null) {
                tabDialog.show(getChildFragmentManager(), "");
            }
            EventTracker.getInstance().trackEvent("0801041126", tag);
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int index = 0; index < binding.indexContainer.getChildCount(); index++) {
                    View child = binding.indexContainer.getChildAt(index);
                    // The selected page's dot is 8dp wide and the rest are 4dp; for example,
                    // selecting page 1 of 3 gives widths 4, 8 and 4dp.
                    child.getLayoutParams().width = DensityUtils.dp2px(getActivity(), position == index ? 8f : 4f);
                    child.requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //下拉刷新、上拉加载更多
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> viewModel.refreshDiscuss(communityId, catalogId));
        // Refresh and load-more both reuse the current catalogId, so they stay inside the chosen
        // catalog.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> viewModel.loadMoreDiscuss(communityId, catalogId));
        // An empty catalogId means the whole list is shown, so the retry reloads the catalog as
        // well. Otherwise it reloads only the chosen catalog's discussions.
        binding.stateView.setRetryListener(() -> {
            //请求失败状态,重新加载数据
            binding.stateView.showLoading();
            //当前为全部列表
            if (TextUtils.isEmpty(catalogId)) {
                viewModel.loadCatalogAndDiscuss(getContext(), communityId, catalogId);
            } else {
                viewModel.loadDiscuss(communityId, catalogId);
            }
        });
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeFrgComDiscussBinding.inflate(inflater, container, false);
        tableBinding = KnowledgeViewKnowledgeDiscussTableBinding.bind(binding.getRoot());
        setRootView(binding.getRoot());
        // Caps the title at half the screen width minus 32dp; on a 1080px screen where 32dp is
        // 96px, that gives 540 - 96 = 444px.
        tableBinding.catalogTitle.setMaxWidth(DensityUtils.getScreenWidth(getActivity()) / 2 - DensityUtils.dp2px(getActivity(), 32f));
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
        EventTracker.getInstance().trackPage("08020206", ComDiscussFrg.class.getSimpleName());
    }

    /**
     * 选择栏目
     *
     * @param selectedLog 选择的目录
     */
    public final void onCatalogSelected(CataLogEntity selectedLog) {
        tableBinding.catalogTitle.setText(selectedLog.catalogName);
        // Stored for later refresh, load-more and retry calls, which all pass it back to the view
        // model.
        catalogId = selectedLog.id;
        binding.stateView.showLoading();
        viewModel.loadDiscuss(communityId, catalogId);
    }

    /**
     * 讨论删除后，根据discussId移除对应条目
     *
     * @param eventBusData 数据
     */
    public final void onDiscussDeleted(EventBusData eventBusData) {
        // Any exception here, such as data not being a String, is logged and the event is ignored.
        try {
            String discussId = (String) eventBusData.data;
            if (TextUtils.isEmpty(discussId)) return;

            if (this.adapter != null) {
                List<DiscussEntity> data = this.adapter.getData();

                // Removes only the first list item whose id matches, then stops. The empty check
                // afterwards switches the state view to empty when that was the last item.
                for (Iterator<DiscussEntity> iterator = data.iterator(); iterator.hasNext(); ) {
                    DiscussEntity discussEntity = iterator.next();
                    if (discussId.equals(discussEntity.id)) {
                        iterator.remove();
                        this.adapter.notifyDataSetChanged();

                        //刷新完数据之后，判断当前list的状态 ，为空显示empty状态
                        if (this.adapter.getItemCount() == 0) {
                            binding.stateView.showEmpty();
                        }
                        break;
                    }
                }
            }

            //刷新头部讨论分页
            if (this.discussList != null) {
                // The header list is separate from the adapter's list, so it is searched as well,
                // and a match rebuilds every header page.
                for (Iterator<DiscussEntity> iterator = this.discussList.iterator(); iterator.hasNext(); ) {
                    DiscussEntity discussEntity = iterator.next();
                    if (discussId.equals(discussEntity.id)) {
                        iterator.remove();
                        refreshDiscussPages(this.discussList);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d(tag, e.getMessage());
        }
    }

    /**
     * 讨论拉锁状态变更
     *
     * @param eventBusData 数据
     */
    public final void onDiscussLockChanged(EventBusData eventBusData) {
        try {
            Bundle data = eventBusData.extra;
            if (data == null) return;
            // The extra bundle carries the community id, discussion id and new lock state; events
            // for another community or with no discussion id are ignored.
            String lockStateCommunityId = data.getString("community_id_key");
            String lockDiscussId = data.getString("discussy_id_key");
            String lockState = data.getString("COMMUNITY_discuss_lock_KEY");
            if (!communityId.equals(lockStateCommunityId) || TextUtils.isEmpty(lockDiscussId))
                return;

            //更新下面的全部帖子的拉锁状态
            if (this.adapter != null) {
                List<DiscussEntity> items = this.adapter.getData();
                for (Iterator<DiscussEntity> iterator = items.iterator(); iterator.hasNext(); ) {
                    DiscussEntity discussEntity = iterator.next();
                    // Only the first matching item's isComment is overwritten with the lock state
                    // string, and the whole list is redrawn.
                    if (lockDiscussId.equals(discussEntity.id)) {
                        //更新拉锁状态
                        discussEntity.isComment = lockState;
                        this.adapter.notifyDataSetChanged();

                        //刷新完数据之后，判断当前list的状态 ，为空显示empty状态
                        if (this.adapter.getItemCount() == 0) {
                            binding.stateView.showEmpty();
                        }
                        break;
                    }
                }
            }

            //刷新头部讨论分页
            if (discussList != null) {
                for (Iterator<DiscussEntity> iterator = this.discussList.iterator(); iterator.hasNext(); ) {
                    DiscussEntity discussEntity = iterator.next();
                    // The same discussion may also sit in the header pages, which are rebuilt so
                    // they show the new lock state.
                    if (lockDiscussId.equals(discussEntity.id)) {
                        //更新拉锁状态
                        discussEntity.isComment = lockState;
                        refreshDiscussPages(this.discussList);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.d(tag, e.getMessage());
        }
    }

    /**
     * Resets the title to the "choose catalogue" text and hides the catalog bar when the root
     * catalog has no children. The same stack instance is cleared and handed to the new dialog, so
     * the dialog starts with an empty level stack.
     */
    public final void showCatalogDialog(CataLogEntity discussCatalogEntity) {
        tableBinding.catalogTitle.setText(getString(KnowledgeStringRes.knowledge_choose_catalogue));
        binding.catalogLayout.setVisibility(discussCatalogEntity.childLibCatalogList.isEmpty() ? View.GONE : View.VISIBLE);
        if (catalogStack != null) {
            catalogStack.clear();
        }
        tabDialog = new TabDialog(discussCatalogEntity, catalogStack, discussCatalogEntity.moduleId, "community_discuss");
        tabDialog.setSelectListener(cataLogEntity -> {
            // Choosing an entry reloads the list for that catalog through onCatalogSelected.
            onCatalogSelected(cataLogEntity);
            EventTracker.getInstance().trackViewEvent("0802020602", binding.catalogLayout);
        });
        tabDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tableBinding.arrowIcon.setImageResource(DrawableRes.common_arrow_down_line);
                EventTracker.getInstance().trackViewEvent("0802020603", binding.catalogLayout);
            }
        });
    }

    /**
     * Splits the list into pages of six and shows them in the ViewPager. For example, 13 items
     * give ceil(13/6) = 3 pages holding items 0–5, 6–11 and 12. An empty or null list hides the
     * header and the dots instead.
     */
    public final void refreshDiscussPages(List<DiscussEntity> discussEntityList) {
        if (discussEntityList == null || discussEntityList.isEmpty()) {
            binding.discussContainer.setVisibility(View.GONE);
            binding.bottomContainer.setVisibility(View.GONE);
            return;
        }
        binding.discussContainer.setVisibility(View.VISIBLE);
        binding.bottomContainer.setVisibility(View.VISIBLE);
        int size = discussEntityList.size();
        List<List<DiscussEntity>> listSize = new ArrayList<>();
        int integer = 6;
        int count = (int) Math.ceil((double) size / integer);
        for (int i = 0; i < count; i++) {
            int startIndex = i * integer;
            int endIndex = Math.min(size, startIndex + integer);
            // Each page is copied into its own ArrayList; this is what makes the ArrayList cast
            // below succeed, since a subList view is not an ArrayList.
            List<DiscussEntity> page = new ArrayList<>(discussEntityList.subList(startIndex, endIndex));
            listSize.add(page);
        }

        List<Fragment> list = new ArrayList<>();
        //如果大于1页
        binding.indexContainer.setVisibility(listSize.size() > 1 ? View.VISIBLE : View.GONE);
        binding.indexContainer.removeAllViews();
        for (int index = 0; index < listSize.size(); index++) {
            list.add(ComDiscussHeadFrg.newInstance(communityId, index, (ArrayList<DiscussEntity>) listSize.get(index)));
            // One dot view is inflated per page, so the dot index matches the page index used in
            // onPageSelected.
            getLayoutInflater().inflate(LayoutRes.knowledge_view_index, binding.indexContainer, true);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), list);
        binding.viewPager.setAdapter(viewPagerAdapter);
        // The new adapter starts on page 0, so the first dot is widened to match. At least one
        // page exists here, so a dot at index 0 is always present.
        View childAt = binding.indexContainer.getChildAt(0);
        ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(getActivity(), 8f);
        childAt.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabDialog != null) {
            // Detaches the dialog's listeners so it no longer calls back into this fragment.
            tabDialog.setSelectListener(null);
            tabDialog.setDismissListener(null);
        }

        if (catalogStack != null) {
            catalogStack.clear();
            catalogStack = null;
        }

        binding.refreshLayout.setOnLoadMoreListener(null);
        binding.refreshLayout.setOnRefreshListener(null);
        tabDialog = null;
        EventBusHelper.unregister(this);
    }


    /**
     * Returns the prebuilt page fragments by position.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page state is saved for later restore.
            return null;
        }
    }

    /**
     * Runs on the main thread and sends deletion and lock-change events to their handlers; other
     * actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        if ("knowledge_del_dis_success".equals(eventBusData.action)) {
            onDiscussDeleted(eventBusData);
        } else if ("COMMUNITY_DISCUSS_LOCK_STATE".equals(eventBusData.action)) {
            onDiscussLockChanged(eventBusData);
        }
    }

}
