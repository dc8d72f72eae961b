/*
 * Drives the school administration member screens under Robolectric, with a session signed in
 * before each test: the department page, the department and school member lists, both member
 * detail pages, adding and deleting a member, join-request review and the inactive list.
 * Navigation copies a user: a row is found by its text, the test climbs to the ancestor that has a
 * click listener, clicks it, and starts the recorded intent itself. memberRowIntent and
 * lastOfTheSchoolsMembers first open SchoolManageActivity and wait for LoginChecker's permission
 * before opening the department page. Tests that change server data undo the change before they
 * end, so the counts and buttons other tests expect stay the same.
 */
package com.huawei.android.klt.manage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.klt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.route.widget.permission.LoginChecker;
import testing.App;
import testing.AppTest;

/** School administration, members: the department page, a member's details, adding, reviewing and inactive members. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    /** The member page, opened from its row on the department page as the administrator taps it. */
    private static Intent memberRowIntent(String name) {
        // the manage page keeps the administrator's permissions, which allow viewing members
        App.start(SchoolManageActivity.class);
        // The department page is only opened once the permission read by LoginChecker is non-null.
        App.waitFor(() -> LoginChecker.getPermission() != null, 10000);
        MemberGroupActivity group = App.start(MemberGroupActivity.class);
        App.waitFor(() -> App.shows(group, name), 10000);
        // findText yields the text view itself, which has no listener of its own, so the loop
        // climbs parents to the first one with a click listener, the row.
        View row = App.findText(group.getWindow().getDecorView(), name);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Returns the intent the click recorded; the caller starts the member page from it.
        return App.nextStarted(group);
    }

    @Test
    public void theDepartmentPageListsItsMembersAndSubDepartments() {
        MemberGroupActivity activity = App.start(MemberGroupActivity.class);
        // Waits for a member and a sub-department together, so the later check for the other
        // department runs on a loaded page.
        App.waitFor(() -> App.shows(activity, "Ben Hu") && App.shows(activity, "Engineering"), 10000);
        assertTrue(App.shows(activity, "Sales"));
    }

    /**
     * The qualifiers give a screen 411dp wide and 1600dp tall, so more of the list is laid out at
     * once.
     */
    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    public void aDepartmentsMemberPageListsItsMembersAndStopsLoading() {
        // ">" on the first department, Sales, opens its member page
        MemberGroupActivity group = App.start(MemberGroupActivity.class);
        App.waitFor(() -> App.shows(group, ">"), 10000);
        // tapWord taps the first ">" found in the tree, which belongs to the first department.
        App.tapWord(group.getWindow().getDecorView(), ">");
        Intent intent = App.nextStarted(group);
        assertEquals(MoreMemberActivity.class.getName(), intent.getComponent().getClassName());
        MoreMemberActivity sales = App.start(MoreMemberActivity.class, intent);
        App.waitFor(() -> App.shows(sales, "Ann Lee"), 10000);
        App.settle(500);
        // After the wait and a further settle, the department's page must hold none of the other
        // department's members and no loading text.
        assertFalse(App.shows(sales, "Ben Hu"));
        assertFalse(App.shows(sales, "Loading"));
    }

    @Test
    public void anotherSchoolsDepartmentPageListsThatSchoolsMembersAndDepartments() {
        // Switches to a second school; its department page must then show that school's data and
        // none of the first school's.
        App.chooseSchool("s1002", "Harbor Business School");
        MemberGroupActivity activity = App.start(MemberGroupActivity.class);
        App.waitFor(() -> App.shows(activity, "Lin Wei"), 10000);
        assertFalse(App.shows(activity, "Ann Lee"));
        assertFalse(App.shows(activity, "Sales"));
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    public void anotherSchoolsDepartmentListsAsManyMembersAsItCounts() {
        // Harbor's first department, Finance, opened by its row: its member page holds its count
        App.chooseSchool("s1002", "Harbor Business School");
        MemberGroupActivity school = App.start(MemberGroupActivity.class);
        // Waits until a GroupItemView exists, then taps the first one found.
        App.waitFor(() -> App.findView(school.getWindow().getDecorView(), com.huawei.android.klt.view.custom.GroupItemView.class) != null, 10000);
        App.tap(App.findView(school.getWindow().getDecorView(), com.huawei.android.klt.view.custom.GroupItemView.class));
        Intent intent = App.nextStarted(school);
        // The department travels in the intent as a Serializable under "data". Its memberCount of
        // 30 must equal the adapter's count, so every member has to be loaded, not just a first
        // part.
        com.huawei.android.klt.core.login.bean.GroupBean finance = (com.huawei.android.klt.core.login.bean.GroupBean) intent.getSerializableExtra("data");
        MoreMemberActivity members = App.start(MoreMemberActivity.class, intent);
        App.waitFor(() -> members.memberAdapter != null, 10000);
        App.settle(500);
        assertEquals(30, finance.memberCount);
        assertEquals(finance.memberCount, members.memberAdapter.getCount());
        assertTrue(App.shows(members, "Lin Wei"));
    }

    @Test
    public void aMembersRowOpensTheirDetailsFromTheServer() {
        Intent intent = memberRowIntent("Ann Lee");
        assertEquals(MemberInfoActivity.class.getName(), intent.getComponent().getClassName());
        MemberInfoActivity activity = App.start(MemberInfoActivity.class, intent);
        // The phone number only shows once the details have loaded, so this wait guards the
        // remaining checks.
        App.waitFor(() -> App.shows(activity, "13800000001"), 10000);
        assertTrue(App.shows(activity, "ann@example.com"));
        // the administrator's buttons say what they do
        assertTrue(word(activity.getWindow().getDecorView(), "Edit") != null);
        // another member's row opens that member
        MemberInfoActivity ben = App.start(MemberInfoActivity.class, memberRowIntent("Ben Hu"));
        App.waitFor(() -> App.shows(ben, "13800000002"), 10000);
        assertTrue(App.shows(ben, "ben@example.com"));
    }

    @Test
    public void theSecondMemberPageShowsTheSameMember() {
        Intent intent = memberRowIntent("Ann Lee");
        // Keeps the first member's extras but retargets the intent at the second detail page
        // class.
        intent.setClass(RuntimeEnvironment.getApplication(), MemberInfoActivity2.class);
        MemberInfoActivity2 activity = App.start(MemberInfoActivity2.class, intent);
        App.waitFor(() -> App.shows(activity, "ann@example.com"), 10000);
        assertTrue(App.shows(activity, "Ann Lee"));
    }

    @Test
    public void theSecondMemberPageLeavesWithoutAMember() {
        // Started with no extras, the second detail page finishes at once.
        MemberInfoActivity2 activity = App.start(MemberInfoActivity2.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addingAMemberSendsTheFormToTheSchool() {
        AddMemberActivity activity = App.start(AddMemberActivity.class);
        App.settle(500);
        // the fields are told apart by their hints, and the form is sent by its word
        View form = activity.getWindow().getDecorView();
        // word matches hints as well as text, so the empty fields are found by their hint.
        word(form, "Enter the name").setText("Gus Park");
        word(form, "Enter the phone number").setText("13800000009");
        App.tap(word(form, "Add"));
        // The form page finishes once the add succeeds. The manage page must then count 43, one
        // more than the 42 checked after the deletion below.
        App.waitFor(activity::isFinishing, 10000);
        assertSchoolCounts("43");
        // the new member ends the school's member list, by the name given
        MoreMemberActivity all = lastOfTheSchoolsMembers();
        App.waitFor(() -> App.shows(all, "Gus Park"), 10000);
        // deleted from their page, the member leaves the list
        View row = App.findText(all.getWindow().getDecorView(), "Gus Park");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The new member's row is clicked the same way as in memberRowIntent, and its detail page
        // is started from the recorded intent.
        MemberInfoActivity gus = App.start(MemberInfoActivity.class, App.nextStarted(all));
        App.waitFor(() -> App.shows(gus, "13800000009"), 10000);
        // The delete action may be shown under either of two ids, so whichever is shown is tapped.
        View delete = gus.findViewById(R.id.tv_delete).isShown() ? gus.findViewById(R.id.tv_delete)
            : gus.findViewById(R.id.shadow_info_new_delete);
        App.tap(delete);
        // The confirm dialog is the latest one opened, found through Robolectric's ShadowDialog.
        android.app.Dialog sure = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        App.tap(word(sure.getWindow().getDecorView(), "Confirm"));
        App.waitFor(gus::isFinishing, 10000);
        MoreMemberActivity after = lastOfTheSchoolsMembers();
        // Waits for another member known to be at the list's end first, so the absence check runs
        // on a loaded list.
        App.waitFor(() -> App.shows(after, "Owen Ortiz"), 10000);
        assertFalse(App.shows(after, "Gus Park"));
        // Back to 42, the count the other tests expect.
        assertSchoolCounts("42");
    }

    /** The manage page's member count and its equity row (n/500) read the school's members. */
    private static void assertSchoolCounts(String members) {
        // Opens a fresh manage page and waits until the count view equals members and the page
        // shows members + "/500"; for "43" that is "43/500".
        SchoolManageActivity manage = App.start(SchoolManageActivity.class);
        App.waitFor(() -> members.contentEquals(((TextView) manage.findViewById(R.id.tv_member_count)).getText())
            && App.shows(manage, members + "/500"), 10000);
    }

    /** The school's member list (the department page's more members), scrolled to its end. */
    private static MoreMemberActivity lastOfTheSchoolsMembers() {
        // Same permission wait as memberRowIntent, before the department page is opened.
        App.start(SchoolManageActivity.class);
        App.waitFor(() -> LoginChecker.getPermission() != null, 10000);
        MemberGroupActivity group = App.start(MemberGroupActivity.class);
        // ll_more is only waited for until it is shown, and then tapped to open the school's full
        // member list.
        App.waitFor(() -> group.findViewById(R.id.ll_more).isShown(), 10000);
        App.tap(group.findViewById(R.id.ll_more));
        MoreMemberActivity all = App.start(MoreMemberActivity.class, App.nextStarted(group));
        App.waitFor(() -> all.memberAdapter != null, 10000);
        // Selecting the adapter's last position lays out the end of the list, where a newly added
        // member appears.
        all.contentList.setSelection(all.memberAdapter.getCount() - 1);
        App.settle(200);
        return all;
    }

    /** The shown text view whose word or hint is the text. */
    private static TextView word(View root, String text) {
        // The view itself is tested before its children, so the first match in depth-first order
        // wins. The hint is only compared when it is non-null, and contentEquals compares
        // CharSequences without converting the text. Returns null when nothing in the tree
        // matches.
        if (root instanceof TextView && root.isShown() && (text.contentEquals(((TextView) root).getText())
            || ((TextView) root).getHint() != null && text.contentEquals(((TextView) root).getHint()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = word(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aJoinRequestShowsTheApplicantAndWhoInvitedThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberAuditActivity.class);
        intent.putExtra("id", "inv-1");
        MemberAuditActivity activity = App.start(MemberAuditActivity.class, intent);
        // The applicant field fills only after the request loads, so the other fields are read
        // after this wait.
        App.waitFor(() -> "Lena Hart".contentEquals(((TextView) activity.findViewById(R.id.tv_applicant_value)).getText()), 10000);
        assertEquals("I joined the design course last term.",
            ((TextView) activity.findViewById(R.id.tv_reason_value)).getText().toString());
        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.tv_inviting_value)).getText().toString());
        // a pending request offers approve and reject
        assertTrue(activity.findViewById(R.id.tv_agree).isShown());
        // another request shows its own applicant
        intent.putExtra("id", "inv-2");
        // The same intent object is reused, with "id" replaced, to open the second request.
        MemberAuditActivity other = App.start(MemberAuditActivity.class, intent);
        App.waitFor(() -> "Omar Reyes".contentEquals(((TextView) other.findViewById(R.id.tv_applicant_value)).getText()), 10000);
        assertEquals("Ben Hu", ((TextView) other.findViewById(R.id.tv_inviting_value)).getText().toString());
    }

    /** Approve on a request's page, a department chosen: the request is approved, by the reviewer. */
    @Test
    public void aJoinRequestIsApprovedFromItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberAuditActivity.class).putExtra("id", "inv-1");
        MemberAuditActivity activity = App.start(MemberAuditActivity.class, intent);
        App.waitFor(() -> App.shows(activity, "Lena Hart") && activity.findViewById(R.id.tv_agree).isShown(), 10000);
        try {
            // the button lies inside the page, below its details
            View agree = activity.findViewById(R.id.tv_agree);
            // getGlobalVisibleRect returns true only when some part of the button is visible in
            // the window.
            assertTrue(agree.getGlobalVisibleRect(new android.graphics.Rect()));
            App.tap(agree);
            // the department is chosen on the group page it opens
            Intent[] pick = new Intent[1];
            // Approving first records a department picker, which the test starts from that intent.
            App.waitFor(() -> (pick[0] = App.nextStarted(activity)) != null, 10000);
            com.huawei.android.klt.school.ui.SelectGroupActivity select = App.start(com.huawei.android.klt.school.ui.SelectGroupActivity.class, pick[0]);
            App.waitFor(() -> App.shows(select, "Engineering"), 10000);
            App.tapWord(select.getWindow().getDecorView(), "Engineering");
            App.tap(select.findViewById(R.id.sl_confirm));
            // Robolectric does not pass results between activities by itself, so the picker's
            // result code and intent are handed to the request page by hand.
            org.robolectric.Shadows.shadowOf(activity).receiveResult(pick[0], org.robolectric.Shadows.shadowOf(select).getResultCode(),
                org.robolectric.Shadows.shadowOf(select).getResultIntent());
            // After approval the page names the approver and hides the approve button.
            App.waitFor(() -> "Lin Wei".contentEquals(((TextView) activity.findViewById(R.id.tv_approver_value)).getText()), 10000);
            assertFalse(activity.findViewById(R.id.tv_agree).isShown());
        } finally {
            App.quiet();
            // Puts the first request back with approvalStatus "0" and an empty deptId. Without
            // this, the test that expects its approve button to be shown would fail when run
            // later.
            App.send("PUT", "api/school/Invitation/approval", "{\"ids\": [\"inv-1\"], \"approvalStatus\": \"0\", \"deptId\": \"\"}");
        }
    }

    @Test
    public void inactiveMembersAreListedWithTheReminderTip() {
        InactiveMemberActivity activity = App.start(InactiveMemberActivity.class);
        App.waitFor(() -> App.shows(activity, "Dan Moss") && App.shows(activity, "Eva Lin"), 10000);
        // The reminder tip is checked only after both inactive members are shown.
        assertTrue(activity.findViewById(R.id.tv_send_sms_tips).isShown());
    }
}
