/*
 * Serves a caller-given list of fragments as ViewPager pages, returning the same instance for a
 * position every time.
 */
package com.huawei.android.klt.me.space.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a personal space (works, visitors...), one fragment per page, all kept alive.
 */
public class MeISpacePageFragmentAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public MeISpacePageFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the page on screen reaches RESUMED; the others stop at STARTED,
        // so onResume marks the visible page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
