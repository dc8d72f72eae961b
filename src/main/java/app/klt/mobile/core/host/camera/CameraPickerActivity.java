/*
 * Opens the device's camera app for a picture, or for a video when EXTRA_MODE names VIDEO, and
 * sends back a copy of the capture kept in the cache directory. onCreate starts the capture only
 * on a first start. onActivityResult then passes the returned Intent to keepPicture or keepVideo,
 * depending on the video field. Both of those write a file and hand it to answer, which puts the
 * path, size in pixels and byte length into the reply. Any failure along the way ends as
 * RESULT_CANCELED.
 */
package app.klt.mobile.core.host.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.huawei.android.klt.widget.camera.data.CameraMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Window-less step between a caller and the device's camera: opens the camera for a picture (or
 * a video in VIDEO mode), keeps what it took in the app's cache and answers as CameraPicker
 * describes.
 */
public class CameraPickerActivity extends Activity {
    private static final String TAG = "CameraPickerActivity";
    private static final int CAMERA_REQUEST = 1;

    /**
     * Set again from the launching Intent on every onCreate, recreation included, so
     * onActivityResult still picks the right handler after the activity is rebuilt.
     */
    private boolean video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mode = getIntent().getStringExtra(CameraPicker.EXTRA_MODE);
        video = CameraMode.VIDEO.name().equals(mode);
        // A non-null state means the capture was already started before recreation; starting it
        // again would open a second camera, and the pending result still reaches onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // Only a facing of 1 adds the front-camera hints; the default 0 leaves the choice to the
        // camera app.
        if (getIntent().getIntExtra(CameraPicker.EXTRA_FACING, 0) == 1) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        }
        try {
            startActivityForResult(intent, CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app: " + e.getMessage());
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_REQUEST) {
            return;
        }
        // A user cancel, a missing Intent and a failed copy all give null here, and every one of
        // them becomes RESULT_CANCELED.
        Intent result = resultCode == RESULT_OK && data != null ? (video ? keepVideo(data) : keepPicture(data)) : null;
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(CameraPicker.RESULT_CODE, result);
        }
        finish();
    }

    private Intent keepPicture(Intent data) {
        Bundle extras = data.getExtras();
        // Without EXTRA_OUTPUT, an image capture returns only a small thumbnail Bitmap under the
        // "data" extra, and that thumbnail is what gets saved.
        Object picture = extras == null ? null : extras.get("data");
        if (!(picture instanceof Bitmap)) {
            return null;
        }
        Bitmap bitmap = (Bitmap) picture;
        // The millisecond timestamp keeps each capture in its own file.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            Log.w(TAG, "picture not kept: " + e.getMessage());
            return null;
        }
        return answer(file, bitmap.getWidth(), bitmap.getHeight());
    }

    private Intent keepVideo(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream from the resolver means there is nothing to copy, so no answer is
            // given.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Log.w(TAG, "video not kept: " + e.getMessage());
            return null;
        }
        // Both stay 0 when the metadata can't be read, which leaves answer to try the file's
        // bounds.
        int width = 0;
        int height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            Log.w(TAG, "video size unknown: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        return answer(file, width, height);
    }

    /**
     * Turns absent or non-numeric metadata into 0, e.g. "1920" gives 1920 and null or "abc" gives
     * 0.
     */
    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Intent answer(File file, int width, int height) {
        // Only when a side is unknown does this read the file's bounds without decoding pixels. If
        // that decode fails, outWidth is -1, so Math.max keeps 0, and a known value always wins
        // over the decoded one.
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            width = Math.max(width, options.outWidth);
            height = Math.max(height, options.outHeight);
        }
        Intent intent = new Intent();
        intent.putExtra("path", file.getAbsolutePath());
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        // The size is the byte length of the kept file.
        intent.putExtra("size", file.length());
        return intent;
    }
}
