/*
 * Shows the articles of one knowledge library inside a community or group, with a library picker,
 * a catalog dialog, a facet filter popup, pull-to-refresh and load-more. inflateView builds the
 * views and the filter popup and registers for bus events. initView subscribes to the view model
 * streams, initListener wires the clicks, and initData starts the first load unless an incoming
 * library Uri will trigger it instead. The fields communityId, groupId, libId, catalogId and
 * filterJson are shared state passed to every request. Switching library resets the catalog, the
 * facets and the filter before the new request is sent.
 */
package com.huawei.android.klt.knowledge.business.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.huawei.android.klt.analytics.EventTracker;
import app.http.common.AppConfig;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.klt.android.lib.core.page.BackPressInterceptor;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.host.resources.KnowledgeStringRes;
import h5.navigation.CommunityNavigator;
import app.platform.core.base.module.util.ImageTintUtils;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.shared.base.resources.helper.PageStateHelper;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.video.ui.ViewStateListener;
import app.ui.toast.SelectTabUtils;
import app.ui.toast.ToastUtils;
import app.client.android.main.widget.floating.LottieManager;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.catalog.CataLogFrg;
import com.huawei.android.klt.knowledge.business.catalog.TabDialog;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.business.home.adapter.KnowledgeBaseAdapter2;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeBaseListViewModel;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeModel;
import com.huawei.android.klt.knowledge.business.knowledgebase.LibArticleAc;
import com.huawei.android.klt.knowledge.business.knowledgebase.SearchKnowledgeBaseArticleAc;
import com.huawei.android.klt.knowledge.business.shot.dialog.LibrarySelectionDialog;
import com.huawei.android.klt.knowledge.business.shot.dialog.LibrarySelectionFragmentDialog;
import com.huawei.android.klt.knowledge.commondata.bean.ReleaseButtonStateBean;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;
import com.huawei.android.klt.knowledge.commondata.entity.ResourceLibEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFrgLibArticleHomePageBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.loading.KltLoadingFooter;
import com.huawei.android.klt.widget.popup.FilterWebViewPop;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its back-press interception never consumes the press, and its visibility callback is empty.
 */
public class LibArticleHomePageFrag extends KBaseFragment implements BackPressInterceptor, ViewStateListener
{
    /**
     * Serves as the log tag, the analytics page tag and the fragment manager tag for the library
     * selection dialog.
     */
    public final String tag = LibArticleHomePageFrag.class.getSimpleName();

    public KnowledgeFrgLibArticleHomePageBinding binding;
    /**
     * loadArticles overwrites these from the arguments; libId is read with an empty default, so
     * switchLibrary can call equals on it.
     */
    public String communityId = "", groupId = "", libId = "", catalogId = "";
    /**
     * Rebuilt each time catalog data arrives and null until then, so showCatalogDialog does
     * nothing before the first catalog result.
     */
    public TabDialog tabDialog;
    /**
     * Created once by initFilterPop during inflateView; showFilterPop toggles it between shown and
     * dismissed.
     */
    public FilterWebViewPop filterPop;
    public KnowledgeBaseAdapter2 adapter;
    /**
     * Set when a page start is reported, so onPageEnd is only sent after a matching onPageStart.
     */
    public boolean visibleReported = false;
    /**
     * Passed into each new TabDialog as its navigation stack; cleared on every catalog load and
     * set to null in onDestroy.
     */
    public Stack<CataLogFrg> catalogStack = new Stack<>();

    //筛选条件
    public List<FacetEntity> facets = new ArrayList<>();

    /**
     * Sent with every request; an empty array means no filter, otherwise one nested array of facet
     * paths, for example [["p1","p2"]].
     */
    public JSONArray filterJson = new JSONArray();

    public KnowledgeBaseListViewModel viewModel;

    // 点击知识库列表进入LibActicleACtivity，不让出现加号按钮,
    public KnowledgeModel knowledgeModel;
    /**
     * Default state until the release-button observer delivers a value; only its document push
     * flag is read, in updateActionButtons.
     */
    public ReleaseButtonStateBean releaseButtonState = new ReleaseButtonStateBean();
    /**
     * Set from whether the last facet list was non-empty; it controls the filter layout, not the
     * article list.
     */
    public boolean hasLibArticles;
    /**
     * Set from whether the root catalog has children; it controls the catalog layout.
     */
    public boolean hasCatalogs;
    /**
     * Starts true, so the add button stays hidden until a non-empty library list arrives or a
     * library is switched in.
     */
    public boolean noResourceLib = true;
    /**
     * Updated from each list state; it is reported to stateListener and also hides the add button.
     */
    public boolean isArticleEmpty = false;
    /**
     * Receives the result of (!noResourceLib, isArticleEmpty) each time the library list or the
     * article state changes.
     */
    public StateListener stateListener;

