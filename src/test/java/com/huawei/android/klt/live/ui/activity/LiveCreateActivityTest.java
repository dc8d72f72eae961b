/*
 * Exercises the live lesson creation and editing page: the start time picker, the cover choice
 * sheet, the rules check on submit, saving an edit to the server, picking a cover from the album,
 * and the round trip through the introduction editor. Helpers poll the app until a condition
 * holds, read the last custom toast, build a not-started live a day ahead, open the page in a
 * given mode, move the main looper past the fast-click guard, read the stored record from the
 * server over HTTP, and turn picker wheels with real touch moves. Tests open mode 1 without a live
 * and mode 2 with one, where the page shows its editing title.
 */
package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.widget.custom.KltTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.analytics.events.IdRes;
import com.huawei.android.klt.widget.imagepicker.ui.ImagePickerActivity;
import klt.host.permission.PermissionHelper;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LiveCreateActivityTest extends AppTest {
    /** Lets the app run, its clock and frames included, until the condition holds. */
    static void until(java.util.function.BooleanSupplier condition, long timeoutMs) {
        // The deadline is in wall-clock time while each round advances the app by 40 ms, so the
        // loop ends either when the condition holds or when real time runs out.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Failing with an assertion error makes a condition that never holds fail the test
                // instead of hanging it.
                throw new AssertionError("timed out waiting");
            }
            App.settle(40);
        }
    }

    /** The text of the app's last toast (a custom view), or null. */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when there is no toast yet or the toast has no custom view, rather than
        // throwing.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        // The text sits in the host_toast_centre_tv view inside the toast's custom layout.
        return ((android.widget.TextView) toast.getView().findViewById(IdRes.host_toast_centre_tv)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        // Every test signs in before opening the page.
        App.signIn();
        // The app's fast-click guards keep their last tap in statics, which outlive one test here.
        App.unthrottle();
    }

    /** The stand-in's live1009 (read by this test only), a day from now so the time rules pass. */
    private static LiveDetailResult live1009() {
        // Formats times as yyyy-MM-dd HH:mm:ss with a fixed US locale, so digits and separators do
        // not depend on the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // 24 * 3600 * 1000L is 86,400,000 ms, which puts the start a day ahead so the page's time
        // rules accept it.
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        LiveDetailResult live = new LiveDetailResult();
        live.id = "live1009";
        live.actid = "act1009";
        live.title = "Quarterly planning";
        // The overview is itself a JSON string holding the introduction text and a cover URL.
        live.overview = "{\"text\":\"Planning the next quarter together.\","
                + "\"cover\":\"http://127.0.0.1/covers/live1009.png\"}";
        live.lecturer = "Alex Chen";
        live.departmentId = "d100";
        live.startTime = format.format(new Date(start));
        // The end is 3,600,000 ms, one hour, after the start.
        live.endTime = format.format(new Date(start + 3600 * 1000L));
        live.status = "notStart";
        live.scope = 1;
        return live;
    }

    private static LiveCreateActivity open(int mode, LiveDetailResult live) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCreateActivity.class);
        intent.putExtra("mode", mode);
        // With no live, the liveDetail extra is left out entirely rather than set to null.
        if (live != null) {
            intent.putExtra("liveDetail", live);
        }
        return App.start(LiveCreateActivity.class, intent);
    }

    /** Moves the clock past the app's fast-click guard. */
    private static void pause() {
        // Idling the main looper for two seconds advances Robolectric's clock and runs every task
        // that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String serverGet(String path) throws Exception {
        // Reads the record straight from the server, so the check sees what was saved rather than
        // what the page shows.
        try (InputStream in = new URL(System.getProperty("klt.server.url") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Drags a picker's wheel with a finger, a row at a time, until it shows the value. */
    private static void turnTo(NumberPicker wheel, int value) {
        // Every drag starts from the middle of the wheel.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        while (wheel.getValue() != value) {
            // up is -1 when the value has to rise and +1 when it has to fall, so the finger moves
            // up the screen to raise the value.
            int before = wheel.getValue(), up = before < value ? -1 : 1, i = 0;
            long t = SystemClock.uptimeMillis();
            // Each round of the outer loop is one finger press, and it aims to move the wheel
            // exactly one row.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // slowly, a pixel at a time, so that the wheel follows the finger and does not fling on
            while (wheel.getValue() == before && ++i < wheel.getHeight()) {
                // Moves one pixel every 100 ms until the value changes, or until the finger has
                // travelled the wheel's full height, so the speed at release is far too low to
                // fling.
                wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, MotionEvent.ACTION_MOVE, x, y + up * i, 0));
            }
            // Lifts the finger where it last moved, so the release does not add any movement.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, MotionEvent.ACTION_UP, x, y + up * i, 0));
            App.settle(40);
            // Fails if a drag left the value where it was; otherwise the outer loop could run
            // forever.
            assertTrue(wheel.getValue() != before);
        }
    }

    /** With the 31st of December chosen, turning the month to November confirms the 30th of November. */
    @Test
    public void theChosenDayStaysWithinTheNewMonth() {
        LiveCreateActivity activity = open(1, null);
        // Tapping the start time opens the date and time dialog; the test waits for it to be
        // showing.
        App.tap(activity.findViewById(R.id.tv_start_time));
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // December is chosen first so that day 31 exists.
        turnTo(dialog.findViewById(R.id.picker_month), 12);
        turnTo(dialog.findViewById(R.id.picker_day), 31);
        // Turning back to November, which has 30 days, must bring the chosen 31st down to the
        // 30th.
        turnTo(dialog.findViewById(R.id.picker_month), 11);
        App.tap(dialog.findViewById(R.id.tv_sure));
        String start = ((TextView) activity.findViewById(R.id.tv_start_time)).getText().toString();
        // Only the month and day are checked; the year and the time may be anything.
        assertTrue(start, start.matches("\\d{4}-11-30 \\d\\d:\\d\\d"));
    }

    @Test
    public void theCoverOffersTheAlbumAndTheCamera() {
        LiveCreateActivity activity = open(1, null);
        // The cover image opens a choice sheet rather than going straight to a picker.
        App.tap(activity.findViewById(R.id.iv_cover));
        // the sheet opens once the keyboard has gone, 100 ms later
        App.settle(200);
        // The sheet is looked up as the latest dialog and waited for until it is showing.
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(App.findText(sheet.getWindow().getDecorView(), "Choose from album") != null);
        assertTrue(App.findText(sheet.getWindow().getDecorView(), "Take a photo") != null);
        // Cancel must close the sheet without opening anything.
        App.tap(App.findText(sheet.getWindow().getDecorView(), "Cancel"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void createNeedsTheRegulationAccepted() {
        LiveCreateActivity activity = open(1, null);
        ((EditText) activity.findViewById(R.id.et_title)).setText("Weeklyreview");
        // The rules box starts unchecked on a new live.
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_regulation)).isChecked());
        // Moves past the fast-click guard so the submit click is not ignored.
        pause();
        activity.findViewById(R.id.btn_submit).performClick();
        App.settle(200);
        // Submitting without accepting the rules gives this toast and keeps the page open.
        assertEquals("Please agree to the live streaming rules first", lastToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editSendsTheChangedLiveToTheServer() throws Exception {
        // Mode 2 with live1009 opens the page for editing, prefilled from the liveDetail extra.
        LiveCreateActivity activity = open(2, live1009());
        assertTrue(App.shows(activity, "Edit the live lesson"));
        EditText title = activity.findViewById(R.id.et_title);
        assertEquals("Quarterly planning", title.getText().toString());
        title.setText("Quarterlyreview");
        ((CheckBox) activity.findViewById(R.id.cb_regulation)).setChecked(true);
        pause();
        activity.findViewById(R.id.btn_submit).performClick();
        // Saving goes through the server, so the test waits up to ten seconds for the page to
        // finish.
        until(activity::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Live lesson updated", lastToast());
        // The stored record must carry the new title and still hold the original overview text, so
        // changing one field left the other intact.
        String stored = serverGet("api/live/api/lives/v1/live1009");
        assertTrue(stored, stored.contains("\"title\":\"Quarterlyreview\""));
        assertTrue(stored, stored.contains("Planning the next quarter together."));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app's start decodes pictures
    public void aCoverPickedFromTheAlbumIsUploaded() throws Exception {
        // A 64 by 36 JPEG at quality 90 in the cache is the only picture the album will show.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stage.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LiveCreateActivity activity = open(1, null);
        // Moves past the fast-click guard before tapping the cover.
        pause();
        activity.findViewById(R.id.iv_cover).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        // tv_pick in the sheet is the album choice.
        App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick));
        // The page starts the picker for a result; the test takes that intent and launches the
        // picker itself.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        ImagePickerActivity picker = App.start(ImagePickerActivity.class, album.intent);
        // the first request for the storage explains itself over the system's dialog
        until(() -> PermissionHelper.popup != null && PermissionHelper.popup.isShowing(), 5000);
        // The popup text must be the app's read-and-write explanation string.
        assertEquals(picker.getString(R.string.host_permissions_read_and_write_content),
            PermissionHelper.popup.contentView.getText().toString());
        // Registers the picture with the media store before the grant, so the grid loaded after it
        // holds exactly one item.
        App.mediaStore(picture.getPath());
        // Answers the picker's last permission request with two grants, one for each of the two
        // permissions it asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        App.waitFor(() -> picker.gridView.getChildCount() == 1, 5000);
        // ll_select in the first cell marks the picture as selected.
        App.tap(picker.gridView.getChildAt(0).findViewById(R.id.ll_select));
        // The title bar's right action confirms the selection and sets the picker's result.
        App.tap(picker.titleBar.getRightTextView());
        // Hands the picker's result code and intent back to the page under the album request.
        shadowOf(activity).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the picked picture comes back to the page as Android hands on a result
        ShadowActivity.IntentForResult[] picked = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda keep the intent it found; the wait ends only on a
        // request with code 100, the one the page starts after it gets the picture.
        App.waitFor(() -> (picked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
            && picked[0].requestCode == 100, 5000);
        // The activity class is read from the intent's component name, so the test starts whatever
        // page the creation page chose without naming it.
        Activity relay = App.start(Class.forName(picked[0].intent.getComponent().getClassName()).asSubclass(Activity.class),
            picked[0].intent);
        // Returns that page's result to the creation page as the activity stack would.
        shadowOf(activity).receiveResult(picked[0].intent, shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());
        // The change-cover label becomes visible once a cover is set, which marks the end of the
        // upload.
        until(() -> activity.findViewById(R.id.tv_change_cover).getVisibility() == android.view.View.VISIBLE, 10000);
    }

    @Test
    public void introductionComesBackFromItsEditor() {
        LiveCreateActivity activity = open(1, null);
        activity.findViewById(R.id.tv_introduction).performClick();
        // Tapping the introduction row must start the introduction editor.
        Intent next = App.nextStarted(activity);
        assertEquals(LiveAddIntroduceActivity.class.getName(), next.getComponent().getClassName());
        LiveAddIntroduceActivity editor = App.start(LiveAddIntroduceActivity.class, next);
        // With no introduction passed in, the editor shows the Add title.
        assertTrue(App.shows(editor, "Add introduction"));
        ((EditText) editor.findViewById(R.id.et_introduction)).setText("Bringyourquestions");
        ((KltTitleBar) editor.findViewById(R.id.title_bar)).getRightTextView().performClick();
        assertTrue(editor.isFinishing());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Bringyourquestions", result.getStringExtra("introduction"));
        // Passes the editor's result back to the page with request code 100.
        activity.onActivityResult(100, Activity.RESULT_OK, result);
        // Once it has an introduction, the row offers to view it instead of adding one.
        assertTrue(App.shows(activity, "View the introduction"));
    }
}
