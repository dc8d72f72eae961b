package com.huawei.android.klt.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import c.g.a.b.t1.x0.screenshot.DoubleTapShotHelper;

/**
 * Watches the fragments of a screen that takes screenshots: a dialog shown as a fragment gets the
 * two-finger screenshot gesture too, once its window has content.
 */
public class ActivityFragmentMonitor extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        super.onFragmentStarted(fm, fragment);
        if (fragment instanceof DialogFragment) {
            DoubleTapShotHelper.enableDoubleTapShotForDialog((DialogFragment) fragment);
        }
    }
}
