package com.learning.android.platform.video.pager.listener;

/**
 * Page changes of a list that shows one page (one video) at a time.
 */
public interface PageListener {
    /** The first page has been laid out. */
    void onInitComplete();

    /** A page has left the screen; isNext tells the direction of the scroll. */
    void onPageRelease(boolean isNext, int position);

    /** The list has settled on this page; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
