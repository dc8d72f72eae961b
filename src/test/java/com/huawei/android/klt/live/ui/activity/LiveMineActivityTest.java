/*
 * Robolectric tests of the member's live list and the screens it leads to: the open-live popup, a
 * live's detail, starting an ended live again and deleting the copy, and the search page. Each
 * test signs the member in first, starts activities through the App helpers, and waits on the
 * server's data with until, which checks a condition and lets the app run between checks. listed
 * searches every LiveListFragment's adapter, descending through child fragments, for a live by
 * title. search types a keyword and taps the search icon without waiting, so its callers poll for
 * the result.
 */
package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;

import app.resources.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.App;
import testing.AppTest;

// a tall screen: every row, with its loaded cover, is on it
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner.class)
public class LiveMineActivityTest extends AppTest {
    /** Lets the app run, its clock and frames included, until the condition holds. */
    static void until(java.util.function.BooleanSupplier condition, long timeoutMs) {
        // The deadline is real time from System.currentTimeMillis; the condition is checked before
        // any settle, so one already true returns at once.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Reached only when the condition was still false on a check made after the
                // deadline.
                throw new AssertionError("timed out waiting");
            }
            // Between checks the app runs 40 ms, so a 15000 ms wait allows about 375 rounds if
            // each settle takes about 40 ms of real time.
            App.settle(40);
        }
    }

    @Before
    public void setUp() {
        App.signIn();
    }

    private static LiveMineActivity openWithList() {
        LiveMineActivity activity = App.start(LiveMineActivity.class);
        // The ended live's title is polled for because rows arrive only after the list's request
        // is answered; it fails after 15 s.
        until(() -> App.shows(activity, "Team reviews that work"), 15000);
        return activity;
    }

    @Test
    public void listsMyLivesWithTabCounts() {
        LiveMineActivity activity = openWithList();
        assertTrue(App.shows(activity, "Getting started with cloud storage"));
        // Tab counts are polled on their own since they can show after the rows; All 2 is Not
        // started 1 plus Ended 1.
        until(() -> App.shows(activity, "All 2"), 5000);
        assertTrue(App.shows(activity, "Not started 1"));
        assertTrue(App.shows(activity, "Ended 1"));
        // a row reads from its cover and title down to its actions
        int[] title = new int[2];
        int[] action = new int[2];
        // getLocationOnScreen fills {x, y}, so index 1 compares the vertical positions: the title
        // must sit above Reserve.
        App.findText(activity.getWindow().getDecorView(), "Getting started with cloud storage").getLocationOnScreen(title);
        App.findText(activity.getWindow().getDecorView(), "Reserve").getLocationOnScreen(action);
        assertTrue(title[1] < action[1]);
    }

    @Test
    public void openLivePopupLeadsToCreateAndPrepare() {
        LiveMineActivity activity = App.start(LiveMineActivity.class);
        App.tap(activity.binding.btnOpenLive);
        assertEquals(View.VISIBLE, activity.binding.layoutPopup.getRoot().getVisibility());
        App.tap(activity.binding.layoutPopup.btnCreateLive);
        Intent create = App.nextStarted(activity);
        assertEquals(LiveCreateActivity.class.getName(), create.getComponent().getClassName());
        // getIntExtra returns the default 0 when "mode" is absent, so a missing extra fails as
        // surely as a wrong value.
        assertEquals(1, create.getIntExtra("mode", 0));
        App.tap(activity.binding.layoutPopup.btnPrepareLive);
        Intent prepare = App.nextStarted(activity);
        assertEquals(LivePrepareActivity.class.getName(), prepare.getComponent().getClassName());
        assertEquals("v", prepare.getStringExtra("orientation"));
        // Closing must hide the mask as well as the popup.
        App.tap(activity.binding.layoutPopup.btnClose);
        assertEquals(View.GONE, activity.binding.layoutPopup.getRoot().getVisibility());
        assertEquals(View.GONE, activity.binding.maskView.getVisibility());
    }

    @Test
    public void tappingALiveOpensItsDetail() {
        LiveMineActivity activity = openWithList();
        TextView title = App.findText(activity.getWindow().getDecorView(), "Team reviews that work");
        ((View) title.getParent()).findViewById(R.id.layout_info).performClick();
        Intent next = App.nextStarted(activity);
        assertNotNull(next);
        assertEquals(LiveDetailActivity.class.getName(), next.getComponent().getClassName());
        // The whole live is passed as a Serializable under "liveDetail", so id and status come
        // from the listed object.
        LiveDetailResult detail = (LiveDetailResult) next.getSerializableExtra("liveDetail");
        assertEquals("live1002", detail.id);
        assertEquals("ended", detail.status);
    }

    @Test
    public void aLiveStartedAgainIsListedAndItsDeleteTakesItOff() {
        LiveMineActivity mine = openWithList();
        // "Go live again" on the ended live: its cover comes along, new times and title (the field
        // drops spaces) are set
        View row = App.findText(mine.getWindow().getDecorView(), "Team reviews that work");
        // Climbs to the view whose parent is the RecyclerView, the row's root, which is what
        // LayoutLiveListItemBinding.bind expects.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        App.tap(com.huawei.android.klt.live.databinding.LayoutLiveListItemBinding.bind(row).tvShare);
        // The started intent is only recorded, so it is replayed into a new LiveCreateActivity.
        LiveCreateActivity again = App.start(LiveCreateActivity.class, App.nextStarted(mine));
        // The new live starts a day ahead and ends one hour after it, entered as "yyyy-MM-dd
        // HH:mm" text.
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        ((EditText) again.findViewById(R.id.et_title)).setText("Reviewsagain");
        ((TextView) again.findViewById(R.id.tv_start_time)).setText(app.core.util.DateUtils.formatMillis(start, "yyyy-MM-dd HH:mm"));
        ((TextView) again.findViewById(R.id.tv_end_time)).setText(
            app.core.util.DateUtils.formatMillis(start + 3600 * 1000L, "yyyy-MM-dd HH:mm"));
        ((android.widget.CheckBox) again.findViewById(R.id.cb_regulation)).setChecked(true);
        App.tap(again.findViewById(R.id.btn_submit));
        // The create page finishing is taken as the submit's success.
        until(again::isFinishing, 10000);
        // the new live is among the member's lives, and its page deletes it
        LiveDetailResult[] made = {null};
        LiveMineActivity listed = App.start(LiveMineActivity.class);
        // The one-element array carries the found live out of the lambda, which may only capture
        // effectively final locals.
        until(() -> (made[0] = listed("Reviewsagain", listed)) != null, 15000);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("liveDetail", made[0]);
        LiveDetailActivity detail = App.start(LiveDetailActivity.class, page);
        detail.deleteLive();
        until(detail::isFinishing, 10000);
        LiveMineActivity after = App.start(LiveMineActivity.class);
        // Waiting for the other live first ensures the list has loaded, so a null for
        // "Reviewsagain" means it is gone, not yet to come.
        until(() -> listed("Team reviews that work", after) != null, 15000);
        assertEquals(null, listed("Reviewsagain", after));
    }

    /** The live of that title in the lists of the member's lives, or null. */
    private static LiveDetailResult listed(String title, LiveMineActivity activity) {
        return listed(title, activity.getSupportFragmentManager().getFragments());
    }

    /**
     * Depth first: returns the first match in a fragment's adapter, skips fragments whose adapter
     * is still null, and descends only into added fragments, because getChildFragmentManager
     * throws on a fragment that is not attached.
     */
    private static LiveDetailResult listed(String title, java.util.List<androidx.fragment.app.Fragment> fragments) {
        for (androidx.fragment.app.Fragment f : fragments) {
            if (f instanceof com.huawei.android.klt.live.ui.fragment.LiveListFragment
                && ((com.huawei.android.klt.live.ui.fragment.LiveListFragment) f).adapter != null) {
                for (LiveDetailResult live : ((com.huawei.android.klt.live.ui.fragment.LiveListFragment) f).adapter.getData()) {
                    if (title.equals(live.title)) {
                        return live;
                    }
                }
            }
            LiveDetailResult inner = f.isAdded() ? listed(title, f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static LiveSearchActivity search(String keyword) {
        LiveSearchActivity activity = App.start(LiveSearchActivity.class);
        View bar = activity.binding.titleBar.getCenterCustomView();
        ((EditText) bar.findViewById(ViewIds.et_search)).setText(keyword);
        bar.findViewById(ViewIds.iv_search).performClick();
        return activity;
    }

    @Test
    public void searchShowsTheMatchingLives() {
        LiveSearchActivity activity = search("reviews");
        // The keyword typed in the title bar is kept on the activity before any result arrives.
        assertEquals("reviews", activity.keyword);
        until(() -> App.shows(activity, "Team reviews that work"), 15000);
        assertTrue(App.shows(activity, "All 1"));
        assertFalse(App.shows(activity, "Getting started with cloud storage"));
        // A second, separate search page must show only its own keyword's matches.
        LiveSearchActivity cloud = search("cloud");
        until(() -> App.shows(cloud, "Getting started with cloud storage"), 15000);
        assertFalse(App.shows(cloud, "Team reviews that work"));
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyState() {
        LiveSearchActivity activity = search("nothing");
        until(() -> App.shows(activity, "No matching lives found"), 15000);
        // With no matches the tab still shows, counting 0.
        assertTrue(App.shows(activity, "All 0"));
        assertFalse(App.shows(activity, "Team reviews that work"));
    }
}
