/*
 * Stacks four playback controls in a frame built in code: the top bar at the top, the centre play
 * button in the middle, the bottom bar at the bottom and the speed list on the end side, which
 * starts hidden. The binding collects them and also exposes the bottom bar's progress layout
 * directly, so callers can reach the seek row without going through the bar.
 */
package com.huawei.android.klt.live.ui.livewidget.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The portrait playback controls over the video: top bar, centre play button, bottom bar with the
 * progress and the speed list.
 */
public class LiveVideoPlaybackRootWidget extends FrameLayout {

    /**
     * The views of the controls.
     */
    public static final class Binding {
        public final LiveVideoPlaybackTopControllerWidget topController;
        public final LivePlayBtnCenter playStatusView;
        public final LivePlaybackBottomControllerWidget controlBar;
        public final LivePlaybackLandProgressLayout progressLayout;
        public final LiveVideoPlaySpeedRateWidget speedRateWidget;

        Binding(LiveVideoPlaybackTopControllerWidget topController, LivePlayBtnCenter playStatusView,
                LivePlaybackBottomControllerWidget controlBar, LiveVideoPlaySpeedRateWidget speedRateWidget) {
            this.topController = topController;
            this.playStatusView = playStatusView;
            this.controlBar = controlBar;
            // Taken from the bottom bar's own binding, so this is the same progress row instance
            // that sits inside controlBar, not a second one.
            this.progressLayout = controlBar.getBinding().progressLayout;
            this.speedRateWidget = speedRateWidget;
        }
    }

    public final Binding binding;

    public LiveVideoPlaybackRootWidget(Context context) {
        this(context, null);
    }

    public LiveVideoPlaybackRootWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LiveVideoPlaybackTopControllerWidget top = new LiveVideoPlaybackTopControllerWidget(context);
        LivePlayBtnCenter center = new LivePlayBtnCenter(context);
        LivePlaybackBottomControllerWidget bottom = new LivePlaybackBottomControllerWidget(context);
        LiveVideoPlaySpeedRateWidget speed = new LiveVideoPlaySpeedRateWidget(context);
        // Stays hidden until something shows it; choosing a speed hides it again.
        speed.setVisibility(GONE);
        // The add order sets the drawing order, so the speed list, added last, is drawn over the
        // other controls.
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(speed, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        binding = new Binding(top, center, bottom, speed);
    }

    public Binding getBinding() {
        return binding;
    }
}
