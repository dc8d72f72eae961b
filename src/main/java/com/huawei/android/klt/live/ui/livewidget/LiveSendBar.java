/*
 * Builds a chat-style send bar: an input field plus three clickable views. Their clicks and the
 * submitted text go to one optional SendBarListener set through setCallBack. The constructor
 * inflates the layout and wires every listener at once, so binding is ready before any of the
 * chainable setters run. Those setters return this and restyle the bar or its children. Showing
 * the bar also moves focus into the input field.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.host.module.main.widget.filter.SpaceFilter;

import com.huawei.android.klt.live.databinding.LiveSendBarBinding;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;

public class LiveSendBar extends ConstraintLayout {
    /**
     * Optional receiver of all bar events; while it is null, every click and send action is
     * silently dropped.
     */
    public SendBarListener callback;
    public LiveSendBarBinding binding;

    public LiveSendBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Inflating with this as the parent attaches the layout's views directly to the bar; every
        // later method dereferences binding, so this must run first.
        binding = LiveSendBarBinding.inflate(LayoutInflater.from(getContext()), this);

        // Pads the input container by 20 dp, converted to pixels for the current screen density.
        ViewUtils.applyPadding(binding.inputContainer, DensityUtils.dp2px(getContext(), 20f));

        HookOnClickListener listener = HookOnClickListener.getInstance();
        listener.setLiveType("openLive");
        listener.bindViewName(binding.primaryIcon, "072108");
        binding.primaryIcon.setOnClickListener(v ->
        {
            if (callback != null)
                callback.onPrimaryClicked();
        });
        binding.tertiaryButton.setOnClickListener(v ->
        {
            if (callback != null)
                callback.onTertiaryClicked();
        });
        binding.secondaryButton.setOnClickListener(v ->
        {
            if (callback != null)
                callback.onSecondaryClicked();
        });
        // Android runs input filters in array order, so typed or pasted text is first capped at
        // 250 characters and then passed through the special-character filter and then the space
        // filter.
        binding.inputEdit.setFilters(new InputFilter[]{new MaxLengthFilter(250),
                new SpecialCharFilter(), new SpaceFilter()});
        HookOnClickListener inputListener = HookOnClickListener.getInstance();
        inputListener.setLiveType("openLive");
        inputListener.bindViewName(binding.inputEdit, "072107");
        binding.inputEdit.setOnEditorActionListener((v, actionId, event) ->
        {
            //发送键：提交文本，清空输入框并收起键盘
            if (actionId == EditorInfo.IME_ACTION_SEND)
            {
                // The text is read and handed to the callback before the field is cleared;
                // reversing these steps would submit an empty string. An empty field is still
                // submitted when a callback is set.
                if (callback != null)
                    callback.onTextSubmitted(binding.inputEdit.getText().toString());
                binding.inputEdit.setText("");
                KeyboardUtils.hideSoftInput(binding.inputEdit);
            }
            // Returning false leaves the action unconsumed, so the platform's default
            // editor-action handling still runs.
            return false;
        });
    }

    public LiveSendBar setBarColor(int color) {
        setBackgroundColor(color);
        return this;

    }

    public LiveSendBar setSendVisibility(int visibility) {
        binding.secondaryButton.setVisibility(visibility);
        return this;
    }

    public LiveSendBarBinding getBinding() {
        return binding;
    }

    public LiveSendBar setInputCursorVisible(boolean visible) {
        binding.inputEdit.setCursorVisible(visible);
        return this;
    }

    public LiveSendBar setContainerColor(int color) {
        binding.inputContainer.setBackgroundColor(color);
        return this;
    }

    public LiveSendBar setInputHintColor(int color) {
        binding.inputEdit.setHintTextColor(color);
        return this;
    }

    public LiveSendBar setInputTextColor(int color) {
        binding.inputEdit.setTextColor(color);
        return this;
    }

    public LiveSendBar setSendIconResource(int drawableId) {
        binding.primaryIcon.setImageResource(drawableId);
        return this;
    }

    public void setCallBack(SendBarListener listener) {
        this.callback = listener;
    }

    public interface SendBarListener {
        public void onTextSubmitted(String text);

        public void onPrimaryClicked();

        public void onSecondaryClicked();

        public void onTertiaryClicked();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Requesting focus on show puts the cursor in the input field; hiding the bar does not
        // clear focus.
        if (visibility == View.VISIBLE)
            binding.inputEdit.requestFocus();
    }
}
