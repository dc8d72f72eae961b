/*
 * Robolectric tests for screens built around web pages. They check that ComH5DetailActivity
 * forwards straight to DetailAc, that EditAc loads the right bundled editor URL for its type, that
 * a reply asked for through CommentAc's JavaScript bridge is sent and stored, and that EditAcVm
 * uploads a picked cover. Each test signs in first. Results are read from the next started intent,
 * from the WebView's last loaded URL, or from the server through App.served.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.android.klt.knowledge.business.h5page.widget.CommentReplayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest extends AppTest {

    @Before
    public void signIn() {
        App.signIn();
    }

    @Test
    public void discussionLinkOpensTheDiscussionsDetailInTheSchool() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ComH5DetailActivity.class);
        open.putExtra("IdKey", "d1");
        open.putExtra("communityIdKey", "c1");
        ComH5DetailActivity activity = App.start(ComH5DetailActivity.class, open);
        // The screen forwards as soon as it starts. The extras are renamed (IdKey becomes id_key,
        // communityIdKey becomes class_id_key), discuss_type and the tenant id s1001, which the
        // intent does not carry, are added, and the screen finishes itself.
        Intent next = App.nextStarted(activity);
        assertEquals(DetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals("discuss_type", next.getStringExtra("type_KEY"));
        assertEquals("c1", next.getStringExtra("class_id_key"));
        assertEquals("d1", next.getStringExtra("id_key"));
        assertEquals("s1001", next.getStringExtra("tenant_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newDiscussionOpensTheCommunitysEditor() {
        // No discussion id is given, so the URL must carry only the community id and no discussId.
        String page = editorPage("discuss_type", "c1", null, null);
        assertTrue(page, page.startsWith("file:///android_asset/knowledegh5/discuss.html?&communityId=c1"));
        assertTrue(page, !page.contains("discussId"));
    }

    @Test
    public void editingALibraryResourceOpensItInTheLibraryEditor() {
        // For lib_type the library id and resource id both go into the query of libArticles.html.
        String page = editorPage("lib_type", null, "lib-1", "doc-1");
        assertTrue(page, page.startsWith("file:///android_asset/knowledegh5/libArticles.html?&libId=lib-1&resourceId=doc-1"));
    }

    @Test
    public void replyToACommentIsSentAndShown() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentAc.class);
        open.putExtra("id_key", "cm-1");
        open.putExtra("resourceId_key", "art-1");
        open.putExtra("resourceType_key", "article");
        CommentAc activity = App.start(CommentAc.class, open);
        // The comment page asks for the reply sheet through its bridge (on the web view's thread),
        // naming the comment answered.
        h5.bridge.JsBridge bridge = (h5.bridge.JsBridge) shadowOf(activity.binding.webView).getJavascriptInterface("klt");
        // The call runs on its own thread, as the page's calls would. Its arguments are the method
        // name, the JSON of the comment being answered, a callback name and "1".
        Thread page = new Thread(() -> bridge.callBridge("replyCommented",
            "{\"from_user_name\":\"Alex Chen\",\"reply_to_user_name\":\"\",\"id\":\"cm-1\",\"resource_id\":\"art-1\","
                + "\"resource_type\":\"article\",\"reply_to_reply_id\":\"\",\"reply_to_user_id\":\"u2\"}", "onReply", "1"));
        page.start();
        // The sheet counts as open only once the bridge thread has ended and the fragment is added
        // under the CommentInputView tag.
        App.waitFor(() -> !page.isAlive()
            && activity.getSupportFragmentManager().findFragmentByTag("CommentInputView") != null, 5000);
        CommentReplayDialog dialog = (CommentReplayDialog) activity.getSupportFragmentManager().findFragmentByTag("CommentInputView");
        // The hint is built from from_user_name in the JSON.
        assertEquals("Reply to Alex Chen", dialog.binding.etContent.getHint().toString());
        dialog.binding.etContent.setText("Thanks, that helped!");
        App.tap(dialog.binding.tvSend);
        App.waitFor(() -> App.toasted("Comment posted"), 10000);
        // The article's comment list, which its page shows, now holds the reply under the comment.
        String comments = App.served("api/km/v1/comments?resourceId=art-1&resourceType=article");
        // Served JSON has no spaces, so the reply text is matched as "Thanks,thathelped!" and
        // linked to the comment by parentId cm-1.
        assertTrue(comments, comments.contains("\"resourceId\":\"art-1\",\"resourceType\":\"article\",\"parentId\":\"cm-1\"")
            && comments.contains("\"content\":\"Thanks,thathelped!\""));
    }

    /** A cover picked in the article editor is uploaded and its address, on the stand-in, handed to the page. */
    @Test
    public void aPickedCoverIsUploadedAndServed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAc.class);
        intent.putExtra("type_KEY", "lib_type");
        intent.putExtra("libId_key", "lib-1");
        EditAc activity = App.start(EditAc.class, intent);
        java.io.File cover = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The activity's own EditAcVm is used, so the upload runs exactly as the page's cover pick
        // would run it.
        EditAcVm model = activity.getViewModel(EditAcVm.class);
        model.uploadFile(cover.getPath(), "image/png");
        // uploadLiveData stays null until the upload is answered.
        App.waitFor(() -> model.uploadLiveData.getValue() != null, 10000);
        com.huawei.android.klt.widget.filehelper.KnowledgeUploadHelper.UpLoadBean bean = model.uploadLiveData.getValue();
        assertTrue(bean.message, bean.isSuccess());
        // The returned address must be on the configured server and keep the .png extension.
        assertTrue(bean.url, bean.url.startsWith(System.getProperty("klt.server.url")) && bean.url.endsWith(".png"));
        java.net.HttpURLConnection shown = (java.net.HttpURLConnection) new java.net.URL(bean.url).openConnection();
        // getContentType sends the request and reads the header, which checks that the served file
        // is typed image/png.
        assertEquals("image/png", shown.getContentType());
    }

    /**
     * Unused extras are passed as null. The result is the URL the knowledge_webview loaded when
     * the activity started.
     */
    private static String editorPage(String type, String communityId, String libId, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAc.class);
        intent.putExtra("type_KEY", type);
        intent.putExtra("community_id_key", communityId);
        intent.putExtra("libId_key", libId);
        intent.putExtra("id_key", id);
        EditAc activity = App.start(EditAc.class, intent);
        return shadowOf((android.webkit.WebView) activity.findViewById(com.huawei.android.klt.R.id.knowledge_webview)).getLastLoadedUrl();
    }
}
