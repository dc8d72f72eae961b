/*
 * Links a CommonNavigator tab bar to a ViewPager2 in both directions. create hooks the pager's
 * page events to the navigator and returns an adapter whose title views move the pager when
 * tapped. Each tab's text is split at the separator into a title and a count. Each call to create
 * registers one more pager callback, and none is removed here, so it belongs once per pager.
 */
package home.util;

import android.content.Context;
import android.util.SparseArray;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerIndicator;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerTitleLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

/**
 * Tab bars of the "all" lists over a ViewPager2. A title may carry a count after "##" (for example
 * "Ongoing##(3)"), shown beside the title. A tap selects the page, and paging selects the tab.
 * Title views are kept per index, so a caller can update a tab's count through getTitleView.
 */
public class NavigatorAdapterFactory {
    /**
     * Marks where the count starts. Its length, not a fixed 2, is used when cutting, so a
     * different separator stays consistent.
     */
    private static final String COUNT_SEPARATOR = "##";

    public static CommonNavigatorAdapter create(List<String> titles, CommonNavigator navigator, ViewPager2 viewPager) {
        // Forwards all three pager events unchanged, so the navigator's indicator follows finger
        // scrolling and not just the final selection.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                navigator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                navigator.onPageScrollStateChanged(state);
            }
        });
        return new TitleAdapter(titles, viewPager);
    }

    public static CommonNavigatorAdapter createAdapter(List<String> titles, CommonNavigator navigator,
                                                       ViewPager2 viewPager) {
        return create(titles, navigator, viewPager);
    }

    public static class TitleAdapter extends CommonNavigatorAdapter {
        public final List<String> titles;
        public final ViewPager2 viewPager;
        /**
         * Maps each index to its view. Entries are never removed, so a view lives as long as the
         * adapter.
         */
        public final SparseArray<ShapePagerTitleLayout> titleViews = new SparseArray<>();

        public TitleAdapter(List<String> titles, ViewPager2 viewPager) {
            this.titles = titles;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            // A cached view is reused, but its title and count are rewritten on every call, so a
            // changed list entry shows the next time this runs.
            ShapePagerTitleLayout titleView = titleViews.get(index);
            if (titleView == null) {
                titleView = new ShapePagerTitleLayout(context);
                // The index is captured when the view is first built, and reuse per index keeps it
                // matching.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                titleViews.put(index, titleView);
            }
            // A null entry shows as an empty tab rather than failing.
            String title = titles.get(index) == null ? "" : titles.get(index);
            // For "Ongoing##(3)", split is 7, so the title is "Ongoing" and the count "(3)" is
            // taken from index 9. Text without the separator gets an empty count.
            int split = title.indexOf(COUNT_SEPARATOR);
            if (split >= 0) {
                titleView.setTitleAndCount(title.substring(0, split), title.substring(split + COUNT_SEPARATOR.length()));
            } else {
                titleView.setTitleAndCount(title, "");
            }
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return new ShapePagerIndicator(context);
        }
    }
}
