/*
 * Tests the status tabs of the my-lives page against the seeded lives: scheduled live1001 and
 * ended live1002. Rows are found by their title text and bound back to their row layout, so each
 * row's action and share buttons can be read and tapped. The tap results are checked as the
 * intents they start. The tab helper finds a list fragment by its status field so a search covers
 * only that tab's view. The tall-screen qualifier keeps every row laid out, which the text
 * searches rely on.
 */
package com.huawei.android.klt.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.databinding.LayoutLiveListItemBinding;
import com.huawei.android.klt.live.ui.activity.LiveCreateActivity;
import com.huawei.android.klt.live.ui.activity.LiveMineActivity;
import com.huawei.android.klt.live.ui.activity.LivePrepareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.App;
import testing.AppTest;

// a tall screen: every row, with its loaded cover, is on it
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner.class)
public class LiveListFragmentTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    /** The list row that shows the title. */
    private static LayoutLiveListItemBinding row(LiveMineActivity activity, String title) {
        // App.findText returns null when the title isn't shown, and the loop below would then fail
        // on getParent.
        View view = App.findText(activity.getWindow().getDecorView(), title);
        // Climbs from the title's text view until the parent is the RecyclerView; view is then the
        // row's root, which the row layout binding expects.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return LayoutLiveListItemBinding.bind(view);
    }

    @Test
    public void rowsOfferHostingAndGoingLiveAgain() {
        LiveMineActivity activity = App.start(LiveMineActivity.class);
        App.waitFor(() -> App.shows(activity, "Team reviews that work"), 15000);

        LayoutLiveListItemBinding scheduled = row(activity, "Getting started with cloud storage");
        assertEquals("Reserve", scheduled.tvAction.getText().toString());
        // The scheduled row's action opens the prepare page carrying that live's detail, which is
        // checked by its id.
        App.tap(scheduled.tvAction);
        Intent prepare = App.nextStarted(activity);
        assertEquals(LivePrepareActivity.class.getName(), prepare.getComponent().getClassName());
        assertEquals("live1001", ((LiveDetailResult) prepare.getSerializableExtra("liveDetail")).id);

        LayoutLiveListItemBinding ended = row(activity, "Team reviews that work");
        // An ended live has no action button; its share slot is relabelled to start the live again
        // through the create page.
        assertEquals(View.GONE, ended.tvAction.getVisibility());
        assertEquals("Go live again", ended.tvShare.getText().toString());
        App.tap(ended.tvShare);
        Intent again = App.nextStarted(activity);
        assertEquals(LiveCreateActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(3, again.getIntExtra("mode", 0));
        assertEquals("live1002", ((LiveDetailResult) again.getSerializableExtra("liveDetail")).id);
    }

    @Test
    public void aTabWithoutLivesShowsItsEmptyState() {
        LiveMineActivity activity = App.start(LiveMineActivity.class);
        App.waitFor(() -> App.shows(activity, "Team reviews that work"), 15000);
        activity.binding.viewPager.setCurrentItem(2, false);
        App.waitFor(() -> App.shows(activity, "No lives in this state"), 15000);
        assertTrue(App.shows(activity, "All 2"));
    }

    @Test
    public void theEndedTabListsOnlyTheEndedLive() {
        LiveMineActivity activity = App.start(LiveMineActivity.class);
        App.waitFor(() -> App.shows(activity, "Getting started with cloud storage"), 15000);
        activity.binding.viewPager.setCurrentItem(3, false);
        App.waitFor(() -> App.findText(tab(activity, "ended"), "Team reviews that work") != null, 15000);
        assertNull(App.findText(tab(activity, "ended"), "Getting started with cloud storage"));
    }

    /** The view of the list tab for the status, once it has one. */
    private static View tab(LiveMineActivity activity, String status) {
        // The result is null until a list fragment with that status has been added, and its
        // getView can still be null before the fragment's view exists.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveListFragment && status.equals(((LiveListFragment) f).status)) {
                return f.getView();
            }
        }
        return null;
    }
}
