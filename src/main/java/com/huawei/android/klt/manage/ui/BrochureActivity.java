/*
 * Shows a promotional leaflet image for three seconds, counting down, and then goes to the default
 * splash route. The leaflet comes from the first app entry of a LoginConfigBean passed as a
 * serializable intent extra. If that extra or entry is missing, the page leaves at once. Tapping
 * the countdown skips ahead. Tapping the image, when the entry has a jump URL, either starts a
 * login or jumps straight to the target. The jumping and loginPending flags decide whether the
 * timer, the login-success event or the next resume does the routing, and every path ends in
 * finish().
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.R;
import host.route.RouteUtils;
import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.LoginConfigBean;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.login.ui.TransferActivity;
import com.app.android.modules.knowledge.utils.ImageLoadUtils;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logo 展示页面
 */
public class BrochureActivity extends BaseActivity {
    /**
     * Intent extra key that initViews reads the serialized LoginConfigBean from.
     */
    private static final String EXTRA_BROCHURE_DATA = "extra_brochure_data";

    /**
     * First app entry of the config; it stays null when initViews leaves early, and both click
     * handlers check for that.
     */
    public LoginConfigBean.DataBean.AppBean appInfo;

    /**
     * Set once the image tap has started a login; it is never cleared here, so every later resume
     * routes to the default splash and finishes.
     */
    public boolean loginPending = false;
    /**
     * Set by the image tap so that the timer's onFinish does not route to the splash as well.
     */
    public boolean jumping = false;

    public ImageView logoView;
    public TextView countText;
    public ConstraintLayout rootLayout;

    /**
     * Runs for 3000 ms, ticking about once a second, and is started only after initViews has found
     * a leaflet to show.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are rounded up to whole seconds: 2998 ms gives 2 + 1 = 3,
            // and 999 ms gives 0 + 1 = 1.
            int count = (int) (millisUntilFinished / 1000) + 1;
            showCountDown(count);
        }

        @Override
        public void onFinish() {
            finishIfNotJumping();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            StatusBarUtils.setTransparent(window);
            StatusBarUtils.setLightMode(window);
        }
        // Registered before the layout is set, so the login_success subscription exists even if
        // initViews finishes early; onDestroy removes it.
        EventBusHelper.register(this);
        setContentView(R.layout.host_brochure_activity);
        initViews();
        setupClickListeners();
        GlobalScreenShotUtil.destroyActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData messageEvent) {
        // Only a login_success action matters here; it continues the jump that the image tap
        // started before it asked for login.
        if ("login_success".equals(messageEvent.action)) {
            jumpToTarget();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling keeps onFinish from routing while another screen, such as the login page, is
        // in front; onResume restarts the timer when nothing else is pending.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginPending) {
            RouteUtils.openSplashDefault(this);
            finish();
        } else if (appInfo != null && !jumping) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    public final boolean isAppMissing(LoginConfigBean configBean) {
        return configBean == null || configBean.data == null || configBean.data.app == null;
    }

    public final void showCountDown(int count) {
        countText.setText(getString(R.string.host_brochure_count_down, count));
    }

    public final void finishIfNotJumping() {
        if (!jumping) {
            RouteUtils.openSplashDefault(this);
            finish();
        }
    }

    public final void setupClickListeners() {
        countText.setOnClickListener(v -> {
            RouteUtils.openSplashDefault(this);
            finish();
        });

        logoView.setOnClickListener(v -> {
            if (appInfo == null || TextUtils.isEmpty(appInfo.jumpUrl)) {
                return;
            }
            jumping = true;
            if (!UserSession.getInstance().isLogin()) {
                loginPending = true;
                BridgeHolder.getNavigator().login(this, null);
                return;
            }
            jumpToTarget();
        });
    }

    public final void applyStatusBarMargin() {
        // The window is transparent under the status bar, so a top margin equal to the bar height
        // keeps the content below it. This assumes the root's parent supplies MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        rootLayout.setLayoutParams(layoutParams);
    }

    public final void initViews() {
        logoView = findViewById(R.id.iv_brochure_logo);
        countText = findViewById(R.id.tv_brochure_count);
        rootLayout = findViewById(R.id.cl_brochure);
        applyStatusBarMargin();

        Intent intent = getIntent();
        Object brochureData = intent.getSerializableExtra(EXTRA_BROCHURE_DATA);
        LoginConfigBean configBean = brochureData instanceof LoginConfigBean ? (LoginConfigBean) brochureData : null;
        // A missing config, data, app list or an empty app list all fall back to the default
        // splash; the early return keeps the timer from starting.
        if (isAppMissing(configBean) || configBean.data.app.isEmpty()) {
            RouteUtils.openSplashDefault(this);
            finish();
            return;
        }
        appInfo = configBean.data.app.get(0);
        // The English leaflet URL is used for overseas settings and the Chinese one otherwise.
        String logoUrl = LanguageUtils.isOverseas() ? appInfo.leafletUrlEn : appInfo.leafletUrlCn;
        ImageLoadUtils.loadImage(logoView, logoUrl, 0);
        countDownTimer.start();
    }

    /**
     * Works out a tenant id from the jump URL. If it names a school other than the current one,
     * TransferActivity gets the id and URL. Otherwise the splash opens the URL directly. The page
     * always finishes afterwards.
     */
    public final void jumpToTarget() {
        if (appInfo == null || TextUtils.isEmpty(appInfo.jumpUrl)) {
            RouteUtils.openSplashDefault(this);
            finish();
            return;
        }
        String jumpUrl = appInfo.jumpUrl;
        Uri uri = Uri.parse(jumpUrl);
        String tenantId = uri.getQueryParameter("tenantId");
        if (TextUtils.isEmpty(tenantId)) {
            tenantId = uri.getQueryParameter("tenant_id");
        }
        if (TextUtils.isEmpty(tenantId) && jumpUrl.contains("/#/")) {
            try {
                String fragmentUri = uri.getFragment();
                tenantId = Uri.parse(fragmentUri).getQueryParameter("tenantId");
            } catch (Exception e) {
                LogTool.error(e.getMessage());
            }
        }
        if (TextUtils.isEmpty(tenantId)) {
            // Last fallback: a tenant id taken from a long path segment, as
            // RouteUtils.extractLongPathSegment finds it.
            String pathTenant = RouteUtils.extractLongPathSegment(jumpUrl);
            if (!TextUtils.isEmpty(pathTenant)) {
                tenantId = pathTenant;
            }
        }
        if (!TextUtils.isEmpty(tenantId) && !TextUtils.equals(tenantId, SchoolManager.getInstance().getSchoolId())) {
            Intent intent = new Intent();
            intent.setClass(this, TransferActivity.class);
            intent.putExtra("id", tenantId);
            intent.putExtra("uri", jumpUrl);
            intent.putExtra("brochure_uri", jumpUrl);
            startActivity(intent);
        } else {
            RouteUtils.openSplash(this, jumpUrl);
        }
        finish();
    }
}
