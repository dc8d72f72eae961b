/*
 * Shows a row of rounded tab titles above a ViewPager whose pages are StudyTabListFragment lists,
 * with the tab set chosen by an integer page type from the fragment arguments. onCreateView reads
 * that type, loadTabNames picks the matching string array, and initIndicator builds one cached
 * title view per name, a navigator adapter that hands out those same views, and the pager adapter,
 * then binds indicator and pager. Clicking a title moves the pager, reloads that page and sends an
 * analytics event chosen by page type and label. Counts from CenterTabCountViewModel rewrite a
 * title as its name followed by the count.
 */
package com.huawei.android.klt.center.entry.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.android.klt.core.utils.DensityUtils;
import host.route.center.R;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.center.databinding.CenterFragmentClassPageBinding;
import com.huawei.android.klt.center.entry.viewmodel.CenterTabCountViewModel;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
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
 * 学习任务,TabFragment
 */
public class StudyTabPageFragment extends BaseMvvmFragment {
    /**
     * Labels for the current page type, or null when pageType matches no case in loadTabNames; its
     * length sets the page count of both adapters and the number of cached title views.
     */
    public String[] mTabNames;
    /**
     * Set only after initIndicator finds at least one tab name, so onTabCountChanged drops updates
     * that arrive before then or when there are no tabs.
     */
    public CommonNavigatorAdapter mIndicatorAdapter;
    public CenterFragmentClassPageBinding binding;
    /**
     * Created on every initIndicator call, even with no tab names, so after onCreateView
     * refreshTabLists finds a non-null adapter whose fragment list may be empty.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Read from the arguments in onCreateView, defaulting to 0; values 0 to 5 pick both the tab
     * names in loadTabNames and the tracker in trackTabClick, and any other value picks neither.
     */
    public int pageType;
    /**
     * Passed unchanged to every StudyTabListFragment the pager creates.
     */
    public int pageTypeCurrent;
    private static final String PAGE_TYPE = "page_type";
    private static final String PAGE_TYPE_CURRENT = "page_type_current";

    /**
     * Built on the host's child fragment manager, so page fragments belong to this fragment;
     * FragmentStatePagerAdapter can destroy and restore them, which is why pages are recorded in
     * instantiateItem.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {
        public final String[] tabNames;
        public final int pageType;
        public final int pageTypeCurrent;

        public final List<StudyTabListFragment> fragments = new ArrayList<>();

        public List<StudyTabListFragment> getFragments() {
            return fragments;
        }

        public TabPagerAdapter(@NonNull Fragment fragment, String[] tabNames, int pageType, int pageTypeCurrent) {
            super(fragment.getChildFragmentManager());
            this.tabNames = tabNames;
            this.pageType = pageType;
            this.pageTypeCurrent = pageTypeCurrent;
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            StudyTabListFragment tabListFragment = StudyTabListFragment.newInstance(pageType, position, pageTypeCurrent);
            // Fragments are recorded by position in instantiateItem, which also sees pages the pager
            // restores from saved state without calling getItem. selectTab and refreshTabLists
            // treat the list index as the tab position.
            return tabListFragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // The superclass returns Object, so the check keeps the list typed; other fragment
            // types are returned but not recorded.
            if (item instanceof StudyTabListFragment) {
                ListUtils.setAt(fragments, position, (StudyTabListFragment) item);
            }
            return item;
        }
    }

    @Override
    public void initView() {
        // The fragment is the ViewModel owner, so the model is scoped to this fragment rather than
        // to its activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        CenterTabCountViewModel viewModel = viewModelProvider.get(CenterTabCountViewModel.class);

        // Each emitted TabCountInfo goes to onTabCountChanged, which ignores it until
        // initIndicator has set mIndicatorAdapter.
        viewModel.getTabCounts().observe(this, this::onTabCountChanged);
    }

    /**
     * Values travel in the arguments Bundle so that onCreateView can read them again when the
     * system recreates the fragment.
     */
    public static StudyTabPageFragment newInstance(int pageType, int pageTypeCurrent) {
        StudyTabPageFragment fragment = new StudyTabPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, pageType);
        bundle.putInt(PAGE_TYPE_CURRENT, pageTypeCurrent);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final ShapePagerTitleView getShapePagerTitleView() {
        // Both overrides first let the superclass switch text colour, then set the fill for the
        // new state and reapply margins, since only these callbacks receive the index and total
        // count that applyTitleLayout needs for first and last titles.
        ShapePagerTitleView shapePagerTitleView = new ShapePagerTitleView(getContext()) {
            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                setFillColor(Color.parseColor("#0A000000"));
                applyTitleLayout(this, index, totalCount);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                setFillColor(Color.parseColor("#190D94FF"));
                applyTitleLayout(this, index, totalCount);
            }
        };

