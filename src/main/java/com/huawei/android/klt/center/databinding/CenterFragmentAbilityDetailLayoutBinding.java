/*
 * Binds the center_fragment_ability_detail_layout, which holds a MagicIndicator and a
 * ScrollableViewPager. bind is used both directly and by the parent ability fragment binding. It
 * requires the passed view to be a LinearLayout containing both ids.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.ScrollableViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;
import androidx.viewpager.widget.ViewPager;
import com.huawei.android.klt.R;

public final class CenterFragmentAbilityDetailLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The tab indicator from the MagicIndicator library, kept as its concrete type so callers can
     * set its navigator without a cast.
     */
    @NonNull
    public final MagicIndicator indicator;

    /**
     * A custom ViewPager subclass from the widget package. The view_pager element must be this
     * class for the assignment in bind to succeed.
     */
    @NonNull
    public final ScrollableViewPager viewPager;

    private CenterFragmentAbilityDetailLayoutBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator indicator, @NonNull ScrollableViewPager viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterFragmentAbilityDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterFragmentAbilityDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.center_fragment_ability_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterFragmentAbilityDetailLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // indicator is resolved before view_pager, so when both are missing the error names
            // indicator.
            id = R.id.indicator;
            MagicIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ScrollableViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // When called from the parent binding, rootView is the view found by the id
            // detail_layout. That included root must itself be a LinearLayout, or this cast
            // throws.
            return new CenterFragmentAbilityDetailLayoutBinding((LinearLayout) rootView, indicator, viewPager);
        }
        // Reached only when one of the two direct lookups returned null. id identifies that view
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
