/*
 * Binds the fragment_float_float_layout layout, checking six descendant views by id in a fixed
 * order under a LinearLayout root: drag handle, float container and root frames, placeholder
 * image, toggle button and view container. Both inflate overloads funnel into bind(), so every
 * instance holds all six views non-null, and FragmentFloatBinding reuses bind() on its
 * float_layout child.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class FragmentFloatFloatLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any widget class can serve as the drag handle in the layout.
     */
    @NonNull
    public final View dragHandle;

    @NonNull
    public final FrameLayout floatContainer;

    @NonNull
    public final FrameLayout floatRoot;

    @NonNull
    public final ImageView placeholderImage;

    @NonNull
    public final ImageView toggleButton;

    @NonNull
    public final FrameLayout viewContainer;

    private FragmentFloatFloatLayoutBinding(@NonNull LinearLayout rootView, @NonNull View dragHandle, @NonNull FrameLayout floatContainer, @NonNull FrameLayout floatRoot, @NonNull ImageView placeholderImage, @NonNull ImageView toggleButton, @NonNull FrameLayout viewContainer) {
        this.rootView = rootView;
        this.dragHandle = dragHandle;
        this.floatContainer = floatContainer;
        this.floatRoot = floatRoot;
        this.placeholderImage = placeholderImage;
        this.toggleButton = toggleButton;
        this.viewContainer = viewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFloatFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFloatFloatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_float_float_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFloatFloatLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so when a break leaves the block it still names the view
        // that was not found; for example a missing toggle_button stops the search there, and
        // view_container is never looked up.
        missingId: {
            id = R.id.drag_handle;
            View dragHandle = rootView.findViewById(id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.float_container;
            FrameLayout floatContainer = rootView.findViewById(id);
            if (floatContainer == null) {
                break missingId;
            }

            id = R.id.float_root;
            FrameLayout floatRoot = rootView.findViewById(id);
            if (floatRoot == null) {
                break missingId;
            }

            id = R.id.placeholder_image;
            ImageView placeholderImage = rootView.findViewById(id);
            if (placeholderImage == null) {
                break missingId;
            }

            id = R.id.toggle_button;
            ImageView toggleButton = rootView.findViewById(id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.view_container;
            FrameLayout viewContainer = rootView.findViewById(id);
            if (viewContainer == null) {
                break missingId;
            }

            // The cast assumes the inflated root is a LinearLayout; binding any other root type
            // throws ClassCastException after all six lookups have passed.
            return new FragmentFloatFloatLayoutBinding((LinearLayout) rootView, dragHandle, floatContainer, floatRoot, placeholderImage, toggleButton, viewContainer);
        }
        // getResourceName yields the package:id/entry form of the id, which becomes the suffix of
        // the exception message; an id unknown to the resources would make this call itself throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
