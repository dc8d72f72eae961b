/*
 * Registers the app module's entry screens with the host module system under string keys when the
 * module loads: MeHomeFragment as "mainFragment" and SplashActivity as "LaunchActivity".
 */
package com.huawei.android.klt.kltapp;

import com.host.android.base.core.component.module.BaseModule;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.login.SplashActivity;
import com.huawei.android.klt.me.MeHomeFragment;

public class KltAppModule extends BaseModule {
    public static final String TAG = "KltAppModule";

    @Override
    public void onLoad() {
        // The base class's loading runs before the exports are registered.
        super.onLoad();
        LogTool.info(TAG, "onLoad");
        exportFragment("mainFragment", MeHomeFragment.class);
        exportActivity("LaunchActivity", SplashActivity.class);
    }

}
