/*
 * Hides the discussion fragment's cover view when an animator finishes, so the cover stays until
 * the animation ends and then, as GONE, takes no layout space.
 */
package app.home.index.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.huawei.android.klt.home.index.ui.home.fragment.AllPostFragment;

/**
 * 讨论页面动画隐藏
 */
public class AllPostHideListener extends AnimatorListenerAdapter {

    public final AllPostFragment fragment;

    public AllPostHideListener(AllPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束后，隐藏控件
        fragment.binding.vCover.setVisibility(
            View.GONE);
    }
}
