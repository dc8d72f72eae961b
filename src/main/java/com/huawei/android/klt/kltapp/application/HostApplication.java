package com.huawei.android.klt.kltapp.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.webkit.WebView;

import com.host.android.base.RouteManager;
import c.g.a.b.b1.w.AppContext;
import app.common.mobile.host.base.util.PreferenceUtils;
import com.huawei.android.klt.ChannelReader;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.core.utility.PackageUtils;
import com.huawei.android.klt.login.SplashActivity;

public class HostApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Routing is set up before onCreate so that getResources, which may run early, already has
        // a configured RouteManager.
        RouteManager.getInstance().init(this, false);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every Resources lookup goes through the router's adaptation first.
        RouteManager.getInstance().adaptResources(resources);
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel is stored on each launch, under preference file "klt_user_channel", key
        // "channel".
        PreferenceUtils.put("klt_user_channel", "channel", ChannelReader.getChannel(AppContext.get()));
        RouteManager.getInstance().registerActivities(SplashActivity.class, MainActivity.class);

        //线上环境不开启debug，测试等环境开启debug
        if (!PackageUtils.isProduction()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
