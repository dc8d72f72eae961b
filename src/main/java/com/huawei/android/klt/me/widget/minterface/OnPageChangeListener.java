package com.huawei.android.klt.me.widget.minterface;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager page listener where only the callbacks a caller needs are overridden. */
public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageSelected(int position) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
