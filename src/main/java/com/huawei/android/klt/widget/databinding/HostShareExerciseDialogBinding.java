/*
 * Wraps the host_share_exercise_dialog layout so callers reach its fourteen named views through
 * typed final fields instead of repeated lookups. A caller either inflates the layout through one
 * of the two inflate methods or passes an already inflated view to bind. Both paths end in bind,
 * which resolves every ID under the root and hands the views to the private constructor. Binding
 * fails fast: the first required view that cannot be found stops it with a NullPointerException
 * naming that ID's resource, so an instance never exists with a missing view.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

/**
 * An instance holds only the view references set once in the constructor, so one binding stays
 * valid for as long as its root view is in use.
 */
public final class HostShareExerciseDialogBinding implements ViewBinding {
    /**
     * The view handed to bind, kept apart from the child fields; getRoot returns it so the caller
     * can attach or show the whole tree.
     */
    @NonNull
    private final View rootView;

    /**
     * Looked up by ID like every other child, so some view at or under the root must carry
     * R.id.clRoot for binding to succeed.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ConstraintLayout clResult;

    @NonNull
    public final ConstraintLayout clResultBg;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivReport;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final LinearLayout llQrCode;

    @NonNull
    public final TextView tvAccuracy;

    @NonNull
    public final TextView tvAnsweredNum;

    @NonNull
    public final TextView tvExerciseTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTrainee;

    @NonNull
    public final TextView tvWrongNum;

    /**
     * Private so that only bind creates instances, which keeps the rule that every field was
     * checked as non-null before construction.
     */
    private HostShareExerciseDialogBinding(@NonNull View rootView, @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clResult, @NonNull ConstraintLayout clResultBg, @NonNull ConstraintLayout clTop, @NonNull ImageView ivQrCode, @NonNull ImageView ivReport, @NonNull ImageView ivTop, @NonNull LinearLayout llQrCode, @NonNull TextView tvAccuracy, @NonNull TextView tvAnsweredNum, @NonNull TextView tvExerciseTime, @NonNull TextView tvTitle, @NonNull TextView tvTrainee, @NonNull TextView tvWrongNum) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.clResult = clResult;
        this.clResultBg = clResultBg;
        this.clTop = clTop;
        this.ivQrCode = ivQrCode;
        this.ivReport = ivReport;
        this.ivTop = ivTop;
        this.llQrCode = llQrCode;
        this.tvAccuracy = tvAccuracy;
        this.tvAnsweredNum = tvAnsweredNum;
        this.tvExerciseTime = tvExerciseTime;
        this.tvTitle = tvTitle;
        this.tvTrainee = tvTrainee;
        this.tvWrongNum = tvWrongNum;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the returned root has no parent and the caller
     * must place getRoot into a view hierarchy itself.
     */
    @NonNull
    public static HostShareExerciseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostShareExerciseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false still lets LayoutInflater build the root's layout
        // parameters from the parent, while attaching is done separately below.
        View root = inflater.inflate(R.layout.host_share_exercise_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing-view failure can be thrown while the root
        // already sits inside parent.
        return bind(root);
    }

    @NonNull
    public static HostShareExerciseDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores the ID in id before its lookup, so when a break leaves the block, id
        // still holds the ID that was not found; the order of steps decides which ID is reported
        // when several are missing.
        missingId: {
            id = R.id.clRoot;
            ConstraintLayout clRoot = rootView.findViewById(id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.cl_result;
            ConstraintLayout clResult = rootView.findViewById(id);
            if (clResult == null) {
                break missingId;
            }

            id = R.id.cl_result_bg;
            ConstraintLayout clResultBg = rootView.findViewById(id);
            if (clResultBg == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = rootView.findViewById(id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.ivQrCode;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_report;
            ImageView ivReport = rootView.findViewById(id);
            if (ivReport == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.ll_qr_code;
            LinearLayout llQrCode = rootView.findViewById(id);
            if (llQrCode == null) {
                break missingId;
            }

            id = R.id.tv_accuracy;
            TextView tvAccuracy = rootView.findViewById(id);
            if (tvAccuracy == null) {
                break missingId;
            }

            id = R.id.tv_answered_num;
            TextView tvAnsweredNum = rootView.findViewById(id);
            if (tvAnsweredNum == null) {
                break missingId;
            }

            id = R.id.tv_exercise_time;
            TextView tvExerciseTime = rootView.findViewById(id);
            if (tvExerciseTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_trainee;
            TextView tvTrainee = rootView.findViewById(id);
            if (tvTrainee == null) {
                break missingId;
            }

            id = R.id.tv_wrong_num;
            TextView tvWrongNum = rootView.findViewById(id);
            if (tvWrongNum == null) {
                break missingId;
            }

            return new HostShareExerciseDialogBinding(rootView, clRoot, clResult, clResultBg, clTop, ivQrCode, ivReport, ivTop, llQrCode, tvAccuracy, tvAnsweredNum, tvExerciseTime, tvTitle, tvTrainee, tvWrongNum);
        }
        // Turns the numeric ID into its full resource name for the message; for example, if
        // tv_wrong_num were the missing view, the message would end with a name of the form
        // package:id/tv_wrong_num.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
