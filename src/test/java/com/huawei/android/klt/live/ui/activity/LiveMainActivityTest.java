package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.huawei.android.klt.R;
import com.huawei.android.klt.live.ui.fragment.LiveCommentDialog;
import com.huawei.android.klt.live.viewmodel.LiveAppointViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.route.base.router.Router;
import server.LiveSocketStub;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityTest extends AppTest {
    /** The page of each test, closed at its end so that its sockets leave the room. */
    private ActivityController<LiveMainActivity> page;

    @org.junit.After
    public void closeThePage() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        App.signIn();
    }

    /** Opens the watching page the way the home lists do, through the router. */
    private LiveMainActivity watch(String route) {
        assertTrue(Router.getInstance().open(RuntimeEnvironment.getApplication(), route));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(LiveMainActivity.class, intent).setup();
        return page.get();
    }

    /** Lets the app run, its clock and frames included, until the condition holds. */
    private static void until(java.util.function.BooleanSupplier condition) {
        LiveDetailActivityTest.until(condition, 15000);
    }

    /** Opens live1001's room and waits until its chat socket has joined the room's topics. */
    private LiveMainActivity enterRoom() {
        int before = LiveSocketStub.received().size();
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live1001");
        // confirmUser is the last frame of the join, after every subscription
        until(() -> LiveSocketStub.received().stream().skip(before)
            .anyMatch(frame -> frame.startsWith("/app/confirmUser/u1001")));
        return activity;
    }

    @Test
    public void aReplayShowsItsRecordingWithoutReserving() {
        // the home's Replays list's "Year in review"
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live-203&rePlay=1");
        App.waitFor(() -> App.shows(activity, "Watch the recording of this live session"), 15000);
        App.waitFor(() -> "Year in review".equals(activity.titleView.getText().toString()), 10000);
        assertTrue(activity.isPlayback());
        assertFalse(App.shows(activity, "Reserve"));
        // its first recording plays
        playsOn(activity);
    }

    @Test
    public void aReplayTurnedUpsideDownAndBackStandsUprightAgain() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live-203&rePlay=1");
        until(activity::isPlayback);
        android.provider.Settings.System.putInt(activity.getContentResolver(),
            android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
        activity.orientationListener.onOrientationChanged(180);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
        activity.orientationListener.onOrientationChanged(10);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /** Waits until the room's player plays and its position goes on. */
    private static void playsOn(LiveMainActivity activity) {
        com.ixtavik.yaguplayer.video.widget.media.MuduVideoView video = activity.playerView.videoView;
        until(video::isPlaying);
        int at = video.getCurrentPosition();
        until(() -> video.getCurrentPosition() > at);
    }

    @Test
    public void theHomesOngoingLiveIsWatchedLive() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live-201");
        App.waitFor(() -> "Weekly product briefing".equals(activity.titleView.getText().toString()), 15000);
        assertTrue(activity.isLiveOngoing());
        assertFalse(activity.isLiveNotStarted());
        // the live's pull address plays
        playsOn(activity);
        // the room says what the detail's status says: live now, nothing to reserve
        App.waitFor(() -> App.shows(activity, "The live is on now") && App.shows(activity, "Live now"), 5000);
        assertFalse(App.shows(activity, "The live has not started yet"));
        assertFalse(App.shows(activity, "Reserve"));
        // the full-screen title bar shows the ongoing live's lecturer, whose card's report opens the
        // report page
        View titleBar = fullScreen(activity);
        assertTrue(titleBar.isShown());
        // the portrait controller bar and the chat bar give way to the full-screen bars
        assertFalse(activity.findViewById(R.id.full_screen_button).isShown());
        assertFalse(activity.findViewById(R.id.live_main_chat_bar).isShown());
        // the title bar counts the live's viewers (live-201: 320) and its buttons say what they do
        until(() -> App.findText(titleBar, activity.getString(R.string.live_room_top_bar_seen_count, "320")) != null);
        for (int word : new int[] {R.string.live_bar_video_mode, R.string.live_bar_audio_mode, R.string.live_more_setting_title}) {
            assertTrue(App.findText(titleBar, activity.getString(word)) != null);
        }
        View lecturer = titleBar.findViewById(R.id.live_login_man_button);
        assertTrue(App.findText(lecturer, "Chen Jie") != null);
        App.tap(lecturer);
        App.settle(300);
        View card = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) {
                card = f.getView();
            }
        }
        App.tap(App.findText(card, "Report"));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.huawei.android.klt.compre.report.KltReportWebViewActivity.class.getName(),
            report.getComponent().getClassName());
        // the title bar's More settings opens the viewer's settings sheet
        App.tap(titleBar.findViewById(R.id.live_full_setting_btn));
        assertEquals(LiveMoreSettingActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the player's Full screen and turns the device as the room asks; gives the full-screen title bar. */
    private View fullScreen(LiveMainActivity activity) {
        App.tap(activity.findViewById(R.id.full_screen_button));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // the device turns: the room declares orientation and screen size changes, so it stays
        android.content.res.Configuration shown = org.robolectric.util.ReflectionHelpers.getField(activity, "mCurrentConfig");
        android.content.res.Configuration turned = new android.content.res.Configuration(shown);
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = shown.screenHeightDp;
        turned.screenHeightDp = shown.screenWidthDp;
        page.configurationChange(turned);
        assertTrue(page.get() == activity);
        App.settle(300);
        return activity.findViewById(R.id.liveFullScreenTopTitle);
    }

    @Test
    public void theFullScreenRoomsSpeedVideoAndAudioOnlyShowTheirPanels() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live-201");
        App.waitFor(() -> "Weekly product briefing".equals(activity.titleView.getText().toString()), 15000);
        View room = activity.findViewById(R.id.liveFullscreenController);
        View titleBar = fullScreen(activity);
        // Speed lists the speeds; 1.5x sets the player's speed and closes the list
        App.tapWord(titleBar, activity.getString(R.string.live_bar_speed));
        until(() -> App.findText(room, "1.5x") != null);
        App.tapWord(room, "1.5x");
        assertEquals(1.5f, (float) org.robolectric.util.ReflectionHelpers.getField(activity.getPlayerViewInstance().videoView, "speed"), 0f);
        assertNull(App.findText(room, "1.5x"));
        // opened again, it marks the speed chosen
        App.tapWord(titleBar, activity.getString(R.string.live_bar_speed));
        until(() -> App.findText(room, "1.5x") != null);
        assertEquals(0xFFFF8F1F, App.findText(room, "1.5x").getCurrentTextColor());
        App.tap(room);
        // Audio only says so, and its back goes back to the video
        App.tapWord(titleBar, activity.getString(R.string.live_bar_audio_mode));
        assertTrue(App.findText(room, "Audio mode: only the sound plays") != null);
        App.tapWord(room, "Back to video");
        assertNull(App.findText(room, "Audio mode: only the sound plays"));
        // Video shows the quality choice over the turned room
        App.tapWord(titleBar, activity.getString(R.string.live_bar_video_mode));
        App.settle(100);
        assertTrue(App.findText(room, "720P") != null);
    }

    @Test
    public void theWatcherListCountsTheLivesViewers() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live-201");
        android.widget.TextView count = activity.findViewById(R.id.live_watch_number);
        String watched = activity.getString(R.string.live_room_top_bar_seen_count, "320");
        until(() -> count.getText().toString().equals(watched) && activity.getIntroduceDetail() != null);
        App.tapWord(fullScreen(activity), watched);
        App.settle(300);
        View list = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) {
                list = f.getView();
            }
        }
        assertTrue(App.findText(list, "Viewers (320)") != null);
    }

    @Test
    public void aLiveNotStartedYetCanBeReserved() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live1001");
        App.waitFor(() -> App.shows(activity, "Getting started with cloud storage"), 15000);
        assertTrue(activity.isLiveNotStarted());
        assertTrue(App.shows(activity, "The live has not started yet"));
        // nothing plays before the live starts
        assertEquals("", activity.playerView.getmVideoPath());
        LiveAppointViewModel appoint = activity.getViewModel(LiveAppointViewModel.class);
        assertNull(appoint.appointData.getValue());
        android.widget.TextView reserve = activity.findViewById(R.id.live_btn_appointment);
        App.tap(reserve);
        App.waitFor(() -> appoint.appointData.getValue() != null, 10000);
        // the booked live's button says so, and a second tap would cancel rather than book again
        App.waitFor(() -> activity.getString(R.string.live_appointed_btn_note).contentEquals(reserve.getText()), 5000);
        // the live counts the booking (3 before), and the second tap, cancelling, takes it back
        assertTrue(App.served("api/live/api/lives/v1/getLiveInfo?liveId=live1001").contains("\"numberOfReservations\":\"4\""));
        App.unthrottle();
        App.tap(reserve);
        App.waitFor(() -> App.served("api/live/api/lives/v1/getLiveInfo?liveId=live1001").contains("\"numberOfReservations\":\"3\""), 10000);
    }

    @Test
    public void theRoomShowsTheRecentChatFromTheServer() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live1001");
        until(() -> (App.findText(activity.chatList, "Hello everyone") != null));
        assertTrue((App.findText(activity.chatList, "Lena Hart") != null));
        // another live's room holds only its own chat
        closeThePage();
        LiveMainActivity other = watch("ui://klt.live/LiveMainActivity?id=live-201");
        until(() -> App.findText(other.chatList, "Morning from the sales team") != null);
        assertNull(App.findText(other.chatList, "Hello everyone"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h1600dp")
    public void aMessageSentFromTheEditorShowsInTheChat() {
        LiveMainActivity activity = enterRoom();
        App.tap(activity.chatBar.getBinding().messageInput);
        LiveCommentDialog editor = (LiveCommentDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(LiveCommentDialog.TAG);
        EditText input = editor.binding.editorLayout.getBinding().inputView;
        input.setText("See you all at ten");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until(() -> (App.findText(activity.chatList, "See you all at ten") != null));
        // the row is as high as its message, not as the list: others show beside it
        View row = App.findText(activity.chatList, "See you all at ten");
        while (row.getParent() != activity.chatList) {
            row = (View) row.getParent();
        }
        assertTrue(row.getHeight() < activity.chatList.getHeight());
        // the server names the sender: the signed-in member
        assertTrue(App.findText(row, "Lin Wei") != null);
        assertTrue(LiveSocketStub.received().stream()
            .anyMatch(frame -> frame.startsWith("/app/liveroast/live1001") && frame.contains("See you all at ten")));
    }

    @Test
    public void theChatKeepsShowingNewMessagesPastAHundred() {
        LiveMainActivity activity = enterRoom();
        // a first message, and the chat's one-second flush after it
        chat("Chat line 0");
        until(() -> holds(activity.chatAdapter.messages, "Chat line 0"));
        App.settle(1200);
        // past 100 messages the chat buffers what comes and puts it in the list a second later
        for (int i = 1; i <= 120; i++) {
            chat("Chat line " + i);
        }
        until(() -> holds(activity.chatAdapter.messages, "Chat line 120")
            || holds(activity.chatAdapter.pendingMessages, "Chat line 120"));
        App.settle(1200);
        assertTrue("the newest chat message never reached the chat list",
            holds(activity.chatAdapter.messages, "Chat line 120"));
    }

    /** Another viewer's chat message, as the chat server pushes it to the room live1001. */
    private static void chat(String text) {
        LiveSocketStub.publish("/topic/live1001", "{\"id\":\"m-" + text.hashCode() + "\",\"messageType\":\"text\","
            + "\"messageContent\":\"" + text + "\",\"liveStreamId\":\"live1001\",\"fromUserId\":\"u2002\","
            + "\"fromUserInfo\":{\"id\":\"u2002\",\"realName\":\"Sam Reed\"}}");
    }

    private static boolean holds(java.util.List<Object> items, String text) {
        return items.stream().anyMatch(item -> item instanceof com.huawei.android.klt.live.data.bean.LiveChatMsg
            && text.equals(((com.huawei.android.klt.live.data.bean.LiveChatMsg) item).messageContent));
    }

    @Test
    public void aCheckInTheLecturerStartsOpensItsPage() {
        LiveMainActivity activity = enterRoom();
        LiveSocketStub.publish("/topic/checkin/create/live1001",
            "{\"id\":\"c1\",\"liveId\":\"live1001\",\"title\":\"Morning check-in\",\"duration\":60,\"status\":1}");
        until(() -> activity.checkInView.getVisibility() == View.VISIBLE);
        assertEquals(System.getProperty("klt.server.url") + "live/liveSignIn.htm?sign=false&liveId=live1001&tenant_id=s1001",
            shadowOf(activity.checkInView).getLastLoadedUrl());
        until(() -> (App.findText(activity.chatList, "The lecturer has started a check-in") != null));
    }

    @Test
    public void theWhiteboardLoadsItsStrokesOnceShown() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live1001");
        View expand = activity.findViewById(R.id.live_main_expand);
        // the board can be shown once the live's addresses and the school's domain are known
        until(() -> !activity.shouldShowExpandButton());
        App.tap(expand);
        assertEquals(View.VISIBLE, activity.boardContainer.getVisibility());
        assertEquals(activity.boardView, ((android.view.ViewGroup) activity.boardContainer).getChildAt(0));
        until(() -> activity.boardView.mPageBoardHelper.mPageBoardEntitysMap.containsKey(1)
            && activity.boardView.mPageBoardHelper.mPageBoardEntitysMap.get(1).size() >= 4);
        // the strokes are laid out even before the board's surface exists (none does here)
        until(() -> {
            synchronized (activity.boardView.mParseLock) {
                return activity.boardView.mBoardPathMap.values().stream().mapToInt(java.util.List::size).sum() >= 4;
            }
        });
    }

    @Test
    public void aBoardTextSayingInfoOrClearIsDrawnAndLeavingClosesTheBoard() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live1001");
        until(() -> !activity.shouldShowExpandButton());
        App.tap(activity.findViewById(R.id.live_main_expand));
        tv.ixtavik.mdwhiteboard.pageboardhelper.PageBoardHelperV3 board = activity.boardView.mPageBoardHelper;
        until(() -> board.mPageBoardEntitysMap.containsKey(1) && board.mPageBoardEntitysMap.get(1).size() >= 4);
        // the teacher writes a line holding both words that the socket reads in its own frames
        String text = "INFO: clear your desks";
        String stroke = "{\"page\":1,\"timestamp\":\"1766050005000\",\"board_id\":\"teacher\",\"data\":"
            + "\"{\\\"key\\\":\\\"textPen\\\",\\\"data\\\":[1200,6000,\\\"" + text + "\\\"],\\\"style\\\":"
            + "{\\\"customEraser\\\":40,\\\"customFontSize\\\":14,\\\"customLineWidth\\\":4,"
            + "\\\"fillStyle\\\":\\\"#000000\\\",\\\"strokeStyle\\\":\\\"#000000\\\"},\\\"md5\\\":\\\"c2e4\\\"}\"}";
        until(() -> {
            LiveSocketStub.publish(board.boardId + "_board_event", stroke);
            return board.mPageBoardEntitysMap.get(1).stream().anyMatch(e -> "textPen".equals(e.getData().getKey())
                && text.equals(e.getData().getText()));
        });
        // leaving the room closes the board's socket
        tv.ixtavik.websocket.client.MuduWebSocketClient client = board.mBoardRequest.mMuduWebSocket.mClient;
        page.pause().stop().destroy();
        page = null;
        until(client::isClosed);
    }
}
