/*
 * Launches a picker limited to one item in the given mode, then pulls the chosen items out of the
 * activity result.
 */
package app.video.picker;

import android.app.Activity;
import android.content.Intent;

import app.client.main.core.video.orientation.imagepicker.ImagePicker;

import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoImagePickerMode;

import java.util.ArrayList;

public class MediaPickerHelper {

    public void launchPicker(Activity activity, VideoImagePickerMode mode) {
        ImagePicker.Builder builder = ImagePicker.newBuilder();
        builder.setMaxCount(1);
        builder.setMaxDuration(5L);
        builder.setMode(mode);
        builder.start(activity);
    }

    /**
     * Returns null unless the request code is 65110, data is present and the extra holds at least
     * one item, so callers never receive an empty list.
     */
    public ArrayList<MediaItem> getPickedMedia(int requestCode, int resultCode, Intent data) {
        ArrayList<MediaItem> mediaList = null;
        // Only results for request code 65110 carry picked media
        if (requestCode == 65110 && data != null) {
            mediaList = data.getParcelableArrayListExtra("selectedResult");
        }
        // A missing extra and an empty list both become null here.
        return mediaList != null && mediaList.size() > 0 ? mediaList : null;
    }
}
