package com.huawei.android.klt.video;

import android.app.Activity;
import android.content.Intent;

import app.widget.joinschool.JoinSchoolDialog;

/**
 * Offers to join the school a shared video belongs to, when the viewer is not in it.
 */
public final class JoinSchoolHelper {
    private static final String SCHOOL_LIST = "com.huawei.android.klt.school.ui.SchoolListActivity";

    private JoinSchoolHelper() {
    }

    /** Shows the join dialog; applying opens the list of schools to join. */
    public static void showJoinSchoolDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        JoinSchoolDialog dialog = new JoinSchoolDialog(activity);
        dialog.setMenu(() -> {
            Intent intent = new Intent();
            intent.setClassName(activity, SCHOOL_LIST);
            activity.startActivity(intent);
        });
        dialog.show();
    }
}
