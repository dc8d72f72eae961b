package host.shared.core.base.video.picker.internal.model;

import android.content.Context;

import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import app.imagepicker.state.SelectionManager;
import app.shared.lib.core.video.widget.picker.model.PickerConfig;
import host.shared.core.base.video.picker.internal.error.SelectionError;

/**
 * The selection of the video picker: the picker's selection, checked against the video flow's
 * limits (how many items, how long a video).
 */
public class SelectionModel extends SelectionManager {

    public SelectionModel(Context context) {
        super(context);
    }

    /** Null when the item may be added, otherwise why not. */
    public SelectionError validate(MediaItem item) {
        PickerConfig config = PickerConfig.getInstance();
        if (getCount() >= Math.max(1, config.maxCount)) {
            return new SelectionError(context.getString(R.string.video_picker_max_count, Math.max(1, config.maxCount)));
        }
        if (item != null && item.isVideo() && config.maxDuration > 0
            && item.duration > config.maxDuration * 60_000L + 999) {
            return new SelectionError(context.getString(R.string.video_picker_max_duration, config.maxDuration));
        }
        return null;
    }

    /** The item's place in the selection, counted from 1; 0 when it is not selected. */
    public int getSelectedNumber(MediaItem item) {
        return getSelectionNumber(item);
    }
}
