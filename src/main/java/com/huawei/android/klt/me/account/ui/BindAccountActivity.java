package com.huawei.android.klt.me.account.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.android.klt.analytics.EventTracker;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.base.util.KeyboardUtils;
import app.resources.ids.MeStringRes;
import com.common.app.base.me.account.ui.AccountClickListener;
import app.me.dialog.CancellationTipsDialog;
import app.format.MeHelper;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.me.account.viewmodel.AccountViewModel;
import com.huawei.android.klt.me.databinding.MeActivityUpdateAccountBinding;

/**
 * Screen for binding a phone (type 0) or email (any other type) to the account. The send-code
 * result enables a 60-second resend lock, and the bind result either finishes the screen or shows
 * a dialog.
 */
public class BindAccountActivity extends BaseMvvmActivity {

    /**
     * View binding instance for the bind account activity.
     */
    public MeActivityUpdateAccountBinding binding;
    /**
     * The account type, 0 for phone, 1 for email.
     */
    public int accountType;
    /**
     * The country code for phone numbers. Default is China (+86).
     */
    public String countryCode;
    /**
     * ViewModel for handling bind account operations.
     */
    public AccountViewModel viewModel;
    /**
     * Flag to indicate whether sending a verification code is allowed.
     */
    public boolean canSendCode = true;

