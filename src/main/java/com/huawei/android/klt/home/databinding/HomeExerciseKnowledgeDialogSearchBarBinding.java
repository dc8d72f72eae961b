/*
 * Holds the three required children of home_exercise_knowledge_dialog_search_bar: an EditText, an
 * ImageView and a TextView. inflate inflates that layout and delegates to bind, which checks each
 * id in turn and throws on the first one missing. HomeExerciseKnowledgeDialogBinding.bind also
 * calls bind on its search_bar view, so a failure here aborts the outer binding too.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HomeExerciseKnowledgeDialogSearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final TextView tvCancel;

    private HomeExerciseKnowledgeDialogSearchBarBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeExerciseKnowledgeDialogSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null because addView is called on it.
     * Inflating with attach false still gives the root the parent's layout params.
     */
    @NonNull
    public static HomeExerciseKnowledgeDialogSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_exercise_knowledge_dialog_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeExerciseKnowledgeDialogSearchBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The lookups run et_search, iv_clear, tv_cancel. If iv_clear is absent, id stays
        // R.id.iv_clear and tv_cancel is never searched.
        missingId: {
            id = R.id.et_search;
            EditText etSearch = rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = rootView.findViewById(id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's outer element must be one.
            return new HomeExerciseKnowledgeDialogSearchBarBinding((LinearLayout) rootView, etSearch, ivClear, tvCancel);
        }
        // Turns the failing numeric id into its resource name, so the exception tells which view
        // to add to the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
