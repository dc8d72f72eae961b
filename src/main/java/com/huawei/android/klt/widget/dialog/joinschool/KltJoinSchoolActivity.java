/*
 * Screen for applying to join a school or class. onCreate builds the view-model provider, inflates
 * the binding, wires listeners and prefills the name. The confirm button validates input and hands
 * the trimmed reason plus intent extras to JoinSchoolViewModel. initView observes the single
 * result message, shows it as a toast and closes the screen, so each submission ends the activity.
 */
package com.huawei.android.klt.widget.dialog.joinschool;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;

import app.host.module.main.common.account.UserSession;
import app.common.base.lib.track.page.ActivityUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import app.core.common.lib.widget.R;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.widget.databinding.HostActivityJoinSchoolBinding;
import com.huawei.android.klt.widget.dialog.joinschool.viewmodel.JoinSchoolViewModel;

/**
 * 申请加入学校和班级
 */
public class KltJoinSchoolActivity extends BaseMvvmActivity {

    public HostActivityJoinSchoolBinding binding;
    public JoinSchoolViewModel viewModel;
    /**
     * initView reads this field, so it must be assigned before initView can run.
     */
    public ViewModelProvider viewModelProvider2;
    /**
     * 申请加入的类型
     */
    public String operationType;
    /**
     * 申请加入的资源名称
     */
    public String resourceName;

    @Override
    public void initView() {
        viewModel = viewModelProvider2.get(JoinSchoolViewModel.class);
        // 响应结果
        viewModel.resultLiveData.observe(this, result -> {
            binding.progressView.setVisibility(View.GONE);
            ToastUtils.makeShortToast(getApplicationContext(), result).show();
            finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The provider is created before super.onCreate so it already exists if the base setup
        // calls initView.
        viewModelProvider2 = new ViewModelProvider(this, new KltViewModelFactory());
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        // The binding is inflated before initListeners and initData, since both dereference it.
        binding = HostActivityJoinSchoolBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListeners();
        initData();
    }

    /**
     * The displayed name falls back in order: real name, user name, nickname, then IAM id. If all
     * earlier values are empty, the IAM id is shown even if it is empty too.
     */
    public final void initData() {
        operationType = getIntent().getStringExtra("OperationType");
        resourceName = getIntent().getStringExtra("ResourceName");

        String userName = UserSession.getInstance().getUserName();
        String realNamme = UserSession.getInstance().getRealName();
        String nickName = UserSession.getInstance().getNickName();
        String iamId = UserSession.getInstance().getIamId();

        if (!StringUtils.isEmpty(realNamme)) {
            binding.etName.setText(realNamme);
        } else if (!StringUtils.isEmpty(userName)) {
            binding.etName.setText(userName);
        } else if (!StringUtils.isEmpty(nickName)) {
            binding.etName.setText(nickName);
        } else {
            binding.etName.setText(iamId);
        }
    }
    public final void initListeners() {
        // 名称不可编辑
        binding.etName.setEnabled(false);
        // The 100 ms delay lets the view attach before the keyboard is requested.
        binding.etReason.postDelayed(() -> {
            KeyboardUtils.showKeyboard(binding.etReason);
        }, 100);
        binding.ivDialogPop.setOnClickListener(view -> {
            finish();
        });
        // 确定按钮
        binding.shadowLayout.setOnClickListener(view -> {
            // Checks run in order: name, then reason, then network. Each failure shows a toast and
            // returns with the button still enabled.
            if (StringUtils.isEmpty(binding.etName.getText().toString().trim())) {
                ToastUtils.makeToast(this, getString(R.string.host_dialog_join_school_input_name_toast)).show();
                return;
            }
            if (StringUtils.isEmpty(binding.etReason.getText().toString().trim())) {
                ToastUtils.makeToast(getApplicationContext(),
                    getString(R.string.host_dialog_join_school_input_apply_toast)).show();
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeShortToast(getApplicationContext(),
                    getString(R.string.host_no_net_work)).show();
                return;
            }
            // The button is disabled before submitting to block repeat taps. It is never
            // re-enabled here because the result handler finishes the activity.
            binding.progressView.setVisibility(View.VISIBLE);
            binding.shadowLayout.setShadowColor(getResources().getColor(R.color.host_join_gray));
            binding.shadowLayout.setSelected(true);
            binding.shadowLayout.setEnabled(false);
            KeyboardUtils.hideKeyboard(binding.etReason);
            viewModel.submitJoinSchool(binding.etReason.getText().toString().trim(), operationType, resourceName);
        });
    }

    @Override
    public void setRequestedOrientation(int iRequestCode) {
        // On Android 8.0, a translucent or floating activity skips orientation requests, because
        // that platform version throws for them.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityUtils.isTranslucentOrFloating(this)) {
            LogTool.warn(KltJoinSchoolActivity.class.getSimpleName(), "Avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        LogTool.debug(KltJoinSchoolActivity.class.getSimpleName(), iRequestCode + "");
        super.setRequestedOrientation(iRequestCode);
    }
}
