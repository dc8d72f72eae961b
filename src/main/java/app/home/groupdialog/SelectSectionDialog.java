/*
 * Runs a bottom-sheet dialog for picking a category from a template's category tree. The
 * constructor stores the term id and any preselected category, builds the views and requests the
 * tree. The response is turned into DataTree nodes: a data-less "all" node plus one node per facet
 * at the top level, with each facet's terms and their nested children linked beneath. The node
 * whose id matches the preselected category becomes the selection. refreshSections is the single
 * place that switches the shown level; onOpenSection goes down a level, the back button goes up,
 * and confirm sends the selected node with its slash-separated id path to the
 * SectionSelectListener.
 */
package app.home.groupdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.client.RetrofitManager;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.HomeStringIds;
import app.home.request.PortalApi;
import app.resource.util.ScreenUtils;

import com.huawei.android.klt.data.tree.DataTree;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean.Category;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean.ChildCategory;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean.TermCategory;
import com.huawei.android.klt.home.databinding.HomeSelectSectionDialogBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeSectionCrumbAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeSelectSectionAdapter;
import com.huawei.android.klt.widget.suggestions.HorizontalDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public class SelectSectionDialog extends Dialog implements HomeSelectSectionAdapter.OnSectionSelectListener {

    public SectionSelectListener selectListener;
    public HomeSelectSectionDialogBinding binding;
    public HomeSectionCrumbAdapter crumbAdapter;
    public HomeSelectSectionAdapter sectionAdapter;
    /**
     * Holds the template data id from the last response that had facets; it stays null otherwise
     * and is passed back on confirm.
     */
    public String selectedId;
    /**
     * The caller's preselection, matched by id against every facet, term and nested child while
     * the tree is built.
     */
    public Category selectedCategory;
    /**
     * The term id given to the constructor, sent as the parameter of the tree request.
     */
    public String categoryId;

    public SelectSectionDialog(@NotNull Context context, String termId, Category selectedCategory) {
        super(context);
        categoryId = termId;
        this.selectedCategory = selectedCategory;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // initDialog must come first because loadSections uses binding.loadingView and the
        // adapters.
        initDialog(context);
        loadSections();
    }

    public final void initDialog(Context context) {
        binding = HomeSelectSectionDialogBinding.inflate(LayoutInflater.from(context));
        initViews(binding);
        setContentView(binding.getRoot());
        setWindowLayout();
    }

    public final void initViews(HomeSelectSectionDialogBinding binding) {
        if (crumbAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            binding.rvCrumb.setLayoutManager(layoutManager);
            // Adds 12 dp of space on the left and right of the crumb row items.
            HorizontalDecoration decoration = new com.huawei.android.klt.home.index.widget.HorizontalDecoration(0);
            decoration.setLeftSpace(DensityUtils.dp2px(12.0F));
            decoration.setRightSpace(DensityUtils.dp2px(12.0F));
            binding.rvCrumb.addItemDecoration(decoration);
            crumbAdapter = new HomeSectionCrumbAdapter();
            binding.rvCrumb.setAdapter(crumbAdapter);
        }

        if (sectionAdapter == null) {
            binding.rvSection.setLayoutManager(new LinearLayoutManager(getContext()));
            sectionAdapter = new HomeSelectSectionAdapter();
            sectionAdapter.setListener(this);
            binding.rvSection.setAdapter(sectionAdapter);
            // 首次进入则展示根目录的内容
            refreshSections(null, sectionAdapter.getSections());
        }
        // From inside a level, back shows the parent's children, or the top-level list when the
        // current root has no parent. At the top level, back does nothing.
        binding.ivBack.setOnClickListener(v -> {
            if (sectionAdapter.getRootTree() != null) {
                if (sectionAdapter.getRootTree().getParent() != null) {
                    refreshSections(sectionAdapter.getRootTree().getParent(), sectionAdapter.getRootTree().getParent().getChildTrees());
                } else {
                    refreshSections(null, sectionAdapter.getSections());
                }
            }
        });
        binding.ivClose.setOnClickListener(v -> dismiss());

        // 确定选择
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, the tap is ignored and the dialog stays open.
                if (sectionAdapter.getSelectedTree() == null) {
                    return;
                }
                if (selectListener != null) {
                    DataTree<Category> selectedTree = sectionAdapter.getSelectedTree();
                    Category sectionBean = selectedTree.getData();
                    StringBuilder categoryPath = new StringBuilder();
                    DataTree<Category> parentTree = selectedTree;
                    // Walks up until it reaches a node without data, prepending each id with a
                    // slash. A child c under term t under facet f gives "f/t/c/", while the "all"
                    // node gives an empty path.
                    while (parentTree != null && parentTree.getData() != null) {
                        categoryPath.insert(0, String.format("%s/", parentTree.getData().id));
                        parentTree = parentTree.getParent();
                    }
                    selectListener.onSectionSelected(selectedTree, sectionBean, categoryPath.toString(), selectedId);
                }
                // Closes the dialog even when no listener is set.
                dismiss();
            }
        });

        binding.loadingView.setRetryListener(this::loadSections);
    }

    public final void loadSections() {
        binding.loadingView.showLoading();
        RetrofitManager.getInstance().createService(PortalApi.class).getTemplateCategoryTree(categoryId).enqueue(new Callback<TemplateCategoryBean>() {
            // Hold the list to show and the node to select. Each id match during traversal
            // overwrites them, so the last match in traversal order wins.
            public List<DataTree<Category>> sectionList;
            public DataTree<Category> selectedTree;

            @Override
            public void onResponse(@NotNull Call<TemplateCategoryBean> call, @NotNull Response<TemplateCategoryBean> response) {
                if (response.isSuccessful()) {
                    binding.loadingView.showContent();
                    TemplateCategoryBean bean = response.body();
                    List<DataTree<Category>> result = new ArrayList<>();
                    // 添加一层根目录全部
                    selectedTree = new DataTree<>(null, null);
                    result.add(selectedTree);
                    sectionList = result;
                    if (bean != null && bean.data != null && bean.data.facets != null) {
                        selectedId = bean.data.id;
                        addFacets(result, bean);
                    }
                    sectionAdapter.setSections(result);
                    sectionAdapter.setSelectedTree(selectedTree);
                    // Opens the level that contains the selected node. A facet match has no
                    // parent, so the top-level list is shown; a deeper match shows its parent's
                    // children with that parent as the root.
                    refreshSections(selectedTree.getParent(), sectionList);
                    binding.refreshLayout.finishLoadMore();
                    // The whole tree comes in one response, so paging is switched off.
                    binding.refreshLayout.setNoMoreData(true);
                } else {
                    // Shows an error state whose retry runs loadSections again.
                    binding.loadingView.showError(getContext().getString(HomeStringIds.home_service_error));
                }
            }

            @Override
            public void onFailure(Call<TemplateCategoryBean> call, Throwable t) {
                binding.loadingView.showError(getContext().getString(HomeStringIds.home_service_error));
            }

            // Appends each facet as a top-level node after the "all" node, then links its terms
            // beneath it and recurses into their children.
            public final void addFacets(List<DataTree<Category>> result, TemplateCategoryBean bean) {
                for (TermCategory facet : bean.data.facets) {
                    DataTree<Category> termTree = new DataTree<>(null, facet);
                    if (selectedCategory != null && TextUtils.equals(facet.id, selectedCategory.id)) {
                        selectedTree = termTree;
                        sectionList = result;
                    }
                    result.add(termTree);
                    if (facet.terms != null) {
                        for (ChildCategory childCategory : facet.terms) {
                            DataTree<Category> subTree = new DataTree<>(termTree, childCategory);
                            if (selectedCategory != null && TextUtils.equals(childCategory.id, selectedCategory.id)) {
                                selectedTree = subTree;
                                sectionList = subTree.getParent().getChildTrees();
                            }
                            addChildren(subTree, childCategory.children);
                        }
                    }
                }
            }

            // Recurses once per nesting level and stops at a null list of children.
            public final void addChildren(DataTree<Category> parentTree, List<ChildCategory> children) {
                if (children != null) {
                    for (ChildCategory childCategory : children) {
                        DataTree<Category> subTree = new DataTree<>(parentTree, childCategory);
                        if (selectedCategory != null && TextUtils.equals(childCategory.id, selectedCategory.id)) {
                            selectedTree = subTree;
                            sectionList = subTree.getParent().getChildTrees();
                        }
                        addChildren(subTree, childCategory.children);
                    }
                }
            }
        });
    }

    public final void setWindowLayout() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Anchors the dialog at the bottom at 65% of the screen height, e.g. 2000 px gives
            // 1300 px.
            lp.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.65);
            dialogWindow.setAttributes(lp);
        }
    }

    public void setSelectListener(SectionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onOpenSection(DataTree<Category> tree) {
        if (!tree.getChildTrees().isEmpty()) {
            // 下一级列表
            refreshSections(tree, tree.getChildTrees());
        }
    }

    /**
     * At the top level the count drops one for the "all" node; for example, "all" plus 4 facets
     * gives 5 items and a count of 4. Inside a level, every item is counted.
     */
    public final void updateTitle() {
        if (sectionAdapter.getRootTree() != null) {
            binding.tvTitle.setText(getContext().getString(HomeStringIds.home_sub_section, sectionAdapter.getItemCount()));
        } else {
            binding.tvTitle.setText(getContext().getString(HomeStringIds.home_all_section, sectionAdapter.getItemCount() - 1));
        }
    }

    /**
     * Builds the path from the topmost ancestor down to the current root. The row is hidden when
     * there is no root, and otherwise scrolls to the last crumb.
     */
    public final void updateCrumbs() {
        List<DataTree<Category>> crumbs = new ArrayList<>();
        DataTree<Category> tree = sectionAdapter.getRootTree();
        while (tree != null) {
            crumbs.add(0, tree);
            tree = tree.getParent();
        }
        crumbAdapter.submitList(crumbs);
        if (crumbs.isEmpty()) {
            binding.rvCrumb.setVisibility(View.GONE);
        } else {
            binding.rvCrumb.setVisibility(View.VISIBLE);
            binding.rvCrumb.smoothScrollToPosition(crumbAdapter.getItemCount() - 1);
        }
    }

    /**
     * The root must be set first, because the back-button visibility, crumbs and title all read it
     * from the adapter.
     */
    public final void refreshSections(DataTree<Category> rootTree, List<DataTree<Category>> sections) {
        sectionAdapter.setRootTree(rootTree);
        sectionAdapter.submitList(sections);
        binding.ivBack.setVisibility(sectionAdapter.getRootTree() != null ? View.VISIBLE : View.GONE);
        updateCrumbs();
        updateTitle();
        onSelectionChanged(sectionAdapter.getSelectedTree() != null);
    }

    @Override
    public void onSelectionChanged(boolean clickable) {
        binding.slConfirm.setClickable(clickable);
    }

    /**
     * Receives the selected node, its data, the slash-separated id path and the template id.
     */
    public interface SectionSelectListener {
        void onSectionSelected(DataTree<Category> tree, Category sectionBean, String categoryPath, String selectedId);
    }
}
