package com.huawei.android.klt.school.ui;

import static org.junit.Assert.assertFalse;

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
}
