/*
 * Registers the login module with the host when it loads, exporting the third-party login screen
 * under the name "thirdLogin" so other modules can open it by that key.
 */
package com.huawei.android.klt.login;

import com.host.android.base.core.component.module.BaseModule;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.login.ui.ThirdLoginActivity;

/**
 * 登录模块
 */
public class LoginModule extends BaseModule {
    public static final String TAG = "LoginModule";

    @Override
    public void onLoad() {
        super.onLoad();
        LogTool.info(TAG, "onLoad");
        exportActivity("thirdLogin", ThirdLoginActivity.class);
    }


    @Override
    public void onStart() {
        super.onStart();
        LogTool.info(TAG, "onStart");
    }
}
