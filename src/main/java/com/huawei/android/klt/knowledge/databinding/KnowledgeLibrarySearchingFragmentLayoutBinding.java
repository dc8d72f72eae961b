/*
 * Holds direct references to the views of the knowledge_library_searching_fragment_layout screen:
 * a search input, a library list, a state view, a top bar, a bottom layout and three text-based
 * buttons. Either inflate overload builds the tree and hands the root to bind. bind resolves eight
 * IDs in declaration order and builds the holder only when every one is present. A caller that
 * already holds the inflated root can call bind directly. getRoot returns the LinearLayout root
 * that was passed in.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.knowledge.widget.KnowledgeStateView;

public final class KnowledgeLibrarySearchingFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bottomLayout is itself typed as a LinearLayout, so callers can add children to it or change
     * its layout without a cast.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView clearButton;

    @NonNull
    public final TextView confirmButton;

    /**
     * The ID name library_list also appears in the selection-dialog binding; lookups here stay
     * within this root's tree, so the shared name causes no clash as long as each layout is
     * inflated separately.
     */
    @NonNull
    public final RecyclerView libraryList;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final KnowledgeStateView stateView;

    /**
     * topBar is kept as a plain View; any type-specific behaviour needs a cast by the caller.
     */
    @NonNull
    public final View topBar;

    private KnowledgeLibrarySearchingFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull TextView cancelButton, @NonNull TextView clearButton, @NonNull TextView confirmButton, @NonNull RecyclerView libraryList, @NonNull EditText searchInput, @NonNull KnowledgeStateView stateView, @NonNull View topBar) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cancelButton = cancelButton;
        this.clearButton = clearButton;
        this.confirmButton = confirmButton;
        this.libraryList = libraryList;
        this.searchInput = searchInput;
        this.stateView = stateView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeLibrarySearchingFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout_ attributes have no container LayoutParams to be
        // resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeLibrarySearchingFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_library_searching_fragment_layout, parent, false);
        // Attaching happens after inflation, so parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeLibrarySearchingFragmentLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.clear_button;
            TextView clearButton = rootView.findViewById(id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.library_list;
            RecyclerView libraryList = rootView.findViewById(id);
            if (libraryList == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.state_view;
            // The view under state_view must be a KnowledgeStateView or a subclass, otherwise the
            // typed assignment throws ClassCastException before the null check.
            KnowledgeStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.top_bar;
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            return new KnowledgeLibrarySearchingFragmentLayoutBinding((LinearLayout) rootView, bottomLayout, cancelButton, clearButton, confirmButton, libraryList, searchInput, stateView, topBar);
        }
        // Only the first absent ID is reported; if both search_input and top_bar were missing, the
        // message names search_input because it is checked earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
