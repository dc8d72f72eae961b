/*
 * Finds the enterprise school for the current user and enters it only when access is allowed.
 * reload loads user info first. Each userLiveData emission triggers loadVipSchool, and
 * vipSchoolLiveData passes the school to handleSchoolInfo. An open school is switched to directly.
 * Otherwise a logged-in user's membership is checked through MemberDetailViewModel, with the
 * school held in pendingSchool until statusResult arrives, and a guest is sent to login. IP-limit
 * and login-limit results from UserViewModel close this screen and open their limit pages instead.
 */
package com.huawei.android.klt.school.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.platform.android.host.R;
import com.app.android.host.RedirectManager;
import host.route.RouteUtils;
import app.host.base.core.common.activity.AppLaunchState;
import app.host.module.main.common.account.UserSession;
import app.school.SchoolListHelper;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.member.UserData;
import com.huawei.android.klt.login.ui.LoginActivity;
import com.huawei.android.klt.login.viewmodel.SchoolViewModel;
import com.huawei.android.klt.login.viewmodel.UserViewModel;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * 切换到企业校
 */
public class CheckDefaultVipActivity extends BaseMvvmActivity {
    public SimpleStateView stateView;
    public SchoolViewModel schoolViewModel;
    public UserViewModel userViewModel;
    public MemberDetailViewModel memberDetailViewModel;
    /**
     * School waiting on the membership check. It is set only in handleSchoolInfo's logged-in
     * branch, and while it is null handleAccessStatus takes the denial path.
     */
    public SchoolBean pendingSchool;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_check_default_vip_activity);

        initStateView();
        loadData();
    }

    @Override
    public void initView() {
        schoolViewModel = getViewModel(SchoolViewModel.class);

        // 学校查询结果获取
        schoolViewModel.vipSchoolLiveData.observe(this, new Observer<SchoolData>() {
            @Override
            public void onChanged(SchoolData schoolData) {
                // A null result shows the server-error state with its message. A non-null result
                // that failed or has no data shows the generic load failure with retry.
                if (schoolData != null) {
                    if (schoolData.isSuccess() && schoolData.data != null) {
                        stateView.hide();
                        handleSchoolInfo(schoolData.data);
                    } else {
                        stateView.showLoadFailed();
                    }
                } else {
                    stateView.setState(SimpleStateView.State.SERVER_ERROR, getString(R.string.home_service_error));
                }
            }
        });

        userViewModel = getViewModel(UserViewModel.class);
        // 如果处于IP黑名单之内，则关闭页面，并跳转IPLimit页面
        userViewModel.ipLimitLiveData.observe(this, isLimited -> {
            // Only a true value acts. This screen finishes and the IP limit page takes its place.
            if (isLimited) {
                finish();
                SchoolIPLimitActivity.start(this, false);
            }
        });

        // 禁止登录
        userViewModel.loginLimitLiveData.observe(this, userStatusDTO -> {
            // Any non-null status bars login, and the status object is handed on to the login
            // limit page.
            if (userStatusDTO != null) {
                finish();
                SchoolLoginLimitActivity.start(this, userStatusDTO, false);
            }
        });

        // 用户信息返回后查询学校信息
        userViewModel.userLiveData.observe(this, new Observer<UserData>() {
            @Override
            public void onChanged(UserData userData) {
                // Every emission starts the school query, whatever the user data holds, so a
                // school lookup follows each user refresh.
                schoolViewModel.loadVipSchool();
            }
        });

        // 用于判断是否是学校成员
        memberDetailViewModel = getViewModel(MemberDetailViewModel.class);
        memberDetailViewModel.statusResult.observe(this, new Observer<StatusBean>() {
            @Override
            public void onChanged(StatusBean statusBean) {
                // Clears the loading shown in handleSchoolInfo for both outcomes.
                stateView.hide();
                handleAccessStatus(statusBean);
            }
        });
    }

    public final void handleAccessStatus(StatusBean statusBean) {
        // Access needs a pending school and a successful status whose data is exactly "true". For
        // example, data "false", a failed status or a null bean all deny access. A denied user
        // sees a toast and is sent to a pending redirect if RedirectManager has one. Otherwise
        // AppLaunchState is cleared and login opens, and in either case this screen finishes.
        if (pendingSchool == null || statusBean == null || !statusBean.isSuccess()
            || !"true".equals(statusBean.data)) { // 非成员
            RouteUtils.showToast(this, R.string.host_no_access);

            if (RedirectManager.getInstance().hasRedirect()) {
                RedirectManager.getInstance().redirect("");
            } else {
                AppLaunchState.clear();
                startActivity(createLoginIntent());
            }

            finish();
            return;
        }
        // 是成员，进学校首页
        SchoolManager.getInstance().setUserIsMember("1");
        SchoolListHelper.switchSchool(pendingSchool);
        RouteUtils.openMainPage(this);
        overridePendingTransition(0, 0);
    }

    public final void handleSchoolInfo(SchoolBean bean) {
        // Open schools skip both the login check and the membership check.
        if (bean.isOpenSchool()) {
            // 开放学校，直接切换
            SchoolListHelper.switchSchool(bean);
            // 进学校首页
            RouteUtils.openMainPage(this);
            overridePendingTransition(0, 0);
        } else {
            // 如果已经登录，则校验成员身份
            if (UserSession.getInstance().isLoggedIn()) {
                // 保存待切换的学校
                pendingSchool = bean;
                stateView.showLoading();
                String schoolId = bean.id;
                String userId = UserSession.getInstance().getUserId();
                // The answer arrives through the statusResult observer, which calls
                // handleAccessStatus.
                memberDetailViewModel.checkMemberStatus(schoolId, userId);
            } else {
                // 如果没有登录，则跳转到登录页
                startActivity(createLoginIntent());
                // A guest goes to login and this screen closes. Unlike the denial path,
                // AppLaunchState is not cleared here.
                finish();
            }
        }
    }

    // 创建登录页的Intent
    public final Intent createLoginIntent() {
        return new Intent(this, LoginActivity.class);
    }

    // 加载所有数据
    public final void loadData() {
        reload();
    }

    // 初始化视图
    public final void initStateView() {
        stateView = findViewById(R.id.state_view);
        stateView.setRetryListener(new SimpleStateView.RetryListener() {
            @Override
            public void onRetry() {
                reload();
            }
        });
    }

    // 重新加载所有数据
    public final void reload() {
        // 重新查询用户信息接口
        stateView.showLoading();
        // Starts the chain of user info, then school, then possibly membership. Retry also
        // restarts from user info.
        userViewModel.loadUserInfo();
    }
}
