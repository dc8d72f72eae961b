/*
 * Shows a course page in the web activity with the title bar menu hidden. Once the page reports
 * its state while a user is logged in, it shows integral tips for the course id, using the class
 * id when the page type is "2" and no course id is set.
 */
package com.huawei.android.klt.home.index.ui.course.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.host.module.main.common.account.UserSession;
import app.center.utils.StringUtils;
import integral.viewmodel.IntegralDelegate;

import com.huawei.android.klt.widget.web.KltWebViewActivity;

public class CourseWebViewActivity extends KltWebViewActivity {
    public final void jumpToCourse() {
        if (targetFragment != null) {
            targetFragment.setPageStateListener(() -> {
                if (UserSession.getInstance().isLogin()) {
                    // Fall back to the class id when the page type is "2" and no course id is set
                    if (pageType.equals("2") && StringUtils.isEmpty(courseId)) {
                        courseId = classId;
                    }
                    IntegralDelegate.showIntegralTips(CourseWebViewActivity.this, courseId, "course");
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        // Assigned before super.onCreate so the flag is already set while the base activity builds
        // itself.
        isCourse = true;
        super.onCreate(saveInstanceState);
        // Runs after super.onCreate; if webFragment is still null here, no listener is ever
        // registered.
        jumpToCourse();
        // Hide the title bar menu
        kltTitleBarFullView.setMenuStatus(View.GONE);
    }
}
