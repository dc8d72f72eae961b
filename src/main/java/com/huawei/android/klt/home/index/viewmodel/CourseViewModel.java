package com.huawei.android.klt.home.index.viewmodel;

import com.huawei.android.klt.core.mvvm.BaseViewModel;

/**
 * @describe: 课程ViewModel
 */
public class CourseViewModel extends BaseViewModel {
}
