/*
 * Shows a full-height bottom dialog where the user types a keyword, runs a search with the
 * keyboard's search action, and picks classifications from the results. Candidates come from a
 * deep copy of either a source list or a root classification, which must be passed through the
 * setters before searching. When both are set, the source list wins. Matches are collected by
 * nested walks that skip type 1 entries but still descend into their children.
 * ClassificationSearchAdapter shows the matches and writes taps into the shared selectedSet, and
 * confirm and reset each hand that set to the listener and close the dialog.
 */
package com.huawei.android.klt.knowledge.business.classification;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.module.main.base.util.KeyboardUtils;
import app.host.resources.ColorRes;
import app.host.resources.KnowledgeStringRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.knowledge.base.KBaseBottomDialog;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeDialogClassificationSearchBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * 描述：分类搜索弹窗
 */
public class ClassificationSearchDialog extends KBaseBottomDialog {

    public KnowledgeDialogClassificationSearchBinding binding;
    /**
     * Created in inflateView with selectedSet, so the adapter and the dialog hold the same set
     * instance.
     */
    public ClassificationSearchAdapter adapter;
    /**
     * 搜索关键字
     */
    public String keyword = "";
    /**
     * 根分类
     */
    public FacetEntity rootFacet;
    /**
     * 分类源列表
     */
    public List<FacetEntity> sourceList;
    /**
     * 被选中的知识实体
     */
    public HashSet<FacetEntity> selectedSet = new HashSet<>();
    /**
     * Optional. When it is null, confirm and reset only close the dialog.
     */
    public SearchSelectListener listener;

    @Override
    public void initData() {
        // Opens the soft keyboard on the input so the user can type at once.
        KeyboardUtils.showKeyboard(binding.searchBar.searchInput);
    }

