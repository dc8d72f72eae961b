/*
 * Hosts an ability's recommended lists in a ViewPager2, with an incomplete tab and a complete tab
 * kept in sync with the pages. mode 0 builds one RecommendListFragment and mode 1 builds two, for
 * tabs 0 and 1; add_degree and cancel_degree events switch mode and rebuild the pages. Counts
 * published by the child lists through TabCountViewModel label the tabs and are cached in
 * preferences, where RecommendListFragment reads them to pick its empty message.
 */
package com.huawei.android.klt.center.ability.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.resource.drawable.StringRes;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.common.mobile.host.base.util.PreferenceUtils;

import com.huawei.android.klt.center.databinding.CenterFragmentRecommendStudyPageBinding;
import com.huawei.android.klt.center.entry.viewmodel.TabCountViewModel;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐列表页面
 *
 */
public class RecommendPageFragment extends BaseMvvmFragment {
    public CenterFragmentRecommendStudyPageBinding binding;
    public String abilityId;
    public boolean showTabBar;
    public int mode; // 页面的模式，0-未添加岗位学位，1-已添加岗位学位
    public List<Fragment> fragments;
    public RecommendPageAdapter pagerAdapter;
    /**
     * Kept so a rebuild can remove the old callback before registering a new one.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Serves prebuilt fragments from the list; getItemCount comes from computePageCount, which
     * must match the list size, and both follow mode.
     */
    public class RecommendPageAdapter extends FragmentStateAdapter {
        public final List<Fragment> fragments;

        public RecommendPageAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
            // Bound to this fragment's child manager and lifecycle, so the pages are its children
            // and getParentFragment() in each list returns this fragment.
            super(fragment.getChildFragmentManager(), fragment.getLifecycle());
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return computePageCount();
        }
    }

    /**
     * 新建实例
     */
    public static RecommendPageFragment newInstance(String abilityId, int mode, boolean showTabBar) {
        RecommendPageFragment fragment = new RecommendPageFragment();
        fragment.abilityId = abilityId;
        fragment.mode = mode;
        fragment.showTabBar = showTabBar;
        return fragment;
    }

    @Override
    public void initView() {
        TabCountViewModel tabCountViewModel = getViewModel(TabCountViewModel.class);
        tabCountViewModel.countLiveData.observe(this, this::onTabCountChanged);
    }

    public final int computePageCount() {
        // mode 0 gives one page and any other value gives two; setupViewPager adds the second list
        // only for mode 1.
        return mode == 0 ? 1 : 2;
    }

    public final void setupViewPager() {
        // The tab bar is hidden only for mode 0 with showTabBar false.
        if (mode == 0 && !showTabBar) {
            binding.tabBar.setVisibility(View.GONE);
        } else {
            binding.tabBar.setVisibility(View.VISIBLE);
        }
        // step1: 创建视图页
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            // The same list object is cleared and refilled with new fragment instances on every
            // rebuild.
            fragments.clear();
        }
        RecommendListFragment unfinishedFragment = RecommendListFragment.newInstance(0, abilityId, mode);
        fragments.add(unfinishedFragment);
        // 已经加入岗位学位
        if (mode == 1) {
            RecommendListFragment completeFragment = RecommendListFragment.newInstance(1, abilityId, mode);
            fragments.add(completeFragment);
        }
        pagerAdapter = new RecommendPageAdapter(this, fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeping every page alive off-screen lets each list load and publish its count without
        // being visited.
        binding.viewPager.setOffscreenPageLimit(computePageCount());
        // step2: 绑定视图页事件
        if (pageChangeCallback != null) {
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // step1: 更新 tab
                if (position == 0) {
                    binding.incompleteTab.setChecked(true);
                }
                if (position == 1) {
                    binding.completeTab.setChecked(true);
                }
            }
        };
        // Page selection checks the matching tab, and the tab listeners below move the pager, so
        // both stay in step in either direction.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // step3: 绑定 tab
        binding.incompleteTab.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.viewPager.setCurrentItem(0);
            }
        });

        binding.completeTab.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.viewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * Passes a new ability id to every list page as a non-full reload; it does nothing before the
     * pages exist.
     */
    public void reloadData(String abilityId) {
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof RecommendListFragment) {
                ((RecommendListFragment) f).reloadList(false, abilityId);
            }
        }
    }

    /**
     * first is the tab index and second the count. Example: CountPair(1, 4) caches 4 as the
     * complete count and shows it on the complete tab; index 2, sent by non-joined lists, matches
     * neither branch.
     */
    public final void onTabCountChanged(TabCountViewModel.CountPair countPair) {
        if (countPair == null) {
            return;
        }
        if (countPair.first == 0) {
            binding.incompleteTab.setText(String.format(getString(StringRes.center_tab_incomplete), countPair.second));
            // 缓存未完成排课数量
            PreferenceUtils.putInt("preferences_klt_encrypt", "key_ability_unfinished_count", countPair.second);
        }
        if (countPair.first == 1) {
            // 缓存已完成排课数量
            PreferenceUtils.putInt("preferences_klt_encrypt", "key_ability_complete_count", countPair.second);
            binding.completeTab.setText(String.format(getString(StringRes.center_tab_complete), countPair.second));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = CenterFragmentRecommendStudyPageBinding.inflate(inflater);
        // Paired with unregister in onDestroy.
        EventBusHelper.register(this);
        setupViewPager();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        if (eventBusData == null || eventBusData.action == null) {
            return;
        }
        if (TextUtils.equals("add_degree", eventBusData.action)) {
            // Switching mode rebuilds the tab bar, the pages and the adapter from scratch.
            mode = 1;
            setupViewPager();
        }

        if (TextUtils.equals("cancel_degree", eventBusData.action)) {
            mode = 0;
            setupViewPager();
        }
    }
}
