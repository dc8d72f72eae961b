/*
 * Drives a phone-number and SMS-code login screen. Sending a code first runs a verification step
 * through LoginVerifyViewModel; its key arrives in verifyKeyResult and goes to onCaptchaVerified,
 * which asks PhoneLoginViewModel for the SMS. That answer comes back through sendCodeStatus to
 * handleSendCodeResponse, which locks the send button and runs a 60-second countdown. Submitting
 * calls loginWithCode, whose answer arrives in loginResult. The canSendCode flag, the phone and
 * code fields and the privacy checkbox together decide when the send and submit controls are
 * enabled. The observers touch views assigned in bindViews, so those views must be bound before
 * any result arrives.
 */
package com.huawei.android.klt.login.ui.fragment;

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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import host.route.SelectorRes;
import app.resource.drawable.StringRes;
import app.analytics.events.TrackingEvents;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.core.common.base.util.json.JsonUtils;
import app.host.module.main.base.util.KeyboardUtils;
import app.center.utils.StringUtils;
import app.host.privacy.PrivacyAgreement;
import com.host.app.core.member.dialog.PhoneCodeDialog;
import com.host.app.core.member.dialog.ResultDialog;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.login.ui.base.BaseLoginFragment;
import com.huawei.android.klt.login.viewmodel.LoginVerifyViewModel;
import com.huawei.android.klt.login.viewmodel.PhoneLoginViewModel;
import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.huawei.android.klt.widget.custom.PhoneEditText;
import com.klt.android.modules.common.utils.ViewUtils;

/**
 * One onClick serves every clickable view and dispatches on the view id, so each new clickable
 * view needs both a listener in bindViews and a branch there.
 */
public class PhoneLoginFragment extends BaseLoginFragment implements View.OnClickListener {

    private TextView phoneTextView;

    private PhoneEditText phoneEditText;

    private EditText codeEditText;

    private TextView codeIssueView;

    private TextView sendCodeButton;

    private CheckBox privacyCheckBox;

    private TextView privacyTextView;

    private View changeLoginLayout;

    private KltShadowLayout submitLayout;

    private ImageView switchEmailView;

    private ImageView questionMarkView;

    private TextView enterpriseView;

    private TextView uniportalView;

    private ImageView moreView;

    private TextView phoneErrorTips;

    private RelativeLayout phoneInputLayout;

    private RelativeLayout codeInputLayout;

    /**
     * Null until onCancelConfirmed builds it, and replaced on each later call; every use checks
     * for null and isShowing first.
     */
    private PhoneCodeDialog verifyDialog;

    private PhoneLoginViewModel phoneLoginViewModel;

    private LoginVerifyViewModel loginVerifyViewModel;

    /**
     * False from a successful send until the countdown ends; updateSendCodeEnabled enables sending
     * only when this is true and the phone number is valid.
     */
    private boolean canSendCode = true;

