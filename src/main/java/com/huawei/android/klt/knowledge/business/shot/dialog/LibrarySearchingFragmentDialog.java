/*
 * Full-screen search over the libraries inside one scope id. The user types a query, submits it
 * with the keyboard's search action, picks a result and confirms. onCreate sets the frameless
 * style and obtains KnowledgeModel. onCreateView then inflates the layout, pushes the top bar
 * below the status bar and calls initViews, bindListeners and observeViewModel in that order,
 * because bindListeners uses the adapter that initViews creates. Results arrive through
 * searchingLibInfo and fill the adapter. Confirming asks the model to verify the chosen library;
 * the answer in verifyingLibInfo is either reported to the listener, which closes the dialog, or
 * shown as a toast.
 */
package com.huawei.android.klt.knowledge.business.shot.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import host.resource.DrawableRes2;
import app.host.resources.KnowledgeStringRes;
import com.vendor.mobile.app.widget.WidgetStyleRes;
import com.vendor.mobile.app.knowledge.feature.library.listener.AdapterStateListener;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.knowledge.business.home.adapter.SearchingLibraryAdapter;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeModel;
import com.huawei.android.klt.knowledge.commondata.bean.LibraryInfoDto;
import com.huawei.android.klt.knowledge.databinding.KnowledgeLibrarySearchingFragmentLayoutBinding;
import com.huawei.android.klt.widget.dialog.KltBaseFullScreenDialogFragment;

/**
 * 知识库检索筛选界面
 */
public class LibrarySearchingFragmentDialog extends KltBaseFullScreenDialogFragment {

    public KnowledgeLibrarySearchingFragmentLayoutBinding binding;

    /**
     * Holds the id given to the constructor, not the typed text. performSearch passes it as the
     * first argument of searchLibs, and LibrarySelectionFragmentDialog supplies its current
     * departmentId here.
     */
    public String keyword;

    public KnowledgeModel knowledgeModel;

    public SearchingLibraryAdapter adapter;

    /**
     * Receives the verified library. While it is null, the confirm button sends no verification
     * request.
     */
    public LibrarySelectionDialog.OnLibrarySelectedListener listener;

    public LibrarySearchingFragmentDialog() {
        this("");
    }

    public LibrarySearchingFragmentDialog(String id) {
        this.keyword = id;
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = KnowledgeLibrarySearchingFragmentLayoutBinding.inflate(inflater, container, false);

        // 设置 TopBar 跟随 statusBar 变化
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        // The cast requires the top bar to sit in a LinearLayout. Its top margin becomes the
        // status bar height so the bar starts below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.topBar.getLayoutParams();
        params.topMargin = statusBarHeight;
        binding.topBar.setLayoutParams(params);

        // 初始化View
        initViews();
        // 绑定事件监听
        bindListeners();
        // 监听ViewModel数据变化
        observeViewModel();

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, WidgetStyleRes.HostShareDialogTheme);
        knowledgeModel = new ViewModelProvider(this, new KltViewModelFactory()).get(KnowledgeModel.class);
    }

    /**
     * Called when the input becomes empty, so results from an earlier query disappear together
     * with the query.
     */
    public final void clearAdapter() {
        adapter.clear();
    }

    /**
     * 绑定事件监听
     */
    public final void bindListeners() {
        // 取消按钮
        binding.cancelButton.setOnClickListener(view -> {
            KeyboardUtils.hideKeyboard(binding.searchInput);
            dismiss();
        });

        // 选中操作的监听
        adapter.setSelectionListener(new AdapterStateListener() {
            @Override
            public void onItemClick(String selectedId) {
                // 此处暂不需要使用
            }

            @Override
            public void onSelectionChanged(boolean selected) {
                // The confirm button follows the adapter's selection state. performSearch also
                // disables it until a result from the new search is selected.
                binding.confirmButton.setEnabled(selected);
            }
        });

        // 确认按钮
        binding.confirmButton.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            LibraryInfoDto infoDto = adapter.getSelectedItem();
            if (listener == null || infoDto == null) {
                return;
            }
            // The answer arrives later through verifyingLibInfo and is handled in
            // observeViewModel.
            knowledgeModel.loadVerifyingLib(infoDto);
        });
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        // An alpha byte of 00 makes the state view's container fully transparent.
        binding.stateView.setContainerColor("#00000000");

        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only non-empty text starts a search. Returning false leaves the editor's default
                // action handling in place.
                String searchingkeyword = v.getText().toString();
                if (searchingkeyword.length() > 0) {
                    performSearch(searchingkeyword);
                }
            }
            return false;
        });

        binding.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field hides the clear button and drops the results shown for the
                // previous text.
                if (s.length() <= 0) {
                    binding.clearButton.setVisibility(View.INVISIBLE);
                    clearAdapter();
                } else {
                    if (binding.clearButton.getVisibility() == View.INVISIBLE) {
                        binding.clearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Setting empty text fires the watcher above, which hides this button and clears the list.
        binding.clearButton.setOnClickListener(v -> binding.searchInput.setText(""));
        // Created here, before bindListeners attaches its selection listener to it.
        adapter = new SearchingLibraryAdapter();
        binding.libraryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.libraryList.setAdapter(adapter);

        KeyboardUtils.showKeyboard(binding.searchInput);
    }

    /**
     * 监听ViewModel数据变化
     */
    public final void observeViewModel() {
        knowledgeModel.searchingLibInfo.observe(this, response -> {
            // A null response, a null list or an empty list all show the no-results state and hide
            // the confirm area. The adapter is still handed the response in every case, including
            // null.
            if (response == null || response.list == null || response.list.size() <= 0) {
                binding.stateView.showEmpty(DrawableRes2.common_state_search_not_result, getString(KnowledgeStringRes.knowledge_search_no_results));
                binding.bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.stateView.showContent();
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
            adapter.setSearchResult(response);
        });

        knowledgeModel.verifyingLibInfo.observe(this, dto -> {
            if (dto == null) {
                return;
            }
            // 200 reports the department id, library id and name from the verified info and closes
            // the dialog. 900004 and 900005 each show a fixed localized message, and any other
            // code shows the message carried in the response.
            if (dto.code == 200) {
                // Verification is requested only while listener is set, so it is non-null when a
                // response arrives.
                listener.onLibrarySelected(dto.libInfo.deptId, dto.libInfo.libId, dto.libInfo.libName);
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
     * 执行搜索
     */
    public final void performSearch(String keyword) {
        KeyboardUtils.hideKeyboard(binding.searchInput);
        binding.confirmButton.setEnabled(false);
        binding.stateView.showLoading();
        // The parameter shadows the field: this.keyword is the scope id and keyword is the typed
        // query. For example, departmentId "d1" and the text "math" call searchLibs("d1", "math").
        knowledgeModel.searchLibs(this.keyword, keyword);
    }

    /**
     * 设置监听器
     */
    public void setOnLibrarySelectedListener(LibrarySelectionDialog.OnLibrarySelectedListener listener) {
        this.listener = listener;
    }
}
