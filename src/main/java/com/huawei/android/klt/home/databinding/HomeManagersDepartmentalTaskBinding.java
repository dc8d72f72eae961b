/*
 * Binds home_managers_departmental_task, whose twelve required children fall into three name
 * groups plus a total TextView and an ImageView. The assigned and finished groups each have a
 * ProgressBar, a rate TextView, a DancingNumberView count and a LinearLayout container. The
 * unfinished group has only a count and a container. Every id carries a dept_ prefix that the
 * field names drop. bind throws on the first absent id, so callers get either a fully populated
 * binding or an exception.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.home.index.widget.DancingNumberView;

public final class HomeManagersDepartmentalTaskBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names do not mirror the ids: assignProgress comes from R.id.dept_assign_progress, and
     * assignedCountText from R.id.dept_assigned_count. Renaming a field leaves the lookup alone,
     * but renaming an id means changing the layout and bind together.
     */
    @NonNull
    public final ProgressBar assignProgress;

    @NonNull
    public final TextView assignRateText;

    /**
     * Typed as DancingNumberView from the home index widget package, so the layout must declare
     * that class, or a subclass, under dept_assigned_count.
     */
    @NonNull
    public final DancingNumberView assignedCountText;

    @NonNull
    public final LinearLayout assignedLayout;

    @NonNull
    public final DancingNumberView finishedCountText;

    @NonNull
    public final LinearLayout finishedLayout;

    @NonNull
    public final ProgressBar finishedProgress;

    @NonNull
    public final TextView finishedRateText;

    @NonNull
    public final ImageView tipsIcon;

    /**
     * A plain TextView, unlike the three count fields, so code treating all counts alike must
     * handle this one separately.
     */
    @NonNull
    public final TextView totalText;

    @NonNull
    public final DancingNumberView unfinishedCountText;

    @NonNull
    public final LinearLayout unfinishedLayout;

    /**
     * Parameters include three DancingNumberViews, three LinearLayouts, two ProgressBars and three
     * TextViews. Swapping two of the same type compiles but binds the wrong view, so the order
     * must match bind's return statement.
     */
    private HomeManagersDepartmentalTaskBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar assignProgress, @NonNull TextView assignRateText, @NonNull DancingNumberView assignedCountText, @NonNull LinearLayout assignedLayout, @NonNull DancingNumberView finishedCountText, @NonNull LinearLayout finishedLayout, @NonNull ProgressBar finishedProgress, @NonNull TextView finishedRateText, @NonNull ImageView tipsIcon, @NonNull TextView totalText, @NonNull DancingNumberView unfinishedCountText, @NonNull LinearLayout unfinishedLayout) {
        this.rootView = rootView;
        this.assignProgress = assignProgress;
        this.assignRateText = assignRateText;
        this.assignedCountText = assignedCountText;
        this.assignedLayout = assignedLayout;
        this.finishedCountText = finishedCountText;
        this.finishedLayout = finishedLayout;
        this.finishedProgress = finishedProgress;
        this.finishedRateText = finishedRateText;
        this.tipsIcon = tipsIcon;
        this.totalText = totalText;
        this.unfinishedCountText = unfinishedCountText;
        this.unfinishedLayout = unfinishedLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeManagersDepartmentalTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null because addView is called on it after the
     * unattached inflate.
     */
    @NonNull
    public static HomeManagersDepartmentalTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_managers_departmental_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeManagersDepartmentalTaskBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Ids are checked in field order. If dept_finished_count is missing, the four assigned
        // lookups succeed, id stays R.id.dept_finished_count, and the seven later ids are not
        // tried.
        missingId: {
            id = R.id.dept_assign_progress;
            ProgressBar assignProgress = rootView.findViewById(id);
            if (assignProgress == null) {
                break missingId;
            }

            id = R.id.dept_assign_rate_text;
            TextView assignRateText = rootView.findViewById(id);
            if (assignRateText == null) {
                break missingId;
            }

            // The assignment casts the found view to DancingNumberView. A view of another class
            // here throws ClassCastException rather than reaching the null check.
            id = R.id.dept_assigned_count;
            DancingNumberView assignedCountText = rootView.findViewById(id);
            if (assignedCountText == null) {
                break missingId;
            }

            id = R.id.dept_assigned_layout;
            LinearLayout assignedLayout = rootView.findViewById(id);
            if (assignedLayout == null) {
                break missingId;
            }

            id = R.id.dept_finished_count;
            DancingNumberView finishedCountText = rootView.findViewById(id);
            if (finishedCountText == null) {
                break missingId;
            }

            id = R.id.dept_finished_layout;
            LinearLayout finishedLayout = rootView.findViewById(id);
            if (finishedLayout == null) {
                break missingId;
            }

            id = R.id.dept_finished_progress;
            ProgressBar finishedProgress = rootView.findViewById(id);
            if (finishedProgress == null) {
                break missingId;
            }

            id = R.id.dept_finished_rate_text;
            TextView finishedRateText = rootView.findViewById(id);
            if (finishedRateText == null) {
                break missingId;
            }

            id = R.id.dept_tips_icon;
            ImageView tipsIcon = rootView.findViewById(id);
            if (tipsIcon == null) {
                break missingId;
            }

            id = R.id.dept_total_text;
            TextView totalText = rootView.findViewById(id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.dept_unfinished_count;
            DancingNumberView unfinishedCountText = rootView.findViewById(id);
            if (unfinishedCountText == null) {
                break missingId;
            }

            id = R.id.dept_unfinished_layout;
            LinearLayout unfinishedLayout = rootView.findViewById(id);
            if (unfinishedLayout == null) {
                break missingId;
            }

            // The root element of the layout must be a LinearLayout, or this cast throws.
            return new HomeManagersDepartmentalTaskBinding((LinearLayout) rootView, assignProgress, assignRateText, assignedCountText, assignedLayout, finishedCountText, finishedLayout, finishedProgress, finishedRateText, tipsIcon, totalText, unfinishedCountText, unfinishedLayout);
        }
        // Uses the leftover id to name the first missing view, for example
        // "<package>:id/dept_finished_count".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
