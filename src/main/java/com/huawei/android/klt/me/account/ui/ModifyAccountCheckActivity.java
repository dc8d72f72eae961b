/*
 * Verifies a new phone number or email for the signed-in account: the user enters the new address,
 * requests a code, types the code and submits. onCreate builds the binding, reads the intent
 * extras and sets up views and listeners, while initView wires ViewModel results to the handlers.
 * A send goes through onSendCodeClick to ModifyPhoneViewModel.changePhone for type 2 or
 * AccountViewModel.unbindAccount for type 3. A successful send in onPhoneCodeResult or
 * onSendCodeResult clears codeSendable and starts the 60-second timer, whose finish sets the flag
 * back. A submit goes through onSubmitClick to unbindPhone or queryAccount, and success posts
 * action_modify_account and closes the page.
 */
package com.huawei.android.klt.me.account.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.resources.ids.MeStringRes;
import app.me.dialog.CancellationTipsDialog;
import app.format.MeHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.me.account.viewmodel.AccountViewModel;
import com.huawei.android.klt.me.account.viewmodel.ModifyPhoneViewModel;
import com.huawei.android.klt.me.bean.AccountBaseBean;
import com.huawei.android.klt.me.bean.ModifyPhoneData;
import com.huawei.android.klt.me.databinding.MeActivityModifyAccountCheckBinding;

/**
 * 变更手机号 验证页
 *
 */
public class ModifyAccountCheckActivity extends BaseMvvmActivity {
    /**
     * 账号类型
     */
    public int accountType;
    /**
     * 国家码
     */
    public String countryCode;

    /**
     * 根布局
     */
    public MeActivityModifyAccountCheckBinding binding;
    /**
     * 修改手机号ViewModel
     */
    public ModifyPhoneViewModel phoneViewModel;
    /**
     * boolean 验证码是否可发送
     */
    public boolean codeSendable = true;

    /**
     * 重发验证码倒计时
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Ticks once a second over a 60 000 ms run and shows the whole seconds left, so 45 500 ms
        // remaining becomes 45 through integer division.
        @Override
        public void onTick(long millisUntilFinished) {
            int diff = (int) (millisUntilFinished / 1000);
            showCountDownText(diff);
        }

        @Override
        public void onFinish() {
            // When the run ends, the button text is restored and codeSendable becomes true again,
            // so the send button re-enables if the input is still valid.
            resetCodeButton();
        }
    };
    /**
     * Serves the email path: its userInfoResult answers the code send and its verifyResult answers
     * the final submit.
     */
    public AccountViewModel accountViewModel;

