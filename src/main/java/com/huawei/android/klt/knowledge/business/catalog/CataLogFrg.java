/*
 * Shows one level of a catalog tree inside a TabDialog: a header row for the current catalog and a
 * list of its child catalogs. Arguments set by newInstance carry the catalog and the module ids
 * into initData. Tapping a child that has sub-catalogs asks KnowledgeBaseListViewModel for it, and
 * each catalogLiveData result is pushed onto the dialog as a new fragment. Tapping a leaf or the
 * header asks KnowledgeModel to verify it first, and verifyingTableInfo then records the selection
 * on the dialog. The header and the adapter both highlight against the dialog's selectedCatalogId.
 */
package com.huawei.android.klt.knowledge.business.catalog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import app.host.resources.KnowledgeStringRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeBaseListViewModel;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeModel;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFragmentCatelogBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Knowledge directory fragment
 */

public class CataLogFrg extends KBaseFragment {
    public KnowledgeFragmentCatelogBinding binding;
    public CataLogFrgAdapter adapter;
    public CataLogEntity cataLogEntity;
    public KnowledgeBaseListViewModel viewModel;
    public String moduleId;
    public String moduleType;
    public KnowledgeModel knowledgeViewModel;

    /**
     * Stores the catalog and the module ids under the keys that initData reads back, so they are
     * restored with the fragment's arguments when the system re-creates it.
     */
    public static CataLogFrg newInstance(CataLogEntity cataLogEntity, String moduleId, String moduleType) {
        Bundle args = new Bundle();
        args.putSerializable("data_key", cataLogEntity);
        args.putString("module_id_key", moduleId);
        args.putString("module_type_key", moduleType);
        CataLogFrg fragment = new CataLogFrg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(KnowledgeBaseListViewModel.class);
        knowledgeViewModel = getViewModel(KnowledgeModel.class);
        // Each catalog delivered here becomes a new fragment on top of the dialog's stack, one
        // level deeper than this one.
        viewModel.catalogLiveData.observe(this, cataLogEntity -> {
            CataLogFrg catalogFragment = CataLogFrg.newInstance(cataLogEntity, moduleId, moduleType);
            getTabDialog().pushFragment(catalogFragment);
        });
        // Results of loadVerifyingTable; the dialog check comes first because every branch below
        // acts on the dialog.
        knowledgeViewModel.verifyingTableInfo.observe(this, verifyingTableDto -> {
            if (getTabDialog() == null) {
                return;
            }
            // This code shows the deleted-resource toast and selects nothing.
            if (verifyingTableDto.code == 900006) {
                ToastUtils.makeToast(getContext(), getString(KnowledgeStringRes.knowledge_resource_deleted)).show();
                return;
            }

            // type 0: single click on a catalog item, type 1: click on the catalog header
            if (verifyingTableDto.type == 0) {
                // onCatalogSelected stores the new id and dismisses the dialog; the adapter then
                // re-reads that id so the chosen row is highlighted.
                getTabDialog().onCatalogSelected(verifyingTableDto.cataLogEntity);
                adapter.setSelectedId(getTabDialog().selectedCatalogId);
                adapter.notifyDataSetChanged();
                EventTracker.getInstance().trackClick("0802040103", binding.recyclerView);
            } else if (verifyingTableDto.type == 1) {
                getTabDialog().onCatalogSelected(verifyingTableDto.cataLogEntity);
            }
        });
    }

