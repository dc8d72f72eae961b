/*
 * Binds the home_common_title_bar layout, a LinearLayout root containing an ImageView, a
 * LinearLayout and two TextViews, to one holder object. Callers that place the bar in a container
 * use the three-argument inflate, and callers that already have the bar's view call bind. Both
 * paths return only after all four ids have been resolved.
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

public final class HomeCommonTitleBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LinearLayout backView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView titleView;

    private HomeCommonTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout backView, @NonNull TextView titleText, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backView = backView;
        this.titleText = titleText;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the layout params come from the container. When attachToParent is
        // false, the caller must add getRoot to a container itself.
        View root = inflater.inflate(R.layout.home_common_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeCommonTitleBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Ids are checked in the order back_button, back_view, title_text, title_view. The
            // first one absent ends the lookup and is the one reported.
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.back_view;
            LinearLayout backView = rootView.findViewById(id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // titleText and titleView are separate views with separate ids, and both must be
            // present for this line to run.
            return new HomeCommonTitleBarBinding((LinearLayout) rootView, backButton, backView, titleText, titleView);
        }
        // For example, if title_text is missing, the message ends with <package>:id/title_text,
        // even when title_view is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
