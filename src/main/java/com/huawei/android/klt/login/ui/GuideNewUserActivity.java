/*
 * Offers four routes from one screen: scanning a code, typing a join code, logging out, or
 * browsing the default public campus. Each row opens its target and then records a tracking event
 * for the tapped view, and the account name is shown in quotes at creation.
 */
package com.huawei.android.klt.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.common.account.UserSession;
import app.route.school.BridgeHolder;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.login.viewmodel.GuideNewViewModel;
import com.huawei.android.klt.school.ui.CheckDefaultPublicActivity;
import com.huawei.android.klt.school.ui.CodeJoinSchoolActivity;

/**
 * 新用户的引导页面
 */
public class GuideNewUserActivity extends BaseMvvmActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.rl_scan) {
            BridgeHolder.getNavigator().openScan(this);
            EventTracker.getInstance().track("024101", view);
        } else if (id == IdRes.rl_input) {
            openCodeJoinSchool();
            EventTracker.getInstance().track("024102", view);
        } else if (id == IdRes.rl_login_out) {
            // The logout request reads the current user id before logout is started, so the id is
            // taken while the session still holds it.
            getViewModel(GuideNewViewModel.class).logout(UserSession.getInstance().getUserId());
            BridgeHolder.getNavigator().logout(this);
            EventTracker.getInstance().track("024103", view);
        } else if (id == IdRes.rl_public) {
            openCheckDefaultPublic();
            EventTracker.getInstance().track("024104", view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_guide_new_user_activity);
        initViews();
        // Page start is tracked once per creation, not on every resume.
        EventTracker.getInstance().trackPageStart("0241", GuideNewUserActivity.class.getSimpleName());
    }

    /**
     * 切换到通过码加入学校页面
     */
    public final void openCodeJoinSchool() {
        Intent intent = new Intent(this, CodeJoinSchoolActivity.class);
        startActivity(intent);
    }

    /**
     * 切换到查看默认校园页面
     */
    public final void openCheckDefaultPublic() {
        Intent intent = new Intent(this, CheckDefaultPublicActivity.class);
        startActivity(intent);
    }

    /**
     * The four rows share this activity as listener and onClick tells them apart by id; the
     * account name is read once here and wrapped in literal double quotes, so a later change of
     * the name does not refresh the label.
     */
    public final void initViews() {
        findViewById(IdRes.rl_scan).setOnClickListener(this);
        findViewById(IdRes.rl_input).setOnClickListener(this);
        findViewById(IdRes.rl_login_out).setOnClickListener(this);
        findViewById(IdRes.rl_public).setOnClickListener(this);
        ((TextView) findViewById(IdRes.tvAccount)).setText("\"" + UserSession.getInstance().getAccountName() + "\"");
    }

    @Override
    public void initView() {
    }
}
