/*
 * Registers this module's screens and one helper method with the router when the module loads.
 * onLoad first calls the base class, then exports two fragments and six activities, each under a
 * string key, and exports UserRoleHelper.isManager as a method taking one String argument named
 * moduleName. Callers outside the module must use exactly these keys, and some keys differ from
 * their class names. onStart only calls the base class and logs.
 */
package com.huawei.android.klt.me;

import com.host.android.base.core.component.module.BaseModule;

import com.huawei.android.klt.compre.siginview.KltSignViewCompetitionActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.me.account.ui.BindAccountActivity;
import com.huawei.android.klt.me.certificate.ui.MeCertificateActivity;
import com.huawei.android.klt.me.certificate.ui.MeCertificateDetailActivity;
import com.huawei.android.klt.me.msg.ui.MsgListActivity;
import com.huawei.android.klt.me.space.activity.MeSpaceActivity;
import com.huawei.android.klt.me.widget.UserRoleHelper;

/**
 * 个人模块入口
 */
public class MeModule extends BaseModule {
    public static final String TAG = "MeModule";

    @Override
    public void onLoad() {
        super.onLoad();
        LogTool.info(TAG, "onLoad");
        //个人菜单
        exportFragment("meManagerFragment",MeManagerFragment.class);
        //个人中心
        exportFragment("mainFragment", MeHomeFragment.class);
        //个人空间
        exportActivity("MeSpaceActivity", MeSpaceActivity.class);
        //更多消息列表
        exportActivity("MsgListActivity", MsgListActivity.class);
        //签字板竞赛列表
        exportActivity("SignViewCompetitionActivity", KltSignViewCompetitionActivity.class);
        //我的证书页面
        exportActivity("MeCertificateActivity", MeCertificateActivity.class);
        //证书详情页面
        exportActivity("CertificateActivity", MeCertificateDetailActivity.class);
        //绑定用户账号页面
        exportActivity("BindAccountActivity", BindAccountActivity.class);
        //判断当前应用的用户角色
        Class<?>[] isManagerTypes = new Class[]{String.class};
        // This array runs parallel to isManagerTypes: index 0 pairs the String type with the name
        // "moduleName", so both arrays must keep the same length and order.
        String[] isManagerParamNames = new String[]{"moduleName"};
        exportMethod("isManager", UserRoleHelper.class, "isManager", isManagerTypes, isManagerParamNames);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogTool.info(TAG, "onStart");
    }
}
