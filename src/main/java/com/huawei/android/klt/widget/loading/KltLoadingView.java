package com.huawei.android.klt.widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.klt.R;

/**
 * A spinning loading mark with an optional line of text under it. The style picks the colours
 * for what lies behind it: STYLE_DARK (10) for dark overlays (white text), STYLE_LIGHT (11) for
 * light pages (grey text). The text is hidden until setTextViewVisible shows it.
 */
public class KltLoadingView extends LinearLayout {
    public static final int STYLE_DARK = 10;
    public static final int STYLE_LIGHT = 11;

    private final ImageView imageView;
    private final TextView textView;
    private final RotateAnimation spin;

    public KltLoadingView(Context context) {
        this(context, null);
    }

    public KltLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.common_float_loading);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000L);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        setLoadingStyle(STYLE_LIGHT);
    }

    public void setLoadingStyle(int style) {
        textView.setTextColor(style == STYLE_DARK ? Color.WHITE : Color.parseColor("#FF999999"));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setTextViewVisible(int visibility) {
        textView.setVisibility(visibility);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Spins the mark (while the view is shown).
     */
    public void startLoading() {
        imageView.startAnimation(spin);
    }

    public void stopLoading() {
        imageView.clearAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called while the super constructor applies the layout's visibility, before the
        // children exist.
        if (imageView == null) {
            return;
        }
        if (isShown()) {
            imageView.startAnimation(spin);
        } else {
            imageView.clearAnimation();
        }
    }
}
