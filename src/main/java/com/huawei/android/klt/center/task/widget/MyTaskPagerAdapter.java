/*
 * Pages through a caller-supplied list of ready-made views. Each page's key object is the view
 * itself: it is added to the container when instantiated and removed when destroyed. The page
 * count is capped at four.
 */
package com.huawei.android.klt.center.task.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyTaskPagerAdapter extends PagerAdapter {
    /**
     * Held by reference; MyTaskCardView passes its own pageViews list.
     */
    public List<View> views;

    public MyTaskPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives 0; otherwise min(size, 4), so seven views yield four pages.
        return views == null ? 0 : Math.min(views.size(), 4);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
