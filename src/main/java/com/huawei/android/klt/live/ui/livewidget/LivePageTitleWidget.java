/*
 * Top bar of the live page with a back button that closes the page. bindView binds the layout and
 * registers the back button with HookOnClickListener. bindEvents observes the introduce detail in
 * LiveIntroduceViewModel, rebroadcasts its status on the event bus and wires the back button.
 * initAttributes sets the bar background from a styled attribute. The widget has to be hosted in a
 * LiveMainActivity, because its context is cast to that class.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;
import app.resources.LiveColorRes;
import app.resources.LiveStringIds;
import app.resources.LiveStyleableRes;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.ClickUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.databinding.LivePageTopBarBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.viewmodel.LiveIntroduceViewModel;

/**
 * 直播页顶部栏，提供关闭按钮。
 */
public class LivePageTitleWidget extends BaseLinearLayout {
    public static final String TAG = LivePageTitleWidget.class.getSimpleName();


    public LivePageTopBarBinding binding;

    public LivePageTitleWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void bindView(View rootView) {
        binding = LivePageTopBarBinding.bind(rootView);
        HookOnClickListener.getInstance().bindViewNameByType(binding.backButton, "072202", "072302");
    }

    /**
     * 设置标题可点击（聚焦）状态。
     *
     * @param clickable true 允许点击和聚焦，false 禁用点击
     */
    public void setTitleClickable(boolean clickable) {
        // Both flags switch together, so a title that cannot be clicked also cannot take focus
        // from touch.
        binding.titleView.setFocusableInTouchMode(clickable);
        binding.titleView.setClickable(clickable);
    }

    /**
     * getContext() must be the LiveMainActivity: it supplies both the view model and the
     * LifecycleOwner, so the observation ends with that activity's lifecycle.
     */
    @Override
    public void bindEvents() {
        ((LiveMainActivity) getContext())
                .getViewModel(LiveIntroduceViewModel.class).introduceDetail.observe((LiveMainActivity) getContext(), liveIntroduceDetailBean -> {
                    // A detail with data is logged and its status posted; otherwise only the
                    // no-data toast shows.
                    if (liveIntroduceDetailBean != null && liveIntroduceDetailBean.getData() != null) {
                        LogTool.debug(TAG, liveIntroduceDetailBean.getData().createdBy);
                        // Other components receive the status through EventBusHelper under the key
                        // live_player_status_action.
                        EventBusHelper.post(new EventBusData("live_player_status_action", liveIntroduceDetailBean.data.status));
                    } else {
                        Toast.makeText(getContext(), getResources().getString(LiveStringIds.no_data_error), Toast.LENGTH_SHORT).show();
                    }
                });
        binding.backButton.setOnClickListener(view -> {
            // Rapid repeat taps are dropped so finish() is not requested twice in quick
            // succession.
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                ((LiveMainActivity) getContext()).finish();
            } catch (Exception e) {
                // Any exception from the cast or from finish() is logged instead of reaching the
                // click dispatcher.
                LogTool.i(TAG, e.getMessage());
            }

        });
    }


    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LiveStyleableRes.LivePageTitleTheme);
        // Falls back to live_color_portrait_chat_bottom_bar_bg when the layout sets no
        // liveTitleBarBgColor.
        int titleBarBgColor = typedArray.getColor(LiveStyleableRes.LivePageTitleTheme_liveTitleBarBgColor,
                context.getResources().getColor(LiveColorRes.live_color_portrait_chat_bottom_bar_bg));
        setBackgroundColor(titleBarBgColor);
        // Recycled only after the value is read, since a TypedArray must not be used once
        // recycled.
        typedArray.recycle();
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_page_top_bar;
    }

    public LivePageTopBarBinding getBinding() {
        return binding;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }
}