    @Override
    public void initView() {
        binding.closeView.setOnClickListener(v -> dismiss());
        // The listener gets the live set that the adapter fills, so it sees every row tapped since
        // the dialog was built.
        binding.searchBar.confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(selectedSet);
            }
            dismiss();
        });
        // Clearing the text fires onTextChanged, which hides this clear button again.
        binding.searchBar.clearView.setOnClickListener(v -> binding.searchBar.searchInput.setText(""));
        binding.searchBar.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the input holds text.
                binding.searchBar.clearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.resetView.setOnClickListener(v -> {
            if (listener != null) {
                // Reset gets the same set as confirm, and the listener decides what a reset does
                // with it.
                listener.onReset(selectedSet);
            }
            dismiss();
        });
        binding.searchBar.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(actionId);
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        binding = KnowledgeDialogClassificationSearchBinding.inflate(inflater, container, false);
        setContentView(binding.getRoot());
        XVerticalDecoration verticalDecoration = new VerticalDecoration();
        // requireNonNull fails at once if the dialog has no context when its view is inflated.
        verticalDecoration.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), ColorRes.host_list_divider_color));
        // The divider is 1dp high and inset 16dp on the left only.
        verticalDecoration.setHeight(DensityUtils.dp2px(getActivity(), 1));
        verticalDecoration.setMarginLeft(DensityUtils.dp2px(getActivity(), 16));
        verticalDecoration.setMarginRight(DensityUtils.dp2px(getActivity(), 0));
        verticalDecoration.setMarginTop(DensityUtils.dp2px(getActivity(), 0));
        binding.recyclerView.addItemDecoration(verticalDecoration);
        // The adapter must exist here, before search calls setList on it.
        adapter = new ClassificationSearchAdapter(selectedSet);
        binding.recyclerView.setAdapter(adapter);
        binding.titleView.setText(getString(KnowledgeStringRes.knowledge_search));
        binding.searchBar.clearView.setVisibility(View.GONE);
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void search(int actionId) {
        // Only the search action runs a search. Done, next and other actions do nothing here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(binding.searchBar.searchInput);
            // The emptiness check happens after trimming, so input made only of spaces does not
            // search, since String.contains("") would match every title.
            if (TextUtils.isEmpty(binding.searchBar.searchInput.getText().toString().trim())) {
                return;
            }
            // Example: the input "  math " becomes the keyword "math", which matches any title
            // containing that exact, case-sensitive text.
            keyword = binding.searchBar.searchInput.getText().toString().trim();
            List<FacetEntity> searchList = new ArrayList<>();

            // The source list is checked first, so rootFacet is ignored whenever a source list is
            // set. With neither set, the result is empty.
            if (sourceList != null) {
                searchSourceList(searchList);
            } else if (rootFacet != null) {
                searchRootFacet(searchList);
            }
            // The keyword goes to the adapter before setList, so the new rows bind with the
            // current highlight.
            adapter.searchKeyword = keyword;
            adapter.setList(searchList);
            adapter.notifyDataSetChanged();
            // An empty result shows the empty state instead of a blank list.
            if (searchList.isEmpty()) {
                binding.stateView.showEmpty();
            } else {
                binding.stateView.showContent();
            }
        }
    }

    /**
     * 在根分类及其两级子分类中查找标题包含关键字的条目
     *
     * @param searchList 结果列表
     */
    public final void searchRootFacet(List<FacetEntity> searchList) {
        // Type 1 entries never appear in results, but their children are still searched below.
        if (rootFacet.type != 1) {
            if (rootFacet.title.contains(keyword)) {
                searchList.add(rootFacet);
            }
        }
        // Covers the root and the two levels under it; deeper levels are not reached. Results keep
        // tree order, with each parent before its children.
        for (FacetEntity firstEntity : rootFacet.getChildren()) {
            if (firstEntity.type != 1) {
                if (firstEntity.title.contains(keyword)) {
                    searchList.add(firstEntity);
                }
            }

            for (FacetEntity twoEntity : firstEntity.getChildren()) {
                if (twoEntity.type != 1) {
                    if (twoEntity.title.contains(keyword)) {
                        searchList.add(twoEntity);
                    }
                }
            }
        }
    }

    /**
     * 在源列表各项的四级子分类中查找标题包含关键字的条目
     *
     * @param searchList 结果列表
     */
    public final void searchSourceList(List<FacetEntity> searchList) {
        // Covers four levels under each source entry but never the source entries themselves.
        for (FacetEntity facetEntity : sourceList) {
            for (FacetEntity firstEntity : facetEntity.getChildren()) {
                if (firstEntity.type != 1) {
                    if (firstEntity.title.contains(keyword)) {
                        searchList.add(firstEntity);
                    }
                }
                for (FacetEntity twoEntity : firstEntity.getChildren()) {
                    if (twoEntity.type != 1) {
                        if (twoEntity.title.contains(keyword)) {
                            searchList.add(twoEntity);
                        }
                    }

                    for (FacetEntity threeEntity : twoEntity.getChildren()) {
                        if (threeEntity.type != 1) {
                            if (threeEntity.title.contains(keyword)) {
                                searchList.add(threeEntity);
                            }
                        }
                        for (FacetEntity fourEntity : threeEntity.getChildren()) {
                            if (fourEntity.type != 1) {
                                if (fourEntity.title.contains(keyword)) {
                                    searchList.add(fourEntity);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置根分类（深拷贝）
     *
     * @param rootFacet 根分类
     */
    public void setRootFacet(FacetEntity rootFacet) {
        if (rootFacet == null) {
            return;
        }
        // The JSON round trip builds new objects, so toggling isChoosed in the dialog leaves the
        // caller's tree untouched. A null argument keeps any earlier value.
        Gson gson = new Gson();
        String json = gson.toJson(rootFacet);
        this.rootFacet = new Gson().fromJson(json, FacetEntity.class);
    }

    /**
     * 设置资源列表（深拷贝）
     *
     * @param sourceList 源列表
     */
    public void setSourceList(List<FacetEntity> sourceList) {
        if (sourceList == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(sourceList);
        // The TypeToken keeps the element type, so entries come back as FacetEntity objects rather
        // than generic maps.
        this.sourceList = new Gson().fromJson(json, new TypeToken<ArrayList<FacetEntity>>() {
        }.getType());
    }

    public void setListener(SearchSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the dialog's live selection set just before the dialog dismisses.
     */
    public interface SearchSelectListener {
        void onConfirm(HashSet<FacetEntity> selectedSet);

        void onReset(HashSet<FacetEntity> selectedSet);
    }
}
