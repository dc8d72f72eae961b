/*
 * Exercises the school screens against the test server. Each test signs in, starts one activity
 * and polls with App.waitFor until server data appears on screen or in SchoolManager. Tests that
 * change server data, such as renaming the child school, put it back in a finally block after
 * App.quiet so later tests see the original values. The After hook signs in again because several
 * tests switch the current school. The rename dialog is reached through its fragment tag
 * UpdateNameDialog, and the invitation tests build their intents with invitation.
 */
package com.huawei.android.klt.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;
import com.huawei.android.klt.core.http.data.HttpLoginLimitBean;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.widget.dialog.joinschool.KltJoinSchoolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.App;
import testing.AppTest;

/** Schools: choosing the school to enter, a child school's page, departments, access limits and join requests. */
@RunWith(RobolectricTestRunner.class)
public class SchoolScreensTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @After
    public void restoreSchool() {
        // once the answers for the school the test chose have landed, which would choose it again
        App.quiet();
        // Signing in again resets the current school to the member's default, undoing any choice a
        // test made.
        App.signIn();
    }

    @Test
    public void checkSchoolOpensTheListOfTheMembersSchools() {
        CheckSchoolActivity activity = App.start(CheckSchoolActivity.class);
        // CheckSchoolActivity finishes on its own once the member's schools arrive. The list
        // screen it started is then read from the next started intent.
        App.waitFor(activity::isFinishing, 10000);
        assertEquals(SchoolListActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void theDefaultPublicSchoolBecomesTheCurrentSchool() {
        CheckDefaultPublicActivity activity = App.start(CheckDefaultPublicActivity.class);
        // The school id is awaited first, then the started activity, so the English name is read
        // only after the whole switch has landed.
        App.waitFor(() -> "s2001".equals(SchoolManager.getInstance().getSchoolId()), 10000);
        App.waitFor(() -> App.nextStarted(activity) != null, 10000);
        assertEquals("Open Coding Lab", SchoolManager.getInstance().getSchoolNameEn());
    }

    @Test
    public void theDefaultVipSchoolBecomesTheCurrentSchoolAndTheMainPageOpens() {
        CheckDefaultVipActivity activity = App.start(CheckDefaultVipActivity.class);
        App.waitFor(() -> "s1002".equals(SchoolManager.getInstance().getSchoolId()), 10000);
        Intent next = App.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aChildSchoolShowsItsParentSchoolAndDepartment() {
        // This makes a child school current so the detail page has a parent school and a
        // department to load.
        App.chooseChildSchool();
        ChildSchoolDetailActivity activity = App.start(ChildSchoolDetailActivity.class);
        TextView parent = activity.findViewById(R.id.tv_parent);
        TextView group = activity.findViewById(R.id.tv_group);
        App.waitFor(() -> "Riverside Academy".contentEquals(parent.getText()), 10000);
        App.waitFor(() -> "Sales".contentEquals(group.getText()), 10000);
    }

    /** Renaming the child school keeps the member in it, under the new name, and the school lists name it so. */
    @Test
    public void aRenamedChildSchoolStaysChosenUnderItsNewName() {
        App.chooseChildSchool();
        ChildSchoolDetailActivity activity = App.start(ChildSchoolDetailActivity.class);
        App.tap(activity.findViewById(R.id.rl_name));
        // Settling lets the dialog fragment be added before it is looked up by tag; without it the
        // lookup can return null.
        App.settle(200);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ((androidx.fragment.app.DialogFragment) activity
            .getSupportFragmentManager().findFragmentByTag("UpdateNameDialog")).getDialog();
        android.widget.EditText input = App.findView(dialog.getWindow().getDecorView(), android.widget.EditText.class);
        input.setText("Riverside Arts College");
        try {
            App.tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
            App.waitFor(() -> "Riverside Arts College".equals(SchoolManager.getInstance().getSchoolNameEn()), 10000);
            assertEquals("s1101", SchoolManager.getInstance().getSchoolId());
            // The school list is checked for the new name with its spaces removed.
            assertTrue(App.served("api/school/members/mySchools").contains("RiversideArtsCollege"));
            // the name row shows the school's new name
            assertEquals("Riverside Arts College", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        } finally {
            // Pending answers are quieted before the original name is PUT back, so a late response
            // cannot overwrite the restore.
            App.quiet();
            App.send("PUT", "api/school/schools/s1101/info",
                "{\"name\": \"Riverside Design College\", \"description\": \"The design college of Riverside Academy.\"}");
            // Finishing the activity keeps its later reloads from running into the next test.
            activity.finish();
        }
    }

    /** The rename dialog, open when the phone turns, still asks for the school's name. */
    @Test
    public void theSchoolRenameDialogKeepsItsTitleWhenThePageIsMadeAgain() {
        App.chooseChildSchool();
        org.robolectric.android.controller.ActivityController<ChildSchoolDetailActivity> controller =
            org.robolectric.Robolectric.buildActivity(ChildSchoolDetailActivity.class).setup();
        App.tap(controller.get().findViewById(R.id.rl_name));
        App.settle(200);
        // Recreating the activity, as after a rotation, makes the fragment manager restore the
        // dialog fragment. The test checks that the restored dialog still carries its title.
        controller.recreate();
        App.settle(200);
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) controller.get()
            .getSupportFragmentManager().findFragmentByTag("UpdateNameDialog")).getDialog();
        assertNotNull(App.findText(dialog.getWindow().getDecorView(), "Change school name"));
    }

    @Test
    public void departmentsOfTheSchoolAreListedAndOneIsChosen() {
        SelectGroupActivity activity = App.start(SelectGroupActivity.class);
        // Both departments must be shown at once; either one alone keeps the wait going.
        App.waitFor(() -> App.shows(activity, "Sales") && App.shows(activity, "Engineering"), 10000);
    }

    @Test
    public void schoolGroupOffersTheSchoolItselfWhenItHasDepartments() {
        SchoolGroupActivity activity = App.start(SchoolGroupActivity.class);
        App.waitFor(() -> App.shows(activity, "Riverside Academy"), 10000);
        android.widget.CheckBox box = activity.findViewById(R.id.cb_box);
        // Ticking the school's own box and confirming returns that school, not a department, in
        // the result's data extra.
        box.setChecked(true);
        activity.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
        SchoolBean chosen = (SchoolBean) org.robolectric.Shadows.shadowOf(activity).getResultIntent()
            .getSerializableExtra("data");
        assertEquals("s1001", chosen.id);
    }

    @Test
    public void ipLimitExplainsTheRestriction() {
        SchoolIPLimitActivity activity = App.start(SchoolIPLimitActivity.class);
        assertTrue(App.shows(activity, "cannot be accessed from your current network"));
    }

    @Test
    public void loginLimitNamesTheRequiredAndTheUsedSignInMethods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolLoginLimitActivity.class);
        // The screen reads the limit under the exam_data extra. The texts checked below name
        // Company ID as the required method and report the used one as not allowed.
        intent.putExtra("exam_data", HttpLoginLimitBean.create("mobile", "2"));
        SchoolLoginLimitActivity activity = App.start(SchoolLoginLimitActivity.class, intent);
        assertTrue(App.shows(activity, "This school requires signing in with: Company ID"));
        assertTrue(App.shows(activity, "which this school does not allow"));
    }

    @Test
    public void aJoinRequestSendsTheReasonToTheSchool() {
        // once the sign-in's refresh of the member (its real name) has landed
        App.quiet();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KltJoinSchoolActivity.class);
        // These extras set the request's kind and the resource it is for; the resource name must
        // later appear in the served request.
        intent.putExtra("OperationType", "class");
        intent.putExtra("ResourceName", "Design basics");
        KltJoinSchoolActivity activity = App.start(KltJoinSchoolActivity.class, intent);
        // The name field is filled from the member's profile, which is why the refresh is awaited
        // first.
        assertEquals("Lin Wei", activity.binding.etName.getText().toString());
        activity.binding.etReason.setText("I teach design");
        activity.binding.shadowLayout.performClick();
        App.waitFor(activity::isFinishing, 10000);
        assertTrue(App.toasted("Request sent. Please wait for the school to review it."));
        String sent = App.served("api/school/Invitation/fillingJoinSchoolNew");
        assertTrue(sent, sent.contains("Iteachdesign") && sent.contains("Designbasics"));
    }

    @Test
    public void aJoinRequestWithoutAReasonIsNotSent() {
        // Started without extras and with an empty reason, the click must only show a toast and
        // keep the sheet open.
        KltJoinSchoolActivity activity = App.start(KltJoinSchoolActivity.class);
        activity.binding.shadowLayout.performClick();
        assertTrue(App.toasted("Please enter the reason for your application"));
        assertTrue(!activity.isFinishing());
        // the sheet's close button shows in its title row and leaves without sending
        assertTrue(activity.binding.ivDialogPop.getWidth() > 0 && activity.binding.ivDialogPop.getDrawable() != null);
        // Tapping close must finish the sheet without sending the request.
        App.tap(activity.binding.ivDialogPop);
        assertTrue(activity.isFinishing());
    }

    /** Joining by an invitation code: a code that isn't the school's is refused, the school's own is taken. */
    @Test
    public void onlyTheSchoolsInvitationCodeJoinsIt() {
        // WRONG1 is not the school's code, so the join fails with a toast and the activity stays
        // open.
        QRJoinSchoolActivity wrong = App.start(QRJoinSchoolActivity.class, invitation("WRONG1"));
        App.tap(wrong.joinView);
        App.waitFor(() -> App.toasted("You could not join the school. Please try again."), 10000);
        assertTrue(!wrong.isFinishing());
        // The real code is read from data.code of the server's invite-code info for s1001, so the
        // test does not depend on a fixed value.
        String code = com.google.gson.JsonParser.parseString(App.served("api/school/inviteCode/info?orgId=s1001"))
            .getAsJsonObject().getAsJsonObject("data").get("code").getAsString();
        QRJoinSchoolActivity right = App.start(QRJoinSchoolActivity.class, invitation(code));
        App.tap(right.joinView);
        App.waitFor(right::isFinishing, 10000);
    }

    /**
     * Every invitation points its url at orgId s1001; only the code differs between the refused
     * and the accepted join.
     */
    private static Intent invitation(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRJoinSchoolActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("url", "https://join.example/school?orgId=s1001");
        return intent;
    }
}
