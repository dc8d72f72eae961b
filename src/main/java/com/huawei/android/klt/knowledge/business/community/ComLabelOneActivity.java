/*
 * Lets the user build a list of at most five text labels and hands that list back to the caller.
 * Labels passed in under "tag_key" seed the list when present. Each add puts the trimmed input at
 * position 0 and sets a new adapter on the list view. Confirming from the title bar returns the
 * list under the same key as the activity result and finishes. The back button just calls
 * onBackPressed.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.host.resources.KnowledgeStringRes;
import app.community.provider.LabelAdapter;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivityCommunityLabelOneBinding;

import java.util.ArrayList;

/**
 * 添加标签
 */
public class ComLabelOneActivity extends KBaseActivity {

    public KnowledgeActivityCommunityLabelOneBinding binding;
    /**
     * Checked before each add: once five labels exist, a toast is shown and the typed text stays
     * in the field.
     */
    private static final int MAX_TAG_COUNT = 5;

    /**
     * This one list feeds both the adapter and the result intent, with the newest label first. It
     * is the caller's list when one arrived, otherwise a new empty list.
     */
    public ArrayList<String> tags;

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // When the extra is null or empty, the list starts empty and the RecyclerView gets no
        // adapter until the first successful add.
        if (getIntent() != null && getIntent().getStringArrayListExtra("tag_key") != null && !getIntent().getStringArrayListExtra("tag_key").isEmpty()) {
            tags = getIntent().getStringArrayListExtra("tag_key");
            LabelAdapter labelAdapter = new LabelAdapter(tags, getActivity());
            binding.rvLabels.setAdapter(labelAdapter);
        } else {
            tags = new ArrayList<>();
        }

    }

    @Override
    public void initView() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> {
            hideInputMethod();
            onBackPressed();
        });
        // Returns the current list with result code 456 under the same key the caller used,
        // including the unchanged seed if nothing was added.
        binding.titleBar.getRightTextView().setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("tag_key", tags);
            setResult(456, intent);
            hideInputMethod();
            finish();
        });
        binding.etLabel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's send action adds a label; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addLabel();
                    return true;
                }
                return false;
            }
        });
        binding.etLabel.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is measured after trimming, but the cut keeps the first 20 raw
                // characters. For example, pasting 25 letters leaves 20, puts the cursor at the
                // end and shows the limit in a toast. setText fires this watcher again, which then
                // sees 20 and stops.
                if (s.toString().trim().length() > 20) {
                    binding.etLabel.setText(s.toString().substring(0, 20));
                    binding.etLabel.setSelection(20);
                    ToastUtils.show(getActivity(), String.format(getString(KnowledgeStringRes.knowledge_community_input_tips), 20));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.ivClear.setOnClickListener(v -> binding.etLabel.setText(""));
        binding.tvAdd.setOnClickListener(v -> addLabel());
    }

    public final void addLabel() {
        // Trimming makes whitespace-only input count as empty, so it adds nothing.
        String tag = binding.etLabel.getText().toString().trim();
        if (tags != null && tags.size() >= MAX_TAG_COUNT) {
            ToastUtils.show(getActivity(), getString(KnowledgeStringRes.knowledge_community_label_tips));
            return;
        }
        if (!TextUtils.isEmpty(tag)) {
            // Index 0 puts the newest label first, and the input field is cleared only when a
            // label was actually added.
            tags.add(0, tag);
            LabelAdapter labelAdapter = new LabelAdapter(tags, getActivity());
            binding.rvLabels.setAdapter(labelAdapter);
            binding.etLabel.setText("");
        }
    }

    @Override
    public void initParams() {
        // Creates the binding that the listener and view setup methods dereference, and hides the
        // layout's shared header.
        binding = KnowledgeActivityCommunityLabelOneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.layoutHeader.setVisibility(View.GONE);
    }

    /**
     * 隐藏输入法
     */
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the IME is active and a focused view with a window token
        // exists, so with nothing focused the call does nothing.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
