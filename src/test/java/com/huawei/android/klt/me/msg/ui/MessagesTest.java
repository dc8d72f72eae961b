/*
 * Tests the message centre: MsgListActivity with its notifications tab grouped by day, its
 * interactions list, the unread counter on the tab, and the pages opened from rows. The list marks
 * the notifications read a second after their unread count arrives, which changes server state, so
 * the @After waits past that and sets the unread count back to 3. Rows are found by their text and
 * climbed up the view tree to the clickable item before tapping, and long timeouts cover lists
 * that come from the server.
 */
package com.huawei.android.klt.me.msg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.android.klt.R;
import com.huawei.android.klt.knowledge.business.h5page.FindH5DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.App;
import testing.AppTest;

/** Messages: the notifications (grouped by day) and interactions pages, and a feedback answer. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    /** The list marks the messages read a second after their count came: the seeded count goes back. */
    @After
    public void putBackTheUnreadCount() {
        // The 1.5 s settle outlasts the one-second delay before marking read, so the reset below
        // is not undone by it.
        App.settle(1500);
        App.quiet();
        // Sets unread back to 3, the count the tab test expects.
        App.served("api/personal-center/updateMsg?pushClient=2&unread=3");
    }

    @Test
    public void messageListShowsEveryMessageOfADayAndTheInteractions() {
        MsgListActivity activity = App.start(MsgListActivity.class);
        App.waitFor(() -> App.shows(activity, "Course reminder"), 15000);
        // both messages of the day's group, not just its first
        assertTrue(App.shows(activity, "Your feedback was answered"));
        App.waitFor(() -> App.shows(activity, "Thanks, this helped a lot!"), 15000);
        assertTrue(App.shows(activity, "Notes on the first lesson"));
    }

    @Test
    public void theOpenedNotificationsAreMarkedRead() {
        // The count is not 0 before the list opens, so the 0 reached later is the list's doing.
        assertFalse(App.served("api/personal-center/getMessageCnt").contains("\"data\":0"));
        MsgListActivity activity = App.start(MsgListActivity.class);
        App.waitFor(() -> App.shows(activity, "Course reminder"), 15000);
        // a second after their count came, the list marks them read: no unread message is left
        App.waitFor(() -> {
            // Each poll first advances the main looper 100 ms, so the delayed mark-read can run
            // between checks.
            App.settle(100);
            return App.served("api/personal-center/getMessageCnt").contains("\"data\":0");
        }, 10000);
    }

    @Test
    public void theNotificationsTabShowsHowManyAreUnread() {
        MsgListActivity activity = App.start(MsgListActivity.class);
        View tab = ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).view;
        // The first tab shows the unread count, 3, inside its own view.
        App.waitFor(() -> App.findText(tab, "3") != null, 15000);
        assertTrue(App.findText(tab, "Notifications") != null);
    }

    @Test
    public void aFeedbackAnswerOpensTheSuggestionWithTheServersReply() {
        MsgListActivity activity = App.start(MsgListActivity.class);
        App.waitFor(() -> App.shows(activity, "Your feedback was answered"), 15000);
        View row = App.findText(activity.getWindow().getDecorView(), "Your feedback was answered");
        // Climbs to root_view, the list item's root, which takes the tap.
        while (row.getId() != R.id.root_view) {
            row = (View) row.getParent();
        }
        App.tap(row);
        Intent next = App.nextStarted(activity);
        assertEquals(SuggestionDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail page gets the feedback's id as suggestId.
        assertEquals("fb-1", next.getStringExtra("suggestId"));

        SuggestionDetailActivity detail = App.start(SuggestionDetailActivity.class, next);
        App.waitFor(() -> App.shows(detail, "Fixed in the latest version, thank you."), 10000);
        assertTrue(App.shows(detail, "The video stops when the screen turns."));
    }

    @Test
    public void anInteractionOpensTheArticleItBelongsTo() {
        MsgListActivity activity = App.start(MsgListActivity.class);
        App.waitFor(() -> App.shows(activity, "Thanks, this helped a lot!"), 15000);
        View row = App.findText(activity.getWindow().getDecorView(), "Thanks, this helped a lot!");
        // Climbs until the parent is the RecyclerView, which makes row the item view itself.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        App.tap(row);
        // The article page starts asynchronously, so the test waits for it before taking the
        // intent.
        App.waitFor(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null, 5000);
        Intent next = App.nextStarted(activity);
        assertEquals(FindH5DetailActivity.class.getName(), next.getComponent().getClassName());
        // The library and article ids travel as query parameters of the intent's data URI.
        assertEquals("lib-1", next.getData().getQueryParameter("libIdKey"));
        assertEquals("art-1", next.getData().getQueryParameter("IdKey"));
    }
}
