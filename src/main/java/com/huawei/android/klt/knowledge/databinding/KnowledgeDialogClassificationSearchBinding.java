/*
 * Binds the knowledge_dialog_classification_search layout: a close ImageView, a RecyclerView, a
 * reset LinearLayout, a KnowledgeStateView, a title TextView and an included search bar wrapped in
 * KnowledgeDialogClassificationSearchSearchBarBinding. inflate builds the tree and passes its root
 * to bind. bind resolves the views in field order, builds the nested binding from the view found
 * at search_bar, and throws on the first missing id.
 */
package com.huawei.android.klt.knowledge.databinding;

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
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.knowledge.widget.KnowledgeStateView;

public final class KnowledgeDialogClassificationSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout resetView;

    @NonNull
    public final KnowledgeDialogClassificationSearchSearchBarBinding searchBar;

    @NonNull
    public final KnowledgeStateView stateView;

    @NonNull
    public final TextView titleView;

    private KnowledgeDialogClassificationSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout resetView, @NonNull KnowledgeDialogClassificationSearchSearchBarBinding searchBar, @NonNull KnowledgeStateView stateView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.recyclerView = recyclerView;
        this.resetView = resetView;
        this.searchBar = searchBar;
        this.stateView = stateView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDialogClassificationSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeDialogClassificationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached returns this layout's root instead of parent, with parent used only
        // for layout params; attaching is handled by hand right after.
        View root = inflater.inflate(R.layout.knowledge_dialog_classification_search, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogClassificationSearchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order of lookups decides which id is reported. For example, if close_view and
        // recycler_view are found but reset_view is not, id holds R.id.reset_view at the break,
        // and search_bar is never looked up.
        missingId: {
            id = R.id.close_view;
            ImageView closeView = rootView.findViewById(id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.reset_view;
            LinearLayout resetView = rootView.findViewById(id);
            if (resetView == null) {
                break missingId;
            }

            id = R.id.search_bar;
            View searchBar = rootView.findViewById(id);
            if (searchBar == null) {
                break missingId;
            }
            // The nested bind runs before state_view and title_view are checked, so a missing
            // clear_view, confirm_view or search_input inside the search bar throws from there
            // first.
            KnowledgeDialogClassificationSearchSearchBarBinding binding_searchBar = KnowledgeDialogClassificationSearchSearchBarBinding.bind(searchBar);

            id = R.id.state_view;
            // The view under state_view must be a KnowledgeStateView; findViewById's generic
            // result is cast on assignment, so any other view class throws ClassCastException.
            KnowledgeStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            return new KnowledgeDialogClassificationSearchBinding((LinearLayout) rootView, closeView, recyclerView, resetView, binding_searchBar, stateView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
