/*
 * Holds typed references to the views of the user-info header layout, so callers reach them
 * without their own lookups. inflate builds the view tree from R.layout.me_layout_user_info and
 * hands it to bind. bind finds each required child by ID in a fixed order and passes all nineteen,
 * with the root, to the private constructor. If any lookup returns null, bind throws a
 * NullPointerException naming the missing resource, so a binding never holds a null field. The
 * fields are final and set once, so a binding stays tied to the one view tree it was made from.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.R;

/**
 * Implements ViewBinding, so getRoot exposes the top LinearLayout that callers add to the screen.
 */
public final class MeLayoutUserInfoBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; bind fills it by casting the root it receives to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final View departmentDivider;
    @NonNull
    public final TextView departmentText;
    @NonNull
    public final ImageView expandArrow;
    @NonNull
    public final LinearLayout expandButton;
    @NonNull
    public final LinearLayout fanEntry;
    @NonNull
    public final TextView fansCountText;
    @NonNull
    public final TextView fansLabel;
    @NonNull
    public final TextView followCountText;
    @NonNull
    public final LinearLayout followEntry;
    @NonNull
    public final ImageView genderIcon;
    /**
     * Only found here; like any RecyclerView it shows items only after a caller gives it an
     * adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView iconList;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout ownerLayout;
    @NonNull
    public final TextView positionText;
    @NonNull
    public final View statsDivider;
    @NonNull
    public final LinearLayout statsLayout;
    @NonNull
    public final ImageView vipIcon;
    /**
     * Called only from bind, after every lookup has succeeded, so each argument is non-null when
     * stored.
     */
    private MeLayoutUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton, @NonNull ShapeableImageView avatar, @NonNull View departmentDivider, @NonNull TextView departmentText, @NonNull ImageView expandArrow, @NonNull LinearLayout expandButton, @NonNull LinearLayout fanEntry, @NonNull TextView fansCountText, @NonNull TextView fansLabel, @NonNull TextView followCountText, @NonNull LinearLayout followEntry, @NonNull ImageView genderIcon, @NonNull RecyclerView iconList, @NonNull TextView nameText, @NonNull LinearLayout ownerLayout, @NonNull TextView positionText, @NonNull View statsDivider, @NonNull LinearLayout statsLayout, @NonNull ImageView vipIcon) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.avatar = avatar;
        this.departmentDivider = departmentDivider;
        this.departmentText = departmentText;
        this.expandArrow = expandArrow;
        this.expandButton = expandButton;
        this.fanEntry = fanEntry;
        this.fansCountText = fansCountText;
        this.fansLabel = fansLabel;
        this.followCountText = followCountText;
        this.followEntry = followEntry;
        this.genderIcon = genderIcon;
        this.iconList = iconList;
        this.nameText = nameText;
        this.ownerLayout = ownerLayout;
        this.positionText = positionText;
        this.statsDivider = statsDivider;
        this.statsLayout = statsLayout;
        this.vipIcon = vipIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root view that bind received, not a copy.
        return rootView;
    }

    @NonNull
    public static MeLayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is left detached and its root layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeLayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false so that inflate returns the new root itself, which is then added by hand.
        // With true, inflate would return the parent instead and bind would search the wrong tree.
        // A non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.me_layout_user_info, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent; with a null parent and attachToParent true this
            // call throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeLayoutUserInfoBinding bind(@NonNull View rootView) {
        // Always holds the ID being looked up, so when a lookup fails and control breaks out, it
        // names the view that was not found.
        int id;
        // Labelled block: each failed lookup breaks out to the error path below, and only a run in
        // which all lookups succeed reaches the return inside it.
        missingId: {
            id = R.id.action_button;
            TextView actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.avatar;
            ShapeableImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.department_divider;
            View departmentDivider = rootView.findViewById(id);
            if (departmentDivider == null) {
                break missingId;
            }

            id = R.id.department_text;
            TextView departmentText = rootView.findViewById(id);
            if (departmentText == null) {
                break missingId;
            }

            id = R.id.expand_arrow;
            ImageView expandArrow = rootView.findViewById(id);
            if (expandArrow == null) {
                break missingId;
            }

            id = R.id.expand_button;
            LinearLayout expandButton = rootView.findViewById(id);
            if (expandButton == null) {
                break missingId;
            }

            id = R.id.fan_entry;
            LinearLayout fanEntry = rootView.findViewById(id);
            if (fanEntry == null) {
                break missingId;
            }

            id = R.id.fans_count_text;
            TextView fansCountText = rootView.findViewById(id);
            if (fansCountText == null) {
                break missingId;
            }

            id = R.id.fans_label;
            TextView fansLabel = rootView.findViewById(id);
            if (fansLabel == null) {
                break missingId;
            }

            id = R.id.follow_count_text;
            TextView followCountText = rootView.findViewById(id);
            if (followCountText == null) {
                break missingId;
            }

            id = R.id.follow_entry;
            LinearLayout followEntry = rootView.findViewById(id);
            if (followEntry == null) {
                break missingId;
            }

            id = R.id.gender_icon;
            ImageView genderIcon = rootView.findViewById(id);
            if (genderIcon == null) {
                break missingId;
            }

            id = R.id.icon_list;
            RecyclerView iconList = rootView.findViewById(id);
            if (iconList == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.owner_layout;
            LinearLayout ownerLayout = rootView.findViewById(id);
            if (ownerLayout == null) {
                break missingId;
            }

            id = R.id.position_text;
            TextView positionText = rootView.findViewById(id);
            if (positionText == null) {
                break missingId;
            }

            id = R.id.stats_divider;
            View statsDivider = rootView.findViewById(id);
            if (statsDivider == null) {
                break missingId;
            }

            id = R.id.stats_layout;
            LinearLayout statsLayout = rootView.findViewById(id);
            if (statsLayout == null) {
                break missingId;
            }

            id = R.id.vip_icon;
            ImageView vipIcon = rootView.findViewById(id);
            if (vipIcon == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type makes
            // this throw ClassCastException.
            return new MeLayoutUserInfoBinding((LinearLayout) rootView, actionButton, avatar, departmentDivider, departmentText, expandArrow, expandButton, fanEntry, fansCountText, fansLabel, followCountText, followEntry, genderIcon, iconList, nameText, ownerLayout, positionText, statsDivider, statsLayout, vipIcon);
        }
        // getResourceName turns the numeric ID into its full name, of the form package:id/avatar,
        // so the message points at the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
