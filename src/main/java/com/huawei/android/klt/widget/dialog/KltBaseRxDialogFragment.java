/*
 * Base dialog fragment that fills the screen width, sits at the bottom and closes on outside
 * touch; both show and dismiss tolerate state loss. An optional ConfigChangeListener sees the
 * window in each onStart and again shortly after each configuration change, so it can adjust the
 * window for the new size. show resets DialogFragment's internal flags and then adds the fragment
 * through its own transaction. A fragment recreated from saved state dismisses itself.
 */
package com.huawei.android.klt.widget.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import com.huawei.android.klt.core.utils.DensityUtils;
import host.resource.StyleRes;
import app.ui.dialog.ConfigChangeListener;

import com.huawei.android.klt.core.log.LogTool;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import java.lang.reflect.Field;

public class KltBaseRxDialogFragment extends RxDialogFragment {
    public static final String TAG = KltBaseRxDialogFragment.class.getSimpleName();

    public ConfigChangeListener windowAdjuster;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so closing after the activity has
        // saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (windowAdjuster != null) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // The attributes object is captured now, but the listener is read again when
                    // the task runs, so clearing windowAdjuster within the 100 ms delay skips the
                    // call.
                    BackgroundTaskRunner.getInstance().runDelayed(arg -> {
                        ConfigChangeListener adjuster = this.windowAdjuster;
                        if (adjuster != null) {
                            adjuster.onAfterConfigChange(newConfig, window, attributes);
                        }
                    }, 100L);
                }
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside-touch cancelling is always on here; no field changes it.
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (windowAdjuster != null) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    Resources resources = getResources();
                    Configuration configuration = resources != null ? resources.getConfiguration() : null;
                    // Receives the current configuration and the live window attributes; nothing
                    // here writes them back with setAttributes afterwards.
                    windowAdjuster.onBeforeConfigChange(configuration, window, attributes);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Orientation is read from the activity's resources, and only in landscape are the system
        // bars hidden through DensityUtils.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
            && getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                DensityUtils.hideSystemBars(dialogWindow);
            }
        }
        // Bottom gravity, full width and the common_bottomPop animation style are applied in every
        // orientation.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.windowAnimations = StyleRes.common_bottomPop;
        window.setAttributes(attributes);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Resets mDismissed and mShownByMe on this androidx DialogFragment
        try {
            Class<?> dialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment");
            Object instance = this;
            Field dismissedField = dialogFragmentClass.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(instance, Boolean.FALSE);
            Field shownByMeField = dialogFragmentClass.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(instance, Boolean.FALSE);
        } catch (Exception e) {
            // A failed reflective reset is only logged, and the fragment is still added below.
            LogTool.i(TAG, "error" + e.getMessage());
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss lets the add proceed even after state was saved, where commit
        // would throw; the add still runs asynchronously.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Set this before show so onStart passes it the initial window; null turns off both callbacks.
     */
    public void setWindowAdjuster(ConfigChangeListener windowAdjuster) {
        this.windowAdjuster = windowAdjuster;
    }
}
