/*
 * Explains why an account cannot be deleted yet, using the permit list passed in by
 * CancellationActivity. It estimates the list's height to choose between fixed bottom buttons and
 * inline buttons. The buttons either show a denial notice or post "think_again", close, and open
 * the main page.
 */
package com.huawei.android.klt.login.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.permit.PermitAdapter;
import com.app.android.host.member.dialog.TipsDialog;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.databinding.HostCancellationNopermissionActivityBinding;
import com.huawei.android.klt.me.bean.PermitBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 注销账号认证失败页面
 *
 */

public class CancellationNoPerActivity extends BaseMvvmActivity {
    public HostCancellationNopermissionActivityBinding binding;
    public PermitAdapter adapter;
    public List<PermitBean> permitList = new ArrayList<>();

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HostCancellationNopermissionActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadPermitList();
        initPermitList();
        initButtons();
    }

    public final void loadPermitList() {
        Serializable serializable = getIntent().getSerializableExtra("permitList");
        // Unchecked cast of the extra written by CancellationActivity under the same key; it must
        // run before initPermitList, which iterates this list.
        permitList = (List<PermitBean>) serializable;
    }

    /**
     * 注销申请和我知道了按钮
     */
    public final void initButtons() {
        binding.btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a tips dialog with the apply-deny text and stays on this page.
                TipsDialog tips = new TipsDialog(CancellationNoPerActivity.this, false);
                tips.setContent(getString(StringRes.host_statement_tips_title), getString(StringRes.host_cancellation_apply_deny));
                tips.setListener(new TipsDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(View view) { }
                });
                tips.show();
            }
        });

        binding.btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets CancellationActivity close itself before this page finishes and the main
                // page opens.
                EventBusHelper.post(new EventBusData("think_again"));
                CancellationNoPerActivity.this.finish();
                RouteUtils.openMainPage(CancellationNoPerActivity.this);
            }
        });
    }

    public final void initPermitList() {
        // The display height minus the status bar is converted from px to dp, so the row estimates
        // below are compared in dp.
        int deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
        double statusBarHeight = DensityUtils.getStatusBarHeight(this);
        int contentHeight = DensityUtils.px2dp(this, (float) (deviceHeight - statusBarHeight));
        int adminHeight = 0;
        for (int index = 0; index < permitList.size(); index++) {
            PermitBean permitBean = permitList.get(index);
            // A row counts 98 when delete is not permitted and the entry is admin or superAdmin,
            // and 77 in every other case.
            if (!permitBean.isPermitDelete() && (permitBean.admin || permitBean.superAdmin)){
                adminHeight += 98;
            }else {
                adminHeight += 77;
            }
        }
        // 根据列表总高度决定显示哪一块按钮区域
        int paddingHeight = 44 + 16 + 20 + 60 + 108 + 2;
        // Example: with 700 dp of content the limit is 450; five admin rows without delete
        // permission give 490, so the fixed buttons show, while five ordinary rows give 385, so
        // the inline buttons show.
        if (adminHeight > contentHeight - paddingHeight) {
            binding.layoutFixedButtons.setVisibility(View.VISIBLE);
        } else {
            binding.layoutInlineButtons.setVisibility(View.VISIBLE);
        }

        // The adapter is created once over the current permitList and attached to the
        // RecyclerView.
        if (null == adapter) {
            adapter = new PermitAdapter(permitList,this);
        }
        binding.rvPermit.setAdapter(adapter);
    }
}
