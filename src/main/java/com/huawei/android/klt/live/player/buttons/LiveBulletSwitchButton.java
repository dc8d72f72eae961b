/*
 * Switch on the player bar that shows or hides bullet comments. bindView stores the view binding,
 * and initListeners then attaches a checked-change listener to its switch, so bindView has to run
 * first. On each toggle the control click is recorded, and only when a show listener has been set
 * is that listener told the new state and the switch's statistics names rebound.
 */
package com.huawei.android.klt.live.player.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;
import common.global.app.base.live.controls.ControllerBinder;

import com.huawei.android.klt.live.databinding.LiveBtnBulletScreenBinding;
import com.huawei.android.klt.live.player.BaseRelativeLayout;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;

/**
 * 弹幕开关
 *
 */

public class LiveBulletSwitchButton extends BaseRelativeLayout {

    /**
     * Stays null until setInBarrageShowListener is called; while null, toggles are still recorded
     * but nothing is notified and no statistics names are bound.
     */
    public InBarrageShowListener barrageShowListener;

    /**
     * Set in bindView; initListeners dereferences it, so calling initListeners before bindView
     * would throw a NullPointerException.
     */
    public LiveBtnBulletScreenBinding binding;

    public LiveBulletSwitchButton(Context context, @Nullable AttributeSet attrsSet) {
        super(context, attrsSet);
    }

    @Override
    public void initListeners() {
        binding.bulletMessageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recorded before the null check, so every toggle counts as a control click
                // whether or not anyone listens.
                ControllerBinder.recordControlClick();
                if (barrageShowListener != null) {
                    // Checked means showing: true passes show=true and binds the pair
                    // "072206"/"072306", unchecked passes false and binds "07220601"/"07230601";
                    // the pair is rebound on every toggle.
                    if (isChecked) {
                        barrageShowListener.onBarrageShowChanged(true);
                        HookOnClickListener.getInstance()
                            .bindViewNameByType(binding.bulletMessageSwitch, "072206", "072306");
                    } else {
                        barrageShowListener.onBarrageShowChanged(false);
                        HookOnClickListener.getInstance()
                            .bindViewNameByType(binding.bulletMessageSwitch, "07220601", "07230601");
                    }
                }
            }
        });
    }

    @Override
    public void bindView(View view) {
        binding = LiveBtnBulletScreenBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_btn_bullet_screen;
    }

    /**
     * 是否显示弹幕
     *
     * @param showListener 是否显示弹幕回调
     */
    public void setInBarrageShowListener(InBarrageShowListener showListener) {
        // Replaces any earlier listener; passing null stops notifications and statistics binding
        // on later toggles.
        this.barrageShowListener = showListener;
    }

    /**
     * 是否显示弹幕
     *
     */
    public interface InBarrageShowListener {
        /**
         * 是否显现弹幕
         *
         * @param show true：展示弹幕 false:屏蔽弹幕
         */
        void onBarrageShowChanged(boolean show);
    }

    @Override
    public void initAttributes(Context context, @Nullable AttributeSet attrs) {}

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
        @NonNull Lifecycle.Event event) {}
}
