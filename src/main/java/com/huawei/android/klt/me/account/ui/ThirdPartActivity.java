/*
 * Lists the user's linked third-party accounts and lets each row bind or unbind. Results of
 * fetchAccountList go to onAccountsLoaded, which first resets both rows to unbound and then fills
 * each row found, storing its openId and platform type. A row with a stored type opens the unbind
 * dialog, and confirming calls bindThirdPart; the bindResult answer clears that type, removes
 * WebView cookies and reloads the list. A row without a stored type opens ThirdBindActivity. The
 * page listens on the event bus from onCreate to onDestroy, so it can reload after account changes
 * and show a dialog when a bind reports the special code.
 */
package com.huawei.android.klt.me.account.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.resources.ids.MeStringRes;
import app.me.dialog.CancellationTipsDialog;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.CommonDialog;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.account.viewmodel.ThirdPartViewModel;
import com.huawei.android.klt.me.bean.ThirdPartAccountBean;
import com.huawei.android.klt.me.databinding.MeActivityThirdPartBinding;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方账号
 *
 */
public class ThirdPartActivity extends BaseMvvmActivity {
    public MeActivityThirdPartBinding binding;
    /**
     * openId : 第三方登陆的标志
     */
    public String uniportalOpenId;

    /**
     * vendorOpenId : 第三方登陆的标志
     */
    public String vendorOpenId;

    /**
     * uniportalPlatformType : 统一门户平台类型
     */
    public String uniportalPlatformType;

    /**
     * vendorPlatformType : 第三方账号平台类型
     */
    public String vendorPlatformType;

