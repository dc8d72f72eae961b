/*
 * Supplies the tab strip for a KltViewPager: one title per (title, fragment) pair and a rounded,
 * shadowed pill indicator. Each title view moves the pager to its own index when tapped and
 * records a click event for the first two tabs only. Selected tabs get a faint fill and rounded
 * corners and deselected ones lose both, while padding and left margin match in both states.
 * getCount reads the list's current size on every call.
 */
package app.community.provider;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.widget.custom.KltViewPager;
import com.huawei.android.klt.widget.custom.ShapePagerIndicator;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;

public class TabPagerAdapter extends CommonNavigatorAdapter {

    /**
     * This adapter reads only each pair's first element, the tab title.
     */
    public ArrayList<Pair<String, Fragment>> fragments;
    public KltViewPager viewPager;

    public TabPagerAdapter(KltViewPager viewPager, ArrayList<Pair<String, Fragment>> fragments) {
        this.fragments = fragments;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        ShapePagerIndicator shapePagerIndicator = new ShapePagerIndicator(context);
        // This uses the dp2px overload without a context, unlike the other sizes below.
        shapePagerIndicator.setRectOffsetY(DensityUtils.dp2px(6.0F));
        shapePagerIndicator.setHorizontalPadding(DensityUtils.dp2px(context, 12.0F));
        shapePagerIndicator.setVerticalPadding(DensityUtils.dp2px(context, 4.0F));
        shapePagerIndicator.setRoundRadius(DensityUtils.dp2px(context, 12.0F));
        shapePagerIndicator.setFillColor(Color.parseColor("#66FFFFFF"));
        shapePagerIndicator.setShadowColor(Color.parseColor("#0F000000"));

        //偏移值=模糊半径/2
        shapePagerIndicator.setShadowOffsetX(0);
        // With the 8dp blur below, this 4dp offset is half the blur radius.
        shapePagerIndicator.setShadowOffsetY(DensityUtils.dp2px(context, 4.0F));
        shapePagerIndicator.setShadowBlur(DensityUtils.dp2px(context, 8.0F));
        return shapePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // A new title view is built on each call; index picks both its text and the page it opens.
        return new TabTitleView(context, fragments, index, viewPager);
    }

    public static class TabTitleView extends ShapePagerTitleView {
        public TabTitleView(Context context, ArrayList<Pair<String, Fragment>> fragments, int index, KltViewPager viewPager) {
            super(context);
            // fragments.get throws IndexOutOfBoundsException if index is not below the list size.
            setText(fragments.get(index).first);
            setNormalColor(Color.parseColor("#FF666666"));
            setSelectedColor(Color.parseColor("#FF333333"));
            setOnClickListener(v -> {
                viewPager.setCurrentItem(index);
                // Tabs at index 2 or higher switch pages without tracking an event.
                if (index == 0) {
                    EventTracker.getInstance().trackClick("0801041105", v);
                } else if (index == 1) {
                    EventTracker.getInstance().trackClick("0801041104", v);
                }
            });
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            setFillColor(Color.parseColor("#07000000"));
            setCornerRadius(DensityUtils.dp2px(getContext(), 12.0F));
            setPadding(DensityUtils.dp2px(getContext(), 12.0F), DensityUtils.dp2px(getContext(), 4.0F),
                    DensityUtils.dp2px(getContext(), 12.0F), DensityUtils.dp2px(getContext(), 4.0F));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(DensityUtils.dp2px(getContext(), 10.0F), 0, 0, 0);
            setLayoutParams(layoutParams);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            setFillColor(Color.TRANSPARENT);
            setCornerRadius(0);
            // Padding and params are reset only when the view already carries LinearLayout params;
            // otherwise it keeps its current ones. The values match onSelected, so deselecting
            // changes only fill and corners here.
            if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
                setPadding(DensityUtils.dp2px(getContext(), 12.0F), DensityUtils.dp2px(getContext(), 4.0F),
                        DensityUtils.dp2px(getContext(), 12.0F), DensityUtils.dp2px(getContext(), 4.0F));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(DensityUtils.dp2px(getContext(), 10.0F), 0, 0, 0);
                setLayoutParams(layoutParams);
            }
        }
    }
}
