/*
 * Edits one text field of the user's profile (real name, nickname or introduction), chosen by the
 * modify_type extra: 10001, 10002 or anything else. onCreate reads the extras, then
 * setupTitleAndHint picks the title, hint, line count and character limit and prefills the current
 * value. Only after that does setupListeners install the text watcher and input filters. Save
 * checks the network and the text, writes inputText into the matching UserResBean field and asks
 * MePersonalInfoViewModel to submit it. initView observes the result and, on success, posts a
 * refresh event, sets RESULT_OK and finishes.
 */
package com.huawei.android.klt.me.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.resources.ids.MeStringRes;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.widget.filter.EmojiFilter;
import app.host.module.main.widget.filter.SpaceFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.me.bean.info.UserResBean;
import com.huawei.android.klt.me.databinding.MeActivityModifyBinding;
import com.huawei.android.klt.me.viewmodel.MePersonalInfoViewModel;

public class MeModifyActivity extends BaseMvvmActivity {

    public MeActivityModifyBinding binding;
    public UserResBean userInfo;
    public MePersonalInfoViewModel viewModel;
    /**
     * Holds -1 until readIntentExtras runs; Bundle.getInt gives 0 when the key is absent. Any
     * value other than 10001 or 10002 gets the introduction title and limits.
     */
    public int modifyType = -1;
    /**
     * Replaced in setupTitleAndHint with 200, 20 or 50 depending on modifyType. It drives both the
     * counter text and the length filter.
     */
    public int maxLength = 20;
    /**
     * Trimmed copy of the field text, set only by the text watcher, so it stays null until the
     * user edits.
     */
    public String inputText;

