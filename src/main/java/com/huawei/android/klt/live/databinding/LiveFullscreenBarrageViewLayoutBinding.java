/*
 * Wraps a RelativeLayout root holding one DanmakuView found by the live_barrage_view ID. Only bind
 * is offered, so the caller must inflate the layout and pass its root. bind builds the holder when
 * the child exists, or throws NullPointerException naming the ID when it is absent.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.compre.danmaku.DanmakuView;

public final class LiveFullscreenBarrageViewLayoutBinding implements ViewBinding {
    @NonNull
    public final DanmakuView barrageView;
    @NonNull
    public final RelativeLayout root;

    /**
     * The DanmakuView argument becomes barrageView.
     */
    public LiveFullscreenBarrageViewLayoutBinding(@NonNull RelativeLayout root, @NonNull DanmakuView danmakuView) {
        this.root = root;
        this.barrageView = danmakuView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LiveFullscreenBarrageViewLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        int id = ViewIds.live_barrage_view;
        // The view with this ID must be a DanmakuView, or the cast throws ClassCastException.
        DanmakuView barrageView = (DanmakuView) rootView.findViewById(id);
        if (barrageView != null) {
            // The root is cast to RelativeLayout, so any other root type fails here.
            return new LiveFullscreenBarrageViewLayoutBinding((RelativeLayout) rootView, barrageView);
        }
        // live_barrage_view is the only ID checked, so it is the one named in the message.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
