package com.host.app.common.widget.util.anim;

import android.view.animation.Animation;

/**
 * Animation listener for callers that only react to the end of an animation; the start and
 * repeat callbacks need no handling.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
        // Only the end matters to these listeners.
    }

    @Override
    public abstract void onAnimationEnd(Animation animation);

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Only the end matters to these listeners.
    }
}
