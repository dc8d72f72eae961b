package com.klt.android.lib.core.page;

/**
 * A tab page of the main screen that may take the back key before the main screen does, and that
 * takes the address the main screen was opened with (the page's "openUri"). The pages answer
 * under different names; any one of them returning true consumes the back key.
 */
public interface BackPressInterceptor {

    void handleOpenUri(String uri);

    default boolean interceptBackPress() {
        return false;
    }

    default boolean onBackPressed() {
        return false;
    }

    default boolean isInterceptBack() {
        return false;
    }

    default boolean isPageLocked() {
        return false;
    }

    default boolean isPageScrollable() {
        return false;
    }

    /**
     * Asked by the main screen on the back key: true when the page handled it.
     */
    default boolean interceptBackPressed() {
        return interceptBackPress() || onBackPressed() || isInterceptBack() || isPageLocked()
            || isPageScrollable();
    }

    /**
     * Hands the page a saved address to open, as a fresh start of the page would.
     */
    default void setOpenUri(String uri) {
        handleOpenUri(uri);
    }
}
