/*
 * Binds the live_login_man_btn_layout layout, a LinearLayout root holding a background
 * LinearLayout, a lecturer text and a LiveAvatarTrackerView, to final public fields. inflate
 * creates the views and defers to bind, which resolves the three children by ID in a fixed order
 * and throws on the first one it cannot find.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.live.ui.livewidget.LiveAvatarTrackerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveLoginManBtnLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout backgroundView;

    @NonNull
    public final TextView lecturerText;

    @NonNull
    public final LiveAvatarTrackerView tracker;

    private LiveLoginManBtnLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backgroundView, @NonNull TextView lecturerText, @NonNull LiveAvatarTrackerView tracker) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.lecturerText = lecturerText;
        this.tracker = tracker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveLoginManBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach; the caller places getRoot() in a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveLoginManBtnLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed here so the returned View is the layout root. Attaching through
        // addView afterwards needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.live_login_man_btn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveLoginManBtnLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The lookup order background_view, lecturer_text, tracker decides which ID is
            // reported when several are missing: with both lecturer_text and tracker absent, only
            // lecturer_text is named.
            id = R.id.background_view;
            LinearLayout backgroundView = rootView.findViewById(id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.lecturer_text;
            TextView lecturerText = rootView.findViewById(id);
            if (lecturerText == null) {
                break missingId;
            }

            id = R.id.tracker;
            LiveAvatarTrackerView tracker = rootView.findViewById(id);
            if (tracker == null) {
                break missingId;
            }

            // Casts rootView without checking, so the layout's outermost element must be a
            // LinearLayout.
            return new LiveLoginManBtnLayoutBinding((LinearLayout) rootView, backgroundView, lecturerText, tracker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
