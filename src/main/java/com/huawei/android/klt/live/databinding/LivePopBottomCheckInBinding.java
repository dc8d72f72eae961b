/*
 * Binds the live_pop_bottom_check_in layout, three text views named cancel, check-in and live test
 * under a LinearLayout root. inflate always ends in bind, which requires each of the three IDs to
 * resolve before the binding is built.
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
import com.huawei.android.klt.R;

public final class LivePopBottomCheckInBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView checkInText;

    @NonNull
    public final TextView liveTestText;

    private LivePopBottomCheckInBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText, @NonNull TextView checkInText, @NonNull TextView liveTestText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.checkInText = checkInText;
        this.liveTestText = liveTestText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopBottomCheckInBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopBottomCheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is always false here so the inflated root, not the parent, reaches bind. addView
        // runs only when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.live_pop_bottom_check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopBottomCheckInBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The order cancel_text, check_in_text, live_test_text decides which ID is reported
            // when more than one is missing.
            id = R.id.cancel_text;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.check_in_text;
            TextView checkInText = rootView.findViewById(id);
            if (checkInText == null) {
                break missingId;
            }

            id = R.id.live_test_text;
            TextView liveTestText = rootView.findViewById(id);
            if (liveTestText == null) {
                break missingId;
            }

            // The unchecked cast requires the layout's outermost element to be a LinearLayout.
            return new LivePopBottomCheckInBinding((LinearLayout) rootView, cancelText, checkInText, liveTestText);
        }
        // The resource name in the message is built from id, which at this point holds the first
        // ID that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
