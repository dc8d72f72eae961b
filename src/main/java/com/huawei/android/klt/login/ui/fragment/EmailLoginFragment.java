/*
 * Drives an email-plus-code login screen. Sending a code takes two steps. A tap on the send
 * control, with the privacy box ticked, asks LoginVerifyViewModel for a verification. Its key and
 * value arrive through verifyKeyResult and are passed, with the checked email, to
 * EmailLoginViewModel. A successful reply on emailCodeStatus starts a 60-second countdown that
 * blocks resending. Text watchers and the privacy checkbox keep the send and submit controls in
 * step with the inputs, and submitLogin hands the email and code to the view model. Observers are
 * wired in initView and views in onCreateView, and each side's callbacks read the other's fields.
 */
package com.huawei.android.klt.login.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import app.host.module.main.R;
import host.route.RouteUtils;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.core.common.base.util.json.JsonUtils;
import app.host.module.main.base.util.KeyboardUtils;
import app.center.utils.StringUtils;
import app.analytics.events.TrackingEvents;
import app.host.privacy.PrivacyAgreement;
import app.host.module.main.member.dialog.VerifyCodeDialog;
import app.host.module.main.member.dialog.VerifySuccessDialog;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.login.ui.base.BaseLoginFragment;
import com.huawei.android.klt.login.viewmodel.EmailLoginViewModel;
import com.huawei.android.klt.login.viewmodel.LoginVerifyViewModel;
import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.klt.android.modules.common.utils.ViewUtils;

public class EmailLoginFragment extends BaseLoginFragment implements View.OnClickListener {

