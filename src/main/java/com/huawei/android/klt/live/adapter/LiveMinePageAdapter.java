/*
 * Supplies a ViewPager2 with one LiveListFragment per entry of a page list, every page sharing one
 * list type.
 */
package com.huawei.android.klt.live.adapter;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.live.ui.fragment.LiveListFragment;

import java.util.List;

/**
 * 我的直播
 *
 */
public class LiveMinePageAdapter extends FragmentStateAdapter {

    /**
     * Each pair's first string is passed to its page's fragment; a null list gives zero pages.
     */
    public List<Pair<String, String>> mPageList;
    public String mListType;

    public LiveMinePageAdapter(@NonNull BaseActivity activity, @NonNull List<Pair<String, String>> pageList, String listType) {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        this.mPageList = pageList;
        this.mListType = listType;
    }

    /**
     * Returns null only when the list is null; an index outside the list throws.
     */
    public Pair<String, String> getPage(int position) {
        return mPageList == null ? null : mPageList.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return LiveListFragment.newInstance(getPage(position).first, mListType);
    }

    @Override
    public int getItemCount() {
        return mPageList == null ? 0 : mPageList.size();
    }
}
