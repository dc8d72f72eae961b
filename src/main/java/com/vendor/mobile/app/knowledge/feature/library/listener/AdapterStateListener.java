package com.vendor.mobile.app.knowledge.feature.library.listener;

/**
 * A library list told which item was tapped (a department opens to its own libraries) and
 * whether any library is selected.
 */
public interface AdapterStateListener {
    void onItemClick(String id);

    void onSelectionChanged(boolean selected);

    /**
     * "Show more" of a department: opens it like a tap on it.
     */
    default void onShowMoreClick(String id) {
        onItemClick(id);
    }
}
