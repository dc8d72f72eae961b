/*
 * Bottom sheet, three quarters of the screen tall, that pages between the current user's works and
 * visitor list. showWithTab records which page to open and shows the sheet. Each view creation
 * runs initTabs, which rebuilds the two fragments and builds a tab strip whose titles come from a
 * string array. It then binds the strip to the ViewPager and selects the starting page. Titles,
 * fragments and pages line up by position: 0 is works, 1 is visitors.
 */
package com.huawei.android.klt.me.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.team.push.StringIds;
import app.shared.lib.feature.ui.HostStyles;

import com.huawei.android.klt.me.databinding.MeWorksVisitorDialogBinding;
import com.huawei.android.klt.me.space.fragment.MeISpacePageFragmentAdapter;
import com.huawei.android.klt.me.space.fragment.MeSpaceAllWorksFragment;
import com.huawei.android.klt.me.space.fragment.MeSpaceVisitorListFragment;
import com.huawei.android.klt.widget.custom.ShapePagerIndicator;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerTitleView;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MainWorkVisitorDialog extends BaseBottomDialog {
    /**
     * Same instance as fragments[0], held under its own field.
     */
    public MeSpaceAllWorksFragment allWorksFragment;
    public MeWorksVisitorDialogBinding binding;
    /**
     * List order is page order: works first, visitors second.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    // 0 opens the works tab, anything else the visitor tab
    public int initialTab = 0;

    /**
     * Tab title that turns bold when selected and, on selection, adds outer margins to the first
     * and last tabs.
     */
    public static class TabTitleView extends ShapePagerTitleView {
        public TabTitleView(Context context) {
            super(context);
        }

        // bold title; the first and last tabs get a 20dp outer margin
        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            getPaint().setFakeBoldText(true);
            // Margins are added only when a tab is selected, not when it is first laid out. The
            // cast requires the title's parent to use LinearLayout parameters.
            if (index == 0 && getLayoutParams() != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                if (layoutParams.leftMargin < 10) {
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.setMarginStart(DensityUtils.dpToPx(getContext(), 20.0f));
                    setLayoutParams(layoutParams);
                }
            }
            // The end margin has no guard, so it is set again each time the last tab is selected.
            // With a single tab, index 0 is also the last, so both margins apply.
            if (index == totalCount - 1 && getLayoutParams() != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMarginEnd(DensityUtils.dpToPx(getContext(), 20.0f));
                setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            // Deselection only drops the bold; the margins stay.
            super.onDeselected(index, totalCount);
            getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Static accessor that the tab click listener uses to reach the binding.
     */
    public static MeWorksVisitorDialogBinding getBinding(MainWorkVisitorDialog mainWorkVisitorDialog) {
        return mainWorkVisitorDialog.binding;
    }

    /**
     * Requires binding to be inflated. Both fragments are built for the current user id.
     */
    public final void initTabs() {
        this.fragments.clear();
        (this.allWorksFragment = new MeSpaceAllWorksFragment(false, UserSession.getInstance().getUserId(), false)).setLoadEnabled(true);
        this.fragments.add(this.allWorksFragment);
        this.fragments.add(MeSpaceVisitorListFragment.newInstance(false, UserSession.getInstance().getUserId()));
        // The tab count is this array's length, while the page count is the size of fragments;
        // titles match pages by index.
        final String[] stringArray = getResources().getStringArray(StringIds.me_space_tab);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        // 0 is a fully transparent background color.
        commonNavigator.setBackgroundColor(0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return stringArray.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A rounded indicator padded 20dp sideways and 9dp vertically, the same padding
                // each title gets, with a shadow 8dp below it.
                ShapePagerIndicator shapePagerIndicator = new ShapePagerIndicator(context);
                shapePagerIndicator.setHorizontalPadding(DensityUtils.dpToPx(MainWorkVisitorDialog.this.getContext(), 20.0f));
                shapePagerIndicator.setVerticalPadding(DensityUtils.dpToPx(MainWorkVisitorDialog.this.getContext(), 9.0f));
                shapePagerIndicator.setRoundRadius(DensityUtils.dpToPx(MainWorkVisitorDialog.this.getContext(), 20.0f));
                shapePagerIndicator.setFillColor(Color.parseColor("#66FFFFFF"));
                shapePagerIndicator.setShadowColor(Color.parseColor("#1A000000"));
                shapePagerIndicator.setShadowOffsetX(0);
                shapePagerIndicator.setShadowOffsetY(DensityUtils.dpToPx(MainWorkVisitorDialog.this.getContext(), 8.0f));
                shapePagerIndicator.setShadowBlur(DensityUtils.dpToPx(MainWorkVisitorDialog.this.getContext(), 15.0f));
                return shapePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is built for its index; tapping it moves the pager to that page.
                TabTitleView tabTitleView = new TabTitleView(context);
                tabTitleView.setText(stringArray[index]);
                tabTitleView.setNormalColor(Color.parseColor("#FF666666"));
                tabTitleView.setSelectedColor(Color.parseColor("#FF333333"));
                tabTitleView.setPadding(DensityUtils.dpToPx(MainWorkVisitorDialog.this.getContext(), 20.0f), DensityUtils.dpToPx(MainWorkVisitorDialog.this.getContext(), 9.0f), DensityUtils.dpToPx(MainWorkVisitorDialog.this.getContext(), 20.0f), DensityUtils.dpToPx(MainWorkVisitorDialog.this.getContext(), 9.0f));
                tabTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainWorkVisitorDialog.getBinding(MainWorkVisitorDialog.this).viewPager.setCurrentItem(index);
                    }
                });
                return tabTitleView;
            }
        });
        MeISpacePageFragmentAdapter meISpacePageFragmentAdapter = new MeISpacePageFragmentAdapter(getChildFragmentManager(), this.fragments);
        this.binding.viewPager.setAdapter(meISpacePageFragmentAdapter);
        // With two pages this is 1, so the off-screen page stays alive while it is hidden.
        this.binding.viewPager.setOffscreenPageLimit(this.fragments.size() - 1);
        this.binding.tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(this.binding.tabIndicator, this.binding.viewPager);
        // Any initialTab other than 0, such as 2 or -1, opens page 1.
        if (this.initialTab == 0) {
            this.binding.viewPager.setCurrentItem(0);
        } else {
            this.binding.viewPager.setCurrentItem(1);
        }
        this.binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainWorkVisitorDialog.this.dismiss();
            }
        });
    }

    @Override
    public int getDialogHeight() {
        // Division happens before the multiply: a 2340 px display gives 585 * 3 = 1755, and a 2341
        // px display gives the same.
        return (((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 4) * 3;
    }

    @Override
    public int getThemeRes() {
        return HostStyles.HostDefaultBottomDialog;
    }

    public void showWithTab(FragmentManager fragmentManager, int tab) {
        // Stored before show, so onCreateView, which runs later, sees it when initTabs picks the
        // page.
        this.initialTab = tab;
        // The tag under which the sheet is added to the fragment manager.
        show(fragmentManager, "MainWorkVisitorDialog");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = MeWorksVisitorDialogBinding.inflate(inflater);
        // Tabs are built on every view creation; initTabs clears fragments first, so a second
        // creation does not add a second pair.
        initTabs();
        return this.binding.getRoot();
    }
}
