/*
 * Tests members' personal spaces and the follow and fan lists of member u1001, the member setUp
 * signs in as. The list helper builds the intent for MeFollowAndFanListActivity, where listType 3
 * opens the follow list and 4 the fan list. Tests that follow someone send cancelFocus afterwards,
 * so the server's follow list is the same for later tests. The last test opens the Me tab, checks
 * the works and visitors sheets and dismisses them.
 */
package com.huawei.android.klt.me.space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;
import com.huawei.android.klt.me.MeTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testing.App;
import testing.AppTest;

/** Personal space: another member's space, the follow and fan lists, works and visitors. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    /**
     * userId names whose lists are shown; userType false is passed unchanged by every test here.
     */
    private static Intent list(int listType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeFollowAndFanListActivity.class);
        intent.putExtra("listType", listType);
        intent.putExtra("userType", false);
        intent.putExtra("userId", "u1001");
        return intent;
    }

    @Test
    public void anotherMembersSpaceShowsThemAndFollowsThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeSpaceActivity.class);
        intent.putExtra("user_id", "u2004");
        MeSpaceActivity activity = App.start(MeSpaceActivity.class, intent);
        App.waitFor(() -> App.shows(activity, "Mia Chen") && App.shows(activity, "Sales"), 10000);
        // The text before the tap is kept, so the wait ends once it changes, whatever the new
        // word.
        String before = activity.binding.layoutUserInfo.actionButton.getText().toString();
        App.tap(activity.binding.layoutUserInfo.actionButton);
        App.waitFor(() -> !activity.binding.layoutUserInfo.actionButton.getText().toString().equals(before), 5000);
        // isFocused confirms the follow was recorded on the page.
        assertTrue(activity.isFocused);
        App.quiet();
        // cancelFocus undoes the follow on the server.
        App.send("POST", "api/personal-center/cancelFocus", "{\"focusUserId\":\"u2004\",\"userId\":\"u1001\"}");
    }

    @Test
    public void theFollowListShowsTheFollowedMemberAndOpensTheirSpace() {
        MeFollowAndFanListActivity activity = App.start(MeFollowAndFanListActivity.class, list(3));
        App.waitFor(() -> App.shows(activity, "Zhang Min"), 10000);
        View row = App.findText(activity.getWindow().getDecorView(), "Zhang Min");
        // Climbs until the view contains the avatar, which makes row the whole list item.
        while (row.findViewById(R.id.avatar) == null) {
            row = (View) row.getParent();
        }
        App.tap(row.findViewById(R.id.avatar));
        Intent next = App.nextStarted(activity);
        // The avatar opens the space of the member in that row, by id.
        assertEquals("u-201", next.getStringExtra("user_id"));
        assertEquals(MeSpaceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFanFollowedFromTheFanListJoinsTheFollowListByName() {
        MeFollowAndFanListActivity activity = App.start(MeFollowAndFanListActivity.class, list(4));
        App.waitFor(() -> App.shows(activity, "Chen Jie"), 10000);
        View row = App.findText(activity.getWindow().getDecorView(), "Chen Jie");
        while (row.findViewById(R.id.follow_button) == null) {
            row = (View) row.getParent();
        }
        App.tap(row.findViewById(R.id.follow_button));
        // Waits until the server's follow list holds u-202, so the follow list opened next reads
        // the updated data.
        App.waitFor(() -> App.served("api/personal-center/getFocusList?userId=u1001").contains("\"focusUserId\":\"u-202\""), 5000);
        MeFollowAndFanListActivity follows = App.start(MeFollowAndFanListActivity.class, list(3));
        // The new follow shows beside the member followed before.
        App.waitFor(() -> App.shows(follows, "Chen Jie") && App.shows(follows, "Zhang Min"), 10000);
        App.send("POST", "api/personal-center/cancelFocus", "{\"focusUserId\":\"u-202\",\"userId\":\"u1001\"}");
    }

    @Test
    public void aFansSpaceShowsThatMember() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeSpaceActivity.class);
        intent.putExtra("user_id", "u-202");
        MeSpaceActivity activity = App.start(MeSpaceActivity.class, intent);
        App.waitFor(() -> App.shows(activity, "Chen Jie") && App.shows(activity, "Engineering"), 10000);
        // The page shows the fan and not the signed-in member.
        assertTrue(!App.shows(activity, "Lin Wei"));
    }

    @Test
    public void refreshingASpaceKeepsItsTwoPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeSpaceActivity.class);
        intent.putExtra("user_id", "u-202");
        MeSpaceActivity activity = App.start(MeSpaceActivity.class, intent);
        App.waitFor(() -> App.shows(activity, "Chen Jie"), 10000);
        // what a pull on the page runs (the page has no refresh header to pull here)
        activity.refreshData();
        App.quiet();
        // After the refresh the adapter still holds two pages and the second fragment is still
        // added.
        assertEquals("pages after a refresh", 2, activity.binding.viewPager.getAdapter().getCount());
        assertTrue(activity.fragments.get(1).isAdded());
    }

    /** A member who hides their works: the notice stays when the phone turns. */
    @Test
    public void hiddenWorksStayHiddenWhenTheSpaceIsMadeAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeSpaceActivity.class);
        intent.putExtra("user_id", "u-202");
        // The controller is kept so the activity can be recreated as a rotation does.
        ActivityController<MeSpaceActivity> controller = Robolectric.buildActivity(MeSpaceActivity.class, intent).setup();
        // The notice text is read from resources, so the check follows the string resource.
        String notice = RuntimeEnvironment.getApplication().getString(R.string.me_space_works_hidden);
        App.waitFor(() -> App.shows(controller.get(), "Chen Jie") && App.shows(controller.get(), notice), 10000);
        // The recreated activity must bring the notice back without showing the works.
        controller.recreate();
        App.waitFor(() -> App.shows(controller.get(), "Chen Jie"), 10000);
        App.quiet();
        assertTrue(App.shows(controller.get(), notice));
        assertTrue(!App.shows(controller.get(), "What we shipped this week"));
        // Destroying the activity ends it with the test.
        controller.destroy();
    }

    @Test
    public void theMeCardShowsTheMembersWorksAndVisitors() {
        // MeTest.openMeTab returns once the department text shows on the Me tab.
        MainActivity activity = MeTest.openMeTab("Design Department");
        App.tap(activity.findViewById(R.id.iv_works));
        App.waitFor(() -> dialogShows("Notes on the first lesson"), 10000);
        App.tap(activity.findViewById(R.id.iv_visitor));
        App.waitFor(() -> dialogShows("Zhang Min"), 10000);
        // the sheets close with the test: their lists would otherwise answer later tests' events
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss);
        // settle(0) runs what the dismissals posted before the next test starts.
        App.settle(0);
    }

    /**
     * Only the latest dialog is checked, so an earlier sheet still open does not count.
     */
    private static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && App.findText(dialog.getWindow().getDecorView(), text) != null;
    }
}
