package com.huawei.android.klt.center.entry.viewmodel;

import androidx.lifecycle.LiveData;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

/**
 * Shared by the pages of one tab bar: each page reports its item count and the bar shows it in
 * the page's title.
 */
public class CenterTabCountViewModel extends BaseViewModel {

    private final KltLiveData<TabCountItem> tabCounts = new KltLiveData<>();

    public LiveData<TabCountItem> getTabCounts() {
        return tabCounts;
    }

    public LiveData<TabCountItem> getTabCountLiveData() {
        return tabCounts;
    }

    public void update(TabCountItem item) {
        tabCounts.setValue(item);
    }

    /**
     * The count of one tab: tabType tells the kind of list (1 completed, other incomplete), index
     * the page position.
     */
    public static class TabCount {
        private final int tabType;
        private final int index;
        private final int count;

        public TabCount(int tabType, int index, int count) {
            this.tabType = tabType;
            this.index = index;
            this.count = count;
        }

        public int getTabType() {
            return tabType;
        }

        public int getIndex() {
            return index;
        }

        public int getCount() {
            return count;
        }
    }

    public static class TabCountInfo extends TabCount {
        public TabCountInfo(int tabType, int index, int count) {
            super(tabType, index, count);
        }
    }

    public static class TabCountItem extends TabCountInfo {
        public TabCountItem(int tabType, int index, int count) {
            super(tabType, index, count);
        }
    }
}
