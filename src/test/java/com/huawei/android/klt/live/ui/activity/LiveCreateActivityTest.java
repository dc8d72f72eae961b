package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.android.klt.R;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.widget.custom.KltTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.analytics.events.IdRes;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LiveCreateActivityTest extends AppTest {
    /** Lets the app run, its clock and frames included, until the condition holds. */
    static void until(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            App.settle(40);
        }
    }

    /** The text of the app's last toast (a custom view), or null. */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((android.widget.TextView) toast.getView().findViewById(IdRes.host_toast_centre_tv)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        App.signIn();
        // The app's fast-click guards keep their last tap in statics, which outlive one test here.
        App.unthrottle();
    }

    /** The stand-in's live1009 (read by this test only), a day from now so the time rules pass. */
    private static LiveDetailResult live1009() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        LiveDetailResult live = new LiveDetailResult();
        live.id = "live1009";
        live.actid = "act1009";
        live.title = "Quarterly planning";
        live.overview = "{\"text\":\"Planning the next quarter together.\","
                + "\"cover\":\"http://127.0.0.1/covers/live1009.png\"}";
        live.lecturer = "Alex Chen";
        live.departmentId = "d100";
        live.startTime = format.format(new Date(start));
        live.endTime = format.format(new Date(start + 3600 * 1000L));
        live.status = "notStart";
        live.scope = 1;
        return live;
    }

    private static LiveCreateActivity open(int mode, LiveDetailResult live) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCreateActivity.class);
        intent.putExtra("mode", mode);
        if (live != null) {
            intent.putExtra("liveDetail", live);
        }
        return App.start(LiveCreateActivity.class, intent);
    }

    /** Moves the clock past the app's fast-click guard. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String serverGet(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("klt.server.url") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void createNeedsTheRegulationAccepted() {
        LiveCreateActivity activity = open(1, null);
        ((EditText) activity.findViewById(R.id.et_title)).setText("Weeklyreview");
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_regulation)).isChecked());
        pause();
        activity.findViewById(R.id.btn_submit).performClick();
        App.settle(200);
        assertEquals("Please agree to the live streaming rules first", lastToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editSendsTheChangedLiveToTheServer() throws Exception {
        LiveCreateActivity activity = open(2, live1009());
        assertTrue(App.shows(activity, "Edit the live lesson"));
        EditText title = activity.findViewById(R.id.et_title);
        assertEquals("Quarterly planning", title.getText().toString());
        title.setText("Quarterlyreview");
        ((CheckBox) activity.findViewById(R.id.cb_regulation)).setChecked(true);
        pause();
        activity.findViewById(R.id.btn_submit).performClick();
        until(activity::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Live lesson updated", lastToast());
        String stored = serverGet("api/live/api/lives/v1/live1009");
        assertTrue(stored, stored.contains("\"title\":\"Quarterlyreview\""));
        assertTrue(stored, stored.contains("Planning the next quarter together."));
    }

    @Test
    public void introductionComesBackFromItsEditor() {
        LiveCreateActivity activity = open(1, null);
        activity.findViewById(R.id.tv_introduction).performClick();
        Intent next = App.nextStarted(activity);
        assertEquals(LiveAddIntroduceActivity.class.getName(), next.getComponent().getClassName());
        LiveAddIntroduceActivity editor = App.start(LiveAddIntroduceActivity.class, next);
        assertTrue(App.shows(editor, "Add introduction"));
        ((EditText) editor.findViewById(R.id.et_introduction)).setText("Bringyourquestions");
        ((KltTitleBar) editor.findViewById(R.id.title_bar)).getRightTextView().performClick();
        assertTrue(editor.isFinishing());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Bringyourquestions", result.getStringExtra("introduction"));
        activity.onActivityResult(100, Activity.RESULT_OK, result);
        assertTrue(App.shows(activity, "View the introduction"));
    }
}
