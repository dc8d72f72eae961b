/*
 * Sets up the process-wide application. It initialises RouteManager as early as possible, passes
 * every Resources object through it, and registers the two main activities with it. It stores the
 * install channel in preferences, and ties GlobalScreenShotUtil to each activity's lifecycle. In
 * non-production builds it also enables WebView debugging.
 */
package com.huawei.android.klt.kltapp.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import com.host.android.base.RouteManager;
import c.g.a.b.b1.w.AppContext;
import app.common.mobile.host.base.util.PreferenceUtils;
import com.huawei.android.klt.ChannelReader;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.core.utility.PackageUtils;
import com.huawei.android.klt.login.SplashActivity;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;

public class HostApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate and before any getResources call, so RouteManager
        // is ready for the adaptResources call below.
        RouteManager.getInstance().init(this, false);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Runs on every getResources call, so each caller gets resources already adapted by
        // RouteManager.
        RouteManager.getInstance().adaptResources(resources);
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel read from the package is stored under the "klt_user_channel" preferences
        // with the key "channel".
        PreferenceUtils.put("klt_user_channel", "channel", ChannelReader.getChannel(AppContext.get()));
        RouteManager.getInstance().registerActivities(SplashActivity.class, MainActivity.class);
        // Every screen takes part in the screenshot feedback (GlobalScreenShotUtil's hooks).
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                GlobalScreenShotUtil.attachActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // On each resume the helper is installed before the shot state is updated for that
                // activity.
                GlobalScreenShotUtil.installFragment(activity);
                GlobalScreenShotUtil.updateShotState(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                GlobalScreenShotUtil.pauseActivity(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Pairs with attachActivity in onActivityCreated, so each attached activity is
                // detached when it is destroyed.
                GlobalScreenShotUtil.detachActivity(activity);
            }
        });

        //线上环境不开启debug，测试等环境开启debug
        if (!PackageUtils.isProduction()) {
            // The setting is static and covers every WebView in the process, not just one view.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
