/*
 * Confirmation page for an already-bound phone (type 2) or email (any other type, normally 3),
 * offering to modify or unbind it. onCreate reads the intent extras, then refreshViews fills the
 * title, icon and texts and attaches the click listeners. Modify opens ModifyAccountActivity and
 * finishes this page. Unbind first checks that the other contact method is present, then opens
 * UnBindAccountActivity and leaves this page on the stack.
 */
package com.huawei.android.klt.me.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.shared.lib.base.framework.image.ImageLoadManager;
import app.shared.lib.base.framework.image.ImageLoadRequest;
import app.shared.lib.base.me.MeDrawableRes;
import app.resources.ids.MeStringRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.databinding.MeActivityAccountTransBinding;

public class AccountTransActivity extends BaseMvvmActivity {
    public MeActivityAccountTransBinding binding;

    /**
     * Type 2 means phone; every other value takes the email branches. The value comes from the
     * "type" extra, which defaults to 2.
     */
    public int accountType;
    public String phone;
    public String email;
    /**
     * Set only for type 2, as countryCode and phone joined by one space; for the email branch it
     * stays null.
     */
    public String accountText;
    public String countryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeActivityAccountTransBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        refreshViews();
    }

    @Override
    public void initView() {
    }

    public final void refreshViews() {
        if (accountType == 2) {
            //解绑或者修改手机号
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_mobile));
            loadIcon(MeDrawableRes.me_icon_phone);
            binding.tvTitle.setText(getString(MeStringRes.me_trans_phone));
            // The phone branch shows the combined code-and-number text, while the email branch
            // shows the raw email.
            binding.tvContent.setText(accountText);
            binding.btnModify.setText(getString(MeStringRes.me_trans_phone_modify));
            binding.btnUnbind.setText(getString(MeStringRes.me_trans_phone_unbind));
        } else {
            //解绑或者修改邮箱
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_email));
            loadIcon(MeDrawableRes.me_icon_email);
            binding.tvTitle.setText(getString(MeStringRes.me_trans_email));
            binding.tvContent.setText(email);
            binding.btnModify.setText(getString(MeStringRes.me_trans_email_modify));
            binding.btnUnbind.setText(getString(MeStringRes.me_trans_email_unbind));
        }
        bindClickListeners();
    }

    public final void loadIcon(int resID) {
        // Loads the local drawable into ivIcon, tied to this activity, and shows the common
        // placeholder until it is ready.
        ImageLoadRequest request = ImageLoadManager.getInstance().load(resID);
        request.with(this);
        request.placeholder(MeDrawableRes.common_placeholder);
        request.into(binding.ivIcon);
    }

    public final void bindClickListeners() {
        binding.btnModify.setOnClickListener(this::onModifyClick);
        binding.btnUnbind.setOnClickListener(view -> {
            if (!checkAccountValid()) {
                return;
            }
            onUnbindClick();
        });
    }

    //输入检验
    public final boolean checkAccountValid() {
        boolean isValid = true;
        // Unbinding the phone requires a bound email, and unbinding the email requires a bound
        // phone. If the other contact is missing, a toast is shown and false is returned, so the
        // unbind page is never opened.
        if (accountType == 2 && TextUtils.isEmpty(email)) {
            ToastUtils.makeToast(this, getString(MeStringRes.me_unbind_phone_error_tip)).show();
            return false;
        }
        if (accountType == 3 && TextUtils.isEmpty(phone)) {
            ToastUtils.makeToast(this, getString(MeStringRes.me_unbind_email_error_tip)).show();
            return false;
        }
        return isValid;
    }

    public final void onModifyClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ModifyAccountActivity.class);
        // The phone branch sends type 2 with the phone and country code. The email branch sends
        // type 3 with the email only and no country code.
        if (accountType == 2) {
            EventTracker.getInstance().trackClick("051102050401", v);
            intent.putExtra("type", 2);
            intent.putExtra("account", phone);
            intent.putExtra("countryCode", countryCode);
        } else {
            EventTracker.getInstance().trackClick("051102050701", v);
            intent.putExtra("type", 3);
            intent.putExtra("account", email);
        }
        startActivity(intent);
        // Removes this page, so returning from the modify page skips it.
        finish();
    }

    public final void onUnbindClick() {
        Intent intent = new Intent();
        intent.setClass(this, UnBindAccountActivity.class);
        // For a phone unbind (type 4) the extra "account" carries the email, not the phone. For an
        // email unbind (type 5) it carries the phone and country code. This page stays open
        // underneath.
        if (accountType == 2) {
            intent.putExtra("type", 4);
            intent.putExtra("account", email);
        } else {
            intent.putExtra("type", 5);
            intent.putExtra("account", phone);
            intent.putExtra("countryCode", countryCode);
        }
        startActivity(intent);
    }

    public final void readIntentExtras() {
        // Without an intent, every field keeps its default, so accountType is 0 and refreshViews
        // takes the email branch with a null email.
        if (getIntent() == null) {
            return;
        }
        phone = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        countryCode = getIntent().getStringExtra("countryCode");
        accountType = getIntent().getIntExtra("type", 2);
        if (accountType == 2) {
            // For example, countryCode "+1" and phone "5550100" give "+1 5550100". Only types 2
            // and 3 record a page view.
            accountText = countryCode + " " + phone;
            //手机
            EventTracker.getInstance().trackPage("0511020504", AccountTransActivity.class.getSimpleName());
        } else if (accountType == 3) {
            //邮箱
            EventTracker.getInstance().trackPage("0511020507", AccountTransActivity.class.getSimpleName());
        }
    }
}
