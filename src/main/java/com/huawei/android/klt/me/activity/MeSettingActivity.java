/*
 * Runs the personal-centre settings screen. onCreate inflates the binding, registers for EventBus
 * events, loads data, fills the static rows and binds clicks. initView attaches LiveData observers
 * from MeSettingViewModel, AllianceManagerViewModel and SchoolMsgViewModel; these later show the
 * update badge, the school switch row and the authentication block. The update observer stores the
 * upgrade details in fields, which are read back when the user taps the update row, opening the
 * upgrade dialog and then the download dialog. A "modify_need_refresh" event only sets a flag, and
 * the reload happens on the next onStart.
 */
package com.huawei.android.klt.me.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.http.common.AppConfig;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.route.school.BridgeHolder;
import client.common.app.base.core.route.install.ApkInstaller;
import app.host.module.main.common.account.UserSession;
import client.common.app.base.core.session.status.AppStatusManager;
import app.client.mobile.modules.common.util.FileCacheUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import app.DrawableRes;
import app.resources.ids.MeStringRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.DownloadDialog;
import app.ui.dialog.UpdateDialog;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.compre.school.viewmodel.SchoolMsgViewModel;
import com.huawei.android.klt.core.constants.SchoolAuthStatus;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.core.utility.PackageUtils;
import com.huawei.android.klt.me.account.ui.AccountSecurityActivity;
import com.huawei.android.klt.me.databinding.MeActivitySettingBinding;
import com.huawei.android.klt.me.viewmodel.MePersonalInfoViewModel;
import com.huawei.android.klt.me.viewmodel.MeSettingViewModel;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 个人中心-设置
 */
public class MeSettingActivity extends BaseMvvmActivity {
    /**
     * Inflated in onCreate before any data load or click binding, since every method here reaches
     * its views through it.
     */
    public MeActivitySettingBinding binding;

    // Taps on the title; 10 in a row show the build / debug info
    public int aboutNumber = 0;

    // Logout confirmation dialog
    public CommonDialog logoutDialog;

    // Decides whether the school switch entry is shown
    public AllianceManagerViewModel allianceViewModel;

    // Upgrade dialog box
    public UpdateDialog upgradeDialog;

    // download dialog box
    public DownloadDialog downloadDialog;

    // The latest version
    public String latestVersion;

    // Upgrade package download link
    public String upgradeUrl;

    // Forced upgrade
    public String forcibleUpgrade;

    // Upgrade prompt
    public List<String> upgradeDescriptions;

    /**
     * Used by refreshData to re-fetch the current member details; assigned in initView, and
     * refreshData does nothing while it is still null.
     */
    public MePersonalInfoViewModel personalInfoViewModel;

    /**
     * Source of the authentication status that updateSchoolAuthStatus renders; refreshData skips
     * the auth reload while this is null.
     */
    public SchoolMsgViewModel schoolMsgViewModel;

