/*
 * Bottom dialog that lets the signed-in user apply to join a school given by id and name. The name
 * field is filled from the user session and locked, and the reason field gets focus and the
 * keyboard. The submit button checks the name, the reason and the network before handing the
 * reason to JoinSchoolViewModel. The view model's result LiveData, observed from onCreate, hides
 * the progress view, toasts the result and dismisses the dialog. Setup relies on onCreate,
 * onCreateView and onActivityCreated running in that order, so the provider, binding and observer
 * exist when each step needs them.
 */
package com.huawei.android.klt.video.home.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.host.module.main.common.account.UserSession;
import app.ui.toast.ToastUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import host.resource.HostColorRes;
import host.resource.HostStringRes;
import app.analytics.events.LayoutRes;
import host.resource.StyleRes;

import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.widget.databinding.HostActivityJoinSchoolBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;
import com.huawei.android.klt.widget.dialog.joinschool.viewmodel.JoinSchoolViewModel;

/**
 * @desc 加入学校底部弹窗
 */
public class VideoToJoinSchoolBottomDialog extends BaseBottomDialog {
    public ViewModelProvider viewModelProvider;
    public HostActivityJoinSchoolBinding binding;
    public JoinSchoolViewModel joinSchoolViewModel;

    public String schoolName;
    public String schoolId;

    /**
     * The no-argument form leaves schoolId and schoolName null, and they are passed on unchanged
     * to submitJoinSchool.
     */
    public VideoToJoinSchoolBottomDialog() {
        this(null, null);
    }

    public VideoToJoinSchoolBottomDialog(String schoolId, String schoolName) {
        this.schoolName = schoolName;
        this.schoolId = schoolId;
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    /**
     * 填充账号名
     */
    public final void fillUserName() {
        // Picks the first non-empty value of real name, nickname and user name, and falls back to
        // the user id; e.g. an empty real name with nickname "nick" shows "nick" even if a user
        // name also exists.
        String mUserId = UserSession.getInstance().getUserId();
        String mUserNickName = UserSession.getInstance().getNickName();
        String mUserName = UserSession.getInstance().getUserName();
        String mUserRealName = UserSession.getInstance().getRealName();
        if (!StringUtils.isEmpty(mUserRealName)) {
            binding.etName.setText(mUserRealName);
        } else if (!StringUtils.isEmpty(mUserNickName)) {
            binding.etName.setText(mUserNickName);
        } else if (!StringUtils.isEmpty(mUserName)) {
            binding.etName.setText(mUserName);
        } else {
            binding.etName.setText(mUserId);
        }

    }

    /**
     * 初始化监听
     */
    public final void initListeners() {
        // 避免遮住输入框
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Read-only, because the applicant name comes from the session, not from typing.
        binding.etName.setEnabled(false);
        // Delayed by 100 ms rather than shown at once while the view is still being created.
        binding.etReason.postDelayed(() -> KeyboardUtils.showSoftInput(binding.etReason), 100);
        binding.ivDialogPop.setOnClickListener(view -> {
            //取消键盘
            KeyboardUtils.hideSoftInput(binding.etReason);
            dismiss();
        });
        binding.shadowLayout.setOnClickListener(view -> {
            // Checks run in the order name, reason, network; the first one that fails shows its
            // toast and returns without touching the button.
            if (StringUtils.isEmpty(binding.etName.getText().toString().trim())) {
                ToastUtils.makeToast(getContext().getApplicationContext(),
                        getString(HostStringRes.host_dialog_join_school_input_name_toast)).show();
                return;
            }
            if (StringUtils.isEmpty(binding.etReason.getText().toString().trim())) {
                ToastUtils.makeToast(getContext().getApplicationContext(),
                        getString(HostStringRes.host_dialog_join_school_input_apply_toast)).show();
                return;
            }

            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.makeShortToast(getContext().getApplicationContext(),
                        getString(HostStringRes.host_no_net_work)).show();
                return;
            }
            // Shows progress and greys, selects and disables the button so it cannot be tapped
            // again; nothing here re-enables it, since the result observer dismisses the dialog.
            binding.progressView.setVisibility(View.VISIBLE);
            binding.shadowLayout.setShadowColor(getResources().getColor(HostColorRes.host_join_gray));
            binding.shadowLayout.setSelected(true);
            binding.shadowLayout.setEnabled(false);
            //取消键盘
            KeyboardUtils.hideSoftInput(binding.etReason);
            joinSchoolViewModel.submitJoinSchool(binding.etReason.getText().toString().trim(), schoolId, schoolName);
        });
    }

    public final void observeViewModel() {
        // Needs viewModelProvider, so it must run after onCreate assigns it; observing with this
        // dialog as lifecycle owner ties the observer to the dialog's lifecycle.
        joinSchoolViewModel = viewModelProvider.get(JoinSchoolViewModel.class);
        joinSchoolViewModel.resultLiveData.observe(this, result -> {
            binding.progressView.setVisibility(View.GONE);
            ToastUtils.makeShortToast(getContext().getApplicationContext(), result).show();
            dismiss();
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so binding is already set.
        fillUserName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate and before observeViewModel, which reads it.
        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        super.onCreate(savedInstanceState);
        observeViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.host_activity_join_school, container);
        binding = HostActivityJoinSchoolBinding.bind(root);
        // The listeners use binding, so they are attached only after it is bound.
        initListeners();
        return root;
    }

}
