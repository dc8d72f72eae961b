package com.huawei.android.klt.widget.imagepicker.listener;

import com.host.app.common.widget.util.anim.AnimationEndListener;

/**
 * An animation listener that only needs the end of the animation.
 */
public abstract class AnimationEndAdapter extends AnimationEndListener {
}
