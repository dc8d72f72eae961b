/*
 * Shows the launch splash, then after a fixed delay routes the user to login, a brochure screen or
 * the main flow. onCreate draws the splash, warms school data and schedules the routing; initView
 * wires two BrochureViewModel observers. The first observer stores exclusive-splash image URLs in
 * preferences and prefetches them for the next launch, where updateSplashView reads them back. The
 * second observer feeds handleConfigResult, which picks the brochure or the main route. The
 * handler is shared between the delayed task and onDestroy, which clears it.
 */
package com.huawei.android.klt.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.route.school.BridgeHolder;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.utils.DeviceInfo;
import app.shared.platform.core.infra.util.DeviceUtils;
import com.huawei.android.klt.core.utils.IntentUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import com.huawei.android.klt.core.utils.ImageUtils;
import app.host.privacy.PrivacyAgreement;
import lib.klt.common.host.HostDrawable;
import lib.klt.common.host.HostId;
import lib.klt.common.host.HostLayout;
import lib.klt.common.host.HostMipmap;
import app.ui.toast.ToastUtils;
import host.route.RouteUtils;

import com.huawei.android.klt.MainModel;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.LoginConfigBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.login.viewmodel.UserViewModel;
import com.huawei.android.klt.manage.ui.BrochureActivity;
import com.huawei.android.klt.manage.viewmodel.BrochureViewModel;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolDetailViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolLogoViewModel;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;

/**
 * 主闪屏页
 */
public class SplashActivity extends BaseMvvmActivity {
    /**
     * Created on the thread running onCreate, so the delayed routing task runs there; onDestroy
     * removes its pending task.
     */
    public final Handler handler = new Handler();
    public BrochureViewModel brochureViewModel;

    /**
     * Static bridge for the observer lambda; it simply delegates to hasValidData.
     */
    public static boolean isValidConfig(SplashActivity splashActivity, LoginConfigBean loginConfigBean) {
        return splashActivity.hasValidData(loginConfigBean);
    }

    /**
     * Only checks that the app list exists, not that it has entries, so callers also test isEmpty
     * before reading element 0.
     */
    public final boolean hasValidData(LoginConfigBean config) {
        return config != null && config.data != null && config.data.app != null;
    }

    /**
     * Precondition: config passed hasValidData and its app list is non-empty, since element 0 is
     * read directly.
     */
    public final boolean shouldShowBrochure(LoginConfigBean config) {
        return config.data.app.get(0).isShowPublication && hasLeafletUrl(config.data.app.get(0));
    }

