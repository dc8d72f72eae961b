/*
 * Shared behaviour for login fragments. It reads the school's allowed login methods from the
 * "school_login_method" argument, an '&'-separated list of codes, to choose which third-party
 * login to start and which login-way controls to show. The checked state and enabled state come
 * from, or go to, a host implementing ActionPanel, with false returned when the host is not one.
 * Privacy and account pages open through JsCallbacks. handleLoginResult decides whether to show an
 * error, hand off to a pending join or transfer, or route to the next page.
 */
package com.huawei.android.klt.login.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import app.analytics.events.TrackingEvents;
import app.http.common.AppConfig;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.host.privacy.PrivacyAgreement;
import app.host.school.ActionPanel;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.shared.base.ui.web.util.JsCallbacks;
import core.global.app.base.widget.dialog.CancelConfirmDialog;
import host.popup.ThirdLoginPopup;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.login.ui.ThirdLoginActivity;
import com.huawei.android.klt.view.dialog.SelectLoginWayDialog;

import java.util.Arrays;
import java.util.List;

public class BaseLoginFragment extends BaseMvvmFragment {

    @Override
    public void initView() {

    }

    /**
     * False when detached or when the host is not an ActionPanel.
     */
    public boolean canLoginBySchool() {
        if (getActivity() instanceof ActionPanel) {
            return ((ActionPanel) getActivity()).isValid();
        }
        return false;
    }

    public void loginBySchoolMethod() {
        String loginMethod = null;
        if (getArguments() != null && getArguments().containsKey("school_login_method")) {
            loginMethod = getArguments().getString("school_login_method");
        }

        // Codes are matched as whole elements, so "1&2" gives true, "2&3" gives false, and "13"
        // does not count as "3". A missing or empty argument passes false.
        if (!TextUtils.isEmpty(loginMethod)) {
            String[] loginMethodArray = loginMethod.split("&");
            boolean isHuawei = !Arrays.asList(loginMethodArray).contains("3");
            startThirdLogin(isHuawei);
        } else {
            startThirdLogin(false);
        }
    }

    /**
     * Does nothing when detached. The flag picks which DefaultNameUtils action ThirdLoginActivity
     * runs, and the host Intent's "uri" extra and the request-manager choice are forwarded with
     * it.
     */
    public void startThirdLogin(boolean isHuaWeiLogin) {
        Activity activity = getActivity();
        if (activity == null) return;
        String action = isHuaWeiLogin ? DefaultNameUtils.getHuaweiLoginAction() : DefaultNameUtils.getUniportalLoginAction();
        Intent intent = activity.getIntent();
        String schoolUri = intent.getStringExtra("uri");
        boolean isRequestManager = isRequestManager();
        ThirdLoginActivity.start(activity, action, schoolUri, isRequestManager, true, false, null);
    }


    /**
     * Opens the privacy URL full screen with a toolbar and with refreshing turned off.
     */
    public void openPrivacyPage() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        String url = DefaultNameUtils.getPrivacyUrl();

        JsCallbacks.Builder builder = new JsCallbacks.Builder();
        builder.setUrl(url);
        builder.setFullScreen(true);
        builder.setShowToolbar(true);
        builder.setRefreshable(false);

