package com.huawei.android.klt.home.index.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;
import com.huawei.android.klt.home.index.ui.home.widget.HomeComplexCardView;
import com.huawei.android.klt.home.index.ui.home.widget.KnowledgeCardView;
import com.huawei.android.klt.home.index.ui.home.widget.LiveBackCardView;
import com.huawei.android.klt.home.index.ui.home.widget.RankingCardView;
import com.huawei.android.klt.home.index.ui.home.widget.SmallVideoCard;
import com.huawei.android.klt.home.index.ui.home.widget.TopicCardView;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.Predicate;

import testing.App;
import testing.AppTest;

/**
 * The "all" lists of the home feed: each card's "more" link opens its list, which shows the
 * card's resources from the server stand-in.
 */
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void featuredCoursesMoreListsTheCourses() {
        Activity list = openMore("Featured courses", AllCourseActivity.class);
        App.waitFor(() -> App.shows(list, "Data analysis in practice"), 5000);
    }

    @Test
    public void popularExamsMoreListsTheExams() {
        Activity list = openMore("Popular exams", AllExamActivity.class);
        App.waitFor(() -> App.shows(list, "Safety rules quiz"), 5000);
    }

    @Test
    public void onlineClassesMoreListsTheClassesByState() {
        Activity list = openMore("Online classes", AllClassesActivity.class);
        App.waitFor(() -> App.shows(list, "(3)") && App.shows(list, "(1)")
            && App.findText(classesTab(list, 3), "Autumn sales class") != null, 5000);
        // the finished tab asks for finished classes only; "all" asks for every state
        assertNull(App.findText(classesTab(list, 3), "Winter analyst class"));
        App.waitFor(() -> App.findText(classesTab(list, 0), "Spring leaders class") != null, 5000);
    }

    /** The view of the classes list's tab at the position. */
    private static View classesTab(Activity list, int position) {
        androidx.fragment.app.FragmentManager fragments = ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager();
        for (androidx.fragment.app.Fragment f : fragments.getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("classes_type", -1) == position) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void liveMoreListsTheLives() {
        Activity list = openMore("Live", AllLiveActivity.class);
        App.waitFor(() -> App.shows(list, "(2)") && App.shows(list, "Weekly product briefing"), 5000);
        // each card names its lecturer
        App.waitFor(() -> App.shows(list, "Chen Jie"), 5000);
        // every tab is one the list fills and counts (all, live now, not started)
        App.waitFor(() -> ((AllLiveActivity) list).titles.stream().allMatch(t -> t.contains("##(")), 5000);
        assertEquals(3, ((AllLiveActivity) list).titles.size());
        // the ongoing live's card offers to watch it live, not a replay
        App.waitFor(() -> App.shows(list, "Watch live"), 5000);
        assertNull(App.findText(list.getWindow().getDecorView(), "Watch replay"));
        // the ended live's card is a plain replay card, without the status strip
        RecyclerView lives = list.findViewById(R.id.recycler_view);
        lives.scrollToPosition(lives.getAdapter().getItemCount() - 1);
        App.waitFor(() -> App.shows(list, "Year in review"), 5000);
        View ended = App.findText(list.getWindow().getDecorView(), "Year in review");
        assertFalse(((View) ended.getParent()).findViewById(R.id.tv_status).isShown());
    }

    @Test
    public void aLiveBookedFromTheLiveListIsBookedWhenTheListOpensAgain() {
        Activity list = openMore("Live", AllLiveActivity.class);
        App.waitFor(() -> App.shows(list, "Ask the experts: cloud basics") && App.shows(list, "Book"), 5000);
        try {
            View book = App.findText(list.getWindow().getDecorView(), "Book");
            while (!book.isClickable()) {
                book = (View) book.getParent();
            }
            App.tap(book);
            App.waitFor(() -> App.shows(list, "Booked"), 5000);
            list.finish();
            Activity again = openMore("Live", AllLiveActivity.class);
            App.waitFor(() -> App.shows(again, "Ask the experts: cloud basics") && App.shows(again, "Booked"), 5000);
        } finally {
            App.served("api/live/api/lives/v1/cancelAppointment?liveId=live-202");
        }
    }

    @Test
    public void playBackMoreListsTheEndedLives() {
        Activity list = openMore("Replays", LivePlayBackActivity.class);
        App.waitFor(() -> App.shows(list, "Year in review"), 5000);
        // the replays are the ended lives only
        assertNull(App.findText(list.getWindow().getDecorView(), "Weekly product briefing"));
    }

    @Test
    public void aTappedReplayOpensOneLivePage() throws Exception {
        Activity list = openMore("Replays", LivePlayBackActivity.class);
        App.waitFor(() -> App.shows(list, "Year in review"), 5000);
        View card = App.findText(list.getWindow().getDecorView(), "Year in review");
        while (!(card instanceof LiveBackCardView)) {
            card = (View) card.getParent();
        }
        App.tap(card);
        // the pages Android makes of what the tap started: a start of a singleTop page that is
        // already on top goes to that page
        int pages = 0;
        String top = null;
        for (Intent next = App.nextStarted(list); next != null; next = App.nextStarted(list)) {
            String name = next.getComponent().getClassName();
            ActivityInfo info = list.getPackageManager().getActivityInfo(next.getComponent(), 0);
            if (!(name.equals(top) && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
                pages++;
            }
            top = name;
        }
        assertEquals(LiveMainActivity.class.getName(), top);
        assertEquals(1, pages);
    }

    /** A knowledge item has no price: its card shows no price row and no limited-time offer. */
    @Test
    public void knowledgeCardsShowNoPriceRow() {
        MainActivity home = home();
        RecyclerView feed = feed(home.getWindow().getDecorView());
        View card = card(feed, KnowledgeCardView.class);
        App.waitFor(() -> App.shows(home, "How we run code reviews"), 5000);
        assertFalse(card.findViewById(R.id.ll_price_content).isShown());
        assertNull(App.findText(card, "Limited-time offer"));
    }

    @Test
    public void knowledgeMoreListsTheDocuments() {
        Activity list = openMore("Premium knowledge", KnowledgeAllActivity.class);
        App.waitFor(() -> App.shows(list, "Reporting template"), 5000);
    }

    @Test
    public void videosMoreListsTheShortVideos() {
        Activity list = openMore("Short videos", AllVideoActivity.class);
        App.waitFor(() -> App.shows(list, "Three habits for safer lab work"), 5000);
    }

    /** The player opens the short-video list at the tapped card's position: that is the card's own video. */
    @Test
    public void aTappedShortVideoCardPlaysThatVideo() {
        MainActivity home = home();
        RecyclerView feed = feed(home.getWindow().getDecorView());
        RecyclerView cards = (RecyclerView) card(feed, SmallVideoCard.class).getParent().getParent();
        // each row is as wide as its card, so the second video shows beside the first
        App.settle(30);
        View second = find(cards.findViewHolderForAdapterPosition(1).itemView, SmallVideoCard.class);
        String title = ((TextView) second.findViewById(R.id.tv_content)).getText().toString();
        App.tap(second);
        Activity player = startNext(home, com.huawei.android.klt.video.home.VideoPortalToStartActivity.class);
        App.waitFor(() -> App.shows(player, title), 10000);
    }

    @Test
    public void vouchersMoreListsTheVouchersWithPrices() {
        Activity list = openMore("Exam vouchers", ExamVouchersAllActivity.class);
        App.waitFor(() -> App.shows(list, "Certificate exam voucher") && App.shows(list, "¥49.00"), 5000);
    }

    @Test
    public void rankingMoreOpensTheRankingDetails() {
        MainActivity home = home();
        RecyclerView feed = feed(home.getWindow().getDecorView());
        RankingCardView card = (RankingCardView) card(feed, RankingCardView.class);
        App.tap(card.moreIcon);
        Activity details = startNext(home, RankingDetailsActivity.class);
        App.waitFor(() -> App.shows(details, "Python for beginners") && App.shows(details, "Ends 2027-05-31"), 5000);
    }

    @Test
    public void rankingTabsListTheirOwnRankings() {
        MainActivity home = home();
        RecyclerView feed = feed(home.getWindow().getDecorView());
        int at = rowAt(feed, item -> find(item, RankingCardView.class) != null);
        // "All time" asks for the all-time ranking, "This month" for the month's, which lacks a course
        App.tap(App.findText(holder(feed, at - 1).itemView, "All time"));
        App.waitFor(() -> App.findText(holder(feed, at).itemView, "Writing clear project reports") != null, 5000);
        App.tap(App.findText(holder(feed, at - 1).itemView, "This month"));
        App.waitFor(() -> App.findText(holder(feed, at).itemView, "Safety at work: the basics") != null
            && App.findText(holder(feed, at).itemView, "Writing clear project reports") == null, 5000);
    }

    /** The ranking card shows its title, More and top three, the Mixed card its title, the short video card its title, each inside its card. */
    @Test
    public void rankingMixedAndShortVideoCardsShowTheirContent() {
        MainActivity home = home();
        RecyclerView feed = feed(home.getWindow().getDecorView());
        RankingCardView ranking = (RankingCardView) card(feed, RankingCardView.class);
        App.waitFor(() -> App.findText(ranking, "Python for beginners") != null, 5000);
        assertTrue(onScreen(ranking.titleView) && onScreen(ranking.moreIcon));
        // each of the top three starts inside the card, with room of its own
        for (int top : new int[] {R.id.v_top_1, R.id.v_top_2, R.id.v_top_3}) {
            View slot = ranking.findViewById(top);
            assertTrue(slot.getHeight() > 0 && slot.getTop() < ranking.getHeight());
        }
        assertTrue(onScreen(card(feed, HomeComplexCardView.class).findViewById(R.id.tvTitle)));
        assertTrue(onScreen(card(feed, SmallVideoCard.class).findViewById(R.id.tv_content)));
    }

    /** Whether the view shows at least in part inside the window, not cut off by its parents. */
    private static boolean onScreen(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    @Test
    public void packageCardMoreListsThePackages() {
        MainActivity home = home();
        RecyclerView feed = feed(home.getWindow().getDecorView());
        View card = holder(feed, rowAt(feed, item -> item.findViewById(R.id.tv_package) != null)).itemView;
        App.tap(App.findText(card, "More"));
        Activity list = startNext(home, AllPackageActivity.class);
        App.waitFor(() -> App.shows(list, "Analyst starter pack") && App.shows(list, "¥99.00"), 5000);
        // the row (100 dp) holds the package's count and price
        assertTrue(onScreen(App.findText(list.getWindow().getDecorView(), "18 purchased")));
        assertTrue(onScreen(App.findText(list.getWindow().getDecorView(), "¥99.00")));
    }

    @Test
    public void topicLearningListShowsTheTopics() {
        Activity list = openMore("Topic learning", AllTopicLearningActivity.class);
        App.waitFor(() -> App.shows(list, "New employee path") && App.shows(list, "Safety week")
            && App.shows(list, "Ends 2027-01-31"), 5000);
        assertTrue(onScreen(App.findText(list.getWindow().getDecorView(), "Ends 2027-01-31")));
    }

    @Test
    public void topicCardCellsShowTheirTopics() {
        MainActivity home = home();
        RecyclerView feed = feed(home.getWindow().getDecorView());
        View item = holder(feed, rowAt(feed, v -> find(v, TopicCardView.class) != null)).itemView;
        RecyclerView row = (RecyclerView) find(item, RecyclerView.class);
        // the card's header first, then its cells, each bound as a topic: its tag and its department
        row.scrollToPosition(1);
        App.settle(30);
        View cells = row.findViewHolderForAdapterPosition(1).itemView;
        assertNotNull(App.findText(cells, "Topic"));
        assertNotNull(App.findText(cells, "HR"));
    }

    @Test
    public void postListShowsThePosts() {
        Activity list = openMore("Posts", PostAllActivity.class);
        App.waitFor(() -> App.shows(list, "Tips for cleaner charts"), 5000);
        // the latest post first; "Most viewed" puts the post of 120 views before the one of 45
        App.waitFor(() -> App.above(list, "Tips for cleaner charts", "What we learned from our first hackathon"), 5000);
        App.tap(list.findViewById(R.id.tv_filter_most));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        App.waitFor(() -> App.findText(menu.getContentView(), "Most viewed") != null, 5000);
        App.tapWord(menu.getContentView(), "Most viewed");
        App.waitFor(() -> App.above(list, "What we learned from our first hackathon", "Tips for cleaner charts"), 5000);
    }

    @Test
    public void learningMapListShowsTheMaps() {
        Activity list = openMore("Learning maps", MivoVexActivity.class);
        App.waitFor(() -> App.shows(list, "Analyst learning map"), 5000);
        // the card counts the map's members
        App.waitFor(() -> App.shows(list, "120"), 5000);
    }

    @Test
    public void complexListShowsTheCertificates() {
        Activity list = openMore("Mixed", HomeComplexListActivity.class);
        // each row is as high as its card, so the second certificate shows below the first
        App.waitFor(() -> App.shows(list, "Safety certificate") && App.shows(list, "First aid certificate"), 5000);
    }

    private static MainActivity home() {
        MainActivity activity = App.start(MainActivity.class);
        App.waitFor(() -> App.shows(activity, "Featured courses"), 15000);
        // the sign-in's and the page's late answers land before the feed is walked
        App.quiet();
        return activity;
    }

    /** Scrolls the home feed to the card titled title and taps its "more" link. */
    private static <T extends Activity> Activity openMore(String title, Class<T> type) {
        MainActivity home = home();
        RecyclerView feed = feed(home.getWindow().getDecorView());
        View item = holder(feed, rowAt(feed, v -> {
            TextView name = v.findViewById(R.id.tv_category);
            return name != null && title.contentEquals(name.getText());
        })).itemView;
        App.tap(item.findViewById(R.id.l_more));
        return startNext(home, type);
    }

    /** The position of the first row of the feed, walked from its top, that holds what is looked for. */
    private static int rowAt(RecyclerView feed, Predicate<View> holds) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (holds.test(holder(feed, i).itemView)) {
                return i;
            }
        }
        throw new AssertionError("no such row in the feed");
    }

    /** The first card of the type in the feed's rows. */
    private static View card(RecyclerView feed, Class<?> type) {
        return find(holder(feed, rowAt(feed, item -> find(item, type) != null)).itemView, type);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView feed, int position) {
        // laid out on a later frame, which a loaded machine reaches late (scrolled there again if a
        // late answer took the feed back)
        for (int i = 0; i < 100 && feed.findViewHolderForAdapterPosition(position) == null; i++) {
            feed.scrollToPosition(position);
            App.settle(30);
        }
        return feed.findViewHolderForAdapterPosition(position);
    }

    /** Taps after the click throttle's window (whatever tap another test left), as a person does. */
    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = App.nextStarted(from);
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return App.start(type, next);
    }

    private static RecyclerView feed(View v) {
        return (RecyclerView) find(v, null);
    }

    /** The first view of the type under v, or (type null) the shown home feed list. */
    private static View find(View v, Class<?> type) {
        if (type == null ? v instanceof RecyclerView && v.isShown() && v.getId() == R.id.recycler_view
            : type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