    /**
     * Countdown timer for the verification code button.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(1000L * 60, 1000) {
        // Fires about once per second during the 60-second window and refreshes the button label
        // with the whole seconds left.
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the partial second, so 59500 ms shows as 59 and the last tick
            // can show 0.
            final int second = (int) (millisUntilFinished / 1000);
            showCountDown(second);
        }

        @Override
        public void onFinish() {
            // Clears the resend lock and re-checks the current input, so the button only turns
            // enabled again if the phone or email is still valid.
            resetSendCodeButton();
        }
    };

    /**
     * Initializes various values based on the provided intent.
     */
    public final void readIntentExtras() {
        // With no intent, accountType stays 0 (phone) and countryCode stays null, not the intent
        // defaults of 1 and "+86".
        if (getIntent() == null) {
            return;
        }
        // Retrieve the account type from the intent, default is email (1).
        accountType = getIntent().getIntExtra("type", 1);
        // Retrieve the country code, default is +86.
        countryCode = getIntent().getStringExtra("countryCode");
        // Both a missing and an empty extra fall back to "+86", so countryCode is non-null
        // whenever an intent exists.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "+86";
        }
        // Track the page view based on the account type.
        if (accountType == 0) {
            // Only types 0 and 1 record a page view. Any other value gets the email layout but
            // sends no page event.
            EventTracker.getInstance().trackPageView("0511020503", BindAccountActivity.class.getSimpleName());
        } else if (accountType == 1) {
            EventTracker.getInstance().trackPageView("0511020506", BindAccountActivity.class.getSimpleName());
        }
    }

    /**
     * Configures UI elements based on the current account type.
     */
    public final void setupViews() {
        // Only type 1 gets the email layout, and every other value falls through to the phone
        // layout. This differs from the send and bind paths, which test for type 0.
        if (accountType == 1) {
            // Set up UI for binding an email account.
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_email));
            binding.tvTitle.setText(getString(MeStringRes.me_bind_email));
            binding.tvTip.setText(getString(MeStringRes.me_bind_email_tip));

            // Hide phone number-related UI elements.
            binding.etPhone.setVisibility(View.GONE);
            binding.phoneGroup.setVisibility(View.GONE);
            binding.tvCountryCode.setVisibility(View.GONE);

            // Show the email input field.
            binding.etEmail.setVisibility(View.VISIBLE);
        } else {
            // Set up UI for binding a phone account.
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_mobile));
            binding.tvTitle.setText(getString(MeStringRes.me_bind_phone));

            binding.tvTip.setText(getString(MeStringRes.me_bind_phone_tip));
            // Shows the country code that readIntentExtras resolved, which is null if the activity
            // was started without an intent.
            binding.tvCountryCode.setText(countryCode);

            binding.etPhone.setVisibility(View.VISIBLE);
            binding.phoneGroup.setVisibility(View.VISIBLE);
            binding.tvCountryCode.setVisibility(View.VISIBLE);

            binding.etEmail.setVisibility(View.GONE);
        }
    }

    /**
     * Sets focus on the specified input field and shows the keyboard.
     *
     * @param input The EditText field to focus and show the keyboard on.
     */
    public final void focusAndShowKeyboard(EditText input) {
        // Making the field focusable in both modes before requesting focus lets a field that
        // started non-focusable take focus and the keyboard.
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        input.requestFocusFromTouch();
        // Show the keyboard for the input field.
        KeyboardUtils.showKeyboard(this, input);
    }

    @Override
    public void initView() {
        // The null check lets an already set view model be reused instead of being replaced.
        if (viewModel == null) {
            viewModel = getViewModel(AccountViewModel.class);
        }
        // bindResult reports the send-code request. Success starts the 60-second lock, and a
        // failure only shows the server message without touching the lock.
        viewModel.bindResult.observe(this, accountBaseBean -> {
            if (accountBaseBean == null) {
                ToastUtils.makeToast(this, getString(MeStringRes.me_bind_fail)).show();
                return;
            }
            if (accountBaseBean.isSuccess()) {
                // Setting this first makes input edits during the countdown keep the send button
                // disabled through updateSendCodeState.
                canSendCode = false;
                // 开启计时器
                countDownTimer.start();
                binding.tvSendCode.setEnabled(false);
                // 提示验证码发送成功
                ToastUtils.makeToast(this,
                    accountType == 0 ? getString(MeStringRes.me_code_has_send) : getString(MeStringRes.me_email_code_has_send)).show();
            } else {
                // 提示验证码发送失败
                ToastUtils.makeToast(this, accountBaseBean.getMessage()).show();
            }
        });
        // loginResult reports the bind itself. On success it posts "action_modify_account" so
        // other screens can refresh, then closes this screen.
        viewModel.loginResult.observe(this, accountBaseBean -> {
            if (accountBaseBean == null) {
                ToastUtils.makeToast(this, getString(MeStringRes.me_bind_fail)).show();
                return;
            }
            // 验证成功
            if (accountBaseBean.isSuccess()) {
                // 修改账号成功
                EventBusHelper.post(new EventBusData("action_modify_account"));
                ToastUtils.makeToast(this, getString(MeStringRes.me_bind_success)).show();
                finish();
            } else {
                // The code "030055" gets the cancellation tips dialog in place of a toast, and
                // every other failure code shows the server message.
                if ("030055".equals(accountBaseBean.code)) {
                    CancellationTipsDialog cancellationTipsDialog = new CancellationTipsDialog(this, false);
                    cancellationTipsDialog.setClickListener(new AccountClickListener(this));
                    cancellationTipsDialog.show();
                } else {
                    ToastUtils.makeToast(this, accountBaseBean.getMessage()).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be inflated before readIntentExtras and setupViews, because both of
        // them write into binding.
        super.onCreate(savedInstanceState);
        // 使用ViewBinding获取布局
        binding = MeActivityUpdateAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 读取Intent传递过来的数据
        readIntentExtras();
        // 初始化界面
        setupViews();
        // 绑定监听器
        bindListeners();
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Sets up listeners for various UI components.
     */
    public final void bindListeners() {
        // Listener for phone number input
        binding.etPhone.addTextChangedListener(new SimpleTextWatcher() {
            // The phone field and the email field share one clear icon, whose visibility follows
            // whichever field changed last.
            @Override
            public void afterTextChanged(Editable s) {
                // Show or hide the clear button based on whether there is text in the phone number input
                binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // The send and bind buttons are re-evaluated on every edit, so they reflect the
                // current text and not a snapshot.
                updateSendCodeState();
                updateBindButtonState();
            }
        });
        // Listener for password or new password input
        binding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            // This watcher re-evaluates the bind button together with the phone or email, so a
            // valid password alone does not enable it.
            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is treated as an empty password and disables binding.
                if (s == null) {
                    setBindButtonEnabled(false);
                    return;
                }
                // Set the bind button enabled state based on password and account validity
                updateBindButtonState();
            }
        });
        // Listener for email input
        binding.etEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The email field drives the same clear icon and button checks as the phone field.
                binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                updateSendCodeState();
                updateBindButtonState();
            }
        });
        binding.tvSendCode.setOnClickListener(this::onSendCodeClick);
        binding.ivClear.setOnClickListener(v -> clearInput());
        binding.btnBind.setOnClickListener(this::onBindClick);
        // Listener for focusing on the phone number input field
        binding.etPhone.setOnClickListener(view -> {
            focusAndShowKeyboard(binding.etPhone);
            // The click is tracked after focusing, so a tap on the field both raises the keyboard
            // and records the event.
            EventTracker.getInstance().trackClick("051102050301", view);
        });
        // Listener for focusing on the email input field
        binding.etEmail.setOnClickListener(view -> {
            focusAndShowKeyboard(binding.etEmail);
            EventTracker.getInstance().trackClick("051102050601", view);
        });
        // Listener for focusing on the password input field
        binding.etPassword.setOnClickListener(view -> {
            // Show the keyboard for the password input field
            focusAndShowKeyboard(binding.etPassword);
            // The phone event is sent only for type 0, and every other type records the email
            // event.
            if (accountType == 0) {
                EventTracker.getInstance().trackClick("051102050303", view);
            } else {
                EventTracker.getInstance().trackClick("051102050603", view);
            }
        });
    }

    /**
     * Updates the SendCode button's enabled state based on the current input validity.
     */
    public final void updateSendCodeState() {
        // The phone number is read through getPhoneNumber() here, while the send and bind calls
        // read getText(), so validation and request may see different strings.
        if (accountType == 0) {
            // Check if phone number is valid
            boolean isPhoneValid = MeHelper.isPhoneValid(binding.etPhone.getPhoneNumber());
            // Even a valid number cannot send again until the countdown clears canSendCode.
            boolean isSendCodeEnabled = isPhoneValid && canSendCode;
            // Enable or disable the SendCode button based on validity
            binding.tvSendCode.setEnabled(isSendCodeEnabled);
        } else {
            // Check if email is valid
            boolean isEmailValid = MeHelper.isEmailValid(binding.etEmail.getText().toString().trim());
            boolean isSendCodeEnabled = isEmailValid && canSendCode;
            // Enable or disable the SendCode button based on validity
            binding.tvSendCode.setEnabled(isSendCodeEnabled);
        }
    }

    /**
     * Updates the Bind button's enabled state based on the current input validity.
     */
    public final void updateBindButtonState() {
        // Check if password is valid
        boolean isPasswordValid = MeHelper.isPasswordValid(binding.etPassword.getText().toString().trim());
        // The button is set twice with the same value, directly and through setBindButtonEnabled,
        // and both go to btnBind.
        if (accountType == 0) {
            // Check if phone number is valid
            boolean isPhoneValid = MeHelper.isPhoneValid(binding.etPhone.getPhoneNumber());
            // Enable or disable the BtnBind button based on validity
            binding.btnBind.setEnabled(isPhoneValid && isPasswordValid);
            // Set the visual state
            setBindButtonEnabled(isPhoneValid && isPasswordValid);
        } else {
            // Check if email is valid
            boolean isEmailValid = MeHelper.isEmailValid(binding.etEmail.getText().toString().trim());
            // Enable or disable the BtnBind button based on validity
            binding.btnBind.setEnabled(isEmailValid && isPasswordValid);
            // Set the visual state
            setBindButtonEnabled(isEmailValid && isPasswordValid);
        }
    }

    /**
     * Clears the phone number or email input based on the current account type.
     */
    public final void clearInput() {
        // Clears only the field of the active type. The text watcher that follows then hides the
        // icon and rechecks the buttons.
        if (accountType == 0) {
            binding.etPhone.setText("");
        } else {
            binding.etEmail.setText("");
        }
    }

    /**
     * Handles the click event for the Send Code button.
     *
     * @param v The view that was clicked.
     */
    public final void onSendCodeClick(View v) {
        // The request is skipped until initView has provided a view model.
        if (viewModel == null) {
            return;
        }
        // Type 0 requests an SMS with the country code. Every other type calls bindAccount with
        // the email, and both responses arrive on bindResult.
        if (accountType == 0) {
            viewModel.requestSmsCode(binding.etPhone.getText().toString().trim(), countryCode);
            EventTracker.getInstance().trackClick("051102050302", v);
        } else {
            viewModel.bindAccount(binding.etEmail.getText().toString().trim());
            EventTracker.getInstance().trackClick("051102050602", v);
        }
    }

    /**
     * Handles the click event for the Bind button.
     *
     * @param v The view that was clicked.
     */
    public final void onBindClick(View v) {
        // The request is skipped when there is no view model yet.
        if (viewModel == null) {
            return;
        }
        // The phone bind sends the password field as the SMS code together with the country code.
        // The email bind sends it through loginByPassword, and both results arrive on loginResult.
        if (accountType == 0) {
            // Call the ViewModel to bind the phone number with the entered password
            viewModel.loginBySms(binding.etPhone.getText().toString().trim(),
                binding.etPassword.getText().toString().trim(),
                countryCode
            );
            EventTracker.getInstance().trackClick("051102050304", v);
        } else {
            // Call the ViewModel to bind the email with the entered password
            viewModel.loginByPassword(binding.etEmail.getText().toString().trim(), binding.etPassword.getText().toString().trim());
            EventTracker.getInstance().trackClick("051102050604", v);
        }
    }

    /**
     * Sets the Bind button's enabled state.
     *
     * @param enabled True to enable the button, false to disable it.
     */
    public final void setBindButtonEnabled(boolean enabled) {
        binding.btnBind.setEnabled(enabled);
    }

    /**
     * Updates the SendCode button text with the remaining seconds.
     */
    public final void showCountDown(final int second) {
        // second is turned into a string before formatting, so the resource receives text and not
        // an int.
        String text = getString(MeStringRes.me_code_time_s, second + "");
        // 中文与英文顺序
        if (LanguageUtils.isChineseLanguage()) {
            // In Chinese the colored seconds come before the label. Other languages put the label
            // first, for example "label 42s".
            text = "<font color=\"#FA6400\">" + text + "</font>" + getString(MeStringRes.me_code_count_down);
        } else {
            text = getString(MeStringRes.me_code_count_down) + "<font color=\"#FA6400\">" + text + "</font>";
        }
        binding.tvSendCode.setText(Html.fromHtml(text));
        // The selected state is cleared so the button does not show its selected style while
        // counting.
        binding.tvSendCode.setSelected(false);
    }

    /**
     * Resets the Send Code button to its initial state.
     */
    public final void resetSendCodeButton() {
        // The lock is released before updateSendCodeState, which reads canSendCode.
        canSendCode = true;
        // The label becomes "get code again" and does not go back to the original send label.
        binding.tvSendCode.setText(MeStringRes.me_get_code_again);
        updateSendCodeState();
    }
}
