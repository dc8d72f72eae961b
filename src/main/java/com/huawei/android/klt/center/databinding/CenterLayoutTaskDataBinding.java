/*
 * Wraps the task-data layout, whose root is a ConstraintLayout, and exposes the task row, its
 * three texts and the MyTaskCardView as typed fields. bind casts the root first, then looks up
 * five views by ID in order and throws with the name of the first one that is absent.
 * CenterMainFragmentBinding.bind calls it on the view found under layout_task_data, so a failure
 * here fails that outer bind too.
 */
package com.huawei.android.klt.center.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resource.drawable.Ids;

import com.huawei.android.klt.center.task.widget.MyTaskCardView;

/**
 * CenterMainFragment的我的任务数据
 *
 */
public final class CenterLayoutTaskDataBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled with the root view itself, so it refers to the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout myTaskLayout;

    @NonNull
    public final TextView myTaskText;

    @NonNull
    public final TextView myTaskNumText;

    @NonNull
    public final TextView taskMoreText;

    @NonNull
    public final MyTaskCardView myTaskCardView;

    /**
     * Stores each reference as given with no checks; only bind guarantees that every field is
     * non-null.
     */
    public CenterLayoutTaskDataBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
        @NonNull RelativeLayout myTaskLayout, @NonNull TextView myTaskText, @NonNull TextView myTaskNumText,
        @NonNull TextView taskMoreText, @NonNull MyTaskCardView myTaskCardView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.myTaskLayout = myTaskLayout;
        this.myTaskText = myTaskText;
        this.myTaskNumText = myTaskNumText;
        this.taskMoreText = taskMoreText;
        this.myTaskCardView = myTaskCardView;
    }

    /**
     * Covariant override that returns the root as a ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Unlike the study-data binding, this method casts the root before any lookup, so a root that
     * is not a ConstraintLayout throws ClassCastException at once. The lookups then run in the
     * order ll_my_task, tv_my_task, tv_my_task_num, tv_task_more, view_my_task_card_view. Each
     * assignment fixes the expected class, so a view of another type under one of these IDs throws
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static CenterLayoutTaskDataBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = Ids.ll_my_task;
            RelativeLayout myTaskLayout = rootView.findViewById(id);
            if (myTaskLayout != null) {
                id = Ids.tv_my_task;
                TextView myTaskText = rootView.findViewById(id);
                if (myTaskText != null) {
                    id = Ids.tv_my_task_num;
                    TextView myTaskNumText = rootView.findViewById(id);
                    if (myTaskNumText != null) {
                        id = Ids.tv_task_more;
                        TextView taskMoreText = rootView.findViewById(id);
                        if (taskMoreText != null) {
                            id = Ids.view_my_task_card_view;
                            MyTaskCardView myTaskCardView = rootView.findViewById(id);
                            if (myTaskCardView != null) {
                                // rootView is cast again for the rootView field, so rootView and
                                // rootLayout end up as the same object.
                                return new CenterLayoutTaskDataBinding((ConstraintLayout) rootView, rootLayout,
                                    myTaskLayout, myTaskText, myTaskNumText, taskMoreText, myTaskCardView);
                            }
                        }
                    }
                }
            }
            // Reached only after a null lookup, with id left at the ID that failed. For example,
            // it is Ids.tv_task_more when that text is absent, and the card view is then never
            // searched.
            break missingId;
        }

        // Turns the failing numeric ID into its resource name for the exception text. An unknown
        // ID would make getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
