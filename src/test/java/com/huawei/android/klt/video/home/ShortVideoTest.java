/*
 * Drives the short-video screens against the test server. Most tests host SmallVideoHomeFragment
 * in a bare AppCompatActivity, or start the portal, topic or series activity, and wait until the
 * server's videos are shown. The refresh test publishes a video, pulls the recommended tab, then
 * deletes the last video in the served list so the feed returns to its earlier state.
 * handleSchoolCheck is called directly with a school count to test the publish entry, and
 * parseIntOrZero is checked on an activity that is never started.
 */
package com.huawei.android.klt.video.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.android.klt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void videoHomeShowsTabsAndTheServersFeed() {
        // A plain AppCompatActivity gives the fragment a host without any of the app's own
        // activity setup.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, new SmallVideoHomeFragment()).commitNow();
        App.waitFor(() -> App.shows(activity, "Three habits for safer lab work"), 10000);
        assertTrue(App.shows(activity, "Recommended"));
    }

    @Test
    public void pullToRefreshReplacesTheRecommendedListAndClosesTheHeader() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SmallVideoHomeFragment home = new SmallVideoHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        App.waitFor(() -> App.shows(activity, "Three habits for safer lab work"), 10000);
        SmallVideoPagePlayFragment feed = null;
        for (androidx.fragment.app.Fragment child : home.getChildFragmentManager().getFragments()) {
            // Of the home fragment's child pages, the one kept is the page whose tabTag is "2";
            // the later text checks on that page expect the new video in its list.
            if (child instanceof SmallVideoPagePlayFragment && "2".equals(((SmallVideoPagePlayFragment) child).tabTag)) {
                feed = (SmallVideoPagePlayFragment) child;
            }
        }
        // This effectively final copy lets the wait lambda below refer to the page found in the
        // loop.
        SmallVideoPagePlayFragment recommended = feed;
        // someone publishes a video; the pull brings it into the list and the header then closes
        App.send("POST", "api/video/v1/videos", "{\"title\":\"Evening drill recap\",\"authorId\":\"u2001\"}");
        // refreshData runs the same reload a pull gesture starts, replacing the adapter's items
        // with the server's current list.
        recommended.refreshData();
        App.waitFor(() -> recommended.videoAdapter.getItems().stream()
            .anyMatch(video -> "Evening drill recap".equals(video.getTitle())), 10000);
        // The pause lets the refresh header finish closing, so its state is back to None when it
        // is checked.
        App.settle(2000);
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, recommended.binding.refreshLayout.getState());
        com.google.gson.JsonArray videos = com.google.gson.JsonParser.parseString(App.served("api/video/v1/videos"))
            .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data");
        // The last entry of the served list is taken to be the video just published, and deleting
        // it restores the feed for the other tests.
        String id = videos.get(videos.size() - 1).getAsJsonObject().get("id").getAsString();
        App.send("POST", "api/video/v1/videos/delete", "{\"ids\":[\"" + id + "\"]}");
    }

    @Test
    public void publishingWithoutASchoolShowsAnError() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SmallVideoHomeFragment fragment = new SmallVideoHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A count of zero must only show the toast; no activity is started.
        fragment.handleSchoolCheck(0);
        assertTrue(App.toasted("Join a school before you publish a video"));
        assertNull(App.nextStarted(activity));
    }

    @Test
    public void publishingWithOneSchoolOpensTheShootPage() {
        // a member of the default tenant, whose school count decides, belongs to one school
        com.huawei.android.klt.core.login.SchoolManager.getInstance().clearSchool();
        // Granting camera, audio and storage permissions keeps a permission request from standing
        // in front of the shoot page.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SmallVideoHomeFragment fragment = new SmallVideoHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        App.waitFor(() -> App.shows(activity, "Three habits for safer lab work"), 10000);
        // A count of one opens the shoot page directly. The null check keeps the assertion message
        // readable if nothing started.
        fragment.handleSchoolCheck(1);
        Intent shot = App.nextStarted(activity);
        assertEquals("the shoot page opens", com.huawei.android.klt.video.shot.VideoShotActivity.class.getName(),
            shot == null ? null : shot.getComponent().getClassName());
    }

    @Test
    public void portalCardOpensTheFeedOfItsVideos() {
        VideoPortalToStartActivity activity = App.start(VideoPortalToStartActivity.class, portalIntent());
        App.waitFor(() -> App.shows(activity, "Three habits for safer lab work"), 10000);
        assertTrue(App.shows(activity, "Lena Hart"));
        // The view count is shown as a number followed by "views", read from the portal's feed for
        // video 1001.
        assertTrue(App.shows(activity, "3 views"));
    }

    @Test
    public void likingAVideoCountsItAndTellsTheServer() throws Exception {
        VideoPortalToStartActivity activity = App.start(VideoPortalToStartActivity.class, portalIntent());
        App.waitFor(() -> App.shows(activity, "Three habits for safer lab work"), 10000);
        App.tap(activity.findViewById(R.id.ll_like));
        // The like raises the shown count from 214 to 215. The server must then record resource
        // 1001 with like_flag 1.
        App.waitFor(() -> App.shows(activity, "215"), 5000);
        App.waitFor(() -> App.served("api/universal/v1/liked").contains("\"resource_id\":\"1001\""), 5000);
        assertTrue(App.served("api/universal/v1/liked").contains("\"like_flag\":1"));
        // A second tap unlikes: the server gets like_flag 0 and the count falls back to 214.
        App.tap(activity.findViewById(R.id.ll_like));
        App.waitFor(() -> App.served("api/universal/v1/liked").contains("\"like_flag\":0"), 5000);
        assertTrue(App.shows(activity, "214"));
    }

    private static Intent portalIntent() {
        // videoType is passed as the text "null", which the portal must read as zero through
        // parseIntOrZero.
        return new Intent(RuntimeEnvironment.getApplication(), VideoPortalToStartActivity.class)
            .putExtra("pageDetailsUuid", "p1").putExtra("cardId", "c1").putExtra("videoId", "1001")
            .putExtra("videoType", "null").putExtra("orderBy", "2");
    }

    @Test
    public void topicPageListsTheTopicsVideos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class)
            .putExtra("video_home_topic_title", "Safety").putExtra("video_home_topic_status", "1");
        TopicDetailsActivity activity = App.start(TopicDetailsActivity.class, intent);
        App.waitFor(() -> App.shows(activity, "Fire exits: what to check each week"), 10000);
        // The topic title is shown with a "# " prefix, and the count text reads "2 videos" for the
        // two Safety videos.
        assertTrue(App.shows(activity, "# Safety"));
        assertTrue(App.shows(activity, "2 videos"));
        // another topic lists its own videos
        Intent writing = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class)
            .putExtra("video_home_topic_title", "Writing").putExtra("video_home_topic_status", "1");
        // A second topic page must list only its own video, proving that the pages do not share
        // one list.
        TopicDetailsActivity other = App.start(TopicDetailsActivity.class, writing);
        App.waitFor(() -> App.shows(other, "Writing a clear status update"), 10000);
        assertTrue(App.shows(other, "1 videos"));
        assertFalse(App.shows(other, "Fire exits: what to check each week"));
    }

    @Test
    public void seriesPageShowsTheSeries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
            com.huawei.android.klt.video.home.series.SeriesActivity.class)
            .putExtra("isRequestSeries", "true").putExtra("seriesId", "2001").putExtra("userId", "u2001");
        android.app.Activity activity = App.start(com.huawei.android.klt.video.home.series.SeriesActivity.class, intent);
        App.waitFor(() -> App.shows(activity, "Workplace safety in 5 minutes"), 10000);
    }

    @Test
    public void portalFiltersReadMissingOrNullAsZero() {
        // The activity is constructed without a lifecycle, because parseIntOrZero needs no views.
        // Null, "null" and non-numeric text all give 0, and "3" gives 3.
        VideoPortalToStartActivity activity = new VideoPortalToStartActivity();
        assertEquals(0, activity.parseIntOrZero("null"));
        assertEquals(0, activity.parseIntOrZero("abc"));
        assertEquals(0, activity.parseIntOrZero(null));
        assertEquals(3, activity.parseIntOrZero("3"));
    }
}
