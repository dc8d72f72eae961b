/*
 * Routes an incoming school link to the right page. It reads a school id and an optional uri from
 * the launching Intent, then walks a chain of view-model requests. Each request is answered
 * through a LiveData observer registered in initView, and that observer decides the next request
 * or the final destination. In training mode a logged-in user's school is first checked through
 * fetchSchoolStatus; otherwise the school is fetched directly. Open schools are loaded by domain,
 * while closed ones need a login and a membership check before their detail is loaded. Failed or
 * null results fall back to proceedToNextPage.
 */
package com.huawei.android.klt.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.analytics.events.LayoutRes;
import core.global.app.base.LoginRouter;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import app.host.module.main.common.account.UserSession;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import app.school.SchoolListHelper;

import com.google.gson.JsonObject;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.school.SchoolDomainData;
import com.huawei.android.klt.login.viewmodel.SchoolViewModel;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolDetailViewModel;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;

public class TransferActivity extends BaseMvvmActivity {
    public SchoolViewModel schoolViewModel;
    public SchoolDetailViewModel schoolDetailViewModel;

    public MemberDetailViewModel memberDetailViewModel;

    public AllianceManagerViewModel allianceManagerViewModel;

    public String schoolId;
    public String uri;
    /**
     * When true, a user found not to be a member leaves the page instead of being sent on through
     * proceedToPage(true).
     */
    public boolean exitPageWhenNoPerm;

    /**
     * Uses schoolViewModel, so initView must already have assigned the view models before this
     * runs.
     */
    public final void initFromIntent() {
        schoolId = getIntent().getStringExtra("id");
        uri = getIntent().getStringExtra("uri");
        exitPageWhenNoPerm = getIntent().getBooleanExtra("exitPageWhenNoPerm", false);

        // Without an id there is nothing to resolve, so the page closes before any loading
        // indicator or request.
        if (TextUtils.isEmpty(schoolId)) {
            finish();
            return;
        }
        showLoading();

        // Training mode needs a logged-in user for the status check. For a guest, handleLiveIntent
        // may take over and end the flow by returning true; otherwise the guest is sent to
        // LoginActivity and this page finishes.
        if (AppConfig.isTrainingModeEnabled()) {
            if (!UserSession.getInstance().isLoggedIn()) {
                if (RouteUtils.handleLiveIntent(this)) {
                    return;
                }
                RouteUtils.setJumpAllowed(false);
                startActivity(createLoginIntent());
                finish();
            } else {
                schoolViewModel.fetchSchoolStatus(schoolId);
            }
        } else {
            schoolViewModel.fetchSchool(schoolId);
        }
    }

    /**
     * Reads "uri" from the launching Intent again rather than from the field. The id is always
     * forwarded, and the uri only when non-empty.
     */
    public final Intent createLoginIntent() {
        String schoolUri = getIntent().getStringExtra("uri");
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("id", schoolId);
        if (!TextUtils.isEmpty(schoolUri)) {
            loginIntent.putExtra("uri", schoolUri);
        }
        return loginIntent;
    }

    /**
     * Serializes the same id/uri pair as a JSON string for LoginRouter. With schoolId "42" and uri
     * "x" it yields {"id":"42","uri":"x"}, and with an empty uri only {"id":"42"}.
     */
    public final String buildLoginParams() {
        JsonObject params = new JsonObject();
        params.addProperty("id", schoolId);
        if (!TextUtils.isEmpty(uri)) {
            params.addProperty("uri", uri);
        }
        return params.toString();
    }

    public final void handleStatusResult(StatusBean statusData) {
        // Membership needs both a successful response and a data value equal to the exact string
        // "true"; "false", null or any other text counts as not a member.
        boolean isMember = statusData.isSuccess() && "true".equals(statusData.data);

        if (isMember) {
            // The observer that called this has just dismissed the loading, so it is shown again
            // for the detail request answered through detailResult.
            showLoading();
            schoolDetailViewModel.loadSchoolDetail(schoolId);
        } else {
            if (exitPageWhenNoPerm) {
                finish();
            } else {
                proceedToPage(true);
            }
        }
    }

    public final void proceedToNextPage() {
        proceedToPage(false);
    }

    /**
     * Guests always leave through login: handleLiveIntent may take over, otherwise LoginRouter
     * receives the JSON params when available, or LoginActivity starts, and this page finishes
     * either way.
     */
    public final void proceedToPage(boolean isFinishTop) {
        if (!UserSession.getInstance().isLoggedIn()) {
            if (RouteUtils.handleLiveIntent(this)) {
                return;
            }
            if (LoginRouter.getInstance().isAvailable()) {
                LoginRouter.getInstance().login(buildLoginParams());
            } else {
                startActivity(createLoginIntent());
            }
            finish();
            return;
        }

        // Logged-in users clear the pending jump, then go to the brochure when a school is already
        // selected or to startVipOrLoginWithFlag otherwise, with isFinishTop passed through.
        RouteUtils.setJumpAllowed(false);

        if (SchoolManager.getInstance().isSchoolSelected()) {
            RouteUtils.openBrochureFromIntent(this, isFinishTop);
        } else {
            RouteUtils.startVipOrLoginWithFlag(this, isFinishTop);
        }
    }

