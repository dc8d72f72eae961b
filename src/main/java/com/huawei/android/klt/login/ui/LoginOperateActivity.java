/*
 * This is the startup screen for a signed-in user who has no school selected yet, and it decides
 * where that user goes next. onCreate binds the state view and calls checkLoginState, which opens
 * the main page at once if a school is already selected. Otherwise it loads the school for
 * assembleDomain. A found school leads to a membership check for the current account, then to
 * handleSchool, which switches school and waits for the manager-identity result before jumping to
 * main. Every failure along this chain goes to schoolViewModel.showError. Token-expiry events
 * arriving on the main thread send the user back to login.
 */
package com.huawei.android.klt.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.common.account.UserSession;
import app.host.base.core.common.activity.AppLaunchState;
import app.center.utils.StringUtils;
import app.host.base.core.common.router.UriRouter;
import app.school.SchoolListHelper;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.login.viewmodel.SchoolViewModel;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.school.ui.CheckDefaultPublicActivity;
import com.huawei.android.klt.school.viewmodel.SchoolDetailViewModel;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;
import com.huawei.android.klt.widget.loading.KltStateActivity;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页面，因为对于普通用户，没有学校，所以是不能直接进入首页的 <br>
 * LoginOperateActivity
 */
public class LoginOperateActivity extends BaseMvvmActivity {
    /**
     * Time in milliseconds of the last token-expiry event, so repeated expiry events within 1000
     * ms start the login page only once.
     */
    public long lastOverdueTime;

    public SimpleStateView stateView;

    /**
     * Domain taken from the "assembleDomain" extra; both the school detail and member detail
     * lookups use it, and an empty value shows the error state without any request.
     */
    public String assembleDomain;

    public SchoolViewModel schoolViewModel;
    public MemberDetailViewModel memberDetailViewModel;
    public SchoolDetailViewModel schoolDetailViewModel;

    /**
     * Public live and learning-circle URIs are routed in-app through UriRouter, while a non-public
     * live URI opens the forbidden state page with the school-permission message.
     */
    public final void handleIntentUri(final Intent intent) {
        if (intent == null) {
            return;
        }
        String uri = intent.getStringExtra("uri");
        if (RouteUtils.isPublicLiveUrl(uri) || RouteUtils.isLearningCircleUrl(uri)) {
            try {
                UriRouter.getInstance().route(this, StringUtils.parseUri(uri));
            } catch (Exception e) {
            }
        } else if (RouteUtils.isNonPublicLive(uri)) {
            KltStateActivity.startStateActivity(this, SimpleStateView.State.FORBIDDEN,
                getString(HostStringRes.host_state_permission_school), false);
        }
    }

