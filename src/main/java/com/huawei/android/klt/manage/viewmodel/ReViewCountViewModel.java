package com.huawei.android.klt.manage.viewmodel;

import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.school.JoinReViewCountBean;
import com.huawei.android.klt.school.viewmodel.ReViewViewModel;

/**
 * The number of requests to join the school that wait for review, for the administration page's
 * badge; the count comes from the review view model's request.
 */
public class ReViewCountViewModel extends ReViewViewModel {
    public KltLiveData<JoinReViewCountBean> reviewCountLiveData = reViewCountLiveData;

    public void fetchReviewCount() {
        requestReViewCount();
    }
}
