/*
 * Robolectric tests that drive the community screens against a server reached through the App
 * helpers: detail, preview, create and edit, labels, lists, permissions, search and the agreement
 * page. Each test signs in, starts one activity (usually with an intent from community() carrying
 * the id), and polls with App.waitFor until text or views appear. It then asserts on what is
 * shown, on the next started intent, or on JSON fetched with App.served. Tests that create or join
 * a community undo it in a finally block with App.send, so later tests start from the same server
 * data. banner() and joinState() search the view tree depth first for the first shown view of a
 * type.
 */
package com.huawei.android.klt.knowledge.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.dialog.CommonDialog;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class CommunitiesTest extends AppTest {

    /**
     * Runs before every test, so each screen opens under a signed-in session.
     */
    @Before
    public void signIn() {
        App.signIn();
    }

    @Test
    public void detailShowsTheCommunityAndItsMembers() {
        // Waits up to 10000 ms on a member's name; the title and summary are then asserted without
        // waiting, on the assumption that they are already shown by then.
        ComDetailActivity activity = App.start(ComDetailActivity.class, community(ComDetailActivity.class, "c1"));
        App.waitFor(() -> App.shows(activity, "Alex Chen"), 10000);
        assertTrue(App.shows(activity, "Android Study Group"));
        assertTrue(App.shows(activity, "Tips and questions about Android development."));
    }

    @Test
    public void detailShowsTheCommunityItOpens() {
        // The same screen opened for c2 must show only c2's data; the negative checks catch text
        // carried over from c1.
        ComDetailActivity activity = App.start(ComDetailActivity.class, community(ComDetailActivity.class, "c2"));
        App.waitFor(() -> App.shows(activity, "Design Corner"), 10000);
        assertTrue(App.shows(activity, "Sharing UI and UX ideas."));
        assertFalse(App.shows(activity, "Android Study Group"));
        // its own members, not another community's
        App.waitFor(() -> listsMember(activity, "Omar Haddad"), 10000);
        assertFalse(App.shows(activity, "Alex Chen"));
    }

    @Test
    public void creatingACommunityUploadsTheCoverSendsTheFormAndOpensIt() throws Exception {
        // The cover is a real 8x8 PNG written to the cache directory, so the upload below sends a
        // readable image file.
        CreateCommunityActivity activity = App.start(CreateCommunityActivity.class);
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem cropped = new ImageItem();
        cropped.path = cover.getPath();
        Intent crop = new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(cropped)));
        // Request code 1002, result code 1004 and the extra_result_items list hand the activity
        // the picked image, which makes it start the cover upload.
        activity.onActivityResult(1002, 1004, crop);
        // coverUrl stays null until the upload is answered, so it is polled rather than read at
        // once.
        App.waitFor(() -> activity.coverUrl != null, 10000);
        // the cover answered is the picture sent
        String address = activity.coverUrl.substring(System.getProperty("klt.server.url").length());
        assertTrue(address, address.startsWith("static/community-cover-"));
        // The expected bytes are read back from the file as UTF-8 text with spaces removed. Other
        // checks in this file also compare served JSON without spaces, for example ChessClub.
        assertEquals(new String(java.nio.file.Files.readAllBytes(cover.toPath()), java.nio.charset.StandardCharsets.UTF_8).replace(" ", ""), App.served(address));

        activity.binding.communityNameInput.setText("Chess Club");
        activity.binding.communitySummaryInput.setText("Openings and endgames.");
        // Request 123 with result 456 and a tag_key list matches what the label screen returns
        // (see labelsAreAddedAndHandedBack).
        activity.onActivityResult(123, 456, new Intent().putStringArrayListExtra("tag_key", new ArrayList<>(Arrays.asList("chess"))));
        // Chosen labels are displayed with a leading #, so "chess" appears as "#chess".
        assertTrue(App.shows(activity, "#chess"));
        activity.binding.agreementCheckLayout.performClick();
        App.tap(activity.binding.submitButton);
        // The success message is a CommonDialog. The wait checks both its type and isShowing, so
        // an earlier dialog does not satisfy it.
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);

        ((CommonDialog) ShadowDialog.getLatestDialog()).getSingleButton().performClick();
        Intent next = App.nextStarted(activity);
        assertEquals(ComPreviewActivity.class.getName(), next.getComponent().getClassName());
        String created = next.getStringExtra("community_id_key");
        // The delete in finally runs even if an assertion fails, so no test-created community is
        // left on the server.
        try {
            assertTrue(activity.isFinishing());
            // the new community is the one listed under that id, with what was sent
            assertTrue(App.served("api/km/v1/communities/" + created).contains("\"communityName\":\"ChessClub\""));
            // its creator may publish there
            assertTrue(App.served("api/km/v1/communities/" + created + "/publish-permission").contains("\"hasPermission\":true"));
        } finally {
            App.send("DELETE", "api/km/v1/communities/" + created, "{}");
        }
    }

    @Test
    public void theCommunitysMoreSheetOpensItsEditing() {
        // The more button shows exitDialog, whose view exists only once shown; that is why the
        // wait is on getView.
        ComPreviewActivity activity = App.start(ComPreviewActivity.class, community(ComPreviewActivity.class, "c1"));
        App.waitFor(() -> App.shows(activity, "Android Study Group"), 10000);
        App.tap(activity.binding.topBar.moreButton);
        App.waitFor(() -> activity.exitDialog.getView() != null, 5000);
        App.tap(App.findText(activity.exitDialog.getView(), "Edit community"));
        Intent next = App.nextStarted(activity);
        // Editing reuses CreateCommunityActivity, told apart from creating by the community_id_key
        // extra, which must be c1.
        assertEquals(CreateCommunityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("community_id_key"));
    }

    @Test
    public void aCommunityPageShowsItsDiscussionsCard() {
        ComPreviewActivity activity = App.start(ComPreviewActivity.class, community(ComPreviewActivity.class, "c1"));
        App.waitFor(() -> App.shows(activity, "Android Study Group"), 10000);
        // the home tab's discussion card: its gallery holds the community's discussions
        App.waitFor(() -> banner(activity.getWindow().getDecorView()) != null, 10000);
        assertNotNull(App.findText(banner(activity.getWindow().getDecorView()), "How do you test view models?"));
        // and no page of it is left loading once the stand-in's answers have landed
        App.quiet();
        assertFalse(App.shows(activity, "Loading..."));
    }

    @Test
    public void anotherCommunitysPageShowsItsOwnDiscussions() {
        // c3's card must list c3's discussion and must not show c1's.
        ComPreviewActivity activity = App.start(ComPreviewActivity.class, community(ComPreviewActivity.class, "c3"));
        App.waitFor(() -> App.shows(activity, "Data Science Club"), 10000);
        App.waitFor(() -> banner(activity.getWindow().getDecorView()) != null, 10000);
        assertNotNull(App.findText(banner(activity.getWindow().getDecorView()), "Cleaning a messy dataset"));
        assertFalse(App.shows(activity, "How do you test view models?"));
    }

    @Test
    public void aCommunityIsJoinedAndLeftFromItsPage() {
        ComPreviewActivity activity = App.start(ComPreviewActivity.class, community(ComPreviewActivity.class, "c2"));
        com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView state = activity.binding.headerView;
        // The header's Join button is the signal that the page's join state has loaded.
        App.waitFor(() -> state.binding.joinButton.isShown(), 10000);
        // the sign-in's late school answers reload every open community page; a reload asked
        // before the join and answered after it would show the page not joined again
        App.quiet();
        // The quit in finally leaves c2 unjoined even if an assertion fails;
        // joiningAFoundCommunitySwitchesItsButtonToJoined expects c2's Join button to be visible.
        try {
            App.tap(App.findText(state, "Join"));
            App.waitFor(() -> state.binding.joinedButton.isShown(), 5000);
            // the server keeps it: the page opened again shows it joined, and its members list the member
            assertTrue(joinedOnItsPage("c2"));
            // The joined list is served JSON without spaces, hence "DesignCorner".
            assertTrue(App.served("api/km/v1/communities?type=type_join").contains("DesignCorner"));
            // A separate detail screen checks that the membership took hold on the server, by
            // finding the joined member's name in c2's member list.
            ComDetailActivity detail = App.start(ComDetailActivity.class, community(ComDetailActivity.class, "c2"));
            App.waitFor(() -> listsMember(detail, "Lin Wei"), 10000);
            // Finished right away, so only the original page stays open for the leaving steps.
            detail.finish();

            // After the detail screen returns, the header's label must read Joined before it can
            // be tapped to leave.
            App.waitFor(() -> App.findText(state, "Joined") != null, 5000);
            App.tap(App.findText(state, "Joined"));
            App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
            ((CommonDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            App.waitFor(() -> state.binding.joinButton.isShown(), 5000);
            assertFalse(state.binding.joinedButton.isShown());
            // Letting pending requests finish first means the reopened page and the member list
            // reflect the quit.
            App.quiet();
            assertFalse(joinedOnItsPage("c2"));
            assertFalse(App.served("api/km/v1/communities/c2/members").contains("LinWei"));
        } finally {
            activity.finish();
            App.send("POST", "api/km/v1/communities/c2/quit", "{}");
        }
    }

    /** Whether the details page's member list, scrolled to its end, shows the name. */
    private static boolean listsMember(ComDetailActivity detail, String name) {
        androidx.recyclerview.widget.RecyclerView list = detail.binding.recyclerView;
        // The list is scrolled to its last item, so rows further down are bound too, not only
        // those on the first screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The short settle gives the RecyclerView time to lay out the rows after scrolling, before
        // the text search.
        App.settle(50);
        return App.shows(detail, name);
    }

    /** Whether the community's page, opened anew, shows it joined (else its Join button). */
    private static boolean joinedOnItsPage(String id) {
        ComPreviewActivity page = App.start(ComPreviewActivity.class, community(ComPreviewActivity.class, id));
        com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView state = page.binding.headerView;
        // Either button may end up shown. Waiting for one of them shows the state has loaded
        // before it is read.
        App.waitFor(() -> state.binding.joinButton.isShown() || state.binding.joinedButton.isShown(), 10000);
        boolean joined = state.binding.joinedButton.isShown();
        // The page is finished after reading its state, so it adds no open screen to the test.
        page.finish();
        return joined;
    }

    /**
     * Depth-first search returning the first shown Banner, or null when there is none; callers
     * poll on that null.
     */
    private static View banner(View view) {
        if (view instanceof com.huawei.android.klt.compre.banner.Banner && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = banner(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCommunityWithoutCoverIsNotSent() {
        CreateCommunityActivity activity = App.start(CreateCommunityActivity.class);
        activity.binding.communityNameInput.setText("No cover");
        // Only a name is set and no cover is chosen, so submitting must stop at the toast.
        activity.binding.submitButton.performClick();
        App.waitFor(() -> App.toasted("Please select a cover"), 3000);
        // A null next intent shows that submitting started no activity.
        assertEquals(null, App.nextStarted(activity));
    }

    @Test
    public void labelsAreAddedAndHandedBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComLabelOneActivity.class);
        intent.putStringArrayListExtra("tag_key", new ArrayList<>(Arrays.asList("android")));
        ComLabelOneActivity activity = App.start(ComLabelOneActivity.class, intent);
        activity.binding.etLabel.setText("kotlin");
        // the keyboard's action key, as the field sets it
        EditorInfo key = new EditorInfo();
        activity.binding.etLabel.onCreateInputConnection(key);
        activity.binding.etLabel.onEditorAction(key.imeOptions & EditorInfo.IME_MASK_ACTION);
        App.waitFor(() -> App.shows(activity, "kotlin"), 3000);
        App.tap(App.findText(activity.binding.titleBar, "Done"));
        // Result code 456 is what the create screen reads back as labels.
        assertEquals(456, shadowOf(activity).getResultCode());
        // The new label comes before the ones passed in: adding "kotlin" to ["android"] returns
        // ["kotlin", "android"].
        assertEquals(Arrays.asList("kotlin", "android"), shadowOf(activity).getResultIntent().getStringArrayListExtra("tag_key"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void labelsStopAtFive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComLabelOneActivity.class);
        intent.putStringArrayListExtra("tag_key", new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e")));
        ComLabelOneActivity activity = App.start(ComLabelOneActivity.class, intent);
        activity.binding.etLabel.setText("f");
        // With five labels already passed in, adding "f" leaves the count at 5 and shows a toast
        // instead.
        activity.binding.tvAdd.performClick();
        assertEquals(5, activity.tags.size());
        App.waitFor(() -> App.toasted("Up to 5 tags"), 3000);
    }

    @Test
    public void moreListsTheJoinedCommunitiesAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComMoreAc.class);
        // type_join lists only the communities the member has joined.
        intent.putExtra("type_key", "type_join");
        ComMoreAc activity = App.start(ComMoreAc.class, intent);
        App.waitFor(() -> App.shows(activity, "Data Science Club"), 10000);
        assertTrue(App.shows(activity, "Android Study Group"));
        // Design Corner is one the member hasn't joined
        assertFalse(App.shows(activity, "Design Corner"));
        ((android.view.View) App.findText(activity.getWindow().getDecorView(), "Data Science Club").getParent()).performClick();
        Intent next = App.nextStarted(activity);
        assertEquals("c3", next.getStringExtra("community_id_key"));
    }

    @Test
    public void moreListsOnlyTheCommunitiesTheMemberManages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComMoreAc.class);
        // type_admin lists only the communities the member manages: c1 appears, c2 and c3 do not.
        intent.putExtra("type_key", "type_admin");
        ComMoreAc activity = App.start(ComMoreAc.class, intent);
        App.waitFor(() -> App.shows(activity, "Android Study Group"), 10000);
        assertFalse(App.shows(activity, "Data Science Club"));
        assertFalse(App.shows(activity, "Design Corner"));
    }

    @Test
    public void permissionsListDepartmentsAndPeople() {
        // The permissions screen for c1 lists both a person and a department.
        ComPermissionAc activity = App.start(ComPermissionAc.class, community(ComPermissionAc.class, "c1"));
        App.waitFor(() -> App.shows(activity, "Sam Lee"), 10000);
        assertTrue(App.shows(activity, "Engineering"));
    }

    @Test
    public void permissionsAreTheCommunitysOwn() {
        // c3's permissions must not include c1's person.
        ComPermissionAc activity = App.start(ComPermissionAc.class, community(ComPermissionAc.class, "c3"));
        App.waitFor(() -> App.shows(activity, "Priya Nair"), 10000);
        assertTrue(App.shows(activity, "Research"));
        assertFalse(App.shows(activity, "Sam Lee"));
    }

    @Test
    public void searchInACommunityFindsItsDiscussions() {
        ComSearchContentAc activity = App.start(ComSearchContentAc.class, community(ComSearchContentAc.class, "c1"));
        android.widget.EditText input = activity.findViewById(com.huawei.android.klt.R.id.search_input);
        input.setText("view models");
        // The search action on the field triggers the search within c1.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(activity, "How do you test view models?"), 10000);
    }

    @Test
    public void communitySearchShowsTheFoundCommunities() {
        SearchComAc activity = App.start(SearchComAc.class);
        activity.mHeaderBinding.etSearch.setText("Design");
        // The header's search field submits through the same keyboard search action.
        activity.mHeaderBinding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(activity, "Design Corner"), 10000);
    }

    @Test
    public void joiningAFoundCommunitySwitchesItsButtonToJoined() throws InterruptedException {
        SearchComAc activity = App.start(SearchComAc.class);
        activity.mHeaderBinding.etSearch.setText("Design");
        activity.mHeaderBinding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> joinState(activity.getWindow().getDecorView()) != null, 10000);
        com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView state = joinState(activity.getWindow().getDecorView());
        // Design Corner must start unjoined; the quit in finally blocks of this and the
        // join-and-leave test keeps it that way.
        assertEquals(android.view.View.VISIBLE, state.binding.joinButton.getVisibility());
        try {
            // The time before the tap lets answeredSince ignore exchanges that happened before the
            // join was sent.
            long tapped = System.currentTimeMillis();
            App.tap(state.binding.joinButton);
            // the server's answer reaches the buttons on the main thread only: until it runs, they stay
            answeredSince(tapped);
            // The server has answered but the main thread has not run yet, so the Join button is
            // still visible.
            assertEquals(android.view.View.VISIBLE, state.binding.joinButton.getVisibility());
            App.waitFor(() -> state.binding.joinedButton.getVisibility() == android.view.View.VISIBLE, 5000);
            // After the update, Join is INVISIBLE rather than GONE.
            assertEquals(android.view.View.INVISIBLE, state.binding.joinButton.getVisibility());
        } finally {
            activity.finish();
            App.send("POST", "api/km/v1/communities/c2/quit", "{}");
        }
    }

    /** Waits, without running the main thread, until the server stand-in answered since then and is quiet. */
    private static void answeredSince(long since) throws InterruptedException {
        // The wait gives up after 5000 ms; the assertTrue in the loop fails with "no answer".
        long end = System.currentTimeMillis() + 5000;
        // The loop continues while the last exchange is older than the time since the mark (no
        // answer yet), or is less than 300 ms old (traffic still flowing). Example: mark at T, now
        // T+500, last exchange at T+100. Then 400 > 500 and 400 < 300 are both false, so the loop
        // ends.
        while (server.StubServer.millisSinceLastExchange() > System.currentTimeMillis() - since
            || server.StubServer.millisSinceLastExchange() < 300) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            // Thread.sleep pauses this thread without running the main looper, so posted UI work
            // stays pending.
            Thread.sleep(20);
        }
    }

    /**
     * Same depth-first search as banner(), for the first shown ComJoinStateView.
     */
    private static com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView joinState(android.view.View view) {
        if (view instanceof com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView && view.isShown()) {
            return (com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView found = joinState(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void communitySearchWithoutAMatchShowsTheEmptyState() {
        SearchComAc activity = App.start(SearchComAc.class);
        activity.mHeaderBinding.etSearch.setText("Astronomy");
        activity.mHeaderBinding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty state is recognised by the app's host_state_empty string, not by a literal, so
        // it follows the resources.
        App.waitFor(() -> App.shows(activity, activity.getString(com.huawei.android.klt.R.string.host_state_empty)), 10000);
        assertFalse(App.shows(activity, "Design Corner"));
        assertFalse(App.shows(activity, "Android Study Group"));
    }

    @Test
    public void serviceAgreementLoadsTheBundledPage() throws Exception {
        ComServiceAgreementAc activity = App.start(ComServiceAgreementAc.class);
        // The WebView's last loaded URL must be the bundled asset.
        String url = shadowOf((android.webkit.WebView) activity.findViewById(com.huawei.android.klt.R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/knowledge/agreement/community_agreement.html", url);
        // Opening the asset throws if it is missing, so the test also fails when the page is not
        // bundled.
        try (InputStream page = activity.getAssets().open("knowledge/agreement/community_agreement.html")) {
            assertNotNull(page);
        }
    }

    /**
     * Builds an intent for the given screen with the community id under community_id_key, the key
     * these screens read.
     */
    private static Intent community(Class<? extends Activity> type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("community_id_key", id);
        return intent;
    }
}
