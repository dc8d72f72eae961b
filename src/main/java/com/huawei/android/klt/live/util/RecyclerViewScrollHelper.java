/*
 * scrollToPosition posts the scroll so that it runs after layout work already queued on the view's
 * thread.
 */
package com.huawei.android.klt.live.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a list to an item once its pending layout has run.
 */
public final class RecyclerViewScrollHelper {

    private RecyclerViewScrollHelper() {
    }

    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView == null || position < 0) {
            return;
        }
        recyclerView.post(() -> {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            // The item count is checked inside the posted task, because the adapter may change
            // before it runs; an out-of-range position is ignored.
            if (adapter != null && position < adapter.getItemCount()) {
                recyclerView.scrollToPosition(position);
            }
        });
    }
}
