/*
 * Robolectric tests of publishing, run as a member with the camera, audio and storage permissions
 * granted. A test walks a path the app takes: the home page's publish button and permission
 * requests, the shoot page and album picker to the publish form, the photo editor and cropper to
 * the form, or the form's series dialogs. Activity results are passed between activities by hand
 * through the shadows. Publish forms are built through controllers kept in forms and destroyed
 * after each test. The tests check what the services served and delete the videos they published,
 * so later tests see the feed unchanged.
 */
package com.huawei.android.klt.video.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.video.series.SeriesSelectDialog;

import com.huawei.android.klt.R;
import com.huawei.android.klt.video.home.series.SeriesActivity;
import com.huawei.android.klt.video.home.SmallVideoHomeFragment;
import com.huawei.android.klt.video.shot.PhotoEditActivity;
import com.huawei.android.klt.video.shot.VideoShotActivity;
import com.huawei.android.klt.video.widget.dialog.VideoPublishCaretSeriesDialog;
import com.huawei.android.klt.video.widget.imagecrop.ImageCropActivity;
import com.huawei.android.klt.video.widget.imagepicker.ui.VideoImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import testing.App;
import testing.AppTest;

/**
 * Publishing: the shoot page (a video picked from the album stands in for the camera), its cover
 * crop, the photo editor's crop, and the publish form that uploads and sends the post.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
        // Granted up front so the shoot page and picker don't stop to ask. The first test denies
        // three of these again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The publish forms a test opened; they end with it, so none of them answers a later test's events. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<PublishActivity>> forms = new java.util.ArrayList<>();

    /**
     * Builds the form through a controller, runs it up to resumed, and keeps the controller in
     * forms so closeForms can destroy it.
     */
    private PublishActivity form(Intent intent) {
        forms.add(Robolectric.buildActivity(PublishActivity.class, intent).setup());
        return forms.get(forms.size() - 1).get();
    }

    /** The publish form of a video clip of that name, with its cover, as the shoot page opens it. */
    private PublishActivity videoForm(String clip) throws IOException {
        // The cover is written as a PNG (null bytes) and the clip as three bytes. The type is
        // type_video, the same value the shoot page sends for a clip.
        return form(new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
            .putExtra("cover_path", file("cover.png", null).getPath())
            .putExtra("content_path", file(clip, new byte[] {1, 2, 3}).getPath()).putExtra("type", "type_video"));
    }

    @org.junit.After
    public void closeForms() {
        forms.forEach(org.robolectric.android.controller.ActivityController::destroy);
    }

    @Test
    public void thePublishButtonAsksForCameraMicrophoneAndStorageThenOpensTheShootPage() {
        // Storage writing is not in the list, so it stays granted from setUp.
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The home fragment is hosted in a bare activity. commitNow attaches it before the wait
        // for its feed.
        host.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, new SmallVideoHomeFragment()).commitNow();
        App.waitFor(() -> App.shows(host, "Three habits for safer lab work"), 10000);
        App.tap(host.findViewById(R.id.publish_button));
        for (String permission : asked) {
            // each request is answered as the system does, and the next one follows from its result
            ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
            assertEquals(permission, request.requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // Delivers the answer through the system's permission-result channel. An int array of
            // zeros reports every permission granted, since PackageManager.PERMISSION_GRANTED is
            // 0.
            shadowOf(host).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[request.requestedPermissions.length]));
            // Gives the page 300 ms to make the next request from this answer.
            App.settle(300);
        }
        // With all three granted, a second tap must open the shoot page.
        App.tap(host.findViewById(R.id.publish_button));
        Intent next = App.nextStarted(host);
        assertEquals(VideoShotActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures drawn, cut and saved as the app's start does
    public void aVideoPickedFromTheAlbumGetsACoverAndIsPublished() throws IOException {
        File clip = file("clip.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The frame at time 0 is the picture the cover is drawn from. The 4000 ms duration
        // reappears as the form's play-duration extra below.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, picture());
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");

        // the device's media store, which Robolectric lacks, holds the clip
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreWithClip(clip));

        VideoShotActivity shot = App.start(VideoShotActivity.class);
        App.tap(shot.findViewById(R.id.album_button));
        // The album opens the picker for a result. That result is handed back to the shoot page by
        // receiveResult below.
        ShadowActivity.IntentForResult picking = shadowOf(shot).getNextStartedActivityForResult();
        assertEquals(VideoImagePickerActivity.class.getName(), picking.intent.getComponent().getClassName());
        VideoImagePickerActivity picker = App.start(VideoImagePickerActivity.class, picking.intent);
        android.widget.GridView grid = picker.findViewById(R.id.gv_image_data);
        // The grid fills asynchronously from the media query, so the test waits for a first cell.
        App.waitFor(() -> grid.getChildCount() > 0, 10000);
        App.tap(grid.getChildAt(0).findViewById(R.id.ll_select));
        App.tap(picker.findViewById(R.id.tvTitleSelect));
        assertTrue(picker.isFinishing());
        shadowOf(shot).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent[] publish = new Intent[1];
        // Other activities may be recorded before the form, so the wait runs until the latest
        // started intent is the publish form.
        App.waitFor(() -> (publish[0] = App.nextStarted(shot)) != null
            && publish[0].getComponent().getClassName().equals(PublishActivity.class.getName()), 10000);
        assertEquals("type_video", publish[0].getStringExtra("type"));
        assertEquals(clip.getPath(), publish[0].getStringExtra("content_path"));
        assertEquals(4000L, publish[0].getLongExtra("type_video_play_duration", 0));
        // A non-empty cover file shows a cover was drawn and saved from the clip's frame.
        assertTrue(new File(publish[0].getStringExtra("cover_path")).length() > 0);

        PublishActivity form = form(publish[0]);
        ((EditText) form.findViewById(R.id.et_content)).setText("Goggles stay on in the lab");
        App.tap(form.findViewById(R.id.tv_publish));
        // the latest videos, as the feed reads them, hold the new one, by its author, with its own
        // addresses for the clip and the cover
        App.waitFor(() -> App.served("api/video/v1/latest/videos").contains("Gogglesstayoninthelab"), 10000);
        // The listing nests the videos under data.data. The new video is taken as the last entry.
        com.google.gson.JsonArray latest = com.google.gson.JsonParser.parseString(App.served("api/video/v1/latest/videos"))
            .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data");
        com.google.gson.JsonObject mine = latest.get(latest.size() - 1).getAsJsonObject();
        assertEquals("Gogglesstayoninthelab", mine.get("title").getAsString());
        assertEquals("u1001", mine.get("authorId").getAsString());
        // The clip and the cover must each have a non-empty address, and the two addresses must
        // differ.
        assertTrue(!mine.get("videoUrl").getAsString().isEmpty()
            && !mine.get("videoUrl").getAsString().equals(mine.get("coverUrl").getAsString()));
        assertTrue(App.served("api/video/v1/videos?authorId=u1001").contains("Gogglesstayoninthelab"));
        // the clip and the cover answer at their addresses, as they were sent
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(clip.toPath()), fetched(mine.get("videoUrl").getAsString()));
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(new File(publish[0].getStringExtra("cover_path")).toPath()),
            fetched(mine.get("coverUrl").getAsString()));
        App.waitFor(form::isFinishing, 5000);
        // Deletes the new video so later tests see the feed as it was.
        App.send("POST", "api/video/v1/videos/delete", "{\"ids\":[\"" + mine.get("id").getAsString() + "\"]}");
    }

    /**
     * Reads the whole response body of the address. The stream is closed when the block ends.
     */
    private static byte[] fetched(String url) throws IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aPhotoIsCroppedAndPublishedAsAPicture() throws IOException {
        // A null bytes argument makes the photo a real PNG picture.
        File photo = file("photo.png", null);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
            .putExtra("photoPath", photo.getPath());
        PhotoEditActivity editor = App.start(PhotoEditActivity.class, edit);
        App.tap(editor.findViewById(R.id.btn_crop));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        ImageCropActivity cropper = App.start(ImageCropActivity.class, crop.intent);
        App.tap(cropper.findViewById(R.id.tv_sure));
        App.waitFor(cropper::isFinishing, 10000);
        // Hands the cropper's result back to the editor, which then opens the publish form.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent publish = App.nextStarted(editor);
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("type_picture", publish.getStringExtra("type"));
        assertEquals(photo.getPath(), publish.getStringExtra("content_path"));

        PublishActivity form = form(publish);
        ((EditText) form.findViewById(R.id.et_content)).setText("Our new lab layout");
        App.tap(form.findViewById(R.id.tv_publish));
        // A picture is published through the articles service, not the video one.
        App.waitFor(() -> App.served("api/knowledge/v1/articles/published").contains("Ournewlablayout"), 10000);
        App.waitFor(form::isFinishing, 5000);
    }

    @Test
    public void aSeriesCreatedOnTheFormTakesTheVideoAndItsPageShowsIt() throws IOException {
        PublishActivity form = videoForm("series.mp4");
        ((EditText) form.findViewById(R.id.et_content)).setText("Badges for the first week");
        App.tap(form.findViewById(R.id.layout_series));
        // The series picker is a plain dialog, not a fragment, so it is read from the latest shown
        // dialog.
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SeriesSelectDialog, 10000);
        SeriesSelectDialog picker = (SeriesSelectDialog) ShadowDialog.getLatestDialog();
        App.waitFor(() -> App.findText(picker.binding.getRoot(), "Onboarding tips") != null, 10000);
        // Tapping the first row opens the naming dialog for a new series.
        App.tap(picker.binding.recyclerView.getChildAt(0));
        App.settle(300);
        VideoPublishCaretSeriesDialog naming =
            (VideoPublishCaretSeriesDialog) form.getSupportFragmentManager().findFragmentByTag("");
        ((EditText) naming.requireView().findViewById(R.id.series_name_input)).setText("First week");
        App.tap(naming.requireView().findViewById(R.id.confirm_button));
        // Creating the series adds it to the picker, whose list grows to five rows.
        App.waitFor(() -> picker.adapter.getItemCount() == 5, 10000);
        // Scrolls to the last row, index 4, so the new series is laid out before its name is
        // tapped.
        picker.binding.recyclerView.scrollToPosition(4);
        App.settle(300);
        App.tapWord(picker.binding.getRoot(), "First week");
        // Choosing the series writes its name onto the form.
        assertEquals("First week", ((android.widget.TextView) form.findViewById(R.id.tv_series)).getText().toString());
        App.tap(form.findViewById(R.id.tv_publish));
        App.waitFor(() -> App.served("api/video/v1/latest/videos").contains("Badgesforthefirstweek"), 10000);

        // the new series' page, as the video's series bar opens it, lists the video under the series' name
        String setId = com.google.gson.JsonParser.parseString(App.served("api/video/v1/series?authorId=u1001"))
            .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data").get(2).getAsJsonObject().get("setId").getAsString();
        Activity page = App.start(SeriesActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SeriesActivity.class)
                .putExtra("isRequestSeries", "true").putExtra("seriesId", setId).putExtra("userId", "u1001"));
        App.waitFor(() -> App.shows(page, "Badges for the first week"), 10000);
        assertTrue(App.shows(page, "First week"));
        // Deletes the first video of that series, the one just published.
        App.send("POST", "api/video/v1/videos/delete", "{\"ids\":[\"" + com.google.gson.JsonParser.parseString(App.served(
            "api/video/v1/series/" + setId)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("videoData").get(0)
            .getAsJsonObject().get("id").getAsString() + "\"]}");
    }

    @Test
    public void aTitleShorterThanFiveCharactersIsRefused() throws IOException {
        PublishActivity form = videoForm("short.mp4");
        ((EditText) form.findViewById(R.id.et_content)).setText("Lab");
        App.tap(form.findViewById(R.id.tv_publish));
        App.settle(300);
        // A three-letter title must raise the enter-at-least toast, and the form must stay open.
        assertTrue(App.toasted(RuntimeEnvironment.getApplication().getString(R.string.video_publish_enter_least)));
        assertTrue(!form.isFinishing());
        // Nothing titled "Lab" reaches the publish service.
        assertTrue(!App.served("api/video/v1/published").contains("\"title\":\"Lab\""));
    }

    /** The media store of a device that holds one video. */
    public static class MediaStoreWithClip extends testing.QueryProvider {
        private final File clip;

        MediaStoreWithClip(File clip) {
            this.clip = clip;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] args, String order) {
            // The cursor's columns follow the projection, so any set or order of columns the
            // caller asks for is filled.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Known column names get the clip's values. Any other column gets 1L.
                switch (projection[i]) {
                    case "_data": row[i] = clip.getPath(); break;
                    case "_display_name": row[i] = clip.getName(); break;
                    case "mime_type": row[i] = "video/mp4"; break;
                    case "bucket_id": row[i] = "b1"; break;
                    case "bucket_display_name": row[i] = "Camera"; break;
                    case "_size": row[i] = clip.length(); break;
                    case "duration": row[i] = 4000L; break;
                    case "width": row[i] = 720; break;
                    case "height": row[i] = 1280; break;
                    default: row[i] = 1L;
                }
            }
            // The row is returned when there are no selection arguments or the first one is "3". A
            // query with any other first argument gets an empty cursor.
            if (args == null || args.length == 0 || "3".equals(args[0])) {
                rows.addRow(row);
            }
            return rows;
        }
    }

    /**
     * A 640 by 360 bitmap of one solid colour, used as the clip's frame and as picture files.
     */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        return bitmap;
    }

    /** A file the person picked: the given bytes, or a picture when bytes is null. */
    private static File file(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bytes == null) {
                picture().compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(bytes);
            }
        }
        return file;
    }
}
