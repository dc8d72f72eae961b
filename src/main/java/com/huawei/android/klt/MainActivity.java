/*
 * Hosts the app's bottom-tab screen and acts as the entry point that turns incoming intents and
 * push links into tab switches or routed pages. On start it runs a gated chain: a version result
 * from MainModel starts the privacy/agreement check, then the school convention agreement, and
 * only then loadMainData. MainModel LiveData and RedDotHelper flags together decide which tabs
 * carry a badge, and NavigationManager holds the tabs and current fragment. EventBus events drive
 * login expiry, access limits and tab switches. Flags such as pageLoaded, configFetched and
 * needsRefresh keep each step from running twice or being skipped.
 */
package com.huawei.android.klt;
import host.route.RouteUtils;
import app.analytics.events.LayoutRes;
import app.analytics.events.IdRes;
import host.resource.HostStringRes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.huawei.android.klt.account.AccountInfo;
import app.school.SchoolJoinUtils;
import app.route.school.BridgeHolder;
import client.common.app.base.core.route.install.ApkInstaller;
import app.http.common.AppConfig;
import app.host.base.core.common.activity.AppLaunchState;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.klt.android.lib.core.page.BackPressInterceptor;
import app.platform.shared.modules.base.host.FragmentHost;
import app.learning.client.kit.core.route.RouteCallback;
import host.route.base.router.Router;
import app.host.module.main.common.account.UserSession;
import client.common.app.base.core.session.status.AppStatusManager;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.client.mobile.modules.common.util.FileCacheUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import home.util.GroupNavigator;
import com.huawei.android.klt.emotion.dialog.EmotionalCareDialog;
import app.mobile.client.host.main.ConfigHelper;
import c.g.a.b.navigation.tabs.NavigationManager;
import app.host.privacy.PrivacyAgreement;
import com.huawei.android.klt.reddot.RedDotHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.AgreementDialog;
import app.ui.dialog.CancelAgreementDialog;
import app.ui.dialog.ConfirmDialogBuilder;
import app.ui.dialog.DownloadDialog;
import app.ui.dialog.TwoButtonDialog;
import app.ui.dialog.UpdateDialog;
import app.klt.route.ExamCourseNavigator;
import app.client.android.main.widget.floating.LottieManager;
import host.route.widget.permission.LoginChecker;
import app.util.media.OpenHelper;
import app.service.share.ServiceHub;

