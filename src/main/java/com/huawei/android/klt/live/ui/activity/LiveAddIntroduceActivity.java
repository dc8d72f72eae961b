/*
 * Screen that shows or edits a room introduction received in the "introduction" extra and returns
 * the edited text as its result. With no incoming text it opens directly in edit mode with the
 * keyboard up. Otherwise it opens read-only until the right title button is tapped. A second tap
 * hides the keyboard, trims the text, returns it with RESULT_OK and finishes. A text watcher keeps
 * the character counter current, but only between onResume and onPause.
 */
package com.huawei.android.klt.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.host.module.main.base.util.KeyboardUtils;
import app.resources.LiveStringIds;
import app.host.module.main.widget.text.SimpleTextWatcher;
import com.huawei.android.klt.widget.filter.EmojiFilter;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.host.module.main.widget.filter.SpaceFilter;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.live.databinding.LiveActivityAddIntroduceBinding;

/**
 * 直播间介绍页面
 */
public class LiveAddIntroduceActivity extends BaseMvvmActivity {
    private LiveActivityAddIntroduceBinding binding;

    private String introduction = "";

    private boolean editing = false;

    /**
     * Recomputes the counter after every edit.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateCounter();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; initViews treats null like empty text and starts in edit
        // mode.
        this.introduction = getIntent().getStringExtra("introduction");
        binding = LiveActivityAddIntroduceBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching on pause and re-attaching on resume limits counter updates to the time the
        // screen is in the foreground.
        binding.etIntroduction.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.etIntroduction.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initView() {

    }

    private void initViews() {
        // Input passes through the 200-length limit, emoji, special-character and space filters.
        binding.etIntroduction.setFilters(new InputFilter[] {
            new MaxLengthFilter(200),
            new EmojiFilter(),
            new SpecialCharFilter(),
            new SpaceFilter()
        });
        // Empty or null incoming text starts in edit mode; existing text starts read-only.
        editing = TextUtils.isEmpty(introduction);
        if (editing) {
            binding.titleBar.getCenterTextView().setText(getString(LiveStringIds.live_introduce_title_add));
            binding.titleBar.getRightTextView().setText(getString(LiveStringIds.live_introduce_right_submit));
            binding.etIntroduction.setHint(getString(LiveStringIds.live_introduce_edit_hint));
            binding.tvCount.setVisibility(View.VISIBLE);
            binding.etIntroduction.setEnabled(true);
            // Posted so the keyboard request runs on the view's queue 100 ms later, after
            // initViews has returned.
            binding.etIntroduction.postDelayed(() -> KeyboardUtils.showKeyboard(binding.etIntroduction), 100);
        } else {
            binding.titleBar.getCenterTextView().setText(getString(LiveStringIds.live_introduce_title_edit));
            binding.titleBar.getRightTextView().setText(getString(LiveStringIds.live_introduce_right_edit));
            binding.etIntroduction.setEnabled(false);
            binding.tvCount.setVisibility(View.GONE);
        }
        // A null introduction is written as "" rather than passed to setText.
        binding.etIntroduction.setText(TextUtils.isEmpty(introduction) ? "" : introduction);

        binding.titleBar.getRightTextView().setOnClickListener(v -> {
            // In read-only mode a tap switches to editing; in edit mode it submits.
            if (!editing) {
                // 点击编辑
                binding.titleBar.getRightTextView().setText(getString(LiveStringIds.live_introduce_right_submit));
                binding.etIntroduction.setHint(getString(LiveStringIds.live_introduce_edit_hint));
                binding.etIntroduction.setEnabled(true);
                binding.tvCount.setVisibility(View.VISIBLE);
                // Puts the cursor at the end of the existing text.
                binding.etIntroduction.setSelection(binding.etIntroduction.getText().toString().length());
                KeyboardUtils.showKeyboard(binding.etIntroduction);
                // Called directly because the watcher fires only on text changes, and switching
                // mode changes no text.
                updateCounter();
                editing = true;
            } else {
                KeyboardUtils.hideKeyboard(binding.etIntroduction);
                editing = false;
                // 完成编辑，提交数据
                String inputText = binding.etIntroduction.getText().toString().trim();
                // The returned text is trimmed and may be empty.
                Intent intent = new Intent();
                intent.putExtra("introduction", inputText);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void updateCounter() {
        // Counts the trimmed text; for example, "  ab " shows 2/200 although the field holds 5
        // characters.
        int length = binding.etIntroduction.getText().toString().trim().length();
        binding.tvCount.setText(length + "/" + 200);
    }
}
