/*
 * Binds the host_integral_begin_type_layout layout, a LinearLayout root holding an image and a
 * text, to typed fields. Both inflate overloads inflate the layout without attaching it, attach it
 * by hand when asked and pass the root to bind. bind finds each child by id and throws a
 * NullPointerException naming the first id it cannot find; the private constructor means a binding
 * only comes from bind.
 */
package com.huawei.android.klt.compre.databinding;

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

public final class HostIntegralBeginTypeLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageType;

    @NonNull
    public final TextView textType;

    private HostIntegralBeginTypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageType, @NonNull TextView textType) {
        this.rootView = rootView;
        this.imageType = imageType;
        this.textType = textType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostIntegralBeginTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostIntegralBeginTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root, which bind casts to
        // LinearLayout; the parent still supplies layout params. With attachToParent true and a
        // null parent, addView throws.
        View root = inflater.inflate(R.layout.host_integral_begin_type_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostIntegralBeginTypeLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id keeps the last id looked up, so after a break it names the missing view: if
        // image_type is found but text_type is not, the message names text_type.
        missingId: {
            id = R.id.image_type;
            ImageView imageType = rootView.findViewById(id);
            if (imageType == null) {
                break missingId;
            }

            id = R.id.text_type;
            TextView textType = rootView.findViewById(id);
            if (textType == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new HostIntegralBeginTypeLayoutBinding((LinearLayout) rootView, imageType, textType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
