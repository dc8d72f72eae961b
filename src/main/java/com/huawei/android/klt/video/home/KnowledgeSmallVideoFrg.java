package com.huawei.android.klt.video.home;

import android.view.View;

import com.huawei.android.klt.compre.home.SmallVideoParentListener;

import app.video.ui.PageActionListener;
import app.video.ui.ViewStateListener;
import app.video.ui.tips.VideoTipsHelper;

/**
 * The short video page of the knowledge tab: a video feed (the tabTag argument, "2" all videos)
 * that takes the knowledge page's asks (reload, another feed type, show or hide) and hands its own
 * (make a video, all videos, refreshed, published, overlay hidden) to that page, its parent, as
 * SmallVideoParentListener.
 */
public class KnowledgeSmallVideoFrg extends SmallVideoPagePlayFragment implements PageActionListener, ViewStateListener {

    @Override
    public void onRefresh() {
        if (binding != null) {
            refreshData();
        }
    }

    @Override
    public void onLoadMore() {
        if (viewModel != null) {
            page++;
            loadMore();
        }
    }

    /** New videos were announced: the feed reloads and tells the knowledge page once it has. */
    @Override
    public void onRetry() {
        setNeedNotifyParentRefresh(true);
        onRefresh();
    }

    /** Points the viewer at the make-a-video button of the knowledge page. */
    @Override
    public void onViewAttached(View view) {
        if (view != null && isAdded()) {
            VideoTipsHelper.showCreatedTips(view);
        }
    }

    /** The overlay of the playing video is hidden (true) or brought back. */
    @Override
    public void onToggle(boolean isChecked) {
        if (controllerView == null) {
            return;
        }
        if (isChecked) {
            enterClearScreen();
        } else {
            resetControllerView();
        }
    }

    /** Another page takes over: the video stops playing. */
    @Override
    public void onFinish() {
        pauseVideo(false);
    }

    /** A feed type picked in the knowledge page ("0" following, "1" latest, "2" all). */
    @Override
    public void onData(Object data) {
        if (data == null || viewModel == null) {
            return;
        }
        tabTag = data.toString();
        page = 1;
        loadData(true);
    }

    /** The knowledge page's publish button: make a video. */
    @Override
    public void onViewClicked(View view) {
        ((SmallVideoParentListener) getParentFragment()).onCreateVideoClick(view);
    }

    /** Called with the knowledge page's hidden state. */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        onHiddenChanged(isVisible);
    }

    @Override
    public void onDismissed() {
        onFinish();
    }
}
