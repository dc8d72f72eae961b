package app.client.main.core.video.orientation.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import app.imagepicker.state.PickerConfig;

import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.util.ArrayList;

/**
 * Opens the app's media pickers and reads what they return. {@link #builder()} sets up the image
 * picker (pictures and videos of the device), {@link #newBuilder()} the short-video picker. Both
 * answer with result code 65112 and the picked items as an {@code ArrayList<MediaItem>} under
 * "selectedResult".
 *
 * <p>A mode is any of the pickers' mode enums; only its name counts: IMAGE, VIDEO or ALL.
 */
public class ImagePicker {
    public static final String TAG = "ImagePicker";
    public static final int REQUEST_CODE = 65110;
    public static final int RESULT_CODE = 65112;
    public static final String EXTRA_RESULT = "selectedResult";
    public static final String IMAGE_PICKER_ACTIVITY = "com.huawei.android.klt.widget.imagepicker.ui.ImagePickerActivity";
    public static final String VIDEO_PICKER_ACTIVITY =
        "com.huawei.android.klt.video.widget.imagepicker.ui.VideoImagePickerActivity";

    public static Builder builder() {
        return new Builder(false);
    }

    public static Builder newBuilder() {
        return new Builder(true);
    }

    /**
     * Opens the image picker for one item of the given mode; the result comes back under request
     * code 65110.
     */
    public void open(Activity activity, Enum<?> mode) {
        Builder builder = builder();
        builder.setMaxCount(1);
        builder.setMode(mode);
        builder.start(activity);
    }

    /**
     * The items picked in a picker opened with request code 65110; null for any other result or
     * when nothing was picked.
     */
    @Nullable
    public ArrayList<MediaItem> getResults(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != RESULT_CODE || data == null) {
            return null;
        }
        ArrayList<MediaItem> items = data.getParcelableArrayListExtra(EXTRA_RESULT);
        return items == null || items.isEmpty() ? null : items;
    }

    public static class Builder {
        public final boolean video;
        public int maxCount;
        public long maxDuration;
        public long maxSize;
        public Enum<?> mode;

        public Builder(boolean video) {
            this.video = video;
            this.maxCount = video ? 1 : 9;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = Math.max(1, maxCount);
            return this;
        }

        /**
         * Longest video that can be picked, in minutes.
         */
        public Builder setMaxDuration(long maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        /**
         * Largest file that can be picked, in MB.
         */
        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMode(Enum<?> mode) {
            this.mode = mode;
            return this;
        }

        public void start(Activity activity) {
            start(activity, REQUEST_CODE);
        }

        /**
         * Opens the picker from the given activity (or a context wrapping one) for a result under
         * the request code.
         */
        public void start(Context context, int requestCode) {
            Activity activity = findActivity(context);
            if (activity == null) {
                Log.w(TAG, "the picker needs an activity to answer to: " + context);
                return;
            }
            Intent intent = new Intent();
            if (video) {
                app.shared.lib.core.video.widget.picker.model.PickerConfig config =
                    app.shared.lib.core.video.widget.picker.model.PickerConfig.reset();
                config.maxCount = maxCount;
                config.maxDuration = maxDuration;
                config.mode = mode;
                intent.setClassName(activity, VIDEO_PICKER_ACTIVITY);
            } else {
                PickerConfig config = PickerConfig.reset();
                config.maxCount = maxCount;
                config.maxSize = maxSize;
                config.modeName = mode == null ? "ALL" : mode.name();
                config.mode = mode instanceof ImagePickerMode ? (ImagePickerMode) mode : modeOf(config.modeName);
                intent.setClassName(activity, IMAGE_PICKER_ACTIVITY);
            }
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "picker not available: " + e.getMessage());
            }
        }
    }

    /**
     * The image picker mode of the given name; ALL for a name it does not know.
     */
    public static ImagePickerMode modeOf(String name) {
        for (ImagePickerMode value : ImagePickerMode.values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return ImagePickerMode.ALL;
    }

    @Nullable
    public static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
