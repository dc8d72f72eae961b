/*
 * Video view that remembers its last path, sets it again on start when the cache manager reports
 * that a reload is needed, and makes overlay children wrap their content.
 */
package com.huawei.android.klt.widget.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import core.shared.app.base.host.player.OverlayView;

public class DefaultVideoView extends IjkVideoView {
    public String videoPath;

    public DefaultVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overlay children get wrap-content width and height, with layout params created if missing,
     * so they do not stretch to the parent; other children are added unchanged.
     */
    @Override
    public void addView(View child) {
        if (child instanceof OverlayView) {
            if (child.getLayoutParams() == null) {
                child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            child.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        super.addView(child);
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        this.videoPath = path;
    }

    /**
     * A plain start happens when there is no cache manager, no reload is needed or no path was
     * saved; otherwise the saved path is set again and start is not called here.
     */
    @Override
    public void start() {
        if (this.cacheManager == null || !this.cacheManager.needsReload() || TextUtils.isEmpty(this.videoPath)) {
            super.start();
        } else {
            super.setVideoPath(this.videoPath);
        }
    }
}
