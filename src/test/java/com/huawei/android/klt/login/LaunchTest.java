package com.huawei.android.klt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.login.ui.GuideActivity;
import com.huawei.android.klt.school.ui.CheckDefaultPublicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.host.privacy.PrivacyAgreement;
import app.host.module.main.common.account.UserSession;
import testing.App;
import testing.AppTest;

/** Launch: splash, the first guide with its privacy dialog, a look at the public school, the main page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {
    /** Starts as a fresh install: nobody signed in, no school chosen (the app keeps both in memory too). */
    @Before
    public void signedOut() {
        UserSession.getInstance().logout();
        SchoolManager.getInstance().clearSchool();
    }


    /** Runs the main thread (with its clock) until the activity starts another one. */
    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        App.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = App.nextStarted(activity);
            return next[0] != null;
        }, 10000);
        return next[0];
    }

    static View dialogButton(int id) {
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
        assertEquals("s2001", SchoolManager.getInstance().getSchoolId());

        MainActivity mainActivity = App.start(MainActivity.class, main);
        View root = mainActivity.getWindow().getDecorView();
        App.waitFor(() -> hasExactText(root, "Me"), 10000);
        for (String tab : new String[] {"Home", "Knowledge", "Interaction", "Learning"}) {
            assertTrue(tab, hasExactText(root, tab));
        }
        App.waitFor(() -> App.shows(mainActivity, "Open Coding Lab"), 10000);
    }

    @Test
    public void refusingThePrivacyStatementTwiceClosesTheGuide() {
        GuideActivity guide = App.start(GuideActivity.class);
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

    static boolean hasExactText(View view, String text) {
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
