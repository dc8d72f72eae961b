/*
 * Registers the live feature's screens with the module framework when the module loads, and logs
 * its load and start lifecycle calls under TAG.
 */
package com.huawei.android.klt.live;

import com.host.android.base.core.component.module.BaseModule;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.ui.activity.LiveCreateActivity;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.ui.activity.LiveMineActivity;
import com.huawei.android.klt.live.ui.activity.LivePrepareActivity;

public class LiveModule extends BaseModule {

    public static final String TAG = "HomeModule";

    @Override
    public void onLoad() {
        super.onLoad();
        LogTool.log(TAG, "onLoad");
        exportActivity(LiveMainActivity.class.getSimpleName(), LiveMainActivity.class);
        // LiveMainActivity is exported a second time under the "liveShare" key, so it is
        // registered under both this key and its simple class name.
        exportActivity("liveShare", LiveMainActivity.class);
        exportActivity(LivePrepareActivity.class.getSimpleName(), LivePrepareActivity.class);
        exportActivity(LiveCreateActivity.class.getSimpleName(), LiveCreateActivity.class);
        exportActivity(LiveMineActivity.class.getSimpleName(), LiveMineActivity.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogTool.log(TAG, "onStart");
    }
}
