package com.huawei.android.klt.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.manage.ui.MemberAuditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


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

    /** Made again (as after the system reclaimed it), the list holds one My schools page, not one laid over another. */
    @Test
    public void aRecreatedSchoolListHoldsOneMySchoolsPage() {
        org.robolectric.android.controller.ActivityController<SchoolListActivity> controller =
            org.robolectric.Robolectric.buildActivity(SchoolListActivity.class).setup();
        App.waitFor(() -> App.shows(controller.get(), "Riverside Academy"), 10000);
        controller.recreate();
        App.settle(200);
        long pages = controller.get().getSupportFragmentManager().getFragments().stream()
            .filter(fragment -> fragment instanceof com.huawei.android.klt.school.ui.fragment.MySchoolListFragment).count();
        assertEquals("My schools pages", 1, pages);
    }

    /** Join a school → Join a public school lists every open school, and choosing one enters it. */
    @Test
    public void thePublicSchoolsAreEveryOpenSchoolAndChoosingOneEntersIt() {
        SchoolListActivity activity = App.start(SchoolListActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SchoolListActivity.class).putExtra("show_public", true));
        App.waitFor(() -> App.shows(activity, "Green Valley Library School"), 10000);
        assertTrue(App.shows(activity, "Open Coding Lab"));
        // the third, Riverside Academy, lies below the test's small window
        assertEquals(3, ((android.widget.ListView) activity.findViewById(R.id.lv_content)).getCount());
        App.tapWord(activity.getWindow().getDecorView(), "Green Valley Library School");
        Intent[] main = new Intent[1];
        App.waitFor(() -> (main[0] = App.nextStarted(activity)) != null, 10000);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertEquals("s2002", SchoolManager.getInstance().getSchoolId());
        App.quiet();
    }

    /** A school's code, from its join link, joins a school the member isn't in: My schools lists it then. */
    @Test
    public void theCodeOfASchoolNotYetJoinedAddsItToMySchools() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), QRJoinSchoolActivity.class)
            .putExtra("code", "G5VL8R").putExtra("url", System.getProperty("klt.server.url")
                + "commonUsage/joinCollegePage.htm?code=G5VL8R");
        QRJoinSchoolActivity join = App.start(QRJoinSchoolActivity.class, link);
        App.tap(join.joinView);
        App.waitFor(join::isFinishing, 10000);
        try {
            SchoolListActivity activity = App.start(SchoolListActivity.class);
            App.waitFor(() -> App.shows(activity, "Joined schools (3)"), 10000);
            android.widget.ListView list = activity.findViewById(R.id.lv_content);
            list.setSelection(4);
            App.waitFor(() -> App.shows(activity, "Green Valley Library School"), 5000);
        } finally {
            App.quiet();
            App.send("DELETE", "api/school/members/mySchools/s2002", "{}");
        }
    }

    /** Rejecting a request on its own page names the reviewer and the time of the review there. */
    @Test
    public void aReviewedRequestShowsWhenItWasReviewed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberAuditActivity.class).putExtra("id", "inv-2");
        MemberAuditActivity activity = App.start(MemberAuditActivity.class, intent);
        TextView time = activity.findViewById(R.id.tv_audit_value);
        App.waitFor(() -> App.shows(activity, "Omar Reyes") && activity.findViewById(R.id.tv_reject).isShown(), 10000);
        try {
            App.tap(activity.findViewById(R.id.tv_reject));
            String today = java.time.LocalDate.now().toString();
            App.waitFor(() -> time.getText().toString().startsWith(today), 10000);
            assertEquals("Lin Wei", ((TextView) activity.findViewById(R.id.tv_approver_value)).getText().toString());
        } finally {
            App.quiet();
            App.send("PUT", "api/school/Invitation/approval", "{\"ids\": [\"inv-2\"], \"approvalStatus\": \"0\", \"deptId\": \"\"}");
        }
    }

    @Test
    public void joinReviewListsThePendingRequests() {
        JoinReviewActivity activity = App.start(JoinReviewActivity.class);
        App.waitFor(() -> App.shows(activity, "Lena Hart") && App.shows(activity, "Omar Reyes"), 10000);
    }

    @Test
    public void aRejectedRequestLeavesThePendingTabAndItsCount() {
        JoinReviewActivity activity = App.start(JoinReviewActivity.class);
        App.waitFor(() -> App.shows(activity, "Omar Reyes") && App.shows(activity, "Pending (2)"), 10000);
        // the approved tab lists only approved requests: none yet
        App.tap(activity.processedTab);
        App.waitFor(() -> App.shows(activity, "Nothing here yet"), 10000);
        assertFalse(App.shows(activity, "Lena Hart"));
        App.tap(activity.pendingTab);
        App.waitFor(() -> App.shows(activity, "Omar Reyes"), 10000);
        try {
            // Omar Reyes's row ticked, then rejected
            View row = App.findText(activity.getWindow().getDecorView(), "Omar Reyes");
            while (row.findViewById(R.id.fl_item_review_checked) == null) {
                row = (View) row.getParent();
            }
            App.tap(row.findViewById(R.id.fl_item_review_checked));
            App.tap(activity.findViewById(R.id.tv_all_rejected));
            App.waitFor(() -> App.toasted("Review completed"), 10000);
            // the pending tab, loaded again, holds the other request alone
            App.tap(activity.processedTab);
            App.tap(activity.pendingTab);
            App.waitFor(() -> App.shows(activity, "Pending (1)") && App.shows(activity, "Lena Hart"), 10000);
            assertFalse(App.shows(activity, "Omar Reyes"));
        } finally {
            // the request waits again, for the tests after this one
            App.quiet();
            App.send("PUT", "api/school/Invitation/approval", "{\"ids\": [\"inv-2\"], \"approvalStatus\": \"0\", \"deptId\": \"\"}");
        }
    }
}