    /**
     * Picks the English leaflet URL when LanguageUtils reports overseas, otherwise the Chinese
     * one; an empty or null URL means no brochure.
     */
    public final boolean hasLeafletUrl(LoginConfigBean.DataBean.AppBean appBean) {
        return LanguageUtils.isOverseas() ? !TextUtils.isEmpty(appBean.leafletUrlEn) : !TextUtils.isEmpty(appBean.leafletUrlCn);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        if (null != window) {
            StatusBarUtils.setTransparent(window);
            StatusBarUtils.setDarkText(window);
        }
        // A non-root instance whose intent is flagged by IntentUtils closes at once, before any
        // layout or delayed routing is set up.
        if (!isTaskRoot() && IntentUtils.isFinishRequested(getIntent())) {
            finish();
            return;
        }
        setContentView(HostLayout.host_splash_activity);
        initViews();
        // A root flag other than "0" only shows a warning here; the delayed task below then closes
        // the screen instead of routing.
        if (!"0".equals(DeviceUtils.getRootFlag())) {
            ToastUtils.makeCenterToast(this, "当前手机已Root,禁止使用!").show();
        }
        // Routing waits 1500 ms so the splash stays visible. The flag check is repeated because
        // the activity may be finishing or destroyed by then.
        handler.postDelayed(() -> {
            if (isFinishingOrDestroyed()) {
                return;
            }
            if (!"0".equals(DeviceUtils.getRootFlag())) {
                finish();
                return;
            }
            // Guest mode with no saved site goes straight to login and skips both the brochure and
            // the main route.
            if (AppConfig.isGuestMode() && !PrivacyAgreement.hasSavedSite()) {
                BridgeHolder.getNavigator().startLogin(this, null, true);
                finish();
            } else if (AppConfig.isExclusiveSplash()) {
                // In exclusive-splash mode the route comes from handleConfigResult, fired by
                // secondaryLiveData when this request answers.
                brochureViewModel.requestBrochure(false);
            } else {
                navigateToMain();
            }
        }, 1500);
        // Issued right away, not after the delay; brochureViewModel must already be assigned by
        // initView here or this call fails.
        if (AppConfig.isExclusiveSplash()) {
            brochureViewModel.requestBrochure(true);
        }
        preloadSchoolData();

        GlobalScreenShotUtil.destroyActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the default route after the splash and finishes, so back does not return here.
     */
    public final void navigateToMain() {
        RouteUtils.openSplashDefault(this);
        finish();
    }

    public final void initViews() {
        updateSplashView();
    }

    /**
     * Runs only when a school is selected. Each loader is a fresh model object created with new
     * rather than getViewModel, so these calls are not tied to this activity's lifecycle.
     */
    public final void preloadSchoolData() {
        if (SchoolManager.getInstance().isSchoolSelected()) {
            String token = UserSession.getInstance().getSessionKey();
            String siteId = SchoolManager.getInstance().getSchoolId();
            // User info and member detail are refreshed only for members; school detail, logo and
            // navigation list load for everyone.
            if (UserSession.getInstance().isMember()) {
                new UserViewModel().refreshUserInfo(false);
                new MemberDetailViewModel().loadMemberDetail(siteId, token, false);
            }
            new SchoolDetailViewModel().loadSchoolDetail(siteId);
            new SchoolLogoViewModel().saveLogo(siteId);
            new MainModel().loadNavList(siteId);
        }
    }

    /**
     * Chooses between a single full-screen image and the text/signage layout; the two are always
     * shown one at a time.
     */
    public final void updateSplashView() {
        ImageView ivSplashLogo = findViewById(HostId.iv_splash_logo);
        ConstraintLayout constraintLayout = findViewById(HostId.cl_splash);
        if (AppConfig.isExclusiveSplash()) {
            // Reads URLs saved by the primaryLiveData observer on an earlier launch, so a new
            // exclusive splash appears only from the next start.
            String backgroundUrl = PreferenceUtils.getString("preferences_klt_encrypt",
                "key_splash_bg_cn_url", "");
            String elementUrl = PreferenceUtils.getString("preferences_klt_encrypt",
                "key_splash_element_cn_url", "");
            // Chinese keys are read first and replaced by English ones when overseas.
            if (LanguageUtils.isOverseas()) {
                backgroundUrl = PreferenceUtils.getString("preferences_klt_encrypt",
                    "key_splash_bg_en_url", "");
                elementUrl = PreferenceUtils.getString("preferences_klt_encrypt",
                    "key_splash_element_en_url", "");
            }
            // The element overlay is drawn only over a downloaded background. With no background,
            // the bundled splash drawable is used and any element URL is ignored.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                ImageUtils.loadImage(ivSplashLogo, backgroundUrl, HostDrawable.host_splash);
                if (!TextUtils.isEmpty(elementUrl)) {
                    ImageView ivElementLogo = findViewById(HostId.iv_element_logo);
                    ivElementLogo.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(ivElementLogo, elementUrl, 0);
                }
            } else {
                ivSplashLogo.setImageResource(HostDrawable.host_splash);
            }
            ivSplashLogo.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.GONE);
        } else {
            // Tablets get the horizontal splash image; phones get language-specific text and
            // signage images.
            if (DeviceInfo.isTablet()) {
                ivSplashLogo.setVisibility(View.VISIBLE);
                constraintLayout.setVisibility(View.GONE);
                ivSplashLogo.setImageResource(HostMipmap.host_splash_hor);
            } else {
                ivSplashLogo.setVisibility(View.GONE);
                constraintLayout.setVisibility(View.VISIBLE);
                ImageView ivSplashTextZh = findViewById(HostId.iv_splash_text_zh);
                ImageView ivSplashTextEn = findViewById(HostId.iv_splash_text_en);
                ImageView ivSplashSignageZh = findViewById(HostId.iv_splash_signage_zh);
                ImageView ivSplashSignageEn = findViewById(HostId.iv_splash_signage_en);
                // Chinese shows only the zh pair and every other language shows only the en pair.
                if (LanguageUtils.isChineseLanguage()) {
                    ivSplashTextZh.setVisibility(View.VISIBLE);
                    ivSplashSignageZh.setVisibility(View.VISIBLE);
                    ivSplashTextEn.setVisibility(View.GONE);
                    ivSplashSignageEn.setVisibility(View.GONE);
                } else {
                    ivSplashTextZh.setVisibility(View.GONE);
                    ivSplashSignageZh.setVisibility(View.GONE);
                    ivSplashTextEn.setVisibility(View.VISIBLE);
                    ivSplashSignageEn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void handleConfigResult(LoginConfigBean loginConfigBean) {
        // The brochure opens only when the config is valid, the app list is non-empty, publication
        // is enabled and a leaflet URL exists for the current locale; otherwise the main route
        // opens.
        if (hasValidData(loginConfigBean) && !loginConfigBean.data.app.isEmpty() && shouldShowBrochure(loginConfigBean)) {
            Intent intent = new Intent(this, BrochureActivity.class);
            // Forwards any launch data URI to the brochure screen so it is not lost when the
            // splash finishes.
            if (getIntent() != null && getIntent().getData() != null) {
                intent.setData(getIntent().getData());
            }
            intent.putExtra("extra_brochure_data", loginConfigBean);
            startActivity(intent);
            finish();
        } else {
            navigateToMain();
        }
    }

    @Override
    public void initView() {
        brochureViewModel = getViewModel(BrochureViewModel.class);
        // Ignores configs without an exclusiveInitiateVO on the first app entry, so previously
        // saved URLs stay as they are.
        brochureViewModel.primaryLiveData.observe(this, (Observer<LoginConfigBean>) loginConfigBean -> {
            if (isValidConfig(this, loginConfigBean) && !loginConfigBean.data.app.isEmpty()
                && loginConfigBean.data.app.get(0).exclusiveInitiateVO != null) {
                LoginConfigBean.DataBean.ExclusiveStartData exclusiveStartData =
                    loginConfigBean.data.app.get(0).exclusiveInitiateVO;

                // Null URLs become "" so the preferences always hold a string.
                String backgroundCn = !TextUtils.isEmpty(exclusiveStartData.backgroundUrlCn) ? exclusiveStartData.backgroundUrlCn : "";
                // An element URL is kept only when its background is set. For example, an empty
                // backgroundUrlCn with a non-empty elementUrlCn stores "" for both Chinese keys.
                // The English pair follows the same rule.
                String elementCn = TextUtils.isEmpty(exclusiveStartData.elementUrlCn) || TextUtils.isEmpty(backgroundCn) ? "" : exclusiveStartData.elementUrlCn;
                String backgroundEn = !TextUtils.isEmpty(exclusiveStartData.backgroundUrlEn) ? exclusiveStartData.backgroundUrlEn : "";
                String elementEn = TextUtils.isEmpty(exclusiveStartData.elementUrlEn) || TextUtils.isEmpty(backgroundEn) ? "" : exclusiveStartData.elementUrlEn;

                // All four keys are overwritten each time, so a URL removed on the server is
                // cleared locally as well.
                PreferenceUtils.saveString("preferences_klt_encrypt",
                    "key_splash_bg_cn_url", backgroundCn);
                PreferenceUtils.saveString("preferences_klt_encrypt",
                    "key_splash_element_cn_url", elementCn);
                PreferenceUtils.saveString("preferences_klt_encrypt",
                    "key_splash_bg_en_url", backgroundEn);
                PreferenceUtils.saveString("preferences_klt_encrypt",
                    "key_splash_element_en_url", elementEn);

                // Each non-empty URL starts an image load with the application context, so the
                // pictures can be ready before updateSplashView shows them on a later launch.
                if (!TextUtils.isEmpty(backgroundCn)) {
                    ImageRequest loaderBuilder = ImageLoader.getInstance().load(backgroundCn);
                    loaderBuilder.setContext(getApplicationContext());
                    loaderBuilder.start();
                }
                if (!TextUtils.isEmpty(elementCn)) {
                    ImageRequest loaderBuilder = ImageLoader.getInstance().load(elementCn);
                    loaderBuilder.setContext(getApplicationContext());
                    loaderBuilder.start();
                }
                if (!TextUtils.isEmpty(backgroundEn)) {
                    ImageRequest loaderBuilder = ImageLoader.getInstance().load(backgroundEn);
                    loaderBuilder.setContext(getApplicationContext());
                    loaderBuilder.start();
                }
                if (!TextUtils.isEmpty(elementEn)) {
                    ImageRequest loaderBuilder = ImageLoader.getInstance().load(elementEn);
                    loaderBuilder.setContext(getApplicationContext());
                    loaderBuilder.start();
                }
            }
        });
        // Delivers the result of the brochure request to handleConfigResult, which ends the splash
        // either way.
        brochureViewModel.secondaryLiveData.observe(this, this::handleConfigResult);
    }
}
