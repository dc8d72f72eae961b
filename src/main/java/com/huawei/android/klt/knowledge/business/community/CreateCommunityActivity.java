/*
 * Creates a new community or edits an existing one, depending on whether the launching intent
 * carries a community id. The screen collects a cover image, name, summary, tags and an agreement
 * tick. The cover goes through pick, crop and upload before its URL is stored, and tags come back
 * from a separate picker activity. Submission checks each field in order, then calls the create or
 * edit view model, whose LiveData results dismiss the loading dialog, show toasts, and finish or
 * open the new community. In edit mode the loaded preview is kept as a baseline, so unchanged
 * saves and back presses skip the server.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.android.klt.analytics.EventTracker;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.core.image.ImageLoaderClient;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.host.resources.KnowledgeStringRes;
import app.host.core.modules.knowledge.permission.model.PermissionItem;
import app.host.resources.media.crop.ImageCropHelper;
import shared.module.app.base.core.widget.loading.LoadingDialog;
import com.huawei.android.klt.core.image.ImageLoader;
import app.host.resources.util.MediaPicker;
import app.host.shared.base.resources.helper.PageStateHelper;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.ui.toast.ToastUtils;
import app.ui.dialog.CommonDialog;
import app.ui.span.ClickableSpanBase;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.business.community.bean.CommunityPreviewBean;
import com.huawei.android.klt.knowledge.business.community.viewmodel.ComPermissionAcViewModel;
import com.huawei.android.klt.knowledge.business.community.viewmodel.CommunityPreviewViewModel;
import com.huawei.android.klt.knowledge.business.community.viewmodel.CreateCommunityViewModel;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivityCreateCommunityBinding;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;
import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.util.ArrayList;

public class CreateCommunityActivity extends KBaseActivity {

    /**
     * Selected tag names. setTags replaces the whole list rather than editing it in place, and
     * submission flattens it to a comma-separated string.
     */
    public ArrayList<String> tags = new ArrayList<>();

    /**
     * Non-empty only in edit mode. initData sets it from the launching intent, and isEditMode
     * reads it to choose between create and edit behaviour.
     */
    public String communityId;

    /**
     * Required before submission. It is filled either from the loaded preview or from a successful
     * cover upload.
     */
    public String coverUrl;

    public KnowledgeActivityCreateCommunityBinding binding;

    /**
     * Server snapshot from the last preview load. isUnchanged uses it as the baseline for
     * detecting edits, and it stays null in create mode.
     */
    public CommunityPreviewBean previewBean;

    public ComPermissionAcViewModel permissionViewModel;

    /**
     * Created lazily by showUploadingDialog and reused. Every LiveData result that ends a request
     * dismisses it.
     */
    public LoadingDialog loadingDialog;

    public CreateCommunityViewModel createViewModel;

    public CommunityPreviewViewModel previewViewModel;

    public MediaPicker mediaPicker;

    /**
     * The result is the prompt text followed by the agreement text, and only the agreement part
     * carries the span. The span fires only because initView sets LinkMovementMethod on the target
     * TextView.
     */
    public final SpannableStringBuilder buildAgreementText(Context context, ClickableSpan clickableSpan) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(context.getString(KnowledgeStringRes.knowledge_create_community_agree_tip));
        String string = context.getString(KnowledgeStringRes.knowledge_create_community_agreement);
        SpannableString spannableString = new SpannableString(string);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the span does
        // not become clickable.
        spannableString.setSpan(clickableSpan, 0, string.length(), 33);
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }

    public final void addTextWatchers() {
        this.binding.communityNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            @SuppressLint({"SetTextI18n"})
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Length is measured on the trimmed text, so surrounding spaces do not count
                // toward the limit. Truncating calls setText, which fires this watcher again, but
                // the new text is at most 20 characters, so it is not cut a second time.
                if (charSequence.toString().trim().length() > 20) {
                    CreateCommunityActivity.this.binding.communityNameInput.setText(charSequence.toString().substring(0, 20));
                    CreateCommunityActivity.this.binding.communityNameInput.setSelection(20);
                    CreateCommunityActivity createCommunityActivity = CreateCommunityActivity.this;
                    createCommunityActivity.getActivity();
                    ToastUtils.show(createCommunityActivity, String.format(CreateCommunityActivity.this.getString(KnowledgeStringRes.knowledge_community_input_tips), 20));
                }
                // The counter shows the trimmed length capped at 20. For example, "  hello " shows
                // "5/20".
                CreateCommunityActivity.this.binding.nameCountText.setText(Math.min(charSequence.toString().trim().length(), 20) + "/20");
            }
        });
        this.binding.communitySummaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            @SuppressLint({"SetTextI18n"})
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The summary follows the same trim, truncate, re-fire and toast rules as the name
                // field, with a limit of 200.
                if (charSequence.toString().trim().length() > 200) {
                    CreateCommunityActivity.this.binding.communitySummaryInput.setText(charSequence.toString().substring(0, 200));
                    CreateCommunityActivity.this.binding.communitySummaryInput.setSelection(200);
                    CreateCommunityActivity createCommunityActivity = CreateCommunityActivity.this;
                    createCommunityActivity.getActivity();
                    ToastUtils.show(createCommunityActivity, String.format(CreateCommunityActivity.this.getString(KnowledgeStringRes.knowledge_community_input_tips), 200));
                }
                CreateCommunityActivity.this.binding.summaryCountText.setText(Math.min(charSequence.toString().trim().length(), 200) + "/200");
            }
        });
    }

    /**
     * setText on both inputs fires the text watchers, so the counters update as well. Passing the
     * bean's own list to setTags makes tags and previewBean.tag the same object until the picker
     * replaces it. The checkbox is set to checked, so saving an edit does not require ticking it
     * again.
     */
    public final void fillPreview(CommunityPreviewBean communityPreviewBean) {
        this.previewBean = communityPreviewBean;
        this.coverUrl = communityPreviewBean.communityCover;
        ImageLoader.loadImage(this.binding.coverImage, this.coverUrl);
        this.binding.communityNameInput.setText(this.previewBean.getCommunityName());
        this.binding.communitySummaryInput.setText(this.previewBean.communityIntroduction);
        setTags(this.previewBean.tag);
        this.binding.agreementCheckbox.setImageResource(DrawableRes2.common_checkbox_small_checked);
        this.binding.agreementCheckbox.setTag("true");
    }

    public final boolean isEditMode() {
        return !TextUtils.isEmpty(this.communityId);
    }

    /**
     * Returns false when no preview has been loaded, so create mode never counts as unchanged.
     * Cover, name and summary are compared as strings against the baseline. Tags are compared by
     * the list's toString, for example "[a, b]" against "[a, b]", so a different order counts as a
     * change.
     */
    public final boolean isUnchanged(String id, String cover, String name, String summary, String tagText) {
        CommunityPreviewBean communityPreviewBean = this.previewBean;
        if (communityPreviewBean == null) {
            return false;
        }
        if (!cover.equals(communityPreviewBean.communityCover)) {
            return false;
        }
        if (!name.equals(this.previewBean.getCommunityName())) {
            return false;
        }
        if (!summary.equals(this.previewBean.communityIntroduction)) {
            return false;
        }
        return this.tags.toString().equals(this.previewBean.tag.toString());
    }

    // 23 is KEYCODE_DPAD_CENTER, 66 is KEYCODE_ENTER
    public final boolean isConfirmKey(KeyEvent keyEvent) {
        // A null event comes from the soft keyboard's action button. Returning true marks the
        // action handled, so the default IME behaviour is skipped. Physical Enter and centre keys
        // are consumed too; other keys are not.
        if (keyEvent == null) {
            return true;
        }
        return 23 == keyEvent.getKeyCode() || 66 == keyEvent.getKeyCode();
    }

    /**
     * 123 is the request code matched in onActivityResult. Current tags are passed only when there
     * are any, so otherwise the picker starts with no selection.
     */
    public final void openLabelPicker() {
        getActivity();
        Intent intent = new Intent(this, ComLabelOneActivity.class);
        if (this.tags != null && !this.tags.isEmpty()) {
            intent.putStringArrayListExtra("tag_key", this.tags);
        }
        getActivity();
        startActivityForResult(intent, 123);
    }

    /**
     * Keeps the given list itself, not a copy. For ["a","b"] the label reads "#a #b"; a null or
     * empty list clears the label.
     */
    public final void setTags(ArrayList<String> arrayList) {
        this.tags = arrayList;
        if (arrayList != null && !arrayList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < this.tags.size(); index++) {
                if (index == 0) {
                    sb.append("#" + this.tags.get(index));
                } else {
                    sb.append(" #" + this.tags.get(index));
                }
            }
            this.binding.tagText.setText(sb.toString());
            return;
        }
        this.binding.tagText.setText("");
    }

    /**
     * The dialog is built once with a no-op cancel listener. Later calls only refresh its text and
     * show it again.
     */
    public final void showUploadingDialog() {
        if (this.loadingDialog == null) {
            getActivity();
            this.loadingDialog = new LoadingDialog(this, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
        }
        this.loadingDialog.setLoadingText(getString(KnowledgeStringRes.knowledge_community_uploading));
        this.loadingDialog.show();
    }

    /**
     * The checkbox state lives in the view's tag: "true" means checked, and empty or null means
     * unchecked. validateAndSubmit reads the same tag.
     */
    public final void toggleAgreement() {
        if (TextUtils.isEmpty((String) this.binding.agreementCheckbox.getTag())) {
            this.binding.agreementCheckbox.setImageResource(DrawableRes2.common_checkbox_small_checked);
            this.binding.agreementCheckbox.setTag("true");
            return;
        }
        this.binding.agreementCheckbox.setImageResource(DrawableRes2.common_checkbox_small_normal);
        this.binding.agreementCheckbox.setTag("");
    }

    /**
     * Runs each time a permission list arrives. With a non-empty list the text turns darker, the
     * arrow becomes visible, and a click opens the permission screen for
     * this community. With a null or empty list the entry shows the configure prompt and clicks do
     * nothing. Each call replaces the click listener, which captures that call's flag.
     */
    public final void updatePermissionEntry(ArrayList<PermissionItem> arrayList) {
        final boolean hasPermissions = (arrayList == null || arrayList.isEmpty()) ? false : true;
        this.binding.permissionText.setTextColor(getResources().getColor(hasPermissions ? ColorRes.knowledge_gray_333333 : ColorRes.knowledge_gray_999999));
        this.binding.permissionText.setText(getString(hasPermissions ? KnowledgeStringRes.knowledge_community_check_members : KnowledgeStringRes.knowledge_create_community_config));
        this.binding.permissionArrow.setVisibility(hasPermissions ? View.VISIBLE : View.GONE);
        this.binding.permissionLayout.setOnClickListener(view -> {
            if (!hasPermissions) {
                return;
            }
            getActivity();
            Intent intent = new Intent(this, ComPermissionAc.class);
            intent.putExtra("community_id_key", this.communityId);
            getActivity();
            startActivity(intent);
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: cover, name,
     * summary, tags, then agreement. Create mode then always sends a create request. Edit mode
     * finishes without any request when nothing differs from the baseline, and otherwise sends an
     * edit.
     */
    public final void validateAndSubmit() {
        if (TextUtils.isEmpty(this.coverUrl)) {
            getActivity();
            ToastUtils.show(this, ResourceStrings.getString(KnowledgeStringRes.knowledge_community_select_the_cover));
        } else if (TextUtils.isEmpty(this.binding.communityNameInput.getText().toString().trim())) {
            getActivity();
            ToastUtils.show(this, ResourceStrings.getString(KnowledgeStringRes.knowledge_put_community_name));
        } else if (TextUtils.isEmpty(this.binding.communitySummaryInput.getText().toString().trim())) {
            getActivity();
            ToastUtils.show(this, ResourceStrings.getString(KnowledgeStringRes.knowledge_put_community_summary));
        } else if (this.tags != null && !this.tags.isEmpty()) {
            // Strips the brackets from the list's toString, so "[a, b]" becomes "a, b". This
            // string is both the value sent and the value compared in isUnchanged.
            String tagText = this.tags.toString().substring(1, this.tags.toString().length() - 1);
            if (TextUtils.isEmpty((String) this.binding.agreementCheckbox.getTag())) {
                getActivity();
                ToastUtils.show(this, ResourceStrings.getString(KnowledgeStringRes.knowledge_put_community_agree));
            } else if (!isEditMode()) {
                showUploadingDialog();
                this.createViewModel.createCommunity(this.coverUrl, this.binding.communityNameInput.getText().toString().trim(), this.binding.communitySummaryInput.getText().toString().trim(), tagText);
            } else if (isUnchanged(this.communityId, this.coverUrl, this.binding.communityNameInput.getText().toString().trim(), this.binding.communitySummaryInput.getText().toString().trim(), tagText)) {
                getActivity();
                finish();
            } else {
                showUploadingDialog();
                this.previewViewModel.editCommunity(this.communityId, this.coverUrl, this.binding.communityNameInput.getText().toString().trim(), this.binding.communitySummaryInput.getText().toString().trim(), tagText);
            }
        } else {
            getActivity();
            ToastUtils.show(this, getString(KnowledgeStringRes.knowledge_add_tag));
        }
    }

    /**
     * Only edit mode asks about unsaved changes, comparing the same trimmed values and tag string
     * that submission uses. Unchanged content leaves directly; anything else opens the save
     * dialog. Create mode always goes back without prompting.
     */
    public final void handleBackClick() {
        if (isEditMode()) {
            String cover = !TextUtils.isEmpty(this.coverUrl) ? this.coverUrl : "";
            String name = !TextUtils.isEmpty(this.binding.communityNameInput.getText().toString().trim()) ? this.binding.communityNameInput.getText().toString().trim() : "";
            String summary = !TextUtils.isEmpty(this.binding.communitySummaryInput.getText().toString().trim()) ? this.binding.communitySummaryInput.getText().toString().trim() : "";
            String tagText = (this.tags == null || this.tags.isEmpty()) ? "" : this.tags.toString().substring(1, this.tags.toString().length() - 1);
            if (isUnchanged(this.communityId, cover, name, summary, tagText)) {
                onBackPressed();
                return;
            } else {
                showSaveDialog();
                return;
            }
        }
        onBackPressed();
    }

    /**
     * Reached from createSuccessLiveData, and an empty id shows nothing. The upload-start event is
     * posted only when creating. The single button opens the preview screen for the new id and
     * finishes this screen, so back does not return to the form.
     */
    public final void showSuccessDialog(String newCommunityId) {
        if (!TextUtils.isEmpty(newCommunityId)) {
            if (!isEditMode()) {
                EventBusHelper.post(new EventBusData("COMMUNITY_UPLOAD_START"));
            }
            getActivity();
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitleText(getString(KnowledgeStringRes.knowledge_community_congratulations));
            commonDialog.setContentVisibility(View.VISIBLE);
            commonDialog.setContentText(getString(KnowledgeStringRes.knowledge_start_study_journey));
            commonDialog.getSingleButton().setTextColor(Color.parseColor("#0D94FF"));
            commonDialog.setSingleButton(getString(KnowledgeStringRes.knowledge_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    CreateCommunityActivity createCommunityActivity = CreateCommunityActivity.this;
                    createCommunityActivity.getActivity();
                    Intent intent = new Intent(createCommunityActivity, ComPreviewActivity.class);
                    intent.putExtra("community_id_key", newCommunityId);
                    createCommunityActivity.getActivity();
                    createCommunityActivity.startActivity(intent);
                    commonDialog.dismiss();
                    createCommunityActivity.getActivity();
                    createCommunityActivity.finish();
                    EventTracker.getInstance().trackClick("0801041103", commonDialog.getSingleButton());
                }
            });
            commonDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of the tag picker started in openLabelPicker
        if (123 == requestCode && resultCode == 456) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("tag_key");
            if (stringArrayListExtra != null) {
                setTags(stringArrayListExtra);
                return;
            }
            return;
        }
        // Every other result is offered to both helpers in turn. A picked image with a path starts
        // a 320 by 320 crop. A cropped image with a path shows the loading dialog and uploads it,
        // and the resulting URL arrives through uploadResultLiveData.
        ArrayList<MediaItem> mediaItems = this.mediaPicker.handleResult(requestCode, resultCode, intent);
        if (mediaItems != null && !mediaItems.isEmpty() && !TextUtils.isEmpty(mediaItems.get(0).getPath())) {
            getActivity();
            ImageCropHelper.startCrop(this, mediaItems.get(0).getPath(), 320, 320);
        }
        ArrayList<ImageItem> croppedItems = ImageCropHelper.handleResult(requestCode, resultCode, intent);
        if (croppedItems != null && croppedItems.get(0) != null && !TextUtils.isEmpty(croppedItems.get(0).path)) {
            showUploadingDialog();
            this.createViewModel.uploadCover(croppedItems.get(0).path, croppedItems.get(0).mimeType);
        }
    }

    /**
     * The three view models are assigned here, and initData calls two of them, so this must run
     * first. Upload, loading-state and edit results each dismiss the shared loading dialog before
     * acting.
     */
    @Override
    public void initParams() {
        this.createViewModel = getViewModel(CreateCommunityViewModel.class);
        this.previewViewModel = getViewModel(CommunityPreviewViewModel.class);
        this.permissionViewModel = getViewModel(ComPermissionAcViewModel.class);
        // On success, coverUrl is replaced with the returned URL, which is the value later checked
        // and submitted. A failure leaves the previous cover in place. Either way the message is
        // shown as a toast.
        this.createViewModel.uploadResultLiveData.observe(this, bean -> {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            if (bean.isSuccess()) {
                this.coverUrl = bean.url;
                ImageRequest imageRequest = ImageLoaderClient.getInstance().load(this.coverUrl);
                getActivity();
                imageRequest.with(this);
                imageRequest.into(this.binding.coverImage);
                getActivity();
                ToastUtils.show(this, bean.message);
            } else {
                getActivity();
                ToastUtils.show(this, bean.message);
            }
        });
        this.createViewModel.toastLiveData.observe(this, message -> {
            getActivity();
            ToastUtils.show(this, message);
        });
        this.createViewModel.loadingStateLiveData.observe(this, state -> {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        this.createViewModel.createSuccessLiveData.observe(this, id -> showSuccessDialog(id));
        this.previewViewModel.previewLiveData.observe(this, bean -> fillPreview(bean));
        this.previewViewModel.pageStateLiveData.observe(this, state -> PageStateHelper.updateState(this.binding.pageStateView, state));
        // Result 0 posts the edit-success event and finishes after 500 ms through a Handler on the
        // current thread's looper. Result 2 is only logged, with no toast. Any other value shows
        // the generic failure toast.
        this.previewViewModel.editResultLiveData.observe(this, result -> {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            if (result.intValue() == 0) {
                EventBusHelper.post(new EventBusData("knowledge_edit_com_success"));
                new Handler().postDelayed(() -> {
                    getActivity();
                    finish();
                }, 500L);
            } else if (result.intValue() == 2) {
                LogTool.i("CreateCommunityActivity", "Creation failed. Approval failed.");
            } else {
                getActivity();
                ToastUtils.show(this, getString(KnowledgeStringRes.knowledge_edit_com_info_fail));
            }
        });
        // Empty messages are ignored, so only server-supplied text is shown.
        this.previewViewModel.editMessageLiveData.observe(this, message -> {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            getActivity();
            ToastUtils.show(this, message);
        });
        this.permissionViewModel.permissionListLiveData.observe(this, list -> updatePermissionEntry(list));
    }

    @Override
    public void initData() {
        // Edit mode exists only when this extra is non-empty. Otherwise the screen stays in create
        // mode with the create-only section visible.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("community_id_key"))) {
            this.binding.titleBar.getCenterTextView().setText(KnowledgeStringRes.knowledge_edit_com);
            this.binding.pageStateView.showLoading();
            this.communityId = getIntent().getStringExtra("community_id_key");
            this.previewViewModel.loadPreview(this.communityId);
            // The create-only section takes no space in edit mode.
            this.binding.createOnlyLayout.setVisibility(View.GONE);
            this.binding.submitText.setText(KnowledgeStringRes.knowledge_save);
            this.permissionViewModel.loadPermissions(this.communityId);
        }
    }

    /**
     * Cancel discards the edits and leaves. Confirm runs the full validation, so a failed check
     * shows a toast and keeps the user on the form instead of leaving.
     */
    public final void showSaveDialog() {
        getActivity();
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleText(getString(KnowledgeStringRes.knowledge_save_current));
        commonDialog.setContentVisibility(View.GONE);
        commonDialog.setLeftButton(getResources().getString(KnowledgeStringRes.knowledge_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                commonDialog.dismiss();
                CreateCommunityActivity.this.onBackPressed();
            }
        });
        commonDialog.getRightButton().setTextColor(Color.parseColor("#1677FF"));
        commonDialog.setRightButton(getResources().getString(KnowledgeStringRes.knowledge_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                commonDialog.dismiss();
                CreateCommunityActivity.this.validateAndSubmit();
            }
        });
        commonDialog.show();
    }

    @Override
    public void initListener() {
        this.binding.titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateCommunityActivity.this.handleBackClick();
            }
        });
        // Clicking the agreement text opens the agreement screen and records the click.
        ClickableSpanBase clickableSpan = new ClickableSpanBase() {
            @Override
            public void onClick(View view) {
                CreateCommunityActivity createCommunityActivity = CreateCommunityActivity.this;
                createCommunityActivity.getActivity();
                createCommunityActivity.getActivity();
                createCommunityActivity.startActivity(new Intent(createCommunityActivity, ComServiceAgreementAc.class));
                EventTracker.getInstance().trackClick("0802020202", CreateCommunityActivity.this.binding.agreementText);
            }
        };
        this.binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView = this.binding.agreementText;
        getActivity();
        textView.setText(buildAgreementText(this, clickableSpan));
        this.binding.coverLayout.setOnClickListener(view -> {
            MediaPicker picker = this.mediaPicker;
            getActivity();
            picker.openPicker(this, ImagePickerMode.IMAGE);
        });
        this.binding.communityNameInput.setOnClickListener(view -> this.binding.communityNameInput.setFocusable(true));
        this.binding.communityNameInput.setOnEditorActionListener((view, actionId, keyEvent) -> isConfirmKey(keyEvent));
        this.binding.communitySummaryInput.setOnClickListener(view -> this.binding.communitySummaryInput.setFocusable(true));
        // The summary field keeps isConfirmKey, so keyboard actions and Enter are consumed there.
        this.binding.communitySummaryInput.setOnEditorActionListener((view, actionId, keyEvent) -> isConfirmKey(keyEvent));
        this.binding.tagLayout.setOnClickListener(view -> openLabelPicker());
        this.binding.agreementCheckLayout.setOnClickListener(view -> toggleAgreement());
        addTextWatchers();
        this.binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateCommunityActivity.this.validateAndSubmit();
                EventTracker.getInstance().trackClick("0802020201", CreateCommunityActivity.this.binding.submitButton);
            }
        });
        // Replaces the name input's editor listener set above
        this.binding.communityNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only a physical Enter is consumed. A null event from the keyboard's action
                // button returns false, so the default IME action still runs.
                return keyEvent != null && keyEvent.getKeyCode() == 66;
            }
        });
    }

    @Override
    public void initView() {
        // The binding is created here and every other method reads it, so this must run before
        // view setup, observers and data loading. The media picker used for cover selection is
        // also created here.
        this.binding = KnowledgeActivityCreateCommunityBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.mediaPicker = new MediaPicker();
        EventTracker.getInstance().trackPage("08020202", CreateCommunityActivity.class.getSimpleName());
    }
}
