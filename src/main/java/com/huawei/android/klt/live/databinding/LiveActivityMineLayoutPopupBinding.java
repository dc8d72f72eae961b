/*
 * Binds the popup panel layout, exposing its three text views, named for close, create-live and
 * prepare-live buttons, as typed fields. It is either inflated on its own or handed an already
 * inflated included view by LiveActivityMineBinding, which calls bind directly. In both paths bind
 * checks the three ids in order, throws naming the first one that is absent, and requires a
 * LinearLayout root.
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

public final class LiveActivityMineLayoutPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnCreateLive;

    @NonNull
    public final TextView btnPrepareLive;

    private LiveActivityMineLayoutPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnCreateLive, @NonNull TextView btnPrepareLive) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnCreateLive = btnCreateLive;
        this.btnPrepareLive = btnPrepareLive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveActivityMineLayoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveActivityMineLayoutPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done separately after inflating, so bind always receives the popup's root;
        // a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.live_activity_mine_layout_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveActivityMineLayoutPopupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // This id is camel-case btnClose, while the other two use underscores, so the layout
            // must declare exactly that name.
            id = R.id.btnClose;
            TextView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_create_live;
            TextView btnCreateLive = rootView.findViewById(id);
            if (btnCreateLive == null) {
                break missingId;
            }

            id = R.id.btn_prepare_live;
            TextView btnPrepareLive = rootView.findViewById(id);
            if (btnPrepareLive == null) {
                break missingId;
            }

            // The root must be a LinearLayout, including when it comes from the include in the
            // parent screen's layout, or this cast throws.
            return new LiveActivityMineLayoutPopupBinding((LinearLayout) rootView, btnClose, btnCreateLive, btnPrepareLive);
        }
        // id still holds the failed lookup's id; for example, it is R.id.btn_create_live when only
        // the second button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
