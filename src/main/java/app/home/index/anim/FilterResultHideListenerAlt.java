package app.home.index.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.huawei.android.klt.home.index.ui.home.activity.FilterSearchResultActivity;

public class FilterResultHideListenerAlt extends AnimatorListenerAdapter {

    public final FilterSearchResultActivity activity;

    /**
     * Holds the activity strongly until the animator releases this listener.
     */
    public FilterResultHideListenerAlt(FilterSearchResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the animation is cancelled too, since onAnimationEnd follows cancel. In that case
     * the container is still hidden.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束后，隐藏控件
        activity.binding.viewShade.setVisibility(
            View.GONE);
    }
}
