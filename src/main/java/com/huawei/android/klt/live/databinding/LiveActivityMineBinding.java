/*
 * Binds a layout holding a title bar, a tab strip, a ViewPager2, a mask image, an open-live button
 * and an included popup section to typed fields. bind walks the ids in a fixed order and stops at
 * the first one that is missing. For the popup it delegates to
 * LiveActivityMineLayoutPopupBinding.bind, so the popup's own buttons are checked and wrapped
 * before the rest of this screen is looked up. The result holds final fields on a LinearLayout
 * root, and this class does not link the tab strip to the pager.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.huawei.android.klt.R;

public final class LiveActivityMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnOpenLive;

    /**
     * Holds a nested binding rather than a View. The popup's own root view is reached through
     * layoutPopup.getRoot().
     */
    @NonNull
    public final LiveActivityMineLayoutPopupBinding layoutPopup;

    @NonNull
    public final ImageView maskView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final ViewPager2 viewPager;

    private LiveActivityMineBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOpenLive, @NonNull LiveActivityMineLayoutPopupBinding layoutPopup, @NonNull ImageView maskView, @NonNull TabLayout tabLayout, @NonNull KltTitleBar titleBar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnOpenLive = btnOpenLive;
        this.layoutPopup = layoutPopup;
        this.maskView = maskView;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveActivityMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind receives this layout's root. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.live_activity_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveActivityMineBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.btn_open_live;
            TextView btnOpenLive = rootView.findViewById(id);
            if (btnOpenLive == null) {
                break missingId;
            }

            // The included popup is first checked as a plain View, then wrapped in its own
            // binding.
            id = R.id.layout_popup;
            View layoutPopup = rootView.findViewById(id);
            if (layoutPopup == null) {
                break missingId;
            }
            // If a popup child is missing, the nested bind throws here. The message then names
            // that child's id rather than layout_popup, and mask_view and the later ids are never
            // looked up.
            LiveActivityMineLayoutPopupBinding binding_layoutPopup = LiveActivityMineLayoutPopupBinding.bind(layoutPopup);

            id = R.id.mask_view;
            ImageView maskView = rootView.findViewById(id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout at the top of the layout, or it throws
            // ClassCastException.
            return new LiveActivityMineBinding((LinearLayout) rootView, btnOpenLive, binding_layoutPopup, maskView, tabLayout, titleBar, viewPager);
        }
        // Example: a layout missing only tab_layout passes btn_open_live, layout_popup with its
        // three buttons, and mask_view, so id is R.id.tab_layout when the block is left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
