/*
 * Binds a view tree with a LinearLayout root, four TextViews and an ImageView, and exposes them as
 * final fields. Construction runs inflate, then bind, then the private constructor. bind tries the
 * five IDs in a fixed order and returns a binding only when every one resolves under the root.
 * getRoot hands back the same LinearLayout that bind received.
 */
package com.huawei.android.klt.me.databinding;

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

public final class MeItemCertificateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView certificateNum;

    @NonNull
    public final TextView certificateTitle;

    @NonNull
    public final TextView receiveTime;

    @NonNull
    public final ImageView typeIcon;

    @NonNull
    public final TextView validTime;

    private MeItemCertificateBinding(@NonNull LinearLayout rootView, @NonNull TextView certificateNum, @NonNull TextView certificateTitle, @NonNull TextView receiveTime, @NonNull ImageView typeIcon, @NonNull TextView validTime) {
        this.rootView = rootView;
        this.certificateNum = certificateNum;
        this.certificateTitle = certificateTitle;
        this.receiveTime = receiveTime;
        this.typeIcon = typeIcon;
        this.validTime = validTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeItemCertificateBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, the form to use when the caller places the
        // root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeItemCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams of the
        // parent's kind without adding the view; addView below adds it only when asked.
        View root = inflater.inflate(R.layout.me_item_certificate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeItemCertificateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // id keeps the last ID tried. If receive_time is absent, certificate_num and
            // certificate_title are found first, id is left at R.id.receive_time, and the thrown
            // message names that view.
            id = R.id.certificate_num;
            TextView certificateNum = rootView.findViewById(id);
            if (certificateNum == null) {
                break missingId;
            }

            id = R.id.certificate_title;
            TextView certificateTitle = rootView.findViewById(id);
            if (certificateTitle == null) {
                break missingId;
            }

            id = R.id.receive_time;
            TextView receiveTime = rootView.findViewById(id);
            if (receiveTime == null) {
                break missingId;
            }

            id = R.id.type_icon;
            // The only non-TextView lookup in this layout. A view with this ID that is not an
            // ImageView fails at this assignment with ClassCastException.
            ImageView typeIcon = rootView.findViewById(id);
            if (typeIcon == null) {
                break missingId;
            }

            id = R.id.valid_time;
            TextView validTime = rootView.findViewById(id);
            if (validTime == null) {
                break missingId;
            }

            return new MeItemCertificateBinding((LinearLayout) rootView, certificateNum, certificateTitle, receiveTime, typeIcon, validTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
