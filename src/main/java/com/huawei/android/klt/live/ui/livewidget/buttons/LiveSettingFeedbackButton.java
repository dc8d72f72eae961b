/*
 * Settings row for feedback whose icon and title color follow a landscape flag read from the
 * view's attributes. The overridden hooks split the setup: getLayout names the layout, initView
 * binds it, initTypedArray reads the flag and applies the theme, and initListener makes the whole
 * row clickable. A click only shows a prompt toast with the in-development string.
 */
package com.huawei.android.klt.live.ui.livewidget.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;
import com.app.android.klt.live.LiveColorIds;
import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;
import com.app.android.klt.live.util.AttrUtils;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.live.databinding.LiveSettingFeedbackItemBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;
import com.huawei.android.klt.widget.custom.Prompt;

public class LiveSettingFeedbackButton extends BaseLinearLayout implements View.OnClickListener {

    public static final String TAG = LiveSettingFeedbackButton.class.getSimpleName();

    public LiveSettingFeedbackItemBinding binding;

    public boolean landscape;

    public LiveSettingFeedbackButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initListener() {
        setOnClickListener(this);
    }

    @Override
    public void initTypedArray(Context context, AttributeSet attr) {
        // AttrUtils reads the landscape flag from the attributes, and the flag decides both the
        // icon and the title color.
        landscape = AttrUtils.getStyleFlag(context, attr);
        Log.i(TAG, "initTypedArray: " + landscape);
        applyTheme(landscape);
    }

    @Override
    public void initView(View view) {
        // When landscape is false, the white icon is also set here, matching what applyTheme picks
        // for that case.
        binding = LiveSettingFeedbackItemBinding.bind(view);
        if (!landscape) {
            binding.icon.setImageDrawable(getContext().getResources().getDrawable(LiveDrawableIds.live_icon_feedback_white));
        }
    }

    /**
     * Dereferences binding, so initView must have bound it. True gives the gray icon with the
     * setting-description color; false gives the white icon with the land color.
     */
    public void applyTheme(boolean landscape) {
        if (landscape) {
            binding.icon.setImageDrawable(getContext().getResources().getDrawable(LiveDrawableIds.live_icon_feedback_gray));
            binding.title.setTextColor(getContext().getResources().getColor(LiveColorIds.live_color_setting_des));
        } else {
            binding.icon.setImageDrawable(getContext().getResources().getDrawable(LiveDrawableIds.live_icon_feedback_white));
            binding.title.setTextColor(getContext().getResources().getColor(LiveColorIds.live_color_setting_des_land));
        }
    }


    /**
     * This row takes no action on lifecycle events.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }

    @Override
    public int getLayout() {
        return LayoutIds.live_setting_feedback_item;
    }

    @Override
    public void onClick(View v) {
        // Every click shows the same in-development prompt, and no feedback flow starts.
        ToastUtils.makePromptToast(getContext(), getResources().getString(LiveStringIds.live_developing), Prompt.NORMAL).show();
    }


}