        JsCallbacks.open(activity, builder);
    }

    public void openAccountLogin(View view, String action) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // The click is tracked against the tapped view before the page opens.
        EventTracker.getInstance().trackClick(TrackingEvents.VERIFICATION_CODE_NOT_RECEIVED.first, view);
        String url = DefaultNameUtils.buildAccountUrl(action);

        JsCallbacks.Builder builder = new JsCallbacks.Builder();
        builder.setUrl(url);
        JsCallbacks.open(activity, builder);
    }

    public void applyLoginWayVisibility(View loginLayout, ImageView accountIcon, TextView methodText, ImageView arrowIcon) {
        String loginMethod = null;
        if (getArguments() != null && getArguments().containsKey("school_login_method")) {
            loginMethod = getArguments().getString("school_login_method");
        }

        // Made visible first, so a row hidden by an earlier call shows again unless the first
        // branch below hides it.
        loginLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(loginMethod)) {
            // The school's login methods come as an '&'-separated list of method codes
            String[] loginMethodArray = loginMethod.split("&");
            List<String> loginMethodList = Arrays.asList(loginMethodArray);

            // Neither "2" nor "3" is present, so text, arrow and icon all hide, and the whole row
            // hides too when AppConfig.isHideLoginWay is set.
            if (!loginMethodList.contains("2") && !loginMethodList.contains("3")) {
                methodText.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
                accountIcon.setVisibility(View.GONE);
                if (AppConfig.isHideLoginWay()) {
                    loginLayout.setVisibility(View.GONE);
                }
            } else if (!loginMethodList.contains("2")) {
                // Only "3" is present, e.g. "1&3": the text shows a single account label and the
                // arrow hides.
                methodText.setText(StringRes.host_uniportal_account);
                arrowIcon.setVisibility(View.GONE);
                accountIcon.setVisibility(View.VISIBLE);
            } else if (!loginMethodList.contains("3")) {
                // Only "2" is present: the same layout, with the other account label.
                methodText.setText(StringRes.host_huawei_account);
                arrowIcon.setVisibility(View.GONE);
                accountIcon.setVisibility(View.VISIBLE);
            } else {
                // Both codes are present: text, arrow and icon all show.
                methodText.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);
                accountIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // With no list at all only the arrow hides; the text and icon keep their current
            // state.
            arrowIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the host's checked state; false when detached or when the host is not an ActionPanel.
     */
    public boolean isRequestManager() {
        if (getActivity() instanceof ActionPanel) {
            return ((ActionPanel) getActivity()).isChecked();
        }
        return false;
    }


    public void showLoginPage() {
        if (getActivity() instanceof ActionPanel) {
            ((ActionPanel) getActivity()).reset();
        }
    }

    /**
     * Empty hook run when the cancellation dialog is confirmed; subclasses override it to act on
     * the confirmation.
     */
    public void onCancelConfirmed() {

    }

    public final void showCancellationDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        CancelConfirmDialog dialog = new CancelConfirmDialog(activity);
        dialog.setOnConfirm(() -> onCancelConfirmed());
        dialog.setTitleAndMessage(getString(StringRes.host_cancellation_prompt), getString(StringRes.host_cancellation_logout_tips));
        dialog.show();
    }

    public void setLoadingVisible(boolean loading) {
        if (getActivity() instanceof ActionPanel) {
            ((ActionPanel) getActivity()).setEnabledState(loading);
        }
    }

    public void handleLoginResult(LoginBean loginData) {
        Activity activity = getActivity();
        if (activity == null) return;

        // An empty userId means no user came back. An account in cancellation gets the confirm
        // dialog, anything else shows loginData's message, and nothing is saved.
        if (TextUtils.isEmpty(loginData.userId)) {
            if (loginData.isCancellation()) {
                showCancellationDialog();
            } else {
                RouteUtils.showPrompt(activity, loginData.getMessage());
            }
            return;
        }

        PrivacyAgreement.saveLoginInfo(loginData);

        // A join-college or transfer-by-id request in the host Intent comes first; whichever
        // handler returns true ends the flow here and finishes the host.
        if (RouteUtils.handleJoinCollege(activity, activity.getIntent())) {
            activity.finish();
            return;
        }

        if (RouteUtils.handleTransferById(activity, activity.getIntent())) {
            activity.finish();
            return;
        }

        boolean isRequestManager = isRequestManager();
        // With request-manager chosen, the manager event is posted before login_success carrying
        // the data, and the host finishes. Otherwise a preference is written on a background
        // thread and the default next page starts without finishing the host here.
        if (isRequestManager) {
            EventBusHelper.post(new EventBusData("login_success_manager"));
            EventBusHelper.post(new EventBusData("login_success", loginData));
            activity.finish();
        } else {
            BackgroundExecutor.getInstance().execute(() -> {
                PreferenceUtils.putBoolean("preferences_klt", "key_is_request_manager", true);
            });
            RouteUtils.startVipOrLoginDefault(activity);
        }
    }

    public void showSelectLoginWayDialog(boolean isPass) {
        SelectLoginWayDialog loginDialog = new SelectLoginWayDialog();
        loginDialog.setOnSelectListener(new SelectLoginWayDialog.OnSelectListener() {
            @Override
            public void onSelect(int type) {
                // Only type 1 acts. It starts the third-party login when isPass is true and shows
                // a toast otherwise; other types and dismissal do nothing.
                if (type == 1) {
                    if (isPass) {
                        startThirdLogin(true);
                    } else {
                        RouteUtils.showToast(getActivity(), StringRes.host_third_check_tips);
                    }
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        loginDialog.show(getChildFragmentManager(), "SelectLoginWayDialog");

    }

    /**
     * The raw method string goes to ThirdLoginPopup, and it is null when the argument is absent.
     */
    public void showLoginWayPopup(View parentView) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        String loginMethod = null;
        if (getArguments() != null && getArguments().containsKey("school_login_method")) {
            loginMethod = getArguments().getString("school_login_method");
        }
        ThirdLoginPopup loginPopup = new ThirdLoginPopup(activity, loginMethod);
        loginPopup.show(parentView);
    }
}
