/*
 * Builds the record button in code. A CircularProgressBar fills the whole frame, and on top of it
 * sits a red view inset 14dp on each side, drawn by a GradientDrawable that is either a full
 * circle or a small rounded square. setClickImageResource switches between the two looks by
 * changing the drawable's shape and scaling the centre view. setProgress passes straight to the
 * ring, and the constructor ends in the idle look. getCircularProgressBar exposes the ring so
 * callers can use its colour setters.
 */
package com.huawei.android.klt.video.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The record button: a ring (a CircularProgressBar showing how far the recording has got) around
 * a red dot that turns into a rounded square while recording.
 */
public class RateImageCircularProgressBar extends FrameLayout {
    private final CircularProgressBar progressBar;
    private final View centerView;
    private final GradientDrawable centerShape = new GradientDrawable();

    public RateImageCircularProgressBar(Context context) {
        this(context, null);
    }

    public RateImageCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new CircularProgressBar(context);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        centerView = new View(context);
        centerShape.setColor(Color.parseColor("#FFFF3B30"));
        centerView.setBackground(centerShape);
        // 14dp truncated to pixels: at density 3 the margins are 42px.
        int inset = (int) (14 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER);
        params.setMargins(inset, inset, inset, inset);
        addView(centerView, params);
        // Starts in the idle look, a full-size red circle.
        setClickImageResource(true);
    }

    public CircularProgressBar getCircularProgressBar() {
        return progressBar;
    }

    /** idle true shows the round "start" dot, false the square "stop" mark of a recording. */
    public void setClickImageResource(boolean idle) {
        float density = getResources().getDisplayMetrics().density;
        if (idle) {
            centerShape.setShape(GradientDrawable.OVAL);
            centerShape.setCornerRadius(0);
            centerView.setScaleX(1f);
            centerView.setScaleY(1f);
        } else {
            centerShape.setShape(GradientDrawable.RECTANGLE);
            centerShape.setCornerRadius(6 * density);
            // Scaling about the view's centre shrinks the square to 55%, so a 100px dot becomes a
            // 55px square well inside the ring; the corner radius of 6dp is applied before scaling
            // and shrinks with it.
            centerView.setScaleX(0.55f);
            centerView.setScaleY(0.55f);
        }
        centerView.setBackground(centerShape);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
