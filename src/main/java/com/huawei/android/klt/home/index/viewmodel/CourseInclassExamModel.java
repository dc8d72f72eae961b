/*
 * ViewModel with no fields or methods of its own beyond its constructor.
 */
package com.huawei.android.klt.home.index.viewmodel;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

public class CourseInclassExamModel extends BaseViewModel {
    public CourseInclassExamModel() {
        new KltLiveData<>();
        new KltLiveData<>();
    }
}
