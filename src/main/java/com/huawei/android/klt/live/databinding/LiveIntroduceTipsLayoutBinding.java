/*
 * Binds the tips layout, exposing an action button and a tip text as typed fields. It is either
 * inflated on its own or bound from an included view by LiveIntroduceContentLayoutBinding. In both
 * paths bind finds the two children in order, throws naming the first missing id, and requires the
 * root to be a LinearLayout.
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

public final class LiveIntroduceTipsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.action_button; because it is typed as TextView, any TextView subclass such
     * as Button qualifies.
     */
    @NonNull
    public final TextView actionButton;

    @NonNull
    public final TextView tipText;

    private LiveIntroduceTipsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton,
            @NonNull TextView tipText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveIntroduceTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveIntroduceTipsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The tree is not attached here, so bind receives the tips root. A true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.live_introduce_tips_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveIntroduceTipsLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_button;
            TextView actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            // When called from the content binding, the included tips view itself must be a
            // LinearLayout, or this cast throws.
            return new LiveIntroduceTipsLayoutBinding((LinearLayout) rootView, actionButton, tipText);
        }
        // Example: if only tip_text is missing, action_button passes, and id is R.id.tip_text when
        // the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