    @Override
    public void initView() {
        // viewModel is assigned only here, so the save click depends on initView having run first.
        if (viewModel == null) {
            viewModel = getViewModel(MePersonalInfoViewModel.class);
        }

        viewModel.modifyNameResult.observe(this, response -> {
            dismissLoading();
            // A null response shows the generic failure toast and code "000000" means success. Any
            // other code shows the server message, except "901100002", which shows nothing.
            if (response == null) {
                ToastUtils.makeToast(this, getString(MeStringRes.me_modify_failed_tip)).show();
            } else if ("000000".equals(response.code)) {
                ToastUtils.makeToast(this, getString(MeStringRes.me_modify_success_tip)).show();
                // Posts a modify_need_refresh event to event bus listeners before closing with
                // RESULT_OK.
                EventBusData eventBusData = new EventBusData("modify_need_refresh");
                EventBusHelper.post(eventBusData);
                setResult(Activity.RESULT_OK);
                finish();
            } else if(!TextUtils.equals(response.code, "901100002")){
                ToastUtils.makeToast(this, "" + response.message).show();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = MeActivityModifyBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        readIntentExtras();
        setupTitleAndHint();
        setupListeners();
    }

    /**
     * Rejects null or empty text and any text containing <, > or /. For example, "Tom" passes and
     * "a/b" fails.
     */
    public final boolean isValidInput(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (text.contains("<")) {
            return false;
        }
        if (text.contains(">")) {
            return false;
        }
        if (text.contains("/")) {
            return false;
        }
        return true;
    }

    public final void readIntentExtras() {
        Bundle date = getIntent().getExtras();
        if (date == null) {
            return;
        }
        modifyType = date.getInt("modify_type");
        // The instanceof test is also false for a missing key, since null matches no type, so
        // userInfo stays null instead of causing a cast failure.
        if (date.getSerializable("modify_data") instanceof UserResBean) {
            userInfo = (UserResBean) date.getSerializable("modify_data");
        }
    }

    /**
     * Example: with the field holding "Alice" and the 20-character nickname limit, it returns
     * "5/20". It counts the raw text, not the trimmed inputText.
     */
    public final String getCountText() {
        if (TextUtils.isEmpty(binding.etContent.getText())) {
            return "0" + "/" + maxLength;
        }
        return binding.etContent.getText().length() + "/" + maxLength;
    }

    /**
     * Reuses the bean passed in, so its other fields are sent unchanged. Only the field matching
     * 10001, 10002 or any other type (introduction) is overwritten with inputText.
     */
    public final UserResBean buildUserInfo() {
        if (userInfo == null) {
            userInfo = new UserResBean();
        }
        switch (modifyType){
            case 10001:
                userInfo.realName = inputText;
                break;
            case 10002:
                userInfo.nickName = inputText;
                break;
            default:
                userInfo.introduction = inputText;
                break;
        }
        return userInfo;
    }

    public final void setupTitleAndHint() {
        if (modifyType == 10001) {
            this.maxLength = 200;
            binding.titleBar.getCenterTextView().setText(getResources().getString(MeStringRes.me_modify_name));
            if (userInfo != null && !TextUtils.isEmpty(userInfo.realName)) {
                binding.etContent.setText(userInfo.realName);
            }
            this.binding.etContent.setHint(getResources().getString(MeStringRes.me_modify_input_name));
            // Only this branch uses setMinLines, so the name box can grow past four lines; the
            // other branches fix the height with setLines.
            this.binding.etContent.setMinLines(4);
            binding.tvCount.setText(getCountText());
        } else if (modifyType == 10002) {
            this.maxLength = 20;
            binding.titleBar.getCenterTextView().setText(getResources().getString(MeStringRes.me_modify_nick_name));
            if (userInfo != null && !TextUtils.isEmpty(userInfo.nickName)) {
                binding.etContent.setText(userInfo.nickName);
            }
            this.binding.etContent.setHint(getResources().getString(MeStringRes.me_modify_input_nick_name));
            this.binding.etContent.setLines(4);
            binding.tvCount.setText(getCountText());
        } else {
            this.maxLength = 50;
            binding.titleBar.getCenterTextView().setText(getResources().getString(MeStringRes.me_modify_introduction));
            if (userInfo != null && !TextUtils.isEmpty(userInfo.introduction)) {
                binding.etContent.setText(userInfo.introduction);
            }
            this.binding.etContent.setHint(getResources().getString(MeStringRes.me_modify_input_introduction));
            this.binding.etContent.setLines(6);
            binding.tvCount.setText(getCountText());
        }
    }

    public final void setupListeners() {
        // The watcher is added after the prefilled text was set, so the prefill updates neither
        // inputText nor the save button. Both change on the first edit.
        binding.etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s == null) {
                    binding.tvCount.setText("0" + "/" + maxLength);
                } else {
                    binding.tvCount.setText(s.length() + "/" + maxLength);
                    // Enabled when the raw text is non-empty; inputText keeps the trimmed version.
                    binding.btnSave.setEnabled(s.length() > 0);
                    inputText = s.toString().trim();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                super.beforeTextChanged(sequence, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                super.onTextChanged(sequence, start, before, count);
            }
        });
        binding.btnSave.setOnClickListener(v -> {
            // Checks run in order: network first, then the content rule, and only then tracking,
            // the loading indicator and the request.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeToast(this, getString(MeStringRes.host_network_weak_error_toast)).show();
                return;
            }
            if(!isValidInput(inputText)){
                // The warning text is chosen with LanguageUtils.isChineseLanguage rather than
                // taken from a string resource.
                ToastUtils.makeToast(this, LanguageUtils.isChineseLanguage() ? "填入内容不能含有<>/" : "Cannot contain < > / symbol").show();
                return;
            }

            if (modifyType == 10001) {
                EventTracker.getInstance().trackClick("05110101", v);
            }
            if (modifyType == 10002) {
                EventTracker.getInstance().trackClick("05110102", v);
            }
            // The modifyNameResult observer in initView dismisses this indicator whatever the
            // response is.
            showLoading();
            this.viewModel.modifyUserInfo(buildUserInfo());
        });
        // Set after setupTitleAndHint so LengthFilter receives the final maxLength. The prefilled
        // value was set before these filters existed, so they only act on later input.
        binding.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new EmojiFilter(), new SpecialCharFilter(), new SpaceFilter()});
    }
}