    /**
     * Set by a "modify_need_refresh" event and cleared in onStart, which then calls refreshData
     * once, so several events before the screen returns cause a single reload.
     */
    public boolean needRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pairs with the unregister in onDestroy; without it the main-thread subscriber below
        // would never receive login or refresh events.
        EventBusHelper.register(this);
        // Starts the MeSettingViewModel load and the member and auth fetches; their results arrive
        // through the observers attached in initView.
        loadInitialData();
        refreshSettingsView();
        // Besides listeners, this also sets the school name and the version label once.
        bindClickListeners();
    }

    @Override
    public void initView() {
        // Kept local because only the upgrade observer needs it here; loadInitialData and the
        // logout handler obtain it again through getViewModel.
        MeSettingViewModel viewModel = getViewModel(MeSettingViewModel.class);
        // Initialize data
        personalInfoViewModel = getViewModel(MePersonalInfoViewModel.class);

        // New version
        viewModel.versionInfo.observe(this, upgradeBean -> {
            // An empty url means no update is offered: the fields keep their old values and the
            // badge stays hidden, so onUpgradeClick then only tracks the tap.
            if (StringUtils.isEmpty(upgradeBean.url)) return;
            upgradeUrl = upgradeBean.url;
            latestVersion = upgradeBean.lastVersion;
            forcibleUpgrade = upgradeBean.isForcibleUpgrade;
            upgradeDescriptions = upgradeBean.descriptionDatas;
            // This badge's visibility is the signal onUpgradeClick checks to decide whether to
            // offer the upgrade.
            binding.meCheckUpdateCircle.setVisibility(View.VISIBLE);
            binding.meCheckUpdateVersion.setText(String.valueOf(PackageUtils.getVersionName()));
        });

        allianceViewModel = getViewModel(AllianceManagerViewModel.class);
        // The Boolean comes from queryAllianceSwitch; whichever of this observer and
        // updateAllianceEntry runs last decides the row's visibility.
        allianceViewModel.allianceStatus.observe(this, liveData -> {
            if (liveData) {
                // Display the school switch menu
                binding.rlSwitchSchool.setVisibility(View.VISIBLE);
            } else {
                binding.rlSwitchSchool.setVisibility(View.GONE);
            }
        });
        // Logged in, feature enabled and not restricted: query whether schools can be switched
        if (UserSession.getInstance().isLogin()) {
            // When not logged in, or the feature is off or restricted, no query is sent and the
            // row keeps what updateAllianceEntry set.
            if (AppConfig.isFeatureEnabled() && !AppConfig.isRestricted()) {
                allianceViewModel.queryAllianceSwitch();
            }
        }
        schoolMsgViewModel = getViewModel(SchoolMsgViewModel.class);
        schoolMsgViewModel.schoolAuthStatus.observe(this, status -> {
            // Null emissions are ignored, so the auth block keeps its previous content.
            if (status != null) {
                updateSchoolAuthStatus(status);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Closes any showing logout, upgrade or download dialog so none stays attached to the
        // finished activity.
        dismissDialogs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData busData) {
        if (busData == null) {
            return;
        }
        // Only flags the refresh; the actual reload waits for onStart so it runs when this screen
        // is visible again.
        if (TextUtils.equals("modify_need_refresh", busData.action)) {
            needRefresh = true;
        }
        // The destroyed/finishing check keeps a late login event from touching views of a closing
        // screen; after login the logout button appears and the switch row is recomputed.
        if (TextUtils.equals("login_success", busData.action)
                && !isDestroyed() && !isFinishing()) {
            binding.btnLogout.setVisibility(View.VISIBLE);
            updateAllianceEntry();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needRefresh) {
            // Clearing the flag before the reload means exactly one refresh per flagged return to
            // this screen.
            needRefresh = false;
            refreshData();
        }
    }

    public final void onAccountSecurityClick(View view) {
        // Logged-out users go to login instead, and the click is then not tracked; tracking
        // happens only when the security screen opens.
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().navigateToLogin(this, null);
        } else {
            Intent intent = new Intent(this, AccountSecurityActivity.class);
            startActivity(intent);
            EventTracker.getInstance().trackClick("05110205", view);
            EventTracker.getInstance().trackClick("0224", view);
        }
    }

    public final void onUpgradeClick(View v) {
        // Show the upgrade dialog when a new version is available
        if (binding.meCheckUpdateCircle.getVisibility() == View.VISIBLE) {
            // A new dialog is built on every tap; the field keeps the latest one so dismissDialogs
            // can close it.
            upgradeDialog = new UpdateDialog(this, latestVersion, upgradeDescriptions, forcibleUpgrade);
            upgradeDialog.show();
            // Only the update button acts; closing the dialog does nothing further here.
            upgradeDialog.setListener(new UpdateDialog.UpdateDialogListener() {
                @Override
                public void onUpdate() {
                    downloadAndInstall();
                }

                @Override
                public void close() {

                }
            });
        }
        // The tap is tracked whether or not a dialog opened.
        EventTracker.getInstance().trackClick("05110204", v);
    }

    public final void showLogoutDialog() {
        // Needed because this runs 200 ms after the logout tap, when the activity may already be
        // finishing.
        if (isFinishing()) return;
        // The dialog and its button handlers are built once and the same instance is shown again
        // on later taps.
        if (logoutDialog == null) {
            logoutDialog = new CommonDialog(this);
            logoutDialog.setMessage(getString(MeStringRes.me_logout_tip));
            logoutDialog.setNegativeButton(getString(MeStringRes.host_cancel), (dlg, which) -> {
                if (logoutDialog == null) return;
                logoutDialog.dismiss();
            });
            logoutDialog.setPositiveButton(getString(MeStringRes.host_sure), (dlg, which) -> {
                if (logoutDialog == null) return;
                logoutDialog.dismiss();
                // Stores true under a key built from the current school id, written before the
                // logout call and redirect.
                PreferenceUtils.putBoolean("preferences_klt",
                        "main_manager_dialog_status_" + SchoolManager.getInstance().getSchoolId(), true);
                // Clear the notification bar
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes every notification this app has posted, so none remain after logout.
                manager.cancelAll();
                AppStatusManager.getInstance().setAppStatus(false);
                // call logout api
                getViewModel(MeSettingViewModel.class).logout(UserSession.getInstance().getAccessToken());
                BridgeHolder.getNavigator().logoutAndRedirect(this);
            });
        }
        logoutDialog.show();
    }

    public final void dismissDialogs() {
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Maps the saved language code to a display name: Chinese and English come from string
     * resources, the other listed codes use fixed native spellings. Any code not listed, including
     * one with a region suffix such as "zh-CN", falls through to English.
     */
    public final String getLanguageName() {
        String curLanguage = LanguageUtils.getSavedLanguage();
        String languageName;
        switch (curLanguage) {
            case "zh":
                languageName = getString(MeStringRes.me_language_zh);
                break;
            case "fr":
                languageName = "Français";
                break;
            case "ru":
                languageName = "русский";
                break;
            case "de":
                languageName = "Deutsch";
                break;
            case "es":
                languageName = "Español";
                break;
            case "ko":
                languageName = "한국인";
                break;
            case "pt":
                languageName = "Português";
                break;
            case "tr":
                languageName = "türkçe";
                break;
            case "ar":
                languageName = "اللغة العربية";
                break;
            case "pl":
                languageName = "Polski";
                break;
            case "ja":
                languageName = "日本語";
                break;
            default:
                languageName = getString(MeStringRes.me_language_en);
                break;
        }
        return languageName;
    }

    public final void refreshData() {
        // A null personalInfoViewModel returns before the auth load as well, so neither fetch runs
        // before initView has created the view models.
        if (personalInfoViewModel == null) return;
        personalInfoViewModel.fetchCurrentMemberDetail();
        if (schoolMsgViewModel == null) return;
        schoolMsgViewModel.loadSchoolAuthStatus();
    }

    /**
     * Refreshes the language label, the school switch entry and the logout button.
     */
    public final void refreshSettingsView() {
        binding.tvLanguage.setText(getLanguageName());
        // The allianceStatus observer may override this row's visibility once its query returns.
        updateAllianceEntry();
        if (!UserSession.getInstance().isLogin()) {
            binding.btnLogout.setVisibility(View.GONE);
        } else {
            binding.btnLogout.setVisibility(View.VISIBLE);
        }
    }

    public final void updateSchoolAuthStatus(@NotNull SchoolAuthStatus status) {
        // The auth block is made visible on the first status received and is never hidden again by
        // this method.
        binding.layoutAuth.setVisibility(View.VISIBLE);
        // A non-empty name is wrapped in full-width parentheses, e.g. "Alpha" becomes "（Alpha）";
        // an empty name hides the text.
        if (TextUtils.isEmpty(status.getDisplayName())) {
            binding.tvAuthSubject.setVisibility(View.GONE);
        } else {
            binding.tvAuthSubject.setVisibility(View.VISIBLE);
            binding.tvAuthSubject.setText(String.format("（%s）", status.getDisplayName()));
        }
        // The two enterprise-level cases share one icon and label; a status not listed leaves
        // tvAuthType as it was.
        switch (status.getAuthStatus()) {
            case INDIVIDUAL_AUTHENTICATION:
                binding.tvAuthType.setVisibility(View.VISIBLE);
                binding.tvAuthType.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableRes.host_icon_auth_individual, 0, 0, 0);
                binding.tvAuthType.setText(MeStringRes.host_school_auth_individual);
                break;
            case ENTERPRISE_AUTHENTICATION:
            case HUAWEI_AUTHENTICATION:
                binding.tvAuthType.setVisibility(View.VISIBLE);
                binding.tvAuthType.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableRes.host_icon_auth_enterprise, 0, 0, 0);
                binding.tvAuthType.setText(MeStringRes.host_school_auth_enterprise);
                break;
            case NOT_AUTHENTICATED:
                binding.tvAuthType.setVisibility(View.VISIBLE);
                binding.tvAuthType.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableRes.host_icon_auth_not, 0, 0, 0);
                binding.tvAuthType.setText(MeStringRes.host_school_auth_not);
                break;
        }
    }

    public final void updateAllianceEntry() {
        // Depends only on isFeatureEnabled: enabled hides the row, disabled shows it.
        if (AppConfig.isFeatureEnabled()) {
            binding.rlSwitchSchool.setVisibility(View.GONE);
        } else {
            binding.rlSwitchSchool.setVisibility(View.VISIBLE);
        }
    }

    public final void showDebugInfoDialog() {
        CommonDialog debugDialog = new CommonDialog(this);
        // Shows the user id, school id, stored push token (empty when none was saved) and both
        // session tokens; reached only from ten title taps on a non-production build.
        String msg = "packageTime = 20240104 10:29\n\n"
                + "userId = " + UserSession.getInstance().getUserId() + "\n\n"
                + "tenantId = " + SchoolManager.getInstance().getSchoolId() + "\n\n"
                + "pushToken = " + PreferenceUtils.getString("preferences_klt",
                "push_token", "") + "\n\n"
                + "accessToken = " + UserSession.getInstance().getAccessToken() + "\n\n"
                + "refreshToken = " + UserSession.getInstance().getRefreshToken() + "\n\n";
        debugDialog.setMessage(msg, true);
        debugDialog.setButtonStyle(3);
        debugDialog.setNegativeButton(getString(MeStringRes.host_cancel), (dialog, which) -> dialog.dismiss());
        debugDialog.setPositiveButton(getString(MeStringRes.host_sure), (dialog, which) -> dialog.dismiss());
        debugDialog.show();
    }

    public final void downloadAndInstall() {
        // Empties the cache directory before downloading, so the new apk is the only file there
        // when onSuccess rebuilds its path; an empty directory path skips the clearing.
        if (!TextUtils.isEmpty(FileCacheUtils.getCacheDirectory())) {
            FileCacheUtils.clearDirectory(FileCacheUtils.getCacheDirectory());
        }
        downloadDialog = new DownloadDialog(this, upgradeUrl, latestVersion);
        downloadDialog.show();
        downloadDialog.setResultListener(new DownloadDialog.DownloadResultListener() {
            @Override
            public void onSuccess() {
                ApkInstaller apkInstaller = new ApkInstaller(MeSettingActivity.this);
                // Rebuilds the apk path from the cache directory and latestVersion, e.g. version
                // 5.2.0 gives <cacheDir>Klt-5.2.0.apk; no separator is inserted, so the directory
                // string has to end with one.
                File apk = new File(FileCacheUtils.getCacheDirectory() + "Klt-" + latestVersion + ".apk");
                apkInstaller.install(MeSettingActivity.this, apk);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public final void loadInitialData() {
        // The MeSettingViewModel load comes first, then refreshData starts the member and auth
        // fetches.
        getViewModel(MeSettingViewModel.class).fetchVersionInfo();
        refreshData();
    }

    public final void bindClickListeners() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        binding.rlSwitchSchool.setOnClickListener(v -> {
            BridgeHolder.getNavigator().navigateToSwitchSchool(this);
            EventTracker.getInstance().trackClick("05110201", v);
            EventTracker.getInstance().trackClick("0223", v);
        });

        // The school name is set once here and is not refreshed when the screen returns.
        binding.tvSchoolName.setText(BridgeHolder.getNavigator().getSchoolName());

        binding.rlAccountSafe.setOnClickListener(this::onAccountSecurityClick);

        binding.btnLogout.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick("05110202", v);
            // The dialog opens 200 ms after the tap on the main looper; showLogoutDialog checks
            // whether the activity is finishing by then.
            new Handler().postDelayed(this::showLogoutDialog, 200);
        });

        binding.meAboutTv.setOnClickListener(v -> {
            Intent intent = new Intent(MeSettingActivity.this, KltAboutActivity.class);
            startActivity(intent);
            EventTracker.getInstance().trackClick("05110203", v);
        });

        // Shows the "latest version" label plus the installed version name; the update observer
        // later replaces it with the version name alone.
        binding.meCheckUpdateVersion.setText(getString(MeStringRes.me_latest_version)
                + PackageUtils.getVersionName());
        binding.meCheckUpdate.setOnClickListener(this::onUpgradeClick);

        binding.titleBar.getCenterTextView().setOnClickListener(v -> {
            // Count 10 times and trigger logical judgment
            aboutNumber += 1;
            // On the tenth tap a production build only toasts a fixed build-time string, while
            // other builds open the debug dialog; the counter then restarts at 0.
            if (aboutNumber == 10) {
                if (PackageUtils.isProduction()) {
                    ToastUtils.makeShortToast(this, "20240104 10:29").show();
                } else {
                    showDebugInfoDialog();
                }
                aboutNumber = 0;
            }
        });
        
        binding.mePrivacy.setOnClickListener(v -> {
            // Privacy settings need a session, so logged-out users are sent to login first.
            if (!UserSession.getInstance().isLogin()) {
                BridgeHolder.getNavigator().navigateToLogin(this, null);
            } else {
                Intent intent = new Intent(this, PrivacySettingActivity.class);
                startActivity(intent);
            }
        });

        binding.rlLanguage.setOnClickListener(v -> {
            // The tap is ignored when ClickDebouncer reports a fast click, so repeated taps do not
            // stack language screens.
            if (ClickDebouncer.isFastClick()) return;
            Intent intent = new Intent(this, MeLanguageActivity.class);
            startActivity(intent);
            EventTracker.getInstance().trackClick("05110207", v);
        });
    }
}
