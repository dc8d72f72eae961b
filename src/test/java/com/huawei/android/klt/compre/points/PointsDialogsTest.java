/*
 * Drives the points page fragment inside a bare Robolectric activity and checks that each entry
 * opens its own dialog with the expected text. It also checks that the hatch, upgrade and check-in
 * dialogs follow the pet and points data served for the signed-in member. setUp signs in, keeps
 * the pet's data object as first served, hosts a fresh IntegralFragment and waits for "Points:
 * 1260". The After method posts that pet back and resets valid points to 1260, so a test that
 * changes the pet or spends points leaves the next one a known start. Dialogs are found through
 * shown, which only searches the points fragment's child fragment manager.
 */
package com.huawei.android.klt.compre.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.klt.host.lib.compre.HostViewIds;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huawei.android.klt.compre.points.dialog.IntearalGradeDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalHatchDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalIncubationSuccessDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalNotEnoughPointsDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalRaiderDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalRecyclDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalSignDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalTaskDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalUpgradeTipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.App;
import testing.AppTest;

/** The points page's dialogs, opened from its entries as the member taps them. */
@RunWith(RobolectricTestRunner.class)
public class PointsDialogsTest extends AppTest {
    /**
     * Relative path of the pet, used both to read it in setUp and to post field changes through
     * setPet.
     */
    private static final String PET = "api/point/v1/pet";

    /**
     * Reassigned by the screen-turn test to the recreated page, because shown searches this
     * fragment's child fragments.
     */
    private IntegralFragment fragment;
    /**
     * The pet's "data" object as served before the test ran; the After method posts it back so
     * fields a test set through setPet are overwritten.
     */
    private JsonElement pet;

    @org.junit.After
    public void restoreThePet() {
        // The pet goes back first, then the member's points, which undoes the 100 points a hatch
        // spends (1260 to 1160).
        setPet(pet.toString());
        App.send("POST", "api/point/v1/user", "{\"validPoints\": 1260}");
    }

    /** Sets fields of the pet that the server stand-in answers (its POST merges them into the pet). */
    private static void setPet(String fields) {
        App.send("POST", PET, fields);
    }

