/*
 * Exposes the three text views of the live_pop_pick_take_photo layout, whose root is a
 * LinearLayout. inflate builds the view tree and forwards its root to bind, and bind alone serves
 * a root inflated elsewhere. bind looks up tv_cancel, tv_pick and tv_take in that order. It
 * returns a binding only when all three exist.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Id为live_pop_pick_take_photo 对应的布局文件live_pop_pick_take_photo.xml的样式和属性
 *
 * @packageName com.huawei.android.klt.live.databinding
 */
public final class LivePopPickTakePhotoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Same object as rootView; bind assigns the one cast root to both.
     */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView pickText;

    @NonNull
    public final TextView takeText;

    public LivePopPickTakePhotoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout,
                                       @NonNull TextView cancelText, @NonNull TextView pickText,
                                       @NonNull TextView takeText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.cancelText = cancelText;
        this.pickText = pickText;
        this.takeText = takeText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopPickTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopPickTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated root, not parent. parent must
        // be non-null when attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(LayoutIds.live_pop_pick_take_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopPickTakePhotoBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the thrown message can name the view that was not found.
        int id;
        missingId:
        {
            // A root that is not a LinearLayout throws ClassCastException here.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = ViewIds.tv_cancel;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = ViewIds.tv_pick;
            TextView pickText = rootView.findViewById(id);
            if (pickText == null) {
                break missingId;
            }

            id = ViewIds.tv_take;
            TextView takeText = rootView.findViewById(id);
            if (takeText == null) {
                break missingId;
            }

            return new LivePopPickTakePhotoBinding((LinearLayout) rootView, containerLayout,
                    cancelText, pickText, takeText);
        }
        // Example: if tv_pick is absent after tv_cancel was found, id equals ViewIds.tv_pick and
        // the message ends with its resource name; tv_take is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
