/*
 * Robolectric tests that start each school administration screen and wait for the text it fills in
 * after starting. They then click or tap views and check the result: the next started intent and
 * its extras, the current school, a dialog, a toast or the clipboard. Every test starts from
 * App.signIn in setUp, and restoreSchool signs in again after each test so a school chosen by one
 * test does not carry into the next. Some tests compare positions from getLocationOnScreen or
 * getTop, so they check layout order as well as presence.
 */
package com.huawei.android.klt.manage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.LoginConfigBean;
import com.huawei.android.klt.data.bean.member.MemberUpperLimitBean;
import com.huawei.android.klt.manage.SchoolEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import testing.App;
import testing.AppTest;

/** School administration: its entry, the schools one manages, a child school, invitations, the leaflet, editions and advanced features. */
@RunWith(RobolectricTestRunner.class)
public class SchoolManageScreensTest extends AppTest {
    /**
     * Each test starts signed in; restoreSchool repeats this afterwards, so the tests do not
     * depend on the order they run in.
     */
    @Before
    public void setUp() {
        App.signIn();
    }

    /**
     * Runs after every test, failed ones included, because tapping a school row or calling
     * chooseSchool changes the school id that SchoolManager reports.
     */
    @After
    public void restoreSchool() {
        // once the answers for the school the test chose have landed, which would choose it again
        App.quiet();
        App.signIn();
    }

    @Test
    public void theEntryOpensSchoolManagementForAFullSchool() {
        // The entry activity is started with an explicit intent whose extras pick the page:
        // openPage names school management and schoolCount is passed as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolEntryActivity.class);
        intent.putExtra("openPage", "schoolManage");
        intent.putExtra("schoolCount", "3");
        SchoolEntryActivity activity = App.start(SchoolEntryActivity.class, intent);
        // The entry page only routes: by the time start returns it is already finishing, having
        // started the next activity.
        assertTrue(activity.isFinishing());
        Intent next = App.nextStarted(activity);
        assertEquals(SchoolManageActivity.class.getName(), next.getComponent().getClassName());
        // schoolCount reaches SchoolManageActivity under the key data, still the string "3" and
        // not a number.
        assertEquals("3", next.getStringExtra("data"));
    }

    @Test
    public void switchManageListsTheSchoolsTheMemberManages() {
        SwitchManageActivity activity = App.start(SwitchManageActivity.class);
        // Both rows must be present before the checks, since the list fills after the activity has
        // started.
        App.waitFor(() -> App.shows(activity, "Riverside Academy") && App.shows(activity, "Harbor Business School"), 10000);
        assertTrue(App.shows(activity, "Riverside Design College"));
        // the child school's row: its logo, then its name on the same line
        TextView child = App.findText(activity.getWindow().getDecorView(), "Riverside Design College");
        // The logo is looked up in the name's parent, so this fails unless logo and name share one
        // row container.
        View logo = ((View) child.getParent()).findViewById(R.id.iv_school_logo);
        int[] name = new int[2];
        int[] icon = new int[2];
        child.getLocationOnScreen(name);
        logo.getLocationOnScreen(icon);
        // The name starts at or right of the logo's right edge: a logo at x 16 with width 40 needs
        // the name at x 56 or more.
        assertTrue(name[0] >= icon[0] + logo.getWidth());
        // Overlapping vertical ranges mean one line: with the icon at top 100, height 40, and the
        // name at top 110, height 20, 110 < 140 and 100 < 130 both hold.
        assertTrue(name[1] < icon[1] + logo.getHeight() && icon[1] < name[1] + child.getHeight());
        // a school the member manages opens from its row
        App.tapWord(activity.getWindow().getDecorView(), "Harbor Business School");
        // Tapping the row makes s1002 the current school, which restoreSchool undoes after the
        // test.
        assertEquals("s1002", SchoolManager.getInstance().getSchoolId());
    }

