package com.huawei.android.klt.widget.imagepicker.core.selection;

import android.content.Context;
import android.os.Bundle;

import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.imagepicker.core.check.SelectableChecker;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import app.shared.lib.core.video.widget.picker.model.PickerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The items chosen in a picker preview, in the order chosen, limited by the video flow's most
 * items.
 */
public class MediaSelectionManager {
    private static final String KEY_SELECTED = "selectedResult";

    private final Context context;
    private final ArrayList<MediaItem> items = new ArrayList<>();

    public MediaSelectionManager(Context context) {
        this.context = context;
    }

    /** Takes the selection passed in the extras ("selectedResult"). */
    public void initFromBundle(Bundle extras) {
        items.clear();
        if (extras != null) {
            ArrayList<MediaItem> selected = extras.getParcelableArrayList(KEY_SELECTED);
            if (selected != null) {
                items.addAll(selected);
            }
        }
    }

    public boolean isSelected(MediaItem item) {
        return item != null && items.contains(item);
    }

    public int indexOf(MediaItem item) {
        return item == null ? -1 : items.indexOf(item);
    }

    /** The live list of chosen items. */
    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public int count() {
        return items.size();
    }

    public boolean add(MediaItem item) {
        if (item == null || items.contains(item)) {
            return false;
        }
        return items.add(item);
    }

    public boolean remove(MediaItem item) {
        return items.remove(item);
    }

    /** Replaces the chosen items, as after a reordering. */
    public void setItems(List<MediaItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    /** Puts newItem where oldItem was, as after the picture was edited. */
    public void replace(MediaItem oldItem, MediaItem newItem) {
        int index = items.indexOf(oldItem);
        if (index >= 0 && newItem != null) {
            items.set(index, newItem);
        }
    }

    /** Null when the item may be chosen, otherwise why not. */
    public SelectableChecker check(MediaItem item) {
        int max = Math.max(1, PickerConfig.getInstance().maxCount);
        if (items.size() >= max) {
            return new SelectableChecker(context.getString(R.string.video_picker_max_count, max));
        }
        return null;
    }
}
