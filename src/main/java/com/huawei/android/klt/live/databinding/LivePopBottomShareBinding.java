/*
 * Binds the live_pop_bottom_share layout, a LinearLayout holding a cancel text and one share text,
 * to typed fields. The inflate overloads create the view and hand it to bind, which resolves both
 * children by id and throws if either is absent.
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

public final class LivePopBottomShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView shareWelinkText;

    private LivePopBottomShareBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText, @NonNull TextView shareWelinkText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.shareWelinkText = shareWelinkText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopBottomShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached with no parent layout params; attaching it is up to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopBottomShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by the addView below rather than by the inflater, so parent
        // must be non-null whenever it is true.
        View root = inflater.inflate(R.layout.live_pop_bottom_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopBottomShareBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in field order with cancel_text first, so if both children are missing the
        // thrown message names cancel_text.
        missingId: {
            id = R.id.cancel_text;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.share_welink_text;
            TextView shareWelinkText = rootView.findViewById(id);
            if (shareWelinkText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException at this
            // cast.
            return new LivePopBottomShareBinding((LinearLayout) rootView, cancelText, shareWelinkText);
        }
        // id still holds the last value assigned before the break, which is the view that failed;
        // getResourceName turns it into a package:id/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
