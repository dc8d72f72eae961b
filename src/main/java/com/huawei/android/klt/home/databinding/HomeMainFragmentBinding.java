/*
 * Gives typed, non-null references to the views of the home_main_fragment layout, so callers can
 * reach them without doing their own lookups. The inflate overloads build the view hierarchy from
 * LayoutRes.home_main_fragment and pass its root to bind. bind walks a fixed chain of findViewById
 * calls under that root and constructs the binding only when every lookup succeeds. Five of those
 * lookups find the roots of included layouts rather than plain widgets, and bind wraps each one by
 * calling that layout's own binding class before it continues. A built instance holds only final
 * references, and a missing view surfaces as a NullPointerException that names the first absent
 * ID.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.android.klt.home.index.ui.home.widget.twolowvel.HomeTwoLevelHeader;
import com.huawei.android.klt.home.index.ui.home.widget.twolowvel.smart.HomeTwoSmartRefreshLayout;
import com.huawei.android.klt.home.index.widget.HomeTabLayout;
import com.huawei.android.klt.widget.custom.ClipCoordinatorLayout;
import com.huawei.android.klt.widget.databinding.HostBulletinTopTipsBinding;
import com.huawei.android.klt.widget.databinding.HostRoomTopTipsBinding;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.takephoto.view.ViewPagerFixed;
import com.huawei.android.klt.widget.text.KltTextBannerView;

/**
 * Every field is final and assigned once in the constructor, so an instance describes exactly the
 * hierarchy it was bound to; a fresh hierarchy needs a fresh call to bind or inflate.
 */
public final class HomeMainFragmentBinding implements ViewBinding {
    /**
     * Looked up under IdRes.appbar, whose spelling differs from the field name; bind checks it
     * second, right after towLevelFrame.
     */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView arrowView;
    /**
     * Holds the object returned by HostBulletinTopTipsBinding.bind on the include found at
     * IdRes.main_bulletin_top, not the view itself, so its children are reached through this
     * nested binding.
     */
    @NonNull
    public final HostBulletinTopTipsBinding bulletinTop;
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * Resolved from IdRes.content, not from an ID named after the field.
     */
    @NonNull
    public final FrameLayout contentLayout;
    /**
     * Resolved from IdRes.tab_layout.
     */
    @NonNull
    public final HomeTabLayout tabLayout;
    /**
     * Nested binding over the include at IdRes.titleBar, produced by HomeHeadBinding.bind while
     * this class's bind runs.
     */
    @NonNull
    public final HomeHeadBinding titleBar;
    /**
     * Nested binding over the include at IdRes.topBgLayout, produced by
     * HomeTopBgLayoutBinding.bind.
     */
    @NonNull
    public final HomeTopBgLayoutBinding topBgLayout;
    /**
     * Resolved from IdRes.TowLevelFrame, which is the first lookup bind performs; if it is absent,
     * the exception names this ID before any other view is checked.
     */
    @NonNull
    public final FrameLayout towLevelFrame;
    /**
     * Resolved from IdRes.lvTwoOpenAnim.
     */
    @NonNull
    public final LottieAnimationView twoOpenAnimView;
    /**
     * Resolved from IdRes.ivTowLevel.
     */
    @NonNull
    public final ImageView towLevelIcon;
    /**
     * Resolved from IdRes.ivTowTotalBg.
     */
    @NonNull
    public final ImageView towTotalBgIcon;
    /**
     * Resolved from IdRes.layout_scroll_view and held as a FrameLayout.
     */
    @NonNull
    public final FrameLayout layoutScrollView;
    /**
     * Nested binding over the include at IdRes.layoutTaskAnim, produced by
     * HomeTopTaskTipsAnimLayoutBinding.bind.
     */
    @NonNull
    public final HomeTopTaskTipsAnimLayoutBinding layoutTaskAnim;
    /**
     * Resolved from IdRes.layoutTitleView, one of the lookups that sits between two nested-binding
     * steps in bind.
     */
    @NonNull
    public final LinearLayout layoutTitleView;
    /**
     * Nested binding over the include at IdRes.live_room_top, produced by
     * HostRoomTopTipsBinding.bind.
     */
    @NonNull
    public final HostRoomTopTipsBinding liveRoomTop;
    @NonNull
    public final SimpleStateView loadingView;
    /**
     * Resolved from IdRes.refresh_layout.
     */
    @NonNull
    public final HomeTwoSmartRefreshLayout refreshLayout;
    /**
     * Resolved from IdRes.tvRefresh.
     */
    @NonNull
    public final TextView refreshText;
    @NonNull
    public final RelativeLayout rlSearchTabLayout;
    @NonNull
    public final RelativeLayout rlTopSearch;
    /**
     * Resolved from IdRes.viewPageLayoutCoordinator, which is the second-to-last lookup; only
     * view_pager is checked after it.
     */
    @NonNull
    public final ClipCoordinatorLayout viewPageLayoutCoordinator;
    @NonNull
    public final KltTextBannerView tvSearchTips;
    @NonNull
    public final TextView tvSort;
    @NonNull
    public final HomeTwoLevelHeader twoHeader;
    /**
     * The top view passed to bind, cast there to FrameLayout; getRoot returns it, and it is the
     * one field that is not found by ID.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final LinearLayout v_search;
    @NonNull
    public final ImageView ivHomeSearch;
    @NonNull
    public final ImageView iv_search;
    @NonNull
    public final FrameLayout viewPageBg;
    @NonNull
    public final RelativeLayout viewPageLayout;
    @NonNull
    public final ImageView ivSearchLine;
    @NonNull
    public final ImageView ivSearchScan;
    @NonNull
    public final ImageView ivSortLine;
    /**
     * Resolved from IdRes.view_pager, the last lookup in bind; once it is found, the binding is
     * constructed.
     */
    @NonNull
    public final ViewPagerFixed view_pager;

