/*
 * Hosts the "my study" screen: a ViewPager of tab pages with a MagicIndicator title bar above it.
 * Tab titles come from a string-array resource and drive both the pager adapter and the navigator
 * adapter, so both always have the same count. onCreateView inflates the binding, then
 * onViewCreated calls initViews and only then switchToPage with the "tab_index" argument, because
 * switchToPage reads pagerAdapter. Title clicks go through selectTab and reportTabClick, while
 * swipes go through the page-change listener. Both paths keep the indicator in step and call
 * refreshTabLists on the page fragment that TabPagerAdapter has recorded for that position.
 */
package com.huawei.android.klt.center.entry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.learn.mobile.client.center.ArrayResIds;
import app.resource.drawable.StringRes;

import com.huawei.android.klt.center.databinding.CenterMyStudyFragmentBinding;
import com.huawei.android.klt.center.entry.fragment.StudyTabPageFragment;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.widget.custom.ShapePagerIndicator;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import shared.lib.app.base.core.util.ListUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的学习公共入口
 */
public class MyStudyFragment extends BaseMvvmFragment {
    /**
     * Set in onCreateView and read by every view method below, so none of them may run before the
     * view is created.
     */
    public CenterMyStudyFragmentBinding binding;
    /**
     * Created in initViews. selectTab, switchToPage and the page-change listener all dereference
     * it, so they depend on initViews having run first.
     */
    public TabPagerAdapter pagerAdapter;

    /**
     * create fragment with an optional initial tab
     *
     * @param indexArr index[0] page
     */
    public static MyStudyFragment newInstance(int... indexArr) {
        MyStudyFragment entryFragment = new MyStudyFragment();
        Bundle bundle = new Bundle();
        // Only the first value is stored and any extra values are ignored. With no value the key
        // is absent, Bundle.getInt returns 0 in onViewCreated, and the first tab is shown. For
        // example, newInstance(2, 5) stores 2.
        if (indexArr != null && indexArr.length != 0) {
            bundle.putInt("tab_index", indexArr[0]);
        }
        entryFragment.setArguments(bundle);
        return entryFragment;
    }

