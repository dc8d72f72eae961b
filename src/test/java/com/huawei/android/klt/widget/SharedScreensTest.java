/*
 * Robolectric tests that drive the app's shared screens against a test server reached through
 * AppConfig and the "klt.server.url" system property. The screens covered are feedback, the state
 * and share screens, the course audio notification, the school video, the protection screen and
 * certificate sharing. setUp signs in before each test, and App starts each screen; the test then
 * checks shown text, started intents or the server's data. The feedback tests read the server's
 * suggestion list before and after, through get and count, and compare its length. The three audio
 * tests share the CourseAudioManager playlist and a created CourseService, and each frees them in
 * a finally block.
 */
package com.huawei.android.klt.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.FrameLayout;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.core.player.PlayerActivity;
import com.huawei.android.klt.manage.ui.SchoolManageActivity;
import com.huawei.android.klt.widget.loading.KltDefendActivity;
import com.huawei.android.klt.widget.notification.CourseService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.klt.android.modules.widget.player.CourseCacheManager;

import java.util.Arrays;

import app.client.android.main.widget.floating.LottieManager;
import app.http.client.OkHttpInterceptorFactory;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.content.Intent;
import android.os.Looper;

import android.view.View;

import com.huawei.android.klt.core.share.ShareActivity;
import com.huawei.android.klt.widget.loading.KltStateActivity;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.notification.NotifyHelpActivity;
import com.huawei.android.klt.widget.suggestions.SuggestionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import com.huawei.android.klt.widget.web.jsbridge.course.CourseAudioBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareCertificateView;
import com.huawei.android.klt.me.certificate.ui.MeCertificateActivity;
import android.webkit.WebView;
import app.jsbridge.WebBridge;
import app.util.support.CertificateShare;
import com.huawei.android.klt.me.msg.ui.MsgListActivity;
import com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog;
import org.json.JSONObject;
import app.audio.CourseAudioManager;
import app.http.common.AppConfig;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest extends AppTest {
    @Before
    public void setUp() {
        // Runs before every test in this class, so each screen starts with a signed-in session.
        App.signIn();
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        // The length is read first, so the assertion checks for exactly one new entry rather than
        // a total that depends on earlier tests.
        int before = count(get("/api/feedback/v1/suggestions/list"));
        SuggestionsActivity activity = App.start(SuggestionsActivity.class);
        activity.binding.content.etContent.setText("The video list does not refresh");
        activity.binding.tvSubmit.performClick();
        // The screen finishing is taken as the sign the submission went through, which orders the
        // second list read after the post; it waits up to 10 s.
        App.waitFor(activity::isFinishing, 10000);
        assertEquals(before + 1, count(get("/api/feedback/v1/suggestions/list")));
    }

    @Test
    public void feedbackTypesAreNamedAndTappingOneAsksForItsText() {
        SuggestionsActivity activity = App.start(SuggestionsActivity.class);
        // The type is found by its shown label, so the label text is checked as well as the
        // selection.
        App.tap(App.findText(activity.getWindow().getDecorView(), "Problem"));
        assertTrue(activity.binding.content.tvTypeQuestion.isSelected());
        // Picking this type must swap the input hint to the question prompt string.
        assertEquals(activity.getString(host.resource.HostStringRes.host_hint_suggestion_question),
            activity.binding.content.etContent.getHint().toString());
        assertTrue(App.shows(activity, "Upload logs"));
        assertTrue(App.shows(activity, "Submit"));
    }

    @Test
    public void feedbackWithoutTextIsNotSent() throws Exception {
        int before = count(get("/api/feedback/v1/suggestions/list"));
        SuggestionsActivity activity = App.start(SuggestionsActivity.class);
        // Text made only of spaces counts as empty: the screen must stay open, show the input tip
        // and send nothing.
        activity.binding.content.etContent.setText("   ");
        activity.binding.tvSubmit.performClick();
        App.settle(300);
        assertFalse(activity.isFinishing());
        // The toast uses its own layout, so its text is read from the host_toast_centre_tv view
        // inside the toast's view.
        android.widget.TextView toast = ShadowToast.getLatestToast().getView()
            .findViewById(com.huawei.android.klt.R.id.host_toast_centre_tv);
        assertEquals(activity.getString(host.resource.HostStringRes.host_suggestion_input_tip), toast.getText().toString());
        assertEquals(before, count(get("/api/feedback/v1/suggestions/list")));
    }

    @Test
    public void stateScreenShowsTheTipItWasOpenedWith() {
        // This first state screen serves only as the caller Activity for startStateActivity; its
        // "Opening..." tip keeps it from closing at once, as stateScreenWithoutATipCloses shows.
        android.app.Activity caller = App.start(KltStateActivity.class, state("Opening..."));
        KltStateActivity.startStateActivity(caller, SimpleStateView.State.EMPTY, "This school is closed", false);
        // Under Robolectric the intent from startStateActivity is only recorded on the caller, so
        // the test takes it with App.nextStarted and launches it itself.
        KltStateActivity activity = App.start(KltStateActivity.class, App.nextStarted(caller));
        assertFalse(activity.isFinishing());
        assertTrue(App.shows(activity, "This school is closed"));
    }

    @Test
    public void stateScreenWithoutATipCloses() {
        // state(null) passes a null tip, and the screen must finish as soon as it starts.
        assertTrue(App.start(KltStateActivity.class, state(null)).isFinishing());
    }

    @Test
    public void shareScreenOffersTheShareSheetAndClosesWithIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("share_url", AppConfig.getBaseUrl() + "/icertification/myCertificate.htm");
        intent.putExtra("share_title", "My certificate");
        ShareActivity activity = App.start(ShareActivity.class, intent);
        App.settle(100);
        // The sheet is a dialog with its own window, so its cancel label is looked up in the
        // dialog's decor view by its string resource, not in the activity's.
        View cancel = App.findText(activity.shareDialog.getDialog().getWindow().getDecorView(),
            activity.getString(com.huawei.android.klt.R.string.host_share_sheet_cancel));
        cancel.performClick();
        // Cancelling the sheet must also close the activity behind it, within 3 s.
        App.waitFor(activity::isFinishing, 3000);
    }

    @Test
    public void shareScreenWithoutATitleCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("share_url", AppConfig.getBaseUrl() + "/icertification/myCertificate.htm");
        // No "share_title" extra is put, and the activity must finish at once without ever
        // creating shareDialog.
        ShareActivity activity = App.start(ShareActivity.class, intent);
        assertTrue(activity.isFinishing());
        assertEquals(null, activity.shareDialog);
    }

    @Test
    public void audioNotificationOpensThePageOfItsTrack() {
        Application app = RuntimeEnvironment.getApplication();
        // Of the two tracks only the second, at index 1, has a blockId; the test plays index 1 and
        // expects the page of that track, not the first.
        CourseAudioBean first = new CourseAudioBean();
        first.url = "/ih5-class/learningCenterChart.htm";
        CourseAudioBean second = new CourseAudioBean();
        second.url = "/ih5-class/myCourse.htm";
        second.blockId = "b2";
        CourseAudioManager.getInstance().setPlaylist(Arrays.asList(first, second));
        ServiceController<CourseService> service = Robolectric.buildService(CourseService.class).create();
        try {
            ((CourseService.LocalBinder) service.get().onBind(null)).setPlaylistAndPlay(1, second, 0);
            // the person taps the track in the notification
            View shown = service.get().remoteViews.apply(app, new FrameLayout(app));
            // The notification's RemoteViews are inflated into a real view so the click intent on
            // the rl_course row can be fired.
            shown.findViewById(com.huawei.android.klt.R.id.rl_course).performClick();
            // The click's intent is recorded on the shadow application and must target
            // NotifyHelpActivity.
            Intent tapped = shadowOf(app).getNextStartedActivity();
            assertEquals(NotifyHelpActivity.class.getName(), tapped.getComponent().getClassName());
            NotifyHelpActivity activity = App.start(NotifyHelpActivity.class, tapped);
            // The helper screen forwards to a page whose "url" extra is the base URL joined with
            // the track's relative url, here "/ih5-class/myCourse.htm".
            assertEquals(AppConfig.getBaseUrl() + "/ih5-class/myCourse.htm", App.nextStarted(activity).getStringExtra("url"));

            // a notification left from a longer playlist opens nothing
            CourseAudioManager.getInstance().setPlaylist(Collections.singletonList(first));
            // The same tapped intent, replayed once the playlist holds one item, points at index
            // 1, which no longer exists, so the helper screen must finish.
            assertTrue(App.start(NotifyHelpActivity.class, tapped).isFinishing());
        } finally {
            // Runs even when an assertion fails, so the created service does not carry into later
            // tests.
            App.stopAudio(service);
        }
    }

    @Test
    public void audioNotificationButtonsPauseAndResumeTheTrack() {
        Application app = RuntimeEnvironment.getApplication();
        CourseAudioBean track = new CourseAudioBean();
        // ShadowMediaPlayer needs media info registered for this exact data source: a 60000 ms
        // track with a preparation delay of 0.
        track.audioUrl = System.getProperty("klt.server.url") + "media/lesson-1.mp3";
        track.blockId = "b1";
        track.status = 1;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.audioUrl), new ShadowMediaPlayer.MediaInfo(60000, 0));
        CourseAudioManager.getInstance().setPlaylist(Collections.singletonList(track));
        ServiceController<CourseService> service = Robolectric.buildService(CourseService.class).create();
        // The app-wide CourseCacheManager is the player whose isPlaying the waits below poll.
        CourseCacheManager player = CourseCacheManager.getInstance(app);
        try {
            ((CourseService.LocalBinder) service.get().onBind(null)).setPlaylistAndPlay(0, track, 0);
            App.waitFor(player::isPlaying, 5000);
            View shown = service.get().remoteViews.apply(app, new FrameLayout(app));
            // As the waits after each click show, the view with id iv_course_play pauses the
            // playing track and iv_course_stop resumes it.
            shown.findViewById(com.huawei.android.klt.R.id.iv_course_play).performClick();
            App.waitFor(() -> !player.isPlaying(), 5000);
            shown.findViewById(com.huawei.android.klt.R.id.iv_course_stop).performClick();
            App.waitFor(player::isPlaying, 5000);
        } finally {
            // The cleanup frees the player, clears the shared playlist, closes the LottieManager
            // singleton and destroys the service; the singletons would otherwise keep state into
            // later tests.
            player.release();
            CourseAudioManager.getInstance().setPlaylist(null);
            LottieManager.getInstance().close();
            service.destroy();
        }
    }

    /** A track without ids, played after one with a uuid, pauses from the notification as that one did. */
    @Test
    public void aTrackWithoutIdsAfterOneWithAUuidPausesFromTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("klt.server.url") + "media/lesson-1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<CourseService> service = Robolectric.buildService(CourseService.class).create();
        CourseCacheManager player = CourseCacheManager.getInstance(app);
        try {
            // Two rounds share one service and player: first uuid "u1", then uuid null, so by
            // string concatenation blockId becomes "block-u1" and then "block-null".
            for (String uuid : Arrays.asList("u1", null)) {
                CourseAudioBean track = new CourseAudioBean();
                track.audioUrl = url;
                track.blockId = "block-" + uuid;
                track.uuid = uuid;
                track.status = 1;
                track.selected = true;
                CourseAudioManager.getInstance().setPlaylist(Collections.singletonList(track));
                ((CourseService.LocalBinder) service.get().onBind(null)).setPlaylistAndPlay(0, track, 0);
                // Each round must start playing before pause is tried, or the pause wait would
                // pass at once.
                App.waitFor(player::isPlaying, 5000);
                // the person taps pause in the notification, which reports the track's progress
                service.get().remoteViews.apply(app, new FrameLayout(app))
                    .findViewById(com.huawei.android.klt.R.id.iv_course_play).performClick();
                // The second round, whose track has no uuid, must pause just as the first did.
                App.waitFor(() -> !player.isPlaying(), 5000);
            }
        } finally {
            player.release();
            App.stopAudio(service);
        }
    }

    @Test
    public void theSchoolsIntroductionVideoPlaysInThePlayer() {
        SchoolManageActivity manage = App.start(SchoolManageActivity.class);
        // Waits up to 10 s until schoolConfigBean is set before tapping the video.
        App.waitFor(() -> manage.schoolConfigBean != null, 10000);
        App.tap(manage.videoContainer);
        Intent next = App.nextStarted(manage);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        PlayerActivity player = App.start(PlayerActivity.class, next);
        // The video path and title are both expected from the test server's school data.
        assertEquals(System.getProperty("klt.server.url") + "media/getting-started.mp4", player.videoView.videoPath);
        assertEquals("Getting started", player.title);
        App.waitFor(player.videoView::isPlaying, 10000);
        // the controls show once the video is ready and hide after 3 s; a tap on the picture
        // brings them back, and another hides them
        assertTrue(player.mediaController.isShowing());
        // Advances the main looper's clock by 3 s, so the controller's hide timer fires without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(player.mediaController.isShowing());
        // Each tap on the picture toggles the controller: the first shows it, the second hides it.
        App.tap(player.videoView);
        assertTrue(player.mediaController.isShowing());
        App.tap(player.videoView);
        assertFalse(player.mediaController.isShowing());
    }

    @Test
    public void aProtectedServerShowsTheDefendScreenWhichTakesTwoBacksToLeave() throws Exception {
        // MainActivity must be running, since the protection screen's intent is looked for among
        // the activities it starts.
        MainActivity main = App.start(MainActivity.class);
        // the server answers a request with 503 and the protection code
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(OkHttpInterceptorFactory.requestInterceptor)
            .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(503).message("Service Unavailable")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":\"901100003\",\"message\":\"busy\"}"))
                .build())
            .build();
        // The app's request interceptor is added first, so it wraps the second interceptor and
        // sees the 503 reply on its way back; that reply is built without calling chain.proceed,
        // so no request leaves the test. The response is closed because only the app's reaction
        // matters.
        client.newCall(new Request.Builder().url(System.getProperty("klt.server.url") + "api/school/biz/schoolConfig").build())
            .execute().close();
        // A one-slot array lets the lambda keep the found intent, since a lambda cannot assign a
        // local variable.
        Intent[] defend = new Intent[1];
        App.waitFor(() -> {
            // Each poll drains the intents started from main, skipping other screens, until the
            // KltDefendActivity intent turns up.
            for (Intent next = App.nextStarted(main); next != null && defend[0] == null; next = App.nextStarted(main)) {
                if (KltDefendActivity.class.getName().equals(next.getComponent().getClassName())) {
                    defend[0] = next;
                }
            }
            return defend[0] != null;
        }, 5000);
        KltDefendActivity activity = App.start(KltDefendActivity.class, defend[0]);
        assertTrue(App.shows(activity, "support@app.example"));
        // The first back press must keep the screen open; only the second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A certificate whose picture failed is tried again: its card's QR code still links to its page, encoded once. */
    @Test
    public void aCertificateCardTriedAgainLinksToItsPage() throws Exception {
        MeCertificateActivity page = App.start(MeCertificateActivity.class);
        App.settle(600);
        App.unthrottle();
        String detail = AppConfig.getBaseUrl() + "/icertification/detail.htm?id=cert-1";
        ((WebBridge) shadowOf(App.findView(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("klt"))
            .callBridge("shareData", "{\"extra\":{\"certificateReceiveId\":\"cert-1\",\"detailUrl\":\"" + detail
                + "\",\"cardImageUrl\":\"" + System.getProperty("klt.server.url") + "media/missing.png\"}}", "onShare", "1");
        // The shareData call above goes straight to the page's "klt" interface; its card image
        // points at a missing file, so the picture load fails.
        App.waitFor(() -> page.shareDialog2 != null && page.shareDialog2.certificateView != null, 5000);
        ShareCertificateView card = page.shareDialog2.certificateView;
        // The state layout showing marks the failed picture; tapping it tries again, and the same
        // missing file makes it show again.
        App.waitFor(() -> card.stateLayout.isShown(), 5000);
        App.quiet();
        App.tap(card.stateLayout);
        App.waitFor(() -> card.stateLayout.isShown(), 5000);
        App.quiet();
        // The detail URL must appear in the short link request encoded exactly once: "?" becomes
        // "%3F", while a second pass would give "%253F" and the contains check would fail.
        String link = App.served("api/foundation/shortlink");
        assertTrue(link, link.contains(java.net.URLEncoder.encode(detail, "UTF-8")));
    }

    /** A certificate message shared while the server can't be reached offers to try again, which then shows the certificate. */
    @Test
    public void aCertificateSharedOfflineCanBeTriedAgain() throws Exception {
        MsgListActivity messages = App.start(MsgListActivity.class);
        App.quiet();
        // Port 1 on the loopback address has nothing listening, so requests made through the
        // "klt.server.url" property fail and the card shows its state layout.
        System.setProperty("klt.server.url", "http://127.0.0.1:1/");
        KltShareDialog dialog = CertificateShare.showShareDialog(messages, new JSONObject("{\"certificateReceiveId\":\"cert-1\"}"));
        App.waitFor(() -> dialog.certificateView != null && dialog.certificateView.stateLayout.isShown(), 10000);
        App.useOwnStandIns();
        // The retry must end with a picture set in certificateImage.
        App.tap(dialog.certificateView.stateLayout);
        App.waitFor(() -> dialog.certificateView.certificateImage.getDrawable() != null, 5000);
    }

    /**
     * Builds a KltStateActivity intent; the state travels as the ordinal of EMPTY, beside the
     * given tip, which may be null.
     */
    private static Intent state(String tips) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KltStateActivity.class);
        intent.putExtra("state_tips", tips);
        intent.putExtra("state_ordinal", SimpleStateView.State.EMPTY.ordinal());
        return intent;
    }

    private static String get(String path) throws Exception {
        String base = AppConfig.getBaseUrl();
        try (InputStream in = new URL(base.replaceAll("/$", "") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int count(String json) {
        // Counts the elements of the top-level "data" array of the reply; a reply without it
        // throws and fails the test.
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data").size();
    }
}