    /**
     * Shared end point of the by-domain and detail loads; a null school falls back to the next
     * page.
     */
    public final void handleSchoolInfo(SchoolBean school) {
        dismissLoading();
        if (school != null) {
            handleSchoolBean(school);
        } else {
            proceedToNextPage();
        }
    }

    public final void handleSchoolBean(SchoolBean school) {
        // A training school is skipped when training mode is off.
        if (!AppConfig.isTrainingModeEnabled() && school.isTraining()) {
            proceedToNextPage();
            return;
        }

        // For schools that are not open, SchoolManager's member flag is set to "1" before the
        // school is shown.
        if (!school.isOpenSchool()) {
            SchoolManager.getInstance().setUserIsMember("1");
        }

        // The prompt appears only when the current and new school names are both non-empty and
        // differ. Each name goes through StringUtils.truncate with a limit of 20 before being
        // formatted into host_transfer_tips.
        if (!TextUtils.isEmpty(BridgeHolder.getNavigator().getSchoolName())
                && !TextUtils.isEmpty(school.getName())
                && !TextUtils.equals(BridgeHolder.getNavigator().getSchoolName(), school.getName())) {
            RouteUtils.showPrompt(
                    AppContext.getContext(),
                    getString(StringRes.host_transfer_tips,
                            StringUtils.truncate(BridgeHolder.getNavigator().getSchoolName(), 20),
                            StringUtils.truncate(school.getName(), 20)));
        }

        SchoolListHelper.switchSchool(school);

        // Logged-in users first check manager identity, and that observer opens the main page
        // whatever the result. Guests get main_school_type stored as false and go straight to the
        // main page.
        if (UserSession.getInstance().isLoggedIn()) {
            allianceManagerViewModel.checkManagerIdentity();
        } else {
            PreferenceUtils.putBoolean("preferences_klt", "main_school_type", false);
            RouteUtils.openMainPage(this);
        }
    }

    @Override
    public void initView() {
        schoolViewModel = getViewModel(SchoolViewModel.class);
        // Each observer handles one step of the chain, dismisses the loading shown before its
        // request, and sends null results to proceedToNextPage.
        schoolViewModel.domainResult.observe(this, new Observer<SchoolDomainData>() {
            @Override
            public void onChanged(SchoolDomainData schoolDomain) {
                dismissLoading();
                if (schoolDomain != null) {
                    handleSchoolDomain(schoolDomain);
                } else {
                    proceedToNextPage();
                }
            }
        });

        memberDetailViewModel = getViewModel(MemberDetailViewModel.class);
        memberDetailViewModel.statusResult.observe(this, new Observer<StatusBean>() {
            @Override
            public void onChanged(StatusBean isManagerBean) {
                dismissLoading();
                if (isManagerBean != null) {
                    handleStatusResult(isManagerBean);
                } else {
                    proceedToNextPage();
                }
            }
        });

        schoolDetailViewModel = getViewModel(SchoolDetailViewModel.class);
        schoolDetailViewModel.schoolResult.observe(this, school -> handleSchoolInfo(school));
        // detailResult wraps the school in its data field, so it is unwrapped before reaching the
        // same handler as schoolResult.
        schoolDetailViewModel.detailResult.observe(this, detailData -> {
            if (detailData != null) {
                handleSchoolInfo(detailData.data);
            } else {
                proceedToNextPage();
            }
        });

        // Answer to the training-mode gate check: true continues with fetchSchool, whose result
        // arrives through domainResult.
        schoolViewModel.schoolGateResult.observe(this, status -> {
            if (status) {
                schoolViewModel.fetchSchool(schoolId);
            } else {
                proceedToNextPage();
            }
        });

        allianceManagerViewModel = getViewModel(AllianceManagerViewModel.class);
        allianceManagerViewModel.managerIdentity.observe(this,
                aBoolean -> RouteUtils.openMainPage(this));
    }

    public final void handleSchoolDomain(SchoolDomainData schoolDomainData) {
        // A failed domain lookup ends the chain at the next page.
        if (!schoolDomainData.isSuccess()) {
            proceedToNextPage();
            return;
        }

        // Open schools skip the login and membership checks and are loaded by domain together with
        // the id.
        if (schoolDomainData.data.isOpenSchool()) {
            showLoading();
            schoolDetailViewModel.loadSchoolByDomain(schoolDomainData.data.domain, schoolId);
            return;
        }

        // Closed schools require login; logged-in users are checked for membership with their
        // session key, and the answer arrives through statusResult.
        if (!UserSession.getInstance().isLoggedIn()) {
            if (RouteUtils.handleLiveIntent(this)) {
                return;
            }

            RouteUtils.setJumpAllowed(false);
            startActivity(createLoginIntent());
            finish();
        } else {
            showLoading();
            String userId = UserSession.getInstance().getSessionKey();
            memberDetailViewModel.checkMemberStatus(schoolId, userId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_transfer_activity);
        // Starts the routing chain once per creation of the activity.
        initFromIntent();
    }
}
