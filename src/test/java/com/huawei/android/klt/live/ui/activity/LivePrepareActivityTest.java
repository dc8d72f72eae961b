/*
 * Exercises the live prepare page in Robolectric against the test server and the chat socket stub.
 * The hosting tests all go through goLive, which fills a scheduled live, taps Start live and waits
 * for the page to report that it is living. They then check the push URL, chat joining and
 * messages, the keyboard send action, the check-in web page and the end-of-live summary. Setup
 * signs in, grants camera and microphone, and resets the fast-click guards so one test's taps
 * can't swallow another's. A page opened with no live detail is checked for its layout order and
 * for refusing to start without a cover.
 */
package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.android.klt.live.data.bean.LiveDetailResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.analytics.events.IdRes;
import server.LiveSocketStub;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LivePrepareActivityTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        App.signIn();
        // Camera and microphone granted, as the host has allowed them (the start button asks the
        // package manager, which grants only what the manifest declares).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // The app's fast-click guards keep their last tap in statics, which outlive one test here.
        App.unthrottle();
    }

    /**
     * Polls the condition and runs App.settle(40) between checks, failing with an AssertionError
     * once the deadline passes. The deadline comes from System.currentTimeMillis, so it is real
     * time. The condition is checked before any settle, so one that is already true returns at
     * once.
     */
    private static void until(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            App.settle(40);
        }
    }

    /**
     * Reads the most recent toast's text from the centred text view inside its custom view. It
     * returns null when no toast has shown or the toast has no custom view, so callers compare
     * with "expected".equals or assertEquals, which both accept null.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((android.widget.TextView) toast.getView().findViewById(IdRes.host_toast_centre_tv)).getText().toString();
    }

    /**
     * Starts the prepare page with orientation "v"; a null live leaves out the liveDetail extra,
     * which is how aNewLiveNeedsACoverBeforeItStarts opens an unfilled page.
     */
    private static LivePrepareActivity open(LiveDetailResult live) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePrepareActivity.class);
        intent.putExtra("orientation", "v");
        if (live != null) {
            intent.putExtra("liveDetail", live);
        }
        return App.start(LivePrepareActivity.class, intent);
    }

    @Test
    public void hostingAScheduledLivePushesToTheLiveService() {
        LivePrepareActivity activity = goLive();
        // The push address is the stand-in's push-info stream URL and key.
        assertEquals("rtmp://127.0.0.1/live/live1001", activity.activityBinding.liveView.engine.pushUrl);
        // Live, the page joins the room's chat, and a viewer's message shows in its list.
        until(() -> LiveSocketStub.received().stream().anyMatch(frame -> frame.startsWith("/app/confirmUser/u1001")), 15000);
        // The wait above for the host's confirmUser frame comes first so the page has joined the
        // chat before a viewer's message is published to the room topic.
        LiveSocketStub.publish("/topic/live1001", "{\"id\":\"m-host\",\"messageType\":\"text\","
                + "\"messageContent\":\"Can you hear us?\",\"liveStreamId\":\"live1001\",\"fromUserId\":\"u1002\"}");
        until(() -> App.findText(activity.containerBinding.recyclerView, "Can you hear us?") != null, 15000);
        // the top bar counts the hosted live's own viewers (live1001: 3)
        until(() -> App.findText(activity.findViewById(com.huawei.android.klt.R.id.seen_count_text), "3") != null, 15000);
    }

    /** Opens the scheduled live1001 for hosting and starts it as the host does. */
    private static LivePrepareActivity goLive() {
        // Fills a scheduled live1001 with status notStart. Its overview is itself a JSON string
        // holding the text and a cover, so this live carries a cover, unlike the empty page in
        // aNewLiveNeedsACoverBeforeItStarts.
        LiveDetailResult live = new LiveDetailResult();
        live.id = "live1001";
        live.actid = "act1001";
        live.title = "Getting started with cloud storage";
        live.overview = "{\"text\":\"An hour on storing and sharing course files.\","
                + "\"cover\":\"http://127.0.0.1/covers/live1001.png\"}";
        live.lecturer = "Alex Chen";
        live.departmentId = "d100";
        live.lpass = "3141";
        live.status = "notStart";
        live.scope = 1;
        LivePrepareActivity activity = open(live);
        assertFalse(activity.isLiving);
        // The page is settled before the tap so the Start live text exists for App.findText to
        // find.
        App.settle(600);
        App.tap(App.findText(activity.getWindow().getDecorView(), "Start live"));
        // isLiving is polled because it becomes true only after the tap has been handled, not
        // during App.tap itself.
        until(() -> activity.isLiving, 15000);
        return activity;
    }

    @Test
    public void theHostsChatSendsOnTheKeyboardsSendKey() {
        LivePrepareActivity activity = goLive();
        // The chat must be joined before sending, or the message frame has no room session to go
        // out on.
        until(() -> LiveSocketStub.received().stream().anyMatch(frame -> frame.startsWith("/app/confirmUser/u1001")), 15000);
        EditText input = activity.containerBinding.bottomBar.getBinding().inputEdit;
        input.setText("Welcome");
        // the keyboard's action key gives the field's own action, as the start's submit does
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills the EditorInfo with the field's own imeOptions. Masking
        // with IME_MASK_ACTION keeps only the action id, which onEditorAction then hands to the
        // field's listener just as a keyboard's action key would.
        input.onCreateInputConnection(info);
        input.onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        until(() -> LiveSocketStub.received().stream()
                .anyMatch(frame -> frame.startsWith("/app/liveroast/live1001") && frame.contains("Welcome")), 15000);
    }

    @Test
    public void theCheckInPageOpensWithoutToastingItsTitle() {
        LivePrepareActivity activity = goLive();
        // The bottom bar's secondary button opens a dialog whose check-in entry is found by
        // checkInText after the settle.
        App.tap(activity.containerBinding.bottomBar.getBinding().secondaryButton);
        App.settle(300);
        App.tap(checkInText(activity));
        until(() -> activity.getSupportFragmentManager().findFragmentById(app.resources.ViewIds.live_create_check_fra) != null, 5000);
        android.webkit.WebView web = ((com.huawei.android.klt.widget.web.KltBaseWebFragment) activity.getSupportFragmentManager()
                .findFragmentById(app.resources.ViewIds.live_create_check_fra)).binding.webview;
        // The web fragment's chrome client is set some time after the fragment appears, so it is
        // waited for before onReceivedTitle is called by hand, as a loaded page would call it.
        until(() -> shadowOf(web).getWebChromeClient() != null, 5000);
        // the page loads and gives its title
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Check in");
        App.settle(300);
        assertFalse("Check in".equals(lastToast()));
    }

    /**
     * Searches the added fragments for a dialog fragment whose view holds the check-in text. It
     * returns null when no such dialog is showing yet, and that null is then passed on to App.tap.
     */
    private static android.view.View checkInText(LivePrepareActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null
                    && f.getView().findViewById(com.huawei.android.klt.R.id.check_in_text) != null) {
                return f.getView().findViewById(com.huawei.android.klt.R.id.check_in_text);
            }
        }
        return null;
    }

    @Test
    public void endingAHostedLiveShowsItsSummary() {
        LivePrepareActivity activity = goLive();
        App.tap(activity.findViewById(com.huawei.android.klt.R.id.exit_button));
        App.settle(300);
        // The loop keeps overwriting its match, so the last dialog fragment with a view, the end
        // confirmation, is the one searched for "End".
        android.view.View dialog = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) {
                dialog = f.getView();
            }
        }
        App.tap(App.findText(dialog, "End"));
        // the summary covers the page: the host, the time live and the room's counts
        until(() -> App.shows(activity, "Viewers") && App.shows(activity, "Messages"), 10000);
        assertTrue(activity.findViewById(com.huawei.android.klt.R.id.close_button).isShown());
        // the counts are the hosted live's own (live1001: 3 viewers, 1 message)
        until(() -> "3".equals(((android.widget.TextView) activity.findViewById(com.huawei.android.klt.R.id.view_count_text)).getText().toString()), 10000);
        // The message count is read once, with no wait of its own, after the viewer count has
        // already settled.
        assertEquals("1", ((android.widget.TextView) activity.findViewById(com.huawei.android.klt.R.id.speak_count_text)).getText().toString());
    }

    @Test
    public void aNewLiveNeedsACoverBeforeItStarts() {
        // Opened with no liveDetail, the page shows the form for a new live with no cover chosen.
        LivePrepareActivity activity = open(null);
        App.settle(600);
        // the page reads from the top: title bar, cover and title, the settings, the rules to agree
        // to, then Start live last
        assertTrue(top(activity.containerBinding.titleBar) < top(activity.containerBinding.introduceFaceEdit));
        assertTrue(top(activity.containerBinding.introduceFaceEdit) < top(activity.containerBinding.flipText));
        assertTrue(top(activity.containerBinding.flipText) < top(activity.containerBinding.privacyView));
        assertTrue(top(activity.containerBinding.privacyView) < top(activity.containerBinding.playButton));
        assertTrue(App.shows(activity, "I agree to the live streaming rules"));
        activity.containerBinding.playButton.performClick();
        App.settle(200);
        assertEquals("Choose a cover", lastToast());
        assertFalse(activity.isLiving);
        // Before a live starts the engine may not exist at all, so a null engine and an engine
        // without a push URL both count as not pushing.
        assertTrue(activity.activityBinding.liveView.engine == null
                || activity.activityBinding.liveView.engine.pushUrl == null);
    }

    /** The view's top on the screen. */
    private static int top(android.view.View view) {
        // getLocationOnScreen fills x then y, so index 1 is the top edge's y. Smaller values lie
        // higher on the screen, which is what the ordering asserts compare.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
