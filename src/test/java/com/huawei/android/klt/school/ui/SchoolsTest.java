package com.huawei.android.klt.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.huawei.android.klt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import testing.App;
import testing.AppTest;

/** Schools: the member's own schools (with their child schools) and the public schools, from the server. */
@RunWith(RobolectricTestRunner.class)
public class SchoolsTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void mySchoolsListsTheMembersSchoolsAndTheirChildren() {
        SchoolListActivity activity = App.start(SchoolListActivity.class);
        App.waitFor(() -> App.shows(activity, "Riverside Academy"), 10000);
        App.waitFor(() -> App.shows(activity, "Riverside Design College"), 5000);
        assertFalse(App.shows(activity, "Open Coding Lab"));
    }

    @Test
    public void thePublicTabListsTheOpenSchoolsOfferedToTheMember() {
        SchoolListActivity activity = App.start(SchoolListActivity.class);
        App.waitFor(() -> App.shows(activity, "Riverside Academy"), 10000);
        activity.findViewById(com.huawei.android.klt.R.id.tv_public_school).performClick();
        App.waitFor(() -> App.shows(activity, "Open Coding Lab"), 10000);
        // a member sees the open schools offered to them, not every open school
        assertFalse(App.shows(activity, "Green Valley Library School"));
        assertFalse(App.shows(activity, "Riverside Design College"));
    }

    @Test
    public void joinReviewListsThePendingRequests() {
        JoinReviewActivity activity = App.start(JoinReviewActivity.class);
        App.waitFor(() -> App.shows(activity, "Chen Yu") && App.shows(activity, "Maria Lopez"), 10000);
    }

    @Test
    public void aRejectedRequestLeavesThePendingTabAndItsCount() {
        JoinReviewActivity activity = App.start(JoinReviewActivity.class);
        App.waitFor(() -> App.shows(activity, "Maria Lopez") && App.shows(activity, "Pending (2)"), 10000);
        // the approved tab lists only approved requests: none yet
        App.tap(activity.processedTab);
        App.waitFor(() -> App.shows(activity, "Nothing here yet"), 10000);
        assertFalse(App.shows(activity, "Chen Yu"));
        App.tap(activity.pendingTab);
        App.waitFor(() -> App.shows(activity, "Maria Lopez"), 10000);
        try {
            // Maria Lopez's row ticked, then rejected
            View row = App.findText(activity.getWindow().getDecorView(), "Maria Lopez");
            while (row.findViewById(R.id.fl_item_review_checked) == null) {
                row = (View) row.getParent();
            }
            App.tap(row.findViewById(R.id.fl_item_review_checked));
            App.tap(activity.findViewById(R.id.tv_all_rejected));
            App.waitFor(() -> App.toasted("Review completed"), 10000);
            // the pending tab, loaded again, holds the other request alone
            App.tap(activity.processedTab);
            App.tap(activity.pendingTab);
            App.waitFor(() -> App.shows(activity, "Pending (1)") && App.shows(activity, "Chen Yu"), 10000);
            assertFalse(App.shows(activity, "Maria Lopez"));
        } finally {
            // the request waits again, for the tests after this one
            App.quiet();
            App.send("PUT", "api/school/Invitation/approval", "{\"ids\": [\"inv-2\"], \"approvalStatus\": \"0\", \"deptId\": \"\"}");
        }
    }
}
