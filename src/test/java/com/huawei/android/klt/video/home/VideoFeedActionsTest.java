/*
 * Robolectric tests of the video player's actions, run as a signed-in member: comments, following,
 * viewer lists, points, sharing, pinning, the topic and share pages, and the school's video tab on
 * the main page. Most tests open the portal player through openPlayer, which waits for a known
 * title. They then find the dialog or page fragment that a tap opened with shownFragment, which
 * searches the fragment tree on each poll. Each test passes or fails on view texts and on what the
 * app's requests left in the served records (App.served). A few tests undo their changes at the
 * end, so later tests start from the same feed and cache.
 */
package com.huawei.android.klt.video.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.android.klt.R;
import com.huawei.android.klt.video.home.widget.dialog.VideoCommentDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.App;
import testing.AppTest;

/**
 * The video player's comments and sharing, the topic's player, the share page, and the video tab
 * that a school gives the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedActionsTest extends AppTest {
    /**
     * Every test here acts as a member, so sign-in runs before each one.
     */
    @Before
    public void setUp() {
        App.signIn();
    }

    /**
     * The default player opens video 1001 of card c1 on page p1. Later assertions rely on this
     * video's author u2001, its comment and share counts, and its viewers.
     */
    private static VideoPortalToStartActivity openPlayer() {
        return openPlayer("p1", "c1", "1001", "Three habits for safer lab work");
    }

    /** The player of a portal card's videos, opened at the given video. */
    private static VideoPortalToStartActivity openPlayer(String page, String card, String video, String title) {
        // The page, card and video ids pick the video the player starts on. videoType is the
        // four-letter string "null", not a missing extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPortalToStartActivity.class)
            .putExtra("pageDetailsUuid", page).putExtra("cardId", card).putExtra("videoId", video)
            .putExtra("videoType", "null").putExtra("orderBy", "2");
        VideoPortalToStartActivity activity = App.start(VideoPortalToStartActivity.class, intent);
        // Returns only after the title is on screen, so callers can tap the video's controls
        // straight away. The wait allows up to 10000 ms.
        App.waitFor(() -> App.shows(activity, title), 10000);
        return activity;
    }

    /** Taps the shown video's share button; the share sheet that opens. */
    private static com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog shareSheet(VideoPortalToStartActivity activity) {
        // The tap opens the sheet asynchronously, so the sheet is looked up by polling rather than
        // read at once.
        App.tap(activity.findViewById(R.id.iv_share));
        return shownFragment(activity, com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog.class);
    }

    /**
     * Polls for up to 20000 ms for an added fragment of the given type anywhere under the
     * activity, and returns the first one found.
     */
    private static <T extends Fragment> T shownFragment(FragmentActivity activity, Class<T> type) {
        // A one-cell array created for the runtime type gives the lambda below a place to store
        // its result, because a lambda can only capture effectively final locals.
        T[] found = (T[]) java.lang.reflect.Array.newInstance(type, 1);
        // The whole tree is searched again on each poll, because a dialog or child fragment can be
        // attached some time after the tap.
        App.waitFor(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null, 20000);
        return found[0];
    }

    /**
     * Depth-first search: each fragment is tested before its own children, so a match is returned
     * before anything nested under it. Returns null when no fragment matches.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            // A fragment of the right type that is no longer added is passed over, but its
            // children are still searched.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void aDanmakuCommentIsSentAndCounted() {
        VideoPortalToStartActivity activity = openPlayer();
        App.tap(activity.findViewById(R.id.send_comment_text));
        DialogFragment reply = shownFragment(activity,
            com.huawei.android.klt.compre.comment.ui.view.CommentReplyDialog.class);
        View root = reply.getView();
        EditText input = App.findView(root, EditText.class);
        input.setText("Keeping the goggles on helps");
        App.tap(App.findText(root, "Send"));
        // The comment must reach the comments service before the count is checked. The count is
        // then compared as exact text.
        App.waitFor(() -> App.served("api/universal/v1/comments").contains("Keepingthegogglesonhelps"), 10000);
        App.waitFor(() -> "3".equals(text(activity, R.id.tv_comment_count)), 5000);
        // The comment's resource is the id of the video that was open.
        assertTrue(App.served("api/universal/v1/comments").contains("\"resourceId\":\"1001\""));
    }

    @Test
    public void followingTheAuthorMarksTheirVideoFollowed() {
        VideoPortalToStartActivity activity = openPlayer();
        SmallVideoPagePlayFragment page = shownFragment(activity, SmallVideoPagePlayFragment.class);
        // Both the position and the controller must be ready first. Reading the item list at a
        // negative position would fail, and the follow button lives on the controller.
        App.waitFor(() -> page.currentPosition >= 0 && page.controllerView != null, 10000);
        assertFalse(page.videoAdapter.getItems().get(page.currentPosition).isFollow());
        App.tap(page.controllerView.binding.followButton);
        App.waitFor(() -> page.videoAdapter.getItems().get(page.currentPosition).isFollow(), 10000);
        // the author, followed, is in the member's follow list
        assertTrue(App.served("api/personal-center/getFocusList").contains("\"focusUserId\":\"u2001\""));
        // and the Following feed holds their videos, until the author is unfollowed
        assertTrue(App.served("api/video/v1/follow/videos").contains("\"authorId\":\"u2001\""));
        // A second tap unfollows. The test waits until the author leaves the follow list, and only
        // then checks the Following feed.
        App.tap(page.controllerView.binding.followButton);
        App.waitFor(() -> !App.served("api/personal-center/getFocusList").contains("u2001"), 10000);
        assertFalse(App.served("api/video/v1/follow/videos").contains("u2001"));
    }

    @Test
    public void theViewCountListsThatVideosViewers() {
        // Video 1001's viewers sheet lists Mia Chen.
        View first = viewers(openPlayer());
        App.waitFor(() -> App.findText(first, "Mia Chen") != null, 10000);
        View second = viewers(openPlayer("p1", "c1", "1002", "How we plan a sprint in one hour"));
        App.waitFor(() -> App.findText(second, "Omar Reyes") != null, 10000);
        // A second player on video 1002 lists only that video's viewers, so Mia Chen must be
        // missing from its sheet.
        assertNull(App.findText(second, "Mia Chen"));
        // the count the sheet shows is its list's
        View fourth = viewers(openPlayer("p1", "c1", "1004", "Fire exits: what to check each week"));
        App.waitFor(() -> App.findText(fourth, "Lena Hart") != null, 10000);
        assertNotNull(App.findText(fourth, "3 views"));
    }

    /** Taps the shown video's view count; the viewers sheet that opens. */
    private static View viewers(VideoPortalToStartActivity activity) {
        SmallVideoPagePlayFragment page = shownFragment(activity, SmallVideoPagePlayFragment.class);
        App.waitFor(() -> page.currentPosition >= 0 && page.controllerView != null, 10000);
        App.tap(page.controllerView.binding.playCountText);
        DialogFragment sheet = shownFragment(activity,
            com.huawei.android.klt.video.home.widget.dialog.VideoCountListDialog.class);
        return sheet.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aPortalCardWhoseVideoIsGoneSaysSoAndStillShowsTheFeed() {
        // Video 9999 has no record. openPlayer still waits for video 1001's title, so the player
        // must both show the feed and toast the not-found message.
        VideoPortalToStartActivity activity = openPlayer("p1", "c1", "9999", "Three habits for safer lab work");
        assertTrue(App.toasted(activity.getString(R.string.video_home_not_video_toast)));
    }

    @Test
    public void theCommentListOpensOnTheVideoAndTakesItsCount() throws Exception {
        VideoPortalToStartActivity activity = openPlayer();
        App.tap(activity.findViewById(R.id.ll_comment));
        VideoCommentDialog dialog = shownFragment(activity, VideoCommentDialog.class);
        WebView web = App.findView(dialog.getView(), WebView.class);
        // The comment page's address is loaded asynchronously, so the test waits until the WebView
        // shadow has recorded one.
        App.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        String url = shadowOf(web).getLastLoadedUrl();
        // The address carries the video, its author and the tenant s1001. The URL is passed as the
        // failure message so a mismatch shows it.
        assertTrue(url, url.contains("resourceId=1001") && url.contains("authorId=u2001") && url.contains("tenantId=s1001"));
        // the page reports the list's total after it loads it
        dialog.dispatchJsApi("refreshCommentCount", bean(new JSONObject().put("totalCount", "5")));
        assertEquals("5", text(activity, R.id.tv_comment_count));
    }

    @Test
    public void aVideoReadyToPlayIsLearnedAndASharedOneShared() {
        App.send("POST", "api/point/v1/event/learn", "{\"resourceId\": \"\"}");
        App.send("POST", "api/point/v1/event/share", "{\"resourceId\": \"\"}");
        // the video's points: ready to play, it is learned (not shared); shared, it is shared;
        // the school's points switch comes with its record, after the sign-in
        App.waitFor(com.huawei.android.klt.core.login.SchoolManager.getInstance()::isPointsSwitchOn, 10000);
        VideoPortalToStartActivity activity = openPlayer();
        App.waitFor(() -> App.served("api/point/v1/event/learn").contains("\"resourceId\":\"1001\""), 10000);
        // Only the learn event names video 1001 here. Opening a video is not a share.
        assertFalse(App.served("api/point/v1/event/share").contains("1001"));
        // The share count starts at 31. One share to WeChat must raise it to 32.
        assertEquals("31", text(activity, R.id.tv_sharecount));
        com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog share = shareSheet(activity);
        App.waitFor(() -> App.findText(share.getView(), "WeChat") != null, 5000);
        // The tap goes to the label's parent view, the channel row, not to the label itself.
        App.tap(((View) App.findText(share.getView(), "WeChat").getParent()));
        App.waitFor(() -> "32".equals(text(activity, R.id.tv_sharecount)), 10000);
        App.waitFor(() -> App.served("api/point/v1/event/share").contains("\"resourceId\":\"1001\""), 10000);
    }

    @Test
    public void pinningOnesOwnVideoMarksItAndCountsThePin() {
        // Video 1003 is one the signed-in member posted, so its share sheet offers Pin to top.
        VideoPortalToStartActivity activity = openPlayer("p1", "c1", "1003", "Writing a clear status update");
        com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog share = shareSheet(activity);
        App.waitFor(() -> App.findText(share.getView(), "Pin to top") != null, 5000);
        App.tap((View) App.findText(share.getView(), "Pin to top").getParent());
        // The pinned count becomes 1 once the pin request is handled.
        App.waitFor(() -> App.served("api/video/v1/top/count").contains("\"data\":1"), 10000);
        // the feed that the player reads again holds the video pinned
        assertTrue(java.util.regex.Pattern.compile("\"id\":\"1003\"[^{}]*\"isTop\":1")
            .matcher(App.served("api/video/v1/videos")).find());
        // Unpins the video directly through the service, so later tests see no pinned video. The
        // count is then read back as 0.
        App.send("POST", "api/video/v1/top", "{\"id\":\"1003\",\"isTop\":0}");
        assertTrue(App.served("api/video/v1/top/count").contains("\"data\":0"));
    }

    @Test
    public void aVideoSeenOnlyInsideTheSchoolOffersNoShareChannels() {
        // Card c9 on page p9 holds video 1006, which is seen only inside the school.
        VideoPortalToStartActivity activity = openPlayer("p9", "c9", "1006", "Lab inventory for our team only");
        com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog share = shareSheet(activity);
        App.waitFor(() -> share.getView() != null && share.getView().isShown(), 5000);
        // The absence of a channel cannot be waited for, so the sheet is given 300 ms to fill in
        // before WeChat is checked as missing.
        App.settle(300);
        assertNull(App.findText(share.getView(), "WeChat"));
    }

    @Test
    public void aTopicsVideoOpensInItsPlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class)
            .putExtra("video_home_topic_title", "Safety").putExtra("video_home_topic_status", "1");
        TopicDetailsActivity topic = App.start(TopicDetailsActivity.class, intent);
        App.waitFor(() -> App.shows(topic, "Fire exits: what to check each week"), 10000);
        View item = App.findText(topic.getWindow().getDecorView(), "Fire exits: what to check each week");
        // Climbs from the title text to the RecyclerView's direct child, the row view that takes
        // the item's click.
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        App.tap(item);
        // The started activity is not launched by itself. The test reads its intent and starts it
        // by hand below.
        Intent next = App.nextStarted(topic);
        // Topic video 1004 must open in the topic player, with its id passed in the topic-specific
        // extra.
        assertEquals(TopicStartVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("video_home_topic_video_id"));

        TopicStartVideoActivity player = App.start(TopicStartVideoActivity.class, next);
        App.waitFor(() -> App.shows(player, "Fire exits: what to check each week"), 10000);
        assertTrue(App.shows(player, "Lena Hart"));
    }

    @Test
    public void theSharePageOpensFromItsAddressAndCloses() {
        // A bare FragmentActivity serves as the context the router opens the address from.
        Activity from = App.start(FragmentActivity.class);
        host.route.base.router.Router.getInstance().open(from, "ui://klt.video/VideoHomeSharePageActivity");
        Intent next = App.nextStarted(from);
        assertEquals(VideoHomeSharePageActivity.class.getName(), next.getComponent().getClassName());
        VideoHomeSharePageActivity page = App.start(VideoHomeSharePageActivity.class, next);
        // With no share data, the page shows its empty-state text.
        assertTrue(App.shows(page, page.getString(R.string.video_home_share_no_data)));
        App.tap(page.findViewById(R.id.btn_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSchoolsVideoTabShowsTheFeedOnTheMainPage() {
        com.huawei.android.klt.core.login.bean.SchoolBean school = new com.huawei.android.klt.core.login.bean.SchoolBean();
        school.id = "s1001";
        school.name = "Riverside Academy";
        // choosing the school fetches the tabs it configured, from which the main page builds its bar
        String key = app.mobile.client.host.main.ConfigHelper.getTabsCacheKey();
        app.client.android.modules.base.util.CacheManager.getInstance().put(key, null);
        app.school.SchoolListHelper.switchSchool(school);
        App.waitFor(() -> app.client.android.modules.base.util.CacheManager.getInstance().get(key) != null, 10000);
        App.send("POST", "api/point/v1/event/clockin", "{\"resourceId\": \"\"}");
        try {
            com.huawei.android.klt.MainActivity main = App.start(com.huawei.android.klt.MainActivity.class);
            // The tab container exists only after the bar is built from the tabs, so both the
            // container and the Video label are checked.
            App.waitFor(() -> main.findViewById(R.id.w3_tab_container) != null
                && App.findText(main.findViewById(R.id.w3_tab_container), "Video") != null, 10000);
            App.tap(((View) App.findText(main.findViewById(R.id.w3_tab_container), "Video").getParent()));
            App.waitFor(() -> App.shows(main, "Three habits for safer lab work"), 15000);
            // The video home fragment is looked up among the main page's fragments, and its feed
            // among the home fragment's children.
            SmallVideoHomeFragment home = find(main.getSupportFragmentManager().getFragments(), SmallVideoHomeFragment.class);
            // the feed's first video plays by itself, and its playing clocks the day in
            SmallVideoPagePlayFragment feed = find(home.getChildFragmentManager().getFragments(), SmallVideoPagePlayFragment.class);
            // The first video must start playing with no tap before the clock-in event is
            // expected.
            App.waitFor(() -> feed.videoView.isPlaying(), 10000);
            App.waitFor(() -> App.served("api/point/v1/event/clockin").contains("\"resourceId\":\"1001\""), 10000);
        } finally {
            app.client.android.modules.base.util.CacheManager.getInstance().put(key, null);
        }
    }

    /**
     * Wraps the parameters in the callback bean that dispatchJsApi takes, as the page's call would
     * deliver them.
     */
    private static com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean bean(JSONObject params) {
        com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean bean =
            new com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean();
        bean.paramJson = params;
        return bean;
    }

    /**
     * Reads the text of a TextView by id. It fails with a ClassCastException if the id names
     * another kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
