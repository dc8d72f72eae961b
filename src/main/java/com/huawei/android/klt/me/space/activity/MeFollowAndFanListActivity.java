/*
 * Hosts a pager of follow and fan lists for a user's space, with two tabs normally and one fan tab
 * for an organisation. onCreate reads the intent extras into fields. initViews then builds tab
 * titles from the passed counts, attaches the fragment adapter and a TabLayoutMediator, and
 * selects the start page. initView observes TabCountViewModel, so later counts rewrite a tab title
 * through updateTabCount. The inner adapter reads the activity's isOrg, isHisSpace and userId
 * fields when it creates each page, so readIntent must run before the pager is attached.
 */
package com.huawei.android.klt.me.space.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.resources.ids.MeStringRes;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.databinding.MeActivityFollowAndFanListBinding;
import com.huawei.android.klt.me.space.fragment.MeSpaceFanlistFragment;
import com.huawei.android.klt.me.viewmodel.TabCountViewModel;

public class MeFollowAndFanListActivity extends BaseMvvmActivity {

    public MeActivityFollowAndFanListBinding binding;
    /**
     * Holds the requested start list: 4 opens the second page, and any other value opens the
     * first. It defaults to 3 when the extra is absent.
     */
    public int listType;
    /**
     * Read from the "userType" extra. When true, the "his" strings are used instead of the "my"
     * strings for the title and tabs.
     */
    public boolean isHisSpace;
    public String userId;
    public int focusCount;
    public int fansCount;
    public boolean isOrg;

    @Override
    public void initView() {
        TabCountViewModel viewModel = getViewModel(TabCountViewModel.class);
        viewModel.tabCount.observe(this, this::updateTabCount);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeActivityFollowAndFanListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntent();
        initViews();
    }

    /**
     * Returns an empty string for an empty template. With a zero count it removes every '0'
     * character from the formatted title, so "Fans 0" becomes "Fans ". Any other count returns the
     * title unchanged.
     */
    public final String formatCount(String origin, int count) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        if (count == 0) {
            return origin.replace("0", "");
        }
        return origin;
    }

    public final void readIntent() {
        Intent intent = getIntent();
        // Missing extras fall back to list type 3, false flags, zero counts and a null userId.
        listType = intent.getIntExtra("listType", 3);
        isHisSpace = intent.getBooleanExtra("userType", false);
        userId = intent.getStringExtra("userId");
        focusCount = intent.getIntExtra("focusCount", 0);
        fansCount = intent.getIntExtra("fansCount", 0);
        isOrg = intent.getBooleanExtra("isOrg", false);
    }

    public final void initViews() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        // The page title switches between the "his" and "my" friends string by isHisSpace.
        binding.titleBar.getCenterTextView().setText(
            getString(isHisSpace ? MeStringRes.me_his_friends : MeStringRes.me_my_friends));
        // Each title is a format string filled with the count from the intent, so a missing extra
        // shows 0 until the view model publishes a real count.
        String followTitle = String.format(getString(isHisSpace ? MeStringRes.me_his_focus : MeStringRes.me_my_focus), focusCount);
        String fanTitle = String.format(getString(isHisSpace ? MeStringRes.me_his_fans : MeStringRes.me_my_fans), fansCount);
        // An organisation gets only the fan title, which gives the adapter a single page.
        String[] titles = isOrg ? new String[]{fanTitle} : new String[]{followTitle, fanTitle};
        FollowFanPagerAdapter pagerAdapter = new FollowFanPagerAdapter(this, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        // The mediator names each tab by position from titles. The bounds check gives an empty
        // label to any position outside the array.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            if (position >= 0 && position < titles.length) {
                tab.setText(titles[position]);
            } else {
                tab.setText("");
            }
        }).attach();
        // The page switch is not animated, so the chosen tab shows directly on open.
        if (listType == 4) {
            binding.viewPager.setCurrentItem(1, false);
        } else {
            binding.viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Called for each value the view model publishes; a null value is ignored. Only tabIndex 3 and
     * 4 change a title; any other index does nothing. For example, tabIndex 4 with count 12 on a
     * non-organisation page rewrites tab 1 with the fan template filled with 12, passed through
     * formatCount.
     */
    public final void updateTabCount(TabCountViewModel.TabCount tabCount) {
        if (tabCount == null) {
            return;
        }
        int tabIndex = tabCount.tabIndex;
        int count = tabCount.count;
        // Tab indices are fixed at 0 for follow and 1 for fans. With an organisation the single
        // fan tab is at 0 and takes a count with index 4.
        if (tabIndex == 3) {
            TabLayout.Tab tabAt = binding.tabLayout.getTabAt(0);
            String origin = String.format(getString(isHisSpace ? MeStringRes.me_his_focus : MeStringRes.me_my_focus), count);
            if (tabAt != null) {
                // formatCount runs on the freshly formatted title, so a zero count loses its digit
                // here as well.
                tabAt.setText(formatCount(origin, count));
            }
        }
        if (tabIndex == 4) {
            // The fan tab sits at position 1 normally and at position 0 for an organisation, which
            // matches the titles array built in initViews.
            TabLayout.Tab tabAt = binding.tabLayout.getTabAt(isOrg ? 0 : 1);
            String origin = String.format(getString(isHisSpace ? MeStringRes.me_his_fans : MeStringRes.me_my_fans), count);
            if (tabAt != null) {
                tabAt.setText(formatCount(origin, count));
            }
        }
    }

    /**
     * Creates one MeSpaceFanlistFragment per page from the activity's fields. For an organisation
     * every page is a type-4 list. Otherwise page 0 is a type-3 list and every other page is a
     * type-4 list.
     */
    public class FollowFanPagerAdapter extends FragmentStateAdapter {

        public String[] titles;

        public FollowFanPagerAdapter(FragmentActivity fragmentActivity, @NonNull String[] titles) {
            super(fragmentActivity);
            this.titles = titles;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (isOrg) {
                // 机构的粉丝列表都是listType=4
                MeSpaceFanlistFragment fragment = new MeSpaceFanlistFragment();
                return fragment.setParams(4, isHisSpace, userId);
            }
            if (position == 0) {
                MeSpaceFanlistFragment fragment = new MeSpaceFanlistFragment();
                return fragment.setParams(3, isHisSpace, userId);
            }
            MeSpaceFanlistFragment fragment = new MeSpaceFanlistFragment();
            return fragment.setParams(4, isHisSpace, userId);
        }

        @Override
        public int getItemCount() {
            // The page count follows the titles array, so the tabs and pages always have the same
            // length.
            return titles == null ? 0 : titles.length;
        }
    }
}
