/*
 * Shows entrance items as pages of grids inside a ViewPager, with a row of dot indicators beneath
 * it. setEntrances splits the item count into pages, inflates one MyGridView per page, gives each
 * page its own EntranceAdapter, hands the page views to an EntrancePagerAdapter and then calls
 * setupIndicators. The pager's page-change listener passes the selected position to
 * setImageBackground, which recolours the dots held in indicators. pageViews, pageCount and
 * indicators are the state these steps share, so getAdapter and getMyGridView only return real
 * pages after setEntrances has run.
 */
package com.huawei.android.klt.me.widget.entrance;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.common.mobile.host.me.R;
import app.me.entrance.EntranceAdapter;
import app.me.entrance.EntranceItem;

import com.huawei.android.klt.me.databinding.MeItemEntranceCardViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口页面的卡片GridLayout
 */
public class EntranceCardView extends LinearLayout {
    /**
     * viewbinding
     */
    public MeItemEntranceCardViewBinding binding;
    /**
     * 每页的 GridView 列表
     */
    public List<View> pageViews;
    /**
     * Total number of pages
     */
    public int pageCount;
    /**
     * One dot per page, at the same index as the pager's pages; it stays null until
     * setupIndicators runs with more than one page.
     */
    public ImageView[] indicators;

    private ViewPager.OnPageChangeListener pageChangeListener;

    public EntranceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated in the constructor, so binding is ready before any other method
        // touches the pager or the indicator row.
        initView(context);
    }

    /**
     * Update图标显示
     */
    private void setImageBackground(int selectItems) {
        // Highlights the one dot whose index equals selectItems and resets all the others; a
        // position outside the array leaves every dot unselected.
        if (indicators == null || indicators.length <= 0) {
            return;
        }
        for (int i = 0; i < indicators.length; i++) {
            if (i == selectItems) {
                indicators[i].setBackgroundResource(R.drawable.me_bg_circle_indicator_select);
            } else {
                indicators[i].setBackgroundResource(R.drawable.me_bg_circle_indicator_normal);
            }
        }
    }

    /**
     * Converts dp to pixels using this view's own context; the dot margins below use it.
     */
    public final int dpToPx(float dp) {
        return DensityUtils.dpToPx(getContext(), dp);
    }

    public final void setupIndicators(Activity activity) {
        // Page selection drives the dots: the pager reports the new position and
        // setImageBackground highlights it.
        if (pageChangeListener != null) {
            binding.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        // Old dots are removed first so a repeated setEntrances does not stack rows; with zero or
        // one page the row stays empty and no indicators are built.
        binding.indicatorLayout.removeAllViews();
        if (pageCount <= 1) {
            return;
        }
        indicators = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            ImageView imgCursor = new ImageView(activity);
            imgCursor.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(4), dpToPx(4)));
            // Dot 0 starts out selected, matching the pager's first page right after a fresh
            // adapter is set.
            if (i == 0) {
                imgCursor.setBackgroundResource(R.drawable.me_bg_circle_indicator_select);
            } else {
                imgCursor.setBackgroundResource(R.drawable.me_bg_circle_indicator_normal);
            }
            indicators[i] = imgCursor;
            // Each dot is added with wrap-content params and 4 dp margins on both sides, so
            // neighbouring dots sit 8 dp apart.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = dpToPx(4);
            layoutParams.rightMargin = dpToPx(4);
            binding.indicatorLayout.addView(imgCursor, layoutParams);
        }
    }

    public final void initView(Context context) {
        // inflate attaches the layout to this view, which is why the binding is then bound with
        // this view as its root.
        inflate(context, R.layout.me_item_entrance_card_view, this);
        binding = MeItemEntranceCardViewBinding.bind(this);
    }

    /**
     * 设置数据
     *
     * @param activity           activity
     * @param perPageCCount      每页展示的数据
     * @param orderedEntranceKey key list
     */
    public void setEntrances(Activity activity, int perPageCCount, List<EntranceItem> orderedEntranceKey) {
        // A null or empty list returns at once and leaves any earlier pages, pageCount and dots
        // untouched.
        if (orderedEntranceKey == null || orderedEntranceKey.isEmpty()) {
            return;
        }
        //页面总数
        pageCount = (int) Math.ceil(orderedEntranceKey.size() * 1.0 / perPageCCount);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The list object is reused and cleared rather than replaced, so afterwards it holds only
        // the pages built by this call.
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        } else {
            pageViews.clear();
        }
        // Runs pageCount times; for example 10 items at 8 per page gives ceil(10 / 8.0) = 2 pages,
        // and the second page has room for only 2 items.
        for (int i = 0; i < pageCount; i++) {
            MyGridView gridView = (MyGridView) inflater.inflate(R.layout.me_item_gird_view, null, false);
            // Each page's adapter gets the whole list along with its page index and page size, not
            // a pre-cut sublist.
            EntranceAdapter adapter = new EntranceAdapter(activity, orderedEntranceKey, i, perPageCCount);
            gridView.setAdapter(adapter);
            pageViews.add(gridView);
        }
        EntrancePagerAdapter adapter = new EntrancePagerAdapter(pageViews);
        binding.viewPager.setAdapter(adapter);
        setupIndicators(activity);
    }

    /**
     * 获取首页的 adapter
     *
     */
    public EntranceAdapter getAdapter() {
        // Returns the first page's adapter; with no pages it returns a new empty EntranceAdapter,
        // so callers never get null, but changes to that object reach no screen.
        if (pageViews == null || pageViews.size() <= 0) {
            return new EntranceAdapter();
        }
        return (EntranceAdapter) (((MyGridView)pageViews.get(0)).getAdapter());
    }

    public MyGridView getMyGridView() {
        // Same fallback as getAdapter: a new, unattached MyGridView when no pages exist, otherwise
        // the first page's grid.
        if (pageViews == null || pageViews.size() <= 0) {
            return new MyGridView(getContext());
        }
        return  (MyGridView)pageViews.get(0);
    }
}
