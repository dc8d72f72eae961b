package com.huawei.android.klt.me.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.base.util.KeyboardUtils;
import app.host.resources.ColorRes;
import app.resources.ids.MeStringRes;
import app.format.MeHelper;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.me.account.viewmodel.AccountViewModel;
import com.huawei.android.klt.me.account.viewmodel.ModifyPhoneViewModel;
import com.huawei.android.klt.me.bean.AccountBaseBean;
import com.huawei.android.klt.me.bean.ModifyPhoneData;
import com.huawei.android.klt.me.databinding.MeActivityModifyAccountBinding;

/**
 * Screen for re-verifying the current phone (type 2) or email (any other type) before a change.
 * Success opens ModifyAccountCheckActivity with the same type and closes this screen.
 */
public class ModifyAccountActivity extends BaseMvvmActivity {

    /**
     * ViewBinding instance for the modify account activity.
     */
    public MeActivityModifyAccountBinding binding;
    /**
     * The account type, 2 for phone, 3 for email.
     */
    public int accountType;
    /**
     * The country code for phone numbers. Default is China (+86).
     */
    public String countryCode;
    /**
     * The account string for the current operation.
     */
    public String account;
    /**
     * ViewModel for modifying phone numbers.
     */
    public ModifyPhoneViewModel phoneViewModel;
    /**
     * General ViewModel for account-related operations.
     */
    public AccountViewModel accountViewModel;
    /**
     * Flag indicating whether sending the verification code is allowed.
     */
    public boolean canSendCode = true;
    /**
     * Countdown timer for the verification code button.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(1000L * 60, 1000) {
        // Ticks once per second through the 60-second resend lock.
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, for example 12999 ms shows as 12.
            final int second = (int) (millisUntilFinished / 1000);
            showCountDown(second);
        }

        @Override
        public void onFinish() {
            // Unlike the bind screen, this re-enables the button without checking any input,
            // because there is no field to validate.
            resetSendCodeButton();
        }
    };

    /**
     * Handles the result of verifying an old phone number or email.
     *
     * @param accountModifyBean The result of the verification operation.
     */
    public final void onVerifyResult(AccountBaseBean accountModifyBean) {
        // A null result is treated as a failed check.
        if (accountModifyBean == null) {
            // 提示校验失败
            ToastUtils.makeToast(this, getString(MeStringRes.me_check_fail)).show();
            return;
        }
        if (accountModifyBean.isSuccess()) {
            // 提示校验成功
            ToastUtils.makeToast(this, getString(MeStringRes.me_check_success)).show();
            // 跳转到校验页面
            openCheckActivity();
        } else {
            // 提示校验失败
            ToastUtils.makeToast(this, accountModifyBean.getMessage()).show();
        }
    }

    /**
     * Opens the account check activity based on the selected account type.
     */
    public final void openCheckActivity() {
        // This screen is finished right after the next one starts, so back navigation skips the
        // verification step.
        Intent intent = new Intent(this, ModifyAccountCheckActivity.class);
        // The country code is forwarded only for phone changes.
        if (accountType == 2) {
            intent.putExtra("countryCode", countryCode);
        }
        intent.putExtra("type", accountType);
        startActivity(intent);
        finish();
    }