    @Test
    public void anotherManagedSchoolsManagePageCountsItsOwnDepartments() {
        // The school is chosen before the page starts, so the page counts s1002's members and
        // departments, not the signed-in default's.
        App.chooseSchool("s1002", "Harbor Business School");
        SchoolManageActivity activity = App.start(SchoolManageActivity.class);
        TextView members = activity.findViewById(R.id.tv_member_count);
        // Waiting on the member count marks the answer as arrived; the department count is then
        // read without its own wait, so it must be filled by then too.
        App.waitFor(() -> members.getText().toString().equals("54"), 10000);
        // Finance and Operations, and no child school
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_group_count)).getText().toString());
        // isShown is false if the view or any ancestor is not visible, so this passes whether the
        // row is hidden or gone.
        assertFalse(activity.findViewById(R.id.tv_school_child).isShown());
    }

    @Test
    public void theMemberLimitDialogExplainsThenOffersTheUpgrade() {
        SchoolManageActivity activity = App.start(SchoolManageActivity.class);
        MemberUpperLimitBean bean = new MemberUpperLimitBean();
        bean.data = new MemberUpperLimitBean.DataDTO();
        // Both counts are 500, so the member total has reached its maximum.
        bean.data.curMemberCount = 500;
        bean.data.maxMemberCount = 500;
        // what the member count check hands the page when the plan is full
        activity.onMemberUpperLimitChecked(bean);
        // The dialog is taken as the latest one shown, so it must be the one opened by the call
        // above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        TextView tips = root.findViewById(R.id.tvUpperLimitTips);
        TextView upgrade = App.findText(root, "Upgrade now");
        assertTrue(tips.getText().toString().contains("No more members can be added."));
        int[] tipsAt = new int[2];
        int[] upgradeAt = new int[2];
        tips.getLocationOnScreen(tipsAt);
        upgrade.getLocationOnScreen(upgradeAt);
        // The upgrade button must start at or below the tip's bottom edge, so the explanation
        // reads before the offer.
        assertTrue(upgradeAt[1] >= tipsAt[1] + tips.getHeight());
        App.tap(upgrade);
        // The dialog must close before the started page is checked.
        App.waitFor(() -> !dialog.isShowing(), 10000);
        Intent next = App.nextStarted(activity);
        // Only the url's ending is compared, so the check holds whatever base address is
        // configured.
        assertTrue(next.getStringExtra("url").endsWith("/h5/equity/standard"));
    }

    @Test
    public void aChildSchoolsManagementNamesItsParentAndDepartment() {
        // The child school is chosen before the page starts, so the parent and department labels
        // come from that school.
        App.chooseChildSchool();
        ChildSchoolManageActivity activity = App.start(ChildSchoolManageActivity.class);
        TextView parent = activity.findViewById(R.id.tv_parent);
        TextView group = activity.findViewById(R.id.tv_group);
        // Each label is awaited on its own and compared as a whole string, prefix included.
        App.waitFor(() -> parent.getText().toString().equals("Parent school: Riverside Academy"), 10000);
        App.waitFor(() -> group.getText().toString().equals("Department: Sales"), 10000);
        // performClick runs the click listener directly, without touch events.
        activity.findViewById(R.id.tv_switch).performClick();
        assertEquals(SwitchManageActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void theInvitationHubOpensTheInviteCodeAndTheSettings() {
        InviteHomeActivity activity = App.start(InviteHomeActivity.class);
        // The invite code row is clicked by id, while Settings is found by its text inside the
        // title bar.
        activity.findViewById(R.id.item_invite_code).performClick();
        assertEquals(InviteCodeActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
        App.tap(App.findText(activity.findViewById(R.id.title_bar), "Settings"));
        assertEquals(InviteHomeSettingActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void turningOnCodeReviewIsSavedAtTheServer() {
        InviteHomeSettingActivity activity = App.start(InviteHomeSettingActivity.class);
        // The switch is clicked only after inviteReviewBean is non-null, so the test acts on
        // loaded settings.
        App.waitFor(() -> activity.inviteReviewBean != null, 10000);
        assertTrue(activity.findViewById(R.id.layout_GameTeam).isShown());
        activity.findViewById(R.id.switchGameTeam).performClick();
        // The wait is on the bean's field, not the view, so it passes only once the saved value is
        // in the bean; the toast then confirms it.
        App.waitFor(() -> activity.inviteReviewBean.getData().isInviteCodeReviewSwitch(), 10000);
        assertTrue(App.toasted("Setting saved"));
    }

    @Test
    public void theQrInvitationShowsItsDeadline() {
        InviteQRActivity activity = App.start(InviteQRActivity.class);
        // The wait is the whole test: it fails if the sentence does not appear within the limit.
        App.waitFor(() -> App.shows(activity, "The QR code is valid until 2026/12/31."), 10000);
    }

    @Test
    public void theFriendInvitationShowsItsDeadline() {
        InviteFriendActivity activity = App.start(InviteFriendActivity.class);
        App.waitFor(() -> App.shows(activity, "The invitation is valid until 2026/12/31."), 10000);
    }

    @Test
    public void theLeafletCountsDownAndSkipsToTheApp() {
        LoginConfigBean config = leaflet();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrochureActivity.class);
        intent.putExtra("extra_brochure_data", config);
        BrochureActivity activity = App.start(BrochureActivity.class, intent);
        assertTrue(App.shows(activity, "Skip"));
        // the count sits on the leaflet, at its top
        TextView skip = App.findText(activity.getWindow().getDecorView(), "Skip");
        assertTrue(App.inside(skip, R.id.cl_brochure) && App.inside(activity.findViewById(R.id.iv_brochure_logo), R.id.cl_brochure));
        // getTop is relative to Skip's parent, so it is set against half of cl_brochure's height:
        // a top of 40 in a height of 800 passes, since 40 < 400.
        assertTrue(skip.getTop() < activity.findViewById(R.id.cl_brochure).getHeight() / 2);
        App.findText(activity.getWindow().getDecorView(), "Skip").performClick();
        assertTrue(activity.isFinishing());
        // Only checks that some activity was started, not which one.
        assertTrue(App.nextStarted(activity) != null);
    }

    /**
     * Creates data and its app list before adding the entry, so the config holds exactly one app
     * entry.
     */
    private static LoginConfigBean leaflet() {
        LoginConfigBean.DataBean.AppBean app = new LoginConfigBean.DataBean.AppBean();
        app.leafletUrlCn = "";
        app.leafletUrlEn = "";
        LoginConfigBean config = new LoginConfigBean();
        config.data = new LoginConfigBean.DataBean();
        config.data.app = new ArrayList<>();
        config.data.app.add(app);
        return config;
    }

    @Test
    public void buyingAnEditionOpensItsPurchasePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquityPurchasesActivity.class);
        // With currentVersion 1, the buy button offers the standard edition, as asserted below.
        intent.putExtra("currentVersion", 1);
        EquityPurchasesActivity activity = App.start(EquityPurchasesActivity.class, intent);
        // Professional showing marks the edition list as loaded before the button text is read.
        App.waitFor(() -> App.shows(activity, "Professional"), 10000);
        assertEquals("Buy the standard edition", ((TextView) activity.findViewById(R.id.tvBuyEquity)).getText().toString());
        activity.findViewById(R.id.tvBuyEquity).performClick();
        Intent next = App.nextStarted(activity);
        // Same url ending as the upgrade offered in the member limit dialog.
        assertTrue(next.getStringExtra("url").endsWith("/h5/equity/standard"));
    }

    @Test
    public void advancedFeaturesCopyTheLink() {
        AdvancedFeatureActivity activity = App.start(AdvancedFeatureActivity.class);
        // The url is read from the view before copying, so the clipboard is compared with what the
        // screen shows.
        String url = ((TextView) activity.findViewById(R.id.tv_url)).getText().toString();
        // the button is found by its word, as a user finds it
        App.tap(App.findText(activity.getWindow().getDecorView(), "Copy link"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is compared with the shown url.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
