package com.huawei.android.klt.manage.ui;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.klt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.App;
import testing.AppTest;

/** School administration: the manage page's figures, the member list and the invite code, from the server. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAdministrationTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void manageShowsTheSchoolsStatistics() {
        SchoolManageActivity activity = App.start(SchoolManageActivity.class);
        App.waitFor(() -> "12".equals(text(activity, R.id.tv_member_count)), 10000);
        assertEquals("3", text(activity, R.id.tv_group_count));
        assertEquals("2", text(activity, R.id.tv_inactive_count));
        assertEquals("8", text(activity, R.id.tv_course_count));
    }

    @Test
    public void moreMembersListsTheMembersWithTheirGroups() {
        MoreMemberActivity activity = App.start(MoreMemberActivity.class);
        App.waitFor(() -> App.shows(activity, "Ann Lee") && App.shows(activity, "Ben Hu"), 10000);
        App.waitFor(() -> App.shows(activity, "Teachers"), 2000);
    }

    @Test
    public void inviteCodeShowsTheCodeAndItsDeadline() {
        InviteCodeActivity activity = App.start(InviteCodeActivity.class);
        ViewGroup code = activity.findViewById(R.id.tv_code);
        App.waitFor(() -> code.getChildCount() == 6, 10000);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < code.getChildCount(); i++) {
            letters.append(((TextView) code.getChildAt(i)).getText());
        }
        assertEquals("K7Q2XP", letters.toString());
        // a code valid for 30 days or less names its last day
        App.waitFor(() -> text(activity, R.id.tv_deadline).contains("2024/03/31"), 2000);
    }
}
