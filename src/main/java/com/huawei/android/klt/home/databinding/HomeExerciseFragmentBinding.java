/*
 * Holds references to the 23 views of the home_exercise_fragment layout under its LinearLayout
 * root. These include count labels, four groups of filter, text and arrow views named degree,
 * knowledge, status and type, a mask, an error layout, a refresh layout, the exercise list and a
 * state view. inflate creates the tree and passes it to bind, which resolves the ids one by one in
 * alphabetical order and builds the holder only after all 23 are found. A single missing id makes
 * bind throw, so a layout edit that drops or renames any of these ids fails every caller at bind
 * time rather than at first use.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeExerciseFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView allCountText;

    @NonNull
    public final ImageView degreeArrow;

    /**
     * Typed only as View, so callers get no subclass-specific methods, and any view type under
     * degree_filter satisfies bind.
     */
    @NonNull
    public final View degreeFilter;

    @NonNull
    public final TextView degreeText;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final RecyclerView exerciseList;

    @NonNull
    public final TextView failCountText;

    @NonNull
    public final View filterBar;

    @NonNull
    public final ImageView knowledgeArrow;

    @NonNull
    public final View knowledgeFilter;

    @NonNull
    public final TextView knowledgeText;

    @NonNull
    public final View mask;

    @NonNull
    public final LinearLayout randomPracticeLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SimpleStateView stateView;

    @NonNull
    public final ImageView statusArrow;

    /**
     * Unlike degreeFilter, knowledgeFilter and typeFilter, which are typed View, this one is a
     * LinearLayout, so the view under status_filter must be a LinearLayout or bind throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout statusFilter;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView typeArrow;

    @NonNull
    public final View typeFilter;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final TextView unfinishedCountText;

    @NonNull
    public final LinearLayout unfinishedLayout;

    /**
     * Parameters follow the same alphabetical order as the fields and as the lookups in bind.
     * Adding a view means changing all three together, and because bind passes arguments by
     * position and many share the type TextView, ImageView or View, a misordered call would still
     * compile.
     */
    private HomeExerciseFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView allCountText, @NonNull ImageView degreeArrow, @NonNull View degreeFilter, @NonNull TextView degreeText, @NonNull LinearLayout errorLayout, @NonNull RecyclerView exerciseList, @NonNull TextView failCountText, @NonNull View filterBar, @NonNull ImageView knowledgeArrow, @NonNull View knowledgeFilter, @NonNull TextView knowledgeText, @NonNull View mask, @NonNull LinearLayout randomPracticeLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull SimpleStateView stateView, @NonNull ImageView statusArrow, @NonNull LinearLayout statusFilter, @NonNull TextView statusText, @NonNull ImageView typeArrow, @NonNull View typeFilter, @NonNull TextView typeText, @NonNull TextView unfinishedCountText, @NonNull LinearLayout unfinishedLayout) {
        this.rootView = rootView;
        this.allCountText = allCountText;
        this.degreeArrow = degreeArrow;
        this.degreeFilter = degreeFilter;
        this.degreeText = degreeText;
        this.errorLayout = errorLayout;
        this.exerciseList = exerciseList;
        this.failCountText = failCountText;
        this.filterBar = filterBar;
        this.knowledgeArrow = knowledgeArrow;
        this.knowledgeFilter = knowledgeFilter;
        this.knowledgeText = knowledgeText;
        this.mask = mask;
        this.randomPracticeLayout = randomPracticeLayout;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.statusArrow = statusArrow;
        this.statusFilter = statusFilter;
        this.statusText = statusText;
        this.typeArrow = typeArrow;
        this.typeFilter = typeFilter;
        this.typeText = typeText;
        this.unfinishedCountText = unfinishedCountText;
        this.unfinishedLayout = unfinishedLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeExerciseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeExerciseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params; the root is attached solely through the
        // addView below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.home_exercise_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeExerciseFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step writes the id before the lookup, so a break leaves id holding exactly the view
        // that was not found. The code after the block relies on this to build its message.
        missingId: {
            id = R.id.all_count_text;
            TextView allCountText = rootView.findViewById(id);
            if (allCountText == null) {
                break missingId;
            }

            id = R.id.degree_arrow;
            ImageView degreeArrow = rootView.findViewById(id);
            if (degreeArrow == null) {
                break missingId;
            }

            // Fetched as a plain View, so this lookup succeeds for any view type that carries
            // degree_filter.
            id = R.id.degree_filter;
            View degreeFilter = rootView.findViewById(id);
            if (degreeFilter == null) {
                break missingId;
            }

            id = R.id.degree_text;
            TextView degreeText = rootView.findViewById(id);
            if (degreeText == null) {
                break missingId;
            }

            id = R.id.error_layout;
            LinearLayout errorLayout = rootView.findViewById(id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.exercise_list;
            RecyclerView exerciseList = rootView.findViewById(id);
            if (exerciseList == null) {
                break missingId;
            }

            id = R.id.fail_count_text;
            TextView failCountText = rootView.findViewById(id);
            if (failCountText == null) {
                break missingId;
            }

            id = R.id.filter_bar;
            View filterBar = rootView.findViewById(id);
            if (filterBar == null) {
                break missingId;
            }

            id = R.id.knowledge_arrow;
            ImageView knowledgeArrow = rootView.findViewById(id);
            if (knowledgeArrow == null) {
                break missingId;
            }

            id = R.id.knowledge_filter;
            View knowledgeFilter = rootView.findViewById(id);
            if (knowledgeFilter == null) {
                break missingId;
            }

            id = R.id.knowledge_text;
            TextView knowledgeText = rootView.findViewById(id);
            if (knowledgeText == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = rootView.findViewById(id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.random_practice_layout;
            LinearLayout randomPracticeLayout = rootView.findViewById(id);
            if (randomPracticeLayout == null) {
                break missingId;
            }

            // refresh_layout and state_view are also used by other layouts in this package.
            // findViewById searches only under rootView, so those do not collide.
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.status_arrow;
            ImageView statusArrow = rootView.findViewById(id);
            if (statusArrow == null) {
                break missingId;
            }

            // The generic return is cast to LinearLayout on assignment, which is where a
            // non-LinearLayout status_filter would fail.
            id = R.id.status_filter;
            LinearLayout statusFilter = rootView.findViewById(id);
            if (statusFilter == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.type_arrow;
            ImageView typeArrow = rootView.findViewById(id);
            if (typeArrow == null) {
                break missingId;
            }

            id = R.id.type_filter;
            View typeFilter = rootView.findViewById(id);
            if (typeFilter == null) {
                break missingId;
            }

            id = R.id.type_text;
            TextView typeText = rootView.findViewById(id);
            if (typeText == null) {
                break missingId;
            }

            id = R.id.unfinished_count_text;
            TextView unfinishedCountText = rootView.findViewById(id);
            if (unfinishedCountText == null) {
                break missingId;
            }

            // The last of the 23 checks; passing it means every earlier lookup returned a view.
            id = R.id.unfinished_layout;
            LinearLayout unfinishedLayout = rootView.findViewById(id);
            if (unfinishedLayout == null) {
                break missingId;
            }

            // Arguments must match the constructor's positional order exactly, since several
            // neighbouring parameters share a type.
            return new HomeExerciseFragmentBinding((LinearLayout) rootView, allCountText, degreeArrow, degreeFilter, degreeText, errorLayout, exerciseList, failCountText, filterBar, knowledgeArrow, knowledgeFilter, knowledgeText, mask, randomPracticeLayout, refreshLayout, stateView, statusArrow, statusFilter, statusText, typeArrow, typeFilter, typeText, unfinishedCountText, unfinishedLayout);
        }
        // Only the first absent id is reported. If both error_layout and mask are missing, the
        // message names error_layout, because it is checked first and the block is left at once.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