    // 待操作的平台类型，用于回调点击确认后操作中使用
    public String pendingPlatformType;
    public ThirdPartViewModel thirdPartViewModel;
    // 手机号码或邮箱变动后收到通知
    public boolean accountModified = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeActivityThirdPartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This registration is paired with the unregister in onDestroy. Events arrive on the main
        // thread, so dialogs and fields can be touched directly.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if (event == null) {
            return;
        }
        if (event.action != null) {
            // 绑定手机号码或邮箱收到通知
            if (TextUtils.equals("action_modify_account",
                event.action)) {
                // Only a flag is set here; the reload happens in onResume when the user comes back
                // to this page.
                accountModified = true;
            }
            // Posted by ThirdBindActivity for its special failure code; confirming the dialog
            // closes this page too.
            if (TextUtils.equals("third_bind", event.action)) {
                CancellationTipsDialog dialog = new CancellationTipsDialog(this, false);
                dialog.setClickListener(new CancellationTipsDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm(View view) {
                        EventTracker.getInstance().trackClick("051102051208", view);
                        finish();
                    }

                    @Override
                    public void onEmailClick(View view) {

                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void initView() {
        if (thirdPartViewModel == null) thirdPartViewModel = getViewModel(ThirdPartViewModel.class);
        // The list is fetched once during setup and again after every successful unbind.
        thirdPartViewModel.fetchAccountList();
        thirdPartViewModel.accountListResult.observe(ThirdPartActivity.this, this::onAccountsLoaded);
        // bindResult answers unbind requests from unbindAccount. pendingPlatformType, set when the
        // row was tapped, decides which stored type to clear, so that row's next tap starts a bind
        // instead.
        thirdPartViewModel.bindResult.observe(ThirdPartActivity.this, object -> {
            dismissLoading();
            if (object == null) {
                ToastUtils.makeToast(ThirdPartActivity.this,
                    getString(MeStringRes.me_bind_fail))
                    .show();
                return;
            }
            if (object.isSuccess()) {
                if (TextUtils.equals("huawei",
                    pendingPlatformType)) {
                    vendorPlatformType = "";
                }
                if (TextUtils.equals("uniportal",
                    pendingPlatformType)) {
                    uniportalPlatformType = "";
                }
                clearCookies();
                // 解绑完成后重新进行一次加载
                thirdPartViewModel.fetchAccountList();
                ToastUtils.makeToast(ThirdPartActivity.this, getString(MeStringRes.me_unbind_success)).show();
            } else {
                ToastUtils.makeToast(ThirdPartActivity.this, object.message).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当收到手机号码变更通知时，更新页面
        if (accountModified) {
            if (thirdPartViewModel != null) {
                thirdPartViewModel.fetchAccountList();
            }
        }
    }

    /**
     * onAccountsLoaded : 加载相关信息，更新UI
     *
     * @param accountBeans : infoBeans
     */
    public final void onAccountsLoaded(List<ThirdPartAccountBean.AccountBean> accountBeans) {
        // Resetting first means a platform missing from the new list shows as unbound; the stored
        // openId and platform type fields are not cleared here.
        showUnboundState();

        if (accountBeans == null || accountBeans.isEmpty()) {
            return;
        }

        for (ThirdPartAccountBean.AccountBean infoBean : accountBeans) {
            if (infoBean == null) {
                continue;
            }
            // Entries without a platform type are skipped, and the rest are matched
            // case-insensitively. The stored type keeps the server's casing; the click handlers
            // only check that it is non-empty.
            if (TextUtils.isEmpty(infoBean.platformType)) {
                continue;
            }
            // Enterprise accounts only fill their row and store nothing, so that row has no unbind
            // path here.
            if ("EnterpriseOauth2".equalsIgnoreCase(infoBean.platformType)) {
                String openID = infoBean.openId;
                String platformType = infoBean.platformType;
                showEnterpriseAccount(infoBean.thirdAccountId);
            } else if ("uniportal".equalsIgnoreCase(infoBean.platformType)) {
                uniportalOpenId = infoBean.openId;
                uniportalPlatformType = infoBean.platformType;
                showUniportalAccount(infoBean.thirdAccountId);
            } else if ("huawei".equalsIgnoreCase(infoBean.platformType)) {
                vendorOpenId = infoBean.openId;
                vendorPlatformType = infoBean.platformType;
                showVendorAccount(infoBean.thirdAccountId);
            }
        }
    }

    /**
     * 显示第三方账号绑定信息
     *
     * @param info : 第三方账号绑定信息
     */
    public final void showVendorAccount(String info) {
        // A null id is shown as empty text, and the grey color marks the row as bound, in contrast
        // to the red set by showUnboundState.
        if (info == null) {
            info = "";
        }
        binding.tvAccountHw.setText(info);
        binding.tvAccountHw.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * 显示统一门户的账号绑定信息
     *
     * @param info : 统一门户的账号绑定信息
     */
    public final void showUniportalAccount(String info) {
        if (info == null) {
            info = "";
        }
        binding.tvAccountUniportal.setText(info);
        binding.tvAccountUniportal.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * 显示企业账号绑定信息
     *
     * @param info : 企业账号绑定信息
     */
    public final void showEnterpriseAccount(String info) {
        if (info == null) {
            info = "";
        }
        binding.tvAccountEnterprise.setText(info);
        binding.tvAccountEnterprise.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * showUnboundState : 显示UI为未绑定状态
     */
    public final void showUnboundState() {
        binding.tvAccountHw.setText(getString(MeStringRes.me_unbind));
        binding.tvAccountHw.setTextColor(Color.parseColor("#F36F64"));

        binding.tvAccountUniportal.setText(getString(MeStringRes.me_unbind));
        binding.tvAccountUniportal.setTextColor(Color.parseColor("#F36F64"));
        // Click handling is applied again on every list load.
        setupBindVisibility();
    }

    /**
     * setupBindVisibility : 绑定点击事件
     */
    public final void setupBindVisibility() {
        boolean isEnterprise = PreferenceUtils.getBoolean("preferences_klt",
            "key_is_enterprise",
            false);

        // For enterprise users the arrows are hidden and no click listeners are set, so neither
        // row can bind or unbind.
        if (isEnterprise) {
            binding.ivHuaweiMore.setVisibility(View.GONE);
            binding.ivUinportalMore.setVisibility(View.GONE);
        } else {
            // 绑定统一门户
            binding.rlUniportalAccount.setOnClickListener(this::onUniportalBindClick);
            // 绑定第三方账号
            binding.rlHwAccount.setOnClickListener(this::onVendorBindClick);
        }
    }

    /**
     * 绑定统一门户账号
     *
     * @param view 布局
     */
    public final void onUniportalBindClick(View view) {
        // A non-empty stored type means the account is bound. The pending type is recorded before
        // the dialog so bindResult knows which field to clear.
        if (!TextUtils.isEmpty(uniportalPlatformType)) {
            pendingPlatformType = "uniportal";
            // 解绑
            showUnbindDialog(uniportalOpenId, "uniportal");
        } else {
            // 去绑定
            Intent intent = new Intent(this, ThirdBindActivity.class);
            // The bind page receives the start URL and the platform type it later sends to
            // thirdPartLogin.
            intent.putExtra("url", DefaultNameUtils.getUniportalUrl());
            intent.putExtra("platformType", "uniportal");
            this.startActivity(intent);
            EventTracker.getInstance().trackClick("051102051001", view);
        }
    }

    /**
     * 绑定第三方账号
     *
     * @param view 布局
     */
    public final void onVendorBindClick(View view) {
        // Same flow as the uniportal row, using the vendor URL, its own tracking ids and the
        // vendor fields.
        if (!TextUtils.isEmpty(vendorPlatformType)) {
            // 已绑定，解绑
            pendingPlatformType = "huawei";
            showUnbindDialog(vendorOpenId, "huawei");
        } else {
            // 需要绑定
            Intent intent = new Intent(this, ThirdBindActivity.class);
            intent.putExtra("url", DefaultNameUtils.getVendorAccountUrl());
            intent.putExtra("platformType", "huawei");
            this.startActivity(intent);
            EventTracker.getInstance().trackClick("051102051101", view);
        }
    }

    /**
     * unbindAccount : 解绑第三方账号
     *
     * @param openId : openId
     * @param type   type
     */
    public final void unbindAccount(String openId, String type) {
        // Without a ViewModel the request is dropped with no feedback.
        if (thirdPartViewModel == null) {
            return;
        }
        thirdPartViewModel.bindThirdPart(openId, type);
    }

    /**
     * 显示解绑账号弹出框
     */
    public final void showUnbindDialog(String openId, String type) {
        // The title and the message each use one format pattern, filled with the platform's
        // display name; any type other than the vendor one gets the uniportal name.
        String dialogTitle = String.format(getString(MeStringRes.me_unbind_dialog_title),
            TextUtils.equals("huawei", type)
                ? getString(MeStringRes.me_account_hw)
                : getString(MeStringRes.me_account_uniportal));
        String dialogContent = String.format(getString(MeStringRes.me_unbind_dialog_content),
            TextUtils.equals("huawei", type)
                ? getString(MeStringRes.me_account_hw)
                : getString(MeStringRes.me_account_uniportal));
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(dialogTitle);
        dialog.setMessage(dialogContent);
        // Cancel only tracks the click and dismisses, sending no request.
        dialog.setNegativeButton(getString(MeStringRes.me_btn_cancel),
            (dialog1, which) -> {
                if (TextUtils.equals("huawei", type)) {
                    EventTracker.getInstance().trackClick("051102051102", dialog.getNegativeButton());
                } else {
                    EventTracker.getInstance().trackClick("051102051002", dialog.getNegativeButton());
                }
                dialog1.dismiss();
            });
        dialog.setPositiveButton(getString(MeStringRes.me_btn_confirm),
            (dialog12, which) -> {
                if (TextUtils.equals("huawei", type)) {
                    EventTracker.getInstance().trackClick("051102051103", dialog.getPositiveButton());
                } else {
                    EventTracker.getInstance().trackClick("051102051003", dialog.getPositiveButton());
                }
                dialog12.dismiss();
                unbindAccount(openId, type);
            });
        dialog.show();
    }

    public final void clearCookies() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // removeAllCookies is asynchronous and logs its result in the callback, while API 21
            // and lower use the older removeAllCookie. Any exception is only logged, so the list
            // reload after an unbind still runs.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies(value -> LogTool.debug("ThirdPartActivity", "unbind account removeAllCookies " + value));
            } else {
                cookieManager.removeAllCookie();
            }
        } catch (Exception e) {
            LogTool.i("ThirdPartActivity", e.getMessage());
        }
    }
}
