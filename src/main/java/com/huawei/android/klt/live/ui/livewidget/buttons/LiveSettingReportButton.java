/*
 * Settings row for reporting, built the same way as the feedback row. The layout from getLayout is
 * bound in initView, and a landscape flag read from the attributes picks the icon and title color.
 * A click on the row only shows an in-development prompt toast.
 */
package com.huawei.android.klt.live.ui.livewidget.buttons;

import android.content.Context;
import android.util.AttributeSet;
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

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.databinding.LiveSettingReportItemBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;
import com.huawei.android.klt.widget.custom.Prompt;

public class LiveSettingReportButton extends BaseLinearLayout implements View.OnClickListener {
    public static final String TAG = LiveSettingReportButton.class.getSimpleName();

    public LiveSettingReportItemBinding binding;

    public boolean landscape;

    public LiveSettingReportButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initListener() {
        setOnClickListener(this);

    }

    @Override
    public void initTypedArray(Context context, AttributeSet attr) {
        // The flag is logged through LogTool.trace and applied straight away.
        landscape = AttrUtils.getStyleFlag(context, attr);
        LogTool.trace(TAG, "initTypedArray: " + landscape);
        applyTheme(landscape);
    }

    @Override
    public void initView(View view) {
        // No icon is set here, so the icon comes only from the layout and from applyTheme.
        binding = LiveSettingReportItemBinding.bind(view);
    }

    /**
     * Dereferences binding, so initView must have bound it. Landscape true uses the plain report
     * icon with the setting-description color; false uses the white icon with the land color.
     */
    public void applyTheme(boolean landscape) {
        if (landscape) {
            binding.icon.setImageDrawable(getContext().getResources().getDrawable(LiveDrawableIds.live_icon_report));
            binding.title.setTextColor(getContext().getResources().getColor(LiveColorIds.live_color_setting_des));
        } else {
            binding.icon.setImageDrawable(getContext().getResources().getDrawable(LiveDrawableIds.live_icon_report_white));
            binding.title.setTextColor(getContext().getResources().getColor(LiveColorIds.live_color_setting_des_land));
        }

    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }

    @Override
    public int getLayout() {
        // Layout inflated for this row, which initView binds as LiveSettingReportItemBinding.
        return LayoutIds.live_setting_report_item;
    }

    @Override
    public void onClick(View v) {
        // Shows the same in-development prompt as the feedback row; nothing else happens on click.
        ToastUtils.makePromptToast(getContext(), getResources().getString(LiveStringIds.live_developing), Prompt.NORMAL).show();

    }
}
