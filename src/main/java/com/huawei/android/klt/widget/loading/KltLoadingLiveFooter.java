/*
 * Footer for live lists. It inflates the same layout as the general footer and switches, through
 * setNoMoreData, between a loading hint with a visible bar and a live-specific no-more-data hint
 * with the bar hidden. The two views are found by id on first use and cached in fields.
 */
package com.huawei.android.klt.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics.events.IdRes;
import host.resource.HostStringRes;
import app.analytics.events.LayoutRes;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 直播列表loading加载
 *
 */
public class KltLoadingLiveFooter extends SimpleComponent implements RefreshFooter {
    /**
     * The constructors chain down to the three-argument one, so the layout is inflated once
     * whichever constructor is used.
     */
    public KltLoadingLiveFooter(Context context) {
        this(context, null);
    }

    public KltLoadingLiveFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KltLoadingLiveFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes.host_loading_footer, this);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // When either view is absent the display is left unchanged, yet true is returned in every
        // case.
        if (getHintText() != null && getProgressBar() != null) {
            if (noMoreData) {
                getHintText().setText(HostStringRes.host_xlistview_footer_hint_live_no_more);
                getProgressBar().setVisibility(GONE);
            } else {
                // In this branch the bar is shown before the text is set; the order makes no
                // difference to the final display.
                getProgressBar().setVisibility(VISIBLE);
                getHintText().setText(HostStringRes.host_xlistview_footer_hint_loading);
            }
        }
        return true;
    }

    public TextView loadingText;
    public ProgressBar progressBar;

    @Nullable
    public final ProgressBar getProgressBar() {
        // A null lookup is not remembered, so the search repeats on each call until the view
        // appears.
        if (progressBar == null) {
            progressBar = findViewById(IdRes.progress_bar);
        }
        return progressBar;
    }

    @Nullable
    public final TextView getHintText() {
        if (loadingText == null) {
            loadingText = findViewById(IdRes.loading_text);
        }
        return loadingText;
    }
}
