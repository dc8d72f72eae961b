/*
 * Wraps the home_top_bg_layout layout, a LinearLayout root holding a required TextView and
 * ImageView. Both inflate overloads end in bind, which finds the text first and then the icon, and
 * throws NullPointerException naming the first id that is absent.
 */
package com.huawei.android.klt.home.databinding;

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

public final class HomeTopBgLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView topBgContent;

    @NonNull
    public final ImageView topBgIcon;

    private HomeTopBgLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView topBgContent, @NonNull ImageView topBgIcon) {
        this.rootView = rootView;
        this.topBgContent = topBgContent;
        this.topBgIcon = topBgIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTopBgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTopBgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, then adds it to the
        // parent by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.home_top_bg_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeTopBgLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If top_bg_content is missing, id still holds R.id.top_bg_content at the break and the
        // icon is never searched; if only top_bg_icon is missing, the message names that id
        // instead.
        missingId: {
            id = R.id.top_bg_content;
            TextView topBgContent = rootView.findViewById(id);
            if (topBgContent == null) {
                break missingId;
            }

            id = R.id.top_bg_icon;
            ImageView topBgIcon = rootView.findViewById(id);
            if (topBgIcon == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; another root type throws
            // ClassCastException here.
            return new HomeTopBgLayoutBinding((LinearLayout) rootView, topBgContent, topBgIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
