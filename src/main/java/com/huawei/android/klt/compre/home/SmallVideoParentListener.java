package com.huawei.android.klt.compre.home;

import android.util.Pair;
import android.view.View;

/**
 * What a short video page tells the page that holds it (the knowledge tab's video page).
 */
public interface SmallVideoParentListener {
    /** The feed has been refreshed as the parent asked. */
    void onChildRefreshed();

    /** The viewer wants to make a video of their own. */
    void onCreateVideoClick(View view);

    /** A video the viewer published is online; first is the published form. */
    void onPublishSuccess(Pair pair);

    /** Switch to the feed of all videos. */
    void showAllVideos();

    /** The overlay was hidden (true) or brought back. */
    void onClearScreenChanged(boolean clear);
}
