/*
 * Gives typed access to the views of the host_share_clock_in_dialog layout. Inflating passes the
 * root to bind, which finds eight required children in order and builds the binding through the
 * private constructor. A missing child throws a NullPointerException that names the missing
 * resource. The root is stored as a plain View, so its type is not checked.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.image.HeadIconView;
import com.huawei.android.klt.R;

public final class HostShareClockInDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final HeadIconView ivHead;

    @NonNull
    public final TextView tvSignType;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvClockInDays;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStudyDays;

    /**
     * Private, so a binding exists only once bind has found every child.
     */
    private HostShareClockInDialogBinding(@NonNull View rootView, @NonNull ImageView ivQrCode, @NonNull HeadIconView ivHead, @NonNull TextView tvSignType, @NonNull TextView tvAuthor, @NonNull TextView tvClockInDays, @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvStudyDays) {
        this.rootView = rootView;
        this.ivQrCode = ivQrCode;
        this.ivHead = ivHead;
        this.tvSignType = tvSignType;
        this.tvAuthor = tvAuthor;
        this.tvClockInDays = tvClockInDays;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvStudyDays = tvStudyDays;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HostShareClockInDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostShareClockInDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the parent still supplies layout params; attaching with a
        // null parent fails on addView.
        View root = inflater.inflate(R.layout.host_share_clock_in_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostShareClockInDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is assigned before each lookup, so after a break it names the first view that was not
        // found.
        missingId: {
            id = R.id.ivQrCode;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_head;
            // The lookup result is assigned to HeadIconView, so a view of another class under this
            // ID throws ClassCastException instead of the missing-view error.
            HeadIconView ivHead = rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.tvSignType;
            TextView tvSignType = rootView.findViewById(id);
            if (tvSignType == null) {
                break missingId;
            }

            id = R.id.tv_author;
            TextView tvAuthor = rootView.findViewById(id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_clock_in_days;
            TextView tvClockInDays = rootView.findViewById(id);
            if (tvClockInDays == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_study_days;
            TextView tvStudyDays = rootView.findViewById(id);
            if (tvStudyDays == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view.
            return new HostShareClockInDialogBinding(rootView, ivQrCode, ivHead, tvSignType, tvAuthor, tvClockInDays, tvContent, tvName, tvStudyDays);
        }
        // Resolves the numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
