package com.huawei.android.klt.home.index.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.data.bean.agreement.ConventionAgreementBean;
import com.huawei.android.klt.home.index.ui.home.activity.HomeSortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        App.tap(App.findText(activity.getWindow().getDecorView(), "Courses"));
        App.waitFor(() -> App.shows(activity, "Cloud basics for teams"), 10000);
        assertTrue(App.shows(activity, "New courses"));
        App.tap(App.findText(activity.getWindow().getDecorView(), "Live"));
        App.waitFor(() -> App.shows(activity, "Security questions answered"), 10000);
    }

    @Test
    public void sortButtonOpensTheCategories() {
        mainFragment().binding.v_search.performClick();
        Intent next = App.nextStarted(activity);
        assertNotNull(next);
        assertEquals(HomeSortActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedNavigationWithoutCacheShowsTheServerError() throws Exception {
        MainFragment home = mainFragment();
        new MainDataConsumer(home, null).accept(new Pair<>(true, "Server busy, try later"));
        App.settle(100);
        assertEquals(View.VISIBLE, home.binding.loadingView.getVisibility());
        assertNotNull(App.findText(home.binding.loadingView, "Server busy, try later"));
    }

    @Test
    public void taskTipCountsTheMembersOpenTasks() {
        // the stand-in's member has 3 learning tasks and no records yet: the tip counts them
        MainFragment home = mainFragment();
        App.waitFor(() -> home.binding.layoutTaskAnim.taskCountText.getText().toString()
            .equals("3 tasks to finish"), 5000);
    }

    @Test
    public void aiTipSaysWhatItOffersAndOpensTheAiChat() {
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
        bean.data.needSign = true;
        activity.showAgreementDialog(bean);
        App.tap(activity.agreementDialog.negativeButton);
        assertTrue(activity.schoolExitDialog.isShowing());
        assertNotNull(App.findText(activity.schoolExitDialog.getWindow().getDecorView(), "Leave the school"));
        activity.schoolExitDialog.dismiss();
    }

    private MainFragment mainFragment() {
        MainFragment found = find((FragmentActivity) activity);
        assertNotNull(found);
        return found;
    }

    private static MainFragment find(FragmentActivity activity) {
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
            if (v.getId() > 0) {
                id = v.getResources().getResourceEntryName(v.getId());
            }
        } catch (Exception e) {
            id = "";
        }
        String t = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " #" + id + " h=" + v.getHeight() + (v.isShown() ? "" : " (hidden)") + t);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), ind + "  ");
            }
        }
    }
}
