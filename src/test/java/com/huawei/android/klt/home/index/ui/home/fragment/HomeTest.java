/*
 * Robolectric tests of the home tab for a signed-in member: the navigation tabs and feed, each
 * tab's page, the sort entry, and the error state. They also cover the task tip, the study room's
 * calendar buttons, the AI tip and the school agreement dialog. setUp signs in, starts
 * MainActivity and waits for a known course title, so every test begins with the feed loaded.
 * Tests locate MainFragment through mainFragment() and find(), then read its bindings or feed it
 * data. dump() prints the view tree when setUp times out, and it is public so other tests can
 * print screens too.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.data.bean.agreement.ConventionAgreementBean;
import com.huawei.android.klt.home.index.ui.home.activity.HomeSortActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.home.index.fragment.MainDataConsumer;
import testing.App;
import testing.AppTest;

/** The home tab of MainActivity: navigation tabs and the page feed from the server stand-in. */
// A tall screen, so that the feed lays out its cards below the banner.
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        App.signIn();
        activity = App.start(MainActivity.class);
        // If the feed never shows, the whole view tree is printed before the AssertionError is
        // rethrown, so the failure keeps its message and the output shows what was on screen
        // instead.
        try {
            App.waitFor(() -> App.shows(activity, "Getting started with data analysis"), 15000);
        } catch (AssertionError e) {
            dump(activity.getWindow().getDecorView(), "");
            throw e;
        }
    }

    @Test
    public void homeTabShowsTheServersNavigationAndFeed() {
        // navigation pages of the stand-in, as tabs
        assertTrue(App.shows(activity, "Recommended"));
        assertTrue(App.shows(activity, "Courses"));
        assertTrue(App.shows(activity, "Live"));
        // the page's cards: "My study" with the member's course, and the school in the title bar
        assertTrue(App.shows(activity, "My study"));
        assertTrue(App.shows(activity, "Featured courses"));
        assertTrue(App.shows(activity, "Riverside Academy"));
    }

    @Test
    public void eachTopTabShowsItsOwnPage() {
        // Tapping a top tab swaps the page below it; the wait is for a title that only that tab's
        // page holds.
        App.tap(App.findText(activity.getWindow().getDecorView(), "Courses"));
        App.waitFor(() -> App.shows(activity, "Cloud basics for teams"), 10000);
        assertTrue(App.shows(activity, "New courses"));
        App.tap(App.findText(activity.getWindow().getDecorView(), "Live"));
        App.waitFor(() -> App.shows(activity, "Security questions answered"), 10000);
    }

    @Test
    public void sortButtonOpensTheCategories() {
        // performClick runs the search view's listener directly, and the test then expects it to
        // have started the categories activity.
        mainFragment().binding.v_search.performClick();
        Intent next = App.nextStarted(activity);
        assertNotNull(next);
        assertEquals(HomeSortActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedNavigationWithoutCacheShowsTheServerError() throws Exception {
        MainFragment home = mainFragment();
        // The consumer is built by hand around the fragment and given a pair whose second element
        // is the error text; the test expects that text to appear inside the loading view.
        new MainDataConsumer(home, null).accept(new Pair<>(true, "Server busy, try later"));
        // A short settle lets posted view updates run before visibility is read.
        App.settle(100);
        assertEquals(View.VISIBLE, home.binding.loadingView.getVisibility());
        assertNotNull(App.findText(home.binding.loadingView, "Server busy, try later"));
    }

    @Test
    public void taskTipCountsTheMembersOpenTasks() {
        // the stand-in's member has 3 learning tasks and no records yet: the tip counts them
        MainFragment home = mainFragment();
        // The text must match exactly, so a different count or wording fails the wait after five
        // seconds.
        App.waitFor(() -> home.binding.layoutTaskAnim.taskCountText.getText().toString()
            .equals("3 tasks to finish"), 5000);
    }

    @Test
    public void addingOneStudyRoomTaskToTheCalendarMarksThatTaskAlone() {
        // Both calendar permissions are granted up front, so adding a task goes straight to the
        // calendar without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR);
        MainFragment home = mainFragment();
        // a finger pulls the home page down past the study room's mark and lets go
        SmartRefreshLayout pull = home.binding.refreshLayout;
        long down = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 400, 0));
        // Moves go in 30 px steps from y=430 up to 400 plus the layout height. With a height of
        // 1000 that is 33 moves ending at y=1390, and the release at y=1400 pulls a full height
        // below the start.
        for (int y = 430; y <= 400 + pull.getHeight(); y += 30) {
            pull.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 400 + pull.getHeight(), 0));
        // The study room's list only lays out after the pull, so the loop settles the looper and
        // retries until the first card has a view holder.
        RecyclerView tasks = home.studyRoomFragment.binding.recyclerView;
        App.waitFor(() -> {
            App.settle(50);
            return tasks.isShown() && tasks.findViewHolderForAdapterPosition(0) != null;
        }, 10000);
        // the first task goes into the calendar
        App.tap(calendarButton(tasks, 0));
        App.settle(100);
        // The button's text changes once the task is added, and that changed text is the mark the
        // rest of the test checks per card.
        assertEquals("Added to calendar", calendarButton(tasks, 0).getText().toString());
        // half-way through a swipe to the second task, both cards show: only the first is added
        down = SystemClock.uptimeMillis();
        int width = tasks.getWidth();
        tasks.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.9f, 100, 0));
        // The finger moves left from 90% to 40% of the list width in 20 px steps without lifting.
        // With a width of 1000 that is 26 moves from x=900 to x=400, leaving both cards partly
        // shown.
        for (int x = width * 9 / 10; x >= width * 4 / 10; x -= 20) {
            tasks.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        App.settle(50);
        // This is checked while the finger is still down, so both holders exist; the second card
        // must keep its own state rather than copy the first's.
        assertEquals("Added to calendar", calendarButton(tasks, 0).getText().toString());
        assertEquals("Add to calendar", calendarButton(tasks, 1).getText().toString());
        // The finger is lifted only after the checks, which ends the gesture.
        tasks.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, width * 0.4f, 100, 0));
    }

    private static TextView calendarButton(RecyclerView tasks, int position) {
        // Fails with the position in the message when the card has no holder, that is, when it is
        // not laid out.
        RecyclerView.ViewHolder card = tasks.findViewHolderForAdapterPosition(position);
        assertNotNull("card " + position, card);
        return card.itemView.findViewById(com.huawei.android.klt.R.id.tv_calendar);
    }

    @Test
    public void aiTipSaysWhatItOffersAndOpensTheAiChat() {
        // The popup's content view is read without tapping the popup open; a click on it is
        // expected to start a page whose url extra holds the AI chat path.
        View tip = mainFragment().aiPopup.getContentView();
        assertNotNull(App.findText(tip, "Ask the AI assistant about your learning"));
        tip.performClick();
        Intent next = App.nextStarted(activity);
        assertNotNull(next);
        assertTrue(next.getStringExtra("url").contains("/mobile/AIChat.htm"));
    }

    @Test
    public void refusingTheSchoolAgreementOffersToLeaveTheSchool() {
        ConventionAgreementBean bean = new ConventionAgreementBean();
        bean.data = new ConventionAgreementBean.ConventionAgreementContentData();
        // The bean carries only needSign=true, and the test expects that to be enough for the
        // dialog to show with a refuse button.
        bean.data.needSign = true;
        activity.showAgreementDialog(bean);
        App.tap(activity.agreementDialog.negativeButton);
        assertTrue(activity.schoolExitDialog.isShowing());
        assertNotNull(App.findText(activity.schoolExitDialog.getWindow().getDecorView(), "Leave the school"));
        // Dismissed at the end, so the exit dialog does not stay open after the test.
        activity.schoolExitDialog.dismiss();
    }

    private MainFragment mainFragment() {
        MainFragment found = find((FragmentActivity) activity);
        assertNotNull(found);
        return found;
    }

    private static MainFragment find(FragmentActivity activity) {
        // Looks only at the activity's fragments and one level of their children; a MainFragment
        // nested deeper is not found, and mainFragment() then fails its assertNotNull.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (MainFragment) f;
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof MainFragment) {
                    return (MainFragment) c;
                }
            }
        }
        return null;
    }

    /** Prints the views under v (class, id name, text); other parts' tests use it to look at screens. */
    public static void dump(View v, String ind) {
        String id = "";
        try {
            // Ids above zero are the only ones looked up; getResourceEntryName throws for an id
            // with no resource entry, and the catch turns that into a blank name.
            if (v.getId() > 0) {
                id = v.getResources().getResourceEntryName(v.getId());
            }
        } catch (Exception e) {
            id = "";
        }
        String t = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        // Prints one line per view, such as TextView #title h=48 "Courses", with (hidden) added
        // when the view or an ancestor is not shown.
        System.out.println(ind + v.getClass().getSimpleName() + " #" + id + " h=" + v.getHeight() + (v.isShown() ? "" : " (hidden)") + t);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level down adds two spaces of indent, so the tree's shape shows in the
                // output.
                dump(g.getChildAt(i), ind + "  ");
            }
        }
    }
}
