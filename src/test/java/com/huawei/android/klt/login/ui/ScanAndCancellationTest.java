/*
 * Drives the scan-to-log-in and account-cancellation screens under Robolectric, with a session
 * signed in before each test. Each test starts a screen through the App helper, clicks its views,
 * and checks either the state the screen reaches or the intent it records as started next. Some
 * tests reset the static lastClickTime on DebouncedClickListener to zero before a click, so an
 * earlier click's time cannot hold the next one back. One test switches the chosen school and puts
 * it back in a finally block, so later tests see the usual school.
 */
package com.huawei.android.klt.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.huawei.android.klt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.module.main.common.account.UserSession;
import testing.App;
import testing.AppTest;

/** Scan-to-log-in on another device, and cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class ScanAndCancellationTest extends AppTest {
    @Before
    public void signedIn() {
        App.signIn();
    }

    /**
     * Builds the launch intent for the scan page with sessionId set; the first test reads the same
     * value back as qrCodeSessionId once the page holds its bean.
     */
    private static Intent scan() {
        return new Intent(RuntimeEnvironment.getApplication(), ScanLoginActivity.class).putExtra("sessionId", "qr-5521");
    }

    @Test
    public void allowingTheScannedLoginConfirmsItAndCloses() {
        ScanLoginActivity activity = App.start(ScanLoginActivity.class, scan());
        // scanLoginBean is only read after it turns non-null, since the page fills it after
        // starting.
        App.waitFor(() -> activity.scanLoginBean != null, 5000);
        assertEquals("qr-5521", activity.scanLoginBean.qrCodeSessionId);
        activity.findViewById(R.id.tv_allow_login).performClick();
        App.waitFor(activity::isFinishing, 5000);
    }

    @Test
    public void scanningWhileSignedOutOpensSignIn() {
        // Undoes the @Before sign-in, so the scan page starts with no session, finishes at once
        // and records another activity to open.
        UserSession.getInstance().logout();
        ScanLoginActivity activity = App.start(ScanLoginActivity.class, scan());
        assertTrue(activity.isFinishing());
        assertNotNull(App.nextStarted(activity));
    }

    @Test
    public void theStatusPageRetriesTheSignIn() {
        ScanLoginStatusActivity activity = App.start(ScanLoginStatusActivity.class);
        activity.findViewById(R.id.tv_login_retry).performClick();
        assertTrue(activity.isFinishing());
        assertNotNull(App.nextStarted(activity));
    }

    @Test
    public void withNothingManagedTheCancellationAsksForAReason() {
        CancellationActivity activity = App.start(CancellationActivity.class);
        App.settle(300);
        // Zeroes the shared debounce time so this click is not treated as a repeat of one made
        // just before.
        app.ui.click.DebouncedClickListener.lastClickTime = 0;
        activity.binding.btnConfirm.performClick();
        // A one-slot array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        App.waitFor(() -> (next[0] = App.nextStarted(activity)) != null, 5000);
        assertEquals(CancellationReasonActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aMemberWhoStillManagesASchoolIsToldToHandItOverFirst() {
        // Switches to a school the member manages; the finally block restores it even when an
        // assertion fails, because the chosen school outlives this test.
        com.huawei.android.klt.me.MeTest.chooseManagedSchool();
        try {
            CancellationActivity activity = App.start(CancellationActivity.class);
            App.settle(300);
            App.tap(activity.binding.btnConfirm);
            Intent[] next = new Intent[1];
            App.waitFor(() -> (next[0] = App.nextStarted(activity)) != null, 5000);
            assertEquals(CancellationNoPerActivity.class.getName(), next[0].getComponent().getClassName());
            CancellationNoPerActivity page = App.start(CancellationNoPerActivity.class, next[0]);
            App.waitFor(() -> App.shows(page, "Harbor Business School"), 5000);
        } finally {
            com.huawei.android.klt.me.MeTest.restoreSchool();
        }
    }

    @Test
    public void anOtherReasonNeedsFiveCharacters() {
        CancellationReasonActivity activity = App.start(CancellationReasonActivity.class);
        // Clicks the last child of the reason group, which this test treats as the free-text
        // choice; it must enable submit and show the text field.
        RadioButton last = (RadioButton) activity.binding.rgReason.getChildAt(activity.binding.rgReason.getChildCount() - 1);
        last.performClick();
        assertTrue(activity.binding.btnSubmit.isEnabled());
        assertEquals(View.VISIBLE, activity.binding.etOtherReason.getVisibility());
        // Two characters are fewer than the five the test requires, so submit must not open the
        // statement dialog; "moving away" has eleven and must open it.
        activity.binding.etOtherReason.setText("no");
        app.ui.click.DebouncedClickListener.lastClickTime = 0;
        activity.binding.btnSubmit.performClick();
        assertTrue(!activity.statementDialog.isShowing());
        activity.binding.etOtherReason.setText("moving away");
        app.ui.click.DebouncedClickListener.lastClickTime = 0;
        activity.binding.btnSubmit.performClick();
        assertTrue(activity.statementDialog.isShowing());
    }

    @Test
    public void aManagerIsToldWhatHeStillManages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancellationNoPerActivity.class);
        // An empty permit list is enough for the page to start; its button must still finish the
        // page and record a next activity.
        java.util.ArrayList<com.huawei.android.klt.me.bean.PermitBean> permits = new java.util.ArrayList<>();
        intent.putExtra("permitList", permits);
        CancellationNoPerActivity activity = App.start(CancellationNoPerActivity.class, intent);
        activity.binding.btnKnow.performClick();
        assertTrue(activity.isFinishing());
        assertNotNull(App.nextStarted(activity));
    }
}
