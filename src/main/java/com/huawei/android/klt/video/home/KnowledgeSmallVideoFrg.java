package com.huawei.android.klt.video.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.android.klt.core.base.BaseFragment;

import app.video.ui.PageActionListener;
import app.video.ui.ViewStateListener;
import app.video.ui.tips.VideoTipsHelper;

/**
 * The short video page of the knowledge tab: it holds one video feed (the tabTag argument, "2"
 * by default) and passes on what the knowledge page asks of it: reload, another feed type, show
 * or hide.
 */
public class KnowledgeSmallVideoFrg extends BaseFragment implements PageActionListener, ViewStateListener {
    private static final String FEED_TAG = "knowledge_small_video";

    private FrameLayout container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (feed() == null) {
            String tabTag = getArguments() == null ? null : getArguments().getString("tabTag");
            getChildFragmentManager().beginTransaction()
                .add(container.getId(), SmallVideoPagePlayFragment.newTabInstance(TextUtils.isEmpty(tabTag) ? "2" : tabTag),
                    FEED_TAG)
                .commitNow();
        }
    }

    private SmallVideoPagePlayFragment feed() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(FEED_TAG);
        return fragment instanceof SmallVideoPagePlayFragment ? (SmallVideoPagePlayFragment) fragment : null;
    }

    @Override
    public void onRefresh() {
        SmallVideoPagePlayFragment feed = feed();
        if (feed != null && feed.binding != null) {
            feed.refreshData();
        }
    }

    @Override
    public void onLoadMore() {
        SmallVideoPagePlayFragment feed = feed();
        if (feed != null && feed.viewModel != null) {
            feed.page++;
            feed.loadMore();
        }
    }

    @Override
    public void onRetry() {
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
        SmallVideoPagePlayFragment feed = feed();
        if (feed == null || feed.controllerView == null) {
            return;
        }
        if (isChecked) {
            feed.enterClearScreen();
        } else {
            feed.resetControllerView();
        }
    }

    /** Another page takes over: the video stops playing. */
    @Override
    public void onFinish() {
        SmallVideoPagePlayFragment feed = feed();
        if (feed != null) {
            feed.pauseVideo(false);
        }
    }

    /** A feed type picked in the knowledge page ("0" following, "1" latest, "2" all). */
    @Override
    public void onData(Object data) {
        SmallVideoPagePlayFragment feed = feed();
        if (feed == null || data == null || feed.viewModel == null) {
            return;
        }
        feed.tabTag = data.toString();
        feed.page = 1;
        feed.loadData(true);
    }

    @Override
    public void onViewClicked(View view) {
        onToggle(false);
    }

    /** Called with the knowledge page's hidden state. */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        SmallVideoPagePlayFragment feed = feed();
        if (feed != null) {
            feed.onHiddenChanged(isVisible);
        }
    }

    @Override
    public void onDismissed() {
        onFinish();
    }
}
