/*
 * Binds home_managers_learing_task, whose nine required children are three DancingNumberView
 * counts with their LinearLayout containers (finished, total, unfinished), two rate TextViews and
 * an ImageView. Every id carries a task_ prefix that the fields drop, and some field names add a
 * Text suffix the ids lack. inflate inflates the layout and passes the root to bind. bind finds
 * each child in order, throws on the first missing one, and returns an instance only when all nine
 * are present.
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
import com.huawei.android.klt.home.index.widget.DancingNumberView;

public final class HomeManagersLearingTaskBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.task_completed_rate_text. The field name drops the task_ prefix, so
     * searching the layout by field name will not find it.
     */
    @NonNull
    public final TextView completedRateText;

    @NonNull
    public final DancingNumberView finishedCountText;

    @NonNull
    public final LinearLayout finishedLayout;

    @NonNull
    public final TextView learningRateText;

    @NonNull
    public final ImageView tipsIcon;

    /**
     * Here the total is a DancingNumberView found under R.id.task_total_count.
     * HomeManagersDepartmentalTaskBinding instead holds its total as a plain TextView.
     */
    @NonNull
    public final DancingNumberView totalCountText;

    @NonNull
    public final LinearLayout totalLayout;

    @NonNull
    public final DancingNumberView unfinishedCountText;

    @NonNull
    public final LinearLayout unfinishedLayout;

    /**
     * Three DancingNumberViews, three LinearLayouts and two TextViews share types, so arguments
     * swapped in bind's call would compile but bind the wrong view.
     */
    private HomeManagersLearingTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView completedRateText, @NonNull DancingNumberView finishedCountText, @NonNull LinearLayout finishedLayout, @NonNull TextView learningRateText, @NonNull ImageView tipsIcon, @NonNull DancingNumberView totalCountText, @NonNull LinearLayout totalLayout, @NonNull DancingNumberView unfinishedCountText, @NonNull LinearLayout unfinishedLayout) {
        this.rootView = rootView;
        this.completedRateText = completedRateText;
        this.finishedCountText = finishedCountText;
        this.finishedLayout = finishedLayout;
        this.learningRateText = learningRateText;
        this.tipsIcon = tipsIcon;
        this.totalCountText = totalCountText;
        this.totalLayout = totalLayout;
        this.unfinishedCountText = unfinishedCountText;
        this.unfinishedLayout = unfinishedLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeManagersLearingTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since the unattached root is then added
     * with addView.
     */
    @NonNull
    public static HomeManagersLearingTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_managers_learing_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeManagersLearingTaskBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order is completed_rate_text, finished_count, finished_layout, learning_rate_text,
        // tips_icon, and then the total and unfinished ids. If task_tips_icon is missing, the
        // first four succeed, id stays R.id.task_tips_icon, and the last four are skipped.
        missingId: {
            id = R.id.task_completed_rate_text;
            TextView completedRateText = rootView.findViewById(id);
            if (completedRateText == null) {
                break missingId;
            }

            id = R.id.task_finished_count;
            DancingNumberView finishedCountText = rootView.findViewById(id);
            if (finishedCountText == null) {
                break missingId;
            }

            id = R.id.task_finished_layout;
            LinearLayout finishedLayout = rootView.findViewById(id);
            if (finishedLayout == null) {
                break missingId;
            }

            id = R.id.task_learning_rate_text;
            TextView learningRateText = rootView.findViewById(id);
            if (learningRateText == null) {
                break missingId;
            }

            id = R.id.task_tips_icon;
            ImageView tipsIcon = rootView.findViewById(id);
            if (tipsIcon == null) {
                break missingId;
            }

            id = R.id.task_total_count;
            DancingNumberView totalCountText = rootView.findViewById(id);
            if (totalCountText == null) {
                break missingId;
            }

            id = R.id.task_total_layout;
            LinearLayout totalLayout = rootView.findViewById(id);
            if (totalLayout == null) {
                break missingId;
            }

            id = R.id.task_unfinished_count;
            DancingNumberView unfinishedCountText = rootView.findViewById(id);
            if (unfinishedCountText == null) {
                break missingId;
            }

            id = R.id.task_unfinished_layout;
            LinearLayout unfinishedLayout = rootView.findViewById(id);
            if (unfinishedLayout == null) {
                break missingId;
            }

            // The layout's outer element must be a LinearLayout for this cast to succeed.
            return new HomeManagersLearingTaskBinding((LinearLayout) rootView, completedRateText, finishedCountText, finishedLayout, learningRateText, tipsIcon, totalCountText, totalLayout, unfinishedCountText, unfinishedLayout);
        }
        // Resolves the failing id to its resource name, for example "<package>:id/task_tips_icon",
        // so the exception names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
