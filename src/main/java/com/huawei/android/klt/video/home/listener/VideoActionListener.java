package com.huawei.android.klt.video.home.listener;

import android.view.View;
import android.widget.ImageView;

import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

/**
 * The page-side view of the overlay's actions: each overlay report is passed on under the name the
 * player page handles it by.
 */
public interface VideoActionListener extends com.huawei.android.klt.video.feed.listener.VideoActionListener {
    void onLikeClick(boolean like, View source);

    void onSeriesClick();

    void onCourseClick(String url);

    void onFullScreenClick(SmallVideoDataDto video, ImageView view);

    void onClearScreen(boolean clear);

    void onDanmakuClick(SmallVideoDataDto video);

    void onViewCountClick(SmallVideoDataDto video);

    void onExtraAction();

    @Override
    default void onLikeStateChanged(boolean like, View view) {
        onLikeClick(like, view);
    }

    @Override
    default void onLikeClick(SmallVideoDataDto video, ImageView view) {
        onFullScreenClick(video, view);
    }

    @Override
    default void onAddUrlClick(String url) {
        onCourseClick(url);
    }

    @Override
    default void onLandscapeChanged(boolean landscape) {
        onClearScreen(landscape);
    }

    @Override
    default void onSeriesEntryClick() {
        onSeriesClick();
    }

    @Override
    default void onCommentInputClick(SmallVideoDataDto video) {
        onDanmakuClick(video);
    }

    @Override
    default void onPlayCountClick(SmallVideoDataDto video) {
        onViewCountClick(video);
    }

    @Override
    default void onHeadClick() {
        onExtraAction();
    }
}
