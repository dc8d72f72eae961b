/*
 * Looks up the current school, hands off to a school list and closes itself. reload shows loading
 * and calls loadSchool. The schoolResult observer opens SchoolListActivity when the school has a
 * non-empty id, and PublicSchoolListActivity otherwise, including when the lookup returned null.
 * Only a non-null result hides the loading state before the hand-off.
 */
package com.huawei.android.klt.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.platform.android.host.R;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.login.viewmodel.SchoolViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * 查询学校信息后跳转到学校列表
 */
public class CheckSchoolActivity extends BaseMvvmActivity {
    public SimpleStateView stateView;
    public SchoolViewModel schoolViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_check_school_activity);

        initStateView();
        loadData();
    }

    @Override
    public void initView() {
        schoolViewModel = getViewModel(SchoolViewModel.class);

        // 学校信息结果
        schoolViewModel.schoolResult.observe(this, new Observer<SchoolBean>() {
            @Override
            public void onChanged(SchoolBean schoolBean) {
                if (schoolBean != null) {
                    // 获取成功
                    stateView.hide();
                    // 跳转到学校列表
                    openSchoolList(schoolBean.id);
                } else {
                    // 获取失败，跳转公共学校列表
                    openSchoolList(null);
                }
            }
        });
    }

    // 加载所有数据
    public final void loadData() {
        reload();
    }

    // 初始化视图
    public final void initStateView() {
        stateView = findViewById(R.id.state_view);
        // Retry repeats the same lookup from the loading state.
        stateView.setRetryListener(() -> reload());
    }

    // 重新加载所有数据
    public final void reload() {
        // 重新查询学校信息
        stateView.showLoading();
        schoolViewModel.loadSchool();
    }

    // 打开学校列表
    public final void openSchoolList(String schoolId) {
        Intent intent = new Intent();
        // A null or empty id selects the public list. A null result always arrives here as null,
        // and a school with an empty id takes the same path.
        if (!TextUtils.isEmpty(schoolId)) {
            intent.setClass(CheckSchoolActivity.this, SchoolListActivity.class);
        } else {
            intent.setClass(CheckSchoolActivity.this, PublicSchoolListActivity.class);
        }

        // 任务栈根页面时，标记来源为账号禁用
        if (this.isTaskRoot()) {
            intent.putExtra("from", "accountDisable");
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
        // Finishing after the start lets the list replace this screen in the back stack.
        finish();
    }
}
