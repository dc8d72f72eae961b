/*
 * Shows the pre-broadcast introduction for a live session, choosing its layout from the host
 * LiveMainActivity's speedList().getType(). For "live" it keeps introduceContent, registers its
 * parts as lifecycle observers and wires the share button and login bar; for "playback" it swaps
 * in a LivePlaybackIntroduceLayout. Button taps and login requests are forwarded to the callback
 * inherited from LiveBaseFragment. Every path casts getContext() to LiveMainActivity, and an
 * instance recreated from saved state removes itself.
 */
package com.huawei.android.klt.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.resources.ViewIds;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.databinding.LiveFragmentAppointmentBinding;
import com.huawei.android.klt.live.player.LiveProgressData;
import com.huawei.android.klt.live.ui.LiveBaseFragment;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.ui.livewidget.LiveAppointMenButtonBar;
import com.huawei.android.klt.live.ui.livewidget.playback.LivePlaybackIntroduceLayout;

/**
 * 预约fragment
 *
 */
public class LiveAppointmentFragment extends LiveBaseFragment {
    public static final String TAG = LiveAppointmentFragment.class.getSimpleName();
    public LiveFragmentAppointmentBinding binding;
    /**
     * Created in every onCreateView but only attached for playback, so updateProgress and release
     * in onDestroy can reach it either way.
     */
    public LivePlaybackIntroduceLayout introduceLayout;
    /**
     * Forwards a login request from the bottom bar as the secondary action, and does nothing while
     * no callback is set.
     */
    public LiveAppointMenButtonBar.LoginListener loginListener =
        new LiveAppointMenButtonBar.LoginListener() {
            @Override
            public void onLoginRequired() {
                if (null != callback) {
                    callback.onSecondaryAction();
                }
            }
        };

    public LiveFragmentAppointmentBinding getBinding() {
        return binding;
    }

    public View getRootView() {
        return binding.introduceContent.getRootView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void updateProgress(LiveProgressData progressData) {
        if (introduceLayout != null) {
            introduceLayout.updateProgress(progressData);
        }
    }

    /**
     * 初始化直播UI操作
     */
    public final void initLiveViews() {
        String from = ((LiveMainActivity) getContext()).speedList().getType();
        // For live, both the status view and the introduce layout are added as observers so they
        // get this fragment's lifecycle events; any other type wires nothing.
        if ("live".equals(from)) {
            getLifecycle().addObserver(binding.introduceContent.getBinding().liveStatusView);
            getLifecycle().addObserver(binding.introduceContent);

            binding.introduceContent.getBinding().tipsLayout.actionButton.setOnClickListener(clickListener);
        } else if ("playback".equals(from)) {
            introduceLayout.getBinding().playbackLayout.actionButton.setOnClickListener(clickListener);
        }
    }
    /**
     * Declared after initLiveViews but initialized at construction, so it is already set when
     * initLiveViews attaches it.
     */
    public View.OnClickListener clickListener = v -> {
        // isVisible is false while the fragment is hidden or detached, so taps in that state never
        // reach the callback.
        if (!isVisible()) {
            return;
        }

        if (null != callback) {
            callback.onPrimaryAction();
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null saved state means the system recreated this fragment, so it removes itself.
        if (savedInstanceState != null && getActivity() != null) {
            try {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.remove(this);
                    // commitAllowingStateLoss lets the removal go through even if the activity
                    // state has already been saved.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                LogTool.i(TAG, "error" + e.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = LiveFragmentAppointmentBinding.inflate(inflater);
        introduceLayout = new LivePlaybackIntroduceLayout(getContext());

        // For playback, the live introduce view is replaced by introduceLayout, which fills the
        // root.
        if ("playback".equals(((LiveMainActivity) getContext()).speedList().getType())) {
            // 回放时替换为回放介绍布局
            binding.getRoot().removeView(binding.introduceContent);
            ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            binding.getRoot().addView(introduceLayout, layoutParams);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLiveViews();
        // The share button, the click guard and the login listener are only set up for live
        // sessions.
        if ("live".equals(((LiveMainActivity) getContext()).speedList().getType())) {
            // 防止点击穿透
            view.findViewById(ViewIds.bottom_btns).setOnClickListener(view1 -> {
            });
            // The share button is visible only while the live is marked not started and also not
            // started.
            view.findViewById(ViewIds.live_bottom_share).setVisibility(((LiveMainActivity) getContext()).isLiveNotStarted()
                && !((LiveMainActivity) getContext()).isLiveStarted() ? View.VISIBLE : View.GONE);
            view.findViewById(ViewIds.live_bottom_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 多次点击限制
                    if (ClickUtils.isFastClick()) {
                        return;
                    }

                    // ClickUtils.isFastClick drops repeated taps before the click is tracked and
                    // sharing starts.
                    EventTracker.getInstance().trackClick("07221004", v);
                    ((LiveMainActivity) getContext()).shareLive(1001);
                }
            });
            ((LiveAppointMenButtonBar) view.findViewById(ViewIds.liveAppointBottomBarLayout)).setOnLoginListener(loginListener);
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (introduceLayout != null) {
            introduceLayout.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // In playback the introduce layout is refreshed each time the fragment is shown again; for
        // live, showing again does nothing.
        if ("playback".equals(((LiveMainActivity) getContext()).speedList().getType()) && !hidden) {
            introduceLayout.refresh();
        }
    }
}
