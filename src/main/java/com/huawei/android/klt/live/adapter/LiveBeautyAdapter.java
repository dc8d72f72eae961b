/*
 * Feeds a ViewPager with views that are already built and held in pages. instantiateItem attaches
 * the view at a position and destroyItem detaches it. The view itself is the page key, so
 * isViewFromObject is an identity check.
 */
package com.huawei.android.klt.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the beauty settings popup: each page is a ready view, shown in the given order.
 */
public class LiveBeautyAdapter extends PagerAdapter {

    public final List<View> pages;

    public LiveBeautyAdapter(List<View> pages) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.pages = pages == null ? new ArrayList<>() : pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, so it is first removed from its old parent; otherwise
        // addView would throw IllegalStateException when a page is instantiated again while still
        // attached.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
