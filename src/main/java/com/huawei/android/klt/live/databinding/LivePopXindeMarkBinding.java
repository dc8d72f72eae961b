/*
 * Binds the live_pop_xinde_mark layout: a ShapeConstraintLayout root with two images, a nested
 * edit section, a LinearLayout, a TabLayout, two texts, a divider view and a ViewPager2. inflate
 * creates the tree and forwards its root to bind, which may also wrap a root inflated elsewhere.
 * bind looks up each id in turn and wraps the layout_edit view in a LivePopXindeMarkEditBinding.
 * It throws with the first missing id's resource name. Unlike the other bindings here, it has no
 * containerLayout field, and the root is cast only at construction.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

/**
 * Id为live_pop_xinde_mark 对应的布局文件live_pop_xinde_mark.xml的样式和属性
 *
 * @packageName com.huawei.android.klt.live.databinding
 */
public final class LivePopXindeMarkBinding implements ViewBinding {
    @NonNull
    public final ShapeConstraintLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView seeTypeImage;

    /**
     * Binding for the layout_edit section, produced by LivePopXindeMarkEditBinding.bind on the
     * view found under that id.
     */
    @NonNull
    public final LivePopXindeMarkEditBinding editBinding;

    @NonNull
    public final LinearLayout xindeLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView seeTypeText;

    @NonNull
    public final View line;

    @NonNull
    public final ViewPager2 pager;

    public LivePopXindeMarkBinding(@NonNull ShapeConstraintLayout rootView, @NonNull ImageView closeImage,
                                   @NonNull ImageView seeTypeImage, @NonNull LivePopXindeMarkEditBinding editBinding,
                                   @NonNull LinearLayout xindeLayout, @NonNull TabLayout tabLayout,
                                   @NonNull TextView countText, @NonNull TextView seeTypeText, @NonNull View line,
                                   @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.seeTypeImage = seeTypeImage;
        this.editBinding = editBinding;
        this.xindeLayout = xindeLayout;
        this.tabLayout = tabLayout;
        this.countText = countText;
        this.seeTypeText = seeTypeText;
        this.line = line;
        this.pager = pager;
    }

    @NonNull
    @Override
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopXindeMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopXindeMarkBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the root rather than parent. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(LayoutIds.live_pop_xinde_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopXindeMarkBinding bind(@NonNull View rootView) {
        // Set before each lookup, so it still names the failed id after a break.
        int id;
        missingId:
        {
            id = ViewIds.iv_close;
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = ViewIds.iv_xinde_see_type;
            ImageView seeTypeImage = rootView.findViewById(id);
            if (seeTypeImage == null) {
                break missingId;
            }

            id = ViewIds.layout_edit;
            // Fetched as a plain View, because its children are bound by the nested binding on the
            // next statement.
            View editLayout = rootView.findViewById(id);
            if (editLayout == null) {
                break missingId;
            }
            // Called only after the null check above and before ll_xinde is searched; the returned
            // nested binding is stored as editBinding.
            LivePopXindeMarkEditBinding editBinding = LivePopXindeMarkEditBinding.bind(editLayout);

            id = ViewIds.ll_xinde;
            LinearLayout xindeLayout = rootView.findViewById(id);
            if (xindeLayout == null) {
                break missingId;
            }

            // Uses the tab_layout id, while the pager below is found under the viewPager id.
            id = ViewIds.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.tv_xinde_count;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = ViewIds.tv_xinde_see_type;
            TextView seeTypeText = rootView.findViewById(id);
            if (seeTypeText == null) {
                break missingId;
            }

            id = ViewIds.v_line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            // Assigned as ViewPager2, so the view under ViewIds.viewPager in this layout must be a
            // ViewPager2 or the assignment throws ClassCastException.
            ViewPager2 pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            // The root is cast here, after all lookups, so a root that is not a
            // ShapeConstraintLayout fails with ClassCastException only once every child was found.
            return new LivePopXindeMarkBinding((ShapeConstraintLayout) rootView, closeImage, seeTypeImage, editBinding,
                    xindeLayout, tabLayout, countText, seeTypeText, line, pager);
        }
        // Example: if v_line is missing, id equals ViewIds.v_line, viewPager is never searched,
        // and the message ends with v_line's package-qualified resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
