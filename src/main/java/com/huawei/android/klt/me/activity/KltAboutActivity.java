/*
 * Shows the about screen: the app version, links to the privacy and service agreements,
 * third-party info, user info and permission list pages, and an account-cancellation entry.
 * onCreate sets the layout and then calls initViews to wire every row, so initViews must run after
 * setContentView or its findViewById calls would find nothing. Each navigation click first passes
 * ClickUtils.isFastClick to drop rapid repeat taps, then opens the page and, for most rows,
 * records a click with EventTracker.
 */
package com.huawei.android.klt.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.host.module.main.common.account.UserSession;
import app.route.school.BridgeHolder;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;
import app.client.android.modules.me.navigation.PageNavigator;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.AgreementDialogs;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.PackageUtils;
import com.huawei.android.klt.me.viewmodel.MeSettingViewModel;

public class KltAboutActivity extends BaseMvvmActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.me_activity_about);
        initViews();
    }

    /**
     * Left empty; all view setup happens in initViews, which onCreate calls directly.
     */
    @Override
    public void initView() {

    }

    public final void initViews() {
        TextView versionView = findViewById(ViewIds.me_about_version);
        versionView.setText(String.valueOf(PackageUtils.getVersionName()));
        LinearLayout ll = findViewById(ViewIds.me_activity_ll);
        // Rounds the corners of the grouped rows container by 8 dp, converted to pixels for the
        // current screen density.
        ViewUtils.setCornerRadius(ll, dpToPx(8.0F));
        final RelativeLayout privacyRl = findViewById(ViewIds.me_about_privacy_rl);
        final RelativeLayout serviceRl = findViewById(ViewIds.me_about_service_rl);
        final RelativeLayout aboutRlThirdPartInfo = findViewById(ViewIds.me_about_third_part_info_rl);
        final RelativeLayout aboutRlPermission = findViewById(ViewIds.me_about_application_permission_usage_list);
        final RelativeLayout aboutRlUserInfo = findViewById(ViewIds.me_about_user_info_rl);
        final ImageView aboutLogo = findViewById(ViewIds.klt_about_icon);
        privacyRl.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            JsCallbacks.openWebPage(this, DefaultNameUtils.getPrivacyUrl(),false,false);
            EventTracker.getInstance().trackClick("120110", v);
        });
        serviceRl.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            JsCallbacks.openWebPage(this, DefaultNameUtils.getServiceUrl(),false,false);
            EventTracker.getInstance().trackClick("120111", v);
        });

        // The divider line and the row are both set to GONE rather than INVISIBLE when the session
        // is not cancellable, so the rows below close up with no gap.
        findViewById(ViewIds.me_about_cancel_service_line).setVisibility(UserSession.getInstance().isCancellable() ? View.VISIBLE : View.GONE);
        findViewById(ViewIds.me_about_cancel_service_rl).setVisibility(UserSession.getInstance().isCancellable() ? View.VISIBLE : View.GONE);

        findViewById(ViewIds.me_about_cancel_service_rl).setOnClickListener(v -> {
            // Deregistration happens only inside the agreement dialog's callback: the view model
            // is asked to deregister the user id held by UserSession, and then the navigator logs
            // out from this activity.
            AgreementDialogs.showAgreementDialog(this, (dialog, which) -> {
                getViewModel(MeSettingViewModel.class).logout(UserSession.getInstance().getUserId());
                BridgeHolder.getNavigator().logout(this);
            });
        });
        aboutRlThirdPartInfo.setOnClickListener(this::onThirdPartyInfoClick);
        aboutRlUserInfo.setOnClickListener(this::onUserInfoClick);
        aboutRlPermission.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            PageNavigator.openPermissionList(this);
        });
    }

    /**
     * Bound as a method reference to the third-party info row; it uses the same fast-click guard
     * and tracking pattern as the agreement rows.
     */
    public final void onThirdPartyInfoClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        PageNavigator.openThirdPartyInfo(this);
        EventTracker.getInstance().trackClick("05110210", view);
    }

    public final void onUserInfoClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        PageNavigator.openUserInfo(this);
        EventTracker.getInstance().trackClick("05110211", view);
    }
}
