/*
 * Wraps the center_fragment_ability_no_position_layout layout, binding a RecyclerView and a
 * TextView under a LinearLayout root. Inflation and binding share one path: each inflate overload
 * ends in bind. Bind checks both ids and throws a NullPointerException naming the first missing
 * one, so a returned instance always has both fields set.
 */
package com.huawei.android.klt.center.databinding;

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

public final class CenterFragmentAbilityNoPositionLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recommendList;

    @NonNull
    public final TextView tipText;

    private CenterFragmentAbilityNoPositionLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recommendList, @NonNull TextView tipText) {
        this.rootView = rootView;
        this.recommendList = recommendList;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterFragmentAbilityNoPositionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterFragmentAbilityNoPositionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the view by hand only if asked; a null parent with
        // attachToParent true throws from addView.
        View root = inflater.inflate(R.layout.center_fragment_ability_no_position_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterFragmentAbilityNoPositionLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // recommend_list is checked before tip_text, so if both are missing, only recommend_list
        // is named.
        missingId: {
            id = R.id.recommend_list;
            RecyclerView recommendList = rootView.findViewById(id);
            if (recommendList == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root, or ClassCastException follows.
            return new CenterFragmentAbilityNoPositionLayoutBinding((LinearLayout) rootView, recommendList, tipText);
        }
        // id still holds the failed lookup's value because each assignment comes before its
        // findViewById call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
