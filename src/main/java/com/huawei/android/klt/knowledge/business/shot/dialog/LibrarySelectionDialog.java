/*
 * Bottom dialog that lists the libraries of one department so the user can pick one. onCreateView
 * obtains KnowledgeModel, builds the views, wires listeners and observers, then requests the
 * department info and the library list. Tapping a library asks the model to verify it, and a
 * successful check reports groupId with that library to the listener. The change-department button
 * opens LibrarySelectionFragmentDialog. A department picked there replaces groupId and triggers a
 * reload, while a library picked there closes this dialog and is forwarded to the same listener.
 */
package com.huawei.android.klt.knowledge.business.shot.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.host.resources.KnowledgeStringRes;
import host.resource.StyleRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.knowledge.business.home.adapter.LibraryListAdapter;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeModel;
import com.huawei.android.klt.knowledge.commondata.bean.LibraryInfoDto;
import com.huawei.android.klt.knowledge.databinding.KnowledgeLibrarySelectionDialogLayoutBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * 选择文库 DialogFragment
 */
public class LibrarySelectionDialog extends BaseBottomDialog {

    /**
     * Id of the library to mark as selected. It is handed to the list adapter and to the
     * department picker.
     */
    public String selectedId;
    /**
     * Tenant or department id used for every request. It is replaced whenever the picker reports a
     * department.
     */
    public String groupId;
    /**
     * Department id passed with each library request. When it is non-empty, initViews hides the
     * change-department button.
     */
    public String sourceId;
    public KnowledgeLibrarySelectionDialogLayoutBinding binding;
    public KnowledgeModel model;

    public LibraryListAdapter adapter;


    public OnLibrarySelectedListener listener;

    public LibrarySelectionDialog() {
        // All three null, so groupId falls back to the group id from SchoolManager and sourceId
        // and selectedId stay null.
        this(null, null, null);
    }

    public LibrarySelectionDialog(String id, String tenantId, String deptId) {
        // A null or empty tenantId falls back to SchoolManager's user group id, so requests always
        // carry a group id.
        if (TextUtils.isEmpty(tenantId)) {
            this.groupId = SchoolManager.getInstance().getUserGroupId();
        } else {
            this.groupId = tenantId;
        }
        this.sourceId = deptId;
        this.selectedId = id;
    }

    public final void loadLibraries() {
        // requestLibraries takes the department first and the tenant second, matching sourceId
        // then groupId here.
        requestLibraries(sourceId, groupId);
    }

    public final void bindListeners() {
        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.changeDepartmentButton.setOnClickListener(v -> openDepartmentSelection());
        adapter.setItemClickListener(entity -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Verification is skipped without a listener, because its result can only be reported
            // to it.
            if (listener == null || entity == null) {
                return;
            }
            // Only the id and name are copied into a fresh dto, which is all the verification
            // request is given.
            LibraryInfoDto dto = new LibraryInfoDto();
            dto.libId = entity.getLibId();
            dto.libName = entity.getLibName();
            model.loadVerifyingLib(dto);
        });
    }

    public final void initViews() {
        binding.titleText.setText(getString(KnowledgeStringRes.knowledge_select_library));

        adapter = new LibraryListAdapter();
        binding.libraryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.libraryList.setAdapter(adapter);
        // With a fixed sourceId the button disappears, so groupId can no longer change from this
        // dialog.
        if (!TextUtils.isEmpty(sourceId)) {
            binding.changeDepartmentButton.setVisibility(View.GONE);
        }
    }

    public final void observeViewModel() {
        // 监听院系信息变化
        model.departmentInfo.observe(this, departmentInfoDto -> {
            if (departmentInfoDto == null) {
                return;
            }
            binding.departmentNameText.setText(departmentInfoDto.getLibName());
        });

        model.resourceLibs.observe(this, libraries -> {
            // Guards against a response arriving before initViews has created the adapter.
            if (adapter == null) {
                return;
            }
            if (libraries != null) {
                // The count is inserted as text into the localized template; for example, 4
                // libraries fill the placeholder with "4".
                String buttonText =
                    String.format(getContext().getString(KnowledgeStringRes.knowledge_quantity_library),
                        String.valueOf(libraries.size()));
                binding.libraryCountText.setText(buttonText);
            }
            // The adapter gets the list even when it is null, together with selectedId so it can
            // mark the current library.
            adapter.setData(libraries, selectedId);
        });

        model.verifyingLibInfo.observe(this, dto -> {
            if (dto == null) {
                return;
            }
            if (dto.code == 200) {
                // groupId is reported, not an id from the response, so the caller receives the
                // department this dialog is showing.
                listener.onLibrarySelected(groupId, dto.libInfo.libId, dto.libInfo.libName);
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

    public final void requestLibraries(String deptId, String tenantId) {
        // Two separate requests: the department info fills the name header through departmentInfo,
        // and the library list fills the list and count through resourceLibs.
        model.loadDepartmentInfo(tenantId);
        model.loadResourceLibs(deptId, tenantId);
    }

    /**
     * 显示 Dialog
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "LibrarySelectionDialog");
    }

    public void setOnLibrarySelectedListener(OnLibrarySelectedListener listener) {
        this.listener = listener;
    }

    public final void openDepartmentSelection() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // selectedId goes to the picker so it can mark the same library.
        LibrarySelectionFragmentDialog dialog = new LibrarySelectionFragmentDialog(selectedId);
        Bundle bundle = new Bundle();
        // The picker reads the group from its arguments under this key in onCreateView, so the key
        // must match there.
        bundle.putString("group_id_key", groupId);
        dialog.setArguments(bundle);
        dialog.show(getParentFragmentManager(), "LibrarySelectionDialog");
        // The listeners are attached after show, and the picker only calls them on later taps or
        // responses.
        dialog.setOnDepartmentPickedListener(departmentId -> {
            // Only groupId changes; sourceId stays, and loadLibraries reloads both the department
            // name and the list.
            this.groupId = departmentId;
            loadLibraries();
        });
        dialog.setOnLibrarySelectedListener((tenantId, id, name) -> {
            // This dialog closes before the choice is forwarded, so the caller never sees both
            // dialogs stacked.
            dismiss();
            if (listener != null) {
                listener.onLibrarySelected(tenantId, id, name);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The model must exist before observeViewModel and loadLibraries, which both run below.
        model = new ViewModelProvider(this, new KltViewModelFactory()).get(KnowledgeModel.class);
        binding = KnowledgeLibrarySelectionDialogLayoutBinding.inflate(inflater);

        // 初始化View
        initViews();

        // 绑定事件监听
        bindListeners();

        // 监听ViewModel数据变化
        observeViewModel();

        // 发起请求
        loadLibraries();

        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // onStart runs once the dialog window exists, so the size can be set to fill the
                // screen in both directions.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    /**
     * The first argument depends on the sender: groupId here, departmentId from the picker, and
     * the response's own deptId from the search dialog.
     */
    public interface OnLibrarySelectedListener {

        void onLibrarySelected(String deptId, String libId, String libName);
    }
}
