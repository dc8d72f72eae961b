package com.huawei.android.klt.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.school.SchoolListHelper;
import host.route.RouteUtils;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

/**
 * Joins a school with the code its administrator gave out: the school's join page opens in the
 * web view with that code.
 */
public class CodeJoinSchoolActivity extends BaseMvvmActivity {
    public EditText codeInput;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_code_join_school_activity);
        codeInput = findViewById(R.id.et_school_code);
        findViewById(R.id.tv_join).setOnClickListener(v -> joinWithCode());
    }

    public final void joinWithCode() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            RouteUtils.showPrompt(this, getString(R.string.host_school_code_empty));
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(this, "com.huawei.android.klt.widget.web.KltWebViewActivity");
        intent.putExtra("url", SchoolListHelper.buildJoinUrl("", code));
        startActivity(intent);
    }

    @Override
    public void initView() {
    }
}
