/*
 * Shows the verification step for unbinding a phone number or email. onCreate reads the type,
 * account and country code from the intent, then sets the texts for that type. Typing a code
 * enables and tints the confirm button through setConfirmEnabled.
 */
package com.huawei.android.klt.me.account.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import app.host.resources.ColorRes;
import app.resources.ids.MeStringRes;
import app.format.MeHelper;
import app.host.module.main.widget.text.SimpleTextWatcher;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.databinding.MeActivityAccountUnbindBinding;

/**
 * 解绑账号验证页
 *
 */
public class UnBindAccountActivity extends BaseMvvmActivity {
    /**
     * 是需要变更手机号还是邮箱
     */
    public int accountType;
    public MeActivityAccountUnbindBinding binding;
    /**
     * 账号
     */
    public String account;
    /**
     * 国家码
     */
    public String countryCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeActivityAccountUnbindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        setupViews();
    }

    @Override
    public void initView() {

    }

    /**
     * readIntentExtras : 初始化参数
     */
    public final void readIntentExtras() {
        // Without an intent the fields keep their defaults: type 0, a null account and a null
        // country code.
        if (getIntent() == null) {
            return;
        }
        // A missing type falls back to 2; only 5 selects the phone layout in setupViews.
        accountType = getIntent().getIntExtra("type", 2);
        account = getIntent().getStringExtra("account");
        countryCode = getIntent().getStringExtra("countryCode");
        if (TextUtils.isEmpty(countryCode)) {
            // 默认强制为中国的国家码
            countryCode = "+86";
        }
    }

    /**
     * setupViews : 控件初始化
     */
    public final void setupViews() {
        if (accountType == 5) {
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_trans_email_unbind));
            binding.verifyTypeText.setText(getString(MeStringRes.me_unbind_verify_phone));
            binding.tipText.setText(getString(MeStringRes.me_check_phone_tip));

            // On type 5 the country code is set first and the account is appended as a span in the
            // primary font color, so only the account text takes that color.
            SpannableString accountSpannable = new SpannableString(account);
            accountSpannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(ColorRes.host_primary_font_color)),
                0,
                account.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.accountText.setText(countryCode);
            binding.accountText.append(accountSpannable);
        } else {
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_trans_phone_unbind));
            binding.verifyTypeText.setText(getString(MeStringRes.me_unbind_verify_email));
            binding.tipText.setText(getString(MeStringRes.me_unbind_verify_email_tip));
            // Any other type shows the account as plain text with the email verification wording.
            binding.accountText.setText(account);
        }
        // Cancel is always enabled, unlike confirm, which waits for a valid code.
        binding.cancelButton.setEnabled(true);
        setupListeners();
    }
    /**
     * setupListeners : 设置监听器
     */
    public final void setupListeners() {
        // Confirm depends only on code validity, and a null Editable disables it.
        binding.codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 监听邮箱或者手机验证码输入框
                if (s == null) {
                    setConfirmEnabled(false);
                    return;
                }
                boolean passwordValid = MeHelper.isPasswordValid(binding.codeInput.getText().toString().trim());
                setConfirmEnabled(passwordValid);
            }
        });

        // 取消
        binding.cancelButton.setOnClickListener(view -> {
        });

        // 确认
        binding.confirmButton.setOnClickListener(view -> {
        });
    }

    /**
     * setConfirmEnabled : 改变确定状态
     *
     * @param sendEnabled : 改变确定状态
     */
    public final void setConfirmEnabled(boolean sendEnabled) {
        binding.confirmButton.setEnabled(sendEnabled);
        // Both colors share the same RGB and differ only in alpha, FF when enabled and 66 when
        // disabled, so the disabled button looks faded.
        if (sendEnabled) {
            binding.confirmButton.setFillColor(Color.parseColor("#FF0D94FF"), false);
        } else {
            binding.confirmButton.setFillColor(Color.parseColor("#660D94FF"), false);
        }
    }


}
