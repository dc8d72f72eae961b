/*
 * Serves a ViewPager with fragments and tab titles from a list of (title, fragment) pairs. The
 * list's order is the tab order. getItemPosition lets the pager find fragments again after the
 * list changes.
 */
package com.huawei.android.klt.knowledge.widget;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over (title, fragment) pairs; the tab order follows the list order.
 */
public class KCommonFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public List<Pair<String, Fragment>> pages = new ArrayList<>();

    public KCommonFragmentPagerAdapter(@NonNull FragmentManager fm, List<Pair<String, Fragment>> pages) {
        // With this behaviour only the current page's fragment is resumed; the others stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        setPages(pages);
    }

    public void setPages(List<Pair<String, Fragment>> pages) {
        // The list is kept by reference, not copied, so later edits to it are seen here; null
        // becomes an empty list, giving zero pages.
        this.pages = pages == null ? new ArrayList<>() : pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).second;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).first;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < pages.size(); i++) {
            // Matching is by identity, so a fragment moved in the list reports its new index.
            // Example: [A, B, C] becomes [B, C], and B reports 0. A fragment no longer in the list
            // returns POSITION_NONE, so the pager removes it.
            if (pages.get(i).second == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}
