/*
 * Privacy-consent row with a checkbox and an agreement link. initEvents copies the checkbox's
 * initial state into checked and keeps it in step with every change, passing each change on to an
 * optional CheckChangeListener. Tapping the agreement text opens the agreement through LiveHelper,
 * with rapid repeat taps ignored. isChecked() answers from the cached field, not from the
 * checkbox.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;

import com.huawei.android.klt.base.utils.ClickUtils;

import com.huawei.android.klt.live.databinding.LivePrivacyLayoutBinding;
import com.huawei.android.klt.live.player.BaseRelativeLayout;

import live.common.LiveHelper;

/**
 * 隐私协议同意布局
 */
public class LivePrivacyView extends BaseRelativeLayout {
    public LivePrivacyLayoutBinding binding;

    public boolean checked;

    public CheckChangeListener checkChangeListener;

    public LivePrivacyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindView(View rootView) {
        binding = LivePrivacyLayoutBinding.bind(rootView);
    }

    @Override
    public void initEvents() {
        // Seeds the cache from the layout's initial state, since the listener fires only on later
        // changes.
        checked = binding.privacyCheckBox.isChecked();
        binding.privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Updated before the listener is called, so a listener that calls isChecked() sees
                // the new value.
                checked = isChecked;
                if (checkChangeListener != null) {
                    checkChangeListener.onCheckedChanged(button, isChecked);
                }
            }
        });

        binding.agreementText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so the agreement is not opened twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LiveHelper.showAgreement(getContext());
            }
        });
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayout() {
        return LayoutIds.live_privacy_layout;
    }

    public boolean isChecked() {
        // Returns false until initEvents has run, since the field starts at its default value.
        return checked;
    }

    public void setCheckChangeListener(CheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }

    public interface CheckChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
