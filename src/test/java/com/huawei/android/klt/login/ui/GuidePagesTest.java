/*
 * Tests the guides for a signed-in member with no school: the new-member page and the four-step
 * school creation guide. The creation tests move forward by filling each step fragment's inputs
 * and tapping its controls. After each step they wait for the next step fragment to be visible.
 * goToStep and setSchoolIndex let a test start at a later step. The last test creates a real
 * school on the test server and deletes it in a finally block, so later runs start from the same
 * school list.
 */
package com.huawei.android.klt.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import com.huawei.android.klt.R;
import com.huawei.android.klt.login.ui.fragment.GuideCreateFragment4;
import com.huawei.android.klt.school.ui.CheckDefaultPublicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testing.App;
import testing.AppTest;

/** The guides for a member without a school: the choices page and creating a school step by step. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest extends AppTest {
    @Before
    public void signedIn() {
        App.signIn();
    }

    @Test
    public void theNewMemberGuideNamesTheAccountAndOffersThePublicSchool() {
        GuideNewUserActivity activity = App.start(GuideNewUserActivity.class);
        // The expected text includes the escaped quotes, since the page shows the account name
        // inside quotation marks.
        assertTrue(App.shows(activity, "\"Ann Lee\""));
        activity.findViewById(R.id.rl_public).performClick();
        assertEquals(CheckDefaultPublicActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aCheckedSchoolNameLeadsToTheNextStep() {
        GuideCreateActivity activity = App.start(GuideCreateActivity.class);
        App.settle(100);
        // currentStep counts from 0. Once the name passes the server's check the guide moves to
        // step 1 and keeps the name on its selected school. Pressing back from step 1 returns to
        // step 0 rather than closing the guide.
        assertEquals(0, activity.currentStep);
        ((EditText) activity.fragment1.getView().findViewById(R.id.et_name)).setText("MapleCenter");
        activity.fragment1.getView().findViewById(R.id.tv_submit).performClick();
        App.waitFor(() -> activity.currentStep == 1, 5000);
        assertEquals("MapleCenter", activity.getSelectedSchool().name);
        assertTrue(activity.fragment2.isVisible());
        activity.onBackPressed();
        assertEquals(0, activity.currentStep);
    }

    @Test
    public void theLastStepsAgreementIsReadThenAgreedTo() {
        GuideCreateActivity activity = App.start(GuideCreateActivity.class);
        // goToStep(3, true) opens the fourth step directly, without going through the earlier
        // checks.
        activity.goToStep(3, true);
        App.settle(100);
        GuideCreateFragment4 last = (GuideCreateFragment4) activity.fragment4;
        // Tapping the protocol row opens the agreement dialog instead of ticking the box; the box
        // is only set once the dialog is agreed to.
        App.tap(last.getView().findViewById(R.id.ll_protocol_checked));
        App.waitFor(() -> last.agreementDialog != null && last.agreementDialog.isShowing(), 10000);
        // agreeing is possible once the reading time has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The tap goes to the positive button's parent; it closes the dialog and sets
        // protocolChecked.
        App.tap((View) last.agreementDialog.positiveButton.getParent());
        assertFalse(last.agreementDialog.isShowing());
        assertTrue(last.protocolChecked);
    }

    @Test
    public void afterTheScaleTheGuideAsksWhetherTheSchoolIsPublic() {
        GuideCreateActivity activity = App.start(GuideCreateActivity.class);
        // the name step has passed its check
        activity.setSchoolIndex(1);
        App.waitFor(() -> activity.fragment2 != null && activity.fragment2.isVisible(), 5000);
        // Choosing the second scale moves to step 3, and choosing the public-school row marks the
        // selected school as open and shows step 4 with step 3 hidden.
        App.tap(activity.fragment2.getView().findViewById(R.id.tv_scale2));
        App.waitFor(() -> activity.fragment3 != null && activity.fragment3.isVisible(), 5000);
        App.tap(activity.fragment3.getView().findViewById(R.id.rl_public_school));
        App.waitFor(() -> activity.fragment4 != null && activity.fragment4.isVisible(), 5000);
        assertTrue(activity.getSelectedSchool().isOpenSchool());
        assertTrue(!activity.fragment3.isVisible());
    }
    /** The guide's last step signs in with the seeded code and creates the school it was given. */
    @Test
    public void theCreatedSchoolTakesItsNameAndJoinsMySchools() {
        GuideCreateActivity activity = App.start(GuideCreateActivity.class);
        App.settle(100);
        ((EditText) activity.fragment1.getView().findViewById(R.id.et_name)).setText("MapleCenter");
        activity.fragment1.getView().findViewById(R.id.tv_submit).performClick();
        App.waitFor(() -> activity.fragment2 != null && activity.fragment2.isVisible(), 5000);
        App.tap(activity.fragment2.getView().findViewById(R.id.tv_scale2));
        App.waitFor(() -> activity.fragment3 != null && activity.fragment3.isVisible(), 5000);
        App.tap(activity.fragment3.getView().findViewById(R.id.rl_public_school));
        App.waitFor(() -> activity.fragment4 != null && activity.fragment4.isVisible(), 5000);
        GuideCreateFragment4 last = (GuideCreateFragment4) activity.fragment4;
        last.phoneInput.setText("13800001001");
        last.codeInput.setText("123456");
        last.nameInput.setText("Lin Wei");
        App.tap(last.getView().findViewById(R.id.ll_protocol_checked));
        App.waitFor(() -> last.agreementDialog != null && last.agreementDialog.isShowing(), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        App.tap((View) last.agreementDialog.positiveButton.getParent());
        App.tap(last.submitView);
        android.content.Intent[] next = new android.content.Intent[1];
        // On success the guide starts another activity and passes the created school in that
        // intent's data extra.
        App.waitFor(() -> (next[0] = App.nextStarted(activity)) != null, 10000);
        com.huawei.android.klt.data.bean.school.CreateSchoolData created =
            (com.huawei.android.klt.data.bean.school.CreateSchoolData) next[0].getSerializableExtra("data");
        try {
            assertEquals("MapleCenter", created.school.name);
            // App.served gives the mySchools text, which must list the new school's id followed
            // directly by its name.
            assertTrue(App.served("api/school/members/mySchools").contains("\"id\":\"" + created.school.id + "\",\"name\":\"MapleCenter\""));
            // a second school of the same name is refused, and its guide stays on the first step
            GuideCreateActivity again = App.start(GuideCreateActivity.class);
            App.settle(100);
            ((EditText) again.fragment1.getView().findViewById(R.id.et_name)).setText("MapleCenter");
            again.fragment1.getView().findViewById(R.id.tv_submit).performClick();
            // The refusal is a dialog carrying the server's message, so the wait looks for that
            // text in the latest showing dialog's window.
            App.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && App.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "A school with this name already exists. Choose another name.") != null, 5000);
            assertEquals(0, again.currentStep);
        } finally {
            // Deleting in finally removes the school even when an assertion fails, so the name
            // isn't already taken on the next run.
            App.send("DELETE", "api/school/members/mySchools/" + created.school.id, "{}");
        }
    }
}
