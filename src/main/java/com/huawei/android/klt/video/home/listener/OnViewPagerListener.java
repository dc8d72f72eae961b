package com.huawei.android.klt.video.home.listener;

import com.learning.android.platform.video.pager.listener.PageListener;

/**
 * The page listener of the short video feed (ViewPagerLayoutManager).
 */
public interface OnViewPagerListener extends PageListener {
}
