/*
 * Tests the settings page and the pages it opens, with a signed-in member. The first test taps
 * each row and checks which activity came next through the next helper; the others cover the
 * update check, signing out through its confirmation dialog, choosing and saving a language, the
 * privacy switches and the about page. Most rows are found by their visible word through row,
 * which returns the word's parent so the tap lands on the clickable row.
 */
package com.huawei.android.klt.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.me.account.ui.AccountSecurityActivity;
import com.huawei.android.klt.me.widget.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.host.module.main.common.account.UserSession;
import testing.App;
import testing.AppTest;

/** Settings: the settings page and its pages (language, privacy, about) and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    /**
     * Returns the class name of the activity started next, or null when none was, so a missing
     * start fails an assert instead of throwing.
     */
    private static String next(android.app.Activity activity) {
        Intent next = App.nextStarted(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void settingsShowTheSchoolAndLanguageAndOpenTheirPages() {
        MeSettingActivity activity = App.start(MeSettingActivity.class);
        // The school name comes from the server, so the wait ends once the page has its data.
        App.waitFor(() -> App.shows(activity, "Riverside Academy"), 5000);
        assertTrue(App.shows(activity, "Settings"));
        // The language row shows the saved language by its own name.
        assertEquals("English", ((TextView) activity.findViewById(R.id.tv_language)).getText().toString());
        // each row is tapped on its word
        App.tap(row(activity, "Account security"));
        assertEquals(AccountSecurityActivity.class.getName(), next(activity));
        App.tap(row(activity, "Language"));
        assertEquals(MeLanguageActivity.class.getName(), next(activity));
        // Privacy and About are tapped on the text itself, not on its parent.
        App.tap(App.findText(activity.getWindow().getDecorView(), "Privacy"));
        assertEquals(PrivacySettingActivity.class.getName(), next(activity));
        App.tap(App.findText(activity.getWindow().getDecorView(), "About"));
        assertEquals(KltAboutActivity.class.getName(), next(activity));
    }

    @Test
    public void checkForUpdatesOffersNothingWhileTheVersionIsTheLatest() {
        MeSettingActivity activity = App.start(MeSettingActivity.class);
        App.quiet();
        // The row names the installed version as the latest one.
        assertTrue(App.shows(activity, "Latest version 1.0.0"));
        App.tap(row(activity, "Check for updates"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // No UpdateDialog is shown; a null latest dialog or any other kind passes too.
        assertFalse(dialog instanceof app.ui.dialog.UpdateDialog);
    }

    @Test
    public void signingOutEndsTheSessionAfterTheConfirmation() {
        MeSettingActivity activity = App.start(MeSettingActivity.class);
        App.tap(App.findText(activity.getWindow().getDecorView(), "Sign out"));
        // the page asks 200 ms after the tap, by the main thread's clock (however busy the machine)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK confirms; the session ends asynchronously, so the test waits on isLogin.
        App.tap(App.findText(dialog.getWindow().getDecorView(), "OK"));
        App.waitFor(() -> !UserSession.getInstance().isLogin(), 5000);
    }

    @Test
    public void aNewLanguageIsSavedAndTheAppStartsAgain() {
        MeLanguageActivity activity = App.start(MeLanguageActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_english).getVisibility());
        TextView save = activity.binding.titleBar.getRightTextView();
        // An empty right-hand title text means there is nothing to save.
        assertEquals("", save.getText().toString());
        App.tap(row(activity, "Deutsch"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_german).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.check_english).getVisibility());
        // choosing the saved language again leaves nothing to save
        App.tap(row(activity, "English"));
        assertEquals("", save.getText().toString());
        App.tap(row(activity, "Deutsch"));
        // A language other than the saved one gives the save text and shows it.
        assertFalse(save.getText().toString().isEmpty());
        assertTrue(save.isShown());
        App.tap(save);
        // Saving stores "de", starts MainActivity again and finishes the language page.
        assertEquals("de", LanguageUtils.getSavedLanguage());
        assertEquals(com.huawei.android.klt.MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacySwitchesFollowTheServerAndATapTurnsOneOff() {
        PrivacySettingActivity activity = App.start(PrivacySettingActivity.class);
        SwitchView fans = activity.findViewById(R.id.iv_fans);
        // The label sits inside rl_fans, the row that holds this switch.
        assertTrue(App.inside(App.findText(activity.getWindow().getDecorView(), "fans and following"), R.id.rl_fans));
        // The switch opens once the server's setting has come.
        App.waitFor(fans::isOpened, 5000);
        App.tap(fans);
        App.waitFor(() -> !fans.isOpened(), 5000);
        // After the tap infoVisibility is 2 while iv_all stays open, so turning this switch off
        // leaves the other one as it was.
        assertEquals(2, activity.infoVisibility);
        assertTrue(((SwitchView) activity.findViewById(R.id.iv_all)).isOpened());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyStatement() {
        KltAboutActivity activity = App.start(KltAboutActivity.class);
        assertFalse(((TextView) activity.findViewById(R.id.me_about_version)).getText().toString().isEmpty());
        App.tap(row(activity, "Privacy statement"));
        Intent page = App.nextStarted(activity);
        // String.valueOf keeps a null page or url from throwing, so the assert reports what was
        // started.
        assertTrue(String.valueOf(page), page != null && String.valueOf(page.getStringExtra("url")).contains("privacy"));
    }

    /** The row that holds the word, where a tap on the word lands. */
    private static View row(Activity activity, String word) {
        // The parent of the matched text view is the row, where the click listener sits.
        return (View) App.findText(activity.getWindow().getDecorView(), word).getParent();
    }
}
