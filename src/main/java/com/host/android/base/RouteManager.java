package com.host.android.base;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.host.android.base.core.component.module.BaseModule;
import com.huawei.android.klt.center.CenterModule;
import com.huawei.android.klt.interactive.InteractiveModule;
import com.huawei.android.klt.kltapp.KltAppModule;
import com.huawei.android.klt.knowledge.KnowledgeModule;
import com.huawei.android.klt.live.LiveModule;
import com.huawei.android.klt.login.LoginModule;
import com.huawei.android.klt.manage.SchoolModule;
import com.huawei.android.klt.me.MeModule;
import com.huawei.android.klt.video.VideoModule;

import c.g.a.b.b1.w.AppContext;
import host.route.RouteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the app up for routing: loads its modules (each exports its screens under string keys in
 * onLoad, then is started), names the launch and main activities for RouteUtils, and keeps the
 * text at its designed size whatever font scale the system is set to.
 */
public final class RouteManager {
    private static final String TAG = "RouteManager";


    private static final RouteManager INSTANCE = new RouteManager();

    private final List<BaseModule> modules = new ArrayList<>();
    private Application application;
    private boolean debug;

    private RouteManager() {
    }

    public static RouteManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application for code without a context of its own; once per process, it then
     * loads every module (onLoad) and starts them (onStart). With debug set, a module that can't
     * be loaded stops the start-up; otherwise it is logged and left out.
     */
    public synchronized void init(Application app, boolean debug) {
        AppContext.init(app);
        if (application != null || app == null) {
            return;
        }
        application = app;
        this.debug = debug;
        // The app's modules, loaded in this order.
        load(new KltAppModule());
        load(new LoginModule());
        load(new MeModule());
        load(new CenterModule());
        load(new KnowledgeModule());
        load(new VideoModule());
        load(new LiveModule());
        load(new InteractiveModule());
        load(new SchoolModule());
        for (BaseModule module : modules) {
            try {
                module.onStart();
            } catch (RuntimeException e) {
                fail("start " + module.getModuleName(), e);
            }
        }
    }

    private void load(BaseModule module) {
        try {
            module.onLoad();
            modules.add(module);
        } catch (RuntimeException e) {
            fail("load " + module.getModuleName(), e);
        }
    }

    private void fail(String what, Throwable e) {
        if (debug) {
            throw new IllegalStateException("cannot " + what, e);
        }
        Log.w(TAG, "cannot " + what + ": " + e);
    }

    /**
     * Keeps the font scale at 1, so the layouts look as designed when the user enlarges the
     * system font.
     */
    public void adaptResources(Resources resources) {
        if (resources == null) {
            return;
        }
        Configuration config = resources.getConfiguration();
        if (config.fontScale != 1f) {
            Configuration fixed = new Configuration(config);
            fixed.fontScale = 1f;
            resources.updateConfiguration(fixed, resources.getDisplayMetrics());
        }
    }

    /**
     * The activity that starts the app (and takes the user to sign-in) and the app's main page.
     */
    public void registerActivities(Class<? extends Activity> loginActivity,
                                   Class<? extends Activity> mainActivity) {
        RouteUtils.loginActivityClass = loginActivity;
        RouteUtils.mainActivityClass = mainActivity;
    }
}
