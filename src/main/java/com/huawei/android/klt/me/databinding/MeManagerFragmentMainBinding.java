/*
 * Binds the views of the me_manager_fragment_main layout to typed final fields: a guideline, image
 * and Lottie views, an info card, an expandable area, a refresh layout, a custom scroll view, two
 * text views and three plain views. inflate inflates the layout without attaching it, optionally
 * adds the root to a parent, and passes it to bind. bind walks the required ids in a fixed order,
 * checks each for null, and constructs the binding only when all are present. The same root view
 * is stored twice, as rootView and as container, so both fields refer to one object. A missing
 * view ends in a NullPointerException that names its id.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.me.widget.MyScrollView;
import com.huawei.android.klt.widget.custom.LocalShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MeManagerFragmentMainBinding implements ViewBinding {
    /**
     * Root view, cast from the view passed to bind; getRoot returns this field.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivExpandSetting;

    @NonNull
    public final ImageView ivLight;

    @NonNull
    public final ImageView ivTable;

    @NonNull
    public final LottieAnimationView ivWindow;

    @NonNull
    public final LocalShadowLayout layoutInfoCard;

    @NonNull
    public final LinearLayout llBg;

    /**
     * 展开区域
     */
    @NonNull
    public final LinearLayout llExpandLayout;

    @NonNull
    public final RelativeLayout meLayoutContent;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Same object as rootView: bind assigns it from the root view itself rather than from a child
     * lookup, so changes made through either field affect the same layout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final TextView tvIdentity;

    @NonNull
    public final TextView tvSwitchTrainee;

    /**
     * viewBg, viewBottomFilling and viewFoot are typed as plain View, so only View methods are
     * available on them without a cast, whatever class the layout declares for these ids.
     */
    @NonNull
    public final View viewBg;

    @NonNull
    public final View viewBottomFilling;

    @NonNull
    public final View viewFoot;

    /**
     * Assigns each reference unchecked; bind guarantees the non-null contract by constructing only
     * after every lookup has succeeded.
     */
    public MeManagerFragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
        @NonNull ImageView ivExpandSetting, @NonNull ImageView ivLight, @NonNull ImageView ivTable,
        @NonNull LottieAnimationView ivWindow, @NonNull LocalShadowLayout layoutInfoCard, @NonNull LinearLayout llBg,
        @NonNull LinearLayout llExpandLayout, @NonNull RelativeLayout meLayoutContent,
        @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout container, @NonNull MyScrollView scrollView,
        @NonNull TextView tvIdentity, @NonNull TextView tvSwitchTrainee, @NonNull View viewBg,
        @NonNull View viewBottomFilling, @NonNull View viewFoot) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivExpandSetting = ivExpandSetting;
        this.ivLight = ivLight;
        this.ivTable = ivTable;
        this.ivWindow = ivWindow;
        this.layoutInfoCard = layoutInfoCard;
        this.llBg = llBg;
        this.llExpandLayout = llExpandLayout;
        this.meLayoutContent = meLayoutContent;
        this.refreshLayout = refreshLayout;
        this.container = container;
        this.scrollView = scrollView;
        this.tvIdentity = tvIdentity;
        this.tvSwitchTrainee = tvSwitchTrainee;
        this.viewBg = viewBg;
        this.viewBottomFilling = viewBottomFilling;
        this.viewFoot = viewFoot;
    }

    /**
     * Returns the root with its concrete ConstraintLayout type instead of the View declared by
     * ViewBinding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attachment, so the inflated root has no parent layout
     * params.
     */
    @NonNull
    public static MeManagerFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached, and the root is added afterwards only on request;
     * with attachToParent true the parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static MeManagerFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.me_manager_fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeManagerFragmentMainBinding bind(@NonNull View rootView) {
        // Records the id of the current lookup so the exception path can name the first missing
        // view.
        int id;
        // A null result breaks out of this labeled block to the exception code; reaching the
        // return inside the block means every required view was found.
        missingId:
        {
            id = ViewIds.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.iv_expand_setting;
            ImageView ivExpandSetting = rootView.findViewById(id);
            if (ivExpandSetting == null) {
                break missingId;
            }

            id = ViewIds.iv_light;
            ImageView ivLight = rootView.findViewById(id);
            if (ivLight == null) {
                break missingId;
            }

            id = ViewIds.iv_table;
            ImageView ivTable = rootView.findViewById(id);
            if (ivTable == null) {
                break missingId;
            }

            id = ViewIds.iv_window;
            LottieAnimationView ivWindow = rootView.findViewById(id);
            if (ivWindow == null) {
                break missingId;
            }

            id = ViewIds.layout_info_card;
            LocalShadowLayout layoutInfoCard = rootView.findViewById(id);
            if (layoutInfoCard == null) {
                break missingId;
            }

            id = ViewIds.ll_bg;
            LinearLayout llBg = rootView.findViewById(id);
            if (llBg == null) {
                break missingId;
            }

            id = ViewIds.ll_expand_layout;
            LinearLayout llExpandLayout = rootView.findViewById(id);
            if (llExpandLayout == null) {
                break missingId;
            }

            id = ViewIds.me_layout_content;
            RelativeLayout meLayoutContent = rootView.findViewById(id);
            if (meLayoutContent == null) {
                break missingId;
            }

            id = ViewIds.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, between the refresh_layout and
            // scroll_view lookups; a root of another type throws ClassCastException at this point,
            // and later missing views are never reported for it.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ViewIds.scroll_view;
            MyScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.tv_identity;
            TextView tvIdentity = rootView.findViewById(id);
            if (tvIdentity == null) {
                break missingId;
            }

            id = ViewIds.tv_switch_trainee;
            TextView tvSwitchTrainee = rootView.findViewById(id);
            if (tvSwitchTrainee == null) {
                break missingId;
            }

            id = ViewIds.view_bg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            id = ViewIds.viewBottomFilling;
            View viewBottomFilling = rootView.findViewById(id);
            if (viewBottomFilling == null) {
                break missingId;
            }

            id = ViewIds.view_foot;
            View viewFoot = rootView.findViewById(id);
            if (viewFoot == null) {
                break missingId;
            }

            // The root is cast again and passed alongside container; both come from the same view,
            // so the constructor receives one object in two parameters.
            return new MeManagerFragmentMainBinding((ConstraintLayout) rootView, guideline, ivExpandSetting, ivLight,
                ivTable, ivWindow, layoutInfoCard, llBg, llExpandLayout, meLayoutContent, refreshLayout,
                container, scrollView, tvIdentity, tvSwitchTrainee, viewBg, viewBottomFilling,
                viewFoot);
        }
        // Example: a layout without view_foot passes all earlier checks, breaks with id equal to
        // ViewIds.view_foot, and throws with that id's full resource name appended to the prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
