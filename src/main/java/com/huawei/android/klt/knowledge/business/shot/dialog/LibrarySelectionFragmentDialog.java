/*
 * Full-screen department browser for choosing either a library or a department. A horizontal tab
 * list and a vertical item list are both filled from departmentLibraryList. Every department load
 * goes through requestDepartment, which ignores empty ids. Confirming an item of type 2 verifies
 * it as a library and reports it with the current departmentId. Confirming other items reports the
 * item id to departmentListener and closes the dialog. The search bar opens
 * LibrarySearchingFragmentDialog scoped to departmentId, and a selection made there closes this
 * dialog and is forwarded. onCreate creates the model before onCreateView uses it, and the
 * arguments must contain "group_id_key".
 */
package com.huawei.android.klt.knowledge.business.shot.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.IdRes;
import app.host.resources.KnowledgeStringRes;
import com.vendor.mobile.app.knowledge.feature.library.listener.AdapterStateListener;
import com.vendor.mobile.app.widget.WidgetStyleRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.knowledge.business.home.adapter.DepartmentLibraryAdapter;
import com.huawei.android.klt.knowledge.business.home.adapter.DepartmentTabAdapter;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeModel;
import com.huawei.android.klt.knowledge.commondata.bean.DepartmentLibraryInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.LibraryInfoDto;
import com.huawei.android.klt.knowledge.databinding.KnowledgeLibrarySelectionFragmentLayoutBinding;
import com.huawei.android.klt.widget.dialog.KltBaseFullScreenDialogFragment;

/**
 * 选择文库 DialogFragment
 */
public class LibrarySelectionFragmentDialog extends KltBaseFullScreenDialogFragment {
    public KnowledgeLibrarySelectionFragmentLayoutBinding binding;
    public KnowledgeModel model;
    /**
     * Looked up from the title bar in initViews; bindListeners dereferences it, so initViews must
     * run first.
     */
    public TextView cancelText;
    /**
     * Selected library id handed to the item adapter.
     */
    public String initialId;
    /**
     * Starting department read from the arguments. It seeds both the first request and the tab
     * adapter.
     */
    public String groupId;
    /**
     * Id of the department from the latest response. It is the dept id reported after verification
     * and the scope for search, which does nothing until it is set.
     */
    public String departmentId;

    public DepartmentTabAdapter tabAdapter;
    public DepartmentLibraryAdapter libraryAdapter;

    public LibrarySelectionDialog.OnLibrarySelectedListener listener;
    public OnDepartmentPickedListener departmentListener;

    public LibrarySelectionFragmentDialog() {
        this("");
    }

