/*
 * Robolectric tests of the JavaScript bridge named "klt" that the app's web screens offer.
 * openPage starts KltWebViewActivity on a certificate page of the test server and returns its
 * WebView. Each test calls a bridge method directly with a JSON parameter string, a callback name
 * and a callback id. answer then reads the reply, the next script the app runs in the page, shaped
 * like callback({...}). Replies carry code "0" on success, "-1" for refused keys or methods, and
 * "1" for a missing calendar permission. Some tests also check a started activity or service,
 * preferences, log files or a test calendar provider.
 */
package com.huawei.android.klt.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.huawei.android.klt.core.web.BrowserActivity;
import com.huawei.android.klt.login.viewmodel.LoginVerifyViewModel;
import com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog;
import com.huawei.android.klt.widget.imagepicker.ui.ImagePickerActivity;
import com.huawei.android.klt.widget.preview.ThumbPreviewActivity;
import com.huawei.android.klt.widget.notification.CourseService;


import app.common.mobile.host.base.util.PreferenceUtils;
import app.http.common.AppConfig;
import app.jsbridge.WebBridge;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void webPageLoadsTheAddressItWasGiven() {
        WebView web = openPage();
        // The shadow keeps the last URL given to loadUrl, so this checks the address the activity
        // loaded.
        assertEquals(page(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void storageBridgeKeepsAllowedKeysOnly() {
        WebView web = openPage();
        WebBridge bridge = (WebBridge) shadowOf(web).getJavascriptInterface("klt");
        // An allowed key is answered with code 0 and the echoed callback id, and its value is
        // stored under "preferences_klt".
        bridge.callBridge("setObjectWithUserDefaults", "{\"key\":\"kltCertificateHintKey\",\"value\":\"seen\"}", "onSet", "7");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onSet({\"code\":\"0\"") && answer.contains("\"callbackId\":\"7\""));
        assertEquals("seen", PreferenceUtils.getString("preferences_klt", "kltCertificateHintKey", ""));

        // The key "token" is refused with code -1 and nothing is stored, so the read falls back to
        // its "" default.
        bridge.callBridge("setObjectWithUserDefaults", "{\"key\":\"token\",\"value\":\"x\"}", "onSet", "8");
        answer = answer(web);
        assertTrue(answer, answer.startsWith("onSet({\"code\":\"-1\"") && answer.contains("\"callbackId\":\"8\""));
        assertEquals("", PreferenceUtils.getString("preferences_klt", "token", ""));
    }

    @Test
    public void fetchBridgeAnswersThePageWithTheServersData() {
        WebView web = openPage();
        WebBridge bridge = (WebBridge) shadowOf(web).getJavascriptInterface("klt");
        // The url is relative to the server, and params and headers are JSON strings nested inside
        // the JSON parameters.
        bridge.callBridge("fetch", "{\"url\":\"/api/km/v1/articles\",\"method\":\"GET\",\"params\":\"{}\",\"headers\":\"{}\"}", "onFetch", "8");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onFetch({\"code\":\"0\"") && answer.contains("Five habits of effective learners"));
        // the same list asked for as the reply's bytes
        bridge.callBridge("fetch", "{\"url\":\"/api/km/v1/articles?responseSerializerType=http\",\"method\":\"GET\","
            + "\"params\":\"{}\",\"headers\":\"{}\"}", "onBytes", "10");
        String bytes = answer(web);
        assertTrue(bytes, bytes.startsWith("onBytes({\"code\":\"0\"") && bytes.contains("Five habits of effective learners"));
    }

    @Test
    public void anUnknownBridgeMethodIsRefused() {
        WebView web = openPage();
        ((WebBridge) shadowOf(web).getJavascriptInterface("klt")).callBridge("formatDisk", "{}", "onIt", "9");
        // A method the bridge doesn't know is answered with code -1 and "method not found".
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onIt({\"code\":\"-1\",\"errMsg\":\"method not found\""));
    }

    @Test
    public void browserLoadsItsAddressAndTakesThePagesTitle() {
        // BrowserActivity exposes a JsBridge, so its interface is cast to that type; the callback
        // name and id are empty because no answer is read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        intent.putExtra("url", page());
        BrowserActivity activity = App.start(BrowserActivity.class, intent);
        ((app.klt.host.common.base.web.JsBridge) shadowOf(activity.webView).getJavascriptInterface("klt"))
            .callBridge("setTitle", "{\"title\":\"My certificates\"}", "", "");
        // The title given through setTitle must reach the shown title.
        App.waitFor(() -> App.shows(activity, "My certificates"), 5000);
    }

    @Test
    public void authBridgeTellsThePageWhoIsSignedIn() {
        WebView web = openPage();
        call(web, "getUserInfo", "{}", "onUser", "10");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onUser({\"code\":\"0\"") && answer.contains("\"userId\":\"u1001\"")
            && answer.contains("\"userName\":\"Lin\""));
    }

    @Test
    public void navigationBridgeOpensAnInternalPageInANewWebView() {
        WebView web = openPage();
        // An address under the app's own base URL must open in a new KltWebViewActivity with the
        // same "url" extra.
        String other = AppConfig.getBaseUrl() + "/ih5-class/learningCenterChart.htm";
        call(web, "openWebview", "{\"url\":\"" + other + "\"}", "onOpen", "11");
        Activity activity = (Activity) web.getContext();
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps each polled intent, and the wait ends at the
        // first one found.
        App.waitFor(() -> (next[0] = App.nextStarted(activity)) != null, 5000);
        assertEquals(KltWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(other, next[0].getStringExtra("url"));
    }

    @Test
    public void shareBridgeShowsTheShareSheet() {
        WebView web = openPage();
        App.settle(600);
        App.unthrottle();
        call(web, "showCustomizeShareDialog", "{\"title\":\"My certificate\",\"url\":\"" + page()
            + "\",\"extra\":{}}", "onShare", "12");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onShare({\"code\":\"0\""));
        FragmentActivity activity = (FragmentActivity) web.getContext();
        // The share sheet appears as a fragment tagged "share" in the page's activity.
        App.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("share") instanceof KltShareDialog, 5000);
    }

    @Test
    public void courseAudioBridgePlaysTheChosenTrackAndHandsBackThePlaylist() {
        WebView web = openPage();
        // as on Android, binding the app's own audio service hands over its binder
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not bind services on its own; mapping the CourseService component to
        // the created service's binder makes the app's bindService get it.
        ServiceController<CourseService> service = Robolectric.buildService(CourseService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CourseService.class),
            service.get().onBind(null));
        try {
            // The second entry is marked selected and has blockId "b2", so playback must start
            // there rather than at the first entry.
            call(web, "playAudioList", "{\"data\":[{\"audioId\":\"a1\",\"displayName\":\"Lesson one\"},"
                + "{\"audioId\":\"a2\",\"displayName\":\"Lesson two\",\"blockId\":\"b2\",\"selected\":true}]}", "onPlay", "13");
            String answer = answer(web);
            assertTrue(answer, answer.startsWith("onPlay({\"code\":\"0\"") && answer.contains("Lesson two"));
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(CourseService.class.getName(), started.getComponent().getClassName());
            // The service's currentBlockId turning to "b2" confirms the selected track is the one
            // playing.
            App.waitFor(() -> "b2".equals(service.get().currentBlockId), 5000);
        } finally {
            App.stopAudio(service);
        }
    }

    @Test
    public void screenSettingBridgeHidesTheTitleBarInLandscape() {
        WebView web = openPage();
        KltWebViewActivity activity = (KltWebViewActivity) web.getContext();
        assertEquals(View.VISIBLE, activity.kltTitleBar.getVisibility());
        // Going by the test's name, orientation 0 is landscape, which hides the title bar, and 1
        // brings it back.
        call(web, "ScreenSetting", "{\"orientation\":0}", "onScreen", "14");
        App.waitFor(() -> activity.kltTitleBar.getVisibility() == View.GONE, 5000);
        call(web, "ScreenSetting", "{\"orientation\":1}", "onScreen", "15");
        App.waitFor(() -> activity.kltTitleBar.getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void logBridgeKeepsThePagesLineInTheAppsLog() {
        WebView web = openPage();
        // The log text is unique, so finding it in the files shows this call wrote it.
        call(web, "printLog", "{\"content\":\"quiz page ready 4412\",\"level\":\"WARNING\"}", "onLog", "16");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onLog({\"code\":\"0\""));
        // The log is written after the reply, so the files under LogTool's path are read again on
        // each poll.
        App.waitFor(() -> logged(com.huawei.android.klt.core.log.LogTool.getLogPath()).contains("quiz page ready 4412"), 5000);
    }

    @Test
    public void calendarBridgeAsksForThePermissionThenAddsTheEvent() {
        WebView web = openPage();
        String event = "{\"type\":\"add\",\"eventId\":\"live-31\",\"title\":\"Live: data basics\","
            + "\"beginTime\":\"2030-05-06 19:30:00\",\"interval\":15}";
        // The first call comes before any grant and must be refused with code 1, "no permission".
        call(web, "calendar", event, "onCal", "17");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onCal({\"code\":\"1\",\"errMsg\":\"no permission\""));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        // The calendar provider is registered only after the grant, so the second call finds one
        // writable calendar.
        Robolectric.buildContentProvider(Calendar.class).create(android.provider.CalendarContract.AUTHORITY);
        call(web, "calendar", event, "onCal", "18");
        answer = answer(web);
        assertTrue(answer, answer.startsWith("onCal({\"code\":\"0\""));
        // The events list is static and never cleared in the code shown, so the test reads the
        // last entry; CALENDAR_ID 3 matches the row Calendar.query returns.
        android.content.ContentValues added = Calendar.events.get(Calendar.events.size() - 1);
        assertEquals("Live: data basics", added.getAsString(android.provider.CalendarContract.Events.TITLE));
        assertEquals(Long.valueOf(3), added.getAsLong(android.provider.CalendarContract.Events.CALENDAR_ID));
    }

    /** The device's calendar: one writable calendar (id 3) that keeps the events added to it. */
    public static class Calendar extends testing.QueryProvider {
        /**
         * Static so the test can read what the Robolectric-built provider kept.
         */
        static final java.util.List<android.content.ContentValues> events = new java.util.ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args,
            String order) {
            // MatrixCursor.addRow needs an array as long as columns, so every query must ask for
            // exactly two columns to get the row of 3L and 1.
            android.database.MatrixCursor calendars = new android.database.MatrixCursor(columns);
            calendars.addRow(new Object[] {3L, 1});
            return calendars;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Only inserts under "/events" are kept; the returned URI ends with the count, so the
            // first kept event gives ".../events/1".
            if (uri.getPath().startsWith("/events")) {
                events.add(values);
            }
            return android.content.ContentUris.withAppendedId(uri, events.size());
        }
    }

    @Test
    public void authBridgeAnswersThePageWithTheServersAuthCode() {
        WebView web = openPage();
        call(web, "getAuthCode", "{}", "onAuth", "19");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onAuth({\"code\":\"0\"") && answer.contains("ac-5521"));
    }

    @Test
    public void imageBridgeHandsThePageThePicturePickedInThePicker() {
        // The pictures must be in the media store before the picker opens from the page.
        App.mediaStore("/sdcard/DCIM/Camera/board.jpg", "/sdcard/DCIM/Camera/notes.jpg");
        WebView web = openPage();
        Activity page = (Activity) web.getContext();
        App.unthrottle();
        call(web, "chooseImages", "{\"flag\":1,\"maxSelectedCount\":2,\"imagePickerMode\":\"IMAGE\"}", "onPick", "20");
        org.robolectric.shadows.ShadowActivity.IntentForResult[] asked = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        App.waitFor(() -> (asked[0] = shadowOf(page).getNextStartedActivityForResult()) != null, 5000);
        // The page opens the picker for a result with request code 10001, as the app's picker
        // builder does.
        assertEquals(10001, asked[0].requestCode);
        ImagePickerActivity picker = App.start(ImagePickerActivity.class, asked[0].intent);
        App.waitFor(() -> picker.gridView.getChildCount() == 2, 5000);
        // Selects the second picture, NOTES, then confirms with the title bar's right text.
        App.tap(picker.gridView.getChildAt(1).findViewById(com.huawei.android.klt.R.id.ll_select));
        App.tap(picker.titleBar.getRightTextView());
        assertTrue(picker.isFinishing());
        // The picker's result is passed back to the page by hand; the reply must name notes.jpg
        // and not board.jpg.
        shadowOf(page).receiveResult(asked[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onPick({\"code\":\"0\"") && answer.contains("notes.jpg")
            && !answer.contains("board.jpg"));
        App.unthrottle();
    }

    @Test
    public void imageBridgeShowsThePagesPicturesFullScreen() {
        WebView web = openPage();
        App.unthrottle();
        // Two images on the same page, told apart by their "#a.png" and "#b.png" fragments; index
        // 1 picks the second.
        call(web, "previewImage", "{\"index\":1,\"images\":[\"" + page() + "#a.png\",\"" + page() + "#b.png\"]}",
            "onPreview", "21");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onPreview({\"code\":\"0\""));
        Intent next = App.nextStarted((Activity) web.getContext());
        assertEquals(ThumbPreviewActivity.class.getName(), next.getComponent().getClassName());
        ThumbPreviewActivity preview = App.start(ThumbPreviewActivity.class, next);
        // The counter is one-based, so index 1 of two shows "2/2".
        assertEquals("2/2", preview.currentIndexView.getText().toString());
        assertEquals(1, preview.viewPager.getCurrentItem());
        App.unthrottle();
    }

    @Test
    public void imageBridgeShowsTheFailedStateForAPictureThatDoesNotLoad() {
        WebView web = openPage();
        App.unthrottle();
        // The image does not exist on the server, so the preview must end with the failed
        // container shown and the loading view gone.
        call(web, "previewImage", "{\"index\":0,\"images\":[\"" + AppConfig.getBaseUrl() + "/missing/none.png\"]}",
            "onPreview", "23");
        answer(web);
        ThumbPreviewActivity preview = App.start(ThumbPreviewActivity.class, App.nextStarted((Activity) web.getContext()));
        View failed = preview.findViewById(com.huawei.android.klt.R.id.rl_loading_failed_container);
        App.waitFor(() -> failed.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, preview.findViewById(com.huawei.android.klt.R.id.rl_loading).getVisibility());
        App.unthrottle();
    }

    @Test
    public void toastBridgeShowsThePagesMessage() {
        WebView web = openPage();
        call(web, "showToast", "{\"toast\":\"Notes saved 5120\"}", "onToast", "24");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onToast({\"code\":\"0\""));
        App.waitFor(() -> App.toasted("Notes saved 5120"), 5000);
    }

    @Test
    public void theSliderCheckPageAsksForTheCodeThroughItsDialogBridge() {
        FragmentActivity activity = (FragmentActivity) openPage().getContext();
        // NewInstanceFactory builds LoginVerifyViewModel through its no-argument constructor,
        // scoped to the page's activity.
        LoginVerifyViewModel verify = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(LoginVerifyViewModel.class);
        verify.showVerifyPage(activity, false, "ann@example.com");
        // The dialog fragment's binding exists only once its view is created, so the test waits
        // before reaching its WebView.
        App.waitFor(() -> verify.dialogManager.dialogFragment.binding != null, 5000);
        WebView dialogPage = verify.dialogManager.dialogFragment.binding.webview;
        ((WebBridge) shadowOf(dialogPage).getJavascriptInterface("klt"))
            .callBridge("fetchVercodeIfSwipeCorrectly", "{\"key\":\"slide-77\",\"swipeDistance\":\"132\"}", "onCode", "22");
        // The swipe distance arrives as the string "132" and must come out as Integer 132 in the
        // result pair.
        App.waitFor(() -> verify.verifyKeyResult.getValue() != null, 5000);
        assertEquals("slide-77", verify.verifyKeyResult.getValue().first);
        assertEquals(Integer.valueOf(132), verify.verifyKeyResult.getValue().second);
    }

    /**
     * Joins the text of every file in the directory; a missing directory makes listFiles return
     * null and gives an empty string, and a read error fails the test.
     */
    private static String logged(String dir) {
        StringBuilder all = new StringBuilder();
        java.io.File[] files = new java.io.File(dir).listFiles();
        for (java.io.File file : files == null ? new java.io.File[0] : files) {
            try {
                all.append(new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return all.toString();
    }

    private static void call(WebView web, String method, String params, String callback, String id) {
        ((WebBridge) shadowOf(web).getJavascriptInterface("klt")).callBridge(method, params, callback, id);
    }

    private static String page() {
        App.settle(0);
        return AppConfig.getBaseUrl() + "/icertification/myCertificate.htm";
    }

    /** The next script that the app runs in the page: the answer to a bridge call. */
    private static String answer(WebView web) {
        // The script present before the wait is kept, so a call must produce a different script;
        // the distinct callback ids keep each reply different.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        App.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null
            && !shadowOf(web).getLastEvaluatedJavascript().equals(before), 5000);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static WebView openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KltWebViewActivity.class);
        intent.putExtra("url", page());
        KltWebViewActivity activity = App.start(KltWebViewActivity.class, intent);
        App.settle(200);
        // The first WebView in the activity's view tree is taken as the page.
        WebView web = App.findView(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        return web;
    }
}
