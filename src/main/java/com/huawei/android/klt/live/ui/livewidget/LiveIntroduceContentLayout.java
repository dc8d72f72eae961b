package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.android.klt.R;
import com.huawei.android.klt.live.databinding.LiveIntroduceContentLayoutBinding;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.viewmodel.LiveIntroduceViewModel;

/**
 * Introduction under a live's picture: the live status and a tip with the main action (reserve
 * before the start, reload once it runs), both following the status the live's detail answers.
 * While its owner is paused the action cannot be tapped.
 */
public class LiveIntroduceContentLayout extends ConstraintLayout implements LifecycleEventObserver {

    public final LiveIntroduceContentLayoutBinding binding;

    public LiveIntroduceContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = LiveIntroduceContentLayoutBinding.inflate(LayoutInflater.from(context), this);
        if (context instanceof LiveMainActivity) {
            LiveMainActivity activity = (LiveMainActivity) context;
            activity.getViewModel(LiveIntroduceViewModel.class).introduceDetail.observe(activity, bean -> {
                if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().status)) {
                    showStatus(activity, bean.getData().status);
                }
            });
        }
    }

    /**
     * Shows the status of the detail: before the start the not-started tip with Reserve and the
     * share button, once running or ended its tip with a reload; the reserve bar hides itself
     * for any status but a coming one.
     */
    public void showStatus(LiveMainActivity activity, String status) {
        boolean notStarted = activity.isLiveNotStarted();
        boolean ended = "ended".equals(status) || "expiredEnded".equals(status);
        binding.liveStatusView.getBinding().statusText.setText(notStarted ? R.string.center_live_status_not_start
            : ended ? R.string.live_ended_status : R.string.live_status_ongoing);
        setTipText(getResources().getString(notStarted ? R.string.live_introduce_tips_not_started
            : ended ? R.string.live_main_ended : R.string.live_introduce_tips_ongoing));
        binding.tipsLayout.actionButton.setText(notStarted ? R.string.live_appoint_note : R.string.live_introduce_reload);
        findViewById(R.id.live_bottom_share).setVisibility(notStarted && !activity.isLiveStarted() ? View.VISIBLE : View.GONE);
        ((LiveAppointMenButtonBar) findViewById(R.id.liveAppointBottomBarLayout)).updateLiveStatus(status);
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
