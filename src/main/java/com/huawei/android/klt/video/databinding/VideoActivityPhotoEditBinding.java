/*
 * Binds the layout video_activity_photo_edit, a LinearLayout root holding three child views. A
 * binding comes from inflate, which inflates the layout and passes its root on, or from bind on a
 * view inflated elsewhere; either way the three views are looked up once and kept in final fields,
 * so later access does no search.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class VideoActivityPhotoEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCrop;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final KltTitleBar titleBar;

    private VideoActivityPhotoEditBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCrop, @NonNull ImageView ivPhoto, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.btnCrop = btnCrop;
        this.ivPhoto = ivPhoto;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout's root gets no layout parameters from a container and is
        // attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_activity_photo_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoActivityPhotoEditBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run btn_crop, iv_photo, title_bar; if iv_photo is absent, id still holds its
        // value when the break lands, and the message names iv_photo even when title_bar is
        // missing too.
        missingId: {
            id = R.id.btn_crop;
            TextView btnCrop = rootView.findViewById(id);
            if (btnCrop == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            ImageView ivPhoto = rootView.findViewById(id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast needs the view given to bind to be a LinearLayout; another root type throws
            // ClassCastException here even after all three children were found.
            return new VideoActivityPhotoEditBinding((LinearLayout) rootView, btnCrop, ivPhoto, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