    /**
     * Runs for 60000 ms with 1000 ms ticks. It is started only after a successful send in
     * handleSendCodeResponse and cancelled in onDestroy.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms remaining shows as 59.
            int countdownSeconds = (int) (millisUntilFinished / 1000L);
            String countdownLabel = getString(StringRes.host_code_time_s, countdownSeconds + "");
            // The seconds label is wrapped in a font tag so that Html.fromHtml draws it in that
            // colour, followed by the plain countdown suffix text.
            String countdownHtml = "<font color=\"#23A096\">" + countdownLabel + "</font>";
            sendCodeButton.setText(Html.fromHtml(countdownHtml + getString(StringRes.host_code_count_down_new)));
            sendCodeButton.setSelected(false);
        }

        @Override
        public void onFinish() {
            // Sending is allowed again, but updateSendCodeEnabled still keeps the button disabled
            // while the phone number is invalid.
            canSendCode = true;
            sendCodeButton.setText(StringRes.host_get_code_again);
            // The link for codes that never arrived becomes visible here, once a countdown has run
            // out.
            codeIssueView.setVisibility(View.VISIBLE);
            updateSendCodeEnabled();
        }
    };

    @Override
    public void initView() {
        loginVerifyViewModel = getViewModel(LoginVerifyViewModel.class);
        // A null pair is ignored; the first value is the verified key and the second is the type
        // passed on to onCaptchaVerified.
        loginVerifyViewModel.verifyKeyResult.observe(this, pair -> {
            if (pair != null) {
                onCaptchaVerified(pair.first, pair.second);
            }
        });

        phoneLoginViewModel = getViewModel(PhoneLoginViewModel.class);
        // Every status, null included, reaches handleSendCodeResponse after the loading indicator
        // is dismissed, so the verification side always gets an answer.
        phoneLoginViewModel.sendCodeStatus.observe(this, new Observer<StatusBean>() {
            @Override
            public void onChanged(StatusBean status) {
                dismissLoading();
                handleSendCodeResponse(status);
            }
        });
        phoneLoginViewModel.loginResult.observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(LoginBean result) {
                dismissLoading();
                // submitPhoneLogin makes submit unclickable. Here it becomes clickable again for a
                // null result or for that one code; other results leave it for
                // handlePhoneLoginResult.
                if (result != null) {
                    if ("030019".equals(result.code)) {
                        submitLayout.setClickable(true);
                    }
                    handleLoginResult(result);
                } else {
                    submitLayout.setClickable(true);
                }
            }
        });

        // Results of the dialog's send requests are shown by showSendCodeResult, which also closes
        // the dialog on success.
        phoneLoginViewModel.sendCodeResult.observe(this, result -> {
            dismissLoading();
            if (result != null) {
                showSendCodeResult(result);
            }
        });

        // On success the phone-code dialog is closed if open and a ResultDialog is shown; on
        // failure the message is toasted; a null status only dismisses loading.
        phoneLoginViewModel.verifyStatus.observe(this, status -> {
            dismissLoading();
            if (status != null && status.isSuccess()) {
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    verifyDialog.dismiss();
                }
                ResultDialog dialog = new ResultDialog(getActivity());
                dialog.show();
            } else if (status != null && !status.isSuccess()) {
                RouteUtils.showPrompt(getActivity(), status.message);
            }

        });
    }

    private void initState() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent does not attach the view; the fragment machinery adds the
        // returned view to the container.
        View view = inflater.inflate(LayoutRes.host_phone_login_fragment, null);

        bindViews(view);
        initState();

        return view;
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before super so its tick and finish callbacks stop writing to
        // this fragment's views once it is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void bindViews(View view) {
        phoneTextView = view.findViewById(IdRes.tv_phone);
        phoneEditText = view.findViewById(IdRes.et_phone);
        // Clearing the field also clears any blank-number error state. Every edit re-checks both
        // the send and submit buttons, because both depend on the phone number.
        phoneEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    phoneErrorTips.setVisibility(View.GONE);
                    phoneInputLayout.setBackgroundResource(SelectorRes.host_shape_login_input_bg);
                }
                PrivacyAgreement.adjustTextSize(phoneEditText);
                updateSendCodeEnabled();
                updateSubmitEnabled();
            }
        });

        codeEditText = view.findViewById(IdRes.et_code);
        codeIssueView = view.findViewById(IdRes.tv_code_issue);
        codeIssueView.setOnClickListener(this);
        // Only the submit state is re-checked, since the send button does not depend on the code.
        codeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    codeInputLayout.setBackgroundResource(SelectorRes.host_shape_login_input_bg);
                }
                PrivacyAgreement.adjustTextSize(codeEditText);
                updateSubmitEnabled();
            }
        });
        sendCodeButton = view.findViewById(IdRes.tv_send_code);
        sendCodeButton.setOnClickListener(this);

        privacyCheckBox = view.findViewById(IdRes.cb_privacy);
        // Only submit depends on the checkbox state; the send and third-party entries read
        // isChecked at click time instead.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitEnabled();
            }
        });
        privacyTextView = view.findViewById(IdRes.tv_privacy);
        // Tapping the statement text toggles the checkbox, so it also passes through the listener
        // above.
        setupPrivacyText();

        submitLayout = view.findViewById(IdRes.sl_submit);
        submitLayout.setOnClickListener(this);
        // Submit starts unclickable until updateSubmitEnabled sees a valid phone, a valid code and
        // a checked box.
        submitLayout.setClickable(false);

        switchEmailView = view.findViewById(IdRes.iv_switch_email);
        switchEmailView.setOnClickListener(this);
        questionMarkView = view.findViewById(IdRes.iv_question_mark);
        questionMarkView.setOnClickListener(this);
        enterpriseView = view.findViewById(IdRes.tv_enterprise);
        enterpriseView.setOnClickListener(this);
        uniportalView = view.findViewById(IdRes.tv_uniportal);
        uniportalView.setOnClickListener(this);
        moreView = view.findViewById(IdRes.iv_more);
        changeLoginLayout = view.findViewById(IdRes.host_login_change_ll);
        // When school login is possible, applyLoginWayVisibility adjusts these switch views, and
        // the enterprise entry below is hidden.
        if (canLoginBySchool()) {
            applyLoginWayVisibility(changeLoginLayout, questionMarkView, uniportalView, moreView);
        }
        moreView.setOnClickListener(this);
        enterpriseView.setVisibility(canLoginBySchool() ? View.GONE : View.VISIBLE);
        phoneErrorTips = view.findViewById(IdRes.tv_phone_error_tips);
        phoneInputLayout = view.findViewById(IdRes.rl_login_phone_input);
        codeInputLayout = view.findViewById(IdRes.rl_login_code_input);
        // The view with this id is used as a NestedScrollView.
        adjustScrollOnKeyboard(view.findViewById(IdRes.layoutScroll));
    }

    @Override
    public void onCancelConfirmed() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The dialog is built with the number shown at this moment, but both callbacks read the
        // field again when they fire.
        verifyDialog = new PhoneCodeDialog(activity, phoneEditText.getPhoneNumber());
        verifyDialog.setCodeInputListener(new PhoneCodeDialog.CodeInputListener() {
            @Override
            public void onCodeInput(Editable code) {
                // An empty entry only shows a prompt toast and sends no request.
                if (code != null && !TextUtils.isEmpty(code.toString())) {
                    showLoading();
                    String phoneNumber = phoneEditText.getPhoneNumber();
                    phoneLoginViewModel.sendCodeWithImageCode(phoneNumber, "+86", code.toString());
                } else {
                    ToastUtils.makeCenterToast(getActivity(), getString(StringRes.host_input_code)).show();
                }
            }

            @Override
            public void onResend() {
                showLoading();
                String phoneNumber = phoneEditText.getPhoneNumber();
                phoneLoginViewModel.sendCode(phoneNumber, "+86");
            }
        });
        verifyDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sending needs the privacy box checked; without it only a toast appears and no tracking
        // event is recorded.
        if (id == IdRes.tv_send_code) {
            //发送验证码
            if (privacyCheckBox.isChecked()) {
                loginVerifyViewModel.startVerify(getActivity(), true, phoneEditText.getPhoneNumber());
                EventTracker.getInstance().trackClick("021402", v);
            } else {
                RouteUtils.showToast(getActivity(), StringRes.host_third_check_tips);
            }
        } else if (id == IdRes.tv_code_issue) {
            //验证码未接收到
            openAccountLogin(v, "phone");
        } else if (id == IdRes.sl_submit) {
            //点击登录
            submitPhoneLogin();
            // This tracking call runs on every submit click, even when submitPhoneLogin returns
            // early.
            EventTracker.getInstance().trackClick("021401", v);
        } else if (id == IdRes.iv_switch_email) {
            //点击邮箱切换
            setLoadingVisible(true);
        } else if (id == IdRes.iv_question_mark) {
            //点击问号
            showLoginWayPopup(questionMarkView);
        } else if (id == IdRes.tv_enterprise) {
            //点击企业登录
            if (privacyCheckBox.isChecked()) {
                EventTracker.getInstance().trackClick(TrackingEvents.ENTERPRISE_ACCOUNT.first, v);
                openPrivacyPage();
            } else {
                RouteUtils.showToast(getActivity(), StringRes.host_third_check_tips);
            }
        } else if (id == IdRes.tv_uniportal) {
            //点击统一门户登录
            if (privacyCheckBox.isChecked()) {
                // AppConfig chooses between the school flow and the third-party flow; the tracking
                // call below runs whether or not the box was checked.
                if (AppConfig.isSchoolLoginSupported()) {
                    loginBySchoolMethod();
                } else {
                    startThirdLogin(false);
                }
            } else {
                RouteUtils.showToast(getActivity(), StringRes.host_third_check_tips);
            }
            //学校埋点
            EventTracker.getInstance().trackClick("021403", v);
        } else if (id == IdRes.iv_more) {
            //弹出登录方式弹窗
            showSelectLoginWayDialog(privacyCheckBox.isChecked());
        }
    }

    /**
     * For example, a valid number while the countdown runs leaves the button disabled, because
     * canSendCode is false.
     */
    private void updateSendCodeEnabled() {
        boolean isPhoneNumberValid = PrivacyAgreement.isValidPhone(phoneEditText.getPhoneNumber());
        sendCodeButton.setEnabled(isPhoneNumberValid && canSendCode);
    }

