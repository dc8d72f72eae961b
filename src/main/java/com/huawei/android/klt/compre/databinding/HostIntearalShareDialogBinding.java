/*
 * Wraps the host_intearal_share_dialog layout: a close text view, a title and subtitle, a
 * RecyclerView, and an included section bound as its own
 * HostIntearalShareDialogLayoutWishesBinding. inflate produces the root and hands it to bind,
 * which resolves each ID in order, binds the included section as soon as it is found, and throws
 * on the first absent ID. The nested binding wraps the same view object found here, so both
 * bindings refer to one view tree.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostIntearalShareDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClose;

    /**
     * Nested binding for the view with R.id.layout_wishes; its getRoot() returns that view, cast
     * to LinearLayout.
     */
    @NonNull
    public final HostIntearalShareDialogLayoutWishesBinding layoutWishes;

    /**
     * This binding sets no adapter or layout manager on the list.
     */
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private HostIntearalShareDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull HostIntearalShareDialogLayoutWishesBinding layoutWishes, @NonNull RecyclerView rvList, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.layoutWishes = layoutWishes;
        this.rvList = rvList;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostIntearalShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostIntearalShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.host_intearal_share_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostIntearalShareDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookup order is btnClose, layout_wishes, rv_list, tv_subtitle, tv_title. With both
        // rv_list and tv_title absent, the message names rv_list only.
        missingId: {
            id = R.id.btnClose;
            TextView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            // The included section is looked up as a plain View and then passed to the nested
            // bind, which casts it to LinearLayout. A differently typed root there fails with
            // ClassCastException before rv_list is checked.
            id = R.id.layout_wishes;
            View layoutWishes = rootView.findViewById(id);
            if (layoutWishes == null) {
                break missingId;
            }
            HostIntearalShareDialogLayoutWishesBinding binding_layoutWishes = HostIntearalShareDialogLayoutWishesBinding.bind(layoutWishes);

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new HostIntearalShareDialogBinding((LinearLayout) rootView, btnClose, binding_layoutWishes, rvList, tvSubtitle, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
