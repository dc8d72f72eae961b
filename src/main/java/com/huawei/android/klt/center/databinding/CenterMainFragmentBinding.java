/*
 * Binds the main center screen, a RelativeLayout root that holds an AppBarLayout, a
 * CollapsingToolbarLayout, a SmartRefreshLayout, tab containers with a TabLayout, a ViewPager2 and
 * three included sub-layouts. inflate builds the view tree from center_main_fragment and hands the
 * root to bind. bind looks up each view in order. For the three includes, it delegates to
 * CenterMainNotLoginBinding, CenterLayoutStudyDataBinding and CenterLayoutTaskDataBinding, so
 * their children are held as nested binding objects. The first absent view at either level ends
 * the process with a NullPointerException naming its ID.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * CenterMainFragment
 *
 */
public final class CenterMainFragmentBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView ivTabBg;

    /**
     * Nested binding built by CenterMainNotLoginBinding.bind from the view found under
     * Ids.layoutNotLogin.
     */
    @NonNull
    public final CenterMainNotLoginBinding layoutNotLogin;

    /**
     * Nested binding built by CenterLayoutStudyDataBinding.bind from the view found under
     * Ids.layout_study_data.
     */
    @NonNull
    public final CenterLayoutStudyDataBinding layoutStudyData;

    /**
     * Nested binding built by CenterLayoutTaskDataBinding.bind from the view found under
     * Ids.layout_task_data.
     */
    @NonNull
    public final CenterLayoutTaskDataBinding layoutTaskData;

    @NonNull
    public final LinearLayout llTab;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Not looked up by ID: bind passes the root view itself, so this is the same object as
     * rootView.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout rlTab;

    @NonNull
    public final TabLayout tabCardHome;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores every reference as given and checks nothing; only bind guarantees that all fields and
     * nested bindings are non-null.
     */
    public CenterMainFragmentBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
                                     @NonNull ImageView ivTabBg, @NonNull CenterMainNotLoginBinding layoutNotLogin,
                                     @NonNull CenterLayoutStudyDataBinding layoutStudyData,
                                     @NonNull CenterLayoutTaskDataBinding layoutTaskData, @NonNull LinearLayout llTab,
                                     @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rootLayout,
                                     @NonNull RelativeLayout rlTab, @NonNull TabLayout tabCardHome,
                                     @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivTabBg = ivTabBg;
        this.layoutNotLogin = layoutNotLogin;
        this.layoutStudyData = layoutStudyData;
        this.layoutTaskData = layoutTaskData;
        this.llTab = llTab;
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.rlTab = rlTab;
        this.tabCardHome = tabCardHome;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach. Because LayoutInflater then has no parent, it
     * does not apply the layout_ attributes of the root's XML.
     */
    @NonNull
    public static CenterMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater and calls addView itself when attachToParent is true, so
     * the returned root is the inflated layout rather than the parent. A non-null parent is still
     * used to generate the root's layout params.
     */
    @NonNull
    public static CenterMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(LayoutResIds.center_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Looks up eleven IDs in order: appbar_layout, iv_tab_bg, layoutNotLogin, layout_study_data,
     * layout_task_data, ll_tab, refresh_layout, rl_tab, tab_card_home, toolbar_layout, view_pager.
     * Each include is bound right after it is found and before the next outer lookup. As a result,
     * an absent child inside an include throws with that child's ID even when later outer views
     * are also absent.
     */
    @NonNull
    public static CenterMainFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = Ids.appbar_layout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout != null) {
                id = Ids.iv_tab_bg;
                ImageView ivTabBg = rootView.findViewById(id);
                if (ivTabBg != null) {
                    id = Ids.layoutNotLogin;
                    // Held as a plain View because the nested bind checks its type. That bind
                    // casts it to ConstraintLayout.
                    View layoutNotLogin = rootView.findViewById(id);
                    if (layoutNotLogin != null) {
                        // If the include lacks tvTip or tvToLogin, the nested bind throws and the
                        // exception passes through unchanged. In that case this method's own id is
                        // never used.
                        CenterMainNotLoginBinding binding_layoutNotLogin = CenterMainNotLoginBinding.bind(layoutNotLogin);
                        id = Ids.layout_study_data;
                        View layoutStudyData = rootView.findViewById(id);
                        if (layoutStudyData != null) {
                            // Any of the nine lookups inside the study-data include can throw here
                            // before ll_tab and the later outer views are searched.
                            CenterLayoutStudyDataBinding binding_layoutStudyData = CenterLayoutStudyDataBinding.bind(layoutStudyData);
                            id = Ids.layout_task_data;
                            View layoutTaskData = rootView.findViewById(id);
                            if (layoutTaskData != null) {
                                // A root of the task-data include that is not a ConstraintLayout
                                // throws ClassCastException from inside this nested call.
                                CenterLayoutTaskDataBinding binding_layoutTaskData = CenterLayoutTaskDataBinding.bind(layoutTaskData);
                                id = Ids.ll_tab;
                                LinearLayout llTab = rootView.findViewById(id);
                                if (llTab != null) {
                                    id = Ids.refresh_layout;
                                    SmartRefreshLayout refreshLayout = rootView.findViewById(id);
                                    if (refreshLayout != null) {
                                        // The root cast runs only after the first seven lookups
                                        // succeed. A root of another type throws
                                        // ClassCastException here.
                                        RelativeLayout rootLayout = (RelativeLayout) rootView;

                                        id = Ids.rl_tab;
                                        RelativeLayout rlTab = rootView.findViewById(id);
                                        if (rlTab != null) {
                                            id = Ids.tab_card_home;
                                            TabLayout tabCardHome = rootView.findViewById(id);
                                            if (tabCardHome != null) {
                                                id = Ids.toolbar_layout;
                                                CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
                                                if (toolbarLayout != null) {
                                                    id = Ids.view_pager;
                                                    ViewPager2 viewPager = rootView.findViewById(id);
                                                    if (viewPager != null) {
                                                        // rootView is cast a second time for the rootView
                                                        // field, so the constructor receives the same object
                                                        // as both rootView and rootLayout.
                                                        return new CenterMainFragmentBinding((RelativeLayout) rootView,
                                                            appBarLayout, ivTabBg, binding_layoutNotLogin,
                                                            binding_layoutStudyData, binding_layoutTaskData, llTab, refreshLayout,
                                                            rootLayout, rlTab, tabCardHome, toolbarLayout, viewPager);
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
            // Reached on the first null outer lookup, with id still holding that ID. For example,
            // it is Ids.rl_tab if that container is missing. Failures inside the includes never
            // reach this point, because they throw within the nested bind calls.
            break missingId;
        }
        // Resolves the failing ID to its resource name for the message. An ID with no resource
        // makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
