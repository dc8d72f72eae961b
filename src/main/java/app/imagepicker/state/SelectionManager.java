package app.imagepicker.state;

import android.content.Context;
import android.os.Bundle;

import app.imagepicker.dialog.ImagePickerTip;

import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The media items picked so far, in the order they were picked. Every screen of one picking flow
 * reads the same live list (see {@link #getSelectedList()}), so a change made in one shows in the
 * others; the list travels between screens in the "selectedResult" extra.
 */
public class SelectionManager {
    public static final String KEY_SELECTED = "selectedResult";

    public final Context context;
    public final ArrayList<MediaItem> selected = new ArrayList<>();

    public SelectionManager(Context context) {
        this.context = context;
    }

    // ---- restoring ----

    /**
     * Takes the selection from the "selectedResult" list of the bundle (intent extras or saved
     * state); a null bundle or one without the list leaves the selection unchanged.
     */
    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        ArrayList<MediaItem> items = bundle.getParcelableArrayList(KEY_SELECTED);
        if (items != null) {
            replaceAll(items);
        }
    }

    public void initFromExtras(Bundle extras) {
        restoreState(extras);
    }

    public void onCreate(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
    }

    // ---- changing ----

    public boolean select(MediaItem item) {
        if (item == null || selected.contains(item)) {
            return false;
        }
        item.setSelected(true);
        return selected.add(item);
    }

    public boolean add(MediaItem item) {
        return select(item);
    }

    public boolean deselect(MediaItem item) {
        if (item == null) {
            return false;
        }
        item.setSelected(false);
        return selected.remove(item);
    }

    public boolean remove(MediaItem item) {
        return deselect(item);
    }

    /**
     * Puts newItem where oldItem is. With a null oldItem, newItem is appended; an oldItem that is
     * not selected, or a null newItem, changes nothing.
     */
    public void replace(MediaItem oldItem, MediaItem newItem) {
        if (newItem == null) {
            return;
        }
        if (oldItem == null) {
            select(newItem);
            return;
        }
        int index = selected.indexOf(oldItem);
        if (index >= 0) {
            oldItem.setSelected(false);
            newItem.setSelected(true);
            selected.set(index, newItem);
        }
    }

    public void replaceSelection(MediaItem oldItem, MediaItem newItem) {
        replace(oldItem, newItem);
    }

    /**
     * Makes the given items the selection, in their order; the live list object stays the same.
     */
    public void replaceAll(List<MediaItem> items) {
        List<MediaItem> copy = items == null ? new ArrayList<>() : new ArrayList<>(items);
        selected.clear();
        for (MediaItem item : copy) {
            select(item);
        }
    }

    /**
     * Takes the new order of the selected items (after a drag).
     */
    public void updateOrder(List<MediaItem> items) {
        replaceAll(items);
    }

    public void restoreItems(List<MediaItem> items) {
        if (items != null) {
            replaceAll(items);
        }
    }

    /**
     * Whether the item may be added to the selection under the flow's options: null when it may,
     * otherwise the tip saying why not (the selection is full, or the file is over the size
     * limit).
     */
    public ImagePickerTip checkItem(MediaItem item) {
        PickerConfig config = PickerConfig.getInstance();
        if (selected.size() >= config.maxCount) {
            return new ImagePickerTip(ImagePickerTip.TYPE_MAX_COUNT, config.maxCount);
        }
        if (item != null && config.maxSize > 0 && item.size > config.maxSize * 1024L * 1024L) {
            return new ImagePickerTip(ImagePickerTip.TYPE_MAX_SIZE, config.maxSize);
        }
        return null;
    }

    // ---- reading ----

    public boolean isSelected(MediaItem item) {
        return item != null && selected.contains(item);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public int getCount() {
        return selected.size();
    }

    /**
     * The live list of selected items.
     */
    public ArrayList<MediaItem> getSelectedList() {
        return selected;
    }

    public ArrayList<MediaItem> getSelectedItems() {
        return selected;
    }

    public int indexOf(MediaItem item) {
        return item == null ? -1 : selected.indexOf(item);
    }

    public int indexOf2(MediaItem item) {
        return indexOf(item);
    }

    /**
     * The item's 1-based place in the selection, shown as its badge; 0 when it is not selected.
     */
    public int getSelectionNumber(MediaItem item) {
        return indexOf(item) + 1;
    }
}
