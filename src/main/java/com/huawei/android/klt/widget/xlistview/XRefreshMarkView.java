/*
 * Spins a loading image in place: startRefresh runs one endless rotation around the view's centre,
 * and reset stops it.
 */
package com.huawei.android.klt.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.android.klt.R;

/**
 * The turning mark of a refresh header: startRefresh sets it turning, reset stops it and puts it
 * back upright.
 */
public class XRefreshMarkView extends AppCompatImageView {
    private final RotateAnimation spin;

    public XRefreshMarkView(Context context) {
        this(context, null);
    }

    public XRefreshMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.common_float_loading);
        // Pivot at half width and half height, one full turn per second at constant speed,
        // repeated until cleared.
        spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000L);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
    }

    public void startRefresh() {
        startAnimation(spin);
    }

    public void reset() {
        clearAnimation();
        // Clearing the animation stops the spin; rotation is also set to 0 so the image ends
        // upright.
        setRotation(0f);
    }
}
