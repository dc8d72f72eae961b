/*
 * Reorders a list of media items while an ItemTouchHelper drags a thumbnail left or right, and
 * reports the final order once the drag ends. onMove shifts the dragged item step by step through
 * the list, tells the adapter about the move, and records that a move happened. clearView runs
 * when the item is released; it hands the listener a copy of the list only if a move took place,
 * then clears that record. The list is changed in place and the adapter is only told of the move,
 * so the list must be the one the adapter reads; updateItems replaces it.
 */
package com.huawei.android.klt.video.widget.imagepicker.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the thumbnails of the picked items be dragged sideways into a new order. The list is
 * reordered while dragging; when the thumbnail is let go the listener gets the new order.
 */
public class VideoGalleryDragCallBack extends ItemTouchHelper.Callback {

    public interface OnDragListener {
        void onDragFinished(List<MediaItem> items);
    }

    private List<MediaItem> items;
    private OnDragListener onDragListener;
    /**
     * Set by each successful onMove and cleared in clearView, so a long press released without
     * moving does not call the listener.
     */
    private boolean moved;

    public VideoGalleryDragCallBack(List<MediaItem> items) {
        this.items = items;
    }

    public void updateItems(List<MediaItem> items) {
        this.items = items;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only horizontal drags are allowed, and the swipe flags are 0, so the helper starts no
        // swipe and onSwiped is not reached by a gesture.
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Adapter positions are NO_POSITION (-1) while the layout is changing, and can exceed the
        // list if the list is shorter than the adapter; refusing the move keeps the swaps in
        // bounds.
        if (items == null || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return false;
        }
        // Adjacent swaps carry the item to the target while the items in between shift one place,
        // which is the order notifyItemMoved shows: from 1 to 3 in [A,B,C,D] gives [A,C,B,D] and
        // then [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemMoved(from, to);
        }
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Thumbnails are not swiped away.
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (moved && onDragListener != null && items != null) {
            // A copy, so the list the listener keeps does not change under later drags.
            onDragListener.onDragFinished(new ArrayList<>(items));
        }
        moved = false;
    }
}
