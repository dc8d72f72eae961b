/*
 * Module entry that, on load, logs and registers the interactive home fragment under the key
 * "mainInteractive". On start it only logs.
 */
package com.huawei.android.klt.interactive;

import com.host.android.base.core.component.module.BaseModule;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.interactive.fragement.InteractiveHomeFragment;

public class InteractiveModule extends BaseModule {
    public static final String TAG = "InteractiveModule";

    @Override
    public void onLoad() {
        super.onLoad();
        LogTool.info(TAG, "onLoad");
        exportFragment("mainInteractive", InteractiveHomeFragment.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogTool.info(TAG, "onStart");
    }
}