    /**
     * Builds the pager and the title navigator from the same titles array, then binds them
     * together. It must run after onCreateView has set binding.
     */
    public void initViews() {
        String[] titles = getResources().getStringArray(ArrayResIds.center_tab);
        pagerAdapter = new TabPagerAdapter(MyStudyFragment.this, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of count minus one keeps every created page alive while switching. With six
        // titles the limit is 5, so no tab page is destroyed and its recorded fragment stays
        // usable.
        binding.viewPager.setOffscreenPageLimit(titles.length - 1);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The anonymous subclass adds fake-bold text on the selected title and removes it
                // on deselection, on top of the colour change done by the base class.
                ShapePagerTitleView simplePagerTitleView = new ShapePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        getPaint().setFakeBoldText(false);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        getPaint().setFakeBoldText(true);
                    }
                };
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0D94FF"));
                // Padding is given in dp and converted to pixels for the current screen density:
                // 16 dp on each side and 8 dp above and below.
                simplePagerTitleView.setPadding(DensityUtils.dpToPx(getContext(), 16),
                        DensityUtils.dpToPx(getContext(), 8),
                        DensityUtils.dpToPx(getContext(), 16),
                        DensityUtils.dpToPx(getContext(), 8));
                // The lambda captures the final index, so each title selects its own page and
                // reports its own title text.
                simplePagerTitleView.setOnClickListener(view -> {
                    selectTab(index);
                    reportTabClick(titles[index], view);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                ShapePagerIndicator indicator = new ShapePagerIndicator(context);
                // These paddings are converted from dp like the title padding, so the indicator
                // shape scales with the 16/8 dp title padding.
                indicator.setHorizontalPadding(DensityUtils.dpToPx(getContext(), 20));
                indicator.setVerticalPadding(DensityUtils.dpToPx(getContext(), 9));
                return indicator;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        binding.magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper forwards pager scroll and selection events to the indicator.
        // bindPageChangeListener then adds a second listener for the fragment refresh.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        bindPageChangeListener();
    }

    public final void selectTab(int tabIndex) {
        // The fragments list is filled by TabPagerAdapter as pages are instantiated. Until the pager
        // has asked for a page, this guard turns the call into a no-op.
        int currentIndex = binding.viewPager.getCurrentItem();
        if (!pagerAdapter.getFragments().isEmpty() && pagerAdapter.getFragments().size() > tabIndex) {
            // Tapping the tab that is already shown returns here, so it neither moves the pager
            // nor refreshes that tab's lists.
            if (currentIndex == tabIndex) return;
            binding.viewPager.setCurrentItem(tabIndex);
            binding.magicIndicator.onPageSelected(tabIndex);
            pagerAdapter.getFragments().get(tabIndex).refreshTabLists();
        }
    }

    /**
     * Matches the visible title text against localized string resources to choose an analytics
     * event code. A title that matches none of them, or an empty title, sends no event, so the
     * center_tab array entries must equal these strings exactly.
     */
    public final void reportTabClick(String tabName, View v) {
        if (TextUtils.isEmpty(tabName)) return;
        if (tabName.equals(getString(StringRes.center_tab_course))) {
            EventTracker.getInstance().trackClick("051203", v);
        } else if (tabName.equals(getString(StringRes.center_tab_class))) {
            EventTracker.getInstance().trackClick("051223", v);
        } else if (tabName.equals(getString(StringRes.center_tab_exam))) {
            EventTracker.getInstance().trackClick("051204", v);
        } else if (tabName.equals(getString(StringRes.center_study_task))) {
            EventTracker.getInstance().trackClick("05120701", v);
        } else if (tabName.equals(getString(StringRes.center_tab_live))) {
            EventTracker.getInstance().trackClick("051213", v);
        } else if (tabName.equals(getString(StringRes.center_tab_operation))) {
            EventTracker.getInstance().trackClick("05120703", v);
        }
    }

    /**
     * bind view pager page change listener event
     */
    public final void bindPageChangeListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The fragments list can be shorter than the page count before pages are
                // instantiated. A position outside it skips both the indicator update and the
                // refresh.
                if (!pagerAdapter.getFragments().isEmpty() && pagerAdapter.getFragments().size() > position) {
                    binding.magicIndicator.onPageSelected(position);
                    pagerAdapter.getFragments().get(position).refreshTabLists();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * switch to target page
     */
    public void switchToPage(int page) {
        LogTool.log("MyStudyFragment", "switchToPage" + page);
        // Out-of-range pages are ignored. For example, a tab_index of 9 with six titles leaves the
        // pager on its current page and does not change pageType.
        if (page >= 0 && page < pagerAdapter.getCount()) {
            binding.viewPager.setCurrentItem(page);
            // The adapter passes pageType to every StudyTabPageFragment that getItem creates after
            // this call.
            pagerAdapter.setPageType(page);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent container; the fragment manager attaches the returned root.
        binding = CenterMyStudyFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before switchToPage, which reads pagerAdapter.getCount().
        initViews();
        if (getArguments() != null) {
            int tabIndex = getArguments().getInt("tab_index");
            switchToPage(tabIndex);
        }
    }

    /**
     * Left empty because this fragment does its view setup in onViewCreated instead.
     */
    @Override
    public void initView() {
    }

    /**
     * 标签页面适配器
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Filled by getItem and instantiateItem; callers read it through getFragments.
         */
        public final ArrayList<StudyTabPageFragment> fragments = new ArrayList<>();
        /**
         * Supplies both the page count and the number of fragments created on each getItem call.
         */
        public final String[] titles;

        /**
         * Current top-tab type handed to new page fragments. It stays 0 until switchToPage sets
         * it.
         */
        public int pageType;

        public TabPagerAdapter(@NonNull Fragment fragment, @NonNull String[] titles) {
            // Uses the child fragment manager, so the tab pages are children of this fragment and
            // can find it through getParentFragment.
            super(fragment.getChildFragmentManager());

            this.titles = titles;
        }

        /**
         * 获取子Fragment
         */
        public List<StudyTabPageFragment> getFragments() {
            return fragments;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base class may return a fragment it restored instead of calling getItem.
            // Recording the returned item here keeps the list pointing at the instance that is
            // really attached at that position.
            Object item = super.instantiateItem(container, position);
            if (item instanceof StudyTabPageFragment) {
                ListUtils.setAt(fragments, position, (StudyTabPageFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            // A null titles array gives zero pages rather than an exception.
            return titles == null ? 0 : titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Creates one StudyTabPageFragment per title, each with its tab index and the current
            // pageType, appends them to the list, and returns the entry at the requested position.
            for (int i = 0; i < titles.length; i++) {
                StudyTabPageFragment fragment = StudyTabPageFragment.newInstance(i, pageType);
                fragments.add(fragment);
            }
            return fragments.get(position);
        }
    }

}
