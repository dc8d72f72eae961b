/*
 * Robolectric tests that open the pages behind the Me entrances, signed in before each test. Each
 * waits for text or views the page fills in, then checks what loaded: the url last given to a
 * WebView, shown text, a toast, finishing, or the next started intent. The note edit test changes
 * the note on the server and sends its original text back in a finally block, so later tests see
 * it unchanged. The certificate detail test starts a second page with the same intent and a
 * different id to check that each id shows its own certificate.
 */
package com.huawei.android.klt.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.huawei.android.klt.R;
import com.huawei.android.klt.me.certificate.ui.MeCertificateActivity;
import com.huawei.android.klt.me.certificate.ui.MeCertificateDetailActivity;
import com.huawei.android.klt.me.creation.CreationCenterActivity;
import com.huawei.android.klt.me.note.ui.NoteListManegerActivity;
import com.huawei.android.klt.me.share.ShareAppActivity;
import com.huawei.android.klt.video.home.SmallVideoManageWebViewActivity;
import com.huawei.android.klt.widget.experience.LiveXinDeEditPop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.http.common.AppConfig;
import testing.App;
import testing.AppTest;

/** The pages behind the "Me" entrances: certificates, notes, sharing the app, the creation centre and its short-video page. */
@RunWith(RobolectricTestRunner.class)
public class MeEntrancesTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void certificatesPageLoadsTheMembersCertificates() {
        MeCertificateActivity activity = App.start(MeCertificateActivity.class);
        // Robolectric's WebView runs no page; its shadow only records the last url given to it,
        // which is compared with the base url plus the page path.
        App.settle(200);
        WebView page = App.findView(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull(page);
        assertEquals(AppConfig.getBaseUrl() + "/icertification/myCertificate.htm", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void certificateDetailShowsTheServersCertificate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeCertificateDetailActivity.class);
        intent.putExtra("certificateId", "cert-1");
        MeCertificateDetailActivity activity = App.start(MeCertificateDetailActivity.class, intent);
        // The title and the Download button must both show before the image is checked.
        App.waitFor(() -> App.shows(activity, "Safety training"), 5000);
        assertTrue(App.shows(activity, "Download"));
        // the certificate has its picture, which Download saves once it is shown
        App.waitFor(() -> activity.findViewById(R.id.certificate_image).getHeight() > 0, 5000);
        App.tap(activity.findViewById(R.id.download_button));
        assertTrue(App.toasted("Certificate saved"));
        // The same intent is reused; putExtra replaces the earlier cert-1 value under the same
        // key.
        intent.putExtra("certificateId", "cert-2");
        MeCertificateDetailActivity other = App.start(MeCertificateDetailActivity.class, intent);
        App.waitFor(() -> App.shows(other, "Project reporting"), 5000);
        // The second page must not keep the first certificate's title.
        assertFalse(App.shows(other, "Safety training"));
    }

    @Test
    public void aCertificateTheServerDoesNotKnowShowsNotFound() {
        // a certificate message without a receive id opens the detail with an empty id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeCertificateDetailActivity.class);
        intent.putExtra("certificateId", "");
        MeCertificateDetailActivity activity = App.start(MeCertificateDetailActivity.class, intent);
        // The not-found text is read from resources, so the check follows whatever string the app
        // uses.
        String notFound = activity.getString(R.string.host_empty_error_404);
        App.waitFor(() -> App.shows(activity, notFound), 5000);
        assertTrue(!App.shows(activity, "Safety training"));
    }

    @Test
    public void notesListTheMembersNotes() {
        NoteListManegerActivity activity = App.start(NoteListManegerActivity.class);
        App.waitFor(() -> App.shows(activity, "Plan the scope before the schedule."), 5000);
    }

    @Test
    public void aNoteEditedFromTheListShowsItsNewText() {
        NoteListManegerActivity activity = App.start(NoteListManegerActivity.class);
        App.waitFor(() -> App.shows(activity, "Plan the scope before the schedule."), 5000);
        // try/finally puts the note back even when an assertion fails part way.
        try {
            // the note's more button, then Edit
            View row = App.findText(activity.getWindow().getDecorView(), "Plan the scope before the schedule.");
            // Climbs from the text view through its parents until one holds more_button, taking
            // that ancestor as the note's row.
            while (row.findViewById(R.id.more_button) == null) {
                row = (View) row.getParent();
            }
            App.tap(App.findText(row, "More"));
            // The adapter's dialog and its edit view appear only after the tap, so the test waits
            // for both before reading Edit.
            App.waitFor(() -> activity.adapter.dialog != null && activity.adapter.dialog.edit != null, 5000);
            assertEquals("Edit", activity.adapter.dialog.edit.getText().toString());
            App.tap(activity.adapter.dialog.edit);
            // The edit popup is a fragment added under the tag commonZujian and is found by that
            // tag.
            App.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("commonZujian") != null, 5000);
            LiveXinDeEditPop edit = (LiveXinDeEditPop) activity.getSupportFragmentManager().findFragmentByTag("commonZujian");
            // rootView is awaited because the popup's views come after the fragment is added.
            App.waitFor(() -> edit.rootView != null, 5000);
            ((EditText) edit.rootView.findViewById(R.id.et_mark)).setText("Fix the scope, then the schedule.");
            App.tap(edit.rootView.findViewById(R.id.tv_publish));
            // the list, read again, holds the new text
            App.waitFor(() -> App.shows(activity, "Fix the scope, then the schedule."), 5000);
            // The old text is gone, so the note was changed in place, not added as a second note.
            assertFalse(App.shows(activity, "Plan the scope before the schedule."));
        } finally {
            // the note keeps its text for the tests after this one
            App.quiet();
            // The PUT body sends type 1, the original content and isOpen true for note-1.
            App.send("PUT", "api/universal/v1/experience/updateExperiences/note-1",
                "{\"type\": 1, \"content\": \"Plan the scope before the schedule.\", \"isOpen\": true}");
        }
    }

    @Test
    public void shareAppCardClosesWithItsButton() {
        ShareAppActivity activity = App.start(ShareAppActivity.class);
        App.settle(200);
        // isShown needs the QR background and every ancestor visible.
        assertTrue(activity.findViewById(R.id.ivCardBgQrCode).isShown());
        App.tap(activity.findViewById(R.id.cvClose));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creationCentresShortVideoRowOpensTheVideoManagementPage() {
        CreationCenterActivity activity = App.start(CreationCenterActivity.class);
        assertTrue(App.shows(activity, "Creation center"));
        // Robolectric records the started intent but does not launch it, so the test starts the
        // video page from that intent itself.
        App.tap(activity.findViewById(R.id.layout_small_video));
        Intent next = App.nextStarted(activity);
        assertEquals(SmallVideoManageWebViewActivity.class.getName(), next.getComponent().getClassName());

        SmallVideoManageWebViewActivity page = App.start(SmallVideoManageWebViewActivity.class, next);
        App.settle(200);
        assertEquals(AppConfig.getBaseUrl() + "/smallVideo/videoManage.htm",
                shadowOf(App.findView(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }
}
