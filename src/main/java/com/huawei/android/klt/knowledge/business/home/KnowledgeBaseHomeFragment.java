/*
 * Shows a knowledge base page whose article list follows a query made of the current library,
 * catalog and facet filters (libId, catalogId, selectedFacets). Every request to
 * KnowledgeBaseListViewModel carries that shared query, and the results come back through LiveData
 * observers that update adapters, page state and filter widgets. Users change the query with a
 * library popup, a catalog TabDialog and a ClassificationDialog. Each change resets the dependent
 * state and then issues a new request. The code needs this call order: inflateView creates the
 * bindings and adapter, then initView sets viewModel, then initData uses both and sends the first
 * request.
 */
package com.huawei.android.klt.knowledge.business.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.host.resources.KnowledgeStringRes;
import app.platform.core.base.module.util.ImageTintUtils;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.shared.base.resources.helper.PageStateHelper;
import app.shared.mobile.lib.resources.util.PopupUtils;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.classification.FacetTreeUtils;
import h5.navigation.CommunityNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.catalog.CataLogFrg;
import com.huawei.android.klt.knowledge.business.catalog.TabDialog;
import com.huawei.android.klt.knowledge.business.classification.ClassificationDialog;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.business.home.adapter.HomeKnowledgeBasePopAdapter;
import com.huawei.android.klt.knowledge.business.home.adapter.KnowledgeBaseAdapter;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeBaseAc;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeBaseListViewModel;
import com.huawei.android.klt.knowledge.business.knowledgebase.SearchKnowledgeBaseArticleAc;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;
import com.huawei.android.klt.knowledge.commondata.entity.ResourceLibEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFragmentKnowledgeBaseBinding;
import com.huawei.android.klt.knowledge.databinding.KnowledgeViewHomePopwindowKnowledgeBaseBinding;
import com.huawei.android.klt.knowledge.databinding.KnowledgeViewKnowledgeBaseSearchBinding;
import com.huawei.android.klt.knowledge.databinding.KnowledgeViewKnowledgeBaseTableBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Each library or page-state change is reported to the optional LibStateListener as whether libId
 * is empty, plus the last emptiness result. The EventBus subscription lasts from inflateView to
 * onDestroy.
 */
public class KnowledgeBaseHomeFragment extends KBaseFragment {
    private KnowledgeFragmentKnowledgeBaseBinding contentBinding;
    private ClassificationDialog classificationDialog;
    /**
     * Starts as "" but can become null, because initData reads it with getString and no default.
     * hasCommunityId treats both null and empty as absent.
     */
    private String communityId = "";
    private List<CataLogEntity> childCatalogList = new ArrayList<>();
    private String groupId = "";
    private List<FacetEntity> facetList = new ArrayList<>();
    /**
     * Passed to each new TabDialog, emptied whenever a new catalog arrives, and set to null in
     * onDestroy.
     */
    private Stack<CataLogFrg> catalogStack = new Stack<>();
    /**
     * Holds one inner JSONArray of chosen facet paths for each top-level facet that has any
     * choice. An empty array means no facet filter, and its length decides the filter colour in
     * updateFilterStyle.
     */
    private JSONArray selectedFacets = new JSONArray();
    private KnowledgeBaseAdapter knowledgeBaseAdapter;
    /**
     * Stays "" until a library list arrives. While empty, onRetry falls back to the full knowledge
     * base request and listeners get libEmpty as true.
     */
    private String libId = "";
    private LibStateListener listener;
    private PopupWindow popupWindow;
    private HomeKnowledgeBasePopAdapter popAdapter;
    private KnowledgeViewHomePopwindowKnowledgeBaseBinding popwindowBinding;
    private KnowledgeViewKnowledgeBaseSearchBinding searchBinding;
    private TabDialog tabDialog;
    private KnowledgeViewKnowledgeBaseTableBinding tableBinding;
    private KnowledgeBaseListViewModel viewModel;
    /**
     * "" means no catalog has been chosen. onLibSelected clears it, so a catalog from the previous
     * library is never sent with the new one.
     */
    private String catalogId = "";
    private final String tag = KnowledgeBaseHomeFragment.class.getSimpleName();
    /**
     * Set only by onLibStateChanged, and passed to the listener with every notification, including
     * ones sent from onLibSelected and updateLibraryList.
     */
    private boolean isEmptyState = false;

