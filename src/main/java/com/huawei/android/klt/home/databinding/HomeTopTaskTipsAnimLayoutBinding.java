/*
 * Wraps the home_top_task_tips_anim_layout layout: a LinearLayout root with a count text, a
 * ProgressBar and an inner LinearLayout, all required. Both inflate overloads end in bind. bind
 * searches them in that order and throws NullPointerException naming the first one absent, so a
 * returned binding always holds three non-null views. getRoot returns the view bind received, cast
 * to LinearLayout.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HomeTopTaskTipsAnimLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView taskCountText;

    /**
     * Typed as ProgressBar, so the task_loading element in the layout must be a ProgressBar or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ProgressBar taskLoading;

    @NonNull
    public final LinearLayout taskResult;

    private HomeTopTaskTipsAnimLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView taskCountText, @NonNull ProgressBar taskLoading, @NonNull LinearLayout taskResult) {
        this.rootView = rootView;
        this.taskCountText = taskCountText;
        this.taskLoading = taskLoading;
        this.taskResult = taskResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTopTaskTipsAnimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTopTaskTipsAnimLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout params here; with attachToParent true the root is added
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.home_top_task_tips_anim_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeTopTaskTipsAnimLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step sets id before searching, so when for example task_loading is missing, the
        // break leaves id at R.id.task_loading and task_result is never searched.
        missingId: {
            id = R.id.task_count_text;
            TextView taskCountText = rootView.findViewById(id);
            if (taskCountText == null) {
                break missingId;
            }

            id = R.id.task_loading;
            ProgressBar taskLoading = rootView.findViewById(id);
            if (taskLoading == null) {
                break missingId;
            }

            id = R.id.task_result;
            LinearLayout taskResult = rootView.findViewById(id);
            if (taskResult == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view whose root has another type
            // throws ClassCastException rather than the missing-view exception.
            return new HomeTopTaskTipsAnimLayoutBinding((LinearLayout) rootView, taskCountText, taskLoading, taskResult);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