    /**
     * The code is trimmed before checking. A valid phone and code with the box unchecked still
     * leaves submit unclickable.
     */
    private void updateSubmitEnabled() {
        boolean isPhoneValid = PrivacyAgreement.isValidPhone(phoneEditText.getPhoneNumber());
        boolean isCodeValid = PrivacyAgreement.isValidPassword(codeEditText.getText().toString().trim());
        submitLayout.setClickable(isPhoneValid && isCodeValid && privacyCheckBox.isChecked());
    }

    /**
     * Runs once verification gives a key. A blank number shows the error state and sends nothing.
     * Otherwise the error is cleared, the keyboard hidden and the SMS requested with the key and
     * type; the answer comes back through sendCodeStatus.
     */
    private void onCaptchaVerified(String verifiedKey, int type) {
        String phoneNumber = phoneEditText.getPhoneNumber();
        // The double negative means the branch runs when the number is blank.
        if (!StringUtils.isNotBlank(phoneNumber)) {
            phoneErrorTips.setVisibility(View.VISIBLE);
            phoneInputLayout.setBackgroundResource(SelectorRes.host_shape_login_error_input_bg);
            return;
        }
        phoneErrorTips.setVisibility(View.GONE);
        phoneInputLayout.setBackgroundResource(SelectorRes.host_shape_login_input_bg);
        KeyboardUtils.hideSoftInput(phoneEditText);
        showLoading();
        phoneLoginViewModel.sendCodeAfterCaptcha(phoneNumber, "+86", verifiedKey, type);
    }