    /**
     * libEmpty is true when no library id is current. emptyState is the last emptiness result
     * computed from the page state.
     */
    public interface LibStateListener {
        void onStateChanged(boolean libEmpty, boolean emptyState);
    }

    /**
     * The id is stored under the same argument key that initData reads. With no group key present,
     * initData uses "" for groupId.
     */
    public static KnowledgeBaseHomeFragment newInstanceWithCommunity(String communityId) {
        KnowledgeBaseHomeFragment fragment = new KnowledgeBaseHomeFragment();
        Bundle args = new Bundle();
        args.putString("community_id_key", communityId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both ids travel in the arguments. initData uses the group id in the first
     * requestKnowledgeBase call.
     */
    public static KnowledgeBaseHomeFragment newInstanceWithGroup(String communityId, String groupId) {
        KnowledgeBaseHomeFragment fragment = new KnowledgeBaseHomeFragment();
        Bundle args = new Bundle();
        args.putString("community_id_key", communityId);
        args.putString("group_id_key", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the current libId so the search screen is limited to the library shown here.
     */
    private void startSearchActivity() {
        Intent intent = new Intent(getActivity(), (Class<?>) SearchKnowledgeBaseArticleAc.class);
        intent.putExtra("libId_key", this.libId);
        getActivity().startActivity(intent);
        EventTracker.getInstance().trackClick("0802040104", this.searchBinding.btnSearch);
    }

    /**
     * Also decides in initData whether the search bar buttons and the title bar are hidden.
     */
    public boolean hasCommunityId() {
        return !TextUtils.isEmpty(this.communityId);
    }

    /**
     * Any selected facet group turns the label and the sifting icon blue, otherwise they are gray.
     * It runs after each replacement of selectedFacets and once at inflate, when the array is
     * still empty and the style is gray.
     */
    private void updateFilterStyle() {
        this.tableBinding.tvFilter.setTextColor(ResourceStrings.getColor(this.selectedFacets.length() > 0
                ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_666666));
        ImageTintUtils.tint(this.tableBinding.ivFilter, DrawableRes2.common_sifting_line, this.selectedFacets.length() > 0 ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_666666);
    }

    @Override
    public void initView() {
        // Every observer below uses the fragment as lifecycle owner, so updates stop once the
        // fragment is destroyed.
        this.viewModel = getViewModel(KnowledgeBaseListViewModel.class);
        this.viewModel.listState.observe(this, state -> onLibStateChanged(state));
        this.viewModel.libListLiveData.observe(this, libs -> updateLibraryList(libs));
        this.viewModel.catalogLiveData.observe(this, catalog -> showCatalogDialog(catalog));
        this.viewModel.facetLiveData.observe(this, facetEntities -> {
            // The helper's result replaces facetList. An empty result hides the classification
            // entry, so the dialog cannot be opened without facets.
            this.facetList = FacetTreeUtils.addAllCommunityOption(getContext(), facetEntities);
            this.tableBinding.classificationLayout.setVisibility(this.facetList.isEmpty() ? View.GONE : View.VISIBLE);
        });
        this.viewModel.articlesLiveData.observe(this, new Observer<List<LibArticlesEntity>>() {
            @Override
            public void onChanged(List<LibArticlesEntity> libArticlesEntities) {
                // An empty result only switches the page to its empty state. The adapter keeps
                // whatever items it already had.
                if (libArticlesEntities.isEmpty()) {
                    KnowledgeBaseHomeFragment.this.contentBinding.pageState.showEmpty();
                    return;
                }
                // A fresh query replaces the list rather than appending to it, then jumps to the
                // top so the new results start in view.
                KnowledgeBaseHomeFragment.this.knowledgeBaseAdapter.getData().clear();
                KnowledgeBaseHomeFragment.this.knowledgeBaseAdapter.getData().addAll(libArticlesEntities);
                KnowledgeBaseHomeFragment.this.knowledgeBaseAdapter.notifyDataSetChanged();
                if (KnowledgeBaseHomeFragment.this.contentBinding.recyclerView.getLayoutManager() != null) {
                    KnowledgeBaseHomeFragment.this.contentBinding.recyclerView.getLayoutManager().scrollToPosition(0);
                }
            }
        });
        this.viewModel.moreArticlesLiveData.observe(this, new Observer<List<LibArticlesEntity>>() {
            @Override
            public void onChanged(List<LibArticlesEntity> libArticlesEntities) {
                // Pagination appends at the old end. For example, 20 items plus 10 loaded gives
                // notifyItemRangeInserted(20, 10), so only the new rows are bound.
                int insertStart = KnowledgeBaseHomeFragment.this.knowledgeBaseAdapter.getData().size();
                KnowledgeBaseHomeFragment.this.knowledgeBaseAdapter.getData().addAll(libArticlesEntities);
                KnowledgeBaseHomeFragment.this.knowledgeBaseAdapter.notifyItemRangeInserted(insertStart, libArticlesEntities.size());
            }
        });
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // No default is given here, so a missing key yields null. groupId defaults to "".
            this.communityId = getArguments().getString("community_id_key");
            this.groupId = getArguments().getString("group_id_key", "");
        }
        // INVISIBLE hides the buttons but keeps their space in the search bar. The title bar
        // is removed entirely with GONE.
        if (hasCommunityId()) {
            this.searchBinding.btnSearch.setVisibility(View.INVISIBLE);
            this.searchBinding.btnDocumentLibrary.setVisibility(View.INVISIBLE);
            this.contentBinding.titleBar.setVisibility(View.GONE);
        }
        // The back button appears only when the host is KnowledgeBaseAc, and tapping it finishes
        // that activity. In other hosts it is hidden.
        if (getActivity() instanceof KnowledgeBaseAc) {
            this.contentBinding.titleBar.getLeftImageButton().setVisibility(View.VISIBLE);
            this.contentBinding.titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KnowledgeBaseHomeFragment.this.getActivity().finish();
                }
            });
        } else {
            this.contentBinding.titleBar.getLeftImageButton().setVisibility(View.GONE);
        }
        // This must run before the first request. When libListLiveData fires, updateLibraryList
        // writes into popAdapter, and the popup also registers its own observer on viewModel.
        initPopWindow();
        this.contentBinding.pageState.showLoading();
        // The first load uses the community and group ids with the still-empty facet array.
        this.viewModel.requestKnowledgeBase(getContext(), this.communityId, this.groupId, this.selectedFacets);
    }

