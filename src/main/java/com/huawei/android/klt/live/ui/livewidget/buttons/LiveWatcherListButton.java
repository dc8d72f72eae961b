/*
 * Top-bar control that shows the seen count and opens the watcher list popup from the main
 * activity. It depends on LiveMainActivity for the introduce-detail LiveData, the fragment manager
 * and the lifecycle. The observed detail supplies creatorId. setWatcherCount stores the count and
 * forwards it to the shared LiveWatcherListPop. A click, once the host has detail data, calls
 * showWatcherList, which opens the popup in landscape or portrait mode and registers it as a
 * lifecycle observer of the activity. The shown popup is kept in pop so the callbacks can dismiss
 * it.
 */
package com.huawei.android.klt.live.ui.livewidget.buttons;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.resources.LayoutIds;
import app.resources.LiveStringIds;
import com.app.android.klt.live.util.AttrUtils;
import common.global.app.base.live.controls.ControllerBinder;
import live.playback.ui.LivePopDialogs;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.live.databinding.LiveWatcherListBtnLayoutBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.ui.livewidget.popup.LiveMainInfoPop;
import com.huawei.android.klt.live.ui.livewidget.popup.LiveWatcherListPop;
import com.huawei.android.klt.live.viewmodel.LiveIntroduceViewModel;
import com.huawei.android.klt.widget.dialog.KltBasePop;

/**
 * 点击用户列表popup弹框
 */
public class LiveWatcherListButton extends BaseLinearLayout implements View.OnClickListener {

    public static final String TAG = LiveWatcherListButton.class.getSimpleName();

    public LiveWatcherListBtnLayoutBinding binding;
    public LiveWatcherListPop watcherListPop;

    /**
     * Count passed to the popup when it opens; it stays 0 until setWatcherCount is called.
     */
    public int watcherCount = 0;
    public boolean landscape;
    /**
     * Creator id taken from each detail update that has data; it keeps its last value when a later
     * update lacks data.
     */
    public String creatorId;
    /**
     * Popup returned by the most recent showPop; both dismiss callbacks act on this one.
     */
    public KltBasePop pop;

    /**
     * Show and dismiss callbacks passed to showPop; both do nothing.
     */
    public KltBasePop.ShowDismissListener popListener = new KltBasePop.ShowDismissListener() {
        @Override
        public void onDismiss() {
        }

        @Override
        public void onShow() {
        }
    };
    public LiveMainInfoPop.MainInfoListener mainInfoListener = new LiveMainInfoPop.MainInfoListener() {
        @Override
        public void onDismissPop() {
            // Dismisses the current popup when the main info pop asks to close, and skips a null
            // pop.
            if (pop != null) pop.dismiss();
        }
    };

    public LiveWatcherListButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initListener() {
        // Clicks go to the container from the binding, so binding must already be set when this
        // runs.
        binding.container.setOnClickListener(this);
        ((LiveMainActivity) getContext()).getViewModel(LiveIntroduceViewModel.class).introduceDetail.observe((LiveMainActivity) getContext(), new Observer<LiveIntroduceDetailBean>() {
            @Override
            public void onChanged(LiveIntroduceDetailBean liveIntroduceDetailBean) {
                // A bean without data is handled the same as a missing bean.
                if (liveIntroduceDetailBean != null && liveIntroduceDetailBean.getData() != null) {
                    LogTool.debug(TAG, liveIntroduceDetailBean.getData().createdBy);
                    creatorId = liveIntroduceDetailBean.data.createdBy;
                } else {
                    // A null bean or null data shows the no-data toast and leaves creatorId as it
                    // was.
                    Toast.makeText(getContext(), getResources().getString(LiveStringIds.no_data_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initTypedArray(Context context, AttributeSet attr) {
        // Only stores the flag, which later picks the popup mode in showWatcherList rather than
        // styling this view.
        landscape = AttrUtils.getStyleFlag(context, attr);
        LogTool.debug(TAG, "initTypedArray: " + landscape);
    }

    @Override
    public void initView(View view) {
        binding = LiveWatcherListBtnLayoutBinding.bind(view);
        // Starts the label at "0" so it shows a value before the first updateSeenCount.
        binding.liveWatchNumber.setText(getContext().getString(LiveStringIds.live_room_top_bar_seen_count, "0"));
        // Shared popup instance that both setWatcherCount and showWatcherList go through.
        watcherListPop = LiveWatcherListPop.getInstance();
        HookOnClickListener.getInstance().bindViewNameByType(this, "072201", "072301");
    }

    public LiveWatcherListBtnLayoutBinding getBinding() {
        return binding;
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // On destroy the field is cleared, so later setWatcherCount calls skip the popup.
        if (event == Lifecycle.Event.ON_DESTROY && watcherListPop != null) {
            watcherListPop = null;
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_watcher_list_btn_layout;
    }


    /**
     * 展示popup弹框
     */
    public final void showWatcherList() {

        // Landscape and portrait differ only in the mode argument, 1 versus 0, and each result
        // callback just dismisses the popup.
        if (landscape) {
            pop = watcherListPop.showPop(getContext(), true, watcherCount, ((LiveMainActivity) getContext()).getSupportFragmentManager(),
                    1, mainInfoListener, popListener, new LivePopDialogs.OneArgCallback<String>() {
                        @Override
                        public void onResult(String s) {
                            if (pop != null) pop.dismiss();
                        }
                    });
        } else {

            pop = watcherListPop.showPop(getContext(), true, watcherCount, ((LiveMainActivity) getContext()).getSupportFragmentManager(),
                    0, mainInfoListener, popListener, new LivePopDialogs.OneArgCallback<String>() {
                        @Override
                        public void onResult(String s) {
                            if (pop != null) pop.dismiss();
                        }
                    });
        }
        // Adds the popup as an observer of the activity lifecycle each time the list is shown.
        if (watcherListPop != null)
            ((LiveMainActivity) getContext()).getLifecycle().addObserver(watcherListPop);
    }

    public void updateSeenCount(int liveCount) {
        // Counts below 1 are ignored and the label keeps its last value; for example, 0 leaves the
        // previous text, while 25 sets the label to 25.
        if (liveCount < 1) return;
        binding.liveWatchNumber.setText(getContext().getString(LiveStringIds.live_room_top_bar_seen_count, String.valueOf(liveCount)));
    }

    public void setWatcherCount(int watcherCount) {
        this.watcherCount = watcherCount;
        if (watcherListPop != null) {
            // Keeps the popup's content mode in step with the count while the popup field is still
            // set.
            watcherListPop.setContentMode(watcherCount);
        }
    }

    /**
     * 配置发生改变取消弹框
     */
    public void dismissPopOnConfigChange(Configuration newConfig) {
        // Dismisses the popup only when one exists and is showing.
        if (watcherListPop.popup != null && watcherListPop.popup.isShowing()) {
            watcherListPop.popup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // ControllerBinder.bind runs on every click, even before the fast-click guard.
        ControllerBinder.bind();
        // 连点true
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (getContext() instanceof LiveMainActivity) {
            LiveIntroduceDetailBean liveIntroduceDetailBean = ((LiveMainActivity) getContext()).getIntroduceDetail();
            // Without detail data the click does nothing, so the list cannot open before the
            // introduce detail has loaded.
            if (liveIntroduceDetailBean == null || liveIntroduceDetailBean.getData() == null) {
                return;
            }
        }
        // Any exception from opening the popup is logged by its message instead of reaching the
        // click dispatcher.
        try {
            showWatcherList();
        } catch (Exception e) {
            LogTool.i(TAG, e.getMessage());
        }
    }
}
