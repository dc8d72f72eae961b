package app.shared.core.module.center.task.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.huawei.android.klt.center.task.ui.MyTaskActivity;

/**
 * Hides the task list's dim mask once it has faded out behind a closed drop-down menu.
 */
public class DropdownAnimatorListener extends AnimatorListenerAdapter {
    private final MyTaskActivity activity;

    public DropdownAnimatorListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.binding != null) {
            activity.binding.maskView.setVisibility(View.GONE);
        }
    }
}
