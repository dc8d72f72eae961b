/*
 * Binds the knowledge_library_selection_fragment_layout screen. Its LinearLayout root holds a
 * title bar, a search bar, a search icon and hint, two lists for department tabs and libraries,
 * count texts and a confirm button. bind locates nine required views in declaration order. The
 * holder exists only if all nine are present; the first absent one stops binding with a
 * NullPointerException that names it. The inflate overloads differ only in whether a parent
 * supplies layout params and receives the root.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class KnowledgeLibrarySelectionFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView confirmButton;

    /**
     * Despite its name, count_layout is bound as a TextView; if the view under that ID is not a
     * TextView, bind throws ClassCastException.
     */
    @NonNull
    public final TextView countLayout;

    @NonNull
    public final TextView countText;

    /**
     * Two separate RecyclerViews are held, so each needs its own adapter and layout manager from
     * the caller before it shows items.
     */
    @NonNull
    public final RecyclerView departmentTabList;

    @NonNull
    public final RecyclerView libraryList;

    /**
     * Typed as RelativeLayout; bind fails with ClassCastException if search_bar is a different
     * ViewGroup class.
     */
    @NonNull
    public final RelativeLayout searchBar;

    @NonNull
    public final TextView searchHint;

    @NonNull
    public final ImageView searchIcon;

    /**
     * The view under title_bar must be a KltTitleBar or a subclass of it.
     */
    @NonNull
    public final KltTitleBar titleBar;

    private KnowledgeLibrarySelectionFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmButton, @NonNull TextView countLayout, @NonNull TextView countText, @NonNull RecyclerView departmentTabList, @NonNull RecyclerView libraryList, @NonNull RelativeLayout searchBar, @NonNull TextView searchHint, @NonNull ImageView searchIcon, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.countLayout = countLayout;
        this.countText = countText;
        this.departmentTabList = departmentTabList;
        this.libraryList = libraryList;
        this.searchBar = searchBar;
        this.searchHint = searchHint;
        this.searchIcon = searchIcon;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeLibrarySelectionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached root whose XML layout_ attributes have no parent to resolve
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeLibrarySelectionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_library_selection_fragment_layout, parent, false);
        // attachToParent decides only whether addView runs; the inflater is always told not to
        // attach, so the view is never added twice.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeLibrarySelectionFragmentLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Nine checks run in sequence; if search_hint is missing, the first six lookups succeed
        // and the seventh breaks out, so the message names search_hint.
        missingId: {
            id = R.id.confirm_button;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.count_layout;
            TextView countLayout = rootView.findViewById(id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.department_tab_list;
            RecyclerView departmentTabList = rootView.findViewById(id);
            if (departmentTabList == null) {
                break missingId;
            }

            id = R.id.library_list;
            RecyclerView libraryList = rootView.findViewById(id);
            if (libraryList == null) {
                break missingId;
            }

            id = R.id.search_bar;
            RelativeLayout searchBar = rootView.findViewById(id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_hint;
            TextView searchHint = rootView.findViewById(id);
            if (searchHint == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView searchIcon = rootView.findViewById(id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new KnowledgeLibrarySelectionFragmentLayoutBinding((LinearLayout) rootView, confirmButton, countLayout, countText, departmentTabList, libraryList, searchBar, searchHint, searchIcon, titleBar);
        }
        // The message reads "Missing required view with ID: " followed by the full resource name
        // of the ID that failed, for example search_hint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
