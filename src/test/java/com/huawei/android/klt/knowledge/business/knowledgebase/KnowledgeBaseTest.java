/*
 * Robolectric tests for the knowledge-base screens, all run against server data after signing in.
 * They cover group g1's knowledge base and library page (articles, author, summaries), the result
 * page, and search within library lib-1. The search cases are a match, no match (the empty state)
 * and a blank query. Each test starts one activity and waits on App.waitFor before asserting on
 * the text shown.
 */
package com.huawei.android.klt.knowledge.business.knowledgebase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseTest extends AppTest {

    @Before
    public void signIn() {
        App.signIn();
    }

    @Test
    public void departmentKnowledgeBaseListsItsLibraryArticles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeBaseAc.class);
        intent.putExtra("group_id_key", "g1");
        // The group id g1 selects the department whose library and articles are listed, together
        // with the library name and the author.
        KnowledgeBaseAc activity = App.start(KnowledgeBaseAc.class, intent);
        App.waitFor(() -> App.shows(activity, "Lesson plan: fractions"), 10000);
        assertTrue(App.shows(activity, "Teaching resources"));
        assertTrue(App.shows(activity, "Omar Reyes"));
    }

    @Test
    public void libraryPageShowsItsArticlesWithTheirSummaries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibArticleAc.class);
        intent.putExtra("group_id_key", "g1");
        LibArticleAc activity = App.start(LibArticleAc.class, intent);
        App.waitFor(() -> App.shows(activity, "Lesson plan: fractions"), 10000);
        // The summary is the content's first paragraph as plain text, its spaces kept as no-break spaces.
        assertTrue(App.shows(activity, "Introduce fractions with pizza slices".replace(' ', '\u00a0')));
        assertTrue(App.shows(activity, "Groups of four read one chapter".replace(' ', '\u00a0')));
    }

    @Test
    public void resultPageShowsTheKnowledgeBase() {
        KnowledgeBaseResultAc activity = App.start(KnowledgeBaseResultAc.class);
        App.waitFor(() -> App.shows(activity, "Reading circle guide"), 10000);
        assertTrue(App.shows(activity, "Teaching resources"));
    }

    @Test
    public void searchInALibraryShowsTheMatchingArticles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKnowledgeBaseArticleAc.class);
        intent.putExtra("libId_key", "lib-1");
        SearchKnowledgeBaseArticleAc activity = App.start(SearchKnowledgeBaseArticleAc.class, intent);
        // Before any search nothing is listed, so the match below must come from the search.
        assertFalse(App.shows(activity, "Lab safety rules"));
        activity.hostBinding.searchInput.setText("safety");
        activity.hostBinding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(activity, "Lab safety rules"), 10000);
        // Only matching articles stay listed; the fractions lesson plan, which does not match
        // "safety", is absent.
        assertFalse(App.shows(activity, "Lesson plan: fractions"));
    }

    @Test
    public void searchWithoutAMatchShowsTheEmptyState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKnowledgeBaseArticleAc.class);
        intent.putExtra("libId_key", "lib-1");
        SearchKnowledgeBaseArticleAc activity = App.start(SearchKnowledgeBaseArticleAc.class, intent);
        activity.hostBinding.searchInput.setText("geology");
        activity.hostBinding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty state is recognised through the host_state_empty string resource.
        App.waitFor(() -> App.shows(activity, activity.getString(com.huawei.android.klt.R.string.host_state_empty)), 10000);
        assertFalse(App.shows(activity, "Lesson plan: fractions"));
    }

    @Test
    public void blankSearchSendsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKnowledgeBaseArticleAc.class);
        intent.putExtra("libId_key", "lib-1");
        SearchKnowledgeBaseArticleAc activity = App.start(SearchKnowledgeBaseArticleAc.class, intent);
        // The search action fires with the field left empty.
        activity.hostBinding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // There is no text to wait for, so the test waits a fixed 500 ms and then checks that no
        // articles were listed.
        App.settle(500);
        assertFalse(App.shows(activity, "Lesson plan: fractions"));
    }
}
