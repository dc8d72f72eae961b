/*
 * The builder collects the options, and launch copies them into a Bundle and commits a headless
 * RelayFragment to the caller. In onCreate the fragment starts the album, the camera or a chooser
 * under its own request code. Its onActivityResult reads either the album's items or the camera's
 * file or thumbnail. It then crops and saves each picture on one shared background thread and
 * builds ImageItems. Back on the main thread, deliver starts ResultActivity with the caller's
 * request code, and the fragment removes itself. photoPath is the only state kept between starting
 * the camera and reading its result, and it survives recreation.
 */
package app.host.route.core.kit.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.imagepicker.state.PickerConfig;
import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;

import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lets the user take a photo or pick pictures from the app's album, optionally cropped, and hands
 * them to the calling activity's onActivityResult with the caller's request code, result code
 * 1004 and an {@code ArrayList<ImageItem>} under "extra_result_items".
 *
 * <p>The flow runs in a small fragment added to the caller (a FragmentActivity): it opens the
 * album (the app's image picker) or the camera, crops the chosen pictures to the crop aspect and
 * output size, saves them in the app's cache, and then sends the result to the activity.
 *
 * <p>The camera writes its photo through the FileProvider with authority
 * {@code <application id>.imagepicker.provider} (a cache-path); without it only the camera's
 * thumbnail is kept.
 */
public final class PhotoPickerLauncher {
    public static final String TAG = "PhotoPickerLauncher";
    public static final int RESULT_CODE = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /**
     * The album is named by a class string and started through setClassName in the app's own
     * package. If that activity is absent, onCreate catches the ActivityNotFoundException.
     */
    public static final String ALBUM_ACTIVITY = "com.huawei.android.klt.widget.imagepicker.ui.ImagePickerActivity";
    public static final String PROVIDER_SUFFIX = ".imagepicker.provider";
    /**
     * The album answers with this result code instead of RESULT_OK, with its picks under
     * ALBUM_RESULT_KEY. Any other code is handled as a camera or cancelled result.
     */
    public static final int ALBUM_RESULT_CODE = 65112;
    public static final String ALBUM_RESULT_KEY = "selectedResult";

    public static final int SOURCE_ALBUM = 1;
    public static final int SOURCE_CAMERA = 2;
    /**
     * Album or camera, chosen by the user.
     */
    public static final int SOURCE_ANY = 3;

    private PhotoPickerLauncher() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Defaults are one pick, no crop, scaling on, GIFs allowed and preview on. The fields are read
     * only when launch copies them into the Bundle, so changes made after launch do not reach a
     * flow already started.
     */
    public static final class Builder {
        public boolean multiSelect;
        public boolean crop;
        public boolean scale = true;
        public boolean showCamera;
        public boolean showGif = true;
        public boolean showPreview = true;
        public int maxCount = 1;
        /**
         * While either aspect field is zero, the default, crop keeps the whole upright picture and
         * cuts nothing.
         */
        public int aspectX;
        public int aspectY;
        /**
         * Output sizes of zero skip the scaling even with scale on. The decode target still uses
         * them but never drops below 1080.
         */
        public int outputX;
        public int outputY;

        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder setCropEnabled(boolean crop) {
            return setCrop(crop);
        }

        /**
         * Whether a cropped picture is scaled to the output size (true, the default) or kept at
         * the size it was cut at.
         */
        public Builder setScale(boolean scale) {
            this.scale = scale;
            return this;
        }

        /**
         * For {@link #start}: let the user take a photo instead of picking one.
         */
        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /**
         * Whether GIF pictures may be picked; when not, picked GIFs are left out.
         */
        public Builder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /**
         * Whether picked pictures can be previewed and edited in the album.
         */
        public Builder setShowPreview(boolean showPreview) {
            this.showPreview = showPreview;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            // This has effect only with setMultiSelect(true); toBundle sends 1 otherwise.
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Crop frame width; with the height it gives the aspect of the crop.
         */
        public Builder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder setCropWidth(int width) {
            // Only the ratio of the aspect values matters, so 300 by 200 crops at 3:2 whatever the
            // picture's size; the output size is set separately.
            return setAspectX(width);
        }

        public Builder setCropHeight(int height) {
            return setAspectY(height);
        }

        /**
         * Width in pixels of a cropped picture.
         */
        public Builder setOutputX(int outputX) {
            this.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            this.outputY = outputY;
            return this;
        }

        public Builder setOutputWidth(int width) {
            return setOutputX(width);
        }

        public Builder setOutputHeight(int height) {
            return setOutputY(height);
        }

        /**
         * Opens the album, or, with setShowCamera(true), lets the user choose album or camera.
         */
        public void start(Activity activity, int requestCode) {
            // SOURCE_ANY builds a chooser of album and camera, while SOURCE_ALBUM opens the album
            // alone.
            launch(activity, requestCode, showCamera ? SOURCE_ANY : SOURCE_ALBUM);
        }

        public void startAlbum(Activity activity, int requestCode) {
            launch(activity, requestCode, SOURCE_ALBUM);
        }

        public void pickFromAlbum(Activity activity, int requestCode) {
            startAlbum(activity, requestCode);
        }

        public void startCamera(Activity activity, int requestCode) {
            launch(activity, requestCode, SOURCE_CAMERA);
        }

        public void takePhoto(Activity activity, int requestCode) {
            startCamera(activity, requestCode);
        }

        /**
         * RelayFragment, process and crop read these keys back by the same literal names. A name
         * changed on one side silently falls back to the getter defaults.
         */
        public Bundle toBundle(int requestCode, int source) {
            Bundle args = new Bundle();
            args.putInt("requestCode", requestCode);
            args.putInt("source", source);
            // For example, multiSelect with maxCount 0 gives 1, with maxCount 9 gives 9, and
            // without multiSelect the value is 1 whatever maxCount is.
            args.putInt("maxCount", multiSelect ? Math.max(1, maxCount) : 1);
            args.putBoolean("crop", crop);
            args.putBoolean("scale", scale);
            args.putBoolean("showGif", showGif);
            args.putBoolean("showPreview", showPreview);
            args.putInt("aspectX", aspectX);
            args.putInt("aspectY", aspectY);
            args.putInt("outputX", outputX);
            args.putInt("outputY", outputY);
            return args;
        }

        public void launch(Activity activity, int requestCode, int source) {
            // A result can come back only through a support fragment. Any other activity gets a
            // log line and never receives onActivityResult.
            if (!(activity instanceof FragmentActivity)) {
                Log.w(TAG, "a FragmentActivity is needed to receive picked photos: " + activity);
                return;
            }
            FragmentActivity host = (FragmentActivity) activity;
            // A fragment transaction after the state is saved would throw, so in that case, and
            // while the activity finishes, the call does nothing.
            if (host.isFinishing() || host.getSupportFragmentManager().isStateSaved()) {
                return;
            }
            RelayFragment fragment = new RelayFragment();
            fragment.setArguments(toBundle(requestCode, source));
            // commitNow adds the fragment synchronously under the tag TAG plus the request code,
            // for example "PhotoPickerLauncher7".
            host.getSupportFragmentManager().beginTransaction().add(fragment, TAG + requestCode).commitNow();
        }
    }

    /**
     * Runs one picking flow for its host activity and removes itself when done.
     */
    public static class RelayFragment extends Fragment {
        /**
         * Because the picker is started from the fragment, its result comes to the fragment's
         * onActivityResult and not to the host activity.
         */
        public static final int REQUEST_PICK = 0x5101;
        /**
         * All flows share this single thread, so crops from several flows run one after another
         * off the main thread.
         */
        public static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

        /**
         * This is the camera's target file. It stays null when no camera intent was built or the
         * provider lookup failed.
         */
        public String photoPath;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After recreation the picker is already open, so restoring photoPath and returning
            // keeps a second picker from starting, and the pending result still arrives here.
            if (savedInstanceState != null) {
                photoPath = savedInstanceState.getString("photoPath");
                return;
            }
            Bundle args = requireArguments();
            int source = args.getInt("source");
            Intent intent;
            if (source == SOURCE_CAMERA) {
                intent = cameraIntent();
            } else {
                intent = albumIntent(args);
                if (source == SOURCE_ANY) {
                    Intent chooser = Intent.createChooser(intent, null);
                    // Building the camera intent for the chooser sets photoPath even if the user
                    // then picks the album. An album pick takes precedence in onActivityResult
                    // because picked is not null.
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {cameraIntent()});
                    intent = chooser;
                }
            }
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no activity to pick photos: " + e.getMessage());
                // With no activity to handle the intent, the fragment removes itself and the
                // caller gets no result.
                finish();
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("photoPath", photoPath);
        }

        public final Intent albumIntent(Bundle args) {
            // The options reach the album through the config returned by PickerConfig.reset, not
            // through intent extras; the intent only names the activity.
            PickerConfig config = PickerConfig.reset();
            config.maxCount = args.getInt("maxCount", 1);
            config.previewEnabled = args.getBoolean("showPreview", true);
            config.showFullImage = false;
            config.modeName = "IMAGE";
            config.mode = ImagePickerMode.IMAGE;
            Intent intent = new Intent();
            intent.setClassName(requireContext(), ALBUM_ACTIVITY);
            return intent;
        }

        public final Intent cameraIntent() {
            Context context = requireContext();
            // A timestamped name in the work directory, for example camera_<millis>.jpg, keeps
            // earlier photos in the cache from being overwritten.
            File file = new File(workDir(context), "camera_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The grant flags let the camera app write to, and read, the content URI of a file
                // private to this app.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // photoPath is set only after the URI was obtained, so a failed lookup leaves no
                // path to a file the camera cannot write.
                photoPath = file.getAbsolutePath();
            } catch (IllegalArgumentException e) {
                // No provider for the cache: the camera returns only a thumbnail.
                photoPath = null;
            }
            return intent;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Other request codes belong to other components and are ignored here.
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Activity activity = getActivity();
            Context appContext = activity == null ? null : activity.getApplicationContext();
            Bundle args = requireArguments();
            // A fragment with no activity cannot deliver anything, so it just removes itself. The
            // worker later uses the application context for file access.
            if (appContext == null) {
                finish();
                return;
            }
            ArrayList<MediaItem> picked = resultCode == ALBUM_RESULT_CODE && data != null
                ? data.getParcelableArrayListExtra(ALBUM_RESULT_KEY) : null;
            Bitmap thumbnail = null;
            // Without EXTRA_OUTPUT the camera returns a small Bitmap under "data". This is checked
            // only when the album returned nothing.
            if (picked == null && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
                thumbnail = (Bitmap) data.getExtras().get("data");
            }
            // A photo counts only with RESULT_OK and either a non-empty output file or a
            // thumbnail. After a cancelled camera the file is missing, and File.length returns 0.
            boolean tookPhoto = resultCode == Activity.RESULT_OK
                && ((photoPath != null && new File(photoPath).length() > 0) || thumbnail != null);
            if ((picked == null || picked.isEmpty()) && !tookPhoto) {
                finish();
                return;
            }
            final ArrayList<MediaItem> items = picked;
            final Bitmap cameraThumbnail = thumbnail;
            final String cameraPath = photoPath;
            WORKER.execute(() -> {
                ArrayList<ImageItem> result = new ArrayList<>();
                if (items != null && !items.isEmpty()) {
                    for (MediaItem item : items) {
                        if (item == null || TextUtils.isEmpty(item.path)) {
                            continue;
                        }
                        // GIFs are skipped only when showGif was turned off; if the key is absent
                        // the default is true and they are kept.
                        if (item.isGif() && !args.getBoolean("showGif", true)) {
                            continue;
                        }
                        ImageItem imageItem = process(appContext, item.path, args);
                        if (imageItem != null) {
                            result.add(imageItem);
                        }
                    }
                } else {
                    String path = cameraPath;
                    // The thumbnail is saved only when the full-size file is missing or empty. For
                    // example, with no provider the path is null and the thumbnail becomes
                    // camera_<millis>.jpg.
                    if (cameraThumbnail != null && (path == null || new File(path).length() == 0)) {
                        path = saveBitmap(appContext, cameraThumbnail, "camera_");
                    }
                    ImageItem imageItem = path == null ? null : process(appContext, path, args);
                    if (imageItem != null) {
                        result.add(imageItem);
                    }
                }
                // Delivery and removal are posted to the main thread, where the activity start and
                // the fragment transaction are made.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // If every item failed, or the activity is finishing, nothing is delivered,
                    // but the fragment is still removed.
                    if (!result.isEmpty() && activity != null && !activity.isFinishing()) {
                        deliver(activity, args.getInt("requestCode"), result);
                    }
                    finish();
                });
            });
        }

        public final void finish() {
            // Removal happens only while the fragment is added and before the state is saved;
            // otherwise it stays in the manager.
            if (isAdded() && !getParentFragmentManager().isStateSaved()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Sends the items to the activity's onActivityResult(requestCode, 1004, data): the activity
     * starts {@link ResultActivity} for that result, which hands the items straight back.
     */
    public static void deliver(Activity activity, int requestCode, ArrayList<ImageItem> items) {
        Intent data = new Intent(activity, ResultActivity.class);
        // The ArrayList goes in through the Serializable overload of putExtra and is read back
        // with getSerializableExtra under the same key.
        data.putExtra(EXTRA_RESULT_ITEMS, items);
        // Starting ResultActivity with the caller's request code is what makes the caller's
        // onActivityResult see that code.
        activity.startActivityForResult(data, requestCode);
    }

    /**
     * Finishes at once with result code 1004 and the items it was started with.
     */
    public static class ResultActivity extends Activity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // putExtras copies every extra of the starting intent, including the items, into the
            // result intent.
            setResult(RESULT_CODE, new Intent().putExtras(getIntent()));
            finish();
        }
    }

    /**
     * Makes the item for a picked or taken picture, cropped when the flow asks for it.
     */
    @Nullable
    public static ImageItem process(Context context, String path, Bundle args) {
        // Without crop, the picked file's own path is used and the file is not copied.
        String finalPath = path;
        if (args.getBoolean("crop")) {
            String cropped = crop(context, path, args.getInt("aspectX"), args.getInt("aspectY"),
                args.getInt("outputX"), args.getInt("outputY"), args.getBoolean("scale", true));
            if (cropped == null) {
                return null;
            }
            finalPath = cropped;
        }
        File file = new File(finalPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads the width, height and MIME type without loading pixels. For a
        // file that cannot be decoded, the sizes stay -1 and the MIME type null.
        BitmapFactory.decodeFile(finalPath, options);
        ImageItem item = new ImageItem();
        item.path = finalPath;
        item.name = file.getName();
        item.size = file.length();
        item.width = options.outWidth;
        item.height = options.outHeight;
        item.mimeType = options.outMimeType;
        // addTime records when the item was made, not the file's own date.
        item.addTime = System.currentTimeMillis();
        return item;
    }

    /**
     * Cuts the largest centred area of the aspect aspectX:aspectY out of the upright picture,
     * scales it to outputX x outputY when asked, and saves it as a JPEG in the cache. Returns its
     * path, or null when the picture cannot be read.
     */
    @Nullable
    public static String crop(Context context, String path, int aspectX, int aspectY, int outputX, int outputY,
        boolean scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The target is never below 1080; for example, outputs of 600 by 400 give 1080 and 2000 by
        // 800 give 2000.
        int target = Math.max(Math.max(outputX, outputY), 1080);
        int sample = 1;
        // The sample size doubles while the shorter side, halved once more, still reaches the
        // target. A 4000 by 3000 photo with target 1080 stops at sample 2 (3000/4 = 750 is below
        // 1080) and decodes at 2000 by 1500.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        // The EXIF rotation is applied before cutting, so the aspect is measured on the upright
        // picture; 90 or 270 degrees swap width and height.
        int degree = BitmapUtils.readPictureDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            // The ratios are compared by cross-multiplying in long. A 2000 by 1500 picture at 1:1
            // gives cropWidth 1500, cut from x = 250. A 1500 by 2000 picture at 16:9 gives
            // cropHeight 843, cut from y = 578.
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = (int) ((long) height * aspectX / aspectY);
            } else {
                cropHeight = (int) ((long) width * aspectY / aspectX);
            }
        }
        // Math.max keeps the size at least 1 for extreme aspects; for example, 1:5000 on 1500 by
        // 2000 computes cropWidth 0 and cuts one pixel column at x = 750.
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
            Math.max(1, cropWidth), Math.max(1, cropHeight));
        if (scale && outputX > 0 && outputY > 0) {
            // The picture is scaled to exactly outputX by outputY, so an output ratio unlike the
            // aspect stretches it.
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        // The result is saved as crop_<millis>.jpg; a null return makes process drop this picture.
        return saveBitmap(context, cropped, "crop_");
    }

    @Nullable
    public static String saveBitmap(Context context, Bitmap bitmap, String prefix) {
        File file = new File(workDir(context), prefix + System.currentTimeMillis() + ".jpg");
        // The path is returned only when BitmapUtils.saveBitmap reports success; otherwise the
        // result is null.
        return BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath()) ? file.getAbsolutePath() : null;
    }

    public static File workDir(Context context) {
        // All picker files live under the app's cache directory, which the system may clear, so
        // the returned paths are meant for prompt use.
        File dir = new File(context.getCacheDir(), "photo_picker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
