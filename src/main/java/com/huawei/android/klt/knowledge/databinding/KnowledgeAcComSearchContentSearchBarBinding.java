/*
 * Wraps the search-bar layout whose root is a LinearLayout and exposes its back icon, clear icon
 * and text input as final fields. Both inflate methods end in bind, and bind can also be called
 * directly on a view tree the caller already holds. bind looks up each child by id in a fixed
 * order and throws at the first one absent, so a constructed instance always has every field set.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeAcComSearchContentSearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final EditText searchInput;

    private KnowledgeAcComSearchContentSearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon, @NonNull ImageView clearIcon, @NonNull EditText searchInput) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.clearIcon = clearIcon;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeAcComSearchContentSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeAcComSearchContentSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false for attachToRoot lets a non-null parent supply layout parameters without
        // adding the view. Attaching is done separately below, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.knowledge_ac_com_search_content_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeAcComSearchContentSearchBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup writes its id into the shared local before searching, so after a break the
        // variable holds the id that was not found. For example, if back_icon is found but
        // clear_icon is not, the exception names clear_icon.
        missingId: {
            id = R.id.back_icon;
            ImageView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.clear_icon;
            ImageView clearIcon = rootView.findViewById(id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout fails here
            // with a ClassCastException rather than the missing-view exception.
            return new KnowledgeAcComSearchContentSearchBarBinding((LinearLayout) rootView, backIcon, clearIcon, searchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
