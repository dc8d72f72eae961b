/*
 * Gives typed access to the views of the host_layout_floating layout. Both inflate overloads
 * inflate the layout and pass its root to bind, which finds each required child by ID and then
 * builds the binding through the private constructor. A missing child stops binding with a
 * NullPointerException that names the missing resource. The root is kept as a plain View, so any
 * root type is accepted.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostLayoutFloatingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView floatContent;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LinearLayout playLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so an instance exists only when bind has found every child.
     */
    private HostLayoutFloatingBinding(@NonNull View rootView, @NonNull ImageView closeView, @NonNull LinearLayout contentLayout, @NonNull TextView floatContent, @NonNull ImageView ivPlay, @NonNull ImageView ivCover, @NonNull LinearLayout playLayout, @NonNull ProgressBar progressBar, @NonNull TextView tvDesc, @NonNull TextView tvTag, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.contentLayout = contentLayout;
        this.floatContent = floatContent;
        this.ivPlay = ivPlay;
        this.ivCover = ivCover;
        this.playLayout = playLayout;
        this.progressBar = progressBar;
        this.tvDesc = tvDesc;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HostLayoutFloatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostLayoutFloatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so the parent can still supply layout params, then
        // added explicitly; attachToParent true with a null parent fails on addView.
        View root = inflater.inflate(R.layout.host_layout_floating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostLayoutFloatingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step sets id before the lookup, so when a break leaves the block, id still holds
        // the ID that was not found.
        missingId: {
            id = R.id.close_view;
            // findViewById searches rootView and all its descendants, and returns the first match.
            ImageView closeView = rootView.findViewById(id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.float_content;
            TextView floatContent = rootView.findViewById(id);
            if (floatContent == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.play_layout;
            LinearLayout playLayout = rootView.findViewById(id);
            if (playLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tvTag = rootView.findViewById(id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded.
            return new HostLayoutFloatingBinding(rootView, closeView, contentLayout, floatContent, ivPlay, ivCover, playLayout, progressBar, tvDesc, tvTag, tvTitle);
        }
        // Turns the numeric ID into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