    @Override
    public void initView() {
        schoolDetailViewModel = getViewModel(SchoolDetailViewModel.class);
        // A found school starts a membership check of the current account against
        // schoolBean.data.id. The observer reads memberDetailViewModel, which is assigned on the
        // statement after this one.
        schoolDetailViewModel.detailResult.observe(this, schoolBean -> {
            if (schoolBean != null) {
                String userId = UserSession.getInstance().getAccountId();
                memberDetailViewModel.loadMemberDetail(assembleDomain, schoolBean.data.id, userId);
            } else {
                showSchoolError();
            }
        });
        memberDetailViewModel = getViewModel(MemberDetailViewModel.class);
        memberDetailViewModel.memberResult.observe(this, detailBeanData -> {
            dismissLoading();
            // Only a successful reply whose data is exactly the string "true" counts as
            // membership. The school that started this check is then read back from detailResult.
            if (detailBeanData != null && detailBeanData.isSuccess() && "true".equals(detailBeanData.data)) {
                stateView.hide();
                handleSchool(Objects.requireNonNull(schoolDetailViewModel.detailResult.getValue()).data);
            } else {
                showSchoolError();
            }
        });
        schoolViewModel = getViewModel(SchoolViewModel.class);
        schoolViewModel.schoolResult.observe(this, new Observer<SchoolBean>() {
            @Override
            public void onChanged(SchoolBean schoolBean) {
                if (schoolBean != null) {
                    stateView.hide();
                    handleSchool(schoolBean);
                } else {
                    // No school was found, so the user is forwarded to CheckDefaultPublicActivity
                    // with the original "uri" extra kept when it is non-empty, with no transition
                    // animation, and this screen closes.
                    Intent intent = new Intent(LoginOperateActivity.this, CheckDefaultPublicActivity.class);
                    String uri = getIntent().getStringExtra("uri");
                    if (!TextUtils.isEmpty(uri)) {
                        intent.putExtra("uri", uri);
                    }
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        });
        AllianceManagerViewModel allianceViewModel = getViewModel(AllianceManagerViewModel.class);
        // Any identity value, manager or not, leads to the main page; the value itself is ignored.
        allianceViewModel.managerIdentity.observe(this, isManage -> {
            jumpToMain();
        });
        // Paired with the unregister call in onDestroy, so events stop once the activity is
        // destroyed.
        EventBusHelper.register(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the startup screen with back also clears the user session.
        UserSession.getInstance().clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_login_operate_activity);
        initStateView();
        checkLoginState();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        // Both action strings are treated as token expiry.
        if ("token_overdue".equals(eventBusData.action) || "901100005".equals(eventBusData.action)) {
            // The timestamp is updated even when the launch is skipped. For example, events at 0
            // ms and 500 ms start login once, and a steady stream every 800 ms keeps suppressing
            // every event after the first.
            if (System.currentTimeMillis() - lastOverdueTime > 1000) {
                AppLaunchState.clearState();
                RouteUtils.startLoginWithResult(this, null, true, true,
                    RouteUtils.asString(eventBusData.data));
            }
            lastOverdueTime = System.currentTimeMillis();
        }
    }

    public final void showSchoolError() {
        schoolViewModel.showError();
    }

    public final void jumpToMain() {
        RouteUtils.openMainPage(this);
        overridePendingTransition(0, 0);
    }

    public final void checkLoginState() {
        // With a school already chosen, nothing is loaded and the main page opens directly.
        if (SchoolManager.getInstance().isSchoolSelected()) {
            RouteUtils.openMainPage(this);
        } else {
            assembleDomain = getIntent().getStringExtra("assembleDomain");
            // If SchoolListHelper consumes the incoming uri, this screen closes without loading
            // school detail.
            if (SchoolListHelper.handleSchoolUri(this, getIntent().getStringExtra("uri"))) {
                finish();
                return;
            }
            loadSchoolDetail();
        }
    }

    public final void handleSchool(SchoolBean schoolBean) {
        // An empty school id means there is no usable school, so the new-user guide opens instead.
        // handleIntentUri still runs after finish(), because finish only schedules the close.
        if (!TextUtils.isEmpty(schoolBean.id)) {
            SchoolListHelper.switchSchool(schoolBean);
            if (UserSession.getInstance().isLoggedIn()) {
                // For a signed-in user, the answer to this check arrives in the managerIdentity
                // observer set up in initView, which then calls jumpToMain.
                getViewModel(AllianceManagerViewModel.class).checkManagerIdentity();
            } else {
                jumpToMain();
            }
        } else {
            startActivity(new Intent(this, GuideNewUserActivity.class));
            overridePendingTransition(0, 0);
            finish();
            handleIntentUri(getIntent());
        }
    }

    public final void initStateView() {
        stateView = findViewById(IdRes.state_view);
        stateView.setRetryListener(new SimpleStateView.RetryListener() {
            @Override
            public void onRetry() {
                // Retry repeats the whole lookup, starting again from school detail.
                loadSchoolDetail();
            }
        });
    }

    public final void loadSchoolDetail() {
        stateView.showLoading();
        // This relies on schoolDetailViewModel having been assigned in initView; the second
        // argument is passed as an empty string.
        if (!TextUtils.isEmpty(assembleDomain)) {
            schoolDetailViewModel.loadDetail(assembleDomain, "");
        } else {
            showSchoolError();
        }
    }
}
