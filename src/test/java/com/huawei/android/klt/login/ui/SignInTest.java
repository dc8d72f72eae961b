/*
 * Exercises sign-in from a fresh, signed-out state: the free-login page with and without a code,
 * the operate step that either offers a school choice or enters a named school, and the phone
 * page's code sending and checking. Outcomes are read from the UserSession and SchoolManager
 * singletons and from the intents each page records as started. Toast text comes from lastToast,
 * which reads a custom toast view through allText. allText adds a bar after every text, so the
 * expected strings end in "|".
 */
package com.huawei.android.klt.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.school.ui.CheckDefaultPublicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.host.module.main.common.account.UserSession;
import testing.App;
import testing.AppTest;

/** Sign in: the password-free link, the school it leads into, and the phone page sending its code. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {
    /** Starts as a fresh install: nobody signed in, no school chosen (the app keeps both in memory too). */
    @Before
    public void signedOut() {
        // Both singletons keep their state across tests in the same process, so each test clears
        // the session and the school first.
        UserSession.getInstance().logout();
        SchoolManager.getInstance().clearSchool();
    }

    @Test
    public void freeLoginSignsInWithTheServersAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeLoginActivity.class);
        intent.putExtra("code", "c-42");
        FreeLoginActivity activity = App.start(FreeLoginActivity.class, intent);
        // Sign-in does not finish synchronously, so the user id is only checked after isLogin
        // turns true.
        App.waitFor(() -> UserSession.getInstance().isLogin(), 10000);
        assertEquals("u1001", UserSession.getInstance().getUserId());
        // The next page is only recorded as an intent, so the test starts LoginOperateActivity
        // with it itself.
        Intent next = App.nextStarted(activity);
        assertEquals(LoginOperateActivity.class.getName(), next.getComponent().getClassName());
        // with no school named, the signed-in member is offered the public school
        LoginOperateActivity operate = App.start(LoginOperateActivity.class, next);
        // One-slot array, so the lambda can hand back the intent it found.
        Intent[] after = new Intent[1];
        App.waitFor(() -> (after[0] = App.nextStarted(operate)) != null, 10000);
        assertEquals(CheckDefaultPublicActivity.class.getName(), after[0].getComponent().getClassName());
    }

    @Test
    public void aNamedSchoolIsEnteredAfterSignIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeLoginActivity.class);
        intent.putExtra("code", "c-42");
        FreeLoginActivity activity = App.start(FreeLoginActivity.class, intent);
        App.waitFor(() -> UserSession.getInstance().isLogin(), 10000);
        Intent next = App.nextStarted(activity);
        // Adding assembleDomain to the recorded intent makes the operate step open the main screen
        // and store that school's id, instead of offering the public school.
        next.putExtra("assembleDomain", "riverside");
        LoginOperateActivity operate = App.start(LoginOperateActivity.class, next);
        Intent[] after = new Intent[1];
        App.waitFor(() -> (after[0] = App.nextStarted(operate)) != null, 10000);
        assertEquals(com.huawei.android.klt.MainActivity.class.getName(), after[0].getComponent().getClassName());
        assertEquals("s1001", SchoolManager.getInstance().getSchoolId());
    }

    @Test
    public void freeLoginWithoutACodeClosesAtOnce() {
        // Started with no code extra, the page finishes at once and leaves the session signed out.
        FreeLoginActivity activity = App.start(FreeLoginActivity.class);
        assertTrue(activity.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
    }

    /** The text of the last toast (a plain one or one with its own view). */
    static String lastToast() {
        // Returns an empty string before any toast has shown, so contains and equals checks fail
        // instead of throwing.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        // A toast without a view is a plain text toast. One with its own view is flattened, so a
        // view holding one TextView with "Verification code sent" yields "Verification code
        // sent|".
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : allText(toast.getView());
    }

    /**
     * Walks the tree depth first, adding a view's own text and then its children's, each text
     * followed by a bar. A group holding TextViews "A" and "B" gives "A|B|", and a view with no
     * text views gives "".
     */
    static String allText(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The stand-in's code is the seeded 123456 (README); any other is refused. */
    @Test
    public void aWrongCodeIsRefusedAndTheRightOneSignsIn() {
        LoginActivity activity = App.start(LoginActivity.class);
        // Lets the page finish its pending work before the fields are filled; the later settles do
        // the same after typing, before submit is tapped.
        App.settle(200);
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800001001");
        ((CheckBox) activity.findViewById(R.id.cb_privacy)).setChecked(true);
        ((TextView) activity.findViewById(R.id.et_code)).setText("654321");
        App.settle(600);
        App.tap(activity.findViewById(R.id.sl_submit));
        App.waitFor(() -> lastToast().contains("The code is wrong or has expired."), 5000);
        // The refused code leaves the session signed out. The same page is then reused with the
        // accepted code.
        assertFalse(UserSession.getInstance().isLogin());
        ((TextView) activity.findViewById(R.id.et_code)).setText("123456");
        App.settle(600);
        App.tap(activity.findViewById(R.id.sl_submit));
        App.waitFor(() -> UserSession.getInstance().isLogin(), 10000);
        assertEquals("u1001", UserSession.getInstance().getUserId());
    }

    @Test
    public void thePhonePageSendsTheCodeOnlyOnceThePrivacyBoxIsTicked() {
        LoginActivity activity = App.start(LoginActivity.class);
        App.settle(200);
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800001001");
        // This first tap happens with the privacy box still unticked.
        activity.findViewById(R.id.tv_send_code).performClick();
        App.settle(200);
        // without the privacy box ticked only a reminder shows
        assertEquals("Please agree to the User Agreement and Privacy Policy first|", lastToast());
        ((CheckBox) activity.findViewById(R.id.cb_privacy)).setChecked(true);
        activity.findViewById(R.id.tv_send_code).performClick();
        // Compared with equals, so the whole flattened toast text must match, including its
        // trailing bar.
        App.waitFor(() -> lastToast().equals("Verification code sent|"), 5000);
    }
}
