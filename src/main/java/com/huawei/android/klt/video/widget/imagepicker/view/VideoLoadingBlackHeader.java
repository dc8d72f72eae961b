/*
 * Builds a pull-to-refresh header in code for the SmartRefreshLayout library: a centred horizontal
 * row holding a 20dp progress spinner and a 13sp white hint, with 16dp padding above and below.
 * The refresh layout calls onStateChanged as the pull goes on, and the hint follows it. It shows
 * the release prompt once the pull is far enough, the loading text while refreshing or just
 * released, and the pull prompt in every other state. No state touches the spinner, so it keeps
 * its default look throughout.
 */
package com.huawei.android.klt.video.widget.imagepicker.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The pull-to-refresh header of the dark video pages: a white spinner with a white hint that
 * follows the pull (pull, release, refreshing).
 */
public class VideoLoadingBlackHeader extends SimpleComponent implements RefreshHeader {
    private final ProgressBar spinner;
    private final TextView hintText;

    public VideoLoadingBlackHeader(Context context) {
        super(context, null, 0);
        // Translate moves the header along with the pulled content instead of stretching it or
        // keeping it in place.
        mSpinnerStyle = SpinnerStyle.Translate;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 16);
        content.setPadding(0, padding, 0, padding);
        spinner = new ProgressBar(context);
        int size = DensityUtils.dp2px(context, 20);
        content.addView(spinner, new LinearLayout.LayoutParams(size, size));
        hintText = new TextView(context);
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(13);
        // Half the vertical padding (8dp) goes between the spinner and the hint.
        hintText.setPadding(padding / 2, 0, 0, 0);
        hintText.setText(R.string.video_refresh_pull);
        content.addView(hintText);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header itself is a RelativeLayout, so the row is centred with a RelativeLayout rule.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(content, params);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh:
                hintText.setText(R.string.video_refresh_release);
                break;
            case Refreshing:
            case RefreshReleased:
                hintText.setText(R.string.video_refresh_loading);
                break;
            // Every other state, including the idle one after a refresh ends, puts back the pull
            // prompt so the next pull starts from it.
            default:
                hintText.setText(R.string.video_refresh_pull);
                break;
        }
    }
}
