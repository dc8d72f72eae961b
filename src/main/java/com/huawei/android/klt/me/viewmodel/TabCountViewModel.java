/*
 * Holds one observable pair of a tab index and a count, which observers of tabCount read together.
 */
package com.huawei.android.klt.me.viewmodel;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

public class TabCountViewModel extends BaseViewModel {
    public KltLiveData<TabCount> tabCount = new KltLiveData<>();

    public static class TabCount {
        public int count;
        public int tabIndex;

        /**
         * Arguments run index first and count second, the reverse of the field order.
         */
        public TabCount(int tabIndex, int count) {
            this.tabIndex = tabIndex;
            this.count = count;
        }
    }
}
