/*
 * Tests the personal centre and its editor against the server's profile of the signed-in member.
 * The nickname test walks centre, editor and back: the centre starts MeModifyActivity for a
 * result, the editor saves and finishes with RESULT_OK, and handing that result back makes the
 * centre read the member again. The avatar test feeds an album result straight into
 * onActivityResult and checks the server then serves the uploaded file at the new avatar address.
 * Both change the server's profile and put it back in finally blocks, and the last test swaps the
 * saved login to show the centre follows whoever is signed in.
 */
package com.huawei.android.klt.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.android.klt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import app.host.privacy.PrivacyAgreement;
import com.huawei.android.klt.core.login.bean.LoginBean;
import testing.App;
import testing.AppTest;

/** Profile: the personal centre with the server's data, and changing the nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void personalCentreShowsTheMemberAndEditsTheNickname() throws Exception {
        MePersonalCenterActivity center = App.start(MePersonalCenterActivity.class);
        // A non-null userRes means the server's reply arrived; the name and department shown come
        // from it.
        App.waitFor(() -> center.userRes != null && App.shows(center, "Lin Wei") && App.shows(center, "Design Department"), 5000);
        // The tap goes to the label's parent, the row that takes the click.
        App.tap((View) App.findText(center.getWindow().getDecorView(), "Nickname").getParent());
        Intent edit = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(MeModifyActivity.class.getName(), edit.getComponent().getClassName());
        // The centre passes 10002 as modify_type from the nickname row.
        assertEquals(10002, edit.getIntExtra("modify_type", 0));

        MeModifyActivity modify = App.start(MeModifyActivity.class, edit);
        EditText content = modify.findViewById(R.id.et_content);
        // The editor opens holding the current nickname.
        assertEquals("Lin", content.getText().toString());
        content.setText("Linny");
        App.tap(modify.findViewById(R.id.btn_save));
        App.waitFor(modify::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        try {
            // the centre, handed the editor's result, reads the member again: the new nickname
            shadowOf(center).receiveResult(edit, Activity.RESULT_OK, null);
            App.waitFor(() -> App.shows(center, "Linny"), 5000);
        } finally {
            // the member keeps the nickname Lin for the tests after this one
            App.quiet();
            App.send("PUT", "api/accounts/users/basic", "{\"nickName\": \"Lin\"}");
        }
    }

    @Test
    public void aPhotoFromTheAlbumIsTheAvatarOfTheProfileReadAgain() throws Exception {
        MePersonalCenterActivity center = App.start(MePersonalCenterActivity.class);
        // the profile as the server holds it (the page shows the signed-in session's until it comes)
        App.waitFor(() -> center.userRes != null, 5000);
        // An 8 by 8 PNG in the cache dir is the photo the album hands back.
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.huawei.android.klt.video.widget.imagecrop.ImageItem chosen = new com.huawei.android.klt.video.widget.imagecrop.ImageItem();
        chosen.path = photo.getPath();
        // The old reference is kept so the wait below spots the new object the re-read assigns.
        Object shown = center.userRes;
        try {
            // the album hands back the photo: uploaded and saved, the profile read again holds its address
            center.onActivityResult(0, 1004, new Intent().putExtra("extra_result_items", new java.util.ArrayList<>(java.util.List.of(chosen))));
            App.waitFor(() -> center.userRes != shown, 10000);
            String avatar = center.userRes.avatarUrl;
            // The new avatar address lies under the server URL's static/ path.
            assertTrue(String.valueOf(avatar), avatar != null && avatar.startsWith(System.getProperty("klt.server.url") + "static/"));
            // The server's file at that path must equal the photo read as text, with spaces
            // dropped from the expected side.
            assertEquals(new String(java.nio.file.Files.readAllBytes(photo.toPath()), java.nio.charset.StandardCharsets.UTF_8).replace(" ", ""),
                App.served(avatar.substring(System.getProperty("klt.server.url").length())));
        } finally {
            App.quiet();
            // An empty avatarUrl leaves the member without an avatar for later tests.
            App.send("PUT", "api/accounts/users/basic", "{\"avatarUrl\": \"\"}");
        }
    }

    @Test
    public void personalCentreShowsTheSignedInMembersOwnProfile() {
        LoginBean login = new LoginBean();
        login.accessToken = "token-u-201";
        login.userId = "u-201";
        login.userName = "zhangmin";
        // Saving this login replaces the session setUp signed in, so the centre must show the
        // second member's profile and not the first's.
        PrivacyAgreement.saveLoginInfo(login);
        MePersonalCenterActivity center = App.start(MePersonalCenterActivity.class);
        App.waitFor(() -> App.shows(center, "Zhang Min"), 5000);
    }
}
