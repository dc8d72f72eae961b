/*
 * List footer that inflates its layout in the constructor and, through setNoMoreData, switches
 * between a loading hint with a visible progress bar and a no-more-data hint with the bar hidden.
 * getHintText and getProgressBar find the two views by id on first use and cache them in fields.
 * Later calls then skip findViewById.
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
 * 列表加载footer
 *
 */
public class KltLoadingFooter extends SimpleComponent implements RefreshFooter {
    /**
     * Every constructor chains to the three-argument one, so the layout is inflated exactly once
     * whichever one is used.
     */
    public KltLoadingFooter(Context context) {
        this(context, null);
    }

    public KltLoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KltLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes.host_loading_footer, this);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // If either view is missing from the inflated layout, nothing changes, but true is still
        // returned.
        if (getHintText() != null && getProgressBar() != null) {
            if (noMoreData) {
                getHintText().setText(HostStringRes.host_xlistview_footer_hint_no_more);
                getProgressBar().setVisibility(GONE);
            } else {
                getHintText().setText(HostStringRes.host_xlistview_footer_hint_loading);
                getProgressBar().setVisibility(VISIBLE);
            }
        }
        return true;
    }

    public TextView loadingText;
    public ProgressBar progressBar;

    @Nullable
    public final ProgressBar getProgressBar() {
        // A failed lookup leaves the field null, so each later call searches again until the view
        // is found.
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
