/*
 * Keeps tips state in two places: a persisted flag for whether the task room tip has been shown,
 * and an in-memory enabled flag. animateTipsIn plays the enter animation on a tips view, making it
 * visible at the start and hiding it at the end. When isTipsIn is false, it then reports the
 * enabled flag to the MainViewModel. stopViewAnimation clears a running animation on a visible
 * view.
 */
package home.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import c.g.a.b.b1.w.AppContext;
import app.common.mobile.host.base.util.PreferenceUtils;
import host.resource.AnimRes;

import com.huawei.android.klt.home.index.viewmodel.MainViewModel;

/**
 * 提示状态管理和提示动画
 */
public class HomeTipsHelper {

    /**
     * Static, so one value is shared by all callers in the process; it starts true and resets when
     * the process restarts.
     */
    public static boolean tipsEnabled = true;

    public static boolean isTaskRoomTipShown() {
        // The preference file name and the key are both is_task_room_tips; an absent value reads
        // as false.
        return PreferenceUtils.getBoolean(
                "is_task_room_tips", "is_task_room_tips", false);
    }

    public static void setTaskRoomTipShown(boolean shown) {
        PreferenceUtils.putBoolean("is_task_room_tips", "is_task_room_tips", shown);
    }

    public static boolean isTipsEnabled() {
        return tipsEnabled;
    }

    public static void setTipsEnabled(boolean enabled) {
        tipsEnabled = enabled;
    }

    public static void animateTipsIn(final Context context,
                                      final View tipsView,
                                      boolean isTipsIn,
                                      final MainViewModel viewModel) {
        // no animation without a context or in landscape
        boolean isDisplayLand = context == null || AppContext.isLandscape(context);

        // A null tips view or view model also skips the animation, leaving the view's visibility
        // unchanged.
        if (!isDisplayLand && tipsView != null && viewModel != null) {
            Animation animation = AnimationUtils.loadAnimation(
                    context, AnimRes.anim_enter_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is hidden when the animation ends, whichever value isTipsIn has.
                    tipsView.setVisibility(View.GONE);
                    if (!isTipsIn) {
                        // Runs after the animation, so the view model receives the enabled flag as
                        // it stands at that moment.
                        viewModel.updateTipsState(isTipsEnabled());
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    tipsView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tipsView.startAnimation(animation);
        }
    }

    public static void stopViewAnimation(View view) {
        if (view == null) return;

        // Only a visible view has its animation cleared; a hidden view is left as is.
        if (view.getVisibility() == View.VISIBLE) {
            view.clearAnimation();
        }
    }
}