    public HomeMainFragmentBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout towLevelFrame,
            @NonNull AppBarLayout appBar,
            @NonNull ImageView arrowView,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull FrameLayout contentLayout,
            @NonNull ImageView ivHomeSearch,
            @NonNull ImageView iv_search,
            @NonNull ImageView ivSearchLine,
            @NonNull ImageView ivSearchScan,
            @NonNull ImageView ivSortLine,
            @NonNull ImageView towLevelIcon,
            @NonNull ImageView towTotalBgIcon,
            @NonNull FrameLayout layoutScrollView,
            @NonNull HomeTopTaskTipsAnimLayoutBinding layoutTaskAnim,
            @NonNull LinearLayout layoutTitleView,
            @NonNull HostRoomTopTipsBinding liveRoomTop,
            @NonNull SimpleStateView loadingView,
            @NonNull LottieAnimationView twoOpenAnimView,
            @NonNull HostBulletinTopTipsBinding bulletinTop,
            @NonNull HomeTwoSmartRefreshLayout refreshLayout,
            @NonNull RelativeLayout rlSearchTabLayout,
            @NonNull RelativeLayout rlTopSearch,
            @NonNull HomeTabLayout tabLayout,
            @NonNull HomeHeadBinding titleBar,
            @NonNull HomeTopBgLayoutBinding topBgLayout,
            @NonNull TextView refreshText,
            @NonNull KltTextBannerView tvSearchTips,
            @NonNull TextView tvSort,
            @NonNull HomeTwoLevelHeader twoHeader,
            @NonNull LinearLayout v_search,
            @NonNull FrameLayout viewPageBg,
            @NonNull RelativeLayout viewPageLayout,
            @NonNull ClipCoordinatorLayout viewPageLayoutCoordinator,
            @NonNull ViewPagerFixed view_pager) {
        // These lines only copy references; their order has no effect because no assignment reads
        // another field.
        this.rootView = rootView;
        this.towLevelFrame = towLevelFrame;
        this.appBar = appBar;
        this.arrowView = arrowView;
        this.constraintLayout = constraintLayout;
        this.contentLayout = contentLayout;
        this.ivHomeSearch = ivHomeSearch;
        this.iv_search = iv_search;
        this.ivSearchLine = ivSearchLine;
        this.ivSearchScan = ivSearchScan;
        this.ivSortLine = ivSortLine;
        this.towLevelIcon = towLevelIcon;
        this.towTotalBgIcon = towTotalBgIcon;
        this.layoutScrollView = layoutScrollView;
        this.layoutTaskAnim = layoutTaskAnim;
        this.layoutTitleView = layoutTitleView;
        this.liveRoomTop = liveRoomTop;
        this.loadingView = loadingView;
        this.twoOpenAnimView = twoOpenAnimView;
        this.bulletinTop = bulletinTop;
        this.refreshLayout = refreshLayout;
        this.rlSearchTabLayout = rlSearchTabLayout;
        this.rlTopSearch = rlTopSearch;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.topBgLayout = topBgLayout;
        this.refreshText = refreshText;
        this.tvSearchTips = tvSearchTips;
        this.tvSort = tvSort;
        this.twoHeader = twoHeader;
        this.v_search = v_search;
        this.viewPageBg = viewPageBg;
        this.viewPageLayout = viewPageLayout;
        this.viewPageLayoutCoordinator = viewPageLayoutCoordinator;
        this.view_pager = view_pager;
    }

    /**
     * Returns the root held since construction, typed as FrameLayout rather than View so callers
     * need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no parent-based layout params are made for the root and it is
     * not attached anywhere; the caller must add the returned root itself.
     */
    @NonNull
    public static HomeMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because the method
     * dereferences it to add the view.
     */
    @NonNull
    public static HomeMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater build layout params
        // suited to parent without adding the view. Inflating with attach true would return parent
        // instead of the new root, and bind needs the new root.
        View root = inflater.inflate(LayoutRes.home_main_fragment, parent, false);
        // The view is attached before bind runs, so if a required view is missing, the root is
        // already in parent when the exception propagates.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout that lacks any required ID fails
        // here rather than later at first use of a field.
        return bind(root);
    }

    /**
     * Checks the required views one at a time in a fixed order, each check nested inside the
     * success of the previous one. The first null drops out of the whole nest to the error path;
     * otherwise the innermost branch constructs the binding. findViewById searches rootView and
     * all its descendants, so a required ID may sit at any depth.
     */
    @NonNull
    public static HomeMainFragmentBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so on failure it still holds the ID that returned
        // null. For example, if appbar is found but arrowView is not, id equals IdRes.arrowView
        // when the error path runs.
        int id = IdRes.TowLevelFrame;
        FrameLayout towLevelFrame = rootView.findViewById(id);
        if (towLevelFrame != null) {
            id = IdRes.appbar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar != null) {
                id = IdRes.arrowView;
                ImageView arrowView = rootView.findViewById(id);
                if (arrowView != null) {
                    id = IdRes.constraintLayout;
                    ConstraintLayout constraintLayout = rootView.findViewById(id);
                    if (constraintLayout != null) {
                        id = IdRes.content;
                        FrameLayout contentLayout = rootView.findViewById(id);
                        if (contentLayout != null) {
                            id = IdRes.ivHomeSearch;
                            ImageView ivHomeSearch = rootView.findViewById(id);
                            if (ivHomeSearch != null) {
                                id = IdRes.iv_search;
                                ImageView iv_search = rootView.findViewById(id);
                                if (iv_search != null) {
                                    id = IdRes.ivSearchLine;
                                    ImageView ivSearchLine = rootView.findViewById(id);
                                    if (ivSearchLine != null) {
                                        id = IdRes.ivSearchScan;
                                        ImageView ivSearchScan = rootView.findViewById(id);
                                        if (ivSearchScan != null) {
                                            id = IdRes.ivSortLine;
                                            ImageView ivSortLine = rootView.findViewById(id);
                                            if (ivSortLine != null) {
                                                id = IdRes.ivTowLevel;
                                                ImageView towLevelIcon = rootView.findViewById(id);
                                                if (towLevelIcon != null) {
                                                    id = IdRes.ivTowTotalBg;
                                                    ImageView towTotalBgIcon = rootView.findViewById(id);
                                                    if (towTotalBgIcon != null) {
                                                        id = IdRes.layout_scroll_view;
                                                        FrameLayout layoutScrollView = rootView.findViewById(id);
                                                        if (layoutScrollView != null) {
                                                            id = IdRes.layoutTaskAnim;
                                                            // Held as a plain View because it is the root of an
                                                            // included layout; its only use is as the argument
                                                            // to the nested binding's bind call below.
                                                            View layoutTaskAnim = rootView.findViewById(id);
                                                            if (layoutTaskAnim != null) {
                                                                // The nested bind runs right away, before the later
                                                                // lookups; if a later required view turns out to be
                                                                // missing, this nested binding is discarded along
                                                                // with everything else found so far.
                                                                HomeTopTaskTipsAnimLayoutBinding binding_layoutTaskAnim = HomeTopTaskTipsAnimLayoutBinding.bind(layoutTaskAnim);
                                                                id = IdRes.layoutTitleView;
                                                                LinearLayout layoutTitleView = rootView.findViewById(id);
                                                                if (layoutTitleView != null) {
                                                                    id = IdRes.live_room_top;
                                                                    View liveRoomTop = rootView.findViewById(id);
                                                                    if (liveRoomTop != null) {
                                                                        HostRoomTopTipsBinding binding_liveRoomTop = HostRoomTopTipsBinding.bind(liveRoomTop);
                                                                        id = IdRes.loadingView;
                                                                        SimpleStateView loadingView = rootView.findViewById(id);
                                                                        if (loadingView != null) {
                                                                            id = IdRes.lvTwoOpenAnim;
                                                                            LottieAnimationView twoOpenAnimView = rootView.findViewById(id);
                                                                            if (twoOpenAnimView != null) {
                                                                                id = IdRes.main_bulletin_top;
                                                                                View bulletinTop = rootView.findViewById(id);
                                                                                if (bulletinTop != null) {
                                                                                    HostBulletinTopTipsBinding binding_bulletinTop = HostBulletinTopTipsBinding.bind(bulletinTop);
                                                                                    id = IdRes.refresh_layout;
                                                                                    HomeTwoSmartRefreshLayout refreshLayout = rootView.findViewById(id);
                                                                                    if (refreshLayout != null) {
                                                                                        id = IdRes.rlSearchTabLayout;
                                                                                        RelativeLayout rlSearchTabLayout = rootView.findViewById(id);
                                                                                        if (rlSearchTabLayout != null) {
                                                                                            id = IdRes.rlTopSearch;
                                                                                            RelativeLayout rlTopSearch = rootView.findViewById(id);
                                                                                            if (rlTopSearch != null) {
                                                                                                id = IdRes.tab_layout;
                                                                                                HomeTabLayout tabLayout = rootView.findViewById(id);
                                                                                                if (tabLayout != null) {
                                                                                                // From here the indentation stops growing, but each
                                                                                                // if still nests inside the previous one, and the
                                                                                                // closing braces after the return match them one to
                                                                                                // one.
                                                                                                id = IdRes.titleBar;
                                                                                                View titleBar = rootView.findViewById(id);
                                                                                                if (titleBar != null) {
                                                                                                HomeHeadBinding binding_titleBar = HomeHeadBinding.bind(titleBar);
                                                                                                id = IdRes.topBgLayout;
                                                                                                View topBgLayout = rootView.findViewById(id);
                                                                                                if (topBgLayout != null) {
                                                                                                HomeTopBgLayoutBinding binding_topBgLayout = HomeTopBgLayoutBinding.bind(topBgLayout);
                                                                                                id = IdRes.tvRefresh;
                                                                                                TextView refreshText = rootView.findViewById(id);
                                                                                                if (refreshText != null) {
                                                                                                id = IdRes.tvSearchTips;
                                                                                                KltTextBannerView tvSearchTips = rootView.findViewById(id);
                                                                                                if (tvSearchTips != null) {
                                                                                                id = IdRes.tvSort;
                                                                                                TextView tvSort = rootView.findViewById(id);
                                                                                                if (tvSort != null) {
                                                                                                id = IdRes.twoHeader;
                                                                                                HomeTwoLevelHeader twoHeader = rootView.findViewById(id);
                                                                                                if (twoHeader != null) {
                                                                                                id = IdRes.v_search;
                                                                                                LinearLayout v_search = rootView.findViewById(id);
                                                                                                if (v_search != null) {
                                                                                                id = IdRes.viewPageBg;
                                                                                                FrameLayout viewPageBg = rootView.findViewById(id);
                                                                                                if (viewPageBg != null) {
                                                                                                id = IdRes.viewPageLayout;
                                                                                                RelativeLayout viewPageLayout = rootView.findViewById(id);
                                                                                                if (viewPageLayout != null) {
                                                                                                id = IdRes.viewPageLayoutCoordinator;
                                                                                                ClipCoordinatorLayout viewPageLayoutCoordinator = rootView.findViewById(id);
                                                                                                if (viewPageLayoutCoordinator != null) {
                                                                                                id = IdRes.view_pager;
                                                                                                ViewPagerFixed view_pager = rootView.findViewById(id);
                                                                                                if (view_pager != null) {
                                                                                                // The arguments are positional and must follow the
                                                                                                // constructor's parameter order, not the field
                                                                                                // order. The cast to FrameLayout throws
                                                                                                // ClassCastException when the root is of another
                                                                                                // type, and since it runs only after every lookup
                                                                                                // has passed, a missing view is always reported
                                                                                                // first.
                                                                                                return new HomeMainFragmentBinding((FrameLayout) rootView, towLevelFrame, appBar, arrowView, constraintLayout, contentLayout, ivHomeSearch, iv_search, ivSearchLine, ivSearchScan, ivSortLine, towLevelIcon, towTotalBgIcon, layoutScrollView, binding_layoutTaskAnim, layoutTitleView, binding_liveRoomTop, loadingView, twoOpenAnimView, binding_bulletinTop, refreshLayout, rlSearchTabLayout, rlTopSearch, tabLayout, binding_titleBar, binding_topBgLayout, refreshText, tvSearchTips, tvSort, twoHeader, v_search, viewPageBg, viewPageLayout, viewPageLayoutCoordinator, view_pager);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the ID held in id
        // into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so it propagates out of bind and out of both inflate
        // overloads without any throws clause; its message is the fixed prefix followed by the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
