/*
 * Binds the knowledge_frg_com_home_list_page layout to seven typed fields, one of which is itself
 * a binding for an included layout rather than a plain view. bind checks the IDs in a fixed order,
 * stops at the first missing view and throws with that ID's resource name. The view found under
 * layout_banner is passed to KnowledgeFrgComHomeListPageLayoutBannerBinding.bind, so the banner's
 * root must be a LinearLayout for the whole bind to succeed.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KnowledgeFrgComHomeListPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView animView;

    /**
     * Holds a binding, not a view. Call getRoot on it to reach the banner's LinearLayout.
     */
    @NonNull
    public final KnowledgeFrgComHomeListPageLayoutBannerBinding layoutBanner;

    @NonNull
    public final com.huawei.android.klt.widget.loading.SimpleStateView loadingView;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final com.huawei.android.klt.widget.custom.KltViewPager viewPager;

    private KnowledgeFrgComHomeListPageBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animView, @NonNull KnowledgeFrgComHomeListPageLayoutBannerBinding layoutBanner, @NonNull com.huawei.android.klt.widget.loading.SimpleStateView loadingView, @NonNull net.lucode.hackware.magicindicator.MagicIndicator magicIndicator, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull com.huawei.android.klt.widget.custom.KltViewPager viewPager) {
        this.rootView = rootView;
        this.animView = animView;
        this.layoutBanner = layoutBanner;
        this.loadingView = loadingView;
        this.magicIndicator = magicIndicator;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFrgComHomeListPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeFrgComHomeListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and added manually only when attachToParent is true.
        // That case needs a non-null parent.
        View root = inflater.inflate(R.layout.knowledge_frg_com_home_list_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFrgComHomeListPageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.anim_view;
            LottieAnimationView animView = rootView.findViewById(id);
            if (animView == null) {
                break missingId;
            }

            id = R.id.layout_banner;
            // Looked up as a plain View because only the nested binding needs its concrete type.
            // The cast to LinearLayout happens inside the banner binding's bind.
            View layoutBanner = rootView.findViewById(id);
            if (layoutBanner == null) {
                break missingId;
            }
            // Created before the remaining lookups. If a later ID is missing, this local is
            // dropped when the method throws.
            KnowledgeFrgComHomeListPageLayoutBannerBinding binding_layoutBanner = KnowledgeFrgComHomeListPageLayoutBannerBinding.bind(layoutBanner);

            id = R.id.loading_view;
            com.huawei.android.klt.widget.loading.SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            net.lucode.hackware.magicindicator.MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // The lookup is assigned to a KltViewPager local, so the view with this ID must be of
            // that class or a subclass.
            com.huawei.android.klt.widget.custom.KltViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // All seven references are non-null here. The cast requires the layout root to be a
            // LinearLayout.
            return new KnowledgeFrgComHomeListPageBinding((LinearLayout) rootView, animView, binding_layoutBanner, loadingView, magicIndicator, recyclerView, refreshLayout, viewPager);
        }
        // Only a break out of the block reaches this line. id still names the first lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
