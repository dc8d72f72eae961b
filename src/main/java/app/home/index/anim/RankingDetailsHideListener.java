/*
 * Hides the ranking details mask view when an animator finishes, so the mask goes away only after
 * the animation has played and, once GONE, stops taking layout space.
 */
package app.home.index.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.huawei.android.klt.home.index.ui.home.activity.RankingDetailsActivity;

/**
 * 排行榜详情 隐藏动画
 */
public class RankingDetailsHideListener extends AnimatorListenerAdapter {

    public final RankingDetailsActivity activity;

    public RankingDetailsHideListener(RankingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束后，隐藏控件
        activity.binding.maskView.setVisibility(
            View.GONE);
    }
}
