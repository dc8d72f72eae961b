/*
 * Lets a signed-in user start account deletion. It shows the phone, email and linked third-party
 * accounts, then on confirm fetches a permit list. An empty list opens CancellationReasonActivity,
 * and a non-empty one opens CancellationNoPerActivity with the list. Both view models feed results
 * back through LiveData observers set up in initView. The activity listens on the event bus for
 * "think_again", which those follow-up screens post, and closes itself when it arrives.
 */
package com.huawei.android.klt.login.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;

import app.resource.drawable.StringRes;
import app.host.module.main.common.account.UserSession;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.click.DebouncedClickListener;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.databinding.HostCancellationActivityBinding;
import com.huawei.android.klt.me.account.viewmodel.ThirdPartViewModel;
import com.huawei.android.klt.me.bean.PermitBean;
import com.huawei.android.klt.me.bean.ThirdPartAccountBean;
import com.huawei.android.klt.me.viewmodel.MePersonalInfoViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注销账号页面
 *
 */
public class CancellationActivity extends BaseMvvmActivity {

    public HostCancellationActivityBinding binding;
    public ThirdPartViewModel thirdPartViewModel;
    public MePersonalInfoViewModel mePersonalInfoViewModel;
    /**
     * Collects every non-empty account list the observer receives; the confirm button uses its
     * size to block deletion when only third-party accounts exist.
     */
    public List<ThirdPartAccountBean.AccountBean> thirdPartAccounts = new ArrayList<>();

    @Override
    public void initView() {
        if (thirdPartViewModel == null) {
            thirdPartViewModel = getViewModel(ThirdPartViewModel.class);
        }

        if (mePersonalInfoViewModel == null) {
            mePersonalInfoViewModel = getViewModel(MePersonalInfoViewModel.class);
        }

        // LiveData hands its current value to an observer once that observer becomes active, so
        // starting the fetch before observing still delivers the result.
        thirdPartViewModel.fetchAccountList();
        thirdPartViewModel.accountListResult.observe(this, accountBeanList -> {
            if (accountBeanList != null && !accountBeanList.isEmpty()) {
                // Null and empty lists are ignored, so the third-party section stays in its layout
                // state when there are no linked accounts.
                thirdPartAccounts.addAll(accountBeanList);
                showThirdPartAccounts(accountBeanList);
            }
        });
        // Fires after fetchPermitList() from the confirm button. A response with null data opens
        // no page.
        mePersonalInfoViewModel.permitList.observe(this, permitListBean -> {
            if (permitListBean != null) {
                if (permitListBean.data != null) {
                    // The click is tracked only once a permit response with data arrives, not on
                    // every tap.
                    EventTracker.getInstance().trackClick("02240101", binding.btnConfirm);
                    if (permitListBean.getData().size() == 0) {
                        Intent intent = new Intent(this, CancellationReasonActivity.class);
                        startActivity(intent);
                    } else {
                        List<PermitBean> permitList = permitListBean.getData();
                        Intent intent = new Intent(this, CancellationNoPerActivity.class);
                        Bundle bundle = new Bundle();
                        // The list is cast to Serializable to pass it in the extras;
                        // CancellationNoPerActivity reads it back under the same "permitList" key.
                        bundle.putSerializable("permitList", (Serializable) permitList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HostCancellationActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered here and unregistered in onDestroy, so "think_again" events are received only
        // while this activity exists.
        EventBusHelper.register(this);

        initNoteText();
        initConfirmButton();

        showAccountInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData busData) {
        if (busData == null) return;
        // Posted by the follow-up screens when the user backs out, so this page closes too and the
        // user does not return to it.
        if ("think_again".equals(busData.action)) {
            this.finish();
        }
    }

    /**
     * 展示账号信息
     */
    public final void showAccountInfo() {
        String phone = UserSession.getInstance().getPhone();
        String email = UserSession.getInstance().getEmail();

        // A view is made visible only for a non-empty value, giving the label, a full-width colon,
        // then the value.
        if (phone != null && !phone.isEmpty()) {
            binding.tvPhone.setVisibility(View.VISIBLE);
            binding.tvPhone.setText(StringRes.host_phone_number);
            binding.tvPhone.append("：");
            binding.tvPhone.append(phone);
        }

        if (email != null && !email.isEmpty()) {
            binding.tvEmail.setVisibility(View.VISIBLE);
            binding.tvEmail.setText(StringRes.host_email_address);
            binding.tvEmail.append("：");
            binding.tvEmail.append(email);
        }

        // The span covers indices 0 to 2, the asterisk and the space. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps the tips text appended after it from taking the red color.
        SpannableString spannableString = new SpannableString("* ");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F36F64"));
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTips.setText(spannableString);
        binding.tvTips.append(getString(StringRes.host_cancellation_account_tips));

    }

    /***
     * 点击确定按钮
     */
    public final void initConfirmButton() {
        binding.btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Applies a second fast-click guard on top of the debounced listener.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // 仅绑定了第三方账号时不允许注销
                if (binding.tvPhone.getVisibility() == View.GONE
                        && binding.tvEmail.getVisibility() == View.GONE
                        && thirdPartAccounts != null && thirdPartAccounts.size() > 0) {
                    ToastUtils.makeToast(CancellationActivity.this, getString(StringRes.host_account_info_third_toast)).show();
                    return;
                }
                // Starts the permit request; the resulting navigation happens in the permitList
                // observer in initView.
                mePersonalInfoViewModel.fetchPermitList();
            }
        });
    }

    /**
     * 初始化注意事项
     */
    public final void initNoteText() {
        //添加滚动效果
        binding.tvNote.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.tvNote.setText(getString(StringRes.host_cancellation_account_note_tips));
    }

    public final void showThirdPartAccounts(List<ThirdPartAccountBean.AccountBean> accounts) {
        binding.layoutThirdAccount.setVisibility(View.VISIBLE);
        for (ThirdPartAccountBean.AccountBean account : accounts) {
            // Entries that are null or have no platform type are skipped. Types other than the two
            // matched below, compared case-insensitively, are shown nowhere.
            if (account == null || TextUtils.isEmpty(account.platformType)) {
                continue;
            }

            // Each line shows the prefix, platform name and account id in parentheses; a second
            // account of the same type overwrites the first in the same view.
            if ("uniportal".equalsIgnoreCase(account.platformType)) {
                binding.tvEnterpriseAccount.setText(getString(StringRes.host_account_info_third));
                binding.tvEnterpriseAccount.append(getString(StringRes.host_account_uniportal));
                binding.tvEnterpriseAccount.append("(");
                binding.tvEnterpriseAccount.append(account.thirdAccountId);
                binding.tvEnterpriseAccount.append(")");

                binding.tvEnterpriseAccount.setVisibility(View.VISIBLE);
            } else if ("huawei".equalsIgnoreCase(account.platformType)) {
                binding.tvPlatformAccount.setText(getString(StringRes.host_account_info_third));
                binding.tvPlatformAccount.append(getString(StringRes.host_account_huawei));
                binding.tvPlatformAccount.append("(");
                binding.tvPlatformAccount.append(account.thirdAccountId);
                binding.tvPlatformAccount.append(")");

                binding.tvPlatformAccount.setVisibility(View.VISIBLE);
            }
        }
    }
}
