/*
 * Holds the portrait playback progress layout for the live page. It supplies the layout id and
 * binds the inflated root, and leaves its event, attribute and lifecycle hooks empty.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;

import com.huawei.android.klt.live.databinding.LivePortraitPlaybackProgressStageBinding;
import com.huawei.android.klt.live.player.BaseRelativeLayout;

/**
 * 直播内回放进度条
 */
public class LivePortraitPlaybackProgressStage extends BaseRelativeLayout {
    public LivePortraitPlaybackProgressStage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void bindView(View rootView) {
        // The binding is not kept, so no child view can be reached through this class; bind()
        // still throws if the layout lacks a view the binding requires.
        LivePortraitPlaybackProgressStageBinding.bind(rootView);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayout() {
        return LayoutIds.live_portrait_playback_progress_stage;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }
}
