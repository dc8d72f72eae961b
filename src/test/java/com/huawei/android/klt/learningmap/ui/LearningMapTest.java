/*
 * Covers learning maps: the signed-in member's map list, the link on an empty list that notifies
 * the administrator, and creating a map through to its detail page. Every test signs in first. The
 * notice test finds the list fragment by its tag and taps the link by turning a character offset
 * in the text view's layout into touch coordinates. It then reads back the body the server
 * received. The creation tests fill the form fields directly and check whether the page finishes
 * and which page it starts next.
 */
package com.huawei.android.klt.learningmap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.huawei.android.klt.center.studymap.ui.StudyMapFragment;
import com.huawei.android.klt.mivovex.ui.MivoVexDetailActivity;
import com.huawei.android.klt.mivovex.ui.MivoVexListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.App;
import testing.AppTest;

/** Learning maps: the member's maps in the learning centre and creating a map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class LearningMapTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void studyMapListShowsTheMembersMaps() {
        // School administration's "learning maps" entry hosts the map list.
        MivoVexListActivity activity = App.start(MivoVexListActivity.class);
        // The list fills from the server, so the test waits up to ten seconds for the map title to
        // appear.
        App.waitFor(() -> App.shows(activity, "New staff learning map"), 10000);
    }

    @Test
    public void tellingTheAdministratorThereIsNoMapSendsTheNoticeInTheMembersLanguage() {
        // Harbor Business School has published no learning map.
        App.chooseSchool("s1002", "Harbor Business School");
        MivoVexListActivity activity = App.start(MivoVexListActivity.class);
        App.waitFor(() -> App.shows(activity, "Tell the administrator"), 10000);
        // The fragment is looked up by its tag in the activity's support fragment manager; its
        // binding exposes the text view that holds the link.
        StudyMapFragment maps = (StudyMapFragment) activity.getSupportFragmentManager().findFragmentByTag("StudyMapFragment");
        // The link covers only part of the text, so the tap lands on the words themselves rather
        // than clicking the whole view.
        tapWords(maps.binding.tvNoMap, "Tell the administrator");
        App.waitFor(() -> App.toasted("Feedback sent"), 10000);
        // the app speaks English here, and so does the notice the administrator gets
        String sent = App.served("api/personal-center/addMessageToMag/sent");
        assertTrue(sent, sent.contains("Hello,administrator."));
    }

    /** A finger's tap on the words inside the text view (a link in its text). */
    private static void tapWords(TextView text, String words) {
        // Clears the fast-click guards first so that an earlier tap in the same run does not
        // swallow this one.
        App.unthrottle();
        // Aims at the middle character of the words; for "Tell the administrator" (22 characters)
        // starting at offset k this is k + 11. If the words are missing, indexOf returns -1 and
        // the tap lands near the start of the text.
        int at = text.getText().toString().indexOf(words) + words.length() / 2;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(at);
        // Layout positions are measured from the text area, so the total left and top padding is
        // added to turn them into view coordinates.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        // Takes the vertical middle of that line: a line from 0 to 40 px gives 20 plus the top
        // padding.
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one short tap rather than a drag
        // or a long press.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the click's work 100 ms to run before the test goes on.
        App.settle(100);
    }

    @Test
    public void createdMapOpensItsDetail() {
        CreateMapActivity activity = App.start(CreateMapActivity.class);
        // The name has leading and trailing spaces; the detail check below expects the words
        // "Onboarding map" to appear.
        activity.nameItem.getItemText().setText("  Onboarding map ");
        // Dates are set through the page's own update methods instead of a picker, with the end a
        // month after the start.
        activity.updateStartDate(2030, 1, 10);
        activity.updateEndDate(2030, 2, 10);
        activity.confirmButton.performClick();
        App.waitFor(() -> activity.isFinishing(), 10000);
        // The next started intent must be the map detail; its class is matched by the end of its
        // name.
        Intent next = App.nextStarted(activity);
        assertTrue(next.getComponent().getClassName().endsWith("MivoVexDetailActivity"));
        // the new map's detail is the map just made, under its name
        MivoVexDetailActivity detail = App.start(MivoVexDetailActivity.class, next);
        App.waitFor(() -> App.shows(detail, "Onboarding map"), 10000);
        // The existing map's title must not appear, so the detail shown is the new map's and not
        // an earlier one.
        assertFalse(App.shows(detail, "New staff learning map"));
    }

    @Test
    public void aMapWithoutNameIsNotSent() {
        CreateMapActivity activity = App.start(CreateMapActivity.class);
        // A name of spaces only must count as no name.
        activity.nameItem.getItemText().setText("   ");
        activity.confirmButton.performClick();
        // Allows 300 ms, so a submit that ran despite the blank name would have had time to finish
        // the page or start another.
        App.settle(300);
        assertTrue(!activity.isFinishing());
        // No page is started, which shows the request was never sent.
        assertEquals(null, App.nextStarted(activity));
    }
}
