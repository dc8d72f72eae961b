package app.host.resources.util;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.client.main.core.video.orientation.imagepicker.ImagePicker;

import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.util.ArrayList;

/**
 * Picks one picture or video with the app's image picker for a page, and reads the pick back in
 * the page's onActivityResult.
 */
public class MediaPicker {
    public final ImagePicker imagePicker = new ImagePicker();

    /**
     * Opens the picker for one item of the mode (IMAGE or VIDEO by name).
     */
    public void openPicker(Activity activity, Enum<?> mode) {
        imagePicker.open(activity, mode);
    }

    public void open(Activity activity, Enum<?> mode) {
        openPicker(activity, mode);
    }

    /**
     * The picked items when this result answers the picker; otherwise null.
     */
    @Nullable
    public ArrayList<MediaItem> handleResult(int requestCode, int resultCode, Intent data) {
        return imagePicker.getResults(requestCode, resultCode, data);
    }

    @Nullable
    public ArrayList<MediaItem> parseResult(int requestCode, int resultCode, Intent data) {
        return handleResult(requestCode, resultCode, data);
    }
}