        shapePagerTitleView.setCornerRadius(DensityUtils.dp2px(getContext(), 18f));
        return shapePagerTitleView;
    }

    /**
     * One view per tab, created up front; the navigator adapter returns these instances instead of
     * new ones, so text set later through getTitleView changes the visible title.
     */
    public List<ShapePagerTitleView> titleViews;

    /**
     * An unknown pageType leaves mTabNames unchanged, null for a new instance, and initIndicator
     * then returns without building any tabs.
     */
    public final void loadTabNames() {
        switch (pageType) {
            case 0:
                mTabNames = getResources().getStringArray(R.array.center_tab_course);
                break;
            case 3:
                mTabNames = getResources().getStringArray(R.array.center_tab_live_class);
                break;
            case 2:
                mTabNames = getResources().getStringArray(R.array.center_learning_map_list);
                break;
            case 1:
                mTabNames = getResources().getStringArray(R.array.center_exam_list);
                break;
            case 5:
                mTabNames = getResources().getStringArray(R.array.center_tab_operation);
                break;
            case 4:
                mTabNames = getResources().getStringArray(R.array.center_class_list);
                break;
            default:
                break;
        }
    }

    public final void initIndicator() {
        // Built before the empty check, so pagerAdapter is non-null after this call; with no tabs,
        // though, the ViewPager is never given this adapter.
        pagerAdapter = new TabPagerAdapter(this, mTabNames, pageType, pageTypeCurrent);
        if (mTabNames == null || mTabNames.length <= 0) {
            return;
        }
        // The list is created when null and emptied otherwise. Each call then adds one new view
        // per tab, and lookups use indexes from 0.
        if (titleViews == null) {
            titleViews = new ArrayList<>();
        } else {
            titleViews.clear();
        }

        for (int i = 0; i < mTabNames.length; i++) {
            ShapePagerTitleView titleView = getShapePagerTitleView();
            titleViews.add(titleView);
        }

        //----初始化Indicator-----
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Fraction of the strip width used as the scroll pivot: when the strip scrolls, it aims to
        // put the selected title at 35% across.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setBackgroundColor(0x00000000);
        mIndicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabNames.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new ShapePagerIndicator(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Returns the cached view, so calls from the loop below and from onTabCountChanged
                // reach the view on screen; the index must be below the titleViews size or get
                // throws.
                ShapePagerTitleView titleView = titleViews.get(index);
                if (index >= 0 && index < mTabNames.length) {
                    titleView.setText(mTabNames[index]);
                    titleView.setNormalColor(Color.parseColor("#999999"));
                    titleView.setSelectedColor(Color.parseColor("#0D94FF"));
                }
                // Replaces any earlier listener and captures this index; the range check keeps a
                // click from reading past mTabNames if that array later changes length.
                titleView.setOnClickListener(v -> {
                    if (index >= 0 && index < mTabNames.length) {
                        selectTab(index);
                        trackTabClick(mTabNames[index], v);
                    }
                });
                return titleView;
            }
        };

        // 防止数组越界
        if (mIndicatorAdapter.getCount() <= mTabNames.length) {
            // getCount returns mTabNames.length, so the condition holds and every title gets its
            // label here; calling getTitleView also attaches the click listeners before the
            // navigator asks for views.
            for (int i = 0; i < mIndicatorAdapter.getCount(); i++) {
                IPagerTitleView pagerTitleView = mIndicatorAdapter.getTitleView(getContext(), i);
                if (pagerTitleView instanceof ShapePagerTitleView) {
                    ShapePagerTitleView titleView = (ShapePagerTitleView) pagerTitleView;
                    titleView.setText(mTabNames[i]);
                }
            }
        }

        commonNavigator.setAdapter(mIndicatorAdapter);
        binding.magicIndicator.setNavigator(commonNavigator);

        //-----初始化ViewPager------
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(0);
        // Keeps every page attached, e.g. 4 tabs give a limit of 3, so each StudyTabListFragment
        // stays recorded and refreshTabLists can reload all of them; with one tab the value 0 is
        // below ViewPager's minimum of 1.
        binding.viewPager.setOffscreenPageLimit(mTabNames.length - 1);
        // After binding, pager swipes drive the indicator; selectTab still calls onPageSelected
        // itself after setting the page.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    public final void selectTab(int index) {
        int currentIndex = binding.viewPager.getCurrentItem();
        // Returns without work when no page is recorded yet, the index has no recorded page, or
        // the tab is already current, so tapping the selected tab does not reload it; with three
        // recorded pages, index 3 is ignored.
        if (pagerAdapter.getFragments().isEmpty()
                || pagerAdapter.getFragments().size() <= index
                || currentIndex == index) {
            return;
        }

        binding.viewPager.setCurrentItem(index);
        binding.magicIndicator.onPageSelected(index);
        StudyTabListFragment tabListFragment = pagerAdapter.getFragments().get(index);
        // Only the newly selected page reloads here; refreshTabLists reloads every recorded page.
        tabListFragment.reload();
    }

    /**
     * Each tracker compares the label with resource strings in order and sends at most one event,
     * from the first branch that matches; labels that match none send nothing.
     */
    public final void trackClassTabClick(String tabName, View view) {
        if (TextUtils.equals(getResources().getString(R.string.center_tab_all), tabName)) {
            // 全部
            EventTracker.getInstance().trackEvent("051224", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_not_start), tabName)) {
            // 未开始
            EventTracker.getInstance().trackEvent("051225", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_processing), tabName)) {
            // 进行中
            EventTracker.getInstance().trackEvent("051226", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_ended), tabName)) {
            // 已结束
            EventTracker.getInstance().trackEvent("051227", view);
        }
    }

    /**
     * Matching works because mTabNames is loaded from the same resources, so labels and the
     * strings compared here share the current locale.
     */
    public final void trackCourseTabClick(String tabName, View view) {
        if (TextUtils.equals(getResources().getString(R.string.center_tab_all), tabName)) {
            // 全部
            EventTracker.getInstance().trackEvent("051216", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_processing), tabName)) {
            // 进行中
            EventTracker.getInstance().trackEvent("051217", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_finish), tabName)) {
            // 已完成
            EventTracker.getInstance().trackEvent("051218", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_processed), tabName)) {
            EventTracker.getInstance().trackEvent("0512060101", view);
        }
    }

    /**
     * Dispatches on the same pageType values as loadTabNames; the click listener passes
     * mTabNames[index], never the count-suffixed title text, so the exact equality checks in each
     * tracker still match.
     */
    public final void trackTabClick(String tabName, View view) {
        switch (pageType) {
            case 2:
                trackMivoVexTabClick(tabName, view);
                break;

            case 0:
                trackCourseTabClick(tabName, view);
                break;

            case 3:
                trackLiveTabClick(tabName, view);
                break;

            case 1:
                trackExamTabClick(tabName, view);
                break;

            case 5:
                trackOperationTabClick(tabName, view);
                break;

            case 4:
                trackClassTabClick(tabName, view);
                break;

            default:
                break;
        }
    }

    /**
     * Exam labels; the booked branch comes last and shares its resource string with the live
     * tracker, which sends a different event for it.
     */
    public final void trackExamTabClick(String tabName, View view) {
        if (TextUtils.equals(getResources().getString(R.string.center_tab_all), tabName)) {
            // 全部
            EventTracker.getInstance().trackEvent("051219", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_un_finish), tabName)) {
            // 未完成
            EventTracker.getInstance().trackEvent("0512060201", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_failed), tabName)) {
            // 未通过
            EventTracker.getInstance().trackEvent("051220", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_passed), tabName)) {
            // 已通过
            EventTracker.getInstance().trackEvent("051221", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_has_appoint), tabName)) {
            // 已预约
            EventTracker.getInstance().trackEvent("0512211", view);
        }
    }

    /**
     * Only the booked and watched labels send events on this page type.
     */
    public final void trackLiveTabClick(String tabName, View view) {
        if (TextUtils.equals(getResources().getString(R.string.center_has_appoint), tabName)) {
            // 已预约
            EventTracker.getInstance().trackEvent("051214", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_has_see), tabName)) {
            // 已观看
            EventTracker.getInstance().trackEvent("051215", view);
        }
    }

    /**
     * Used for pageType 2, whose labels come from center_learning_map_list; the expired label has
     * its own branch here.
     */
    public final void trackMivoVexTabClick(String tabName, View view) {
        if (TextUtils.equals(getResources().getString(R.string.center_tab_all), tabName)) {
            EventTracker.getInstance().trackEvent("05120704", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_processing), tabName)) {
            EventTracker.getInstance().trackEvent("05120705", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_passed), tabName)) {
            EventTracker.getInstance().trackEvent("05120706", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_study_map_expire), tabName)) {
            EventTracker.getInstance().trackEvent("05120707", view);
        }
    }

    /**
     * Used for pageType 5; each of the five labels it compares sends one event.
     */
    public final void trackOperationTabClick(String tabName, View view) {
        if (TextUtils.equals(getResources().getString(R.string.center_tab_all), tabName)) {
            // 全部
            EventTracker.getInstance().trackEvent("05120708", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_not_start), tabName)) {
            // 未开始
            EventTracker.getInstance().trackEvent("05120709", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_processing), tabName)) {
            // 进行中
            EventTracker.getInstance().trackEvent("051207010", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_tab_finish), tabName)) {
            // 已完成
            EventTracker.getInstance().trackEvent("051207011", view);
        } else if (TextUtils.equals(getResources().getString(R.string.center_ended), tabName)) {
            // 已结束
            EventTracker.getInstance().trackEvent("051207012", view);
        }
    }

    /**
     * 刷新所有页签的数据
     */
    public void refreshTabLists() {
        // Null until onCreateView has run initIndicator; after that the loop covers only pages
        // instantiateItem has recorded.
        if (pagerAdapter == null) {
            return;
        }

        for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
            StudyTabListFragment tabListFragment = pagerAdapter.getFragments().get(i);
            tabListFragment.reload();
        }
    }

    /**
     * Gives the first title a 20dp start margin, other titles 12dp, the last of several titles a
     * 20dp end margin, and every title 12dp horizontal and 4dp vertical padding; with three tabs,
     * index 0 gets start 20, index 1 start 12, index 2 start 12 and end 20. Non-null layout params
     * must be LinearLayout params for the cast.
     */
    public final void applyTitleLayout(final ShapePagerTitleView titleView, int index, int totalCount) {
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        LinearLayout.LayoutParams layoutPa = ((LinearLayout.LayoutParams) layoutParams);
        if (index == 0 && layoutParams != null) {
            // The first title is changed only while its left margin is under 10 pixels, so once
            // the 20dp margin is in place, later selection callbacks leave it alone.
            if (layoutPa.leftMargin < 10) {
                layoutPa.gravity = Gravity.CENTER;
                layoutPa.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutPa.setMarginStart(DensityUtils.dp2px(getContext(), 20f));
                titleView.setLayoutParams(layoutPa);
            }
        } else {
            if (layoutPa != null) {
                layoutPa.gravity = Gravity.CENTER;
                layoutPa.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutPa.setMarginStart(DensityUtils.dp2px(getContext(), 12f));
                titleView.setLayoutParams(layoutPa);
            }
        }

        // Runs after the start-margin branch, so the last title keeps its start margin and also
        // gains an end margin; a single tab (totalCount 1) gets none.
        if (totalCount > 1 && index == totalCount - 1 && layoutParams != null) {
            layoutPa.gravity = Gravity.CENTER;
            layoutPa.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutPa.setMarginEnd(DensityUtils.dp2px(getContext(), 20f));
            titleView.setLayoutParams(layoutPa);
        }

        titleView.setPadding(
                DensityUtils.dp2px(getContext(), 12f),
                DensityUtils.dp2px(getContext(), 4f),
                DensityUtils.dp2px(getContext(), 12f),
                DensityUtils.dp2px(getContext(), 4f)
        );
    }

    /**
     * Sets the title to name, space and count, e.g. count 5 on a tab named X gives "X 5"; the name
     * always comes from mTabNames, so a later update replaces the count rather than appending.
     * Updates for an index at or beyond the tab count are dropped.
     */
    public final void onTabCountChanged(CenterTabCountViewModel.TabCountInfo tabCountInfo) {
        int index = tabCountInfo.getIndex();
        int count = tabCountInfo.getCount();
        if (mIndicatorAdapter != null && index < mIndicatorAdapter.getCount()) {
            String tabText = mTabNames[index] + " " + count;
            if (mIndicatorAdapter.getTitleView(getContext(), index) instanceof ShapePagerTitleView) {
                ShapePagerTitleView titleView = (ShapePagerTitleView) mIndicatorAdapter.getTitleView(getContext(), index);
                titleView.setText(tabText);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the binding must exist before initIndicator, which writes to
        // its magicIndicator and viewPager.
        binding = CenterFragmentClassPageBinding.inflate(inflater);

        Bundle bundle = getArguments();
        // With no arguments both fields keep their current values, 0 for a new instance.
        if (bundle != null) {
            pageType = bundle.getInt(PAGE_TYPE, 0);
            pageTypeCurrent = bundle.getInt(PAGE_TYPE_CURRENT, 0);
        }

        // Order matters: tab names must be loaded before initIndicator, which sizes both adapters
        // and the title views from them.
        loadTabNames();
        initIndicator();
        return binding.getRoot();
    }
}