    /**
     * Configures UI elements based on the current account type.
     */
    public final void setupViews() {
        // Only type 3 is treated as email, and any other value shows the masked phone layout.
        if (accountType == 3) {
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_modify_new_email));
            binding.tvTitle.setText(getString(MeStringRes.me_check_old_email));
            binding.tvTip.setText(getString(MeStringRes.me_check_email_tip));
            binding.tvAccount.setText(account);
        } else {
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_update_phone));
            binding.tvTitle.setText(getString(MeStringRes.me_check_old_phone));
            binding.tvTip.setText(getString(MeStringRes.me_check_phone_tip));
            // The masked number is empty for numbers with 10 or fewer characters, which leaves
            // only the country code and a space visible.
            String phone = maskPhoneNumber(account);
            // 创建一个 SpannableString
            SpannableString spannableString = new SpannableString(phone);
            // 创建 ForegroundColorSpan 来设置颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(ColorRes.host_primary_font_color));
            // 应用颜色到指定范围的文本
            spannableString.setSpan(colorSpan, 0, phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置到 TextView
            binding.tvAccount.setText(countryCode);
            // The text builds up as "<code> <masked number>", where only the number carries the
            // primary font color.
            binding.tvAccount.append(" ");
            binding.tvAccount.append(spannableString);
        }
        // 设置发送验证码按钮的可用性
        binding.tvSendCode.setEnabled(true);
        // Listeners are attached here, so they are bound only after the account text has been
        // filled in.
        bindListeners();
    }

    /**
     * Masks the characters at positions 3 to 6 of the phone number.
     *
     * @param phone The phone number to mask.
     * @return The masked phone number, or an empty string if it has no more than 10 characters.
     */
    public final String maskPhoneNumber(String phone) {
        // Null, empty or 10-or-fewer character input returns an empty string, which also protects
        // substring(7) below.
        if (TextUtils.isEmpty(phone) || phone.length() <= 10) {
            return "";
        }
        // This is the first three characters of the number, not the country code of the field with
        // the same name.
        String countryCode = phone.substring(0, 3);
        // 用 * 屏蔽中间部分
        String lastFourDigits = phone.substring(7, phone.length());
        // An 11-digit "13812345678" becomes "138****5678". Characters 3 to 6 are replaced by four
        // asterisks and the length is kept.
        return countryCode + "****" + lastFourDigits;
    }

    /**
     * Focuses on the specified input field and shows the keyboard.
     *
     * @param input The EditText field to focus and show the keyboard on.
     */
    public final void focusAndShowKeyboard(EditText input) {
        // Making the field focusable in both modes first lets focus and the keyboard land on a
        // field that started non-focusable.
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        input.requestFocusFromTouch();
        // 显示键盘
        KeyboardUtils.showKeyboard(this, input);
    }

    /**
     * Send and next both branch on type 2 and need the matching view model, and every other type
     * uses the account view model.
     */
    public final void bindListeners() {
        // Listener for password or new password input
        binding.etPassword.setOnClickListener(view -> {
            // Show the keyboard for the password input field
            focusAndShowKeyboard(binding.etPassword);
            if (accountType == 3) {
                EventTracker.getInstance().trackClick("051102050802", view);
            }
        });
        // Listener for the SendCode button
        binding.tvSendCode.setOnClickListener(view -> {
            // The phone path sends no tracking event, and only the email path records
            // 051102050801.
            if (accountType == 2 && phoneViewModel != null) {
                phoneViewModel.fetchPhoneInfo();
            } else if (accountViewModel != null) {
                accountViewModel.fetchUserInfo();
                EventTracker.getInstance().trackClick("051102050801", view);
            }
        });
        // Listener for password input field
        binding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            // The next button depends only on password validity, since the account itself is fixed
            // on this screen.
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    setNextButtonEnabled(false);
                    return;
                }
                // Set the next button enabled state based on password validity
                setNextButtonEnabled(MeHelper.isPasswordValid(binding.etPassword.getText().toString().trim()));
            }
        });
        // Listener for the Next button
        binding.btnNext.setOnClickListener(view -> {
            // The password field carries the verification code for both the phone check and the
            // email unbind.
            if (accountType == 2 && phoneViewModel != null) {
                // Call the ViewModel to verify the input, sending the entered password
                EventTracker.getInstance().trackClick("051102050101", view);
                phoneViewModel.verifyOldPhone(binding.etPassword.getText().toString().trim());
            } else if (accountViewModel != null) {
                // Call the ViewModel to unbind the email, sending the entered password
                EventTracker.getInstance().trackClick("051102050803", view);
                accountViewModel.unbindThirdParty(binding.etPassword.getText().toString().trim());
            }
        });
    }

    /**
     * Enables or disables the Next button.
     *
     * @param enabled True to enable the button, false to disable it.
     */
    public final void setNextButtonEnabled(boolean enabled) {
        binding.btnNext.setEnabled(enabled);
    }

    @Override
    public void initView() {
        // Both view models are created because the screen does not know in advance which type path
        // will run.
        if (phoneViewModel == null) {
            phoneViewModel = getViewModel(ModifyPhoneViewModel.class);
        }
        if (accountViewModel == null) {
            accountViewModel = getViewModel(AccountViewModel.class);
        }
        // A null phone info result is ignored with no prompt, and the send button stays enabled.
        phoneViewModel.phoneInfoResult.observe(this, modifyPhoneData -> {
            if (modifyPhoneData == null) {
                return;
            }
            onPhoneCodeSent(modifyPhoneData);
        });
        // The phone path reports through MeHelper prompts, while the email path uses toasts. A
        // failure here always shows the generic check-failed text and never the server message.
        phoneViewModel.verifyOldPhoneResult.observe(this, accountModifyBean -> {
            if (accountModifyBean == null) {
                // 提示校验失败
                MeHelper.showNormalPrompt(this, getString(MeStringRes.me_check_fail));
                return;
            }
            // 校验成功
            if (accountModifyBean.isSuccess()) {
                // 提示校验成功
                MeHelper.showNormalPrompt(this, getString(MeStringRes.me_check_success));
                // 跳转到校验页面
                openCheckActivity();
            } else {
                // 提示校验失败
                MeHelper.showNormalPrompt(this, getString(MeStringRes.me_check_fail));
            }
        });
        // The fetchUserInfo result is handled as a send-code result, and the unbind result is
        // handled as the verification result.
        accountViewModel.userInfoResult.observe(this, this::onCodeSentResult);
        accountViewModel.unbindResult.observe(this, this::onVerifyResult);
    }

    /**
     * Handles the result of sending a verification code.
     *
     * @param accountModifyBean The result of the send code operation.
     */
    public final void onCodeSentResult(AccountBaseBean accountModifyBean) {
        // The null case reuses the bind-failed text even though this screen only verifies.
        if (accountModifyBean == null) {
            ToastUtils.makeToast(this, getString(MeStringRes.me_bind_fail)).show();
            return;
        }
        // canSendCode is set before the timer starts, so the button stays locked until onFinish
        // runs.
        if (accountModifyBean.isSuccess()) {
            // 开启计时器
            canSendCode = false;
            countDownTimer.start();
            binding.tvSendCode.setEnabled(false);
            // 提示验证码发送成功
            ToastUtils.makeToast(this,
                accountType == 2 ? getString(MeStringRes.me_code_has_send) : getString(MeStringRes.me_email_code_has_send)).show();
        } else {
            // 提示验证码发送失败
            ToastUtils.makeToast(this, accountModifyBean.getMessage()).show();
        }
    }

    /**
     * The binding must exist before readIntentExtras and setupViews, which read account data and
     * write views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用ViewBinding获取布局
        binding = MeActivityModifyAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 读取传递过来的数据
        readIntentExtras();

        // 初始化视图
        setupViews();
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Updates the send code button's state based on whether a code can be sent.
     */
    public final void updateSendCodeButton() {
        // The button follows only the resend lock, with no input check.
        binding.tvSendCode.setEnabled(canSendCode);
    }

    /**
     * Displays the countdown timer for the send code button.
     *
     * @param second The number of seconds left in the countdown.
     */
    public final void showCountDown(int second) {
        // The remaining seconds are formatted as text inside the countdown string.
        String text = getString(MeStringRes.me_code_time_s, second + "");
        // 中文与英文顺序
        if (LanguageUtils.isChineseLanguage()) {
            // Chinese puts the colored count before the label, and other languages put it after.
            text = "<font color=\"#FA6400\">" + text + "</font>" + getString(MeStringRes.me_code_count_down);
        } else {
            text = getString(MeStringRes.me_code_count_down) + "<font color=\"#FA6400\">" + text + "</font>";
        }
        // Html.fromHtml applies the font tag color to the seconds.
        binding.tvSendCode.setText(Html.fromHtml(text));
        binding.tvSendCode.setSelected(false);
    }

    /**
     * Resets the send code button to its initial state, allowing the user to send a new code.
     */
    public final void resetSendCodeButton() {
        // The lock is cleared first so that updateSendCodeButton enables the button.
        canSendCode = true;
        binding.tvSendCode.setText(MeStringRes.me_get_code_again);
        updateSendCodeButton();
    }

    /**
     * Processes the result after sending a verification code to the phone number.
     *
     * @param phoneData The result of the phone code sending operation.
     */
    public final void onPhoneCodeSent(ModifyPhoneData phoneData) {
        // phoneData is non-null here because the observer drops null results before calling this.
        if (phoneData.isSuccess()) {
            // 提示验证码发送成功
            canSendCode = false;
            // 开启计时器
            countDownTimer.start();
            binding.tvSendCode.setEnabled(false);
            MeHelper.showNormalPrompt(this, getString(MeStringRes.me_code_has_send));
        } else {
            // 提示验证码发送失败
            MeHelper.showNormalPrompt(this, phoneData.message);
        }
    }

    /**
     * Reads values from the provided intent.
     */
    public final void readIntentExtras() {
        // With no intent, accountType stays 0 and account stays null. Both send and next then take
        // the account view model path.
        if (getIntent() == null) {
            return;
        }
        // Retrieve the account type from the intent, default is phone (2).
        accountType = getIntent().getIntExtra("type", 2);
        // Retrieve the country code and account information from the intent.
        countryCode = getIntent().getStringExtra("countryCode");
        // account may be null, and then the phone layout shows only the country code.
        account = getIntent().getStringExtra("account");
        // Set a default country code if none is provided.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "+86";
        }
        // Track the page view based on the account type.
        if (accountType == 2) {
            // Only types 2 and 3 record a page view.
            EventTracker.getInstance().trackPageView("0511020501", ModifyAccountActivity.class.getSimpleName());
        } else if (accountType == 3) {
            EventTracker.getInstance().trackPageView("0511020508", ModifyAccountActivity.class.getSimpleName());
        }
    }
}
