package app.scroll.listener;

import android.widget.ScrollView;

/**
 * ScrollView 滚动监听器
 */
public interface ScrollListener {
    /**
     * 滚动事件回调
     *
     * @param scrollView 滚动的视图
     * @param l          当前 X 坐标
     * @param t          当前 Y 坐标
     * @param oldl       之前的 X 坐标
     * @param oldt       之前的 Y 坐标
     */
    void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt);
}
