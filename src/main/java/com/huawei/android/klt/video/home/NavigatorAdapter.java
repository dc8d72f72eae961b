/*
 * Builds the top tab strip for SmallVideoHomeFragment from a title array: one shaped indicator
 * plus one NavigatorTabLayout per title. selectedIndex and firstSelect are shared with those tab
 * views, which update them on selection. A click on the current tab posts SMALL_VIDEO_UPDATE and
 * may clear tab 2's red dot. A click on any other tab moves the fragment's ViewPager to that
 * index.
 */
package com.huawei.android.klt.video.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.platform.shared.modules.base.host.FragmentHost;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.platform.shared.modules.video.R;
import app.video.shot.VideoShotLauncher;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.widget.custom.PagerTitleView;
import com.huawei.android.klt.widget.custom.ShapePagerIndicator;
import com.huawei.android.klt.widget.custom.ShapeTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class NavigatorAdapter extends CommonNavigatorAdapter {

    public final SmallVideoHomeFragment fragment;

    public final String[] titles;

    /**
     * Cleared by NavigatorTabLayout after its first selection report.
     */
    public boolean firstSelect = true;

    /**
     * Written by NavigatorTabLayout; the click listener compares it with the tab's index to tell a
     * re-click from a switch.
     */
    public int selectedIndex;

    public NavigatorAdapter(SmallVideoHomeFragment fragment, String[] tabTitles) {
        this.fragment = fragment;
        this.titles = tabTitles;

    }

    @Override
    public int getCount() {
        // One tab per title.
        return titles.length;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Paddings and radius are converted from dp with DensityUtils.dp2px; the shadow offset and
        // blur are converted with the fragment's context.
        ShapePagerIndicator indicator = new ShapePagerIndicator(context);
        indicator.setHorizontalPadding(DensityUtils.dp2px(16));
        indicator.setVerticalPadding(DensityUtils.dp2px(6));
        indicator.setRoundRadius(DensityUtils.dp2px(16));
        indicator.setFillColor(Color.parseColor("#40ffffff"));
        indicator.setShadowColor(Color.parseColor("#1A000000"));
        indicator.setShadowOffsetX(0);
        indicator.setShadowOffsetY(DensityUtils.dp2pxByContext(fragment.getContext(), 8));
        indicator.setShadowBlur(DensityUtils.dp2pxByContext(fragment.getContext(), 14));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        NavigatorTabLayout pagerTabRedHotLayout = new NavigatorTabLayout(this, context);
        PagerTitleView titleView = pagerTabRedHotLayout.getTitleView();
        ShapeTextView titleRadius = pagerTabRedHotLayout.getTitleRadius();
        // Every tab except index 0 gets a 6dp square red-dot view at the top end, with a 6dp top
        // margin and a 10dp end margin; tab 0 keeps the default layout.
        if (index > 0) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(DensityUtils.dp2px(6), DensityUtils.dp2px(6));
            layoutParams.gravity = Gravity.END;
            layoutParams.setMargins(0, DensityUtils.dp2px(6), DensityUtils.dp2px(10), 0);
            titleRadius.setLayoutParams(layoutParams);
        }

        // An index outside the title array gets an empty title instead of throwing.
        if (index < 0 || index >= titles.length) {
            titleView.setText("");
        } else {
            titleView.setText(titles[index]);
        }

        titleView.setNormalColor(Color.parseColor("#60ffffff"));
        titleView.setShadowLayer(1, 2, 2, fragment.getResources().getColor(R.color.video_50000));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSelectedColor(Color.parseColor("#ffffff"));
        titleView.setPadding(DensityUtils.dp2px(16), DensityUtils.dp2px(6), DensityUtils.dp2px(16), DensityUtils.dp2px(6));
        // index is fixed per tab, while selectedIndex is read at click time, so the listener
        // always compares against the latest selection.
        titleView.setOnClickListener(view -> {
            // 点击当前tab 刷新，点击非当前 tab 切换到对应的fragment
            if (selectedIndex == index) {
                // 点击当前选中的tab时，通知刷新视频列表
                EventBusHelper.post(new EventBusData("SMALL_VIDEO_UPDATE"));
                // 第三个tab，点击时消失红点
                if (index == 2) {
                    // The dot is cleared, and a FragmentHost activity notified, only when it is
                    // visible, the same rule hideRedDot uses.
                    if (titleRadius.getVisibility() == View.VISIBLE) {
                        pagerTabRedHotLayout.setRedPintVisibility(View.GONE);
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof FragmentHost) {
                            ((FragmentHost) fragment.getActivity()).notifyFragmentChanged(fragment);
                        }
                    }
                }
            } else {
                // 切换fragment
                SmallVideoHomeFragment.getBinding(fragment).viewPager.setCurrentItem(index);
                // Every switch reports a shoot event for the new index, unlike NavigatorTabLayout,
                // which reports only once.
                VideoShotLauncher.reportShootEvent(index,"SmallVideoHomeFragment");
            }
        });
        return pagerTabRedHotLayout;
    }
}
