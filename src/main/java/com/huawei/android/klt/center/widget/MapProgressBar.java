/*
 * Draws a horizontal percentage bar whose filled width tracks a 0–100 value, with a cloud image
 * marking the end of the bar. The constructor inflates the layout and finds the background, fill,
 * text and cloud views. setProgress clamps the value, shows it as text, and sizes the fill against
 * the background width. Both widths are cached on first use.
 */
package com.huawei.android.klt.center.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.widget.custom.ShapeTextView;

/**
 * 学习地图 - 进度条
 *
 */
public class MapProgressBar extends ConstraintLayout {
    public ShapeTextView bgView;
    public ShapeableImageView progressView;
    public TextView progressText;
    public ImageView cloudView;
    /**
     * Cloud and background widths in pixels; zero means not read yet, so setProgress reads them
     * again from the views.
     */
    public int cloudWidth;
    public int bgWidth;

    public MapProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutResIds.center_map_progressbar, this, true);
        bgView = findViewById(Ids.tv_bg);
        progressView = findViewById(Ids.iv_progress);
        progressText = findViewById(Ids.tv_progress);
        cloudView = findViewById(Ids.iv_cloud);
    }

    /**
     * Before the views are laid out their widths are zero, so the fill gets width zero until a
     * later call after layout.
     */
    public void setProgress(int first) {
        progressView.setVisibility(View.VISIBLE);
        // Values at or below zero hide the fill and show 0%; values above 100 show 100%.
        if (first <= 0) {
            progressView.setVisibility(View.GONE);
            first = 0;
        } else if (first > 100) {
            first = 100;
        }
        progressText.setText(first + "%");
        if (cloudWidth == 0) {
            cloudWidth = cloudView.getWidth();
        }
        if (bgWidth == 0) {
            bgWidth = bgView.getWidth();
        }
        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        // With bgWidth 300 and first 50 the fill is 300 * 50 / 100 = 150 px.
        layoutParams.width = bgWidth * first / 100;
        // hide the bar while shorter than half the cloud, and stop it short of the cloud at the end
        if (layoutParams.width < cloudWidth / 2) {
            progressView.setVisibility(View.GONE);
        } else if (layoutParams.width > (bgWidth - cloudWidth / 2)) {
            progressView.setVisibility(View.VISIBLE);
            layoutParams.width = bgWidth - cloudWidth / 2 - 4;
        }
        progressView.setLayoutParams(layoutParams);
    }
}
