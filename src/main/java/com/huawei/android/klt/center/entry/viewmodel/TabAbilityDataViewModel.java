/*
 * Empty view model built on BaseViewModel, adding no fields or methods besides its constructor.
 */
package com.huawei.android.klt.center.entry.viewmodel;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

public class TabAbilityDataViewModel extends BaseViewModel {
    public TabAbilityDataViewModel() {
        new KltLiveData<>();
    }
}
