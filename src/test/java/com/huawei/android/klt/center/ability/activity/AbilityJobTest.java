/*
 * Robolectric tests of the ability pages that sign in before each case, open pages with position
 * extras built by position(), then wait for loaded text to appear. They cover a position's degree
 * list, joining a degree, a degree's details with its ability model and stop-studying dialog, and
 * the job search page's links to the details and degree list pages. The tall screen set by @Config
 * keeps each list's rows laid out, so their views and holders can be found.
 */
package com.huawei.android.klt.center.ability.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.huawei.android.klt.center.ability.viewmodel.PositionViewModel;

import testing.App;
import testing.AppTest;

/** Abilities and job degrees: a position's degrees, a degree's ability model, the job search page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class AbilityJobTest extends AppTest {
    @Before
    public void setUp() {
        // Runs before each test so every page loads as a signed-in member.
        App.signIn();
    }

    /**
     * Every start intent carries position p1, Sales engineer; tests put other extras on the
     * returned intent to pick another position or a degree.
     */
    private static Intent position(Class<?> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("positionId", "p1");
        intent.putExtra("positionName", "Sales engineer");
        return intent;
    }

    @Test
    public void degreeListShowsThePositionsDegreesAndDescription() {
        AbilityJobDegreeListActivity activity = App.start(AbilityJobDegreeListActivity.class,
            position(AbilityJobDegreeListActivity.class));
        // The description file name shows once the position loads, then the degree rows; both
        // waits must pass before the summary line is checked.
        App.waitFor(() -> App.shows(activity, "Sales engineer.pdf"), 10000);
        App.waitFor(() -> App.shows(activity, "Level 2"), 5000);
        assertTrue(App.shows(activity, "Level 1"));
        assertTrue(App.shows(activity, "Sales engineer · Level 2 · 2 abilities"));
        // another position: its own description and degrees
        Intent support = position(AbilityJobDegreeListActivity.class);
        support.putExtra("positionId", "p2");
        support.putExtra("positionName", "Support engineer");
        AbilityJobDegreeListActivity other = App.start(AbilityJobDegreeListActivity.class, support);
        App.waitFor(() -> App.shows(other, "Support engineer.pdf") && App.shows(other, "Senior support"), 10000);
        assertTrue(App.shows(other, "Junior support"));
    }

    @Test
    public void aJoinedDegreeStaysJoinedWhenTheListReloads() {
        AbilityJobDegreeListActivity activity = App.start(AbilityJobDegreeListActivity.class,
            position(AbilityJobDegreeListActivity.class));
        App.waitFor(() -> App.shows(activity, "Level 2"), 10000);
        try {
            // Joining changes state other tests read, so the finally block runs whether or not the
            // assertion holds: it finishes the page, hands d12 to checkDegree and waits for quiet
            // before the next test starts.
            App.tap(level2(activity).actionText);
            // the join, and the reload of the list that it asks for, have answered
            App.quiet();
            assertEquals("Stop studying", level2(activity).actionText.getText().toString());
        } finally {
            activity.finish();
            new PositionViewModel().checkDegree("d12");
            App.quiet();
        }
    }

    /**
     * Adapter position 1 is the list's second row, which the test takes as Level 2;
     * findViewHolderForAdapterPosition gives null for a row not laid out, so this needs the list
     * shown on the tall screen.
     */
    private static com.huawei.android.klt.center.ability.adapter.DegreeListAdapter.DegreeHolder level2(
        AbilityJobDegreeListActivity activity) {
        return (com.huawei.android.klt.center.ability.adapter.DegreeListAdapter.DegreeHolder)
            activity.binding.rvDegreeList.findViewHolderForAdapterPosition(1);
    }

    @Test
    public void degreeDetailsShowTheAbilityModelOfTheJoinedDegree() {
        Intent intent = position(AbilityJobDetailsActivity.class);
        intent.putExtra("degreeId", "d11");
        intent.putExtra("degreeName", "Level 1");
        // isJoin and canCancel set to 1 open the details as a joined degree that may be stopped,
        // which is why Stop studying shows.
        intent.putExtra("isJoin", 1);
        intent.putExtra("canCancel", 1);
        AbilityJobDetailsActivity activity = App.start(AbilityJobDetailsActivity.class, intent);
        App.waitFor(() -> App.shows(activity, "Completed (2)"), 10000);
        assertTrue(App.shows(activity, "Sales engineer-Level 1"));
        assertTrue(App.shows(activity, "Incomplete (2)"));
        assertTrue(App.shows(activity, "Stop studying"));
        // The ability model: the degree's abilities, with the member's progress in each.
        assertTrue(App.shows(activity, "Abilities: 1/2"));
        assertTrue(App.shows(activity, "Product knowledge"));
        assertTrue(App.shows(activity, "Level 1 · 3 resources · 30% done"));
        // The recommended resources of the degree.
        assertTrue(App.shows(activity, "Course · 40%"));
        // Stop studying asks about the degree by its name
        App.tap(activity.binding.btnJoin);
        // The latest dialog is the one btnJoin opened; it is dismissed unanswered, so the degree
        // stays joined for other tests.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Stop studying Sales engineer Level 1?",
            App.findText(ask.getWindow().getDecorView(), "Stop studying").getText().toString());
        ask.dismiss();
    }

    @Test
    public void aDegreeNotJoinedRecommendsAllItsItems() {
        Intent intent = position(AbilityJobDetailsActivity.class);
        intent.putExtra("degreeId", "d12");
        intent.putExtra("degreeName", "Level 2");
        intent.putExtra("isJoin", 0);
        // The same details page opened for d12 with isJoin 0, the not-joined case, against the
        // joined d11 above.
        AbilityJobDetailsActivity activity = App.start(AbilityJobDetailsActivity.class, intent);
        // one list of every recommended item, done or not
        App.waitFor(() -> App.shows(activity, "Safety basics test") && App.shows(activity, "Writing clear project reports"), 10000);
    }

    @Test
    public void jobSearchShowsTheRecommendedDegree() {
        SearchJobListActivity activity = App.start(SearchJobListActivity.class);
        App.waitFor(() -> App.shows(activity, "Support engineer-Junior support"), 10000);
        assertTrue(App.shows(activity, "Recommended positions"));
        // The recommended degree's card takes the tap on its name.
        App.tap((android.view.View) App.findText(activity.getWindow().getDecorView(), "Support engineer-Junior support").getParent());
        // The tap on the recommended card is checked only by the class of the next started intent.
        Intent details = App.nextStarted(activity);
        assertEquals(AbilityJobDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The positions found, each opening its degree list.
        App.waitFor(() -> App.shows(activity, "Helps customers use the products"), 5000);
        assertTrue(App.shows(activity, "2 levels · Joined"));
        // The name is searched inside rv_job_list only, so the tap lands on a found position's row
        // and not elsewhere on the page.
        App.tap((android.view.View) App.findText(activity.findViewById(com.huawei.android.klt.R.id.rv_job_list),
            "Support engineer").getParent());
        Intent next = App.nextStarted(activity);
        assertEquals(AbilityJobDegreeListActivity.class.getName(), next.getComponent().getClassName());
        // The degree list is opened by the position's id, p2, carried in the intent.
        assertEquals("p2", next.getStringExtra("positionId"));
    }
}
