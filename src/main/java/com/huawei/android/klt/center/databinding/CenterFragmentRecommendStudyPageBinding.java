/*
 * Wraps the center_fragment_recommend_study_page layout: two CheckBoxes, a Material TabLayout and
 * an androidx ViewPager2 under a LinearLayout root. Both inflate overloads end in bind. Bind looks
 * up the four ids in order and throws a NullPointerException naming the first missing one. It uses
 * ViewPager2, whereas the class page and my-study bindings bind the older ViewPager under the same
 * view_pager id.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.huawei.android.klt.R;

public final class CenterFragmentRecommendStudyPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A CheckBox rather than a tab of tabBar, so it has its own checked state.
     */
    @NonNull
    public final CheckBox completeTab;

    @NonNull
    public final CheckBox incompleteTab;

    @NonNull
    public final TabLayout tabBar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * completeTab and incompleteTab share a type, so their order here and in bind must agree.
     */
    private CenterFragmentRecommendStudyPageBinding(@NonNull LinearLayout rootView, @NonNull CheckBox completeTab, @NonNull CheckBox incompleteTab, @NonNull TabLayout tabBar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.completeTab = completeTab;
        this.incompleteTab = incompleteTab;
        this.tabBar = tabBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterFragmentRecommendStudyPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterFragmentRecommendStudyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters; attaching is manual and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.center_fragment_recommend_study_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterFragmentRecommendStudyPageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in field order; a break leaves id holding the first id that returned null.
        missingId: {
            id = R.id.complete_tab;
            CheckBox completeTab = rootView.findViewById(id);
            if (completeTab == null) {
                break missingId;
            }

            id = R.id.incomplete_tab;
            CheckBox incompleteTab = rootView.findViewById(id);
            if (incompleteTab == null) {
                break missingId;
            }

            id = R.id.tab_bar;
            TabLayout tabBar = rootView.findViewById(id);
            if (tabBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // The found view must be a ViewPager2, or the assignment fails with
            // ClassCastException.
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new CenterFragmentRecommendStudyPageBinding((LinearLayout) rootView, completeTab, incompleteTab, tabBar, viewPager);
        }
        // For example, with tab_bar absent, the two CheckBox lookups pass and the message names
        // R.id.tab_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