    /**
     * Screen size is read once. On each layout pass the gap below the visible frame counts as
     * keyboard height: screen 2340 and rect.bottom 1500 give 840, which is above 150, so the
     * bottom margin becomes 840 minus the navigation bar height. A gap of 150 or less pins the
     * view to the parent bottom.
     */
    private void adjustScrollOnKeyboard(NestedScrollView nestedScrollView) {
        final int[] screenSize = DensityUtils.getScreenSize(getActivity());
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            Rect rect = new Rect();
            nestedScrollView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = screenSize[1];
            int keyboardHeight = screenHeight - rect.bottom;
            // New params are built on every pass, so margin and rule never carry over from an
            // earlier pass.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (keyboardHeight > 150) {
                layoutParams.bottomMargin = keyboardHeight - DensityUtils.getNavigationBarHeight(getActivity());
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            // Equal params set again would ask for another layout pass, and so on without end.
            ViewGroup.LayoutParams current = nestedScrollView.getLayoutParams();
            if (current instanceof RelativeLayout.LayoutParams
                && ((RelativeLayout.LayoutParams) current).bottomMargin == layoutParams.bottomMargin
                && ((RelativeLayout.LayoutParams) current).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                == layoutParams.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM)) {
                return;
            }
            nestedScrollView.setLayoutParams(layoutParams);
        };
        ViewUtils.addGlobalLayoutListenerWhileAttached(nestedScrollView, layoutListener);
    }

    private void showSendCodeResult(StatusBean result) {
        // On success the image-code dialog is closed and a sent toast shown; on failure the server
        // message appears as a multi-line toast.
        if (result.isSuccess()) {
            if (verifyDialog != null && verifyDialog.isShowing()) {
                verifyDialog.dismissDialog();
            }
            RouteUtils.showPrompt(getActivity(), getString(StringRes.host_sms_code_has_send));
        } else {
            ToastUtils.makeMultiLineToast(getActivity(), result.getMessage()).show();
        }
    }

    private void setupPrivacyText() {
        PrivacyAgreement.applyLinkStyle(privacyTextView);
        privacyTextView.setText(PrivacyAgreement.buildStatementText(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyCheckBox.toggle();
            }
        }));
    }

    /**
     * The verification side is always told the outcome: a null status sends false with an empty
     * JSON object and no toast, and a failure sends false with the serialized status and shows its
     * message.
     */
    private void handleSendCodeResponse(StatusBean status) {
        if (status == null) {
            loginVerifyViewModel.sendJsResult(false, "{}");
            return;
        }
        if (!status.isSuccess()) {
            loginVerifyViewModel.sendJsResult(false, JsonUtils.toJson(status));
            ToastUtils.makeMultiLineToast(getActivity(), status.getMessage()).show();
            return;
        }
        loginVerifyViewModel.sendJsResult(true, JsonUtils.toJson(status));
        loginVerifyViewModel.dismissVerifyDialog();
        // The flag is cleared before the timer starts, so any updateSendCodeEnabled call during
        // the countdown keeps the button disabled; the explicit disable covers the time until the
        // next check.
        canSendCode = false;
        countDownTimer.start();
        sendCodeButton.setEnabled(false);
        RouteUtils.showPrompt(getActivity(), getString(StringRes.host_sms_code_has_send));
    }

    private void submitPhoneLogin() {
        // Rapid repeat clicks are dropped before any state changes.
        if (ClickUtils.isFastClick()) {
            return;
        }
        String phoneNumber = phoneEditText.getPhoneNumber();
        if (!StringUtils.isNotBlank(phoneNumber)) {
            phoneErrorTips.setVisibility(View.VISIBLE);
            phoneInputLayout.setBackgroundResource(SelectorRes.host_shape_login_error_input_bg);
            return;
        }
        phoneErrorTips.setVisibility(View.GONE);
        phoneInputLayout.setBackgroundResource(SelectorRes.host_shape_login_input_bg);
        // The code is not checked again here; submit is clickable only after updateSubmitEnabled
        // accepted it.
        String smsCode = codeEditText.getText().toString().trim();
        KeyboardUtils.hideSoftInput(codeEditText);
        showLoading();
        // Submit stays unclickable while the request is in flight, which blocks duplicate logins
        // until the loginResult observer acts.
        submitLayout.setClickable(false);
        phoneLoginViewModel.loginWithCode(phoneNumber, smsCode);
    }
}
