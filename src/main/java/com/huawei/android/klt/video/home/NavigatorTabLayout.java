/*
 * Tab view that keeps NavigatorAdapter's selectedIndex in step with every c call and reports a
 * shoot event once per adapter.
 */
package com.huawei.android.klt.video.home;

import android.content.Context;

import app.video.shot.VideoShotLauncher;

import com.huawei.android.klt.widget.custom.PagerTabRedHotLayout;

/**
 * tab 标题视图，选中时记录当前位置
 */
public class NavigatorTabLayout extends PagerTabRedHotLayout {

    public final NavigatorAdapter adapter;

    public NavigatorTabLayout(NavigatorAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        adapter.selectedIndex = index;

        // 仅在第一次选中时上报
        if (!adapter.firstSelect) {
            return;
        }

        VideoShotLauncher.reportShootEvent(index,"SmallVideoHomeFragment");
        adapter.firstSelect = false;
    }

}
