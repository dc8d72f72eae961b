/*
 * Runs the launch path in Robolectric from a signed-out state with no school. The splash hands
 * over to the guide, and the guide's privacy dialog is accepted or refused. The public-school
 * check then picks a school and opens the main page, whose tabs and feed are checked. No activity
 * is chained automatically: each test takes the intent an activity started and launches that
 * activity itself. Other tests hand a link to the main page and count how often its target opens,
 * and clear the cached tab config to watch a school's tabs replace the default ones.
 */
package com.huawei.android.klt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.MainModel;
import com.huawei.android.klt.R;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.home.index.ui.home.fragment.MainFragment;
import com.huawei.android.klt.login.ui.GuideActivity;
import com.huawei.android.klt.me.msg.ui.MsgListActivity;
import com.huawei.android.klt.school.ui.CheckDefaultPublicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.client.android.modules.base.util.CacheManager;
import app.host.privacy.PrivacyAgreement;
import app.mobile.client.host.main.ConfigHelper;
import app.host.module.main.common.account.UserSession;
import testing.App;
import testing.AppTest;

/** Launch: splash, the first guide with its privacy dialog, a look at the public school, the main page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {
    /** Starts as a fresh install: nobody signed in, no school chosen (the app keeps both in memory too). */
    @Before
    public void signedOut() {
        // Both calls are needed because the session and the chosen school are also held in memory,
        // which outlives a single test here.
        UserSession.getInstance().logout();
        SchoolManager.getInstance().clearSchool();
    }


    /** Runs the main thread (with its clock) until the activity starts another one. */
    static Intent started(Activity activity) {
        // A one-element array holds the result because the lambda can only write through an
        // effectively final reference. Each poll advances the main looper's clock by 100 ms, so
        // posts delayed in simulated time get to run, and the first intent found ends the wait.
        Intent[] next = new Intent[1];
        App.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = App.nextStarted(activity);
            return next[0] != null;
        }, 10000);
        return next[0];
    }

    static View dialogButton(int id) {
        // The latest dialog must exist and be showing, so a missing dialog fails here rather than
        // as a null view later; findViewById can still return null for an id the dialog doesn't
        // have.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void firstStartGoesThroughGuideAndPublicSchoolToTheMainPage() {
        SplashActivity splash = App.start(SplashActivity.class);
        Intent guide = started(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = App.start(GuideActivity.class, guide);
        dialogButton(R.id.dialog_positive_button).performClick();
        App.settle(100);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!PrivacyAgreement.isFirstGuideNeeded());

        guideActivity.findViewById(app.analytics.events.IdRes.tv_have_look).performClick();
        Intent look = App.nextStarted(guideActivity);
        assertEquals(CheckDefaultPublicActivity.class.getName(), look.getComponent().getClassName());

        CheckDefaultPublicActivity check = App.start(CheckDefaultPublicActivity.class, look);
        Intent main = started(check);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The public check has already stored s2001 as the current school by the time it hands
        // over to the main page.
        assertEquals("s2001", SchoolManager.getInstance().getSchoolId());

        MainActivity mainActivity = App.start(MainActivity.class, main);
        View root = mainActivity.getWindow().getDecorView();
        // hasExactText matches only whole, shown labels, so "Me" can't match inside some longer
        // text.
        App.waitFor(() -> hasExactText(root, "Me"), 10000);
        for (String tab : new String[] {"Home", "Knowledge", "Interaction", "Learning"}) {
            assertTrue(tab, hasExactText(root, tab));
        }
        App.waitFor(() -> App.shows(mainActivity, "Open Coding Lab"), 10000);
    }

    @Test
    public void refusingThePrivacyStatementTwiceClosesTheGuide() {
        GuideActivity guide = App.start(GuideActivity.class);
        // The first refusal keeps the guide open and shows a second, shorter dialog; only the
        // second refusal finishes the guide.
        dialogButton(R.id.dialog_negative_button).performClick();
        App.settle(100);
        // the first refusal keeps the guide and shows the short statement
        assertTrue(!guide.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialogButton(R.id.dialog_negative_button).performClick();
        App.settle(100);
        assertTrue(guide.isFinishing());
        assertTrue(PrivacyAgreement.isFirstGuideNeeded());
    }

    @Test
    public void aLinkHandedToTheMainPageOpensItsPageOnce() {
        App.signIn();
        // as a push tap or a link hands its address to the main page
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        link.putExtra("uri", "ui://klt.me/MsgListActivity");
        MainActivity main = App.start(MainActivity.class, link);
        // opened gathers each started component across polls, since pages drains the intents it
        // reads with App.nextStarted until there are none.
        List<String> opened = new ArrayList<>();
        // the main page opens its address, and the home feed's tabs get ready
        App.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pages(main, opened);
            return opened.contains(MsgListActivity.class.getName()) && homeTabsReady(main.getSupportFragmentManager().getFragments());
        }, 15000);
        App.quiet();
        // After App.quiet, any intents started since the wait are gathered too, so a second open
        // of the message list would still be counted and fail the frequency check of 1.
        pages(main, opened);
        assertEquals(opened.toString(), 1, Collections.frequency(opened, MsgListActivity.class.getName()));
    }

    /** A school's own tabs that come after the main page was built with the default ones (a school not chosen before) take their place. */
    @Test
    public void aSchoolsTabsThatComeLateReplaceTheDefaultTabs() {
        App.signIn();
        // Putting null under the tabs cache key drops the cached tabs, so the main page is built
        // with the default set, which includes Interaction. Switching the current school to s1001
        // then brings that school's tabs: Video is present and Interaction is gone.
        CacheManager.getInstance().put(ConfigHelper.getTabsCacheKey(), null);
        MainActivity main = App.start(MainActivity.class);
        View tabs = main.findViewById(R.id.w3_tab_container);
        App.waitFor(() -> hasExactText(tabs, "Interaction"), 10000);
        new MainModel().updateCurrentSchool("s1001");
        App.waitFor(() -> hasExactText(tabs, "Video"), 10000);
        for (String tab : new String[] {"Home", "Knowledge", "Learning", "Me"}) {
            assertTrue(tab, hasExactText(tabs, tab));
        }
        assertFalse(hasExactText(tabs, "Interaction"));
    }

    /** Adds the pages that the activity has started since the last look. */
    private static void pages(Activity from, List<String> opened) {
        // Reads every intent the activity has started since the last call. An intent with no
        // component is recorded by its string form so it still appears in the failure message.
        for (Intent next = App.nextStarted(from); next != null; next = App.nextStarted(from)) {
            opened.add(next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName());
        }
    }

    /** Whether the home feed (a tab's page) has told the main page that its tabs are ready. */
    private static boolean homeTabsReady(List<Fragment> fragments) {
        // Depth-first over the fragments and, for added ones, their child fragments, since
        // MainFragment sits inside a tab's page rather than at the activity's top level. It
        // returns true at the first MainFragment whose navigationReported flag is set; && binds
        // tighter than ||, so each line of the condition is its own case.
        for (Fragment f : fragments) {
            if (f instanceof MainFragment && ((MainFragment) f).navigationReported
                || f.isAdded() && homeTabsReady(f.getChildFragmentManager().getFragments())) {
                return true;
            }
        }
        return false;
    }

    static boolean hasExactText(View view, String text) {
        // A view matches only if it is a shown TextView whose whole text equals the string.
        // Otherwise a ViewGroup's children are searched recursively, stopping at the first match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasExactText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
