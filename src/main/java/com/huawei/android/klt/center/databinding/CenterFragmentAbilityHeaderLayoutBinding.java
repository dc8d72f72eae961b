/*
 * Binds the center_fragment_ability_header_layout, exposing two labels for position, a degree
 * name, a Switch and two views typed only as View. bind resolves all six ids in order and
 * constructs the binding only if every one is present. The parent ability fragment binding calls
 * this bind with the view it found by id header_layout, so that view must be this layout's
 * LinearLayout root.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class CenterFragmentAbilityHeaderLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView degreeName;

    /**
     * Typed as plain View, so any view class satisfies the lookup, and callers must cast before
     * using subclass methods.
     */
    @NonNull
    public final View modelTag;

    @NonNull
    public final TextView positionLabel;

    @NonNull
    public final TextView positionName;

    /**
     * Also a plain View. Only View members such as click listeners and visibility are reachable
     * without a cast.
     */
    @NonNull
    public final View searchPosition;

    /**
     * An android.widget.Switch, so the switch_degree element must be that class or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Switch switchDegree;

    private CenterFragmentAbilityHeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView degreeName, @NonNull View modelTag, @NonNull TextView positionLabel, @NonNull TextView positionName, @NonNull View searchPosition, @NonNull Switch switchDegree) {
        this.rootView = rootView;
        this.degreeName = degreeName;
        this.modelTag = modelTag;
        this.positionLabel = positionLabel;
        this.positionName = positionName;
        this.searchPosition = searchPosition;
        this.switchDegree = switchDegree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterFragmentAbilityHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterFragmentAbilityHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached and attached manually when asked. Attaching with a null
        // parent throws from addView.
        View root = inflater.inflate(R.layout.center_fragment_ability_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterFragmentAbilityHeaderLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Six lookups in field order. For example, if position_name alone is missing, degree_name,
        // model_tag and position_label are found, then the break fires with id set to
        // position_name.
        missingId: {
            id = R.id.degree_name;
            TextView degreeName = rootView.findViewById(id);
            if (degreeName == null) {
                break missingId;
            }

            id = R.id.model_tag;
            View modelTag = rootView.findViewById(id);
            if (modelTag == null) {
                break missingId;
            }

            id = R.id.position_label;
            TextView positionLabel = rootView.findViewById(id);
            if (positionLabel == null) {
                break missingId;
            }

            id = R.id.position_name;
            TextView positionName = rootView.findViewById(id);
            if (positionName == null) {
                break missingId;
            }

            id = R.id.search_position;
            View searchPosition = rootView.findViewById(id);
            if (searchPosition == null) {
                break missingId;
            }

            id = R.id.switch_degree;
            Switch switchDegree = rootView.findViewById(id);
            if (switchDegree == null) {
                break missingId;
            }

            // Only reached when all six views exist. The root must be a LinearLayout for this
            // cast.
            return new CenterFragmentAbilityHeaderLayoutBinding((LinearLayout) rootView, degreeName, modelTag, positionLabel, positionName, searchPosition, switchDegree);
        }
        // id names the first missing view, and getResourceName renders it as package:type/entry
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
