/*
 * Binds a RelativeLayout root and its single required image child. The class offers no inflate
 * method, so callers inflate the view themselves and pass it to bind. The root is stored twice, as
 * rootView and container.
 */
package com.huawei.android.klt.me.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ids.ViewIds;

public final class MePopupSwitchBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView mePopupNameImg;

    public MePopupSwitchBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
        @NonNull ImageView mePopupNameImg) {
        this.rootView = rootView;
        this.container = container;
        this.mePopupNameImg = mePopupNameImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MePopupSwitchBinding bind(@NonNull View rootView) {
        // Only one child is required, so the break path builds the message from
        // ViewIds.me_popup_name_img directly instead of from a tracked id.
        String missingId;
        missingId:
        {
            // The cast runs before the lookup, so a root that is not a RelativeLayout throws
            // ClassCastException ahead of any missing-view check.
            RelativeLayout container = (RelativeLayout) rootView;

            int id = ViewIds.me_popup_name_img;
            ImageView mePopupNameImg = rootView.findViewById(id);
            if (mePopupNameImg == null) {
                break missingId;
            }

            return new MePopupSwitchBinding((RelativeLayout) rootView, container, mePopupNameImg);
        }
        missingId = rootView.getResources().getResourceName(ViewIds.me_popup_name_img);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
