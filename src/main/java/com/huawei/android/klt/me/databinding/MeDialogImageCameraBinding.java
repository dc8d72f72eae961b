/*
 * Wraps a view tree whose root is a LinearLayout holding three TextViews, and exposes those views
 * as final fields. Both inflate overloads end in bind. bind looks up each child by ID under the
 * root and throws if any is absent, so a returned binding always holds every view. Callers can
 * either inflate fresh views or call bind directly on a tree already built from the same layout.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class MeDialogImageCameraBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView albumButton;

    @NonNull
    public final TextView cameraButton;

    @NonNull
    public final TextView cancelButton;

    /**
     * Private, so bind is the only way to build an instance, and each argument has already passed
     * a null check there.
     */
    private MeDialogImageCameraBinding(@NonNull LinearLayout rootView, @NonNull TextView albumButton, @NonNull TextView cameraButton, @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.albumButton = albumButton;
        this.cameraButton = cameraButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeDialogImageCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeDialogImageCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, because LayoutInflater would otherwise return the
        // parent instead of the layout root, and bind needs the root; the parent still supplies
        // LayoutParams. If attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.me_dialog_image_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeDialogImageCameraBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Each lookup sets id before searching and the block exits at the first null. If
            // album_button is found but camera_button is not, id is left at R.id.camera_button and
            // cancel_button is never searched.
            id = R.id.album_button;
            TextView albumButton = rootView.findViewById(id);
            if (albumButton == null) {
                break missingId;
            }

            id = R.id.camera_button;
            TextView cameraButton = rootView.findViewById(id);
            if (cameraButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            // The cast runs only after all three lookups succeed, and it throws ClassCastException
            // if the root is not a LinearLayout.
            return new MeDialogImageCameraBinding((LinearLayout) rootView, albumButton, cameraButton, cancelButton);
        }
        // getResourceName turns the int back into a qualified name of the form
        // package:id/camera_button, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