    public static LibArticleHomePageFrag newInstance(String communityId)
    {
        // Delegates with an empty group, which later lets loadArticles fall back to the saved
        // group and library pair.
        return newInstanceWithGroup(communityId, "");
    }

    public static LibArticleHomePageFrag newInstanceWithGroup(String communityId, String groupId)
    {
        return newInstanceWithLib(communityId, groupId, "");
    }

    /**
     * Always writes all three keys, so an omitted id arrives as an empty string rather than as a
     * missing key.
     */
    public static LibArticleHomePageFrag newInstanceWithLib(String communityId, String groupId, String libId)
    {
        Bundle b = new Bundle();
        b.putString("community_id_key", communityId);
        b.putString("group_id_key", groupId);
        b.putString("libId_key", libId);
        LibArticleHomePageFrag frag = new LibArticleHomePageFrag();
        frag.setArguments(b);
        return frag;
    }

    /**
     * Lets the host react when library availability or article emptiness changes.
     */
    public interface StateListener
    {
        void onStateChanged(boolean hasResourceLib, boolean articleEmpty);
    }

    /**
     * Clears the no-more-data state so load-more works again after a library switch;
     * finishLoadMore with zero delay ends any pending footer animation.
     */
    public final void resetListView()
    {
        binding.refreshLayout.closeHeaderOrFooter();
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishLoadMore(0, true, false);
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
    }

    /**
     * Arguments take priority over the field values. When no group is known, the stored
     * "group:lib" pair written by switchLibrary is used. For example, "g1:l9" gives groupId g1 and
     * libId l9, while "g1" or "a:b:c" fail the two-part check and are ignored. It then shows the
     * loading state, requests the library list and refreshes the release button state.
     */
    public final void loadArticles()
    {
        if (getArguments() != null)
        {
            communityId = getArguments().getString("community_id_key");
            groupId = getArguments().getString("group_id_key");
            libId = getArguments().getString("libId_key", "");
        }
        if (TextUtils.isEmpty(groupId))
        {
            String libIdKey = SelectTabUtils.getKnowledgeLibGroupName();
            if (!TextUtils.isEmpty(libIdKey))
            {
                String[] split = libIdKey.split(":");
                if (split.length == 2)
                {
                    groupId = split[0];
                    libId = split[1];
                }
            }
        }
        // 请求知识库列表
        binding.loadingView.showLoading();
        viewModel.requestKnowledgeBaseList(getContext(), communityId, groupId, libId, filterJson);
        knowledgeModel.loadReleaseButtonState();
    }

