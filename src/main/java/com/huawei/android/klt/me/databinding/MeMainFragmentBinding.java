/*
 * Binds the views of the me_main_fragment layout to typed final fields, so callers can reach the
 * app bar, collapsing toolbar, title views, tab indicator, refresh layout and view pager without
 * their own lookups. Either inflate overload inflates the layout unattached, optionally adds it to
 * a parent, and hands the root to bind. bind looks up every required id in a fixed order and
 * builds a nested MeLayoutUserInfoBinding for the included user-info block. It calls the
 * constructor only after all of that succeeds. The first id not found stops the sequence and is
 * reported in a NullPointerException, so no partial binding is returned.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.widget.custom.LocalShadowLayout;
import com.huawei.android.klt.widget.custom.MediumBoldTextView;
import com.huawei.android.klt.widget.takephoto.view.ViewPagerFixed;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MeMainFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a root of any
     * other type fails with ClassCastException when the binding is built.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView ivCollapsedHeadBack;

    @NonNull
    public final ImageView ivHeadBack;

    @NonNull
    public final ShapeableImageView ivTitleHead;

    @NonNull
    public final ImageView ivTopBg;

    @NonNull
    public final LinearLayout layoutTab;

    /**
     * Not a view but a child binding, built by MeLayoutUserInfoBinding.bind from the view with id
     * layout_user_info, giving typed access to that block's own views.
     */
    @NonNull
    public final MeLayoutUserInfoBinding layoutUserInfo;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LocalShadowLayout rlBack;

    @NonNull
    public final MagicIndicator tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final TextView tvTitleFocus;

    @NonNull
    public final MediumBoldTextView tvTitleName;

    @NonNull
    public final ViewPagerFixed viewPager;

    /**
     * Stores the references as given without checking them; the non-null contract is kept by bind,
     * which calls this only after every lookup has returned a view.
     */
    public MeMainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
        @NonNull ImageView ivCollapsedHeadBack, @NonNull ImageView ivHeadBack,
        @NonNull ShapeableImageView ivTitleHead, @NonNull ImageView ivTopBg, @NonNull LinearLayout layoutTab,
        @NonNull MeLayoutUserInfoBinding layoutUserInfo, @NonNull SmartRefreshLayout refreshLayout,
        @NonNull LocalShadowLayout rlBack, @NonNull MagicIndicator tabLayout, @NonNull Toolbar toolbar,
        @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvTitleFocus,
        @NonNull MediumBoldTextView tvTitleName, @NonNull ViewPagerFixed viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivCollapsedHeadBack = ivCollapsedHeadBack;
        this.ivHeadBack = ivHeadBack;
        this.ivTitleHead = ivTitleHead;
        this.ivTopBg = ivTopBg;
        this.layoutTab = layoutTab;
        this.layoutUserInfo = layoutUserInfo;
        this.refreshLayout = refreshLayout;
        this.rlBack = rlBack;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.tvTitleFocus = tvTitleFocus;
        this.tvTitleName = tvTitleName;
        this.viewPager = viewPager;
    }

    /**
     * Returns the stored root with its concrete ConstraintLayout type, narrowing the View return
     * type declared by ViewBinding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and attachToParent false, so the root
     * gets no parent layout params and is left detached for the caller to add.
     */
    @NonNull
    public static MeMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToParent fixed at false lets a given parent supply layout params for
     * the root while this method decides whether to add it; attachToParent true requires a
     * non-null parent, because parent.addView is called on it directly.
     */
    @NonNull
    public static MeMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.me_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeMainFragmentBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names exactly the first view
        // that was missing.
        int id;
        // Each lookup leaves this labeled block early on null and falls through to the exception
        // code; only a complete set of views reaches the return inside the block.
        missingId:
        {
            id = ViewIds.appbar_layout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.iv_collapsed_head_back;
            ImageView ivCollapsedHeadBack = rootView.findViewById(id);
            if (ivCollapsedHeadBack == null) {
                break missingId;
            }

            id = ViewIds.iv_head_back;
            ImageView ivHeadBack = rootView.findViewById(id);
            if (ivHeadBack == null) {
                break missingId;
            }

            id = ViewIds.iv_title_head;
            ShapeableImageView ivTitleHead = rootView.findViewById(id);
            if (ivTitleHead == null) {
                break missingId;
            }

            id = ViewIds.iv_top_bg;
            ImageView ivTopBg = rootView.findViewById(id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = ViewIds.layout_tab;
            LinearLayout layoutTab = rootView.findViewById(id);
            if (layoutTab == null) {
                break missingId;
            }

            // The included block is looked up as a plain View and bound right away, so its own
            // bind runs before refresh_layout and the later ids are checked.
            id = ViewIds.layout_user_info;
            View layoutUserInfo = rootView.findViewById(id);
            if (layoutUserInfo == null) {
                break missingId;
            }
            MeLayoutUserInfoBinding binding_layoutUserInfo = MeLayoutUserInfoBinding.bind(layoutUserInfo);

            id = ViewIds.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.rl_back;
            LocalShadowLayout rlBack = rootView.findViewById(id);
            if (rlBack == null) {
                break missingId;
            }

            id = ViewIds.tab_layout;
            MagicIndicator tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = ViewIds.tv_title_focus;
            TextView tvTitleFocus = rootView.findViewById(id);
            if (tvTitleFocus == null) {
                break missingId;
            }

            id = ViewIds.tv_title_name;
            MediumBoldTextView tvTitleName = rootView.findViewById(id);
            if (tvTitleName == null) {
                break missingId;
            }

            id = ViewIds.view_pager;
            ViewPagerFixed viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast happens here, after all lookups, so a missing child view is reported
            // before a wrong root type would be.
            return new MeMainFragmentBinding((ConstraintLayout) rootView, appBarLayout, ivCollapsedHeadBack,
                ivHeadBack, ivTitleHead, ivTopBg, layoutTab, binding_layoutUserInfo, refreshLayout, rlBack, tabLayout,
                toolbar, toolbarLayout, tvTitleFocus, tvTitleName, viewPager);
        }
        // Example: if the layout has no iv_top_bg, id still holds ViewIds.iv_top_bg at the break,
        // and the message becomes the prefix followed by that id's full resource name in
        // package:type/entry form; getResourceName throws Resources.NotFoundException if the id is
        // not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
