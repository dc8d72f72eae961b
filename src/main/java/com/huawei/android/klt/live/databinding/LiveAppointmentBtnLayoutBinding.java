/*
 * Binds the appointment button row, exposing two text buttons and an image button as typed fields.
 * inflate creates the row and optionally attaches it to a parent. bind then finds each child by id
 * in order, throws with the resource name of the first missing id, and wraps the LinearLayout
 * root.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveAppointmentBtnLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.live_btn_appointment, so the field name and the id differ; changes to the
     * layout must keep that id.
     */
    @NonNull
    public final TextView appointButton;

    /**
     * Bound from R.id.live_btn_share_and_watch. The view must be an AppCompatImageView or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView shareButton;

    /**
     * Found under R.id.watch_button and checked last, so it is reported only when both other
     * buttons exist.
     */
    @NonNull
    public final TextView watchButton;

    private LiveAppointmentBtnLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView appointButton, @NonNull AppCompatImageView shareButton, @NonNull TextView watchButton) {
        this.rootView = rootView;
        this.appointButton = appointButton;
        this.shareButton = shareButton;
        this.watchButton = watchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveAppointmentBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveAppointmentBtnLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind receives the row's own root; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.live_appointment_btn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveAppointmentBtnLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.live_btn_appointment;
            TextView appointButton = rootView.findViewById(id);
            if (appointButton == null) {
                break missingId;
            }

            id = R.id.live_btn_share_and_watch;
            AppCompatImageView shareButton = rootView.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.watch_button;
            TextView watchButton = rootView.findViewById(id);
            if (watchButton == null) {
                break missingId;
            }

            return new LiveAppointmentBtnLayoutBinding((LinearLayout) rootView, appointButton, shareButton, watchButton);
        }
        // Example: if live_btn_share_and_watch is missing, the appointment button lookup passes
        // and the message names live_btn_share_and_watch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