    public LibrarySelectionFragmentDialog(String id) {
        this.initialId = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = KnowledgeLibrarySelectionFragmentLayoutBinding.inflate(inflater, container, false);

        // getArguments() must be non-null here; LibrarySelectionDialog.openDepartmentSelection
        // sets the bundle before showing this dialog.
        groupId = getArguments().getString("group_id_key");

        // 初始化View
        initViews();
        // 绑定事件监听
        bindListeners();
        // 监听ViewModel数据变化
        observeViewModel();
        // 发起请求
        loadInitialDepartment();

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, WidgetStyleRes.HostShareDialogTheme);
        model = new ViewModelProvider(this, new KltViewModelFactory()).get(KnowledgeModel.class);
    }

    public final void loadInitialDepartment() {
        // 加载初始部门的库信息
        requestDepartment(groupId);
    }

    /**
     * 绑定事件监听
     */
    public final void bindListeners() {
        // 取消按钮
        cancelText.setOnClickListener(v -> dismiss());
        binding.searchBar.setOnClickListener(v -> showSearchDialog());
        binding.searchIcon.setOnClickListener(v -> showSearchDialog());
        binding.searchHint.setOnClickListener(v -> showSearchDialog());

        // Back in the title bar goes to the parent department. When there is no parent the dialog
        // dismisses, and requestDepartment then returns at once on the empty id, so no request is
        // sent.
        binding.titleBar.setListener((v, type, title) -> {
            String parentId = tabAdapter.getParentDeptId();
            if (TextUtils.isEmpty(parentId)) {
                dismiss();
            }
            requestDepartment(parentId);
        });

        // 确认按钮
        binding.confirmButton.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (libraryAdapter == null) {
                return;
            }
            // Type 2 items are verified as libraries. Type 1 items with libQuantity of zero or
            // less only show a toast and the dialog stays open. Everything else is reported as a
            // picked department; for example, type 1 with libQuantity 3 sends its id to
            // departmentListener and closes.
            if (libraryAdapter.getSelectedItem().type == 2) {
                LibraryInfoDto dto = new LibraryInfoDto();
                dto.libId = libraryAdapter.getSelectedItem().id;
                dto.libName = libraryAdapter.getSelectedItem().name;
                model.loadVerifyingLib(dto);
            } else if (libraryAdapter.getSelectedItem().libQuantity <= 0 &&
                libraryAdapter.getSelectedItem().type == 1) {
                ToastUtils.makeToast(v.getContext(), v.getContext().getString(KnowledgeStringRes.knowledge_no_library)).show();
            } else {
                if (departmentListener != null) {
                    departmentListener.onDepartmentPicked(libraryAdapter.getSelectedItem().id);
                }
                dismiss();
            }
        });
    }

    public final void updateHeaderCounts(DepartmentLibraryInfoDto dept) {
        // A null or empty parentDeptInfo hides the count row entirely.
        if (dept.parentDeptInfo == null || dept.parentDeptInfo.isEmpty()) {
            binding.countLayout.setVisibility(View.GONE);
            return;
        }

        binding.countLayout.setVisibility(View.VISIBLE);
        // The sub-department count fills the first placeholder and the library count the second;
        // for example, 2 sub-departments and 5 libraries give "2" and "5". A null list counts as
        // 0.
        binding.countText.setText(String.format(getString(KnowledgeStringRes.knowledge_number_document_departments),
            String.valueOf((dept.subDeptLibBasicList != null ? dept.subDeptLibBasicList.size() : 0)),
            String.valueOf((dept.libList != null ? dept.libList.size() : 0))));
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        // The title bar's share icon is hidden and its right text view is reused as the cancel
        // button.
        binding.titleBar.getRightCustomView().findViewById(IdRes.klt_webview_titlebar_share).setVisibility(View.GONE);
        cancelText =
            (TextView) binding.titleBar.getRightCustomView().findViewById(IdRes.klt_webview_titlebar_rtext);
        cancelText.setText(KnowledgeStringRes.host_btn_cancel);
        cancelText.setVisibility(View.VISIBLE);

        binding.departmentTabList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.libraryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        tabAdapter = new DepartmentTabAdapter(groupId);
        // Tapping a tab loads that department's contents.
        tabAdapter.setListener(node -> requestDepartment(node.deptId));
        binding.departmentTabList.setAdapter(tabAdapter);

        libraryAdapter = new DepartmentLibraryAdapter(initialId);
        binding.libraryList.setAdapter(libraryAdapter);

        libraryAdapter.setListener(new AdapterStateListener() {
            @Override
            public void onItemClick(String selectedId) {
                // The id clicked in the list is loaded as a department, which moves the browser
                // one level down.
                requestDepartment(selectedId);
            }

            @Override
            public void onSelectionChanged(boolean selected) {
                binding.confirmButton.setEnabled(selected);
            }
        });
    }

    /**
     * 监听ViewModel数据变化
     */
    public final void observeViewModel() {
        model.departmentLibraryList.observe(this, dept -> {
            if (dept == null) {
                return;
            }
            // Updated before the adapters, so search and verification use the department now on
            // screen.
            departmentId = dept.deptId;
            tabAdapter.setData(dept);
            // Scrolls the tab list to its last tab after each load.
            binding.departmentTabList.smoothScrollToPosition(tabAdapter.getItemCount() - 1);
            libraryAdapter.setData(dept);
            updateHeaderCounts(dept);
        });
        model.verifyingLibInfo.observe(this, dto -> {
            if (dto == null) {
                return;
            }
            if (dto.code == 200) {
                // departmentId, the department currently shown, is reported instead of an id from
                // the verification result.
                listener.onLibrarySelected(departmentId, dto.libInfo.libId, dto.libInfo.libName);
                dismiss();
            } else if (dto.code == 900004) {
                //文库被删除
                ToastUtils.makeToast(getContext(), getText(KnowledgeStringRes.knowledge_resource_deleted)).show();
            } else if (dto.code == 900005) {
                //文库无权限
                ToastUtils.makeToast(getContext(), getText(KnowledgeStringRes.knowledge_not_perminssion_to_library)).show();
            } else {
                ToastUtils.makeToast(getContext(), dto.message).show();
            }
        });
    }

    /**
     * 发起请求，departmentId 为空时不请求
     */
    public final void requestDepartment(String departmentId) {
        // Null or empty ids are dropped, which covers both a missing parent and a missing start
        // group.
        if (TextUtils.isEmpty(departmentId)) {
            return;
        }
        // Confirm stays disabled until the item adapter reports a selection in the newly loaded
        // department.
        binding.confirmButton.setEnabled(false);
        model.loadDepartmentLibraries(departmentId);
    }

    public void setOnLibrarySelectedListener(LibrarySelectionDialog.OnLibrarySelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDepartmentPickedListener(OnDepartmentPickedListener listener) {
        this.departmentListener = listener;
    }

    public final void showSearchDialog() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Search opens only after a response has set departmentId.
        if (TextUtils.isEmpty(departmentId)) {
            return;
        }
        LibrarySearchingFragmentDialog dialog = new LibrarySearchingFragmentDialog(departmentId);
        dialog.setOnLibrarySelectedListener(new LibrarySelectionDialog.OnLibrarySelectedListener() {
            @Override
            public void onLibrarySelected(String tenantId, String id, String name) {
                // Closes this dialog first, then forwards the library chosen in the search dialog
                // to this dialog's listener.
                dismiss();
                if (listener != null) {
                    listener.onLibrarySelected(tenantId, id, name);
                }
            }
        });
        dialog.show(getParentFragmentManager(), "LibrarySelectionFragmentDialog");
    }

    /**
     * Reports the id of the department confirmed in this dialog; LibrarySelectionDialog uses it as
     * its new groupId.
     */
    public interface OnDepartmentPickedListener {
        void onDepartmentPicked(String departmentId);
    }
}
