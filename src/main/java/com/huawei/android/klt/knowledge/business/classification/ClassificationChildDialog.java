/*
 * Shows one facet group in a full-height bottom sheet where its two lower levels can be chosen,
 * with a row for the group itself and an All row. setTerms must run before the dialog shows. It
 * keeps the source list and index and makes a Gson deep copy of the entry, so every edit changes
 * only the copy. Confirm writes the copy back into the list at that index and passes the list to
 * OnSelectedListener; Back passes the list without writing it. updateAllChoosedState recomputes
 * the All row from the children after list changes and after a search reset.
 */
package com.huawei.android.klt.knowledge.business.classification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.host.resources.KnowledgeStringRes;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.google.gson.Gson;
import com.huawei.android.klt.knowledge.base.KBaseBottomDialog;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeDialogClassificationChildBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class ClassificationChildDialog extends KBaseBottomDialog {

    public KnowledgeDialogClassificationChildBinding binding;
    public List<FacetEntity> terms;
    public ClassificationTwoAdapter adapter;
    public OnSelectedListener listener;
    /**
     * True when every child and grandchild of entity is chosen; set by updateAllChoosedState and
     * flipped by the All row.
     */
    public boolean allChoosed;
    /**
     * The deep copy of terms at position; all edits land here until confirm.
     */
    public FacetEntity entity;
    public int position;

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initData() {
        // Reads entity, so setTerms must have been called before this runs, otherwise this throws
        // NullPointerException.
        binding.tvTitle.setText(entity.title);

        binding.parentItem.itemTitle.setText(entity.title);
        // The header row and the All row reuse the item layout but show no arrow.
        binding.parentItem.itemTitle.setCompoundDrawables(null, null, null, null);

        binding.allItem.itemTitle.setText(getString(KnowledgeStringRes.knowledge_all_communitys));
        binding.allItem.itemTitle.setCompoundDrawables(null, null, null, null);

        adapter.setList(entity.getChildren());

        binding.parentItem.itemLayout.setBackgroundResource(entity.isChoosed ? DrawableRes2.knowledge_classfication_selected : DrawableRes2.knowledge_classfication_unselected);
        binding.parentItem.itemTitle.setTextColor(ResourceStrings.getColor(entity.isChoosed ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_333333));

        updateAllChoosedState();
    }

    @Override
    public void initView() {
        // Back still reports the list. Because the copy was never written back, the list still
        // holds the entry as it was before the dialog opened.
        binding.btnBack.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSelected(terms);
            }
            dismiss();
        });

        binding.btnConfirm.setOnClickListener(view -> {
            // Replaces the original entry with the edited copy. terms is the same list object the
            // caller passed in, so the caller's list changes too.
            terms.set(position, entity);
            if (listener != null) {
                listener.onSelected(terms);
            }
            dismiss();
        });

        binding.searchBar.searchLayout.setOnClickListener(view -> showSearchDialog());

        binding.parentItem.itemLayout.setOnClickListener(view -> {
            // The group's own chosen flag toggles apart from its children and the All row.
            entity.isChoosed = !entity.isChoosed;

            binding.parentItem.itemLayout.setBackgroundResource(entity.isChoosed ? DrawableRes2.knowledge_classfication_selected : DrawableRes2.knowledge_classfication_unselected);
            binding.parentItem.itemTitle.setTextColor(ResourceStrings.getColor(entity.isChoosed ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_333333));
        });

        binding.allItem.itemLayout.setOnClickListener(view -> {
            // Toggling All pushes the new value to every child and grandchild of the copy; deeper
            // levels are left untouched.
            allChoosed = !allChoosed;
            binding.allItem.itemLayout.setBackgroundResource(allChoosed ? DrawableRes2.knowledge_classfication_selected : DrawableRes2.knowledge_classfication_unselected);
            binding.allItem.itemTitle.setTextColor(ResourceStrings.getColor(allChoosed ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_333333));

            for (FacetEntity entity1 : entity.children) {
                entity1.isChoosed = allChoosed;
                if (!entity1.getChildren().isEmpty()) {
                    for (FacetEntity entity2 : entity1.getChildren()) {
                        entity2.isChoosed = allChoosed;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        });

        adapter.setOnSelectChangeListener(() -> updateAllChoosedState());
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter is created here, so initView and initData, which both use it, work only
        // after this has run.
        binding = KnowledgeDialogClassificationChildBinding.inflate(inflater, container, false);
        setContentView(binding.getRoot());

        XVerticalDecoration verticalDecoration = new VerticalDecoration();
        verticalDecoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), ColorRes.knowledge_F8F8F8));
        verticalDecoration.setDividerHeight(DensityUtils.dp2px(getActivity(), 8.0f));
        binding.recyclerView.addItemDecoration(verticalDecoration);

        adapter = new ClassificationTwoAdapter(getActivity(), true);
        binding.recyclerView.setAdapter(adapter);
    }

    public final void updateAllChoosedState() {
        // Starts true, so a group without children counts as all chosen; any unchosen child or
        // grandchild clears it. The inner break ends only the grandchild loop, but the flag is
        // never set back to true. For example, child A chosen with an unchosen grandchild, plus
        // child B chosen, gives false.
        allChoosed = true;

        for (FacetEntity child : entity.children) {
            if (!child.isChoosed) {
                allChoosed = false;
                break;
            }

            if (!child.getChildren().isEmpty()) {
                for (FacetEntity entity2 : child.getChildren()) {
                    if (!entity2.isChoosed) {
                        allChoosed = false;
                        break;
                    }
                }
            }
        }

        binding.allItem.itemLayout.setBackgroundResource(allChoosed ? DrawableRes2.knowledge_classfication_selected : DrawableRes2.knowledge_classfication_unselected);
        binding.allItem.itemTitle.setTextColor(ResourceStrings.getColor(allChoosed ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_333333));

        // The list is redrawn as well, since a toggle of the All row or a search reset may have
        // changed child flags.
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }


    public interface OnSelectedListener {
        void onSelected(List<FacetEntity> terms);
    }

    public void setTerms(List<FacetEntity> terms, int position) {
        this.terms = terms;
        this.position = position;
        // position must be a valid index into terms, otherwise get throws
        // IndexOutOfBoundsException.
        entity = terms.get(position);
        // Deep copy through Gson; written back into the list on confirm
        entity = new Gson().fromJson(new Gson().toJson(entity), FacetEntity.class);
    }

    public final void showSearchDialog() {
        ClassificationSearchDialog dialog = new ClassificationSearchDialog();
        // The search dialog works on the copy, so its choices are also dropped unless they are
        // confirmed here.
        dialog.setRootFacet(entity);
        dialog.setListener(new ClassificationSearchDialog.SearchSelectListener() {
            @Override
            public void onConfirm(HashSet<FacetEntity> selectedFacets) {
                // do nothing
            }

            @Override
            public void onReset(HashSet<FacetEntity> selectedFacets) {
                // Only a reset is synced back. For the group and each child and grandchild that
                // has an equal facet in the set, the chosen flag is copied from that facet.
                // Matching depends on FacetEntity's equals and hashCode.
                if (selectedFacets.contains(entity)) {
                    for (FacetEntity facet : selectedFacets) {
                        if (entity.equals(facet)) {
                            entity.isChoosed = facet.isChoosed;
                        }
                    }
                    binding.parentItem.itemLayout.setBackgroundResource(entity.isChoosed ? DrawableRes2.knowledge_classfication_selected : DrawableRes2.knowledge_classfication_unselected);
                    binding.parentItem.itemTitle.setTextColor(ResourceStrings.getColor(entity.isChoosed ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_333333));
                }
                for (FacetEntity level1 : entity.getChildren()) {
                    if (selectedFacets.contains(level1)) {
                        for (FacetEntity facet : selectedFacets) {
                            if (level1.equals(facet)) {
                                level1.isChoosed = facet.isChoosed;
                            }
                        }
                    }
                    for (FacetEntity level2 : level1.getChildren()) {
                        if (selectedFacets.contains(level2)) {
                            for (FacetEntity facet : selectedFacets) {
                                if (level2.equals(facet)) {
                                    level2.isChoosed = facet.isChoosed;
                                }
                            }
                        }
                    }
                }
                // Recomputes the All row and redraws the list after the copied flags change.
                refreshSelection(ClassificationChildDialog.this);
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    public static void refreshSelection(ClassificationChildDialog facetFragment) {
        facetFragment.updateAllChoosedState();
    }
}
