/*
 * Binds the live_room_bulletin layout, a LinearLayout root with a bulletin text and a close image.
 * inflate creates the view and delegates to bind, which finds both children by id and throws
 * naming the first one absent.
 */
package com.huawei.android.klt.live.databinding;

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

public final class LiveRoomBulletinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bulletinText;

    @NonNull
    public final ImageView closeButton;

    private LiveRoomBulletinBinding(@NonNull LinearLayout rootView, @NonNull TextView bulletinText, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.bulletinText = bulletinText;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveRoomBulletinBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveRoomBulletinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.live_room_bulletin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveRoomBulletinBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // bulletin_text is checked before close_button, so if both are absent the message names
        // bulletin_text.
        missingId: {
            id = R.id.bulletin_text;
            TextView bulletinText = rootView.findViewById(id);
            if (bulletinText == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other type throws ClassCastException.
            return new LiveRoomBulletinBinding((LinearLayout) rootView, bulletinText, closeButton);
        }
        // Reached only through a break, with id set to the missing view's resource id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
