/*
 * Binds the community preview screen, a LinearLayout root holding an app bar, cover image,
 * buttons, intro and title texts, a join-state header, a state view, tabs, an included top bar and
 * a ViewPager. Both inflate methods end in bind. bind searches the eleven ids in a fixed order and
 * wraps the top_bar view in its own binding. It throws naming the first id not found, so a
 * returned instance has every field set.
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
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huawei.android.klt.R;

public final class KnowledgeActivityCommunityPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView detailButton;

    @NonNull
    public final TextView discussButton;

    /**
     * The header is a ComJoinStateView; the top bar's binding holds a second ComJoinStateView
     * under info_view.
     */
    @NonNull
    public final ComJoinStateView headerView;

    @NonNull
    public final TextView introText;

    @NonNull
    public final com.huawei.android.klt.widget.loading.SimpleStateView stateView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Holds the nested binding for the included top bar, not the view. Its views are reached
     * through this object, and its root through topBar.getRoot().
     */
    @NonNull
    public final KnowledgeActivityCommunityPreviewTopBarBinding topBar;

    @NonNull
    public final ViewPager viewPager;

    private KnowledgeActivityCommunityPreviewBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView coverImage, @NonNull TextView detailButton, @NonNull TextView discussButton, @NonNull ComJoinStateView headerView, @NonNull TextView introText, @NonNull com.huawei.android.klt.widget.loading.SimpleStateView stateView, @NonNull TabLayout tabLayout, @NonNull TextView titleText, @NonNull KnowledgeActivityCommunityPreviewTopBarBinding topBar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coverImage = coverImage;
        this.detailButton = detailButton;
        this.discussButton = discussButton;
        this.headerView = headerView;
        this.introText = introText;
        this.stateView = stateView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeActivityCommunityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeActivityCommunityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false uses the parent only for layout parameters;
        // attachToParent true requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.knowledge_activity_community_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeActivityCommunityPreviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A break at any step skips the constructor, and id then holds the failing lookup. For
        // example, if the first eight views resolve but title_text is missing, the message names
        // title_text, and top_bar and view_pager are never searched.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.detail_button;
            TextView detailButton = rootView.findViewById(id);
            if (detailButton == null) {
                break missingId;
            }

            id = R.id.discuss_button;
            TextView discussButton = rootView.findViewById(id);
            if (discussButton == null) {
                break missingId;
            }

            id = R.id.header_view;
            ComJoinStateView headerView = rootView.findViewById(id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.intro_text;
            TextView introText = rootView.findViewById(id);
            if (introText == null) {
                break missingId;
            }

            id = R.id.state_view;
            com.huawei.android.klt.widget.loading.SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.top_bar;
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }
            // The found view is handed to the nested binding. Its bind then searches the top bar's
            // own seven children, and an absent one throws from there with that child's name. Such
            // a failure happens before view_pager is searched.
            KnowledgeActivityCommunityPreviewTopBarBinding binding_topBar = KnowledgeActivityCommunityPreviewTopBarBinding.bind(topBar);

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout throws a
            // ClassCastException after every lookup has succeeded.
            return new KnowledgeActivityCommunityPreviewBinding((LinearLayout) rootView, appBarLayout, coverImage, detailButton, discussButton, headerView, introText, stateView, tabLayout, titleText, binding_topBar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
