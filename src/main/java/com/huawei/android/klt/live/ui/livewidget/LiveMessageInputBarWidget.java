/*
 * Message entry bar for the live page. The constructor inflates the binding, wires the keyboard
 * send action, focuses the field and asks for the soft keyboard, then sets the field width from
 * the narrow-mode attribute. Pressing the IME send key hands the field's current text to the
 * SendCallback registered through setInSendCallback.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.modules.shared.core.live.attrs.LiveAttributeReader;

import com.huawei.android.klt.live.databinding.LiveInputMsgBarBinding;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;

/**
 * 消息编辑框控件
 *
 */
public class LiveMessageInputBarWidget extends ConstraintLayout {
    public LiveInputMsgBarBinding binding;

    public SendCallback sendCallback;

    public LiveMessageInputBarWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initView must run before applyAttributes, because setInputWidth writes to
        // binding.liveInputMsgBar.
        initView(context);
        applyAttributes(context, attrs);
    }

    /**
     * 设置软键盘回车的监听器
     */
    public final void setupEditorAction() {
        binding.liveInputMsgBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is consumed even when no callback is set, so the IME does not
                // handle it further; every other action returns false and keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (sendCallback != null) {
                        sendCallback.onSend(binding.liveInputMsgBar.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        setInputWidth(LiveAttributeReader.isNarrowMode(context, attrs));
    }
    /**
     * 加载布局
     */
    public final void initView(Context context) {
        binding = LiveInputMsgBarBinding.inflate(LayoutInflater.from(context), this);
        HookOnClickListener.getInstance().bindViewNameByType(binding.liveInputMsgBar, "072208", "072308");
        setupEditorAction();
        // showKeyboard below sets TYPE_CLASS_TEXT last, so once construction finishes the field
        // accepts ordinary text.
        binding.liveInputMsgBar.setInputType(InputType.TYPE_CLASS_DATETIME);
        showKeyboard();
    }

    /**
     * 显示软键盘
     */
    public final void showKeyboard() {
        // 使用 InputMethodManager 显示键盘
        binding.liveInputMsgBar.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request; the input method may decline, and the boolean result of
        // showSoftInput is ignored here.
        imm.showSoftInput(binding.liveInputMsgBar, InputMethodManager.SHOW_IMPLICIT);
        binding.liveInputMsgBar.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void setInputWidth(boolean back2) {
        if (back2) {
            // TextView.setWidth takes pixels, so the field is 250 px in narrow mode and 596 px
            // otherwise, whatever the screen density.
            binding.liveInputMsgBar.setWidth(250);
        } else {
            binding.liveInputMsgBar.setWidth(596);
        }
    }

    public LiveInputMsgBarBinding getBinding() {
        return binding;
    }


    public void setInSendCallback(SendCallback sendCallback) {
        // Replaces any earlier callback; with null the send key still consumes the action but
        // sends nothing.
        this.sendCallback = sendCallback;
    }

    public interface SendCallback {
        void onSend(String content);
    }
}
