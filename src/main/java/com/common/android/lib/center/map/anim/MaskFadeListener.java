package com.common.android.lib.center.map.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.huawei.android.klt.center.studymap.ui.StudyMapFragment;

/**
 * Hides the learning map list's dim mask once it has faded out behind a closed filter popup.
 */
public class MaskFadeListener extends AnimatorListenerAdapter {
    private final StudyMapFragment fragment;

    public MaskFadeListener(StudyMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.binding != null) {
            fragment.binding.viewMask.setVisibility(View.GONE);
        }
    }
}
