/*
 * Exercises the home module's other screens under Robolectric with a signed-in member: the
 * categories web page, the filter search page, a course list card and the learning-circle detail
 * page. Most tests start a bare host activity, call the screen's static start helper, read back
 * the intent it launched with App.nextStarted, and start the real screen with that intent, so the
 * screen gets the same extras the helper sets. Answers arrive asynchronously, so checks poll with
 * App.waitFor under a time limit instead of asserting once. The search tests drive the page
 * through its editor action and its category and render methods, and the last test calls the
 * page's JavaScript bridge directly to reach the share sheet and its poster.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.klt.R;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean.ContentsBean;
import com.huawei.android.klt.home.index.ui.course.activity.CourseWebViewActivity;
import com.huawei.android.klt.home.index.ui.home.LearnDetailsActivity;
import com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.jsbridge.WebBridge;

import home.util.GroupNavigator;
import testing.App;
import testing.AppTest;

/** The home's other screens: categories, search with filters, course and learning-circle pages. */
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends AppTest {
    @Before
    public void setUp() {
        // Runs before every test, so each screen opens in a signed-in session.
        App.signIn();
    }

    @Test
    public void categoriesPageLoadsThePortalSearch() {
        HomeSortActivity sort = App.start(HomeSortActivity.class);
        WebView web = App.findView(sort.getWindow().getDecorView(), WebView.class);
        // The page loads asynchronously, so the test waits for a non-null last URL before checking
        // its suffix.
        App.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/weportal/#/portalSearch"));
        assertTrue(App.shows(sort, "Categories"));
    }

    @Test
    public void searchWithTheHintShowsTheResults() {
        // The bare activity only acts as the caller of startWithSearch; its started intent carries
        // the hint "data" into the real search page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FilterSearchResultActivity.startWithSearch(host, "data");
        FilterSearchResultActivity search = App.start(FilterSearchResultActivity.class, App.nextStarted(host));
        EditText box = search.findViewById(R.id.et_search);
        // an empty box searches the hint the home page passed
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(search, "Getting started with data analysis"), 5000);
        // Searching with an empty box copies the hint into the box, so it then reads "data".
        assertEquals("data", box.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.resultLayout).getVisibility());
    }

    @Test
    public void sortDropDownNamesItsOptionsAndSortsByTheOneTapped() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FilterSearchResultActivity.startWithSearch(host, "data");
        FilterSearchResultActivity search = App.start(FilterSearchResultActivity.class, App.nextStarted(host));
        // The sort options are only checked once a first search has shown results.
        search.<EditText>findViewById(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(search, "Getting started with data analysis"), 5000);
        // each option's word sits inside the row that takes its tap
        assertEquals("Best match", search.popViewBinding.tvIntelligent.getText().toString());
        assertEquals("Latest", search.popViewBinding.tvLast.getText().toString());
        assertEquals(search.popViewBinding.llHot, search.popViewBinding.tvHot.getParent());
        // The tap goes to the row, not the word; the sort label changes as soon as the tap is
        // handled, and the results are then awaited again.
        App.tap(search.popViewBinding.llHot);
        assertEquals("Most popular", search.binding.tvSort.getText().toString());
        App.waitFor(() -> App.shows(search, "Getting started with data analysis"), 5000);
        search.finish();
    }

    @Test
    public void theKeywordAndCategoryNarrowTheSuggestionsAndResults() {
        // Started without a host intent, so there is no hint, and the test types each keyword
        // itself.
        FilterSearchResultActivity search = App.start(FilterSearchResultActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        // Suggestions are asked for "safety" only, so the data exam suggestion must stay absent.
        search.showSearchHistory("safety");
        App.waitFor(() -> App.shows(search, "safety at work"), 5000);
        assertFalse(App.shows(search, "data analysis certificate exam"));
        box.setText("safety");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(search, "Safety at work: the basics"), 5000);
        assertFalse(App.shows(search, "Getting started with data analysis"));
        // Going back to "data" brings the course back before the tab changes, so the exams tab's
        // answer can be told apart from it.
        box.setText("data");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(search, "Getting started with data analysis"), 5000);
        // the exams tab (its navigator's tap)
        search.onCategorySelected(2, box);
        // the exam shows in the results of every tab: the course's going tells the exams' answer
        App.waitFor(() -> App.shows(search, "Data analysis certificate exam")
            && !App.shows(search, "Getting started with data analysis"), 5000);
        // the learning maps tab finds the map (its card's title line shows the map's end date)
        box.setText("staff");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the exams tab's answer lands first (one list shows the answer that comes last)
        App.waitFor(() -> !App.shows(search, "Data analysis certificate exam"), 5000);
        // The tab changes only after the exam has left the results, so the "staff" search has
        // landed and the learning maps tab searches that keyword.
        search.onCategorySelected(6, box);
        App.waitFor(() -> App.shows(search, "2024-07-31"), 5000);
        // A keyword with no match ends on the empty state, the same text the render test checks.
        box.setText("nothing like it");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(search, "Nothing here yet"), 5000);
    }

    @Test
    public void searchPageShowsHistoryOnOpenAndSearchesASuggestionAsItReads() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FilterSearchResultActivity.startWithSearch(host, "safety");
        FilterSearchResultActivity search = App.start(FilterSearchResultActivity.class, App.nextStarted(host));
        // the member's history and the hot searches, as soon as the page opens
        App.waitFor(() -> App.shows(search, "project reports"), 5000);
        EditText box = search.findViewById(R.id.et_search);
        // Setting the text without pressing search is enough to ask for suggestions; the wait
        // below polls until they arrive.
        box.setText("data");
        // the server's highlight markup is rendered, not shown
        App.waitFor(() -> App.shows(search, "data analysis certificate exam"), 5000);
        assertFalse(App.shows(search, "<font"));
        // The tap goes to the text's parent, the suggestion row, and choosing it writes the
        // suggestion into the box.
        App.tap((View) App.findText(search.getWindow().getDecorView(), "data analysis certificate exam").getParent());
        assertEquals("data analysis certificate exam", box.getText().toString());
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyState() {
        FilterSearchResultActivity search = App.start(FilterSearchResultActivity.class);
        // The result layout is shown first, so rendering an empty bean acts on a visible layout
        // and can hide the refresh list.
        search.showResultLayout();
        search.renderSearchResult(new com.huawei.android.klt.home.data.bean.SearchAndCategoryBean(), false);
        // Lets posted UI work run before the visibility checks.
        App.settle(50);
        assertEquals(View.GONE, search.findViewById(R.id.refresh_layout).getVisibility());
        assertTrue(App.shows(search, "Nothing here yet"));
    }

    @Test
    public void courseCardOpensTheCoursePage() {
        // A single course built in place gives the list one card, and its id "course-2" must
        // appear in the course page's URL.
        ContentsBean course = new ContentsBean();
        course.id = "course-2";
        course.name = "Data analysis in practice";
        ArrayList<ContentsBean> courses = new ArrayList<>();
        courses.add(course);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AllCourseActivity.start(host, courses, "Featured courses");
        AllCourseActivity list = App.start(AllCourseActivity.class, App.nextStarted(host));
        App.waitFor(() -> App.shows(list, "Data analysis in practice"), 5000);
        View card = App.findText(list.getWindow().getDecorView(), "Data analysis in practice");
        // Climbs from the title text to the nearest ancestor with a click listener, which is what
        // opens the course page.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent next = App.nextStarted(list);
        assertNotNull(next);
        assertEquals(CourseWebViewActivity.class.getName(), next.getComponent().getClassName());
        CourseWebViewActivity page = App.start(CourseWebViewActivity.class, next);
        WebView web = App.findView(page.getWindow().getDecorView(), WebView.class);
        App.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        // The loaded URL is also the failure message, so a failing run shows what was loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("course-2"));
    }

    @Test
    public void learningCircleOpensItsDetailPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the circle id is checked below, in the query of the loaded URL.
        GroupNavigator.openLearnDetail(host, "s1001", "circle-1", "Study circle", "", "");
        Intent next = App.nextStarted(host);
        assertNotNull(next);
        LearnDetailsActivity page = App.start(LearnDetailsActivity.class, next);
        WebView web = App.findView(page.getWindow().getDecorView(), WebView.class);
        App.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("learningCircle/detail.htm?circleId=circle-1"));
    }

    /** On a tablet, a circle post's certificate card shares with its certificate picture. */
    @Test
    @Config(qualifiers = "+large")
    public void aCertificateCardSharedOnATabletShowsTheCertificate() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupNavigator.openLearnDetail(host, "s1001", "circle-1", "Study circle", "", "");
        LearnDetailsActivity page = App.start(LearnDetailsActivity.class, App.nextStarted(host));
        WebView web = App.findView(page.getWindow().getDecorView(), WebView.class);
        // The long settle lets the page load before its bridge is called, and unthrottle comes
        // before the taps that follow.
        App.settle(600);
        App.unthrottle();
        ((WebBridge) shadowOf(web).getJavascriptInterface("klt")).callBridge("shareData",
            "{\"title\":\"Ann got a certificate\",\"url\":\"" + System.getProperty("klt.server.url") + "learningCircle/detail.htm\","
                + "\"coverUrl\":\"" + System.getProperty("klt.server.url") + "media/live-cover.png\",\"extra\":{\"author\":\"Ann Lee\","
                + "\"posterParams\":{\"type\":3,\"content\":\"Safety training\",\"displayName\":\"Ann Lee\","
                + "\"live\":{\"title\":\"Safety training\",\"createTime\":\"2024-12-01\"}}}}", "onShare", "1");
        // Gives the bridge call time to be handled before prepareAndShare reads the share data.
        App.settle(200);
        page.prepareAndShare();
        App.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("share") != null, 5000);
        // The sheet is kept so the later wait can tell when a new dialog, the poster, replaces it
        // under the same "share" tag.
        KltShareDialog sheet = (KltShareDialog) page.getSupportFragmentManager().findFragmentByTag("share");
        App.waitFor(() -> sheet.getDialog() != null && App.findText(sheet.getDialog().getWindow().getDecorView(), "Create poster") != null, 5000);
        // Tapping "Create poster" makes the page add a second share dialog under the same tag.
        App.tapWord(sheet.getDialog().getWindow().getDecorView(), "Create poster");
        // the poster: the card with the certificate
        App.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("share") != sheet, 5000);
        KltShareDialog poster = (KltShareDialog) page.getSupportFragmentManager().findFragmentByTag("share");
        // The poster counts as shown only when its credentials view exists and its certificate
        // image has a drawable.
        App.waitFor(() -> poster.learningCircleCredentialsView != null
            && poster.learningCircleCredentialsView.binding.ivCertificate.getDrawable() != null, 5000);
    }
}
