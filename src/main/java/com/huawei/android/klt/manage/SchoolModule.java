/*
 * Registers entry points when the module loads. The routes "open" and "entry" both launch
 * SchoolEntryActivity, "inactiveMember" launches InactiveMemberActivity, and "checkMemberInSchool"
 * exposes the SchoolMethodExport method of that name.
 */
package com.huawei.android.klt.manage;

import com.host.android.base.core.component.module.BaseModule;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.manage.ui.InactiveMemberActivity;

public class SchoolModule extends BaseModule {
    public static final String TAG = "SchoolModule";

    @Override
    public void onLoad() {
        super.onLoad();
        LogTool.debug(TAG, "onLoad");
        exportActivity("open", SchoolEntryActivity.class);
        exportActivity("entry", SchoolEntryActivity.class);
        exportActivity("inactiveMember", InactiveMemberActivity.class);
        exportMethod("checkMemberInSchool", SchoolMethodExport.class, "checkMemberInSchool");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogTool.debug(TAG, "onStart");
    }
}
