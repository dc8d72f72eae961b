package com.huawei.android.klt.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import app.audio.CourseAudioManager;
import app.http.common.AppConfig;
import testing.App;

@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {
    @org.junit.After
    public void letAnswersLand() {
        App.quiet();
    }

    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        int before = count(get("/api/feedback/v1/suggestions/list"));
        SuggestionsActivity activity = App.start(SuggestionsActivity.class);
        activity.binding.content.etContent.setText("The video list does not refresh");
        activity.binding.tvSubmit.performClick();
        App.waitFor(activity::isFinishing, 10000);
        assertEquals(before + 1, count(get("/api/feedback/v1/suggestions/list")));
    }

    @Test
    public void feedbackWithoutTextIsNotSent() throws Exception {
        int before = count(get("/api/feedback/v1/suggestions/list"));
        SuggestionsActivity activity = App.start(SuggestionsActivity.class);
        activity.binding.content.etContent.setText("   ");
        activity.binding.tvSubmit.performClick();
        App.settle(300);
        assertFalse(activity.isFinishing());
        android.widget.TextView toast = ShadowToast.getLatestToast().getView()
            .findViewById(com.huawei.android.klt.R.id.host_toast_centre_tv);
        assertEquals(activity.getString(host.resource.HostStringRes.host_suggestion_input_tip), toast.getText().toString());
        assertEquals(before, count(get("/api/feedback/v1/suggestions/list")));
    }

    @Test
    public void stateScreenShowsTheTipItWasOpenedWith() {
        android.app.Activity caller = App.start(KltStateActivity.class, state("Opening..."));
        KltStateActivity.startStateActivity(caller, SimpleStateView.State.EMPTY, "This school is closed", false);
        KltStateActivity activity = App.start(KltStateActivity.class, App.nextStarted(caller));
        assertFalse(activity.isFinishing());
        assertTrue(App.shows(activity, "This school is closed"));
    }

    @Test
    public void stateScreenWithoutATipCloses() {
        assertTrue(App.start(KltStateActivity.class, state(null)).isFinishing());
    }

    @Test
    public void shareScreenOffersTheShareSheetAndClosesWithIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("share_url", AppConfig.getBaseUrl() + "/icertification/myCertificate.htm");
        intent.putExtra("share_title", "My certificate");
        ShareActivity activity = App.start(ShareActivity.class, intent);
        App.settle(100);
        View cancel = App.findText(activity.shareDialog.getDialog().getWindow().getDecorView(),
            activity.getString(com.huawei.android.klt.R.string.host_share_sheet_cancel));
        cancel.performClick();
        App.waitFor(activity::isFinishing, 3000);
    }

    @Test
    public void shareScreenWithoutATitleCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("share_url", AppConfig.getBaseUrl() + "/icertification/myCertificate.htm");
        ShareActivity activity = App.start(ShareActivity.class, intent);
        assertTrue(activity.isFinishing());
        assertEquals(null, activity.shareDialog);
    }

    @Test
    public void audioNotificationOpensThePageOfItsTrack() {
        CourseAudioBean track = new CourseAudioBean();
        track.url = "/ih5-class/learningCenterChart.htm";
        CourseAudioManager.getInstance().setPlaylist(Collections.singletonList(track));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifyHelpActivity.class);
            intent.putExtra("current", 0);
            NotifyHelpActivity activity = App.start(NotifyHelpActivity.class, intent);
            Intent next = App.nextStarted(activity);
            assertEquals(AppConfig.getBaseUrl() + "/ih5-class/learningCenterChart.htm", next.getStringExtra("url"));

            intent.putExtra("current", 1);
            assertTrue(App.start(NotifyHelpActivity.class, intent).isFinishing());
        } finally {
            CourseAudioManager.getInstance().setPlaylist(null);
        }
    }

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
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data").size();
    }
}
