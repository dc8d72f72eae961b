/*
 * Runs the feedback form: the user picks a feedback type (0 to 3), enters up to 200 characters,
 * attaches up to four media items, can opt in to public display with a contact phone, and can
 * attach selected log files. Submitting goes through SuggestionsViewModel as a chain of LiveData
 * steps. When media exist, compressImages runs first and imagePaths later supplies their ids;
 * otherwise uploadLogsAsync is called directly. Either way, resultCodeLiveData closes the loading
 * dialog and finishes the screen on 200. Separately, loadSuggestionConfig feeds configLiveData,
 * which may reveal copyable service contacts. Log loading is gated by a storage permission request
 * whose callbacks re-check the upload-log box.
 */
package com.huawei.android.klt.widget.suggestions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.core.clipboard.ClipboardUtils;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import app.shared.lib.core.common.account.UserInfoManager;
import app.base.util.DisplayUtils;
import com.huawei.android.klt.core.utils.DrawableUtils;
import com.huawei.android.klt.core.utils.ImageUtils;
import com.huawei.android.klt.core.utils.IntentUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.huawei.android.klt.core.utils.ValidationUtils;
import shared.module.app.base.core.widget.loading.LoadingDialog;
import host.resource.HostColorRes;
import app.host.shared.base.widget.HostDrawableRes;
import host.resource.HostStringRes;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.databinding.HostSuggestionActivityBinding;
import com.huawei.android.klt.widget.filter.EmojiFilter;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.route.school.client.base.log.LogFileUtils;
import klt.host.permission.PermissionHelper;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.suggestions.adapter.FileListAdapter;
import com.huawei.android.klt.widget.suggestions.bean.LogFileBean;
import com.huawei.android.klt.widget.suggestions.bean.SuggestionExtendBean;
import app.ui.toast.ToastUtils;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;
import app.resource.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 */
public class SuggestionsActivity extends BaseMvvmActivity implements SuggestPicAdapter.ItemCountListener, EasyPermissions.PermissionCallbacks {
    /**
     * Kept as the activity itself and used wherever a Context is needed for dialogs, adapters,
     * layout managers and dp conversions.
     */
    public Context context = this;
    // 反馈类型
    public int currentType = 0;
    // 是否公开：0非公开  1公开
    public boolean isPublic = true;
    // 日志文件列表
    public List<LogFileBean> logFiles;
    /**
     * Created only the first time loadLogFiles finds at least one log file; submit code reads it
     * only when the upload-log box is checked and logFiles is non-empty.
     */
    public FileListAdapter logAdapter;
    public HostSuggestionActivityBinding binding;
    public SuggestionsViewModel viewModel;
    public SuggestPicAdapter picAdapter;
    /**
     * Created lazily by showSubmitLoading and reused for every submit, so hideSubmitLoading can be called
     * before any dialog exists.
     */
    public LoadingDialog submitLoadingDialog;
    /**
     * Rebuilt on each imagePaths emission as a comma-joined id list, for example ids a, b, c give
     * "a,b,c".
     */
    public StringBuilder selectedIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is inflated after super.onCreate, and every later call in this method reads
        // it, so it must be set before initViews and the listeners.
        super.onCreate(savedInstanceState);
        binding = HostSuggestionActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventTracker.getInstance().onPageView("1241", SuggestionsActivity.class.getSimpleName());
        // initViews must run before handleIntentMedia, because it creates picAdapter, which
        // handleIntentMedia then reads to show the count.
        initViews();
        setupListeners();
        bindContactClicks();
        handleIntentMedia();
        // Turns GlobalScreenShotUtil off for this activity; on a 200 result its directory is
        // cleared before finishing.
        GlobalScreenShotUtil.setActivityEnabled(this, false);
    }

    /**
     * 绑定联系信息点击事件
     */
    public final void bindContactClicks() {
        // The second argument picks the toast text in copyContact: 0 phone, 1 email, 2 the third
        // channel.
        binding.content.tvServicePhone.setOnClickListener(v -> copyContact(binding.content.tvServicePhone, 0));
        binding.content.tvServiceEmail.setOnClickListener(v -> copyContact(binding.content.tvServiceEmail, 1));
        binding.content.tvServiceWechat.setOnClickListener(v -> copyContact(binding.content.tvServiceWechat, 2));
    }

    /**
     * 设置所有点击和数据监听
     */
    public final void setupListeners() {
        // 反馈类型：错误（0）
        binding.content.tvTypeError.setOnClickListener(v -> {
            // selectType returns true when the tapped type is already current, so repeat taps
            // neither refresh the views nor log a second event.
            if (selectType(0)) {
                return;
            }
            updateTypeSelection();
            EventTracker.getInstance().onEvent("124103", v);
        });
        // 反馈类型：体验（1）
        binding.content.tvTypeExperience.setOnClickListener(v -> {
            if (selectType(1)) {
                return;
            }
            updateTypeSelection();
            EventTracker.getInstance().onEvent("124102", v);
        });
        // 反馈类型：问题（2）
        binding.content.tvTypeQuestion.setOnClickListener(v -> {
            if (selectType(2)) {
                return;
            }
            // Only the question type scrolls scrollView, by dpToPx(90) horizontally; the else
            // branch scrolls by zero.
            if(binding.scrollView.getLeft() >= 0) {
                binding.scrollView.smoothScrollBy(dpToPx(90.0F), 0);
            } else {
                binding.scrollView.smoothScrollBy(0, 0);
            }
            updateTypeSelection();
            EventTracker.getInstance().onEvent("124102", v);
        });
        // 反馈类型：内容（3）
        binding.content.tvTypeContent.setOnClickListener(v -> {
            if (selectType(3)) {
                return;
            }
            updateTypeSelection();
            EventTracker.getInstance().onEvent("124102", v);
        });
        // 是否公开
        binding.content.cbPublic.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // isPublic is sent to the server as 1 or 0, and the contact input row is shown only
            // while it is true, which is also when resolveContact reads that input.
            isPublic = isChecked;
            binding.content.llContactInput.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            EventTracker.getInstance().onEvent("124104", compoundButton);
        });
        // 反馈内容
        binding.content.etContent.addTextChangedListener(new CounterTextWatcher());

        binding.tvSubmit.setOnClickListener(new SubmitClickListener());

        // Checking the box first goes through the permission check; if permission is missing the
        // box is unchecked again, which re-enters this listener through the else branch and hides
        // the log views.
        binding.content.cbUploadLog.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                requestLogsAndLoad();
            } else {
                binding.content.tvLogTip.setVisibility(View.GONE);
                binding.content.rvLogFiles.setVisibility(View.GONE);
            }
            // Fires on both check and uncheck, including the programmatic changes made by
            // requestLogsAndLoad and onPermissionsGranted.
            EventTracker.getInstance().onEvent("124106", binding.content.cbUploadLog);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any permission popup PermissionHelper may still show, so it does not outlive the
        // activity.
        PermissionHelper.dismissPopup();
    }

    /**
     * 初始化所有视图
     */
    public final void initViews() {
        // 默认选中第一个反馈类型
        binding.content.tvTypeError.setSelected(true);
        // 默认选中提交按钮
        binding.tvSubmit.setSelected(true);
        // The submit button starts selected with the pressed fill color, and nothing in this class
        // changes it back.
        setButtonColor(binding.tvSubmit, true);
        // 反馈内容最多200个字
        binding.content.etContent.setFilters(new InputFilter[]{new MaxLengthFilter(200), new EmojiFilter()});
        // The decoration's spacing comes from computeItemWidth, so it is worked out once from the
        // screen width at creation.
        HorizontalDecoration decoration = new HorizontalDecoration(computeItemWidth());
        decoration.setLeftMargin(DisplayUtils.dip2px(context, 16f));
        decoration.setRightMargin(DisplayUtils.dip2px(context, 16f));
        binding.content.rvPics.addItemDecoration(decoration);
        // An empty list creates picAdapter and attaches the horizontal layout manager; all later
        // setPicList calls take the other branch.
        setPicList(new ArrayList<>());
    }

    /**
     * 提交按钮选择样式
     */
    public final void setButtonColor(ShapeTextView shapeTextView, boolean isSelected) {
        // Only the fill color changes here; the selected state itself is set by the caller.
        if (isSelected) {
            shapeTextView.setFillColor(getResources().getColor(HostColorRes.host_select_press));
        } else {
            shapeTextView.setFillColor(getResources().getColor(HostColorRes.host_select_normal));
        }
    }

    /**
     * 反馈类型选择
     *
     * @param type 类型
     * @return 该类型已被选中时返回true
     */
    public final boolean selectType(int type) {
        // Records the new type as a side effect, so the caller must call updateTypeSelection
        // afterwards to sync the views and hint.
        if (currentType == type) {
            return true;
        }
        currentType = type;
        return false;
    }

    /**
     * Only afterTextChanged adds behavior; it writes the length over the fixed 200 limit that
     * matches MaxLengthFilter in initViews.
     */
    public class CounterTextWatcher extends SimpleTextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            super.beforeTextChanged(charSequence, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            super.onTextChanged(charSequence, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            // An empty or null Editable shows 0 instead of reading its length.
            if (TextUtils.isEmpty(editable)) {
                binding.content.tvContentCount.setText("0/200");
            } else {
                binding.content.tvContentCount.setText(editable.length() + "/200");
            }
        }
    }

    /**
     * Returns the gap between four 76 dp items. For example, on a 1080 px screen at density 3:
     * 1080 - 4*228 - 2*48 = 72, and 72 / 3 = 24 px.
     */
    public final int computeItemWidth() {
        int maxScreenWidth = ScreenUtils.getScreenWidth(context);
        // 屏幕宽度减去4个76dp的条目和左右各16dp的边距后，平分为3个间距
        int availableWidth = Math.max(0, maxScreenWidth - DisplayUtils.dp2px(76.0F) * 4 - DisplayUtils.dip2px(context, 16f) * 2);
        int itemSpace = availableWidth / 3;
        return itemSpace;
    }

    /**
     * 设置选择的图片/视频
     *
     * @param mList 选择的图片/视频列表
     */
    public final void setPicList(List<MediaItem> mList) {
        // The first call builds the adapter around mList and passes this activity as its
        // ItemCountListener, which drives onCountChanged; later calls hand mList to addMediaItems
        // and redraw the whole list.
        if (picAdapter == null) {
            picAdapter = new SuggestPicAdapter(this, mList, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            binding.content.rvPics.setLayoutManager(layoutManager);
            binding.content.rvPics.setAdapter(picAdapter);
        } else {
            picAdapter.addMediaItems(mList);
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the tapped view's current text, which fillContacts set from the server config, and
     * shows the message picked by type; any other type shows an empty toast.
     */
    public final void copyContact(TextView contact, int type) {
        String tips;
        switch (type) {
            case 0:
                tips = getString(HostStringRes.host_feedback_copy_phone_success);
                break;
            case 1:
                tips = getString(HostStringRes.host_feedback_copy_email_success);
                break;
            case 2:
                tips = getString(HostStringRes.host_feedback_copy_wechat_success);
                break;
            default:
                tips = "";
        }
        ClipboardUtils.copyToClipboard(this, contact.getText().toString());
        ToastUtils.makeToast(this, tips).show();
    }

    @Override
    public void initView() {
        // Reuses an existing view model; SubmitClickListener checks viewModel for null because it
        // can be clicked before this runs.
        if (viewModel == null) {
            viewModel = getViewModel(SuggestionsViewModel.class);
        }
        // Second step of a submit that has media: compressImages is expected to end by emitting
        // the uploaded ids here.
        viewModel.imagePaths.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> mediaIds) {
                // A null or empty id list counts as failure, so the dialog closes with a failure
                // toast and nothing is submitted.
                if (mediaIds == null || mediaIds.isEmpty()) {
                    hideSubmitLoading();
                    ToastUtils.makeImageToast(SuggestionsActivity.this,
                            getString(HostStringRes.host_suggestion_submit_fail),
                            ImageUtils.drawableToBitmap(DrawableUtils.getTintedDrawable(HostDrawableRes.common_clear_line, HostColorRes.host_white))).show();
                    return;
                }
                selectedIds = new StringBuilder();
                for (int i = 0; i < mediaIds.size(); i++) {
                    selectedIds.append(mediaIds.get(i));
                    if (i != mediaIds.size() - 1) {
                        selectedIds.append(",");
                    }
                }
                String contact = resolveContact();
                // Logs are sent only if the box is checked and logs were found; otherwise null is
                // passed, matching the no-media path in SubmitClickListener.
                if (binding.content.cbUploadLog.isChecked() && logFiles.size() > 0) {
                    viewModel.uploadLogsAsync(logAdapter.getSelectedFiles(), binding.content.etContent.getText().toString().trim(),
                            currentType, isPublic ? 1 : 0, selectedIds.toString(), contact);
                } else {
                    viewModel.uploadLogsAsync(null, binding.content.etContent.getText().toString().trim(),
                            currentType, isPublic ? 1 : 0, selectedIds.toString(), contact);
                }

            }
        });

        // Final step of every submit. Every code closes the dialog; 200 shows success, clears the
        // screenshot directory and finishes; 500 shows failure; other codes show nothing.
        viewModel.resultCodeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer resultCode) {
                hideSubmitLoading();
                if (resultCode == 200) {
                    ToastUtils.makeImageToast(SuggestionsActivity.this,
                            getString(HostStringRes.host_suggestion_feedback_tip),
                            ImageUtils.drawableToBitmap(DrawableUtils.getTintedDrawable(HostDrawableRes.common_checkbox_selected_line, HostColorRes.host_white))).show();
                    GlobalScreenShotUtil.clearScreenShotDir();
                    finish();
                } else if (resultCode == 500) {
                    ToastUtils.makeImageToast(SuggestionsActivity.this,
                            getString(HostStringRes.host_suggestion_submit_fail),
                            ImageUtils.drawableToBitmap(DrawableUtils.getTintedDrawable(HostDrawableRes.common_clear_line, HostColorRes.host_white))).show();
                }
            }
        });

        viewModel.configLiveData.observe(this, new Observer<SuggestionExtendBean>() {
            @Override
            public void onChanged(SuggestionExtendBean bean) {
                // Ignores null or empty config so the contact panel stays hidden.
                if (bean != null && bean.data != null && !bean.data.isEmpty()) {
                    parseServiceConfig(bean.data);
                }
            }
        });
        // Requested after the observers are registered, so its result goes to configLiveData
        // above.
        viewModel.loadSuggestionConfig();
    }

    public class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Nothing happens while the view model or picture adapter are missing.
            if (viewModel == null || picAdapter == null) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeToast(SuggestionsActivity.this, getString(HostStringRes.host_network_weak_error_toast)).show();
                return;
            }

            // Input is trimmed here and in both upload calls, so whitespace-only feedback is
            // rejected and the text sent has no edge spaces.
            if (TextUtils.isEmpty(binding.content.etContent.getText().toString().trim())) {
                ToastUtils.makeToast(SuggestionsActivity.this, getString(HostStringRes.host_suggestion_input_tip)).show();
                return;
            }

            // With logs available and the box checked, at least one log file must be selected.
            if (binding.content.cbUploadLog.isChecked() && logFiles.size() > 0 && logAdapter.getSelectedFiles().size() < 1) {
                ToastUtils.makeToast(SuggestionsActivity.this, getString(HostStringRes.host_suggestion_file_one)).show();
                return;
            }
            String input = binding.content.etPhone.getText().toString();
            // The phone is validated only when public mode is on and the input is non-empty and
            // differs from the stored phone; an empty field or the stored phone passes unchecked.
            if (!TextUtils.isEmpty(input) && !input.equals(UserInfoManager.getInstance().getPhone()) && !TextUtils.isEmpty(input) && binding.content.cbPublic.isChecked()) {
                if (!ValidationUtils.isPhoneNumber(input)) {
                    ToastUtils.makeToast(SuggestionsActivity.this, getString(HostStringRes.host_feedback_please_input_phone)).show();
                    return;
                }
            }
            // The dialog opened here is closed only by the imagePaths failure branch or the
            // resultCodeLiveData observer.
            showSubmitLoading();
            EventTracker.getInstance().onEvent("124101", v);
            // With media, submission waits for the imagePaths observer; without media, an empty id
            // string is sent right away.
            if (!picAdapter.getItems().isEmpty()) {
                // 有图片时先上传图片，在上传结果回调中再提交
                viewModel.compressImages(SuggestionsActivity.this, picAdapter.getItems());
            } else {
                String contact = resolveContact();
                // 提交内容
                if (binding.content.cbUploadLog.isChecked() && logFiles.size() > 0) {
                    viewModel.uploadLogsAsync(logAdapter.getSelectedFiles(), binding.content.etContent.getText().toString().trim(),
                            currentType, isPublic ? 1 : 0, "", contact);
                } else {
                    viewModel.uploadLogsAsync(null, binding.content.etContent.getText().toString().trim(),
                            currentType, isPublic ? 1 : 0, "", contact);
                }
            }
        }
    }

    /**
     * With public mode on and input A differing from stored phone B, A is returned, even when A is
     * empty. Otherwise, including private mode, the stored phone is returned.
     */
    public final String resolveContact() {
        if (binding.content.cbPublic.isChecked()) {
            if (!UserInfoManager.getInstance().getPhone().equals(binding.content.etPhone.getText().toString())) {
                return binding.content.etPhone.getText().toString();
            } else {
                return UserInfoManager.getInstance().getPhone();
            }
        }
        return UserInfoManager.getInstance().getPhone();
    }

    /**
     * Safe to call before showSubmitLoading ever ran; the dialog is kept for reuse.
     */
    public final void hideSubmitLoading() {
        if (submitLoadingDialog == null) {
            return;
        } else {
            submitLoadingDialog.dismiss();
        }
    }

    public final void showSubmitLoading() {
        if (submitLoadingDialog == null) {
            submitLoadingDialog = new LoadingDialog(context);
        }
        submitLoadingDialog.show();
    }

    public final void loadLogFiles() {
        // The list is cleared and refilled, never replaced, because logAdapter keeps the reference
        // it was built with and sees the new contents after notifyDataSetChanged.
        if (logFiles == null) {
            logFiles = new ArrayList<>();
        } else {
            logFiles.clear();
        }
        logFiles.addAll(LogFileUtils.getLogFileList());
        binding.content.tvLogTip.setVisibility(View.VISIBLE);
        // With no log files the tip shows a centered no-log message and the list is hidden; in
        // that case logAdapter may still be null.
        if (logFiles.size() < 1) {
            binding.content.tvLogTip.setText(getString(HostStringRes.host_suggestion_no_log));
            binding.content.tvLogTip.setGravity(Gravity.CENTER);
            binding.content.rvLogFiles.setVisibility(View.GONE);
        } else {
            binding.content.tvLogTip.setGravity(Gravity.START);
            binding.content.rvLogFiles.setVisibility(View.VISIBLE);
            if (logAdapter == null) {
                logAdapter = new FileListAdapter(context, logFiles);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.content.rvLogFiles.setLayoutManager(layoutManager);
            binding.content.rvLogFiles.setAdapter(logAdapter);
            logAdapter.notifyDataSetChanged();
        }
        // Posted so the scroll runs after the new views are laid out, bringing the log list into
        // view.
        binding.scrollView.post(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN));
    }

    public final boolean hasStoragePermission() {
        String[] perms = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
        // Both read and write storage must be granted; if not, a request is started and false is
        // returned at once, and the outcome arrives later in onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            PermissionHelper.requestStoragePermission(this, null);
        }
        return false;
    }

    /**
     * 无存储权限时取消勾选，否则加载日志文件
     */
    public final void requestLogsAndLoad() {
        // A missing permission unchecks the box at once; if permission is granted later,
        // onPermissionsGranted checks it again, which runs this method a second time and now loads
        // the logs.
        if (!hasStoragePermission()) {
            binding.content.cbUploadLog.setChecked(false);
            return;
        }
        loadLogFiles();
    }

    /**
     * All four type views are cleared first so exactly one stays selected, and the content hint
     * follows currentType; values outside 0 to 3 leave none selected.
     */
    public final void updateTypeSelection() {
        binding.content.tvTypeError.setSelected(false);
        binding.content.tvTypeExperience.setSelected(false);
        binding.content.tvTypeQuestion.setSelected(false);
        binding.content.tvTypeContent.setSelected(false);
        switch (currentType) {
            case 0:
                binding.content.tvTypeError.setSelected(true);
                binding.content.etContent.setHint(HostStringRes.host_hint_suggestion_error);
                break;
            case 1:
                binding.content.tvTypeExperience.setSelected(true);
                binding.content.etContent.setHint(HostStringRes.host_hint_suggestion_experience);
                break;
            case 2:
                binding.content.tvTypeQuestion.setSelected(true);
                binding.content.etContent.setHint(HostStringRes.host_hint_suggestion_question);
                break;
            case 3:
                binding.content.etContent.setHint(HostStringRes.host_hint_suggestion_content);
                binding.content.tvTypeContent.setSelected(true);
                break;
            default:
        }
    }

    /**
     * True when at least one of the three contact values is non-empty.
     */
    public final boolean hasAnyContact(String servicePhone, String serviceEmail, String serviceWeChat) {
        return !TextUtils.isEmpty(servicePhone) || !TextUtils.isEmpty(serviceEmail) || !TextUtils.isEmpty(serviceWeChat);
    }

    public final void parseServiceConfig(List<SuggestionExtendBean.DataDTO> data) {
        try {
            boolean open = false;
            String contactValue = "";

            // Any item whose value is exactly "0" or "1" sets the open flag; any other non-empty
            // value is kept as the contact JSON. When several match, the last one wins.
            for (SuggestionExtendBean.DataDTO item : data) {
                if (!TextUtils.isEmpty(item.configValue) &&
                        ("0".equals(item.configValue) || "1".equals(item.configValue))) {
                    open = "1".equals(item.configValue);
                } else if (!TextUtils.isEmpty(item.configValue)) {
                    contactValue = item.configValue;
                }
            }
            showServiceContacts(open, contactValue);
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }
    }

    public final void showServiceContacts(boolean open, String serviceValue) throws JSONException {
        // Missing keys come back from optString as empty strings, which hasAnyContact and
        // fillContacts treat as absent.
        JSONObject jsonObject = new JSONObject(serviceValue);
        String servicePhone = jsonObject.optString("servicePhone");
        String serviceEmail = jsonObject.optString("serviceEmail");
        String serviceWeChat = jsonObject.optString("serviceWeChat");
        // The panel is shown only when the config is switched on and at least one contact exists;
        // the panel is never hidden again here.
        if (open && hasAnyContact(servicePhone, serviceEmail, serviceWeChat)) {
            binding.content.llServiceContact.setVisibility(View.VISIBLE);
            fillContacts(servicePhone, serviceEmail, serviceWeChat);
        }
    }

    public final void fillContacts(String servicePhone, String serviceEmail, String serviceWeChat) {
        // Each row is made visible on its own only when its value is non-empty, so rows with no
        // value stay in their layout default state.
        if (!TextUtils.isEmpty(servicePhone)) {
            binding.content.llServicePhone.setVisibility(View.VISIBLE);
            binding.content.tvServicePhone.setText(servicePhone);
        }
        if (!TextUtils.isEmpty(serviceEmail)) {
            binding.content.llServiceEmail.setVisibility(View.VISIBLE);
            binding.content.tvServiceEmail.setText(serviceEmail);
        }
        if (!TextUtils.isEmpty(serviceWeChat)) {
            binding.content.llServiceWechat.setVisibility(View.VISIBLE);
            binding.content.tvServiceWechat.setText(serviceWeChat);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Closes the popup from the request, then passes the result to EasyPermissions with this
        // activity as callback, which routes it to the granted or denied methods below.
        PermissionHelper.dismissPopup();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 9007 is handled; a permanent denial opens a rationale dialog with a
        // cancel button and a settings button.
        if (requestCode == 9007) {
            if (EasyPermissions.hasPermanentlyDeniedPermission(this, perms)) {
                String content = String.format(Locale.getDefault(), getString(HostStringRes.host_permission_rationale), getString(HostStringRes.host_permission_storage));
                EasyPermissions.showRationaleDialog(this, content, "", getString(HostStringRes.host_permission_cancel), (dialog, which) -> dialog.dismiss(), getString(HostStringRes.host_permission_go_setting2), 9007);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 9007) {
            // Looks only at the first granted permission; checking the box re-enters its listener,
            // which loads the logs now that access exists.
            if (perms.get(0).equals("android.permission.READ_EXTERNAL_STORAGE")) {
                binding.content.cbUploadLog.setChecked(true);
            }
        }
    }

    public final void handleIntentMedia() {
        // An optional single media item from the launching intent is shown before any user
        // selection; picAdapter already exists from initViews.
        MediaItem item = (MediaItem) IntentUtils.getExtra(getIntent(), "media_item");
        if (item != null) {
            setPicList(Collections.singletonList(item));
            binding.content.tvPicCount.setText(picAdapter.getItems().size() + "/4");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 65110 is handled; a null data intent leaves the list unchanged.
        if (requestCode == 65110) {
            if (null != data) {
                List<MediaItem> items = data.getParcelableArrayListExtra("selectedResult");
                // The picker's selection goes to addMediaItems through the else branch of
                // setPicList, then the counter shows the adapter's size over 4.
                setPicList(items);
                binding.content.tvPicCount.setText(picAdapter.getItems().size() + "/4");
            }

        }
    }

    @Override
    public void onCountChanged(int count) {
        // Reads the size from picAdapter instead of using count, so the label always matches the
        // adapter's items.
        binding.content.tvPicCount.setText(picAdapter.getItems().size() + "/4");
    }
}
