/*
 * Module entry point that logs its lifecycle and, on load, registers one fragment, two activities
 * and one method under string keys. Other modules can reach this module's screens and its role
 * check through those keys.
 */
package com.huawei.android.klt.center;

import com.host.android.base.core.component.module.BaseModule;

import com.huawei.android.klt.center.entry.CenterMainFragment;
import com.huawei.android.klt.center.entry.CenterRoleHelper;
import com.huawei.android.klt.center.studymap.ui.StudyMapDetailActivity;
import com.huawei.android.klt.center.task.ui.MyTaskActivity;
import com.huawei.android.klt.core.log.LogTool;

public class CenterModule extends BaseModule {

    public static final String TAG = "CenterModule";

    @Override
    public void onLoad() {
        super.onLoad();
        LogTool.logWithTag(TAG, "onLoad");
        exportFragment("mainFragment", CenterMainFragment.class);
        exportActivity("mapDetail", StudyMapDetailActivity.class);
        exportActivity("MyTaskActivity", MyTaskActivity.class);
        // Exposes CenterRoleHelper.isSchoolManage, which takes one String argument, under the key
        // "isManager"; the last array names that single parameter.
        exportMethod("isManager", CenterRoleHelper.class, "isSchoolManage", new Class[]{String.class},
            new String[]{"isManager"});
    }

    @Override
    public void onStart() {
        super.onStart();
        LogTool.logWithTag(TAG, "onStart");
    }
}
