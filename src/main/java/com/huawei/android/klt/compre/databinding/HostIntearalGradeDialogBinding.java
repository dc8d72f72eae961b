/*
 * Wraps the host_intearal_grade_dialog layout: inflate builds the view tree and passes its root to
 * bind, which finds the loading image, close image and WebView by ID and keeps them in final
 * fields. An already inflated root can also go straight to bind. The root must be a LinearLayout
 * containing all three IDs, or bind throws and no instance is made.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostIntearalGradeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final WebView webView;

    private HostIntearalGradeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoading, @NonNull ImageView ivClose, @NonNull WebView webView) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.ivClose = ivClose;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostIntearalGradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostIntearalGradeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take LayoutParams from it without
        // being added to it. Attaching is left to addView below, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.host_intearal_grade_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostIntearalGradeDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out with id still set to that view's ID, so the error names the
        // first missing one in lookup order. With ivLoading present and iv_close absent, it
        // reports iv_close and never checks webView.
        missingId: {
            id = R.id.ivLoading;
            ImageView ivLoading = rootView.findViewById(id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new HostIntearalGradeDialogBinding((LinearLayout) rootView, ivLoading, ivClose, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