import com.huawei.android.klt.center.entry.CenterMainFragment;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.http.eventbus.LoginLimitEvent;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.agreement.AgreementBean;
import com.huawei.android.klt.data.bean.agreement.AgreementData;
import com.huawei.android.klt.data.bean.agreement.ConventionAgreementBean;
import com.huawei.android.klt.home.data.bean.TabIndexBean;
import com.huawei.android.klt.home.index.ui.home.fragment.MainFragment;
import com.huawei.android.klt.home.index.ui.home.fragment.MainManagersFragment;
import com.huawei.android.klt.interactive.fragement.InteractiveHomeFragment;
import com.huawei.android.klt.knowledge.business.KnowledgeMainFrg;
import com.huawei.android.klt.login.viewmodel.PushViewModel;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.me.MeHomeFragment;
import com.huawei.android.klt.me.MeManagerFragment;
import com.huawei.android.klt.school.ui.SchoolIPLimitActivity;
import com.huawei.android.klt.school.ui.SchoolLoginLimitActivity;
import com.huawei.android.klt.video.home.SmallVideoHomeFragment;
import com.huawei.android.klt.view.loading.TabLoadingFragment2;
import com.huawei.android.klt.view.navigation.NavBean;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;
import com.huawei.android.klt.widget.dialog.data.bean.EmotionalCareBean;
import com.huawei.android.klt.widget.loading.KltDefendActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseMvvmActivity implements FragmentHost {
    public View floatingLayout;
    /**
     * Set when the upgrade dialog is closed or no upgrade data arrives; onResume then calls
     * onUpgradeChecked again. Nothing in this class sets it back to false, so every later resume
     * repeats that call.
     */
    public boolean needsRefresh = false;
    public View contentLayout;
    /**
     * Cached in initView and null before that, which is why the upgrade callbacks check it before
     * use.
     */
    public MainModel mainModel;

    /**
     * Copied from the upgrade bean just before a download starts, so the URL and version of the
     * chosen update are kept on the activity.
     */
    public String pendingUri;
    public String pendingVersion;
    /**
     * Built only once, so its listener keeps the first upgrade bean it was created with; later
     * beans only re-show the same dialog.
     */
    public UpdateDialog upgradeDialog;
    public AgreementDialog agreementDialog;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * closes the activity.
     */
    public long lastBackPressTime;
    public NavigationManager navigator;
    /**
     * Guards loadInitialTab so the root view is attached and the launch intent dispatched once;
     * reset in onCreate and by a "tab_data_changed" event carrying true.
     */
    public boolean pageLoaded = false;
    /**
     * Ensures the agreement check starts only once: the versionCheckStatus observer sets it, and
     * checkAgreementOrLogin also sets it for logged-in users.
     */
    public boolean configFetched = false;

    public CancelAgreementDialog schoolExitDialog;

    public AllianceManagerViewModel allianceViewModel;
    public EmotionalCareDialog emotionalCareDialog;

    /**
     * One-shot flag so repeated "90110000" events start KltDefendActivity only once per activity
     * instance.
     */
    public boolean defendActivityShown;
    public DownloadDialog downloadDialog;
    /**
     * Shared by the "token_overdue" and "901100005" branches, so an event of either kind
     * suppresses the other for a second.
     */
    public long lastTokenOverdueTime;

    /**
     * Created with the no-argument constructor during construction on the main thread, so it posts
     * to the main looper.
     */
    public Handler mainHandler = new Handler();
    /**
     * Runs loadInitialTab after the delayed-init wait; the finishing/destroyed check stops it from
     * touching views of an activity that is going away in the meantime.
     */
    public Runnable initTask = () -> {
        if (!this.isFinishing() && !this.isDestroyed()) {
            loadInitialTab();
        }
    };

    /**
     * Launch path: passes newIntent=false, so URIs with a checked mark are still handled here.
     */
    public final void openIntentUri(Intent intent) {
        dispatchIntentUri(intent, false);
    }

    public final void initAllianceViewModel() {
        allianceViewModel = getViewModel(AllianceManagerViewModel.class);
    }

    public final void dispatchIntentUri(Intent intent, boolean newIntent) {
        String uri = intent.getStringExtra("uri");
        String document = intent.getStringExtra("brochure_uri");
        if (!TextUtils.isEmpty(document)) {
            GroupNavigator.openBrochure(this, document);
            return;
        }
        LogTool.info("MainActivity", "openUri " + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // For a re-delivered intent, a URI that RouteUtils reports as carrying the checked mark is
        // skipped entirely.
        if (newIntent && RouteUtils.hasCheckedFlag(uri)) {
            return;
        }
        try {
            if (uri.startsWith("klt://knowledge/articlelist")) {
                navigateTo("knowledge", uri);
            } else if (uri.startsWith("klt://knowledge/documentlibrary")) {
                openDocumentLibrary(uri);
            } else if (uri.startsWith("klt://push.learning.example")) {
                openPushUri(uri);
            } else if (uri.startsWith("ui://klt.video/play")) {
                openVideo(uri);
            } else if (uri.startsWith("klt://live.room")) {
                openLiveRoom(uri);
            } else if (uri.startsWith("ui://klt.learningCircle/detail")) {
                openLearningCircle(uri);
            } else if (ExamCourseNavigator.isStudyTargetUrl(uri)) {
                openInteraction(uri);
            } else if (uri.startsWith("ui://klt.search")) {
                openSearch(uri);
            } else if (uri.startsWith("ui://klt.interactive/mainInteractive")) {
                navigateTo("interaction", uri);
            } else {
                openDefaultUri(uri);
            }
        } catch (Exception e) {
            LogTool.error("MainActivity", e.getMessage());
        }
    }

    /**
     * Single-button dialog; confirming dismisses it and leaves the school through SchoolJoinUtils.
     */
    public final void showAccountDisabledDialog() {
        TwoButtonDialog accountDisableDialog = new TwoButtonDialog(this);
        accountDisableDialog.setMessage(getString(HostStringRes.host_account_disable_tips)); accountDisableDialog.setSingleButton(getString(HostStringRes.host_i_know), (dialog, which) -> {
            dialog.dismiss();
            SchoolJoinUtils.startCheckSchool(this);
        });
        accountDisableDialog.show();
    }

    /**
     * Acts only after initView has set mainActivityStarted; requests to either message-event path
     * never open the login-limit page.
     */
    public final void handleLoginLimit(LoginLimitEvent event) {
        if (AppLaunchState.mainActivityStarted) {
            String currUrl = event.currUrl;
            if (!currUrl.contains("api/message/v1/event") &&
                !currUrl.contains("api/message/v1/open/event")) {
                SchoolLoginLimitActivity.start(this, event.httpLoginLimitBean, true);
            }
        }
    }

    /**
     * Three outcomes: show the privacy dialog when the check is enabled and not yet agreed; for a
     * logged-in user ask the model for agreement status, whose answer arrives through the
     * agreementData observer; otherwise load main data at once.
     */
    public final void checkAgreementOrLogin() {
        if (AppConfig.isPrivacyCheckEnabled() && !PrivacyAgreement.hasSignedAgreement()) {
            PrivacyAgreement.showAgreementDialog(this);
        } else {
            if (UserSession.getInstance().isLogin()) {
                // Marks the check as started so a later versionCheckStatus emission does not run
                // this method again.
                configFetched = true;
                getViewModel(MainModel.class).requestAgreementStatus();
            } else {
                loadMainData();
            }
        }
    }

    /**
     * Shown after the user refuses the school agreement. Exiting leaves the school and finishes
     * the activity; going back re-opens showAgreementDialog with the same bean, so the user moves
     * between these two dialogs until agreeing or exiting.
     */
    public final void showSchoolAgreementCancelDialog(ConventionAgreementBean bean) {
        schoolExitDialog = new CancelAgreementDialog(this);
        schoolExitDialog.enablePositiveButton();
        EventTracker.getInstance().trackPage("1238", schoolExitDialog.getClass().getSimpleName());
        schoolExitDialog.setTitleText(getString(HostStringRes.host_school_user_agreement_cancel_title));
        schoolExitDialog.setContent(getString(HostStringRes.host_school_user_agreement_cancel_content));
        schoolExitDialog.getContentText().setGravity(Gravity.CENTER_HORIZONTAL);
        schoolExitDialog.setNegativeAction(getString(HostStringRes.host_agreement_exit_school), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventTracker.getInstance().trackClick("123803", "退出");
                schoolExitDialog.dismiss();
                BridgeHolder.getNavigator().exitSchool(MainActivity.this);
                MainActivity.this.finish();
            }
        });
        schoolExitDialog.setPositiveAction(getString(HostStringRes.host_agreement_back_and_go), (dialog, which) -> {
            EventTracker.getInstance().trackClick("123804", "同意并继续");
            schoolExitDialog.dismiss();
            showAgreementDialog(bean);
        });
        schoolExitDialog.show();
    }

    /**
     * Step after the platform agreements: when RouteUtils requires it and the user is logged in,
     * the school convention agreement is requested and its result lands in the
     * conventionAgreementData observer; in every other case main data is loaded directly.
     */
    public final void proceedAfterAgreement() {
        if (RouteUtils.isNotVip()) {
            if (UserSession.getInstance().isLogin()) {
                getViewModel(MainModel.class).requestConventionAgreement();
            } else {
                loadMainData();
            }
        } else {
            loadMainData();
        }
    }

    /**
     * Needs both "FW" and "YS" entries; on a failed response or a missing entry it returns without
     * calling proceedAfterAgreement or loadMainData. When neither needs signing the chain moves
     * straight on.
     */
    public final void handleAgreementData(AgreementData data) {
        if (!data.isSuccess()) {
            return;
        }
        final AgreementBean fw = data.getAgreementBean("FW");
        final AgreementBean ys = data.getAgreementBean("YS");
        if (fw == null || ys == null) {
            return;
        }
        if (!fw.needAgreementSign() && !ys.needAgreementSign()) {
            proceedAfterAgreement();
        } else {
            // If the privacy dialog has already been shown, the agreements are signed without
            // asking again.
            if (PrivacyAgreement.dialogShown) {
                getViewModel(MainModel.class).signAgreement();
                return;
            }
            // The type argument picks the text variant: both need signing gives 0, only "FW" gives
            // 1, only "YS" gives 2.
            if (fw.needAgreementSign() && ys.needAgreementSign()) {
                showStatementDialog(getString(HostStringRes.host_statement_update_tips_title),
                    getString(HostStringRes.host_statement_update_tips_part1),
                    getString(HostStringRes.host_statement_update_tips_part2),
                    getString(HostStringRes.host_statement_update_tips_part3), 0);
            } else if (fw.needAgreementSign()) {
                showStatementDialog(getString(HostStringRes.host_service_update_tips_title),
                    getString(HostStringRes.host_service_update_tips_part1),
                    getString(HostStringRes.host_service_update_tips_part2),
                    getString(HostStringRes.host_service_update_tips_part3), 1);
            } else if (ys.needAgreementSign()) {
                showStatementDialog(getString(HostStringRes.host_privacy_update_tips_title),
                    getString(HostStringRes.host_privacy_update_tips_part1),
                    getString(HostStringRes.host_privacy_update_tips_part2),
                    getString(HostStringRes.host_privacy_update_tips_part3), 2);
            }
        }
    }

    @Override
    public void onFragmentChanged(Fragment fragment) {
        if (fragment instanceof SmallVideoHomeFragment) {
            MainModel model = getViewModel(MainModel.class);
            model.videoRedDot.setValue(false);
            RedDotHelper.setVideoRedDot(false);
            selectCurrentTab();
        }
        if (fragment instanceof KnowledgeMainFrg) {
            MainModel model = getViewModel(MainModel.class);
            model.articleRedDot.setValue(false);
            model.smallVideoRedDot.setValue(false);
            RedDotHelper.setKnowledgeRedDot(false);
            selectCurrentTab();
        }
        if (fragment instanceof InteractiveHomeFragment) {
            getViewModel(MainModel.class).fetchTeamRedDot();
            selectCurrentTab();
        }
    }

    /**
     * Restores badges from the persisted RedDotHelper flags; called once the initial tab is loaded
     * so the tab list exists.
     */
    public final void refreshRedDots() {
        if (RedDotHelper.hasKnowledgeRedDot()) {
            updateKnowledgeBadge();
        }
        if (RedDotHelper.hasVideoRedDot()) {
            updateVideoBadge();
        }
    }

    /**
     * Agreeing has an effect only once the dialog's agreeEnabled flag is true; it starts false
     * here. The title switches to the "updated" text when the agreement data says it changed.
     */
    public final void showAgreementDialog(ConventionAgreementBean bean) {
        agreementDialog = new AgreementDialog(this);
        agreementDialog.agreeEnabled = false;
        agreementDialog.resetState();
        agreementDialog.setTitleText(bean.data.isAgreementUpdated() ?
            getString(HostStringRes.host_school_user_agreement_update) :
            getString(HostStringRes.host_school_user_agreement));
        // A failure while loading the agreement URL, such as a missing latestAgreement, is
        // swallowed so the buttons are still bound and the dialog still shows.
        try {
            agreementDialog.loadAgreement(bean.data.latestAgreement.url);
            EventTracker.getInstance().trackPage("1238", agreementDialog.getClass().getSimpleName());
        } catch (Exception ignored) { }
        agreementDialog.setNegativeButton(getString(HostStringRes.host_agreement_cancel),
            (dialog, which) -> {
                EventTracker.getInstance().trackClick("123802", "拒绝");
                agreementDialog.dismiss();
                showSchoolAgreementCancelDialog(bean);
            });
        agreementDialog.setPositiveButton(getString(HostStringRes.host_statement_tips_agree),
            (dialog, which) -> {
                if (!agreementDialog.agreeEnabled) {
                    return;
                }
                EventTracker.getInstance().trackClick("123801", "同意");
                agreementDialog.dismiss();
                // Signing is fired and main data is loaded right away, without waiting for the
                // sign result.
                getViewModel(MainModel.class).signConventionAgreement();
                loadMainData();
            });
        agreementDialog.show();
    }

    /**
     * The dialog is created lazily and reused. Data that asks not to show is forwarded only to a
     * dialog already on screen, so it can update or close itself; otherwise it is ignored.
     */
    public final void showEmotionalCare(EmotionalCareBean data) {
        if (data.isShowDialog()) {
            if (emotionalCareDialog == null) {
                emotionalCareDialog = new EmotionalCareDialog(this);
            }
            emotionalCareDialog.showCare(data);
        } else {
            if (emotionalCareDialog != null && emotionalCareDialog.isShowing()) {
                emotionalCareDialog.showCare(data);
            }
        }
    }

    /**
     * Absent "circleId" or "tenantId" query parameters come back as null and are passed on as they
     * are.
     */
    public final void openLearningCircle(String uri) {
        Uri parsedUri = Uri.parse(uri);
        String circleId = parsedUri.getQueryParameter("circleId");
        String tenantId = parsedUri.getQueryParameter("tenantId");
        GroupNavigator.openCircleDetail(this, tenantId, circleId, "", "", "");
    }

    /**
     * Clears the download directory and cancels any earlier download dialog before starting, so
     * only one download runs. On failure main data is loaded 100 ms later so startup still
     * continues. On success the file path is built by plain concatenation, e.g. download path
     * "/cache/dl/" and version "5.2.0" give "/cache/dl/Klt-5.2.0.apk", so the path must end with a
     * separator.
     */
    public final void startUpdateDownload(String url, String version) {
        if (!TextUtils.isEmpty(FileCacheUtils.getDownloadPath())) {
            FileCacheUtils.deletePath(FileCacheUtils.getDownloadPath());
        }
        if (downloadDialog != null) {
            downloadDialog.cancel();
            downloadDialog = null;
        }
        downloadDialog = new DownloadDialog(this, url, version);
        downloadDialog.setResultListener(new DownloadDialog.DownloadResultListener() {
            @Override
            public void onFailure() {
                if (contentLayout != null) {
                    contentLayout.postDelayed(() -> loadMainData(), 100);
                }
            }

            @Override
            public void onSuccess() {
                new ApkInstaller(MainActivity.this).install(
                    MainActivity.this, new File(FileCacheUtils.getDownloadPath() + "Klt-" + version + ".apk"));
            }
        });
        downloadDialog.show();
    }

    @Override
    public void setBottomNavEnabled(boolean enabled) {
        // Passed straight to the navigator; setupNavigator calls it with false for every tab other
        // than knowledge and video.
        navigator.setSelectedTabVisibility(enabled);
    }

    /**
     * Tells the home MainFragment whether it is the current tab: true when it is current,
     * otherwise the home fragment looked up by module is told false. A null current fragment
     * changes nothing.
     */
    public final void updateHomeFragment(Fragment current, NavigationManager navManager) {
        if (current == null) {
            return;
        }
        if (current instanceof MainFragment) {
            ((MainFragment) current).postTabToggle(true);
        } else {
            Fragment f = navManager.getFragmentByModule("home");
            if (f != null && f instanceof MainFragment) {
                ((MainFragment) f).postTabToggle(false);
            }
        }
    }

    /**
     * Needs a navigator and runs only while pageLoaded is false. Attaching the root view before
     * dispatching the launch intent lets URI handlers switch tabs; red dots are restored
     * afterwards for the same reason.
     */
    public final void loadInitialTab() {
        if (navigator != null && !pageLoaded) {
            navigator.attachRootView(contentLayout);
            openIntentUri(getIntent());
            pageLoaded = true;
            refreshRedDots();
        }
    }

    /**
     * Logged-out users are handed to the bridge navigator. For logged-in users the optional login
     * check runs asynchronously and only opens the permission page when refused; the switch to the
     * knowledge tab happens without waiting for it.
     */
    public final void openDocumentLibrary(String uri) {
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openDocumentLibrary(this, uri);
            return;
        }
        if (BridgeHolder.getNavigator().needsLoginCheck()) {
            LoginChecker.check(allowed -> {
                if (!allowed) {
                    ExamCourseNavigator.openSchoolPrivilegePageWithClick(this, false, true);
                }
            });
        }
        navigateTo("knowledge", uri);
    }

    /**
     * Ignores failed responses; shows the disabled-account dialog only when SchoolJoinUtils flags
     * the returned data.
     */
    public final void handleMemberStatus(StatusBean bean) {
        if (!bean.isSuccess()) {
            return;
        }
        if ("STOPPED".equals(bean.data)) {
            showAccountDisabledDialog();
        }
    }

    public final void openLiveRoom(String uri) {
        try {
            final String[] parts = uri.split("\\?");
            if (parts.length > 1) {
                final String routerUrl = "ui://klt.live/LiveMainActivity?" + parts[1];
                Router.getInstance().open(this, routerUrl);
            }
        } catch (Exception e) {
            LogTool.error("MainActivity", e.getMessage());
        }
    }

    /**
     * Two-stage dialog. Refusing once swaps in the short text and rebinds the buttons to exit
     * (finish) or agree-and-continue (sign). Agreeing at either stage signs through the model.
     */
    public final void showStatementDialog(String title, String msg1, String msg2, String msg3, int type) {
        ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this);
        dialog.setTitleText(title);
        PrivacyAgreement.applyLinkStyle(dialog.getContentEditText());
        dialog.setContent(PrivacyAgreement.buildLongTips(this, msg1, msg2, msg3, type));
        dialog.setNegativeButton(getString(HostStringRes.host_statement_tips_notagree),
            (d, v) -> {
                EventTracker.getInstance().trackEvent("120404", dialog.getNegativeButton());
                dialog.setContent(PrivacyAgreement.buildTipsText(this,
                    getString(HostStringRes.host_statement_short_tips_part1),
                    getString(HostStringRes.host_statement_short_tips_part2)));
                dialog.setNegativeButton(getString(HostStringRes.host_statement_tips_exit), (_d, _v) -> {
                    EventTracker.getInstance().trackEvent("120405", dialog.getNegativeButton());
                    dialog.dismiss();
                    finish();
                });
                dialog.setPositiveButton(getString(HostStringRes.host_statement_tips_agree_go), (_d, _v) -> {
                    dialog.dismiss();
                    getViewModel(MainModel.class).signAgreement();
                    EventTracker.getInstance().trackEvent("120406", dialog.getPositiveButton());
                });
            });
        dialog.setPositiveButton(getString(HostStringRes.host_statement_tips_agree_go), (d, v) -> {
            dialog.dismiss();
            getViewModel(MainModel.class).signAgreement();
            EventTracker.getInstance().trackEvent("120401", dialog.getPositiveButton());
        });
        // Fires on every dismissal, including after agreeing or choosing exit, so the chain always
        // moves on to the school convention step.
        dialog.setOnDismissListener(dismissed -> proceedAfterAgreement());
        dialog.show();
    }

    /**
     * Opens the normalized route first, then switches to the home tab only when "isToHome" is
     * exactly "true" (case-sensitive).
     */
    public final void openDefaultUri(String uri) {
        try {
            Router.getInstance().open(this, StringUtils.normalizeUri(uri));
            Uri parsedUri = Uri.parse(uri);
            String isToHome = parsedUri.getQueryParameter("isToHome");
            if (!StringUtils.isEmpty(isToHome)) {
                if (isToHome.equals("true")) {
                    navigator.selectTab("home");
                }
            }
        } catch (Exception e) {
            LogTool.error("MainActivity", e.getMessage());
        }
    }

    /**
     * Skipped entirely while a download dialog is showing, so an upgrade prompt never covers a
     * running download.
     */
    public final void showUpgradeDialog(MainModel.UpVersionBean upVersion) {
        if (downloadDialog == null || !downloadDialog.isShowing()) {
            if (upgradeDialog == null) {
                upgradeDialog = new UpdateDialog(this, upVersion.lastVersion, upVersion.descriptionDatas,
                    upVersion.isForcibleUpgrade);
                upgradeDialog.setListener(new UpdateDialog.UpdateDialogListener() {
                    @Override
                    public void onUpdate() {
                        EventTracker.getInstance().trackClick("124001", "立即升级");
                        // An empty URL makes "upgrade now" do nothing apart from the tracking
                        // event.
                        if (!StringUtils.isEmpty(upVersion.url)) {
                            pendingUri = upVersion.url;
                            pendingVersion = upVersion.lastVersion;
                            startUpdateDownload(pendingUri, pendingVersion);
                        }
                    }

                    @Override
                    public void close() {
                        EventTracker.getInstance().trackClick("124002", "关闭升级");
                        // Closing counts as the upgrade check being done: onUpgradeChecked is
                        // called now and again on each resume through needsRefresh.
                        needsRefresh = true;
                        if (mainModel != null) {
                            mainModel.onUpgradeChecked();
                        }
                    }
                });
            }
            EventTracker.getInstance().trackPage("1240", "KltUpdateDialog");
            upgradeDialog.show();
        }
    }

    /**
     * Only String data is used. The "module" query parameter maps to a tab, e.g.
     * "...?module=module_me" opens the "me" tab with the full URI; any other value is ignored.
     */
    public final void handlePointsTabSwitch(EventBusData event) {
        if (event == null) {
            return;
        }
        Object obj = event.data;
        if (obj instanceof String) {
            final String uri = (String) obj;
            final Uri parsedUri = Uri.parse(uri);
            final String module = parsedUri.getQueryParameter("module");
            String targetModule;
            if ("module_home".equals(module)) targetModule = "home";
            else if ("module_knowledge".equals(module)) targetModule = "knowledge";
            else if ("module_small_video".equals(module)) targetModule = "video";
            else if ("module_me".equals(module)) targetModule = "me";
            else return;

            if (navigator != null) {
                navigator.selectTabWithExtra(targetModule, uri);
            }
        }
    }

    /**
     * An empty or null module is ignored, which also covers push links whose module matched
     * nothing. Needs a non-null navigator.
     */
    public final void navigateTo(String module, String uri) {
        if (TextUtils.isEmpty(module)) {
            return;
        }
        navigator.selectTabWithExtra(module, uri);
    }

    /**
     * Module names compare case-insensitively. Portal, course, school, live, class,
     * learningCircle, questionnaire and certificate all go to the home tab. "mall" and
     * "moderation" read JSON from the "extra" parameter and open their page directly without a tab
     * switch; JSON errors are only logged.
     */
    public final void openPushUri(String uri) {
        if (UserSession.getInstance().isLogin()) {
            getViewModel(PushViewModel.class).reportPushClick();
        }
        final Uri parsedUri = Uri.parse(uri);
        final String module = parsedUri.getQueryParameter("module");
        final boolean isHomeModule = "portal".equalsIgnoreCase(module)
            || "course".equalsIgnoreCase(module) || "school".equalsIgnoreCase(module);
        final boolean isLearningModule = "live".equalsIgnoreCase(module)
            || "class".equalsIgnoreCase(module) || "learningCircle".equalsIgnoreCase(module)
            || "questionnaire".equalsIgnoreCase(module);
        final boolean isCertificateModule = "certificate".equalsIgnoreCase(module);

        String moduleName = null;
        if (isHomeModule || isLearningModule || isCertificateModule) {
            moduleName = "home";
        } else if ("knowledge".equalsIgnoreCase(module)) {
            moduleName = "knowledge";
        } else if ("smallVideo".equalsIgnoreCase(module) || "video".equalsIgnoreCase(module)) {
            // Small-video links go to the knowledge tab when the school type is "1" or knowledge
            // is enabled, else to the video tab when video is enabled; otherwise moduleName stays
            // null and nothing opens.
            if (SchoolManager.getInstance().getNavigationMode().equals("1") || SchoolManager.getInstance().isNavigationKnowledge()) {
                moduleName = "knowledge";
            } else if (SchoolManager.getInstance().isNavigationVideo()) {
                moduleName = "video";
            }
        } else if ("center".equalsIgnoreCase(module)) {
            moduleName = "center";
        } else if ("me".equalsIgnoreCase(module)) {
            moduleName = "me";
        } else if ("formteam".equalsIgnoreCase(module)) {
            moduleName = "interaction";
        } else if ("mall".equalsIgnoreCase(module)) {
            String extra = parsedUri.getQueryParameter("extra");
            try {
                JSONObject obj = new JSONObject(extra);
                OpenHelper.openOrderDetail(this, obj.optString("resourceId"));
            } catch (JSONException e) {
                LogTool.print(e.getMessage());
            }
            return;
        } else if ("moderation".equalsIgnoreCase(module)) {
            String extra = parsedUri.getQueryParameter("extra");
            try {
                JSONObject obj = new JSONObject(extra);
                final String id = obj.optString("id");
                final String tenantId = obj.optString("tenantId");
                ExamCourseNavigator.openViewingReview(this, tenantId, id);
            } catch (JSONException e) {
                LogTool.print(e.getMessage());
            }
            return;
        }
        navigateTo(moduleName, uri);
    }

    /**
     * Sends one tracking click per tab fragment type; a null fragment or an unlisted type sends
     * nothing.
     */
    public final void reportFragmentView(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment instanceof MainFragment) {
            EventTracker.getInstance().trackClick("010454", "HOME");
        } else if (fragment instanceof KnowledgeMainFrg) {
            EventTracker.getInstance().trackClick("010455", "Knowledge");
        } else if (fragment instanceof SmallVideoHomeFragment) {
            EventTracker.getInstance().trackClick("010456", "SmallVideo");
        } else if (fragment instanceof CenterMainFragment) {
            EventTracker.getInstance().trackClick("010457", "Center");
        } else if (fragment instanceof MeHomeFragment) {
            EventTracker.getInstance().trackClick("010458", "Me");
        } else if (fragment instanceof InteractiveHomeFragment) {
            EventTracker.getInstance().trackClick("010465", "Interactivity");
        } else if (fragment instanceof MainManagersFragment) {
            EventTracker.getInstance().trackClick("010469", "ManagerHome");
        } else if (fragment instanceof MeManagerFragment) {
            EventTracker.getInstance().trackClick("010470", "ManagerMe");
        }
    }

    /**
     * Both steps can run: the interaction tab is opened unless the URI has the checked mark, and
     * the routed page is opened whenever "teamStatus" is absent.
     */
    public final void openInteraction(String uri) {
        try {
            if (!RouteUtils.hasCheckedFlag(uri)) {
                navigateTo("interaction", uri);
            }
            Uri parsedUri = Uri.parse(uri);
            String teamStatus = parsedUri.getQueryParameter("teamStatus");
            if (TextUtils.isEmpty(teamStatus)) {
                Router.getInstance().open(this, StringUtils.normalizeUri(uri));
            }
        } catch (Exception e) {
            LogTool.error("MainActivity", e.getMessage());
        }
    }

    /**
     * Same rule as the push small-video branch: school type "1" or knowledge enabled selects the
     * knowledge tab, else video enabled selects the video tab, else nothing happens.
     */
    public final void openVideo(String uri) {
        if (SchoolManager.getInstance().getNavigationMode().equals("1")) {
            navigateTo("knowledge", uri);
        } else {
            boolean knowledge = SchoolManager.getInstance().isNavigationKnowledge();
            boolean video = SchoolManager.getInstance().isNavigationVideo();
            if (knowledge) {
                navigateTo("knowledge", uri);
            } else if (video) {
                navigateTo("video", uri);
            }
        }
    }

    /**
     * The "vipPackageId" parameter is placed in the search result route through %s; any exception
     * is logged.
     */
    public final void openSearch(String uri) {
        try {
            final Uri parsedUri = Uri.parse(uri);
            String vipPackageId = parsedUri.getQueryParameter("vipPackageId");
            Router.getInstance().open(this, String.format(
                "ui://klt.home/filterSearchResultActivity?toResultPage=true&initSwitchBenefit=%s", vipPackageId));
        } catch (Exception e) {
            LogTool.error("MainActivity", e.getMessage());
        }
    }

    /**
     * Reads the preference on a background thread and handles the result in the callback. The flag
     * is cleared before requesting, so the manager info is requested once per stored true value.
     */
    public final void initManagerRequest() {
        BackgroundTaskRunner.getInstance().execute(
            () -> PreferenceUtils.getBoolean("preferences_klt", "key_is_request_manager", false),
            isRequest -> {
                if (isRequest) {
                    PreferenceUtils.putBoolean("preferences_klt", "key_is_request_manager", false);
                    allianceViewModel.checkManagerIdentity();
                }
            });
    }

    /**
     * On every tab selection: the chosen tab is painted with type 0, then badges are re-added to
     * other tabs from the current model state, tracking is sent, the home fragment is told whether
     * it is selected, and the bottom nav state is set.
     */
    public final void setupNavigator() {
        navigator.setNavCallback(tabIndex -> {
            selectTab(tabIndex, 0, true);
            final Fragment currentFragment = navigator.getCurrentFragment();
            boolean ishome = currentFragment instanceof MainFragment;
            if (!ishome) {
                updateHomeTabBadge();
            }
            if (ishome) {
                refreshHomeContent();
                refreshHomeSelection();
            }
            if (currentFragment instanceof MainManagersFragment) {
                refreshManagersFragment();
            }
            Boolean articleRedDot = getViewModel(MainModel.class).articleRedDot.getValue();
            Boolean smallVideoRedDot = getViewModel(MainModel.class).smallVideoRedDot.getValue();
            // LiveData may hold no value yet, so each Boolean is null-checked before unboxing;
            // either the article or the small-video flag is enough for a knowledge badge.
            boolean hasKnowledgeRedDot = (articleRedDot != null && articleRedDot)
                || (smallVideoRedDot != null && smallVideoRedDot);
            boolean isKnowledgeFragment = currentFragment instanceof KnowledgeMainFrg;
            if (!isKnowledgeFragment && hasKnowledgeRedDot) {
                updateKnowledgeBadge();
            }
            Boolean videoRedDot = getViewModel(MainModel.class).videoRedDot.getValue();
            boolean isVideoFragment = currentFragment instanceof SmallVideoHomeFragment;
            if (!isVideoFragment && (videoRedDot != null && videoRedDot)) {
                updateVideoBadge();
            }
            Boolean teamRedDot = getViewModel(MainModel.class).teamRedDot.getValue();
            // The team badge is repainted only once a value exists; updateInteractionBadge forces
            // 0 while that tab is current.
            if (teamRedDot != null) {
                updateInteractionBadge(teamRedDot ? 1 : 0);
            }
            reportFragmentView(currentFragment);
            updateHomeFragment(currentFragment, navigator);
            if (!isKnowledgeFragment && !isVideoFragment) {
                setBottomNavEnabled(false);
            }
        });
    }

    @Override
    public void onRouteCallback(RouteCallback callback) {
        try {
            String url = getIntent().getStringExtra("uri");
            url = StringUtils.normalizeUri(url);
            Router.getInstance().openWithCallback(this, url, callback);
        } catch (Exception e) {
            LogTool.error("MainActivity", e.getMessage());
        }
    }

    @Override
    public void initView() {
        AppLaunchState.mainActivityStarted = true;
        EventBusHelper.register(this);
        mainModel = getViewModel(MainModel.class);
        if (UserSession.getInstance().isLogin()) {
            boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            getViewModel(PushViewModel.class).reportNotificationEnabled(enabled);
        }
        mainModel.upVersionData.observe(this, bean -> {
            // A null upgrade bean means no upgrade: the check is marked done and the same
            // needsRefresh path as closing the dialog is taken.
            if (bean != null) {
                showUpgradeDialog(bean);
            } else {
                needsRefresh = true;
                if (mainModel != null) {
                    mainModel.onUpgradeChecked();
                }
            }
        });
        mainModel.versionCheckStatus.observe(this, bean -> {
            // The first status emission starts the agreement check unless checkAgreementOrLogin
            // has already run and set configFetched.
            if (!configFetched) {
                configFetched = true;
                checkAgreementOrLogin();
            }
        });
        mainModel.signStatus.observe(this, bean -> { if (PrivacyAgreement.dialogShown) proceedAfterAgreement(); });
        // No agreement data is treated as nothing to sign and the chain moves on.
        mainModel.agreementData.observe(this, data -> {
            if (data != null) {
                handleAgreementData(data);
            } else {
                proceedAfterAgreement();
            }
        });
        mainModel.conventionAgreementData.observe(this, bean -> {
            // Shows the school agreement only when the bean and its data exist and signing is
            // needed; in every other case main data loads.
            if (bean != null && bean.data != null && bean.data.needAgreementSign()) {
                showAgreementDialog(bean);
            } else {
                loadMainData();
            }
        });
        getViewModel(MemberDetailViewModel.class).memberStatus.observe(this, bean -> {
            if (bean != null) {
                handleMemberStatus(bean);
            }
        });
        mainModel.articleRedDot.observe(this, aBoolean -> {
            // A true value is persisted, broadcast to listeners, and badged on the knowledge tab
            // unless that tab is current. A false value does nothing here; clearing happens in
            // onFragmentChanged.
            if (aBoolean) {
                RedDotHelper.setKnowledgeRedDot(true);
                EventBusHelper.post(new EventBusData("post_knowledge_red_hot_event"));
                final Fragment fragment = navigator.getCurrentFragment();
                if (!(fragment instanceof KnowledgeMainFrg)) {
                    updateKnowledgeBadge();
                }
            }
        });
        mainModel.videoRedDot.observe(this, b -> {
            if (b) {
                RedDotHelper.setVideoRedDot(true);
                EventBusHelper.post(new EventBusData("post_small_video_red_hot_event"));
                Fragment f = navigator.getCurrentFragment();
                if (!(f instanceof SmallVideoHomeFragment)) {
                    updateVideoBadge();
                }
                // A new video red dot also marks knowledge, so both the video and knowledge tabs
                // get a badge unless they are the current tab.
                RedDotHelper.setKnowledgeRedDot(true);
                if (!(f instanceof KnowledgeMainFrg)) {
                    updateKnowledgeBadge();
                }
            }
        });
        mainModel.teamRedDot.observe(this, aBoolean -> updateInteractionBadge(aBoolean ? 1 : 0));
        mainModel.emotionalCareData.observe(this, this::showEmotionalCare);
        initAllianceViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Fragment fragment = navigator.getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = navigator.getCurrentFragment();
        if (fragment instanceof BackPressInterceptor &&
            ((BackPressInterceptor) fragment).interceptBackPressed()) {
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            AppStatusManager.getInstance().setRunning(false);
            super.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(),
                getString(HostStringRes.host_exit_again_toast_),
                Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            StatusBarUtils.setTransparentStatusBar(window);
            StatusBarUtils.setLightStatusBar(window);
        }
        setContentView(LayoutRes.host_main_activity2);
        contentLayout = findViewById(IdRes.we_content_layout);
        navigator = new NavigationManager(this);
        floatingLayout = findViewById(IdRes.w3_floating_layout);
        pageLoaded = false;
        if (ConfigHelper.isDelayedInit()) {
            mainHandler.postDelayed(initTask, 3000);
        } else {
            loadInitialTab();
        }
        ServiceHub.getInstance().register(getApplicationContext());
        boolean isLogin = UserSession.getInstance().isLogin();
        if (RouteUtils.isNotVip()) {
            checkAgreementOrLogin();
        } else {
            getViewModel(MainModel.class).loadData();
        }
        if (isLogin && !AccountInfo.isGuest()) {
            getViewModel(MemberDetailViewModel.class).requestMemberStatus(AccountInfo.getUserId());
        }
        setupNavigator();
        initManagerRequest();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (emotionalCareDialog != null && emotionalCareDialog.isShowing()) {
            emotionalCareDialog.dismiss();
        }
        ServiceHub.getInstance().unregister(getApplicationContext());
        LottieManager.getInstance().release();
        dismissDialogs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if ("points_tab_switch".equals(event.action)) {
            handlePointsTabSwitch(event);
        } else if ("token_overdue".equals(event.action)) {
            // ignore repeated events within one second
            if (System.currentTimeMillis() - lastTokenOverdueTime > 1000) {
                AppLaunchState.clearState();
                final String type = RouteUtils.asString(event.data);
                RouteUtils.startLoginWithResult(this, null, true, true, type);
            }
            lastTokenOverdueTime = System.currentTimeMillis();
        } else if ("tab_switch".equals(event.action)) {
            // The data must be a TabIndexBean; the center tab is opened first so the current
            // fragment can take the study type.
            TabIndexBean indexBean = (TabIndexBean) event.data;
            if (navigator != null) {
                int studyType = indexBean.studyType;
                navigator.selectTab("center");
                Fragment current = navigator.getCurrentFragment();
                if (current instanceof CenterMainFragment) {
                    ((CenterMainFragment) current).selectTab(indexBean.studyType);
                }
            }
        } else if ("90110000".equals(event.action)) {
            if (!defendActivityShown) {
                defendActivityShown = true;
                Intent intent = new Intent(this, KltDefendActivity.class);
                // NEW_TASK with CLEAR_TASK starts the defend page in a fresh task, removing this
                // activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else if ("901100004".equals(event.action)) {
            if (event.data != null) {
                String currUrl = event.data.toString();
                if (!currUrl.contains("api/message/v1/event") && !currUrl.contains("api/message/v1/open/event")) {
                    SchoolIPLimitActivity.start(this, true);
                }
            }
        } else if (event.data instanceof LoginLimitEvent) {
            handleLoginLimit((LoginLimitEvent) event.data);
        } else if ("901100005".equals(event.action)) {
            // ignore repeated events within one second
            if (System.currentTimeMillis() - lastTokenOverdueTime > 1000) {
                RouteUtils.startLogin(this, null, false, false);
            }
            lastTokenOverdueTime = System.currentTimeMillis();
        } else if ("tab_data_changed".equals(event.action)) {
            // Only a Boolean true resets pageLoaded, forcing a reload. The pending delayed
            // initTask is removed afterwards because loading has already run.
            if (event.data != null && (event.data instanceof Boolean) && (Boolean) event.data) {
                pageLoaded = false;
            }
            loadInitialTab();
            mainHandler.removeCallbacks(initTask);
        } else if ("login_success_manager".equals(event.action)) {
            if (UserSession.getInstance().isLogin()) {
                allianceViewModel.checkManagerIdentity();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchIntentUri(intent, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel(MainModel.class).onPageResume();
        LottieManager.getInstance().attach(floatingLayout);
        if (needsRefresh) {
            if (mainModel != null) {
                mainModel.onUpgradeChecked();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getViewModel(MainModel.class).onPageStop();
    }

    /**
     * The instanceof test also skips a null or placeholder fragment in the "home" slot.
     */
    public final void refreshHomeContent() {
        Fragment f = navigator.getFragmentByModule("home");
        if (f instanceof MainFragment) {
            ((MainFragment) f).refreshMainData();
        }
    }

    public final void refreshHomeSelection() {
        Fragment f = navigator.getFragmentByModule("home");
        if (f instanceof MainFragment) {
            ((MainFragment) f).refreshLoginState();
        }
    }

    public final void refreshManagersFragment() {
        // Looks up the "manager_home" slot; anything other than MainManagersFragment is left
        // alone.
        Fragment f = navigator.getFragmentByModule("manager_home");
        if (f instanceof MainManagersFragment) {
            ((MainManagersFragment) f).refreshAlliance();
        }
    }

    @Override
    public void onTabVisible(int position) {
        navigator.setNavVisibility(position);
        EventBusData data = new EventBusData("tab_visible");
        data.data = position;
        EventBusHelper.post(data);
    }

    public final void dismissDialogs() {
        // Covers only the upgrade and download dialogs; the emotional-care dialog is dismissed
        // separately in onDestroy.
        final Dialog[] dialogs = new Dialog[]{upgradeDialog, downloadDialog};
        for (Dialog d : dialogs) {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }
    }

    /**
     * Badges the home tab with type 1 when the home fragment reports a red dot. With no tab list,
     * index 0 is used for home.
     */
    public final void updateHomeTabBadge() {
        final Fragment f = navigator.getFragmentByModule("home");
        if (f instanceof MainFragment) {
            boolean hasRedDot = ((MainFragment) f).isBannerVisible();
            List<NavBean> tabs = navigator.getTabsFromCache();
            if (tabs == null || tabs.isEmpty()) {
                if (hasRedDot) {
                    selectTab(0, 1, false);
                }
                return;
            }
            for (int i = 0; i < tabs.size(); i++) {
                NavBean bean = tabs.get(i);
                if (StringUtils.isEqual(bean.getTabModule(), "home") && hasRedDot) {
                    selectTab(i, 1, false);
                }
            }
        }
    }

    /**
     * Type 0 is used here when repainting a selected tab and type 1 for a badge; keeptitle is true
     * only in the selected-tab calls.
     */
    public void selectTab(int index, int type, boolean keeptitle) {
        navigator.setTabBadge(index, type, keeptitle);
    }

    /**
     * The value is forced to 0 while the interaction tab is current, so its own tab never shows a
     * badge.
     */
    public final void updateInteractionBadge(int count) {
        if (navigator == null) {
            return;
        }
        boolean interactionVisible = navigator.isRelateType("interaction");
        if (interactionVisible) {
            count = 0;
        }
        navigator.setTabBadgeByModule("interaction", count, false);
    }

    public final void updateKnowledgeBadge() {
        final Fragment f = navigator.getFragmentByModule("knowledge");
        // TabLoadingFragment2 also counts, so a tab still loading can get a badge. With no tab
        // list, index 1 is assumed for knowledge.
        if (f instanceof KnowledgeMainFrg || f instanceof TabLoadingFragment2) {
            List<NavBean> tabs = navigator.getTabsFromCache();
            if (tabs == null || tabs.isEmpty()) {
                selectTab(1, 1, false);
                return;
            }
            for (int i = 0; i < tabs.size(); i++) {
                NavBean bean = tabs.get(i);
                int tabIndex = i;
                if (StringUtils.isEqual(bean.getTabModule(), "knowledge")) {
                    // With more than five tabs, positions after index 3 are shifted by one, e.g.
                    // six tabs with knowledge at index 4 give setTabBadge(5, 1, false).
                    if (tabs.size() > 5 && i > 3) {
                        tabIndex = i + 1;
                    }
                    selectTab(tabIndex, 1, false);
                }
            }
        }
    }

    public final void selectCurrentTab() {
        // Repaints the current tab as selected (type 0) after its red dot was cleared.
        selectTab(navigator.getCurrentIndex(), 0, true);
    }

    public final void loadMainData() {
        // Final step of every startup path and of the download-failure fallback.
        getViewModel(MainModel.class).loadData();
    }

    public final void updateVideoBadge() {
        final Fragment f = navigator.getFragmentByModule("video");
        if (f instanceof SmallVideoHomeFragment || f instanceof TabLoadingFragment2) {
            List<NavBean> tabs = navigator.getTabsFromCache();
            // Unlike the knowledge badge, an empty tab list adds no badge here.
            if (tabs == null || tabs.isEmpty()) {
                return;
            }
            for (int i = 0; i < tabs.size(); i++) {
                NavBean bean = tabs.get(i);
                int tabIndex = i;
                if (StringUtils.isEqual(bean.getTabModule(), "video")) {
                    // Same shift as the knowledge badge: with more than five tabs, a video tab at
                    // index 5 is badged at 6.
                    if (tabs.size() > 5 && i > 3) {
                        tabIndex = i + 1;
                    }
                    selectTab(tabIndex, 1, false);
                }
            }
        }
    }
}
