/*
 * Hosts the top-level classification picker as a full-height bottom sheet that lists facet groups
 * through ClassificationAdapter. Data arrives through setData, which may run before or after the
 * view exists. Selection state is kept in the facet entities themselves, so the adapter's list is
 * what gets reported. Reset clears the chosen flags and reports through onSave while the dialog
 * stays open. Confirm reports through onConfirm and closes, and the search bar opens
 * ClassificationSearchDialog on the same data with a FacetDialogListener built from this dialog.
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
import app.classification.FacetDialogListener;
import app.classification.FacetTreeUtils;

import com.huawei.android.klt.knowledge.base.KBaseBottomDialog;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeDialogClassificationBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.List;
import java.util.Objects;

public class ClassificationDialog extends KBaseBottomDialog {

    public KnowledgeDialogClassificationBinding binding;
    public ClassificationAdapter adapter;
    public OnDialogActionListener listener;
    public List<FacetEntity> data;

    /**
     * Gives code that holds the dialog access to its adapter, which stays null until inflateView
     * runs.
     */
    public static ClassificationAdapter getAdapter(ClassificationDialog dialog) {
        return dialog.adapter;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initData() {
        // Covers a setData call made before the adapter existed.
        if (data != null) {
            adapter.setList(data);
        }
    }

    @Override
    public void initView() {
        binding.searchBar.searchLayout.setOnClickListener(v -> {
            ClassificationSearchDialog dialog = new ClassificationSearchDialog();
            dialog.setSourceList(data);
            dialog.setListener(new FacetDialogListener(ClassificationDialog.this));
            dialog.show(getChildFragmentManager(), "");
        });

        binding.btnClose.setOnClickListener(v -> dismiss());

        binding.btnReset.setOnClickListener(v -> {
            // Reset reports the cleared list through onSave and keeps the dialog open, unlike
            // Confirm.
            FacetTreeUtils.clearChoosedState(adapter.getData());
            if (listener != null) {
                listener.onSave(adapter.getData());
            }
            adapter.notifyDataSetChanged();
        });

        binding.btnConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(adapter.getData());
            }
            dismiss();
        });
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeDialogClassificationBinding.inflate(inflater, container, false);
        setContentView(binding.getRoot());

        XVerticalDecoration verticalDecoration = new VerticalDecoration();
        verticalDecoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), ColorRes.knowledge_F8F8F8));
        verticalDecoration.setDividerHeight(DensityUtils.dp2px(getActivity(), 8.0f));
        verticalDecoration.setPaddingLeft(DensityUtils.dp2px(getActivity(), 0.0f));
        verticalDecoration.setPaddingRight(DensityUtils.dp2px(getActivity(), 0.0f));
        binding.recyclerView.addItemDecoration(verticalDecoration);

        // The adapter exists only from this point on; a setData call before it just stores the
        // list.
        adapter = new ClassificationAdapter(getActivity(), false);
        binding.recyclerView.setAdapter(adapter);
    }

    public void setOnDialogActionListener(OnDialogActionListener listener) {
        this.listener = listener;
    }


    public interface OnDialogActionListener {
        void onConfirm(List<FacetEntity> facets);

        void onSave(List<FacetEntity> facets);
    }

    public void setData(List<FacetEntity> data) {
        this.data = data;
        // Pushes the list straight to the adapter when the view is already built; otherwise
        // initData does it later. A null list is stored but never shown.
        if (data != null && adapter != null) {
            adapter.setList(data);
        }
    }
}