    @Override
    public void initView() {
        // Each ViewModel is fetched only when not already set, so a value assigned earlier is
        // kept.
        if (accountViewModel == null) accountViewModel = getViewModel(AccountViewModel.class);
        if (phoneViewModel == null) phoneViewModel = getViewModel(ModifyPhoneViewModel.class);
        // Only non-null results are forwarded, because onPhoneCodeResult reads the result without
        // a null check; the other handlers check for null themselves.
        phoneViewModel.changePhoneResult.observe(ModifyAccountCheckActivity.this, object -> {
            if (object != null) onPhoneCodeResult(object);
        });
        phoneViewModel.unbindPhoneResult.observe(ModifyAccountCheckActivity.this, this::onModifyResult);
        accountViewModel.userInfoResult.observe(ModifyAccountCheckActivity.this,this::onSendCodeResult);
        // Final step of the email path, answering queryAccount from onSubmitClick. A null result
        // shows the generic check failure and a failed result shows the server message. Success
        // notifies event-bus listeners such as ThirdPartActivity, shows a toast and closes the
        // page.
        accountViewModel.verifyResult.observe(ModifyAccountCheckActivity.this, object -> {
            if (object == null) {
                ToastUtils.makeToast(ModifyAccountCheckActivity.this,
                    getString(MeStringRes.me_check_fail))
                    .show();
                return;
            }
            if (!object.isSuccess()) {
                ToastUtils.makeToast(ModifyAccountCheckActivity.this, object.getMessage()).show();
                return;
            }
            // 发送 action_modify_account 事件
            EventBusHelper.post(new EventBusData("action_modify_account"));
            ToastUtils.makeToast(ModifyAccountCheckActivity.this,
                getString(MeStringRes.me_modify_success_tip))
                .show();
            finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initParams and setupViews, and initParams must run first
        // because setupViews branches on accountType.
        binding = MeActivityModifyAccountCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initParams();
        setupViews();
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * initParams : 初始化变量
     */
    public final void initParams() {
        if (getIntent() == null) {
            return;
        }
        // A missing type falls back to 2, the phone path.
        accountType = getIntent().getIntExtra("type", 2);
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
        // 账户为邮箱
        if (accountType == 3) {
            // Only type 3 shows the email field; every other value, including the default 2, takes
            // the phone layout.
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_modify_new_email));
            binding.titleText.setText(getString(MeStringRes.me_modify_new_email_tip));
            binding.tipSubText.setText(getString(MeStringRes.me_modify_new_email_tip_sub));
            binding.emailInput.setHint(MeStringRes.me_input_new_email);

            binding.phoneInput.setVisibility(View.GONE);
            binding.countryCodeLayout.setVisibility(View.GONE);
            binding.countryCodeText.setVisibility(View.GONE);
            binding.emailInput.setVisibility(View.VISIBLE);

            binding.submitButton.setText(getString(MeStringRes.me_btn_bind));
        } else {
            // 账户为手机号
            binding.titleBar.getCenterTextView().setText(getString(MeStringRes.me_update_phone));
            binding.titleText.setText(getString(MeStringRes.me_bind_new_phone));
            binding.tipSubText.setText(getString(MeStringRes.me_bind_new_phone_tip));
            // The country code chosen in initParams is shown beside the phone field and is the
            // same value sent with changePhone.
            binding.countryCodeText.setText(countryCode);

            binding.phoneInput.setVisibility(View.VISIBLE);
            binding.countryCodeLayout.setVisibility(View.VISIBLE);
            binding.countryCodeText.setVisibility(View.VISIBLE);
            binding.emailInput.setVisibility(View.GONE);
        }
        setupListeners();
    }

    /**
     * onSendCodeClick : 点击获取验证码
     *
     * @param view v
     */
    public final void onSendCodeClick(View view) {
        // Only types 2 and 3 send a request, and the entered text is trimmed first; any other type
        // shows the phone layout but sends nothing. Results come back through changePhoneResult or
        // userInfoResult.
        if (accountType == 2 && phoneViewModel != null) {
            phoneViewModel.changePhone(countryCode,
                binding.phoneInput.getText().toString().trim());
        }
        if (accountType == 3 && accountViewModel != null) {
            accountViewModel.unbindAccount(binding.emailInput.getText().toString().trim());
            EventTracker.getInstance().trackClick("051102050805", view);
        }
    }

    /**
     * 监听器
     */
    public final void setupListeners() {
        // The code field toggles submit on code validity alone; address validity is combined in
        // updateSubmitButton when an address field changes.
        binding.codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 监听验证码编辑框变化
                if (s == null) {
                    setSubmitButtonEnabled(false);
                    return;
                }
                boolean passwordValid = MeHelper.isPasswordValid(binding.codeInput.getText().toString().trim());
                setSubmitButtonEnabled(passwordValid);
            }
        });

        binding.phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 监听手机号编辑框变化
                binding.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                updateSendCodeButton();
                updateSubmitButton();
            }
        });

        binding.emailInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 监听邮箱编辑框变化
                binding.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                updateSendCodeButton();
                updateSubmitButton();
            }
        });

        // 获取验证码
        binding.sendCodeButton.setOnClickListener(v -> onSendCodeClick(v));

        // Clears the field for the current type; the text change that follows hides the clear
        // button and re-evaluates both buttons.
        binding.clearButton.setOnClickListener(view -> {
            // 点击删除控件，清空编辑框
            if (accountType == 2) {
                binding.phoneInput.setText("");
            } else {
                binding.emailInput.setText("");
            }
        });
        // 提交识别码
        binding.submitButton.setOnClickListener(v -> onSubmitClick(v));

        binding.emailInput.setOnClickListener(view -> {
            EventTracker.getInstance().trackClick("051102050804", view);
        });

        binding.codeInput.setOnClickListener(view -> {
            // Clicks on the code field are tracked only on the email path.
            if (accountType == 3) {
                EventTracker.getInstance().trackClick("051102050805", view);
            }
        });
    }

    /**
     * 更新验证码倒计时的显示状态
     *
     * @param second : 秒
     */
    public final void showCountDownText(int second) {
        // 设置重发验证码倒计时
        String leftSecond = getString(MeStringRes.me_code_time_s, "" + second);
        String countDownFormat;
        // The seconds part is wrapped in a colored font tag and rendered with Html.fromHtml.
        // Chinese puts the seconds before the label; other languages put them after it.
        if (LanguageUtils.isChineseLanguage()) {
            // 根据语言调整倒计时秒数与文字的先后顺序
            countDownFormat = "<font color=\"#FA6400\">" +
                    leftSecond +
                    "</font>" + getString(MeStringRes.me_code_count_down);
        } else {
            countDownFormat = getString(MeStringRes.me_code_count_down) + "<font color=\"#FA6400\">" + leftSecond + "</font>";
        }
        binding.sendCodeButton.setText(Html.fromHtml(countDownFormat));
        // Clears the button's selected state while the countdown text is shown.
        binding.sendCodeButton.setSelected(false);
    }

    /**
     * 设置提交按钮状态
     *
     * @param enabled : true 可提交 false 不可提交
     */
    public final void setSubmitButtonEnabled(boolean enabled) {
        binding.submitButton.setEnabled(enabled);
    }

    /**
     * 修改发送验证码按钮的显示状态
     */
    public final void updateSendCodeButton() {
        // Needs both a valid address for the current type and codeSendable, so editing the field
        // during a countdown cannot re-enable sending.
        if (accountType == 2) {
            boolean phoneValid = MeHelper.isPhoneValid(binding.phoneInput.getPhoneNumber());
            binding.sendCodeButton.setEnabled(phoneValid && codeSendable);
        } else {
            boolean emailValid = MeHelper.isEmailValid(binding.emailInput.getText().toString().trim());
            binding.sendCodeButton.setEnabled(emailValid && codeSendable);
        }
    }

    /**
     * updateSubmitButton : 更新提交按钮状态
     */
    public final void updateSubmitButton() {
        // Submit needs a valid code and a valid address for the current type; for example, a valid
        // phone with an invalid code leaves it disabled.
        boolean passwordValid = MeHelper.isPasswordValid(binding.codeInput.getText().toString().trim());
        if (accountType == 2) {
            boolean phoneValid = MeHelper.isPhoneValid(binding.phoneInput.getPhoneNumber());
            binding.submitButton.setEnabled(phoneValid && passwordValid);
            setSubmitButtonEnabled(phoneValid && passwordValid);
        } else {
            boolean emailValid = MeHelper.isEmailValid(binding.emailInput.getText().toString().trim());
            binding.submitButton.setEnabled(emailValid && passwordValid);
            setSubmitButtonEnabled(emailValid && passwordValid);
        }
    }

    /**
     * 重置验证码按钮状态
     */
    public final void resetCodeButton() {
        // The flag must be reset before updateSendCodeButton runs, because that method ANDs it
        // with input validity.
        codeSendable = true;
        // 倒计时结束，恢复发送验证码按钮文字
        binding.sendCodeButton.setText(MeStringRes.me_get_code_again);
        updateSendCodeButton();
    }

    /**
     * onPhoneCodeResult : 更新手机号请求服务器返回
     *
     * @param result : result
     */
    public final void onPhoneCodeResult(ModifyPhoneData result) {
        // Answers changePhone on the phone path.
        if (result.isSuccess()) {
            // 获取验证码成功，启动倒计时
            codeSendable = false;
            countDownTimer.start();
            binding.sendCodeButton.setEnabled(false);
            MeHelper.showNormalPrompt(this, getString(MeStringRes.me_code_has_send));
        } else {
            // For this server code a tips dialog is shown instead of the message; its confirm
            // closes the page and its email callback does nothing.
            if ("030055".equals(result.code)) {
                CancellationTipsDialog dialog = new CancellationTipsDialog(this, false);
                dialog.setClickListener(new CancellationTipsDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm(View view) {
                        EventTracker.getInstance().trackClick("051102051208", view);
                        ModifyAccountCheckActivity.this.finish();
                    }

                    @Override
                    public void onEmailClick(View view) {

                    }
                });
                dialog.show();
            } else {
                MeHelper.showNormalPrompt(this, result.message);
            }
        }
    }

    /**
     * onSendCodeResult : 绑定邮箱时发送验证码后服务器返回
     *
     * @param result : result
     */
    public final void onSendCodeResult(AccountBaseBean result) {
        // Answers the email send through userInfoResult, and a null result is ignored with no
        // feedback. Success follows the same countdown steps as onPhoneCodeResult.
        if (result == null) return;
        if (result.isSuccess()) {
            codeSendable = false;
            countDownTimer.start();
            binding.sendCodeButton.setEnabled(false);
            // The toast wording is chosen by type: phone wording for 2 and email wording
            // otherwise.
            ToastUtils.makeToast(this, accountType == 2 ?
                getString(MeStringRes.me_code_has_send) :
                getString(MeStringRes.me_email_code_has_send)).show();
        } else {
            ToastUtils.makeToast(this, result.getMessage()).show();
        }
    }

    /**
     * 提交验证码后的修改结果响应
     *
     * @param result : result
     */
    public final void onModifyResult(ModifyPhoneData result) {
        // Answers unbindPhone from onSubmitClick on the phone path.
        if (result == null) {
            MeHelper.showNormalPrompt(this, getString(MeStringRes.me_check_fail));
            return;
        }
        // A wrong code is tested before success, so it gets its own prompt instead of the generic
        // failure.
        if (result.isSmsCodeFail()) {
            MeHelper.showNormalPrompt(this, getString(MeStringRes.me_enter_right_code));
        } else if (result.isSuccess()) {
            ToastUtils.makeToast(this, getString(MeStringRes.me_modify_success_tip)).show();
            // 发送 action_modify_account 事件
            EventBusHelper.post(new EventBusData("action_modify_account"));
            finish();
        } else {
            MeHelper.showNormalPrompt(this, getString(MeStringRes.me_check_fail)
            );
        }
    }

    /**
     * onSubmitClick : 提交点击事件
     *
     * @param view v
     */
    public final void onSubmitClick(View view) {
        // Both branches send the trimmed code. The phone path resolves in onModifyResult and the
        // email path in the verifyResult observer set up in initView.
        if (accountType == 2 && phoneViewModel != null) {
            phoneViewModel.unbindPhone(binding.codeInput.getText().toString().trim());
            EventTracker.getInstance().trackClick("051102050102", view);
        }
        if (accountType == 3 && accountViewModel != null) {
            accountViewModel.queryAccount(binding.codeInput.getText().toString().trim());
            EventTracker.getInstance().trackClick("051102050807", view);
        }

    }
}
