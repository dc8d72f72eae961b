package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.android.klt.live.databinding.LiveIntroduceContentLayoutBinding;

/**
 * Introduction shown before a live starts: the live status and a tip with the main action
 * (reserve / enter). While its owner is paused the action cannot be tapped.
 */
public class LiveIntroduceContentLayout extends ConstraintLayout implements LifecycleEventObserver {

    public final LiveIntroduceContentLayoutBinding binding;

    public LiveIntroduceContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = LiveIntroduceContentLayoutBinding.inflate(LayoutInflater.from(context), this);
    }

    public LiveIntroduceContentLayoutBinding getBinding() {
        return binding;
    }

    public void setTipText(CharSequence text) {
        binding.tipsLayout.tipText.setText(text);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            binding.tipsLayout.actionButton.setEnabled(true);
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            binding.tipsLayout.actionButton.setEnabled(false);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            binding.tipsLayout.actionButton.setOnClickListener(null);
            source.getLifecycle().removeObserver(this);
        }
    }
}
