/*
 * Receives a learning circle item tap as a URL, the tapped record and a LikeCallback from
 * HomeBaseLearnFragment.
 */
package app.home.index.fragment;

import com.huawei.android.klt.home.data.bean.HomePageLearnCircleBean;
import com.huawei.android.klt.home.index.ui.home.fragment.HomeBaseLearnFragment;

public interface LearnItemClickCallback {

    void onItemClick(String url, HomePageLearnCircleBean.DataBean.RecordBean record,
        HomeBaseLearnFragment.LikeCallback likeCallback);
}
