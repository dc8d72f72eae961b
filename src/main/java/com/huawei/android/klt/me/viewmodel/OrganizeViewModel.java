/*
 * Declares a BaseViewModel subclass with no fields and no methods other than its no-argument
 * constructor.
 */
package com.huawei.android.klt.me.viewmodel;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

public class OrganizeViewModel extends BaseViewModel {
    public OrganizeViewModel() {
        new KltLiveData<>();
        new KltLiveData<>();
    }
}
