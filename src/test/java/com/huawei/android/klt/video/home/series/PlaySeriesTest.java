/*
 * Robolectric tests of video series playback, run as a signed-in member. The first test opens the
 * portal player on video 1001 and taps its series bar. It then starts the series player from the
 * intent the tap produced, checks the episode counter, and switches episodes from the series list.
 * The second test opens the series page of series 2001, taps an episode row, and checks the
 * position handed to the details player and what that player shows.
 */
package com.huawei.android.klt.video.home.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.android.klt.R;
import com.huawei.android.klt.video.home.VideoPortalToStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.App;
import testing.AppTest;

/** A video's series: played from the video's series bar, and each episode from the series page. */
@RunWith(RobolectricTestRunner.class)
public class PlaySeriesTest extends AppTest {
    @Before
    public void setUp() {
        // Every test acts as a member, so sign-in runs before each one.
        App.signIn();
    }

    @Test
    public void theSeriesBarOfAVideoPlaysItsSeries() {
        Intent portal = new Intent(RuntimeEnvironment.getApplication(), VideoPortalToStartActivity.class)
            .putExtra("pageDetailsUuid", "p1").putExtra("cardId", "c1").putExtra("videoId", "1001")
            .putExtra("videoType", "null").putExtra("orderBy", "2");
        VideoPortalToStartActivity player = App.start(VideoPortalToStartActivity.class, portal);
        App.waitFor(() -> App.shows(player, "Three habits for safer lab work"), 10000);
        App.tap(player.findViewById(R.id.series_text));
        // A one-cell array lets the waiting lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // The series page may start only after the series loads, so the test polls until an intent
        // is recorded.
        App.waitFor(() -> (next[0] = App.nextStarted(player)) != null, 10000);
        assertEquals(PlaySeriesActivity.class.getName(), next[0].getComponent().getClassName());

        PlaySeriesActivity series = App.start(PlaySeriesActivity.class, next[0]);
        App.waitFor(() -> App.shows(series, "Workplace safety in 5 minutes"), 10000);
        // The series has two episodes, and the player opens on the first.
        assertTrue(App.shows(series, "Episode 1/2"));
        // choosing the second episode in the series list plays it
        android.widget.ListView episodes = series.findViewById(R.id.series_list_view);
        // Clicks position 1, the second row, with the adapter's own view for that row. The series
        // player must then show episode 2/2, Fire exits.
        episodes.performItemClick(episodes.getAdapter().getView(1, null, episodes), 1, 1);
        App.waitFor(() -> App.shows(series, "Episode 2/2"), 5000);
        assertTrue(App.shows(series, "Fire exits: what to check each week"));
    }

    @Test
    public void anEpisodeOfTheSeriesPageOpensInThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesActivity.class)
            .putExtra("isRequestSeries", "true").putExtra("seriesId", "2001").putExtra("userId", "u2001");
        SeriesActivity page = App.start(SeriesActivity.class, intent);
        App.waitFor(() -> App.shows(page, "Fire exits: what to check each week"), 10000);
        View item = App.findText(page.getWindow().getDecorView(), "Fire exits: what to check each week");
        // Climbs from the title text to the RecyclerView's direct child, the row that takes the
        // click.
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        App.tap(item);
        Intent next = App.nextStarted(page);
        assertEquals(PlaySeriesDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Fire exits is the second episode (shown as 2/2 above), so a zero-based position of 1 is
        // expected. The default of -1 makes a missing extra fail.
        assertEquals(1, next.getIntExtra("SERIES_POSITION", -1));

        PlaySeriesDetailsActivity details = App.start(PlaySeriesDetailsActivity.class, next);
        App.waitFor(() -> App.shows(details, "Fire exits: what to check each week"), 10000);
        assertTrue(App.shows(details, "Lena Hart"));
    }
}
