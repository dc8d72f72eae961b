/*
 * Holds typed references to the views of a bottom bar whose root is a LinearLayout: a
 * more-settings image, a message input and a share button. The static bind method finds each child
 * by ID under a root that the caller has already inflated. It builds the holder only when all
 * three are present.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.ui.livewidget.buttons.LiveShareButton;

public final class LiveDetailBottonBarBinding implements ViewBinding {
    @NonNull
    public final ImageView moreSetting;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView messageInput;
    @NonNull
    public final LiveShareButton shareButton;

    /**
     * Arguments are stored by position: root, more-settings image, message input, share button.
     */
    public LiveDetailBottonBarBinding(@NonNull LinearLayout root, @NonNull ImageView root2, @NonNull TextView masterRectangle, @NonNull LiveShareButton root3) {
        this.root = root;
        this.moreSetting = root2;
        this.messageInput = masterRectangle;
        this.shareButton = root3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LiveDetailBottonBarBinding bind(@NonNull View rootView) {
        String missingId;
        // id is overwritten before each lookup, so the failure path below names the exact ID whose
        // lookup returned null.
        int id = ViewIds.live_more_setting;
        ImageView moreSetting = (ImageView) rootView.findViewById(id);
        if (moreSetting != null) {
            id = ViewIds.live_msg_input_text;
            TextView messageInput = (TextView) rootView.findViewById(id);
            if (messageInput != null) {
                id = ViewIds.liveShare;
                LiveShareButton shareButton = (LiveShareButton) rootView.findViewById(id);
                if (shareButton != null) {
                    // The root itself must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return new LiveDetailBottonBarBinding((LinearLayout) rootView, moreSetting, messageInput, shareButton);
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the integer ID into a
        // readable name for the message.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