    /**
     * Tracking identifiers passed to EventTracker.trackClick for the email login, third-party
     * login and send-code taps respectively.
     */
    private static final String EVENT_EMAIL_LOGIN = "021401";
    private static final String EVENT_UNIPORTAL_LOGIN = "021403";
    private static final String EVENT_SEND_CODE = "021402";
    public KltShadowLayout submitLayout;
    public EditText emailInput;
    public EditText codeInput;
    public TextView sendCode;
    public CheckBox privacyCheck;
    public EmailLoginViewModel emailViewModel;
    public TextView privacyText;
    public LoginVerifyViewModel verifyViewModel;
    public VerifyCodeDialog dialog;
    public ImageView switchPhone;
    public ImageView questionMark;
    public View changeLayout;
    public TextView emailLabel;
    public TextView codeIssue;
    public TextView enterprise;
    public TextView uniportal;
    public ImageView mapImage;
    public ImageView moreIcon;
    public TextView emailErrorTips;
    public RelativeLayout emailInputLayout;
    public RelativeLayout codeInputLayout;
    /**
     * Cleared while the countdown runs and set back in resetSendCode. updateSendButtonState ANDs
     * it with a non-empty email, so typing during the countdown cannot re-enable the send control.
     */
    public boolean sendEnabled = true;
    // 计时器相关变量
    public CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59400 ms left is shown as 59 seconds.
            int secondRemaining = (int) (millisUntilFinished / 1000L);
            updateCountdownText(secondRemaining);
        }

        @Override
        public void onFinish() {
            resetSendCode();
        }
    };

    @Override
    public void initView() {
        verifyViewModel = getViewModel(LoginVerifyViewModel.class);
        // The pair carries the verification key and its numeric value. A null pair is ignored, so
        // no code is sent until verification has produced a result.
        verifyViewModel.verifyKeyResult.observe(this, pair -> {
            if (pair != null) {
                verifyCode(pair.first, pair.second);
            }
        });

        emailViewModel = getViewModel(EmailLoginViewModel.class);
        // Reply to the send requested in verifyCode. The loading shown there is hidden before the
        // reply is handled.
        emailViewModel.emailCodeStatus.observe(this, new Observer<StatusBean>() {
            @Override
            public void onChanged(StatusBean bean) {
                dismissLoading();
                handleSendCodeResponse(bean);
            }
        });
        emailViewModel.loginResult.observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(LoginBean loginBean) {
                dismissLoading();
                // Submit was made unclickable in submitLogin. It is reopened here for a null reply
                // and for the one listed response code; every other non-null reply is left to
                // handleLoginResult.
                if (loginBean != null) {
                    if ("030019".equals(loginBean.code)) {
                        submitLayout.setClickable(true);
                    }
                    handleLoginResult(loginBean);
                } else {
                    // 没返回数据时 设置可以重新点击
                    submitLayout.setClickable(true);
                }
            }
        });
        // Result of checking a code typed into the VerifyCodeDialog opened by onCancelConfirmed.
        // Success closes that dialog and shows a success dialog, failure shows the server message,
        // and null only hides the loading.
        emailViewModel.verifyStatus.observe(this, statusBean -> {
            dismissLoading();
            if (statusBean != null && statusBean.isSuccess()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                VerifySuccessDialog verifySuccessDialog = new VerifySuccessDialog(getActivity());
                verifySuccessDialog.show();
            } else if (statusBean != null && !statusBean.isSuccess()) {
                RouteUtils.showPrompt(getActivity(), statusBean.message);
            }
        });
        // Reply to a resend requested from the VerifyCodeDialog, handled by showSendCodeResult.
        emailViewModel.sendStatus.observe(this, statusBean -> {
            dismissLoading();
            if (statusBean != null) {
                showSendCodeResult(statusBean);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Routes taps from every control that registered this fragment as its listener. The send,
        // enterprise and uniportal paths all require the privacy box to be ticked and otherwise
        // show the same tip.
        int viewId = view.getId();
        if (viewId == R.id.tv_send_code) {
            if (privacyCheck.isChecked()) {
                // Only starts verification. The code itself is sent later, from verifyCode, once
                // verifyKeyResult fires.
                verifyViewModel.startVerify(getActivity(), false, emailInput.getText().toString().trim());
                EventTracker.getInstance().trackClick(EVENT_SEND_CODE, view);
            } else {
                RouteUtils.showToast(getActivity(), R.string.host_third_check_tips);
            }
        } else if (viewId == R.id.tv_code_issue) {
            openAccountLogin(view, "email");
        } else if (viewId == R.id.sl_submit) {
            submitLogin();
            EventTracker.getInstance().trackClick(EVENT_EMAIL_LOGIN, view);
        } else if (viewId == R.id.iv_switch_phone) {
            setLoadingVisible(false);
        } else if (viewId == R.id.iv_question_mark) {
            showLoginWayPopup(questionMark);
        } else if (viewId == R.id.tv_enterprise) {
            if (privacyCheck.isChecked()) {
                EventTracker.getInstance().trackClick(TrackingEvents.ENTERPRISE_ACCOUNT.first, view);
                openPrivacyPage();
            } else {
                RouteUtils.showToast(getActivity(), R.string.host_third_check_tips);
            }
        } else if (viewId == R.id.tv_uniportal) {
            if (privacyCheck.isChecked()) {
                // When AppConfig reports school login, loginBySchoolMethod is used instead of
                // startThirdLogin.
                if (AppConfig.isSchoolLogin()) {
                    loginBySchoolMethod();
                } else {
                    startThirdLogin(false);
                }
            } else {
                RouteUtils.showToast(getActivity(), R.string.host_third_check_tips);
            }
            // Tracked whether or not the privacy box was ticked, unlike the send and enterprise
            // taps.
            EventTracker.getInstance().trackClick(EVENT_UNIPORTAL_LOGIN, view);
        } else if (viewId == R.id.iv_more) {
            showSelectLoginWayDialog(privacyCheck.isChecked());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's XML layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.host_email_login_fragment, null);
        bindViews(view);
        initData();
        return view;
    }

    public final void initData() {
    }

    public final void bindViews(View view) {
        mapImage = view.findViewById(R.id.host_login_map_iv);
        mapImage.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick(TrackingEvents.SWITCH_OVERSEAS_SITE.first, v);
            showLoginPage();
        });

        // 邮箱输入框
        emailLabel = view.findViewById(R.id.tv_email);
        emailInput = view.findViewById(R.id.et_email);
        // Each edit refreshes both the send and submit states. Emptying the field also clears an
        // earlier error tip and background, which otherwise stay until a later email check passes.
        emailInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    emailErrorTips.setVisibility(View.GONE);
                    emailInputLayout.setBackgroundResource(R.drawable.host_shape_login_input_bg);
                }
                PrivacyAgreement.adjustTextSize(emailInput);
                updateSendButtonState();
                updateSubmitState();
            }
        });

        // 验证码输入框
        codeInput = view.findViewById(R.id.et_code);
        codeIssue = view.findViewById(R.id.tv_code_issue);
        codeIssue.setOnClickListener(this);
        // Only the submit state depends on the code; the send control ignores it.
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    codeInputLayout.setBackgroundResource(R.drawable.host_shape_login_input_bg);
                }
                PrivacyAgreement.adjustTextSize(codeInput);
                updateSubmitState();
            }
        });

        // 发送验证码
        sendCode = view.findViewById(R.id.tv_send_code);
        sendCode.setOnClickListener(this);

        // 隐私协议
        privacyCheck = view.findViewById(R.id.cb_privacy);
        // Ticking or unticking re-evaluates submit, which requires the box to be checked.
        privacyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitState();
            }
        });
        privacyText = view.findViewById(R.id.tv_privacy);
        setupPrivacyText();

        // 按钮
        submitLayout = view.findViewById(R.id.sl_submit);
        submitLayout.setOnClickListener(this);
        // Starts unclickable. Apart from the login flow, only updateSubmitState opens it.
        submitLayout.setClickable(false);

        // 更多选项
        switchPhone = view.findViewById(R.id.iv_switch_phone);
        switchPhone.setOnClickListener(this);
        questionMark = view.findViewById(R.id.iv_question_mark);
        questionMark.setOnClickListener(this);
        enterprise = view.findViewById(R.id.tv_enterprise);
        enterprise.setOnClickListener(this);
        uniportal = view.findViewById(R.id.tv_uniportal);
        uniportal.setOnClickListener(this);
        moreIcon = view.findViewById(R.id.iv_more);
        changeLayout = view.findViewById(R.id.host_login_change_ll);

        // 控制更多选项的显示
        if (canLoginBySchool()) {
            applyLoginWayVisibility(changeLayout, questionMark, uniportal, moreIcon);
        }
        moreIcon.setOnClickListener(this);
        enterprise.setVisibility(canLoginBySchool() ? View.GONE : View.VISIBLE);

        emailErrorTips = view.findViewById(R.id.tv_email_error_tips);
        emailInputLayout = view.findViewById(R.id.rl_login_email_input);
        codeInputLayout = view.findViewById(R.id.rl_login_code_input);
        // 软键盘弹出时调整滚动区域的位置
        adjustForKeyboard(view.findViewById(R.id.layoutScroll));
        // 开启地图入口时显示mapImage并隐藏切换手机号入口
        if (AppConfig.isMapIconEnabled()) {
            mapImage.setVisibility(View.VISIBLE);
            switchPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the verification result. The email is validated locally first; if it fails, the
     * error tip and error background are shown and no request is made.
     */
    public final void verifyCode(String verifyKey, int verifyCode) {
        String email = emailInput.getText().toString().trim();
        if (!StringUtils.isValidEmail(email)) {
            emailErrorTips.setVisibility(View.VISIBLE);
            emailInputLayout.setBackgroundResource(R.drawable.host_shape_login_error_input_bg);
            return;
        }
        emailErrorTips.setVisibility(View.GONE);
        emailInputLayout.setBackgroundResource(R.drawable.host_shape_login_input_bg);
        KeyboardUtils.hideKeyboard(emailInput);
        showLoading();
        // Its reply arrives on emailCodeStatus and goes to handleSendCodeResponse.
        emailViewModel.sendVerificationCode(email, verifyKey, verifyCode);
    }

    public final void updateSendButtonState() {
        boolean hasEmail = PrivacyAgreement.isNotEmpty(emailInput.getText().toString().trim());
        sendCode.setEnabled(hasEmail && sendEnabled);
    }

    /**
     * 登录按钮可点击状态修改
     */
    public final void updateSubmitState() {
        boolean hasEmail = PrivacyAgreement.isNotEmpty(emailInput.getText().toString().trim());
        // The code must pass PrivacyAgreement.isValidPassword, while the email only has to be
        // non-empty here. Full email validation waits for submitLogin.
        boolean hasCode = PrivacyAgreement.isValidPassword(codeInput.getText().toString().trim());
        submitLayout.setClickable(hasEmail && hasCode && privacyCheck.isChecked());
    }

    @Override
    public void onCancelConfirmed() {
        // Skipped when there is no activity or it is finishing, since the dialog needs a live
        // activity.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        // A new dialog is built each time and kept in the field so the verifyStatus and sendStatus
        // observers can dismiss it.
        dialog = new VerifyCodeDialog(activity, emailInput.getText().toString().trim());
        dialog.setOnVerifyListener(new VerifyCodeDialog.OnVerifyListener() {
            @Override
            public void onComplete(Editable code) {
                // An empty entry shows a toast instead of sending a check.
                if (code == null || TextUtils.isEmpty(code.toString())) {
                    ToastUtils.makeCenterToast(getActivity(), getString(R.string.host_input_code)).show();
                } else {
                    showLoading();
                    String email = emailInput.getText().toString().trim();
                    emailViewModel.checkVerificationCode(email, code.toString());
                }
            }

            @Override
            public void onResend() {
                showLoading();
                String email = emailInput.getText().toString().trim();
                emailViewModel.requestEmailCode(email);
            }
        });
        dialog.show();
    }

    public final void adjustForKeyboard(NestedScrollView nestedScrollView) {
        // Read once. Only the second element is used, as the full height that the visible frame's
        // bottom is compared against.
        int[] screenHandPx = DensityUtils.getScreenSize(getActivity());
        // Runs on every global layout pass and replaces the scroll view's layout params each time.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            Rect rect = new Rect();
            nestedScrollView.getWindowVisibleDisplayFrame(rect);
            // E.g. a height of 2340 px with a visible bottom of 1500 gives 840. That is above the
            // 150 px threshold, so the scroll view gets a bottom margin of 840 minus the
            // navigation bar height. A smaller gap counts as no keyboard, and the view is pinned
            // to the parent bottom.
            int keyboardHeight = screenHandPx[1] - rect.bottom;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            if (keyboardHeight > 150) {
                params.bottomMargin = keyboardHeight - DensityUtils.getNavigationBarHeight(getActivity());
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            // Equal params set again would ask for another layout pass, and so on without end.
            ViewGroup.LayoutParams current = nestedScrollView.getLayoutParams();
            if (current instanceof RelativeLayout.LayoutParams
                && ((RelativeLayout.LayoutParams) current).bottomMargin == params.bottomMargin
                && ((RelativeLayout.LayoutParams) current).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                == params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM)) {
                return;
            }
            nestedScrollView.setLayoutParams(params);
        };
        ViewUtils.addGlobalLayoutListenerWhileAttached(nestedScrollView, layoutListener);
    }

    /**
     * Handles resends from the VerifyCodeDialog. Unlike handleSendCodeResponse, it does not
     * restart the countdown or report to sendJsResult.
     */
    public final void showSendCodeResult(StatusBean statusBean) {
        if (statusBean.isSuccess()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissDialog();
            }
            RouteUtils.showPrompt(getActivity(), getString(R.string.host_email_code_has_send));
        } else {
            ToastUtils.makeMultiLineToast(getActivity(), statusBean.getMessage()).show();
        }
    }

    /**
     * 隐私协议
     */
    public final void setupPrivacyText() {
        PrivacyAgreement.applyLinkStyle(privacyText);
        // Tapping the statement text toggles the checkbox, which in turn refreshes the submit
        // state through its change listener.
        privacyText.setText(PrivacyAgreement.buildStatementText(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyCheck.toggle();
            }
        }));
    }

    /**
     * Every outcome reports back through sendJsResult: false with an empty JSON object for a null
     * reply, false with the serialized bean on failure, and true with it on success.
     */
    public final void handleSendCodeResponse(StatusBean sendLoginCodeBean) {
        // 构造JS返回数据
        if (sendLoginCodeBean == null) {
            verifyViewModel.sendJsResult(false, "{}");
            return;
        }
        if (!sendLoginCodeBean.isSuccess()) {
            verifyViewModel.sendJsResult(false, JsonUtils.toJson(sendLoginCodeBean));
            RouteUtils.showPrompt(getActivity(), sendLoginCodeBean.getMessage());
            return;
        }
        // 发送成功 返回JS数据并关闭验证弹窗 开始倒计时
        verifyViewModel.sendJsResult(true, JsonUtils.toJson(sendLoginCodeBean));
        verifyViewModel.dismissVerifyDialog();
        // sendEnabled is cleared before the timer starts, so text changes during the countdown
        // keep the send control disabled. The control itself is disabled directly just below.
        sendEnabled = false;
        countDownTimer.start();
        sendCode.setEnabled(false);
        String emailText = emailInput.getText().toString();
        // Addresses ending in either listed domain get a different confirmation text. The
        // untrimmed input is tested here.
        if (emailText.endsWith("@company.example") || emailText.endsWith("@affiliate.example")) {
            RouteUtils.showPrompt(getActivity(), getString(R.string.host_email_code_has_send_welink));
        } else {
            RouteUtils.showPrompt(getActivity(), getString(R.string.host_email_code_has_send));
        }
    }

    public final void updateCountdownText(int secondRemaining) {
        // The seconds part is wrapped in a coloured font tag and rendered with Html.fromHtml,
        // followed by the countdown suffix string.
        String secondDes = "<font color=\"#23A096\">"
                + getString(R.string.host_code_time_s, secondRemaining + "")
                + "</font>" + getString(R.string.host_code_count_down_new);
        sendCode.setText(Html.fromHtml(secondDes));
        sendCode.setSelected(false);
    }

    /**
     * Called from onFinish. It re-enables sending only if the email is still non-empty, and it
     * reveals codeIssue.
     */
    public final void resetSendCode() {
        sendEnabled = true;
        sendCode.setText(R.string.host_get_code_again);
        codeIssue.setVisibility(View.VISIBLE);
        updateSendButtonState();
    }

    public final void submitLogin() {
        // A rapid repeat tap is dropped before any validation.
        if (ClickUtils.isFastClick()) {
            return;
        }
        String email = emailInput.getText().toString().trim();
        if (!StringUtils.isValidEmail(email)) {
            emailErrorTips.setVisibility(View.VISIBLE);
            emailInputLayout.setBackgroundResource(R.drawable.host_shape_login_error_input_bg);
            return;
        }
        emailErrorTips.setVisibility(View.GONE);
        emailInputLayout.setBackgroundResource(R.drawable.host_shape_login_input_bg);
        String code = codeInput.getText().toString().trim();
        KeyboardUtils.hideKeyboard(codeInput);
        showLoading();
        // Stays blocked until the loginResult observer reopens it, so duplicate login requests are
        // prevented.
        submitLayout.setClickable(false);
        emailViewModel.loginByEmailCode(email, code);
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

}
