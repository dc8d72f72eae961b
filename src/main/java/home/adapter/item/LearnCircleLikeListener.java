/*
 * Like callback bound to one learning-circle record. When the like request completes, it asks the
 * adapter to refresh that record's like state, passing the plus icon and the Lottie animation view
 * looked up from the captured view holder.
 */
package home.adapter.item;

import android.widget.ImageView;

import app.learning.client.modules.home.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.home.data.bean.HomePageLearnCircleBean;
import com.huawei.android.klt.home.index.adapter.home.HomeShadowLearnCircleAdapter;
import com.huawei.android.klt.home.index.ui.home.fragment.HomeBaseLearnFragment;

public class LearnCircleLikeListener implements HomeBaseLearnFragment.LikeCallback {

    public final HomeShadowLearnCircleAdapter adapter;
    public final HomePageLearnCircleBean.DataBean.RecordBean bean;
    public final HomeShadowLearnCircleAdapter.ViewHolder holder;

    public LearnCircleLikeListener(HomeShadowLearnCircleAdapter adapter, HomePageLearnCircleBean.DataBean.RecordBean bean, HomeShadowLearnCircleAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        // Both views are cast to fixed types, so these ids must resolve to an ImageView and a
        // LottieAnimationView in the row layout.
        adapter.updateLike(bean, (ImageView) holder.getView(ViewIds.ivLearnLikePlus),
            (LottieAnimationView) holder.getView(ViewIds.ivLink));

    }
}
