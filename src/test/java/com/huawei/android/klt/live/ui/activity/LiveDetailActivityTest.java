/*
 * Drives the live detail page, starting from a not-started live handed in as the list hands it
 * over. The tests cover the fields shown and the prepare button, the edit entry in the more menu,
 * and an edit made through the creation page that must show on the detail and in the member's
 * lives list. They also cover a reload after an edit result, which replaces outdated data with the
 * server's. A polling helper lets the app run until a condition holds. The edit test writes the
 * original fields back to the server at its end.
 */
package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.android.klt.R;

import com.huawei.android.klt.live.data.bean.LiveDetailResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest extends AppTest {
    /** Lets the app run, its clock and frames included, until the condition holds. */
    static void until(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Throwing here turns a condition that never holds into a failed test instead of
                // an endless loop.
                throw new AssertionError("timed out waiting");
            }
            // Each round advances the app by 40 ms, its clock and frames included.
            App.settle(40);
        }
    }

    @Before
    public void setUp() {
        App.signIn();
    }

    /** The stand-in's not-started live live1001, as the list hands it over. */
    private static LiveDetailResult notStarted() {
        LiveDetailResult live = new LiveDetailResult();
        live.id = "live1001";
        live.actid = "act1001";
        live.title = "Getting started with cloud storage";
        // The overview is a JSON string, here with an empty cover.
        live.overview = "{\"text\":\"An hour on storing and sharing course files.\",\"cover\":\"\"}";
        // tomorrow, so that its editing (which takes a start from 5 minutes to 100 days on) saves it
        live.startTime = java.time.LocalDate.now().plusDays(1) + " 10:00:00";
        // LocalDate prints as yyyy-MM-dd, so appending a time gives yyyy-MM-dd HH:mm:ss; the end
        // is one hour after the start.
        live.endTime = java.time.LocalDate.now().plusDays(1) + " 11:00:00";
        live.createdTime = "2026-12-10 09:00:00";
        live.status = "notStart";
        // The reservation count is a string; the page shows it as "3 reserved".
        live.numberOfReservations = "3";
        return live;
    }

    private static LiveDetailActivity open(LiveDetailResult live) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class);
        // The live is passed whole under liveDetail, with no request made to the server to open
        // it.
        intent.putExtra("liveDetail", live);
        return App.start(LiveDetailActivity.class, intent);
    }

    @Test
    public void notStartedLiveShowsDetailAndStartsPrepare() {
        LiveDetailActivity activity = open(notStarted());
        assertTrue(App.shows(activity, "Getting started with cloud storage"));
        assertTrue(App.shows(activity, "An hour on storing and sharing course files."));
        assertTrue(App.shows(activity, "Not started"));
        assertTrue(App.shows(activity, "3 reserved"));
        // A live that has not started keeps the bottom button enabled.
        assertTrue(activity.binding.btnSubmit.isEnabled());
        activity.binding.btnSubmit.performClick();
        Intent next = App.nextStarted(activity);
        assertEquals(LivePrepareActivity.class.getName(), next.getComponent().getClassName());
        // The prepare page receives the same live, matched by its id.
        assertEquals("live1001", ((LiveDetailResult) next.getSerializableExtra("liveDetail")).id);
        // The detail finishes itself after starting the prepare page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreMenuOfALiveNotStartedOpensItsEditing() {
        LiveDetailActivity activity = open(notStarted());
        // The title bar's right image button opens the more menu as a dialog.
        App.tap(activity.binding.titleBar.getRightImageButton());
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        // The menu items are read from the dialog's decor view, because they are not part of the
        // activity's views.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(App.findText(menu, "Share") != null && App.findText(menu, "Delete") != null);
        App.tap(App.findText(menu, "Edit"));
        Intent next = App.nextStarted(activity);
        assertEquals(LiveCreateActivity.class.getName(), next.getComponent().getClassName());
        // The creation page is opened in mode 2, its editing mode.
        assertEquals(2, next.getIntExtra("mode", 0));
    }

    @Test
    public void aTitleEditedFromTheDetailShowsThereAndInMyLives() {
        // Starts from the same live but adds a cover at the server's media path.
        LiveDetailResult live = notStarted();
        // with its cover, which the editing page asks for
        live.overview = "{\"text\":\"An hour on storing and sharing course files.\",\"cover\":\""
            + System.getProperty("klt.server.url") + "media/live-cover.png\"}";
        LiveDetailActivity activity = open(live);
        App.tap(activity.binding.titleBar.getRightImageButton());
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        App.tap(App.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Edit"));
        // Starts the creation page with the intent the detail page started.
        LiveCreateActivity editor = App.start(LiveCreateActivity.class, App.nextStarted(activity));
        ((EditText) editor.findViewById(R.id.et_title)).setText("Cloudstorageforteams");
        ((CheckBox) editor.findViewById(R.id.cb_regulation)).setChecked(true);
        // past the app's fast-click guard
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The click is made after moving past the fast-click guard, so it is not ignored.
        editor.findViewById(R.id.btn_submit).performClick();
        until(editor::isFinishing, 10000);
        // Request code 100 with OK and no data makes the detail reload the live.
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        // The new title must appear on the detail once the reload has finished.
        until(() -> App.shows(activity, "Cloudstorageforteams"), 10000);
        LiveMineActivity mine = App.start(LiveMineActivity.class);
        until(() -> App.shows(mine, "Cloudstorageforteams"), 10000);
        // The member's lives list must show the new title and no longer the old one, which shows
        // the server record itself changed.
        assertFalse(App.shows(mine, "Getting started with cloud storage"));
        // Puts the original title, times, lecturer, cover and overview back on the server, so
        // other tests find live1001 as it was.
        App.send("PUT", "api/live/api/lives/v1/live1001", "{\"title\":\"Getting started with cloud storage\","
            + "\"startTime\":\"2026-12-20 10:00:00\",\"endTime\":\"2026-12-20 11:00:00\",\"lecturer\":\"Alex Chen\","
            + "\"cover\":\"http://{server}/media/live-cover.png\",\"departmentId\":\"d100\",\"isVod\":false,\"scope\":1,"
            + "\"overview\":\"{\\\"text\\\":\\\"An hour on storing and sharing course files.\\\","
            + "\\\"cover\\\":\\\"http://{server}/media/live-cover.png\\\"}\"}");
    }

    @Test
    public void resultFromEditReloadsTheLiveFromTheServer() {
        LiveDetailResult stale = notStarted();
        // Uses live1002's id with an outdated title, so anything shown after the result must have
        // come from the server.
        stale.id = "live1002";
        stale.title = "Old title";
        LiveDetailActivity activity = open(stale);
        assertTrue(App.shows(activity, "Old title"));
        // Request code 100 with OK and no data triggers the reload.
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        until(() -> App.shows(activity, "Team reviews that work"), 10000);
        // The stand-in's live1002 has ended: the ended layout, its seen count, no bottom button.
        assertTrue(App.shows(activity, "Ended"));
        assertTrue(App.shows(activity, "42 views"));
        assertEquals(View.GONE, activity.binding.layoutBottom.getVisibility());
        // None of the handed-in data is left on the page.
        assertFalse(App.shows(activity, "Old title"));
    }
}
