/*
 * Binds home_filter_pop_view, a LinearLayout holding nine required children in three parallel sets
 * named hot, intelligent and last. Each set has an ImageView, a LinearLayout and a TextView. The
 * binding only finds and stores the views; any change to them is left to the code that uses the
 * fields. inflate inflates the layout and forwards the root to bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.huawei.android.klt.home.databinding;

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

public final class HomeFilterPopViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Fields are declared in alphabetical order, grouped by type rather than by set. That order
     * matches the constructor parameters and the lookups in bind.
     */
    @NonNull
    public final ImageView ivHotCheck;

    @NonNull
    public final ImageView ivIntelligentCheck;

    @NonNull
    public final ImageView ivLastCheck;

    @NonNull
    public final LinearLayout llHot;

    @NonNull
    public final LinearLayout llIntelligent;

    @NonNull
    public final LinearLayout llLast;

    @NonNull
    public final TextView tvHot;

    @NonNull
    public final TextView tvIntelligent;

    @NonNull
    public final TextView tvLast;

    /**
     * Argument order must match the call at the end of bind. The three ImageViews, three
     * LinearLayouts and three TextViews share types, so swapping two of the same type would still
     * compile and bind the wrong view.
     */
    private HomeFilterPopViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHotCheck, @NonNull ImageView ivIntelligentCheck, @NonNull ImageView ivLastCheck, @NonNull LinearLayout llHot, @NonNull LinearLayout llIntelligent, @NonNull LinearLayout llLast, @NonNull TextView tvHot, @NonNull TextView tvIntelligent, @NonNull TextView tvLast) {
        this.rootView = rootView;
        this.ivHotCheck = ivHotCheck;
        this.ivIntelligentCheck = ivIntelligentCheck;
        this.ivLastCheck = ivLastCheck;
        this.llHot = llHot;
        this.llIntelligent = llIntelligent;
        this.llLast = llLast;
        this.tvHot = tvHot;
        this.tvIntelligent = tvIntelligent;
        this.tvLast = tvLast;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFilterPopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; the
     * root is always inflated unattached first.
     */
    @NonNull
    public static HomeFilterPopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_filter_pop_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFilterPopViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The lookups follow the field order. If ll_intelligent is missing, the three ImageViews
        // and ll_hot are found, id stays R.id.ll_intelligent, and ll_last and the three TextViews
        // are never searched.
        missingId: {
            id = R.id.iv_hot_check;
            ImageView ivHotCheck = rootView.findViewById(id);
            if (ivHotCheck == null) {
                break missingId;
            }

            id = R.id.iv_intelligent_check;
            ImageView ivIntelligentCheck = rootView.findViewById(id);
            if (ivIntelligentCheck == null) {
                break missingId;
            }

            id = R.id.iv_last_check;
            ImageView ivLastCheck = rootView.findViewById(id);
            if (ivLastCheck == null) {
                break missingId;
            }

            id = R.id.ll_hot;
            LinearLayout llHot = rootView.findViewById(id);
            if (llHot == null) {
                break missingId;
            }

            id = R.id.ll_intelligent;
            LinearLayout llIntelligent = rootView.findViewById(id);
            if (llIntelligent == null) {
                break missingId;
            }

            id = R.id.ll_last;
            LinearLayout llLast = rootView.findViewById(id);
            if (llLast == null) {
                break missingId;
            }

            id = R.id.tv_hot;
            TextView tvHot = rootView.findViewById(id);
            if (tvHot == null) {
                break missingId;
            }

            id = R.id.tv_intelligent;
            TextView tvIntelligent = rootView.findViewById(id);
            if (tvIntelligent == null) {
                break missingId;
            }

            id = R.id.tv_last;
            TextView tvLast = rootView.findViewById(id);
            if (tvLast == null) {
                break missingId;
            }

            // Requires the layout's outer element to be a LinearLayout, because the cast fails for
            // any other type.
            return new HomeFilterPopViewBinding((LinearLayout) rootView, ivHotCheck, ivIntelligentCheck, ivLastCheck, llHot, llIntelligent, llLast, tvHot, tvIntelligent, tvLast);
        }
        // Builds the message from the failing id's resource name, for example "Missing required
        // view with ID: <package>:id/ll_intelligent".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
