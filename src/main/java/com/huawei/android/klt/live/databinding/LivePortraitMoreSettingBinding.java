/*
 * Binds the live_portrait_more_setting layout, a LinearLayout root with a single close image.
 * inflate creates the view and delegates to bind, which finds close_button by id and throws if it
 * is absent.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LivePortraitMoreSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    /**
     * Only bind calls this, after close_button has been found, so closeButton is never null.
     */
    private LivePortraitMoreSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePortraitMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated root unattached and without layout params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePortraitMoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by the addView below, so parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.live_portrait_more_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePortraitMoreSettingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // There is one required view, so the id in any thrown message is always close_button.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
            return new LivePortraitMoreSettingBinding((LinearLayout) rootView, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