    @Before
    public void setUp() {
        App.signIn();
        // Read before any test changes the pet, so it holds the values every test starts from.
        pet = JsonParser.parseString(App.served(PET)).getAsJsonObject().get("data");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = IntegralFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, fragment).commitNow();
        // Every test starts only after the first load has put the member's 1260 points on screen,
        // waiting at most 10 seconds.
        App.waitFor(() -> App.shows(activity, "Points: 1260"), 10000);
    }

    /**
     * Returns the first child fragment of the given class whose dialog exists and is showing, or
     * null when none is.
     */
    private <T extends DialogFragment> T shown(Class<T> type) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps the entry and waits until its dialog shows the text. */
    private void tapUntilShows(View entry, Class<? extends DialogFragment> dialog, String text) {
        App.tap(entry);
        // shown is called twice: the first call rules out null before the second one's dialog
        // window is read for the text.
        App.waitFor(() -> shown(dialog) != null
            && App.findText(shown(dialog).getDialog().getWindow().getDecorView(), text) != null, 10000);
    }

    /** Taps until the dialog shows: a tap within the shared click throttle of an earlier one is dropped. */
    private void tapUntilShown(View entry, Class<? extends DialogFragment> dialog) {
        // At most 20 clicks with 100 ms settled after each, so the throttle gets about two seconds
        // to pass before the assertion fails.
        for (int i = 0; i < 20 && shown(dialog) == null; i++) {
            entry.performClick();
            App.settle(100);
        }
        assertNotNull(shown(dialog));
    }

    @Test
    public void gradeOpensTheLevelDialog() {
        tapUntilShown(fragment.binding.gradeLayout, IntearalGradeDialog.class);
    }

    @Test
    public void raiderEntryOpensTheGuide() {
        tapUntilShown(fragment.binding.raiderEntry, IntearalRaiderDialog.class);
    }

    @Test
    public void hatchButtonOffersToIncubateTheEggWithThePetsPoints() {
        App.tap(fragment.binding.hatchButton);
        App.waitFor(() -> shown(IntearalHatchDialog.class) != null, 10000);
        IntearalHatchDialog hatch = shown(IntearalHatchDialog.class);
        // The offer asks for 100 points, both as the count and in the question.
        assertEquals("x 100", hatch.binding.tvCount.getText().toString());
        assertEquals("Use 100 points to hatch the egg?", hatch.binding.tvContent.getText().toString());
        // its Hatch button lies whole inside its window
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(hatch.binding.tvConfirm.getGlobalVisibleRect(shown));
        // The visible rect matching the view's full width and height shows that no part of the
        // Hatch button is clipped.
        assertEquals(hatch.binding.tvConfirm.getWidth() + "x" + hatch.binding.tvConfirm.getHeight(),
            shown.width() + "x" + shown.height());

        // the points are invested: the gold falls (Robolectric's frame clock runs it through at once)
        App.tap(hatch.binding.tvConfirm);
        // The gold animation counts as run once its progress passes 0.9.
        App.waitFor(() -> fragment.binding.goldAnimationView.getProgress() > 0.9f, 10000);
        // and the pet, read again, holds them: 320 invested before, 420 now, out of the member's 1260
        App.waitFor(() -> fragment.binding.acquiredText.getText().toString().contains("420"), 10000);
        // 1260 points less the 100 just invested leaves 1160.
        App.waitFor(() -> "Points: 1160".equals(fragment.binding.pointsValueText.getText().toString()), 10000);
    }

    @Test
    public void theHatchOfferKeepsItsPointsAndHatchesWhenTheScreenTurns() {
        // A controller of its own, so the activity can be recreated; the fragment is added under
        // the tag "points" so it can be found again afterwards.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = IntegralFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, fragment, "points").commitNow();
        App.waitFor(() -> App.shows(controller.get(), "Points: 1260"), 10000);
        App.tap(fragment.binding.hatchButton);
        App.waitFor(() -> shown(IntearalHatchDialog.class) != null, 10000);

        // the screen turns: the page and its offer are made again
        controller.recreate();
        // The old fragment reference belongs to the destroyed activity, so the new instance is
        // looked up by tag before shown is used again.
        fragment = (IntegralFragment) controller.get().getSupportFragmentManager().findFragmentByTag("points");
        App.waitFor(() -> shown(IntearalHatchDialog.class) != null, 10000);
        IntearalHatchDialog hatch = shown(IntearalHatchDialog.class);
        // The recreated offer still asks for the same 100 points, and confirming it invests them
        // as before.
        assertEquals("x 100", hatch.binding.tvCount.getText().toString());
        assertEquals("Use 100 points to hatch the egg?", hatch.binding.tvContent.getText().toString());
        App.tap(hatch.binding.tvConfirm);
        App.waitFor(() -> fragment.binding.acquiredText.getText().toString().contains("420"), 10000);
    }

    @Test
    public void aPetThatReachedANewLevelShowsTheUpgrade() {
        // The pet is marked as upgraded to level 3 before the page reads it again.
        setPet("{\"upgrade\": true, \"level\": 3}");
        // as the me page does when the points page is selected
        fragment.refreshData();
        // The upgrade tip appears on its own after the refresh, without any tap.
        App.waitFor(() -> shown(IntearalUpgradeTipsDialog.class) != null, 10000);
        assertEquals("Your pet reached level 3", shown(IntearalUpgradeTipsDialog.class).binding.tvHint.getText().toString());
    }

    @Test
    public void withoutEnoughPointsTheEggOffersTheGuide() {
        // With pointEnoughConsume false the hatch button offers the not-enough-points dialog,
        // whose confirm button leads on to the raider guide.
        setPet("{\"pointEnoughConsume\": false}");
        App.tap(fragment.binding.hatchButton);
        App.waitFor(() -> shown(IntearalNotEnoughPointsDialog.class) != null, 10000);
        App.tap(shown(IntearalNotEnoughPointsDialog.class).binding.tvConfirm);
        App.waitFor(() -> shown(IntearalRaiderDialog.class) != null, 5000);
    }

    @Test
    public void aFullyFedEggShowsItHatched() {
        // With 1500 points invested, the hatch button shows the incubation success dialog instead
        // of the offer.
        setPet("{\"investedTotalPoints\": 1500}");
        App.tap(fragment.binding.hatchButton);
        App.waitFor(() -> shown(IntearalIncubationSuccessDialog.class) != null, 10000);
        assertEquals(android.view.View.VISIBLE,
            shown(IntearalIncubationSuccessDialog.class).binding.firstTypeContent.getVisibility());
    }

    @Test
    public void signEntryShowsTheCheckInRoundsPoints() {
        // as the me page does when the points page is selected
        fragment.refreshData();
        // The sign entry is tapped only after refreshData has filled both the sign-in info and the
        // sign count that its dialog shows.
        App.waitFor(() -> fragment.signInfor != null && fragment.signCompCount != null, 10000);
        tapUntilShows(fragment.binding.signEntry, IntearalSignDialog.class, "Checked in 3 days in a row");
        View sign = shown(IntearalSignDialog.class).getDialog().getWindow().getDecorView();
        assertNotNull(App.findText(sign, "8 members clocked in today"));
        assertNotNull(App.findText(sign, "+10"));
        // the member closes the sheet before leaving the page
        shown(IntearalSignDialog.class).dismiss();
        // Lets the dismissal finish before the test ends.
        App.settle(100);
    }

    @Test
    public void learnEntryListsWhatLearningEarns() {
        // The learning list is open once its "Articles" row shows.
        tapUntilShows(fragment.binding.learnEntry, IntearalRecyclDialog.class, "Articles");
        assertNotNull(App.findText(shown(IntearalRecyclDialog.class).getDialog().getWindow().getDecorView(), "+3 points each time"));
    }

    /** A finger's tap: unlike performClick, it does nothing on a view that takes no clicks. */
    private static void touch(View view) {
        // Both events share one down time; the up comes 50 ms later at the same point (1, 1),
        // inside the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        App.settle(100);
        App.unthrottle();
    }

    /** In the learning list the greyed "Learned" of a task already done takes no tap, while an open task's "Learn" does. */
    @Test
    public void aDoneTasksLearnedButtonTakesNoTap() {
        tapUntilShows(fragment.binding.learnEntry, IntearalRecyclDialog.class, "Learned");
        IntearalRecyclDialog learn = shown(IntearalRecyclDialog.class);
        // Touching the greyed "Learned" text must leave the list open.
        touch(App.findText(learn.getDialog().getWindow().getDecorView(), "Learned"));
        assertNotNull(shown(IntearalRecyclDialog.class));
        // the Articles row's "Learn" leaves the list for the articles
        touch(learn.binding.rvList.getChildAt(0).findViewById(HostViewIds.tvShareCourse));
        // The list closes once the Articles row's button has been touched.
        App.waitFor(() -> shown(IntearalRecyclDialog.class) == null, 5000);
    }

    @Test
    public void taskEntryListsTheDailyTasks() {
        // The task list is open once this daily task's title shows.
        tapUntilShows(fragment.binding.taskEntry, IntearalTaskDialog.class, "Workplace safety basics");
    }
}
