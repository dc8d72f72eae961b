/*
 * A vertically centered bottom bar for the live detail screen whose more-settings button runs a
 * caller-supplied callback. When no callback is set, the button opens LiveMoreSettingActivity. The
 * binding is created in bindViews and used by bindListeners, and getBinding lets other code reach
 * the bar's child views.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.common.base.lib.live.R;

import com.huawei.android.klt.live.databinding.LiveDetailBottonBarBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;
import com.huawei.android.klt.live.ui.activity.LiveMoreSettingActivity;

public class LiveBottomChatBarWidget extends BaseLinearLayout {
    public LiveDetailBottonBarBinding binding;
    public ClickCallback callBack;

    public LiveBottomChatBarWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        context.obtainStyledAttributes(attrs, R.styleable.LiveBottomChatTheme)
            .recycle();
    }

    @Override
    public void bindListeners() {
        binding.moreSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set callback takes precedence, so the settings screen opens only while
                // callBack is null. Setting it to null restores that default.
                if (callBack != null) {
                    callBack.onClick();
                } else {
                    getContext().startActivity(new Intent(getContext(), LiveMoreSettingActivity.class));
                }
            }
        });
    }

    @Override
    public void bindViews(View v) {
        binding = LiveDetailBottonBarBinding.bind(v);
        // Centers the inflated children vertically within this LinearLayout.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public LiveDetailBottonBarBinding getBinding() {
        return binding;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayout() {
        return R.layout.live_detail_botton_bar;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }

    public void setCallBack(ClickCallback callBack) {
        this.callBack = callBack;
    }

    public interface ClickCallback {
        void onClick();
    }

}
