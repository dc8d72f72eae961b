/*
 * Gives typed access to the views of the center_dialog_sifting layout: a LinearLayout root with
 * two TextViews, six CheckBoxes and three inner LinearLayouts. The static inflate methods build
 * the tree and pass it to bind. bind looks up all eleven children and only then calls the private
 * constructor, so a returned instance has every field set.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class CenterDialogSiftingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnDone and btnReset are typed as TextView, so the views with ids btn_done and btn_reset
     * must be TextViews or subclasses of it.
     */
    @NonNull
    public final TextView btnDone;

    @NonNull
    public final TextView btnReset;

    /**
     * Six CheckBox fields follow, each found by its own id, cb_all through cb_team_link. Nothing
     * in this class links their checked states.
     */
    @NonNull
    public final CheckBox cbAll;

    @NonNull
    public final CheckBox cbCourse;

    @NonNull
    public final CheckBox cbLink;

    @NonNull
    public final CheckBox cbOther;

    @NonNull
    public final CheckBox cbTeamCourse;

    @NonNull
    public final CheckBox cbTeamLink;

    /**
     * layoutPersonal, layoutTeam and viewMask are all LinearLayouts, separate from the root, and
     * each comes from its own id.
     */
    @NonNull
    public final LinearLayout layoutPersonal;

    @NonNull
    public final LinearLayout layoutTeam;

    @NonNull
    public final LinearLayout viewMask;

    /**
     * Takes the root and the eleven children in the order bind finds them, and each argument is
     * stored in the field of the same name.
     */
    private CenterDialogSiftingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDone, @NonNull TextView btnReset, @NonNull CheckBox cbAll, @NonNull CheckBox cbCourse, @NonNull CheckBox cbLink, @NonNull CheckBox cbOther, @NonNull CheckBox cbTeamCourse, @NonNull CheckBox cbTeamLink, @NonNull LinearLayout layoutPersonal, @NonNull LinearLayout layoutTeam, @NonNull LinearLayout viewMask) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.btnReset = btnReset;
        this.cbAll = cbAll;
        this.cbCourse = cbCourse;
        this.cbLink = cbLink;
        this.cbOther = cbOther;
        this.cbTeamCourse = cbTeamCourse;
        this.cbTeamLink = cbTeamLink;
        this.layoutPersonal = layoutPersonal;
        this.layoutTeam = layoutTeam;
        this.viewMask = viewMask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root is unattached and gets no layout params from a container.
     */
    @NonNull
    public static CenterDialogSiftingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. When attachToParent is true, the root is added with
     * parent.addView, which throws a NullPointerException if parent is null.
     */
    @NonNull
    public static CenterDialogSiftingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.center_dialog_sifting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eleven lookups run in a fixed order, and each stores its id in id before searching, so the
     * first null result leaves the block with that id. Only the first missing view is reported.
     * Example: if btn_done, btn_reset, cb_all and cb_course resolve but cb_link does not, the
     * message names cb_link and the six later ids are never searched.
     */
    @NonNull
    public static CenterDialogSiftingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.btn_done;
            TextView btnDone = rootView.findViewById(id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            TextView btnReset = rootView.findViewById(id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.cb_all;
            // If the view with id cb_all exists but is not a CheckBox, this assignment throws a
            // ClassCastException rather than taking the missing-id path.
            CheckBox cbAll = rootView.findViewById(id);
            if (cbAll == null) {
                break missingId;
            }

            id = R.id.cb_course;
            CheckBox cbCourse = rootView.findViewById(id);
            if (cbCourse == null) {
                break missingId;
            }

            id = R.id.cb_link;
            CheckBox cbLink = rootView.findViewById(id);
            if (cbLink == null) {
                break missingId;
            }

            id = R.id.cb_other;
            CheckBox cbOther = rootView.findViewById(id);
            if (cbOther == null) {
                break missingId;
            }

            id = R.id.cb_team_course;
            CheckBox cbTeamCourse = rootView.findViewById(id);
            if (cbTeamCourse == null) {
                break missingId;
            }

            id = R.id.cb_team_link;
            CheckBox cbTeamLink = rootView.findViewById(id);
            if (cbTeamLink == null) {
                break missingId;
            }

            id = R.id.layout_personal;
            LinearLayout layoutPersonal = rootView.findViewById(id);
            if (layoutPersonal == null) {
                break missingId;
            }

            id = R.id.layout_team;
            LinearLayout layoutTeam = rootView.findViewById(id);
            if (layoutTeam == null) {
                break missingId;
            }

            id = R.id.view_mask;
            // viewMask must be a LinearLayout. Any other class here throws a ClassCastException.
            LinearLayout viewMask = rootView.findViewById(id);
            if (viewMask == null) {
                break missingId;
            }

            // Reached only when all eleven lookups passed. The cast then requires the root itself
            // to be a LinearLayout.
            return new CenterDialogSiftingBinding((LinearLayout) rootView, btnDone, btnReset, cbAll, cbCourse, cbLink, cbOther, cbTeamCourse, cbTeamLink, layoutPersonal, layoutTeam, viewMask);
        }
        // Turns the failed id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