    /**
     * The bar is hidden when neither part has content; otherwise each half shows by its own flag.
     */
    public final void updateHeaderVisibility()
    {
        if (!hasCatalogs && !hasLibArticles)
        {
            binding.filterBar.getRoot().setVisibility(View.GONE);
        }
        else
        {
            binding.filterBar.getRoot().setVisibility(View.VISIBLE);
            binding.filterBar.filterLayout.setVisibility(hasLibArticles ? View.VISIBLE : View.GONE);
            binding.filterBar.catalogLayout.setVisibility(hasCatalogs ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Used by the retry actions. It picks the request by which ids are set: no library gives the
     * general knowledge base request, a library without a catalog gives the filtered request, and
     * both together give the catalog article request.
     */
    public final void reloadArticles()
    {
        binding.loadingView.showLoading();
        if (TextUtils.isEmpty(libId))
        {
            viewModel.requestKnowledgeBase(getContext(), communityId, groupId, filterJson);
        }
        else
        {
            if (TextUtils.isEmpty(catalogId))
            {
                viewModel.requestFilteredKnowledgeBase(getContext(), groupId, communityId, libId, filterJson);
            }
            else
            {
                viewModel.requestLibArticles(communityId, groupId, libId, catalogId, filterJson);
            }
        }
    }


    /**
     * Creates viewModel and knowledgeModel, which loadArticles and every request use, and routes
     * each LiveData stream into the matching handler.
     */
    @Override
    public void initView()
    {
        viewModel = getViewModel(KnowledgeBaseListViewModel.class);

        // True shows the prompt layout with its retry and select-library buttons and hides the
        // content; false does the reverse.
        viewModel.libAvailable.observe(this, availabel ->
        {
            if (availabel)
            {
                binding.promptLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
            }
            else
            {
                binding.promptLayout.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
            }
        });

        viewModel.listState.observe(this, linearLayoutState ->
        {
            onArticleStatus(linearLayoutState);
        });

        // 加载知识库列表
        viewModel.libListLiveData.observe(this, resourceLibEntities ->
        {
            onLibListLoaded(resourceLibEntities);
        });

        /*
         * 加载目录数据，目录布局是否可见由 hasCatalogs 控制
         * */
        viewModel.catalogLiveData.observe(this, this::onCatalogLoaded);

        /*
         * 加载筛选条件， 筛选布局控制
         * */
        viewModel.facetLiveData.observe(this, filterEntities ->
        {
            // Only the emptiness of the facet list matters here; the entities themselves are not
            // kept.
            hasLibArticles = !filterEntities.isEmpty();
            updateHeaderVisibility();
        });

        // 加载文章列表
        viewModel.articlesLiveData.observe(this, this::updateArticleList);

        /*
         * 加载更多文章
         * */
        viewModel.moreArticlesLiveData.observe(this, new Observer<List<LibArticlesEntity>>()
        {
            @Override
            public void onChanged(List<LibArticlesEntity> articlesEntities)
            {
                // The insert start is computed after addAll. For example, 20 rows plus 10 new give
                // a size of 30, a start of 20 and a count of 10.
                adapter.getData().addAll(articlesEntities);
                adapter.notifyItemRangeInserted(adapter.getData().size() - articlesEntities.size(), articlesEntities.size());
            }
        });
        // Created only if not already set, so an existing model and its state are reused.
        if (knowledgeModel == null)
        {
            knowledgeModel = getViewModel(KnowledgeModel.class);
        }
        // 点击知识库列表进入LibActicleACtivity，不让出现加号按钮,
        knowledgeModel.releaseButtonState.observe(this, releaseButtonStateBean ->
        {
            releaseButtonState = releaseButtonStateBean;
            updateActionButtons();
        });

        viewModel.currentLibLiveData.observe(this, resourceLibEntity ->
        {
            onLibSelected(resourceLibEntity);
        });

        // Any emitted value shows the "does not exist" toast; the position itself is ignored.
        viewModel.selectedIndex.observe(this, position ->
        {
            ToastUtils.makeToast(getContext(), getString(KnowledgeStringRes.host_resource_not_exist)).show();
        });
    }

    public void setStateListener(StateListener stateListener)
    {
        this.stateListener = stateListener;
    }

    @Override
    public void initData()
    {
        // Runs before the early return, so the toolbar state is set even when loading waits for
        // handleOpenUri.
        updateActionButtons();
        // Do not load articles when opened from library Uri, let handleOpenUri() handle this case.
        if (isFromLibraryUri())
        {
            return;
        }
        loadArticles();
    }

    /**
     * Ignores rapid repeat taps, then toggles the popup. When opening, it passes the current
     * library and the selected facet ids. The analytics click is recorded on every non-fast tap,
     * even if the popup is null.
     */
    public final void showFilterPop()
    {
        if (ClickUtils.isFastClick())
        {
            return;
        }

        if (filterPop != null)
        {
            if (!filterPop.isShowing())
            {
                //将分类id转为string传入
                StringBuffer ids = new StringBuffer();
                // Joins the non-empty ids with commas; for example, ids "a", "" and "b" give
                // "a,b".
                if (facets != null && !facets.isEmpty())
                {
                    for (int i = 0; i < this.facets.size(); i++)
                    {
                        if (!TextUtils.isEmpty(facets.get(i).id))
                        {
                            // A comma goes between the ids that are kept; facets with an empty id
                            // are left out of the list.
                            if (ids.length() > 0)
                            {
                                ids.append(",");
                            }
                            ids.append(facets.get(i).id);
                        }
                    }
                }


                filterPop.setLibAndSelectedIds(libId, ids.toString());
                filterPop.showWithListener(getChildFragmentManager());
            }
            else
            {
                filterPop.dismiss();
            }
        }
        EventTracker.getInstance().onClickEvent("0801041007", tag);
    }


    /**
     * The search button routes through onDismissed, which opens the search screen. The close
     * button assumes the fragment is attached to an activity.
     */
    @Override
    public void initListener()
    {
        // 关闭
        binding.closeButton.setOnClickListener(v -> getActivity().finish());
        // 搜索
        binding.searchButton.setOnClickListener(v -> onDismissed());
        // 加号，新建
        binding.addButton.setOnClickListener(this::onViewClicked);
        // 标题, 弹出切换知识库list
        binding.libTitleText.setOnClickListener(v -> showLibraryPicker());

        //目录标题 弹出目录dialog
        binding.filterBar.catalogLayout.setOnClickListener(v -> showCatalogDialog());

        // Load-more and refresh both send the current ids and filterJson, so they follow the
        // selected catalog and facets.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> viewModel.requestMoreArticles(communityId, groupId, libId, catalogId, filterJson));
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> viewModel.requestSearchArticles(communityId, groupId, libId, catalogId, filterJson));

        binding.loadingView.setRetryListener(this::reloadArticles);

        binding.filterBar.filterLayout.setOnClickListener(v -> showFilterPop());

        // Restores the content area before retrying, undoing the prompt shown when libAvailable
        // reports true.
        binding.retryButton.setOnClickListener(v ->
        {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.promptLayout.setVisibility(View.GONE);
            reloadArticles();
        });

        binding.selectLibButton.setOnClickListener(v ->
        {
            showLibrarySelectionDialog();
        });

    }

    /**
     * The dialog always receives group id "0". Picking a department stores it as groupId and opens
     * the library picker for that group. Picking a library goes straight to switchLibrary.
     */
    public final void showLibrarySelectionDialog()
    {
        if (ClickUtils.isFastClick())
        {
            return;
        }
        LibrarySelectionFragmentDialog librarySelectionFragmentDialog = new LibrarySelectionFragmentDialog("");
        Bundle bundle = new Bundle();
        bundle.putString("group_id_key", "0");
        librarySelectionFragmentDialog.setArguments(bundle);
        librarySelectionFragmentDialog.show(getParentFragmentManager(), this.tag);
        librarySelectionFragmentDialog.setOnDepartmentPickedListener(group ->
        {
            this.groupId = group;
            showLibraryPicker();
        });
        librarySelectionFragmentDialog.setOnLibrarySelectedListener(this::switchLibrary);
    }

    /**
     * Registers on the event bus here; onDestroy unregisters. The title and the filter popup are
     * set up last, after the binding exists.
     */
    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        EventBusHelper.register(this);
        binding = KnowledgeFrgLibArticleHomePageBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        // A fully transparent ARGB value, so the loading view does not cover the background.
        binding.loadingView.setContainerColor("#00000000");
        adapter = new KnowledgeBaseAdapter2();
        binding.recyclerView.setAdapter(adapter);
        XVerticalDecoration decoration = new VerticalDecoration();
        // requireNonNull throws if the fragment is not attached when the view is inflated.
        decoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), ColorRes.host_transparent));
        decoration.setDividerHeight(DensityUtils.dipToPx(getActivity(), 8.0F));
        binding.recyclerView.addItemDecoration(decoration);
        Drawable drawable = ViewUtils.getTintedDrawable(DrawableRes2.common_arrow_drop_down, ColorRes.host_gray_33);
        // Compound drawables need explicit bounds, or the arrow would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.libTitleText.setCompoundDrawables(null, null, drawable, null);
        LottieManager.getInstance().attach(binding.recyclerView);

        KltLoadingFooter footer = new KltLoadingFooter(getContext());
        int top = footer.getPaddingTop();
        int bottom = footer.getPaddingBottom();
        // Adds 66dp below the footer while keeping its other padding, so the last item and the
        // loading text stay clear of anything overlaid at the bottom.
        footer.setPadding(footer.getPaddingLeft(), top, footer.getPaddingRight(), bottom + DensityUtils.dpToPx(66.0F));
        binding.refreshLayout.setRefreshFooter(footer);
        // In the community preview the loading view gets 200dp of bottom padding, and a different
        // page event is logged.
        if (getActivity() instanceof ComPreviewActivity)
        {
            binding.loadingView.setPadding(0, 0, 0, DensityUtils.dipToPx(getActivity(), 200.0F));
            EventTracker.getInstance().onPageEvent("08020204", LibArticleHomePageFrag.class.getSimpleName());
        }
        else
        {
            EventTracker.getInstance().onPageEvent("08020401", LibArticleHomePageFrag.class.getSimpleName());
        }
        // 标题设置
        refreshTitles();
        //初始化筛选框
        initFilterPop();
    }

    /**
     * Opens the picker scoped to the current library, group and community; a choice is handled by
     * switchLibrary.
     */
    public final void showLibraryPicker()
    {
        LibrarySelectionDialog dialog = new LibrarySelectionDialog(this.libId, this.groupId, this.communityId);
        dialog.showDialog(getChildFragmentManager());
        dialog.setOnLibrarySelectedListener(this::switchLibrary);
        EventTracker.getInstance().onClickEvent("0801041004", tag);
    }

    /**
     * Simple mode and community contexts hide both bars. Inside LibArticleAc, the add button needs
     * the push permission, an existing library and a non-empty article list. Elsewhere the buttons
     * are INVISIBLE rather than GONE, so the header keeps its layout.
     */
    public final void updateActionButtons()
    {
        if (AppConfig.isSimpleMode())
        {
            binding.headerLayout.setVisibility(View.GONE);
            binding.toolbarLayout.setVisibility(View.GONE);
        }
        else
        {
            if (hasCommunity())
            {
                binding.toolbarLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.GONE);
            }
            else
            {
                if (getActivity() instanceof LibArticleAc)
                {
                    binding.toolbarLayout.setVisibility(View.VISIBLE);

                    binding.headerLayout.setVisibility(View.VISIBLE);
                    binding.closeButton.setVisibility(View.VISIBLE);
                    binding.searchButton.setVisibility(View.VISIBLE);

                    binding.addButton.setVisibility(
                            releaseButtonState.isDocumentPushBtnStatus() && !noResourceLib && !isArticleEmpty ?
                                    View.VISIBLE : View.GONE);
                }
                else
                {
                    binding.toolbarLayout.setVisibility(View.VISIBLE);

                    binding.headerLayout.setVisibility(View.VISIBLE);
                    binding.closeButton.setVisibility(View.INVISIBLE);
                    binding.searchButton.setVisibility(View.INVISIBLE);
                    binding.addButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Skips silently while no catalog has loaded; it restyles the title before showing so the
     * colour matches the current selection.
     */
    public final void showCatalogDialog()
    {
        if (tabDialog != null)
        {
            if (ClickUtils.isFastClick())
            {
                return;
            }

            updateCatalogText();
            tabDialog.show(getChildFragmentManager(), "");
            EventTracker.getInstance().onClickEvent("0801041006", tag);
        }
    }

    public final void refreshTitles()
    {
        updateClassifiedText();
        updateCatalogText();
    }

    /**
     * Stores the chosen catalog so later refresh and load-more requests also use it.
     */
    public final void onCatalogSelected(CataLogEntity data)
    {
        binding.filterBar.catalogText.setText(data.catalogName);
        catalogId = data.id;
        binding.loadingView.showLoading();
        viewModel.requestLibArticles(communityId, groupId, libId, catalogId, filterJson);
    }

    /**
     * Does nothing when the same library is picked again. Otherwise it clears the list state, the
     * header flags, the catalog, the facets and the filter before saving the "group:lib" pair that
     * loadArticles reads back. refreshTitles runs after facets are cleared, so the filter label
     * returns to its default.
     */
    public final void switchLibrary(String groupId, String libId, String libName)
    {
        if (!this.libId.equals(libId))
        {
            resetListView();
            hasCatalogs = false;
            hasLibArticles = false;
            updateHeaderVisibility();
            catalogId = "";
            facets.clear();
            this.libId = libId;
            filterJson = new JSONArray();
            noResourceLib = false;
            binding.libTitleLayout.setVisibility(View.VISIBLE);
            binding.libTitleText.setText(libName);
            binding.loadingView.showLoading();
            SelectTabUtils.saveKnowledgeLibGroupName(groupId + ":" + this.libId);
            this.groupId = groupId;
            refreshTitles();
            viewModel.requestFilteredKnowledgeBase(getContext(), groupId, communityId, this.libId, filterJson);
        }
    }

    public final void applyFacetSelection()
    {
        // Builds the filter from the facet paths. For example, paths p1 and p2 give [["p1","p2"]],
        // and no facets give []. The string comparison skips the request when nothing changed,
        // such as clearing an already empty filter.
        JSONArray json = new JSONArray();
        JSONArray filtered = new JSONArray();
        for (FacetEntity facet : facets) filtered.put(facet.path);
        if (filtered.length() > 0) json.put(filtered);
        if (!TextUtils.equals(json.toString(), filterJson.toString()))
        {
            filterJson = json;
            refreshTitles();
            binding.loadingView.showLoading();
            viewModel.requestLibArticles(communityId, groupId, libId, catalogId, filterJson);
        }
    }

    /**
     * Zero facets show the default label in gray. One facet shows its title. More facets show a
     * count such as 3 through the format string, and any selection turns the text and the arrow
     * blue.
     */
    public final void updateClassifiedText()
    {
        if (facets.size() == 0)
        {
            binding.filterBar.filterText.setText(KnowledgeStringRes.knowledge_classifieds);
            binding.filterBar.filterText.setTextColor(getContext().getColor(ColorRes.knowledge_gray_666666));
            ImageTintUtils.tint(binding.filterBar.filterArrow, DrawableRes2.common_arrow_down_line,
                    ColorRes.knowledge_gray_666666);
        }
        else
        {
            if (facets.size() == 1)
            {
                binding.filterBar.filterText.setText(facets.get(0).title);
            }
            else
            {
                binding.filterBar.filterText.setText(String.format(getString(KnowledgeStringRes.knowledge_search_select_number),
                        facets.size()));
            }
            binding.filterBar.filterText.setTextColor(getContext().getColor(ColorRes.knowledge_blue_0D94FF));
            ImageTintUtils.tint(binding.filterBar.filterArrow, DrawableRes2.common_arrow_down_line,
                    ColorRes.knowledge_blue_0D94FF);
        }
    }

    /**
     * Blue when a catalog is selected or the text reads "all content"; otherwise gray.
     */
    public final void updateCatalogText()
    {
        if (!TextUtils.isEmpty(catalogId) || binding.filterBar.catalogText.getText().toString()
                .equals(getString(KnowledgeStringRes.knowledge_community_all_content)))
        {
            binding.filterBar.catalogText.setTextColor(
                    getContext().getColor(ColorRes.knowledge_blue_0D94FF));
            ImageTintUtils.tint(
                    binding.filterBar.catalogArrow, DrawableRes2.common_arrow_down_line,
                    ColorRes.knowledge_blue_0D94FF);
        }
        else
        {
            binding.filterBar.catalogText.setTextColor(getContext().getColor(ColorRes.knowledge_gray_666666));
            ImageTintUtils.tint(binding.filterBar.catalogArrow, DrawableRes2.common_arrow_down_line,
                    ColorRes.knowledge_gray_666666);
        }
    }

    /**
     * onFacetsSelected rebuilds facets from the popup result, where optString yields "" for
     * missing keys, and then applies the filter. Dismissing only refreshes the label.
     */
    public final void initFilterPop()
    {
        filterPop = new FilterWebViewPop();
        filterPop.setFilterListener(new FilterWebViewPop.FilterListener()
        {
            @Override
            public void onFacetsSelected(JSONArray facetJsonArray)
            {
                facets.clear();
                for (int i = 0; i < facetJsonArray.length(); i++)
                {
                    JSONObject object = facetJsonArray.optJSONObject(i);
                    FacetEntity entity = new FacetEntity();
                    entity.id = object.optString("id");
                    entity.title = object.optString("title");
                    entity.path = object.optString("path");
                    facets.add(entity);
                }

                applyFacetSelection();
                updateClassifiedText();
            }

            @Override
            public void onDismiss()
            {
                updateClassifiedText();
            }
        });
    }

    @Override
    public boolean interceptBackPress()
    {
        // Always returns false, so the back press is handled by the host.
        return false;
    }

    /**
     * Null results are ignored; it updates libId and the title without triggering a new request.
     */
    public final void onLibSelected(ResourceLibEntity data)
    {
        if (data == null)
            return;
        libId = data.getLibId();
        binding.libTitleText.setText(data.getLibName());
    }

    /**
     * Any non-empty communityId counts as a community context, which hides both bars in
     * updateActionButtons.
     */
    public boolean hasCommunity()
    {
        return !TextUtils.isEmpty(communityId);
    }

    /**
     * True only when the hosting activity's "uri" extra starts with the document library scheme
     * prefix; a missing activity or intent counts as false.
     */
    public final boolean isFromLibraryUri()
    {
        if (getActivity() == null)
        {
            return false;
        }
        Intent intent = getActivity().getIntent();
        if (intent == null)
        {
            return false;
        }
        String uri = intent.getStringExtra("uri");
        return !TextUtils.isEmpty(uri) && uri.startsWith("klt://knowledge/documentlibrary");
    }

    /**
     * Opens the editor for a library item using the current libId.
     */
    @Override
    public void onViewClicked(View view)
    {
        CommunityNavigator.startEdit(getActivity(), "lib_type", libId);
        EventTracker.getInstance().onViewClickEvent("0801041002", view);
    }

    /**
     * Handles department selection for request 1001. A school choice leaves groupId empty and a
     * group choice uses its id. Any result with data opens LibArticleAc, even when the selection
     * is of neither type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (1001 == requestCode)
        {
            LogUtils.info(tag, "回调选择部门成功");
            if (data == null)
            {
                LogUtils.info(tag, "回调选择部门空");
                return;
            }
            Serializable serializable = data.getSerializableExtra("extra_selected_data");
            String groupId = "";
            if (serializable instanceof SchoolBean)
            {
                // 选择学校时 groupId 为空
            }
            else if (serializable instanceof GroupBean)
            {
                groupId = ((GroupBean) serializable).id;
            }
            Intent intent = new Intent(getActivity(), LibArticleAc.class);
            intent.putExtra("group_id_key", groupId);
            startActivity(intent);
        }
    }

    /**
     * Detaches the dialog and refresh listeners so nothing calls back into this fragment after
     * destruction; catalogStack is set to null after clearing.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (null != tabDialog)
        {
            tabDialog.setSelectListener(null);
            tabDialog.setDismissListener(null);
        }
        if (null != catalogStack)
        {
            catalogStack.clear();
            catalogStack = null;
        }
        binding.refreshLayout.setOnLoadMoreListener(null);
        binding.refreshLayout.setOnRefreshListener(null);
        tabDialog = null;
        EventBusHelper.unregister(this);
    }

    /**
     * Dispatches on the action string. A deleted article is removed locally, a new article reloads
     * the catalog tree, and a catalog update is forwarded to the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event)
    {
        if ("knowledge_del_art_success".equals(event.action))
        {
            // 删除文章
            String deletedId = "";
            try
            {
                // A non-String payload throws ClassCastException, which the catch below logs.
                deletedId = (String) event.data;
                if (TextUtils.isEmpty(deletedId))
                {
                    return;
                }
                if (null != adapter)
                {
                    for (LibArticlesEntity allDatum : adapter.getData())
                    {
                        if (deletedId.equals(allDatum.id))
                        {
                            // The break right after the removal stops the for-each loop before its
                            // iterator sees the changed list, which would otherwise throw
                            // ConcurrentModificationException.
                            adapter.getData().remove(allDatum);
                            adapter.notifyDataSetChanged();
                            if (adapter.getItemCount() == 0)
                            {
                                binding.loadingView.showEmpty();
                            }
                            break;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                LogUtils.error(this.tag, e.getMessage());
            }
        }
        else if ("NEW_KNOWLEDGEBASE_ARTICLE".equals(event.action))
        {
            //重新获取目录树
            viewModel.requestCatalog(getContext(), communityId, libId, filterJson);
        }
        else if ("NEW_KNOWLEDGEBASE_ARTICLE_CATALOG_UPADATE".equals(event.action))
        {
            if (event.extra == null)
            {
                return;
            }
            Serializable entity = event.extra.getSerializable("cataLogEntity");
            String knowledgeId = event.extra.getString("libId_key");
            // Applies only when the update targets the current library and a catalog dialog
            // already exists.
            if (entity instanceof CataLogEntity && TextUtils.equals(knowledgeId, libId))
            {
                if (tabDialog != null)
                {
                    tabDialog.setRootEntity((CataLogEntity) entity);
                }
            }
        }
    }

    /**
     * Used as the search action: it opens article search scoped to the current library.
     */
    @Override
    public void onDismissed()
    {
        // search
        Intent intent = new Intent(getActivity(), SearchKnowledgeBaseArticleAc.class);
        intent.putExtra("libId_key", libId);
        getActivity().startActivity(intent);
        EventTracker.getInstance().onViewClickEvent("0801041001", binding.recyclerView);
    }

    /**
     * Reports page start whenever the fragment becomes visible, and page end only if a start was
     * reported.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            visibleReported = true;
            EventTracker.getInstance().onPageStart("08010410", tag, null);
        }
        else
        {
            if (visibleReported)
            {
                visibleReported = false;
                EventTracker.getInstance().onPageEnd("08010410", tag, null, null);
            }
        }
    }

    /**
     * Acts only on document library Uris once arguments and binding exist. It needs a tenant id: a
     * match with the current school loads the articles directly, and otherwise the loading view
     * switches tenant first.
     */
    @Override
    public void handleOpenUri(String uri)
    {
        if (!uri.startsWith("klt://knowledge/documentlibrary") || getArguments() == null || binding == null)
        {
            //if not knowledge/library, never do anything!
            return;
        }
        String teantId = getArguments().getString("teantid_key", "");
        if (TextUtils.isEmpty(teantId))
        {
            return;
        }
        SchoolManager schoolManager = SchoolManager.getInstance();
        if (schoolManager.getSchoolId().equals(teantId))
        {
            // The target tenant is current tenant, so load the articles now.
            loadArticles();
        }
        else
        {
            // Switching current tenant by using given teantId first and then
            // load the articles.
            binding.loadingView.switchTenant(teantId);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {

    }

    /**
     * Resets the catalog title to "contents" and opens the list at the top. A new TabDialog is
     * built over the shared, cleared stack. catalogId is not reset here.
     */
    public final void onCatalogLoaded(CataLogEntity catalogEntity)
    {
        binding.filterBar.catalogText.setText(getString(KnowledgeStringRes.knowledge_contents));
        binding.filterBar.catalogText.setTextColor(getContext().getColor(ColorRes.knowledge_gray_333333));
        hasCatalogs = !catalogEntity.childLibCatalogList.isEmpty();
        updateHeaderVisibility();
        // Posting defers the scroll until after the current layout pass.
        binding.recyclerView.postDelayed(() -> binding.recyclerView.smoothScrollToPosition(0), 0L);
        if (catalogStack != null)
        {
            catalogStack.clear();
        }
        else
        {
            catalogStack = new Stack<>();
        }
        tabDialog = new TabDialog(catalogEntity, catalogStack, libId, "library");
        tabDialog.setSelectListener(new TabDialog.CatalogSelectListener()
        {
            @Override
            public void onSelected(CataLogEntity catalog)
            {
                onCatalogSelected(catalog);
            }
        });
        tabDialog.setDismissListener(dialog -> updateCatalogText());
    }

    /**
     * An empty result clears the adapter and shows the empty state. Otherwise it replaces the rows
     * and jumps to the top without animation.
     */
    public final void updateArticleList(List<LibArticlesEntity> records)
    {
        if (records.isEmpty())
        {
            if (adapter != null && adapter.getData() != null)
            {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            binding.loadingView.showEmpty();
        }
        else
        {
            adapter.getData().clear();
            adapter.getData().addAll(records);
            adapter.notifyDataSetChanged();

            if (binding.recyclerView.getLayoutManager() != null)
            {
                binding.recyclerView.getLayoutManager().scrollToPosition(0);
            }
        }
    }

    /**
     * An empty list hides the library title and marks the add button as unavailable; the listener
     * and the buttons are then updated.
     */
    public final void onLibListLoaded(final List<ResourceLibEntity> resourceLibEntityList)
    {
        noResourceLib = resourceLibEntityList.isEmpty();
        binding.libTitleLayout.setVisibility(noResourceLib ? View.GONE : View.VISIBLE);
        if (null != stateListener)
        {
            stateListener.onStateChanged(!noResourceLib, isArticleEmpty);
        }
        updateActionButtons();
    }

    // --------------------------------------- 界面显示 -------------------------------------------
    public final void onArticleStatus(Integer status)
    {
        isArticleEmpty = PageStateHelper.isEmptyState(status);
        if (null != stateListener)
        {
            stateListener.onStateChanged(!noResourceLib, isArticleEmpty);
        }
        updateActionButtons();
        if (getActivity() instanceof ComPreviewActivity && 10 == status.intValue())
        {
            if (((ComPreviewActivity) getActivity()).isAdmin)
            {
                binding.loadingView.showEmptyMessage(getString(KnowledgeStringRes.knowledge_com_admin_no_lib_atical));
            }
            else
            {
                binding.loadingView.showEmptyMessage(ResourceStrings.getString(KnowledgeStringRes.knowledge_com_no_lib_atical));
            }
        }
        else
        {
            PageStateHelper.applyState(binding.loadingView, binding.refreshLayout, status);
        }
    }
}