    @Override
    public void initListener() {
        this.contentBinding.btnLibraryType.setOnClickListener(view -> openLibraryType());
        // The arrow turns blue while the popup is open. The popup's dismiss listener turns it back
        // to gray.
        this.searchBinding.libSelector.setOnClickListener(view -> {
            ImageTintUtils.tint(this.searchBinding.ivLibArrow, DrawableRes2.common_import_fill, ColorRes.knowledge_blue_0D94FF);
            showPopWindowAt(this.contentBinding.anchorView);
            EventTracker.getInstance().trackEvent("0801041119", this.tag);
        });
        this.tableBinding.catalogLayout.setOnClickListener(view -> showCatalogTabDialog());
        this.searchBinding.btnDocumentLibrary.setOnClickListener(view -> {
            BridgeHolder.getNavigator().openDocumentLibrary(getActivity(), "DocumentLibrary");
            EventTracker.getInstance().trackClick("0802040101", this.searchBinding.btnDocumentLibrary);
        });
        this.searchBinding.btnSearch.setOnClickListener(view -> startSearchActivity());
        // Load-more and pull-to-refresh both resend the full current query. Appended pages arrive
        // through moreArticlesLiveData.
        this.contentBinding.refreshLayout.setOnLoadMoreListener(refreshLayout ->
                this.viewModel.requestMoreArticlesBySchool(this.communityId, this.libId, this.catalogId, this.selectedFacets));
        this.contentBinding.refreshLayout.setOnRefreshListener(refreshLayout ->
                this.viewModel.requestSearchArticlesBySchool(this.communityId, this.libId, this.catalogId, this.selectedFacets));
        // The retry request depends on how far the selection has got; see onRetry.
        this.contentBinding.pageState.setRetryListener(() -> onRetry());
        this.tableBinding.classificationLayout.setOnClickListener(view -> showClassificationDialog());
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered only in onDestroy, so events can still arrive between
        // view teardown and destruction.
        EventBusHelper.register(this);
        this.contentBinding = KnowledgeFragmentKnowledgeBaseBinding.inflate(inflater, container, false);
        // The search and table bindings are bound to views inside the same root, so their widgets
        // belong to the content layout.
        this.searchBinding = KnowledgeViewKnowledgeBaseSearchBinding.bind(this.contentBinding.getRoot());
        this.tableBinding = KnowledgeViewKnowledgeBaseTableBinding.bind(this.contentBinding.getRoot());
        setRootView(this.contentBinding.getRoot());
        KnowledgeBaseAdapter adapter = new KnowledgeBaseAdapter();
        this.knowledgeBaseAdapter = adapter;
        this.contentBinding.recyclerView.setAdapter(adapter);
        // Puts a transparent 12dp gap between article cards.
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), ColorRes.host_transparent));
        decoration.setDividerHeight(DensityUtils.dpToPx(getActivity(), 12.0f));
        this.contentBinding.recyclerView.addItemDecoration(decoration);
        // Limits the catalog name to half the screen minus 32dp. At 1080px and density 3 that is
        // 540 − 96 = 444px.
        this.tableBinding.tvCatalogName.setMaxWidth((DensityUtils.getScreenWidth(getActivity()) / 2) - DensityUtils.dpToPx(getActivity(), 32.0f));
        // Inside ComPreviewActivity the page gains 200dp of bottom padding, hides the library type
        // button and reports a different page code.
        if (getActivity() instanceof ComPreviewActivity) {
            this.contentBinding.pageState.setPadding(0, 0, 0, DensityUtils.dpToPx(getActivity(), 200.0f));
            this.contentBinding.btnLibraryType.setVisibility(View.GONE);
            EventTracker.getInstance().trackPage("08020204", KnowledgeBaseHomeFragment.class.getSimpleName());
        } else {
            this.contentBinding.btnLibraryType.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackPage("08020401", KnowledgeBaseHomeFragment.class.getSimpleName());
        }
        updateFilterStyle();
    }

    public void setOnLibStateListener(LibStateListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the library and facets, changes only the catalog, and shows loading until the articles
     * arrive.
     */
    private void onCatalogSelected(CataLogEntity data) {
        this.tableBinding.tvCatalogName.setText(data.catalogName);
        this.catalogId = data.id;
        this.contentBinding.pageState.showLoading();
        this.viewModel.requestLibArticlesBySchool(this.communityId, this.libId, this.catalogId, this.selectedFacets);
    }

    private void onLibSelected(ResourceLibEntity resourceLib) {
        // Choosing the library that is already current does nothing, which avoids a redundant
        // reload.
        if (this.libId.equals(resourceLib.getLibId())) {
            return;
        }
        // The catalog is cleared because catalog ids belong to the previously chosen library.
        this.catalogId = "";
        this.libId = resourceLib.getLibId();
        LibStateListener libStateListener = this.listener;
        if (libStateListener != null) {
            libStateListener.onStateChanged(TextUtils.isEmpty(this.libId), this.isEmptyState);
        }
        this.searchBinding.tvLibName.setText(resourceLib.getLibName());
        this.contentBinding.pageState.showLoading();
        // The facets are reset first, so this request is built from the cleared selectedFacets.
        this.selectedFacets = new JSONArray();
        updateFilterStyle();
        this.viewModel.requestFilteredKnowledgeBaseBySchool(getContext(), this.communityId, this.libId, this.selectedFacets);
        // Moves the highlight in the popup list to the newly chosen library.
        this.popAdapter.selectedLibId = this.libId;
        this.popAdapter.notifyDataSetChanged();
    }

    private void onLibStateChanged(Integer state) {
        // In ComPreviewActivity a state value of 10 only shows an empty message, with different
        // text for admins. It returns early, so isEmptyState, search bar visibility, the listener
        // and applyState are all left unchanged.
        if (getActivity() instanceof ComPreviewActivity && 10 == state.intValue()) {
            if (((ComPreviewActivity) getActivity()).isAdmin) {
                this.contentBinding.pageState.showEmptyMessage(getString(KnowledgeStringRes.knowledge_com_admin_no_lib_atical));
                return;
            }
            this.contentBinding.pageState.showEmptyMessage(ResourceStrings.getString(KnowledgeStringRes.knowledge_com_no_lib_atical));
            return;
        }
        // An empty state hides the whole search bar. Any other state shows it again.
        this.isEmptyState = PageStateHelper.isEmpty(state);
        if (this.isEmptyState) {
            this.contentBinding.searchInclude.getRoot().setVisibility(View.GONE);
        } else {
            this.contentBinding.searchInclude.getRoot().setVisibility(View.VISIBLE);
        }
        LibStateListener libStateListener = this.listener;
        if (libStateListener != null) {
            libStateListener.onStateChanged(TextUtils.isEmpty(this.libId), this.isEmptyState);
        }
        // applyState also receives the refresh layout so the page state helper can act on it along
        // with the state view.
        PageStateHelper.applyState(this.contentBinding.pageState, this.contentBinding.refreshLayout, state);
    }

    // Collects the paths of chosen facets (type other than 1) from up to three child levels per top-level facet.
    private void onFacetsChanged(List<FacetEntity> facets) {
        // Storing the confirmed tree makes the next dialog open with these choices already made.
        this.facetList = facets;
        JSONArray facetPaths = new JSONArray();
        for (FacetEntity facet : facets) {
            JSONArray paths = new JSONArray();
            // Walks at most three levels below each top-level facet, and each chosen entry whose
            // type is not 1 adds its path. For example, a chosen child "a" and a chosen grandchild
            // "b" under the first facet, with nothing under the second, give [["a","b"]].
            if (!facet.getChildren().isEmpty()) {
                for (FacetEntity child : facet.getChildren()) {
                    if (child.type != 1 && child.isChoosed) {
                        paths.put(child.path);
                    }
                    if (!child.getChildren().isEmpty()) {
                        for (FacetEntity grandChild : child.getChildren()) {
                            if (grandChild.type != 1 && grandChild.isChoosed) {
                                paths.put(grandChild.path);
                            }
                            if (!grandChild.getChildren().isEmpty()) {
                                for (FacetEntity leaf : grandChild.getChildren()) {
                                    if (leaf.type != 1 && leaf.isChoosed) {
                                        paths.put(leaf.path);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Groups with no chosen paths are left out, so a selection with nothing chosen gives
            // [] and means no filter.
            if (paths.length() > 0) {
                facetPaths.put(paths);
            }
            // Runs once per top-level facet, logging the array as it grows.
            LogUtils.debug(this.tag, facetPaths.toString());
        }
        // Compares the string forms. The traversal order is fixed, so an unchanged selection gives
        // the same string and no new request is sent.
        if (!TextUtils.equals(facetPaths.toString(), this.selectedFacets.toString())) {
            this.selectedFacets = facetPaths;
            updateFilterStyle();
            this.contentBinding.pageState.showLoading();
            this.viewModel.requestLibArticlesBySchool(this.communityId, this.libId, this.catalogId, this.selectedFacets);
        }
    }

    private void dismissPopWindow() {
        // Safe to call when the popup was never created, is already closed or has been cleared in
        // onDestroy.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    private void initPopWindow() {
        // Inflated without a parent, so the popup content takes its own layout parameters.
        View popupContent = LayoutInflater.from(getContext()).inflate(LayoutRes.knowledge_view_home_popwindow_knowledge_base, (ViewGroup) null);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, and the window is focusable.
        // Together with the background drawable and setOutsideTouchable, a tap outside the popup
        // closes it.
        this.popupWindow = new PopupWindow(popupContent, -1, -2, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(true);
        this.popwindowBinding = KnowledgeViewHomePopwindowKnowledgeBaseBinding.bind(popupContent);
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), ColorRes.host_list_divider_color));
        decoration.setDividerHeight(DensityUtils.dpToPx(getActivity(), 0.5f));
        decoration.setMarginLeft(DensityUtils.dpToPx(getContext(), 16.0f));
        // Dividers are 0.5dp high and inset 16dp from the left.
        this.popwindowBinding.recyclerView.addItemDecoration(decoration);
        this.popAdapter = new HomeKnowledgeBasePopAdapter();
        this.popwindowBinding.recyclerView.setAdapter(this.popAdapter);
        initPopListeners();
    }

    private void initPopListeners() {
        this.popwindowBinding.viewBackground.setOnClickListener(view -> dismissPopWindow());
        // The popup closes first and onLibSelected runs next, so the page reload starts with the
        // popup already gone.
        this.popAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismissPopWindow();
            onLibSelected((ResourceLibEntity) adapter.getData().get(position));
            EventTracker.getInstance().trackClick("0802040102", this.popwindowBinding.recyclerView);
        });
        // The popup list has no pull-to-refresh and no load-more. It is filled only by the
        // observers.
        this.popwindowBinding.refreshLayout.setEnableRefresh(false);
        this.popwindowBinding.refreshLayout.setEnableLoadMore(false);
        // Search results are appended to the popup data without clearing it, unlike
        // updateLibraryList, which replaces the data. An empty result only closes the header or
        // footer.
        this.viewModel.searchLibListLiveData.observe(this, new Observer<ArrayList<ResourceLibEntity>>() {
            @Override
            public void onChanged(ArrayList<ResourceLibEntity> resourceLibEntities) {
                KnowledgeBaseHomeFragment.this.popwindowBinding.refreshLayout.closeHeaderOrFooter();
                if (!resourceLibEntities.isEmpty()) {
                    KnowledgeBaseHomeFragment.this.popAdapter.getData().addAll(resourceLibEntities);
                    KnowledgeBaseHomeFragment.this.popAdapter.notifyDataSetChanged();
                }
            }
        });
        // Restores the gray arrow, whichever way the popup was closed.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ImageTintUtils.tint(KnowledgeBaseHomeFragment.this.searchBinding.ivLibArrow, DrawableRes2.common_import_fill, ColorRes.knowledge_gray_333333);
            }
        });
    }

    private void showPopWindowAt(View anchorView) {
        PopupUtils.showBelow(this.popupWindow, anchorView);
    }

    /**
     * Runs for each catalogLiveData value and resets the label to the placeholder text, which the
     * colour checks compare against. The catalog entry is hidden when there are no child catalogs.
     * The whole filter bar is hidden only when facetList is also empty at this moment, and then
     * the list gets 12dp of top padding instead of 0.
     */
    public void showCatalogDialog(CataLogEntity catalog) {
        this.tableBinding.tvCatalogName.setText(getResources().getString(KnowledgeStringRes.knowledge_choose_catalogue));
        ArrayList<CataLogEntity> childLibCatalogList = catalog.childLibCatalogList;
        this.childCatalogList = childLibCatalogList;
        this.tableBinding.catalogLayout.setVisibility(childLibCatalogList.isEmpty() ? View.GONE : View.VISIBLE);
        boolean noFilters = this.childCatalogList.isEmpty() && this.facetList.isEmpty();
        this.contentBinding.filterBar.setVisibility(noFilters ? View.GONE : View.VISIBLE);
        this.contentBinding.recyclerView.setPadding(DensityUtils.dpToPx(getActivity(), 16.0f), DensityUtils.dpToPx(getActivity(), noFilters ? 12.0f : 0.0f),
                DensityUtils.dpToPx(getActivity(), 16.0f), DensityUtils.dpToPx(getActivity(), 12.0f));
        // A zero delay posts the scroll to run after the current layout pass, once the new padding
        // has taken effect.
        this.contentBinding.recyclerView.postDelayed(() -> this.contentBinding.recyclerView.smoothScrollToPosition(0), 0L);
        if (this.catalogStack != null) {
            // The same stack object is emptied and handed to the new TabDialog, which replaces any
            // previous dialog.
            this.catalogStack.clear();
        }
        this.tabDialog = new TabDialog(catalog, this.catalogStack, this.libId, "library");
        this.tabDialog.setSelectListener(new TabDialog.CatalogSelectListener() {
            @Override
            public void onSelected(CataLogEntity data) {
                KnowledgeBaseHomeFragment.this.onCatalogSelected(data);
            }
        });
        this.tabDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After the dialog closes, the label and the down arrow stay blue when a catalog
                // is chosen (the label differs from the placeholder) and turn gray otherwise.
                if (!getResources().getString(KnowledgeStringRes.knowledge_choose_catalogue).contentEquals(tableBinding.tvCatalogName.getText())) {
                    tableBinding.tvCatalogName.setTextColor(getResources().getColor(ColorRes.knowledge_blue_0D94FF));
                    ImageTintUtils.tint(tableBinding.ivCatalogArrow, DrawableRes2.common_arrow_down_line, ColorRes.knowledge_blue_0D94FF);
                } else {
                    tableBinding.tvCatalogName.setTextColor(getResources().getColor(ColorRes.knowledge_gray_333333));
                    ImageTintUtils.tint(tableBinding.ivCatalogArrow, DrawableRes2.common_arrow_down_line, ColorRes.knowledge_gray_333333);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1001, and ignores a result that carries no data.
        if (1001 == requestCode) {
            LogUtils.info(this.tag, "回调选择部门成功");
            if (data == null) {
                LogUtils.info(this.tag, "回调选择部门空");
                return;
            }
            Serializable datum = data.getSerializableExtra("extra_selected_data");
            // A GroupBean gives its id. A SchoolBean, any other type or no extra gives "", which
            // opens KnowledgeBaseAc without a group.
            String selectedGroupId = !(datum instanceof SchoolBean) && datum instanceof GroupBean
                    ? ((GroupBean) datum).id : "";
            Intent intent = new Intent(getActivity(), (Class<?>) KnowledgeBaseAc.class);
            intent.putExtra("group_id_key", selectedGroupId);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the dialog's listeners stops callbacks into this fragment after it is
        // destroyed.
        if (this.tabDialog != null) {
            this.tabDialog.setSelectListener(null);
            this.tabDialog.setDismissListener(null);
        }
        if (this.catalogStack != null) {
            this.catalogStack.clear();
            // After this the field is null, which is why showCatalogDialog checks for null before
            // clearing it.
            this.catalogStack = null;
        }
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        // Detaches the refresh callbacks, because they capture this fragment and its viewModel.
        this.contentBinding.refreshLayout.setOnLoadMoreListener(null);
        this.contentBinding.refreshLayout.setOnRefreshListener(null);
        this.tabDialog = null;
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter and views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData data) {
        if ("knowledge_del_art_success".equals(data.action)) {
            try {
                // If the payload is not a String, the cast throws and the catch below only logs
                // the message.
                String articleId = (String) data.data;
                if (TextUtils.isEmpty(articleId)) {
                    return;
                }
                if (this.knowledgeBaseAdapter != null) {
                    // Removes only the first article whose id matches, then stops. When nothing is
                    // left, the page switches to its empty state.
                    Iterator<LibArticlesEntity> iterator = this.knowledgeBaseAdapter.getData().iterator();
                    while (iterator.hasNext()) {
                        if (articleId.equals(iterator.next().id)) {
                            iterator.remove();
                            this.knowledgeBaseAdapter.notifyDataSetChanged();
                            if (this.knowledgeBaseAdapter.getItemCount() == 0) {
                                this.contentBinding.pageState.showEmpty();
                            }
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error(this.tag, e.getMessage());
            }
        } else if ("NEW_KNOWLEDGEBASE_ARTICLE".equals(data.action)) {
            // A new article reloads the catalog for the current library and facets. The result
            // arrives through catalogLiveData in showCatalogDialog.
            this.viewModel.requestCatalog(getContext(), this.communityId, this.libId, this.selectedFacets);
        }
    }

    /**
     * Does nothing without a host activity. Otherwise it opens the edit page for the library type
     * of the current libId.
     */
    public void openLibraryType() {
        if (getActivity() == null) {
            return;
        }
        CommunityNavigator.startEdit(getActivity(), "lib_type", this.libId);
        EventTracker.getInstance().trackClick("0801041122", this.rootView);
    }

    public void updateLibraryList(List<ResourceLibEntity> libs) {
        // With no libraries, the selector arrow, search, filter bar and library type button are
        // all hidden. libId and the popup data are left as they were.
        if (libs.isEmpty()) {
            this.searchBinding.ivLibArrow.setVisibility(View.INVISIBLE);
            this.searchBinding.btnSearch.setVisibility(View.INVISIBLE);
            this.contentBinding.filterBar.setVisibility(View.GONE);
            this.contentBinding.btnLibraryType.setVisibility(View.GONE);
            return;
        }
        if (getActivity() instanceof ComPreviewActivity) {
            this.searchBinding.btnSearch.setVisibility(View.GONE);
        } else {
            this.searchBinding.btnSearch.setVisibility(View.VISIBLE);
        }
        // A single library leaves nothing to switch to, so the arrow is hidden.
        this.searchBinding.ivLibArrow.setVisibility(libs.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        // The first library becomes current, but catalog and facets are not reset here and no
        // article request is sent.
        this.libId = libs.get(0).getLibId();
        LibStateListener libStateListener = this.listener;
        if (libStateListener != null) {
            libStateListener.onStateChanged(TextUtils.isEmpty(this.libId), this.isEmptyState);
        }
        this.popAdapter.selectedLibId = this.libId;
        this.searchBinding.tvLibName.setText(libs.get(0).getLibName());
        // Replaces the popup list with the full library list and highlights the first library.
        this.popAdapter.getData().clear();
        this.popAdapter.getData().addAll(libs);
        this.popAdapter.notifyDataSetChanged();
    }

    private void showClassificationDialog() {
        // Ignores rapid repeated taps so the dialog is not shown twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (this.classificationDialog == null) {
            this.classificationDialog = new ClassificationDialog();
        }
        // The dialog object is reused, and it receives the latest facetList each time it opens.
        this.classificationDialog.setData(this.facetList);
        this.classificationDialog.setOnDialogActionListener(new ClassificationDialog.OnDialogActionListener() {
            @Override
            public void onSave(List<FacetEntity> facets) {
                // Saving only stores the tree for the next opening of the dialog. No request is
                // sent.
                KnowledgeBaseHomeFragment.this.facetList = facets;
            }

            @Override
            public void onConfirm(List<FacetEntity> facets) {
                // Confirming applies the selection and sends a request only if the collected paths
                // changed.
                KnowledgeBaseHomeFragment.this.onFacetsChanged(facets);
            }
        });
        this.classificationDialog.show(getChildFragmentManager(), "");
        EventTracker.getInstance().trackEvent("0801041121", this.tag);
    }

    private void showCatalogTabDialog() {
        // While the dialog is open, the arrow points up and is blue when a catalog is chosen, gray
        // otherwise. tabDialog is created only by showCatalogDialog.
        if (!getResources().getString(KnowledgeStringRes.knowledge_choose_catalogue).contentEquals(this.tableBinding.tvCatalogName.getText())) {
            this.tableBinding.tvCatalogName.setTextColor(getResources().getColor(ColorRes.knowledge_blue_0D94FF));
            ImageTintUtils.tint(this.tableBinding.ivCatalogArrow, DrawableRes2.common_arrow_up_line, ColorRes.knowledge_blue_0D94FF);
        } else {
            this.tableBinding.tvCatalogName.setTextColor(getResources().getColor(ColorRes.knowledge_gray_333333));
            ImageTintUtils.tint(this.tableBinding.ivCatalogArrow, DrawableRes2.common_arrow_up_line, ColorRes.knowledge_gray_333333);
        }
        this.tabDialog.show(getChildFragmentManager(), "");
        EventTracker.getInstance().trackEvent("0801041120", this.tag);
    }

    private void onRetry() {
        // With no library it repeats the initial knowledge base load. With a library but no
        // catalog it reloads the filtered library. With both it reloads that catalog's articles.
        this.contentBinding.pageState.showLoading();
        if (TextUtils.isEmpty(this.libId)) {
            this.viewModel.requestKnowledgeBase(getContext(), this.communityId, this.groupId, this.selectedFacets);
        } else if (TextUtils.isEmpty(this.catalogId)) {
            this.viewModel.requestFilteredKnowledgeBaseBySchool(getContext(), this.communityId, this.libId, this.selectedFacets);
        } else {
            this.viewModel.requestLibArticlesBySchool(this.communityId, this.libId, this.catalogId, this.selectedFacets);
        }
    }
}
