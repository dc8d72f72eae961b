/*
 * Exposes one LiveData that carries a tab index paired with its item count.
 */
package com.huawei.android.klt.center.entry.viewmodel;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

public class TabCountViewModel extends BaseViewModel {

    /**
     * Each value pairs one tab with its count, e.g. CountPair(2, 15).
     */
    public KltLiveData<CountPair> countLiveData = new KltLiveData<>();


    public static class CountPair {
        //Tab序号
        public int first;
        //Tab内容数量
        public int second;

        public CountPair(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }
}
