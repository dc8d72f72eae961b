/*
 * Binds the top video window: a ConstraintLayout root holding a LivePlayerView, several
 * FrameLayouts, playback, fullscreen and top controller widgets, an audio-mode widget, a centred
 * play button and an image. bind resolves twelve children by id in a fixed sequence. If any child
 * is absent, it throws and names the first missing id; otherwise the constructor stores all twelve
 * together with the root. The root is stored twice, as rootView and as container. The class offers
 * only bind, so the view tree must already exist.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.player.LivePlayerView;
import com.huawei.android.klt.live.ui.livewidget.LiveFullscreenAudioModeWidget;
import com.huawei.android.klt.live.ui.livewidget.LiveFullscreenControllerRootWidget;
import com.huawei.android.klt.live.ui.livewidget.LivePlayJumpKnowledgeView;
import com.huawei.android.klt.live.ui.livewidget.LiveTopVideoControllerRootWidget;
import com.huawei.android.klt.live.ui.livewidget.playback.LivePlayBtnCenter;
import com.huawei.android.klt.live.ui.livewidget.playback.LiveVideoPlaybackRootWidget;

public final class LiveVideoTopWindowLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flFlowNetBg;

    @NonNull
    public final FrameLayout flWhiteboardBig;

    @NonNull
    public final ImageView ivDocControl;

    @NonNull
    public final LivePlayJumpKnowledgeView liveEndJumpKnowledge;

    @NonNull
    public final LiveFullscreenControllerRootWidget liveFullscreenController;

    @NonNull
    public final LiveVideoPlaybackRootWidget livePlayBackRoot;

    @NonNull
    public final FrameLayout livePortraitVertical;

    @NonNull
    public final LiveTopVideoControllerRootWidget liveTopPlayController;

    @NonNull
    public final LiveFullscreenAudioModeWidget liveVerticalAudioModeView;

    @NonNull
    public final LivePlayerView liveVideoView;

    @NonNull
    public final LivePlayBtnCenter playbackPlayBtnFull;

    @NonNull
    public final FrameLayout playerContent;

    /**
     * This is the same object as rootView, because bind passes the cast root into both constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * The constructor does not check its arguments. The non-null guarantee comes only from bind,
     * so a direct caller must pass real views itself.
     */
    public LiveVideoTopWindowLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flFlowNetBg,
        @NonNull FrameLayout flWhiteboardBig, @NonNull ImageView ivDocControl,
        @NonNull LivePlayJumpKnowledgeView liveEndJumpKnowledge,
        @NonNull LiveFullscreenControllerRootWidget liveFullscreenController,
        @NonNull LiveVideoPlaybackRootWidget livePlayBackRoot, @NonNull FrameLayout livePortraitVertical,
        @NonNull LiveTopVideoControllerRootWidget liveTopPlayController,
        @NonNull LiveFullscreenAudioModeWidget liveVerticalAudioModeView, @NonNull LivePlayerView liveVideoView,
        @NonNull LivePlayBtnCenter playbackPlayBtnFull, @NonNull FrameLayout playerContent,
        @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.flFlowNetBg = flFlowNetBg;
        this.flWhiteboardBig = flWhiteboardBig;
        this.ivDocControl = ivDocControl;
        this.liveEndJumpKnowledge = liveEndJumpKnowledge;
        this.liveFullscreenController = liveFullscreenController;
        this.livePlayBackRoot = livePlayBackRoot;
        this.livePortraitVertical = livePortraitVertical;
        this.liveTopPlayController = liveTopPlayController;
        this.liveVerticalAudioModeView = liveVerticalAudioModeView;
        this.liveVideoView = liveVideoView;
        this.playbackPlayBtnFull = playbackPlayBtnFull;
        this.playerContent = playerContent;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches rootView and all of its descendants, so the twelve children can sit at
     * any depth below the root.
     */
    @NonNull
    public static LiveVideoTopWindowLayoutBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups proceed in this order and stop at the first null. For example, a tree
            // lacking both ivDocControl and playerContent reports ivDocControl.
            id = ViewIds.fl_flow_net_bg;
            FrameLayout flFlowNetBg = rootView.findViewById(id);
            if (flFlowNetBg == null) {
                break missingId;
            }

            id = ViewIds.fl_whiteboard_big;
            FrameLayout flWhiteboardBig = rootView.findViewById(id);
            if (flWhiteboardBig == null) {
                break missingId;
            }

            id = ViewIds.ivDocControl;
            ImageView ivDocControl = rootView.findViewById(id);
            if (ivDocControl == null) {
                break missingId;
            }

            id = ViewIds.live_end_jump_knowledge;
            LivePlayJumpKnowledgeView liveEndJumpKnowledge = rootView.findViewById(id);
            if (liveEndJumpKnowledge == null) {
                break missingId;
            }

            // Each result is assigned to a declared widget type. If a view has this id but an
            // unrelated class, the assignment fails with ClassCastException instead of reaching
            // the missing-view error.
            id = ViewIds.liveFullscreenController;
            LiveFullscreenControllerRootWidget liveFullscreenController = rootView.findViewById(id);
            if (liveFullscreenController == null) {
                break missingId;
            }

            id = ViewIds.livePlayBackRoot;
            LiveVideoPlaybackRootWidget livePlayBackRoot = rootView.findViewById(id);
            if (livePlayBackRoot == null) {
                break missingId;
            }

            id = ViewIds.livePortraitVertical;
            FrameLayout livePortraitVertical = rootView.findViewById(id);
            if (livePortraitVertical == null) {
                break missingId;
            }

            id = ViewIds.liveTopPlayController;
            LiveTopVideoControllerRootWidget liveTopPlayController = rootView.findViewById(id);
            if (liveTopPlayController == null) {
                break missingId;
            }

            id = ViewIds.liveVerticalAudioModeView;
            LiveFullscreenAudioModeWidget liveVerticalAudioModeView = rootView.findViewById(id);
            if (liveVerticalAudioModeView == null) {
                break missingId;
            }

            id = ViewIds.liveVideoView;
            LivePlayerView liveVideoView = rootView.findViewById(id);
            if (liveVideoView == null) {
                break missingId;
            }

            id = ViewIds.playbackPlayBtnFull;
            LivePlayBtnCenter playbackPlayBtnFull = rootView.findViewById(id);
            if (playbackPlayBtnFull == null) {
                break missingId;
            }

            id = ViewIds.playerContent;
            FrameLayout playerContent = rootView.findViewById(id);
            if (playerContent == null) {
                break missingId;
            }

            // The root is cast only after all twelve lookups succeed, so missing children are
            // reported before a root of the wrong type would be.
            ConstraintLayout container = (ConstraintLayout) rootView;
            return new LiveVideoTopWindowLayoutBinding(container, flFlowNetBg, flWhiteboardBig,
                ivDocControl, liveEndJumpKnowledge, liveFullscreenController, livePlayBackRoot, livePortraitVertical,
                liveTopPlayController, liveVerticalAudioModeView, liveVideoView, playbackPlayBtnFull, playerContent,
                container);
        }
        // id still holds the value set just before the failed lookup. getResourceName turns it
        // into a package-qualified name of the form package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
