package com.huawei.android.klt.school.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.school.SchoolListHelper;
import host.route.RouteUtils;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.school.CreateSchoolData;

/**
 * Shown once a school was created (the reply comes in the "data" extra): entering the school
 * selects it and opens the main page.
 */
public class CreateSuccessActivity extends BaseMvvmActivity {
    public CreateSchoolData createData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_create_success_activity);
        Object data = getIntent().getSerializableExtra("data");
        if (!(data instanceof CreateSchoolData) || ((CreateSchoolData) data).school == null) {
            finish();
            return;
        }
        createData = (CreateSchoolData) data;
        TextView tips = findViewById(R.id.tv_success_tips);
        tips.setText(getString(R.string.host_create_success_tips, createData.school.getName()));
        findViewById(R.id.tv_enter_school).setOnClickListener(v -> enterSchool());
    }

    public final void enterSchool() {
        SchoolListHelper.switchSchool(createData.school);
        RouteUtils.openMainPage(this);
        finish();
    }

    @Override
    public void initView() {
    }
}