    @Override
    public void initData() {
        // Without arguments or a parent TabDialog, the fragment stays empty and no click listeners
        // are attached.
        if (getArguments() == null) {
            return;
        }
        if (getTabDialog() == null) {
            return;
        }
        cataLogEntity = (CataLogEntity) getArguments().getSerializable("data_key");
        moduleId = getArguments().getString("module_id_key");
        moduleType = getArguments().getString("module_type_key");
        // Turns a null id into "" so the equals calls below and in onResume have a non-null
        // receiver.
        if (TextUtils.isEmpty(getTabDialog().selectedCatalogId)) {
            getTabDialog().selectedCatalogId = "";
        }
        binding.titleView.setText(cataLogEntity.getTitle());
        binding.countView.setText("(" + cataLogEntity.getDocumentCount() + ")");
        // The header gets the check icon and the blue title only when it is itself the selected
        // catalog.
        binding.checkIcon.setVisibility(getTabDialog().selectedCatalogId.equals(cataLogEntity.id) ? View.VISIBLE : View.INVISIBLE);
        binding.titleView.setTextColor(Color.parseColor(getTabDialog().selectedCatalogId.equals(cataLogEntity.id) ? "#0d94ff" : "#333333"));

        //Adapter
        adapter = new CataLogFrgAdapter();
        adapter.setSelectedId(getTabDialog().selectedCatalogId);
        binding.recyclerView.setAdapter(adapter);
        ArrayList<CataLogEntity> childLibCatalogList = cataLogEntity.childLibCatalogList;
        // A catalog with no child list shows an empty list instead of failing on addAll.
        if (childLibCatalogList == null) {
            childLibCatalogList = new ArrayList<>();
        }
        adapter.getData().addAll(childLibCatalogList);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((adapter, view, position) -> onCatalogItemClick(position));
        binding.countView.setOnClickListener(v -> openCatalog(cataLogEntity));
        binding.checkIcon.setOnClickListener(v -> openCatalog(cataLogEntity));
        binding.titleView.setOnClickListener(v -> openCatalog(cataLogEntity));
    }

    @Override
    public void initListener() {

    }

    /**
     * Fast repeated taps are dropped. A child with sub-catalogs is fetched with
     * requestCatalogUpdate and opens through catalogLiveData. A leaf with zero documents only
     * shows a toast, and any other leaf is verified with type 0, which later highlights it in this
     * list.
     */
    public final void onCatalogItemClick(int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        CataLogEntity cataLogEntity = adapter.getData().get(position);
        if (cataLogEntity.hasSubCatalog) {
            viewModel.requestCatalogUpdate(moduleId, moduleType, "2", cataLogEntity.id, cataLogEntity);
        } else {
            if (cataLogEntity.getDocumentCount() == 0) {
                ToastUtils.makeToast(getContext(), getString(KnowledgeStringRes.knowledge_no_documents_available)).show();
            } else {
                knowledgeViewModel.loadVerifyingTable(moduleId, moduleType, cataLogEntity, 0);
            }
        }
    }

    /**
     * Header click path with the same zero-document check as a leaf. It verifies with type 1,
     * which selects without touching the adapter, and has no sub-catalog branch, so the header can
     * be chosen even when it has children.
     */
    public void openCatalog(CataLogEntity cataLogEntity) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (cataLogEntity.getDocumentCount() == 0) {
            ToastUtils.makeToast(getContext(), getString(KnowledgeStringRes.knowledge_no_documents_available)).show();
        } else {
            knowledgeViewModel.loadVerifyingTable(moduleId, moduleType, cataLogEntity, 1);
        }
    }

    /**
     * Assumes that the parent fragment, when present, is a TabDialog; returns null when the
     * fragment has no parent.
     */
    public final TabDialog getTabDialog() {
        if (getParentFragment() != null) {
            return (TabDialog) getParentFragment();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the click listener stops the adapter from calling back into a destroyed
        // fragment.
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getTabDialog() == null) {
            return;
        }
        // Re-applies the header and list highlight, because the selected id may have changed while
        // another stack level was shown.
        if (cataLogEntity != null) {
            binding.titleView.setText(cataLogEntity.getTitle());
            binding.checkIcon.setVisibility(getTabDialog().selectedCatalogId.equals(cataLogEntity.id) ? View.VISIBLE : View.INVISIBLE);
            binding.titleView.setTextColor(Color.parseColor(getTabDialog().selectedCatalogId.equals(cataLogEntity.id) ? "#0d94ff" : "#333333"));
        }

        if (adapter != null) {
            adapter.setSelectedId(getTabDialog().selectedCatalogId);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeFragmentCatelogBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        // Rows are separated by a 0.5 dp divider in the list divider color; getContext must be
        // non-null here or requireNonNull throws.
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), ColorRes.host_list_divider_color));
        decoration.setDividerSize(DensityUtils.dpToPx(getContext(), 0.5f));
        binding.recyclerView.addItemDecoration(decoration);
    }
}
