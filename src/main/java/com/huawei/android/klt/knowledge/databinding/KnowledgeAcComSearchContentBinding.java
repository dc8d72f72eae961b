/*
 * Maps the knowledge_ac_com_search_content layout onto typed fields: bind finds the search bar,
 * tab strip and pager by id and wraps the search bar in its own nested holder, so its inner views
 * are reached through searchBar. Any missing view ends in a NullPointerException naming it.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.huawei.android.klt.R;

public final class KnowledgeAcComSearchContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final KnowledgeAcComSearchContentSearchBarBinding searchBar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    private KnowledgeAcComSearchContentBinding(@NonNull LinearLayout rootView, @NonNull KnowledgeAcComSearchContentSearchBarBinding searchBar, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeAcComSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeAcComSearchContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so root is the layout's own root, which bind expects; the
        // parent only shapes layout params.
        View root = inflater.inflate(R.layout.knowledge_ac_com_search_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeAcComSearchContentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.search_bar;
            // The search bar is found as a plain view, since its typed fields come from the nested
            // holder built next.
            View searchBar = rootView.findViewById(id);
            if (searchBar == null) {
                break missingId;
            }
            // The nested bind checks the search bar's own children and throws its own error if one
            // is missing, before tab_layout is even looked up.
            KnowledgeAcComSearchContentSearchBarBinding binding_searchBar = KnowledgeAcComSearchContentSearchBarBinding.bind(searchBar);

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Needs a LinearLayout root; any other root type makes this cast throw.
            return new KnowledgeAcComSearchContentBinding((LinearLayout) rootView, binding_searchBar, tabLayout, viewPager);
        }
        // Misses inside the search bar never get here, because the nested bind has already thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
