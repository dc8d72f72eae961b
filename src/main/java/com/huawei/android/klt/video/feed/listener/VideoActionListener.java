package com.huawei.android.klt.video.feed.listener;

import android.view.View;
import android.widget.ImageView;

import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

/**
 * What the overlay of a short video page (ControllerView) reports to the page that plays it.
 */
public interface VideoActionListener {
    /** The author's avatar was tapped. */
    void onHeadClick();

    /** The like state is about to change to like; view is where the tap landed. */
    void onLikeStateChanged(boolean like, View view);

    /** The full-screen entry of a wide video was tapped. */
    void onLikeClick(SmallVideoDataDto video, ImageView view);

    void onCommentClick(String resourceId, String authorId, String resourceType);

    void onShareClick(SmallVideoDataDto video, View view);

    /** The linked course, live or article under the title was tapped. */
    void onAddUrlClick(String url);

    /** The clear-screen toggle: true hides the overlay, false brings it back. */
    void onLandscapeChanged(boolean landscape);

    /** The series entry was tapped. */
    void onSeriesEntryClick();

    /** The comment input (a danmaku) was tapped. */
    void onCommentInputClick(SmallVideoDataDto video);

    /** The play count was tapped. */
    void onPlayCountClick(SmallVideoDataDto video);

    void onFollowClick();
}
