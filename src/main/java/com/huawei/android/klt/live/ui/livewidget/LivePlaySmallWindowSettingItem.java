/*
 * Setting row for playing the live in a small window, made of a switch with a title and a
 * description. bindView binds the layout and starts the switch checked. initAttributes reads the
 * isPortrait flag from LiveOrientationTheme and colours both texts for portrait or landscape
 * through updateTextColors.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;
import app.resources.LiveColorRes;
import app.resources.LiveStyleableRes;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.databinding.LiveSetttingItemPlayingInSmallWindowBinding;
import com.huawei.android.klt.live.player.BaseRelativeLayout;

/**
 * 直播内设置小窗口播放的控件
 */
public class LivePlaySmallWindowSettingItem extends BaseRelativeLayout {
    public static final String TAG = LivePlaySmallWindowSettingItem.class.getSimpleName();

    // 横竖屏
    public boolean isPortrait;

    public LiveSetttingItemPlayingInSmallWindowBinding binding;

    public LivePlaySmallWindowSettingItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LiveStyleableRes.LiveOrientationTheme);
        // Defaults to false, so without the attribute the landscape colours are used.
        isPortrait = typedArray.getBoolean(LiveStyleableRes.LiveOrientationTheme_isPortrait, false);
        LogTool.verbose(TAG, "initTypedArray: " + isPortrait);
        // updateTextColors dereferences binding, so this hook relies on bindView having run before
        // initAttributes.
        updateTextColors(isPortrait);
        typedArray.recycle();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void bindView(View rootView) {
        binding = LiveSetttingItemPlayingInSmallWindowBinding.bind(rootView);
        // The switch starts in the on position each time the view is bound.
        binding.smallWindowSwitch.setChecked(true);
    }

    /**
     * 设置switch的字体颜色
     *
     * @param isPort 是否竖屏
     */
    public void updateTextColors(boolean isPort) {
        // Portrait uses live_color_setting_title and live_color_setting_des; landscape uses the
        // _land variants of the same two colours.
        if (isPort) {
            binding.titleText.setTextColor(getContext().getResources().getColor(LiveColorRes.live_color_setting_title));
            binding.descText.setTextColor(getContext().getResources().getColor(LiveColorRes.live_color_setting_des));
        } else {
            binding.titleText.setTextColor(getContext().getResources().getColor(LiveColorRes.live_color_setting_title_land));
            binding.descText.setTextColor(getContext().getResources().getColor(LiveColorRes.live_color_setting_des_land));
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_settting_item_playing_in_small_window;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }
}
