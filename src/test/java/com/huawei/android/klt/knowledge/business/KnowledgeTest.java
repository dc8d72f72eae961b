/*
 * Robolectric tests of the knowledge area. They cover the article list reached through
 * MainActivity's uri extra, the Library page with its catalogue, facet filter and library picker,
 * and the document library list. They also cover the article and community pages, the Communities
 * page and the Short videos page. Most tests sign in, start MainActivity with the article-list uri
 * and tap a page title through openKnowledgeTab(), then reach that page's fragment with
 * fragment(), which searches nested fragment managers depth first. Screens that open another
 * activity are checked through the recorded intent and, where the test goes on, started from it
 * with App.start. One test skips signing in to check the guest path.
 */
package com.huawei.android.klt.knowledge.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.knowledge.business.catalog.CataLogFrg;
import com.huawei.android.klt.knowledge.business.community.ComHomeListPageComsFrg;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.business.h5page.ComHomeAc;
import com.huawei.android.klt.knowledge.business.h5page.DetailAc;
import com.huawei.android.klt.knowledge.business.h5page.FindH5DetailActivity;
import com.huawei.android.klt.knowledge.business.home.LibArticleHomePageFrag;
import com.huawei.android.klt.knowledge.business.shot.dialog.LibrarySearchingFragmentDialog;
import com.huawei.android.klt.knowledge.business.shot.dialog.LibrarySelectionDialog;
import com.huawei.android.klt.knowledge.business.shot.dialog.LibrarySelectionFragmentDialog;
import com.huawei.android.klt.video.home.KnowledgeSmallVideoFrg;
import com.huawei.android.klt.video.shot.VideoShotActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.common.AppConfig;
import app.video.ui.VideoTypePopup;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends AppTest {

    @Test
    public void knowledgeTabShowsTheServersArticles() {
        App.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The uri extra opens MainActivity on the knowledge article list instead of its default
        // tab.
        intent.putExtra("uri", "klt://knowledge/articlelist");
        MainActivity activity = App.start(MainActivity.class, intent);
        App.waitFor(() -> App.shows(activity, "Five habits of effective learners"), 10000);
    }

    @Test
    public void choosingACatalogueOnTheLibraryPageSelectsIt() {
        LibArticleHomePageFrag library = openLibrary();
        MainActivity activity = (MainActivity) library.getActivity();
        // tabDialog must exist before the catalogue bar is tapped, so the wait makes sure the page
        // has finished setting it.
        App.waitFor(() -> library.tabDialog != null && library.binding.filterBar.catalogLayout.isShown(), 10000);
        App.tap(library.binding.filterBar.catalogLayout);
        // The catalogue list is a child fragment of the library page that is added after the tap,
        // so it is looked up only once it is present.
        App.waitFor(() -> fragment(library.getChildFragmentManager(), CataLogFrg.class) != null, 10000);
        RecyclerView catalogues = fragment(library.getChildFragmentManager(), CataLogFrg.class).binding.recyclerView;
        App.waitFor(() -> catalogues.findViewHolderForAdapterPosition(0) != null, 10000);
        App.tap(catalogues.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the first catalogue sets the page's catalogId to that catalogue's id and puts
        // its name in the filter bar.
        App.waitFor(() -> "cat-1".equals(library.catalogId), 10000);
        assertEquals("Lesson plans", library.binding.filterBar.catalogText.getText().toString());
        // the list keeps that catalogue's articles only
        App.waitFor(() -> App.shows(activity, "Reading circle guide") && !App.shows(activity, "Lab safety rules"), 10000);
    }

    @Test
    public void documentLibraryListsTheLibrarysArticles() {
        App.signIn();
        // library() supplies the community, library and catalogue ids this activity is started
        // with.
        DocumentLibraryListActivity activity = App.start(DocumentLibraryListActivity.class, library());
        App.waitFor(() -> App.shows(activity, "Lesson plan: fractions"), 10000);
        assertTrue(App.shows(activity, "Reading circle guide"));
    }

    /** Pulling the document library's list down reloads its two articles in place instead of adding them again. */
    @Test
    public void pullingTheDocumentLibraryDownReloadsItsArticlesInPlace() {
        App.signIn();
        DocumentLibraryListActivity activity = App.start(DocumentLibraryListActivity.class, library());
        App.waitFor(() -> App.shows(activity, "Lesson plan: fractions"), 10000);
        RecyclerView list = activity.binding.recyclerView;
        // The count before the pull is the baseline the reload is compared against.
        assertEquals(2, list.getAdapter().getItemCount());
        // a finger pulls the list down past its height and lets go; the reload's answer then lands
        SmartRefreshLayout pull = activity.binding.refreshLayout;
        long down = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves go in 30 px steps from y=40 to twice the layout height. With a height of 800 that
        // is 53 moves ending at y=1600, far past the start of the pull.
        for (int y = 40; y <= 2 * pull.getHeight(); y += 30) {
            pull.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 2 * pull.getHeight(), 0));
        // The layout reaches the Refreshing state only after the release, so the loop settles the
        // looper between checks.
        App.waitFor(() -> {
            App.settle(50);
            return pull.getState() == RefreshState.Refreshing;
        }, 10000);
        // App.quiet lets pending work, including the reload's answer, finish before the count is
        // read again; a count of 4 would mean the articles were appended.
        App.quiet();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void documentLibraryAsksAGuestToSignIn() {
        // There is no signIn here: as a guest the activity finishes at once and starts the login
        // screen, whose class is named by string.
        DocumentLibraryListActivity activity = App.start(DocumentLibraryListActivity.class, library());
        assertTrue(activity.isFinishing());
        Intent next = App.nextStarted(activity);
        assertEquals("com.huawei.android.klt.login.ui.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void libraryArticleOpensItsPageWhichAsksForTheMember() {
        App.signIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindH5DetailActivity.class);
        open.putExtra("IdKey", "doc-1");
        open.putExtra("libIdKey", "lib-1");
        // FindH5DetailActivity takes the document and library ids and starts DetailAc; that
        // recorded intent is then used to start it.
        FindH5DetailActivity finder = App.start(FindH5DetailActivity.class, open);
        Intent next = App.nextStarted(finder);
        assertEquals(DetailAc.class.getName(), next.getComponent().getClassName());

        DetailAc detail = App.start(DetailAc.class, next);
        WebView web = detail.binding.webView;
        String page = shadowOf(web).getLastLoadedUrl();
        // The loaded page is a local asset whose query carries the type, the signed-in member's id
        // and the two ids from the first intent.
        assertTrue(page, page.startsWith("file:///android_asset/knowledegh5/articleDetailPage.html?type=library&userId=u1001&libId=lib-1&resourceId=doc-1"));

        // The page has loaded (Robolectric's WebView runs no page, so its client is told as Android would).
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        ((h5.bridge.JsBridge) shadowOf(web).getJavascriptInterface("klt")).callBridge("getUserInfo", "{}", "onUser", "3");
        // String.valueOf turns a null last script into the text null, so the wait keeps polling
        // instead of throwing before any answer is evaluated.
        App.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onUser("), 10000);
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The answer must call the named callback with the member's id and echo callback id 3.
        assertTrue(answer, answer.startsWith("javascript:onUser(") && answer.contains("\"userId\":\"u1001\"")
            && answer.contains("\"callbackId\":\"3\""));
    }

    @Test
    public void communityLinkOpensTheCommunitysPage() {
        App.signIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ComHomeAc.class);
        open.putExtra("communityIdKey", "c1");
        ComHomeAc home = App.start(ComHomeAc.class, open);
        // ComHomeAc starts the preview activity for community c1, and the preview is then started
        // from that intent.
        Intent next = App.nextStarted(home);
        assertEquals(ComPreviewActivity.class.getName(), next.getComponent().getClassName());
        ComPreviewActivity preview = App.start(ComPreviewActivity.class, next);
        App.waitFor(() -> App.shows(preview, "Android Study Group"), 10000);
        // its Discussions tab, the last: the catalog's discussions, then the community's
        App.waitFor(() -> preview.binding.viewPager.getAdapter() != null, 10000);
        // getCount() - 1 selects the last tab, the Discussions tab; with five tabs that is index
        // 4.
        preview.binding.viewPager.setCurrentItem(preview.binding.viewPager.getAdapter().getCount() - 1);
        // A one-element array lets the lambda below store the fragment it finds, because a local
        // it captures must stay effectively final.
        com.huawei.android.klt.knowledge.business.community.ComDiscussFrg[] discuss = {null};
        App.waitFor(() -> {
            // Scans the activity's fragments on each poll; the last ComDiscussFrg in the list
            // wins, and the wait ends only when its adapter holds data.
            for (androidx.fragment.app.Fragment f : preview.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.huawei.android.klt.knowledge.business.community.ComDiscussFrg) {
                    discuss[0] = (com.huawei.android.klt.knowledge.business.community.ComDiscussFrg) f;
                }
            }
            return discuss[0] != null && discuss[0].adapter != null && !discuss[0].adapter.getData().isEmpty();
        }, 10000);
        // discussList holds the catalogue's discussions and the adapter holds the community's own,
        // so each list's first title is checked separately.
        assertEquals("Where to start with unit tests", discuss[0].discussList.get(0).title);
        assertEquals("How do you test view models?", discuss[0].adapter.getData().get(0).title);
        // the catalog's discussions are listed in the tab's top pager
        App.waitFor(() -> App.findText(discuss[0].binding.viewPager, "Where to start with unit tests") != null, 10000);
    }

    @Test
    public void communitiesPageListsTheCommunitiesWithTheHotCard() {
        MainActivity activity = openKnowledgeTab("Communities");
        App.waitFor(() -> App.shows(activity, "Data Science Club"), 10000);
        // the communities the member joined sit side by side in their row, both on screen
        ComHomeListPageComsFrg joined = fragment(activity.getSupportFragmentManager(), ComHomeListPageComsFrg.class);
        // The first ComHomeListPageComsFrg found depth first must be the joined list.
        assertEquals("type_join", joined.type);
        App.waitFor(() -> App.findText(joined.binding.recyclerView, "Data Science Club") != null, 10000);
        assertTrue(App.findText(joined.binding.recyclerView, "Android Study Group") != null);
        // the hot communities follow the third community, with their "more" link
        App.waitFor(() -> App.shows(activity, "More communities"), 10000);
        // The link follows the hot communities card; it must open ComMoreAc with type_hot in its
        // type_key extra.
        App.tap(App.findText(activity.getWindow().getDecorView(), "More communities"));
        Intent next = App.nextStarted(activity);
        assertEquals(com.huawei.android.klt.knowledge.business.community.ComMoreAc.class.getName(), next.getComponent().getClassName());
        assertEquals("type_hot", next.getStringExtra("type_key"));
    }

    @Test
    public void aFacetChosenInTheFilterNarrowsTheLibrary() throws Exception {
        LibArticleHomePageFrag library = openLibrary();
        MainActivity activity = (MainActivity) library.getActivity();
        App.waitFor(() -> App.shows(activity, "Reading circle guide") && library.binding.filterBar.filterLayout.isShown(), 10000);
        App.tap(library.binding.filterBar.filterLayout);
        // The filter popup's view is a WebView only once the tap has built it.
        App.waitFor(() -> library.filterPop.getView() instanceof WebView, 10000);
        // the filter page hands back the chosen facet, as its script does
        Object page = shadowOf((WebView) library.filterPop.getView()).getJavascriptInterface("kltFilter");
        java.lang.reflect.Method selected = page.getClass().getMethod("onSelected", String.class);
        // setAccessible lets the reflective call go through even when the object's class is not
        // public.
        selected.setAccessible(true);
        // One facet is sent in the JSON array the filter page would send, and the list must then
        // show only that facet's articles.
        selected.invoke(page, "[{\"id\":\"f-math\",\"title\":\"Mathematics\",\"path\":\"subject/math\"}]");
        App.waitFor(() -> App.shows(activity, "Lesson plan: fractions") && !App.shows(activity, "Reading circle guide"), 10000);
    }

    @Test
    public void theLibraryPickerListsTheMembersDepartmentAndItsLibraries() {
        LibArticleHomePageFrag library = openLibrary();
        App.waitFor(() -> library.binding.libTitleText.isShown(), 10000);
        App.tap(library.binding.libTitleText);
        App.waitFor(() -> fragment(library.getChildFragmentManager(), LibrarySelectionDialog.class) != null, 10000);
        LibrarySelectionDialog picker = fragment(library.getChildFragmentManager(), LibrarySelectionDialog.class);
        // the member's department (g1) and its library, not the libraries of another department
        App.waitFor(() -> "Design Department".equals(picker.binding.departmentNameText.getText().toString())
            && App.findText(picker.getView(), "Teaching resources") != null, 10000);
        // The other department's library must not appear, so the picker lists only the member's
        // department's libraries.
        assertNull(App.findText(picker.getView(), "Safety handbook"));
    }

    /** With the library search open (from the department picker), the screen is made again (turned) and comes back. */
    @Test
    public void theScreenComesBackWhenTurnedWithTheLibrarySearchOpen() {
        App.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("uri", "klt://knowledge/articlelist");
        // Built with a controller instead of App.start, because recreate() below needs it.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
            org.robolectric.Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        App.waitFor(() -> App.findText(activity.getWindow().getDecorView(), "Library") != null, 10000);
        App.tap(App.findText(activity.getWindow().getDecorView(), "Library"));
        LibArticleHomePageFrag library = fragment(activity.getSupportFragmentManager(), LibArticleHomePageFrag.class);
        App.waitFor(() -> library.binding.libTitleText.isShown(), 10000);
        App.tap(library.binding.libTitleText);
        App.waitFor(() -> fragment(library.getChildFragmentManager(), LibrarySelectionDialog.class) != null, 10000);
        LibrarySelectionDialog picker = fragment(library.getChildFragmentManager(), LibrarySelectionDialog.class);
        // The binding is checked for null because the dialog fragment's view may not have been
        // created yet.
        App.waitFor(() -> picker.binding != null && picker.binding.changeDepartmentButton.isShown(), 10000);
        App.tap(picker.binding.changeDepartmentButton);
        // Waits until the department dialog both exists and has its departmentId set before its
        // search bar is tapped.
        App.waitFor(() -> fragment(library.getChildFragmentManager(), LibrarySelectionFragmentDialog.class) != null
            && fragment(library.getChildFragmentManager(), LibrarySelectionFragmentDialog.class).departmentId != null, 10000);
        App.tap(fragment(library.getChildFragmentManager(), LibrarySelectionFragmentDialog.class).binding.searchBar);
        // The search dialog is looked up in the activity's fragment manager, not the library
        // page's.
        App.waitFor(() -> fragment(activity.getSupportFragmentManager(), LibrarySearchingFragmentDialog.class) != null, 10000);

        // recreate() destroys and rebuilds the activity with its open dialog fragments;
        // controller.get() then returns the new instance, which the last wait reads.
        controller.recreate();
        App.settle(200);
        // the library page is back (the dialog, brought back without its listeners, closes)
        App.waitFor(() -> App.shows(controller.get(), "Library"), 10000);
    }

    /** Signs in, opens the knowledge tab's article list as its link does, and there the Library page. */
    @Test
    public void theShortVideosPagesPublishButtonOpensTheShootPageForThatPage() {
        // Camera, audio and storage permissions are granted first, so the release button goes
        // straight to the shoot page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = openKnowledgeTab("Short videos");
        App.waitFor(() -> App.shows(activity, "Three habits for safer lab work"), 10000);
        App.tap(fragment(activity.getSupportFragmentManager(), KnowledgeMainFrg.class).headBinding.releaseButton);
        Intent shoot = App.nextStarted(activity);
        // Besides naming VideoShotActivity, the intent's CRATED_VIDEO_TAG extra must equal the
        // short-video fragment's event hash code; with getIntExtra's default of 0, a missing extra
        // fails unless that hash is 0.
        assertEquals(VideoShotActivity.class.getName(), shoot.getComponent().getClassName());
        // what is published there comes back to this page's feed
        assertEquals(fragment(activity.getSupportFragmentManager(), KnowledgeSmallVideoFrg.class).getEventHashCode(),
            shoot.getIntExtra("CRATED_VIDEO_TAG", 0));
    }

    @Test
    public void theShortVideosPagesFeedTypeChosenFromItsTitleIsPlayed() {
        MainActivity activity = openKnowledgeTab("Short videos");
        App.waitFor(() -> App.shows(activity, "Three habits for safer lab work"), 10000);
        // the page's title, tapped again, offers the feed types: the member follows Omar Reyes
        App.tap(App.findText(activity.getWindow().getDecorView(), "Short videos"));
        // VideoTypePopup.getInstance returns the popup opened by the title tap, and its follows
        // and all options are tapped directly.
        App.tap(VideoTypePopup.getInstance(activity).followsText);
        App.waitFor(() -> App.shows(activity, "How we plan a sprint in one hour")
            && !App.shows(activity, "Three habits for safer lab work"), 10000);
        App.tap(App.findText(activity.getWindow().getDecorView(), "Short videos"));
        App.tap(VideoTypePopup.getInstance(activity).allText);
        App.waitFor(() -> App.shows(activity, "Three habits for safer lab work"), 10000);
        // tabTag is checked after switching back to all, so the switch must update the fragment's
        // state and not only the list shown.
        assertEquals("2", fragment(activity.getSupportFragmentManager(), KnowledgeSmallVideoFrg.class).tabTag);
    }

    private static LibArticleHomePageFrag openLibrary() {
        // Reuses openKnowledgeTab to reach the Library page, then returns its fragment, or null if
        // no LibArticleHomePageFrag is in the tree yet.
        return fragment(openKnowledgeTab("Library").getSupportFragmentManager(), LibArticleHomePageFrag.class);
    }

    /** Signs in, opens the knowledge tab's article list as its link does, and taps the page of that word. */
    private static MainActivity openKnowledgeTab(String page) {
        App.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("uri", "klt://knowledge/articlelist");
        MainActivity activity = App.start(MainActivity.class, intent);
        // Waits for the page's title to appear before tapping it; findText runs again for the tap
        // because the lambda's result is not kept.
        App.waitFor(() -> App.findText(activity.getWindow().getDecorView(), page) != null, 10000);
        App.tap(App.findText(activity.getWindow().getDecorView(), page));
        return activity;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Checks each fragment and, if it is not of the type, searches its child manager
            // before moving on, so the first match depth first is returned, or null when there is
            // none.
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent library() {
        // The community, library and catalogue ids the document-library tests start with; cat-1 is
        // also the id the catalogue test expects to be selected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentLibraryListActivity.class);
        intent.putExtra("communityId", "com-1");
        intent.putExtra("libId", "lib-1");
        intent.putExtra("catalogId", "cat-1");
        return intent;
    }
}
