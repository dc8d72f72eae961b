/*
 * Switches the app to the public school and then opens the main page, or goes straight to login
 * when started with extra "from" equal to "logout". Any other start calls reload, which shows
 * loading and asks SchoolViewModel for the public school; the result arrives through
 * publicSchoolLiveData. Success calls onSchoolSelected, and failure shows the failure state with
 * retry. After switching, a logged-in user waits for AllianceManagerViewModel.managerIdentity to
 * emit before the main page opens, while a guest goes there at once. reload needs schoolViewModel,
 * which only initView assigns.
 */
package com.huawei.android.klt.school.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.platform.android.host.R;
import host.route.RouteUtils;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import app.school.SchoolListHelper;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.login.viewmodel.SchoolViewModel;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * 切换到公共校
 */
public class CheckDefaultPublicActivity extends BaseMvvmActivity {
    public SimpleStateView stateView;
    public SchoolViewModel schoolViewModel;

    public String fromSource;
    /**
     * True between onPause and the next onResume. This lets onResume tell a return to this screen
     * apart from the first resume after onCreate.
     */
    public boolean paused = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_check_default_public_activity);

        initStateView();
        checkFromIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A logout start skips loading in onCreate and leaves for login, which pauses this screen.
        // When the user comes back, the public school is loaded then. The first resume does not
        // reload because paused is still false.
        if ("logout".equals(fromSource) && paused) {
            // 如果是登出过来的，并且执行过onPause, 则需要再重新加载一次数据
            reload();
        }

        // Cleared so that each later reload needs a fresh pause.
        paused = false;
    }

    @Override
    public void initView() {
        schoolViewModel = getViewModel(SchoolViewModel.class);

        // 公共校查询结果获取
        schoolViewModel.publicSchoolLiveData.observe(this, new Observer<SchoolData>() {
            @Override
            public void onChanged(SchoolData schoolData) {
                if (schoolData != null && schoolData.isSuccess() && schoolData.data != null) {
                    stateView.hide();
                    onSchoolSelected(schoolData.data);
                } else {
                    stateView.showLoadFailed();
                }
            }
        });


        // Any emission, whatever its value, opens the main page. onSchoolSelected requests it
        // through checkManagerIdentity, but only for logged-in users.
        getViewModel(AllianceManagerViewModel.class).managerIdentity.observe(this,
            managerAlliance -> {
                goToMainPage();
            });
    }

    // 跳转到首页
    public final void goToMainPage() {
        RouteUtils.openMainPage(this);

        // Zero for both animations removes the transition.
        overridePendingTransition(0, 0);
    }

    // 检测是否从登出触发的
    public final void checkFromIntent() {
        Intent intent = getIntent();
        // Kept in a field so that onResume can check the source later.
        fromSource = intent.getStringExtra("from");
        if ("logout".equals(fromSource)) {
            // 如果是登出过来的，则直接进登录页
            goToLogin();
        } else {
            // 如果不是登出触发的，则需要加载信息
            reload();
        }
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
        stateView.showLoading();
        schoolViewModel.loadPublicSchool();
    }

    // 进入登录页
    public final void goToLogin() {
        BridgeHolder.getNavigator().openLogin(this, null, true);
    }

    // 切换成功
    public final void onSchoolSelected(SchoolBean schoolBean) {
        // The switch happens before the branch, so both paths reach the main page with the public
        // school already set.
        SchoolListHelper.switchSchool(schoolBean);

        if (UserSession.getInstance().isLoggedIn()) {
            // 等待联盟信息刷新完成
            getViewModel(AllianceManagerViewModel.class).checkManagerIdentity();
        } else {
            // 跳转到首页
            goToMainPage();
        }
    }
}
