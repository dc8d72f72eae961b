/*
 * initView connects two BindViewModel results: codeSent starts the resend countdown on
 * sendCodeView, and bindResult goes to onBound. onClick checks the trimmed e-mail before both
 * requests and shows a loading state, which the matching observer dismisses whatever the result.
 * onBound fills the third-party ids into the returned LoginBean and gives it to the base fragment.
 * Since onClick uses bindViewModel, initView has to run before the first click.
 */
package com.huawei.android.klt.login.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.center.utils.StringUtils;
import host.route.RouteUtils;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.login.ui.base.BaseBindFragment;
import com.huawei.android.klt.login.viewmodel.BindViewModel;

/**
 * Binds a first-time third-party sign-in to an e-mail address: the code is sent to the address
 * (resend after 60 s), and binding signs in with the bound account, which the host activity then
 * completes. The link at the bottom switches back to binding a phone number.
 */
public class EmailBindFragment extends BaseBindFragment implements View.OnClickListener {
    public EditText emailInput;
    public EditText codeInput;
    public TextView sendCodeView;
    public TextView submitView;
    public BindViewModel bindViewModel;

    /**
     * 60 s counted in 1 s ticks; onTick shows whole seconds left, e.g. 59500 ms remaining becomes
     * 59, and onFinish re-enables the button that codeSent disabled.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeView.setText(getString(R.string.host_code_time_s, String.valueOf(millisUntilFinished / 1000L)));
        }

        @Override
        public void onFinish() {
            sendCodeView.setEnabled(true);
            sendCodeView.setText(R.string.host_get_code_again);
        }
    };

    @Override
    public void initView() {
        bindViewModel = getViewModel(BindViewModel.class);
        // Loading ends for every result, but only true disables the send button and starts the
        // timer, so a failed send can be retried at once.
        bindViewModel.codeSent.observe(this, sent -> {
            dismissLoading();
            if (Boolean.TRUE.equals(sent)) {
                sendCodeView.setEnabled(false);
                countDownTimer.start();
                RouteUtils.showPrompt(getActivity(), getString(R.string.host_email_code_has_send));
            }
        });
        bindViewModel.bindResult.observe(this, this::onBound);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.host_email_bind_fragment, container, false);
        emailInput = view.findViewById(R.id.et_email);
        codeInput = view.findViewById(R.id.et_code);
        sendCodeView = view.findViewById(R.id.tv_send_code);
        sendCodeView.setOnClickListener(this);
        submitView = view.findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        view.findViewById(R.id.tv_switch_way).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String email = emailInput.getText().toString().trim();
        if (id == R.id.tv_send_code) {
            if (!StringUtils.isValidEmail(email)) {
                RouteUtils.showPrompt(getActivity(), getString(R.string.host_email_error));
                return;
            }
            showLoading();
            bindViewModel.sendEmailCode(email);
        } else if (id == R.id.tv_submit) {
            String code = codeInput.getText().toString().trim();
            // The e-mail is checked again on submit, since it may have been edited after the code
            // was sent.
            if (!StringUtils.isValidEmail(email)) {
                RouteUtils.showPrompt(getActivity(), getString(R.string.host_email_error));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                RouteUtils.showPrompt(getActivity(), getString(R.string.host_input_code));
                return;
            }
            showLoading();
            // The current third-party sign-in, the channel "email", the address and the code go to
            // bind; the result comes back through bindResult to onBound.
            bindViewModel.bind(getLoginBean(), "email", email, code);
        } else if (id == R.id.tv_switch_way) {
            // The host shows the phone binding for false.
            setProgressVisible(false);
        }
    }

    /**
     * The bound sign-in replaces the third-party one (keeping its third-party ids) and the host
     * finishes the sign-in.
     */
    public final void onBound(LoginBean bound) {
        dismissLoading();
        // A null result leaves the current sign-in untouched; loading is already dismissed so the
        // user can try again.
        if (bound == null) {
            return;
        }
        LoginBean third = getLoginBean();
        if (third != null) {
            // Only empty ids are taken from the third-party bean; ids the bound account already
            // carries are kept.
            if (TextUtils.isEmpty(bound.thirdAccountId)) {
                bound.thirdAccountId = third.thirdAccountId;
            }
            if (TextUtils.isEmpty(bound.thirdPlatformType)) {
                bound.thirdPlatformType = third.thirdPlatformType;
            }
        }
        // The bound account must be stored before notifying, so the host reads the merged bean
        // rather than the old one.
        setLoginBean(bound);
        notifyLoginStateChanged();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks that would otherwise update sendCodeView and call getString after
        // the fragment is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
