package com.huawei.android.klt.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Where a user without a school of their own lands: the school list opened on its public schools.
 * It hands its extras on to the school list and closes, so the list takes its place in the task.
 */
public class PublicSchoolListActivity extends Activity {
    private static final String SCHOOL_LIST_ACTIVITY = "com.huawei.android.klt.school.ui.SchoolListActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClassName(this, SCHOOL_LIST_ACTIVITY);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("show_public", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
