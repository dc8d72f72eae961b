/*
 * A dialog for writing a note tied to a live screenshot, shown either as a bottom sheet or as a
 * full-height side panel. Publishing either uploads the screenshot and creates a note, or updates
 * an existing note, through CreateUpdateExperciseViewModel. onCreateDialog builds a window that
 * ignores outside touches and the back key. onCreateView then registers the view model observers,
 * inflates the layout, runs initTopBar and initEditView, and sizes the window by orientation.
 * Typing runs CharCountWatcher, which keeps the counter and publish button in step with the text;
 * results reach the caller through EditPopListener, and isShown limits dismiss to the span between
 * show and onDismiss.
 */
package com.huawei.android.klt.widget.experience;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.route.school.BridgeHolder;
import app.client.mobile.modules.common.bridge.upload.UploadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import shared.module.app.base.core.widget.loading.LoadingDialog;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.client.mobile.modules.common.util.FileCacheUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.client.mobile.modules.widget.R;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.common.base.lib.track.page.ActivityUtils;
import app.client.mobile.modules.widget.helper.DialogHelper;
import app.client.mobile.modules.widget.style.ViewStyleBuilder;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ShadowDrawable;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.app.upload.UploadResult;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;
import com.huawei.android.klt.widget.experience.viewmodel.CreateUpdateExperciseViewModel;

/**
 * All state lives in public fields. The constructor arguments decide which flow the publish button
 * takes (noteType) and whether the privacy toggle is shown (mode 4 hides it).
 */
public class LiveXinDeEditPop extends BaseBottomDialog {
    /**
     * No constructor assigns sourceType, authorId, authorName or groupId, so they keep their
     * defaults unless a caller sets these public fields. They are read only when createLiveNote is
     * called.
     */
    public int sourceType;
    public ViewModelProvider viewModelProvider;
    public CreateUpdateExperciseViewModel viewModel;
    public String authorId;
    public String authorName;
    public Activity hostActivity;
    public LoadingDialog loadingDialog;
    public EditText editText;
    public TextView wordCountView;
    public boolean showTime;
    public boolean isLandscape;
    /**
     * Playback position in milliseconds. initEditView renders it as HH:MM:SS when showTime is
     * true.
     */
    public long duration;
    /**
     * A mode of 4 hides the privacy toggle and forces privacy to true on publish. The value is
     * also passed to both updateLiveNote and createLiveNote.
     */
    public int mode;
    /**
     * A noteType of 1 uploads screenshotPath before creating a note; any other value updates the
     * note identified by targetId.
     */
    public int noteType;
    public String initialContent;
    public String screenshotPath;
    public String targetId;
    public String groupId;
    /**
     * The string "true" starts the toggle on the public label; any other value, including null,
     * starts it in the only-self state. Both constructors overwrite this default.
     */
    public String privacyFlag = "true";
    /**
     * Raised in show and cleared in onDismiss; dismiss returns early while it is false.
     */
    public boolean isShown = false;

    public EditPopListener listener;
    public View rootView;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public LiveXinDeEditPop(int mode, int noteType, String targetId, String initialContent, long duration, boolean showTime, String screenshotPath, Activity activity, String privacyFlag) {
        this.mode = mode;
        this.noteType = noteType;
        this.targetId = targetId;
        this.duration = duration;
        this.initialContent = initialContent;
        this.showTime = showTime;
        this.screenshotPath = screenshotPath;
        this.hostActivity = activity;
        this.privacyFlag = privacyFlag;
    }

    /**
     * This constructor leaves duration at 0 and showTime false, so the time label stays hidden for
     * dialogs built this way.
     */
    public LiveXinDeEditPop(String targetId, int mode, int noteType, String initialContent, String screenshotPath, Activity activity, String privacyFlag) {
        this.targetId = targetId;
        this.mode = mode;
        this.noteType = noteType;
        this.initialContent = initialContent;
        this.screenshotPath = screenshotPath;
        this.hostActivity = activity;
        this.privacyFlag = privacyFlag;
    }

    public void setActionListener(EditPopListener listener) {
        this.listener = listener;
    }

    @Override
    public int getThemeRes() {
        return R.style.HostDefaultBottomDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing the flag here makes later dismiss calls no-ops until the next show.
        isShown = false;
        KeyboardUtils.unregisterLayoutListener(getActivity(), layoutListener);
        super.onDismiss(dialog);
    }

    public int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    /**
     * Bottom-sheet height of 270 dp. updateWindowLayout adds the navigation bar height to it; the
     * first layout in onCreateView does not.
     */
    public final int getDefaultHeight(Context context) {
        return dpToPx(context, 270);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With both flags off and the key listener from onCreateDialog consuming the back key, the
        // dialog closes only through the close or back icon, a view model result, or an upload
        // failure.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is re-applied after a 100 ms delay. The flag becomes true for portrait, which
        // updateWindowLayout turns into the bottom sheet, and false for any other orientation,
        // which gives the right-side panel.
        BackgroundTaskRunner.getInstance().postDelayed((runnable) -> {
            isLandscape = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            updateWindowLayout();
        }, 100);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // 设置弹窗样式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Resize mode lets the window shrink above the soft keyboard that initEditView opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        dialog.setOnShowListener(dialogInterface -> {
        });

        // 拦截返回键
        dialog.setOnKeyListener((dialog1, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The observers use the fragment as lifecycle owner and are registered before the layout
        // is inflated.
        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        viewModel = viewModelProvider.get(CreateUpdateExperciseViewModel.class);
        // A create result reports onPublished. A message on updateMessage is reported as
        // onPublishRejected. Both paths hide the loading dialog and close the sheet.
        viewModel.createMessage.observe(this, (message) -> {
            if (listener != null) {
                listener.onPublished();
            }
            hideLoading();
            dismiss();
        });
        viewModel.updateMessage.observe(this, (message) -> {
            if (listener != null) {
                listener.onPublishRejected();
            }
            hideLoading();
            dismiss();
        });
        // A result code of 0 only logs a warning and hides the loading dialog, leaving the sheet
        // open with its text intact.
        viewModel.resultCode.observe(this, (code) -> {
            if (code == 0) {
                LogTool.warn("The content is not approved");
                hideLoading();
            }
        });
        rootView = inflater.inflate(R.layout.host_live_pop_xinde_edit_provider3, null);
        // initTopBar and initEditView look up views in rootView, so they must follow the inflate.
        // The mode 4 block must come after initEditView, because updatePrivacyTag there would
        // otherwise overwrite the tip text it sets.
        initTopBar(getContext());
        initEditView(getContext());
        if (mode == 4) {
            rootView.findViewById(R.id.tv_private_tag).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.tv_see_type_tip)).setText(getString(R.string.host_share_study_circle_everyone_can_see));
        }
        if (getContext() != null) {
            // Loads the file at screenshotPath into the thumbnail, showing the default image until
            // it arrives.
            ImageRequest request = ImageLoader.getInstance().load(screenshotPath);
            request.placeholder(R.drawable.live_biji_default_img);
            request.skipCache();
            request.bindContext(getContext());
            request.into(rootView.findViewById(R.id.iv_screenshot));
        }
        // Orientation is read from the host activity, and getDialog() must already exist at this
        // point. For orientations other than landscape and portrait the window attributes are left
        // unchanged.
        Configuration configuration = hostActivity.getResources().getConfiguration();
        int orientation = configuration.orientation;
        // Landscape gives a full-size panel with right gravity and the side animation. The flag is
        // stored as false, which is the value updateWindowLayout maps back to this same layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Window lanWindow = getDialog().getWindow();
            lanWindow.setGravity(Gravity.RIGHT);
            WindowManager.LayoutParams lanLayoutParams = lanWindow.getAttributes();
            lanLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lanLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            // 动画
            lanLayoutParams.windowAnimations = R.style.common_sidePop;
            lanWindow.setAttributes(lanLayoutParams);
            isLandscape = false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait gives a full-width bottom sheet of getDefaultHeight, with the flag stored
            // as true.
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = getDefaultHeight(hostActivity);
            // 动画
            layoutParams.windowAnimations = R.style.common_bottomPop;
            window.setAttributes(layoutParams);
            isLandscape = true;
        }
        return rootView;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any current showing is closed first; dismiss is a no-op when isShown is false. isShown
        // is raised before super.show so later dismiss calls take effect, and a still-attached
        // fragment is removed synchronously before it is added again.
        dismiss();
        isShown = true;
        if (this.isAdded()) {
            manager.beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        // 未显示时忽略关闭请求
        if (!isShown) {
            return;
        }
        super.dismiss();
    }

    /**
     * 初始化编辑区域
     */
    public final void initEditView(Context context) {
        // CharCountWatcher is attached before the initial setText, so loading initialContent
        // already runs it and sets the counter and button state. The filters below are also in
        // place before that setText.
        editText = rootView.findViewById(R.id.et_mark);
        wordCountView = rootView.findViewById(R.id.tv_now_count);
        editText.addTextChangedListener(new CharCountWatcher(context));
        // 限制最大输入长度为1000
        ((EditText) rootView.findViewById(R.id.et_mark)).setFilters(new InputFilter[]{new MaxLengthFilter(1001), new SpecialCharFilter()}
        );

        ((EditText) rootView.findViewById(R.id.et_mark)).setText(TextUtils.isEmpty(initialContent) ? "" : initialContent);
        // The privacy state comes from comparing privacyFlag with "true".
        updatePrivacyTag(TextUtils.equals(privacyFlag, "true"));
        // 初始化发布按钮状态
        boolean hasContent = !TextUtils.isEmpty(initialContent);
        // This repeats the button state using untrimmed initialContent, so whitespace-only content
        // enables the button here as it does in the watcher.
        updatePublishButtonState(hasContent, context);

        ShadowDrawable.setShadowDrawable(rootView.findViewById(R.id.v_shadow), Color.WHITE,
                Color.parseColor("#0C000000"), dpToPx(context, 4), 4, 0, -dpToPx(context, 2));

        // 设置私密标签点击事件
        rootView.findViewById(R.id.tv_private_tag).setOnClickListener(v -> {
            // A missing tag counts as the only-self state, so the first tap switches to public.
            // The view tag and privacyFlag are always flipped together.
            if (rootView.findViewById(R.id.tv_private_tag).getTag() == null || !((Boolean) rootView.findViewById(R.id.tv_private_tag).getTag())) {
                updatePrivacyTag(true);
                privacyFlag = "true";
            } else  {
                updatePrivacyTag(false);
                privacyFlag = "false";
            }
        });

        // 设置发布按钮点击事件
        initPublishButton();

        // Worked example: 3,723,000 ms gives hour 1, minute 2, second 3 and "01:02:03", while
        // 125,000 ms gives "00:02:05". Both format branches yield the same text when hour is 0.
        // Hours are not capped, so 100 hours prints three digits.
        if (showTime) {
            TextView timeView = rootView.findViewById(R.id.tv_time);
            timeView.setVisibility(View.VISIBLE);
            long hour = duration / 3600000;
            long minute = (duration - 3600000 * hour) / 60000;
            long second = (duration - 3600000 * hour - 60000 * minute) / 1000;
            String timeString1 = hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d:%02d", 0, minute, second);
            SpannableString underlineText = new SpannableString(timeString1);
            //添加下划线
            underlineText.setSpan(new UnderlineSpan(), 0, timeString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeView.setText(underlineText);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            rootView.findViewById(R.id.tv_time).setVisibility(View.INVISIBLE);
        }

        rootView.findViewById(R.id.iv_screenshot).setOnClickListener(v -> {
            BridgeHolder.getNavigator().pickImages(getContext(), new String[]{screenshotPath}, true);
        });

        // The keyboard opens on the edit field as soon as the view is built.
        KeyboardUtils.showKeyboard(rootView.findViewById(R.id.et_mark));
    }

    /**
     * 初始化发布按钮
     */
    public final void initPublishButton() {
        rootView.findViewById(R.id.tv_publish).setOnClickListener(v -> {
            // Text is trimmed before the checks, so surrounding whitespace neither counts toward
            // the 1000 limit nor gets published. Whitespace-only text passes this check and is
            // published as an empty string.
            String currentContent = ((EditText) rootView.findViewById(R.id.et_mark)).getText().toString().trim();
            if (!TextUtils.isEmpty(currentContent)) {
                if (currentContent.length() > 1000) {
                    ToastUtils.makeShortToast(getContext(), getString(R.string.host_live_note_content_length_limit)).show();
                    return;
                }
            }

            // 发布逻辑
            boolean privacy =  mode == 4 || rootView.findViewById(R.id.tv_private_tag).getTag() == null ? true : (boolean) rootView.findViewById(R.id.tv_private_tag).getTag();
            // Loading stays up until a view model observer, the upload error path or the empty-URL
            // branch hides it.
            showLoading();
            if (noteType == 1) {
                uploadScreenshotAndPublish(currentContent, privacy);
            } else {
                publishNote(currentContent, privacy);
            }
        });
    }

    /**
     * 上传截屏并发布笔记
     */
    public final void uploadScreenshotAndPublish(String currentContent, boolean privacy) {
        // The screenshot is uploaded as image/jpeg. Each callback first returns without touching
        // the UI if the host activity is destroyed.
        BridgeHolder.getNavigator().uploadImage(hostActivity, screenshotPath, "image/jpeg", new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                if (ActivityUtils.isDestroyed(getHostActivity(LiveXinDeEditPop.this))) {
                    return;
                }
                // A null result or an empty static URL is handled like an upload error: hide
                // loading, close the sheet, then show a toast.
                String staticUrl = "";
                if (result != null) {
                    staticUrl = result.getStaticUrl();
                }
                if (TextUtils.isEmpty(staticUrl)) {
                    hideLoading();
                    dismiss();
                    ToastUtils.makeToast(getHostActivity(LiveXinDeEditPop.this), getHostActivity(LiveXinDeEditPop.this).getString(R.string.host_live_note_upload_img_error)).show();
                    return;
                }

                // Creates the note with the uploaded URL, reading fields through the static
                // accessors. The outcome arrives on createMessage or resultCode.
                viewModel.createLiveNote(
                        getMode(LiveXinDeEditPop.this),
                        getGroupId(LiveXinDeEditPop.this),
                        currentContent,
                        privacy,
                        isShowTime(LiveXinDeEditPop.this),
                        staticUrl,
                        getDuration(LiveXinDeEditPop.this),
                        getAuthorId(LiveXinDeEditPop.this),
                        getAuthorName(LiveXinDeEditPop.this),
                        getSourceType(LiveXinDeEditPop.this)
                );
                // The local screenshot file is deleted right after the create request is issued,
                // without waiting for its result.
                FileCacheUtils.deleteFile(getScreenshotPath(LiveXinDeEditPop.this));
            }

            @Override
            public void onError(int type, String msg) {
                if (ActivityUtils.isDestroyed(getHostActivity(LiveXinDeEditPop.this))) {
                    return;
                }
                hideLoading();
                dismiss();
                ToastUtils.makeToast(getHostActivity(LiveXinDeEditPop.this), getHostActivity(LiveXinDeEditPop.this).getString(R.string.host_live_note_upload_img_error)).show();
            }

            @Override
            public void onProgress(long written, long total) {
                // 可以添加上传进度的UI更新
            }
        });
    }

    /**
     * 直接发布笔记
     */
    public final void publishNote(String currentContent, boolean privacy) {
        // The update path sends no image and identifies the note by targetId; its outcome arrives
        // on updateMessage.
        viewModel.updateLiveNote(mode, currentContent, targetId, privacy);
    }

    /**
     * 初始化顶部栏
     */
    public final void initTopBar(Context context) {
        // The back icon is hidden here, although initBackButton still attaches its listener.
        rootView.findViewById(R.id.iv_back).setVisibility(View.GONE);
        // The close icon is tinted gray.
        Drawable drawable = ViewUtils.getTintedDrawable(R.drawable.common_close_line, R.color.host_gray_99);
        ((ImageView) rootView.findViewById(R.id.iv_close)).setImageDrawable(drawable);
        initBackButton(context);
        initCloseButton(context);
    }

    /**
     * 初始化返回按钮
     */
    public final void initBackButton(Context context) {
        // Non-empty trimmed text asks for confirmation in a child-fragment dialog. Only the
        // right-hand choice (isLeft false) closes the sheet; the left one just closes the prompt.
        rootView.findViewById(R.id.iv_back).setOnClickListener((v) -> {
            String noteContent = ((EditText) rootView.findViewById(R.id.et_mark)).getText().toString().trim();
            if (!TextUtils.isEmpty(noteContent)) {
                DialogHelper.getInstance().showConfirmDialog(context, false, getChildFragmentManager(), context.getString(R.string.host_live_note_cancel_edit_dialog_title),
                        context.getString(R.string.host_live_note_cancel_edit_dialog_left),
                        context.getString(R.string.host_live_note_cancel_edit_dialog_right), (dialog, isLeft) -> {
                            dialog.dismiss();
                            if (!isLeft) {
                                dismiss();
                            }
                        });
            } else {
                dismiss();
            }
        });
    }

    /**
     * 初始化关闭按钮
     */
    public final void initCloseButton(Context context) {
        // Same confirmation flow as the back icon but with a different title. Closing also calls
        // listener.onClosed before dismiss, whether or not a prompt was shown.
        rootView.findViewById(R.id.iv_close).setOnClickListener((v) -> {
            String noteContent = ((EditText) rootView.findViewById(R.id.et_mark)).getText().toString().trim();
            if (!TextUtils.isEmpty(noteContent)) {
                DialogHelper.getInstance().showConfirmDialog(context, false, getChildFragmentManager(), context.getString(R.string.host_returning_will_lose_edited_data),
                        context.getString(R.string.host_live_note_cancel_edit_dialog_left),
                        context.getString(R.string.host_live_note_cancel_edit_dialog_right), (dialog, isLeft) -> {
                            dialog.dismiss();
                            if (!isLeft) {
                                if (listener != null) {
                                    listener.onClosed();
                                }
                                dismiss();
                            }
                        });
            } else {
                if (listener != null) {
                    listener.onClosed();
                }
                dismiss();
            }
        });
    }

    /**
     * Enabled gives a two-color gradient, a 2 dp stroke and white text. Disabled gives a flat
     * light fill, a 4 dp stroke and gray text. Both use a 16 dp radius. It is called from
     * initEditView and on every text change.
     */
    public void updatePublishButtonState(boolean hasContent, Context context) {
        if (hasContent) {
            rootView.findViewById(R.id.tv_publish).setEnabled(true);
            int colorBg0 = context.getResources().getColor(R.color.host_1ec6ff);
            int colorBg1 = context.getResources().getColor(R.color.host_tab_select_color);
            int[] colors = new int[]{colorBg0, colorBg1};
            ViewStyleBuilder builder = ViewStyleBuilder.getInstance();
            builder.setGradientColors(colors);
            builder.setStrokeColor(context.getResources().getColor(R.color.host_4d0088ff));
            builder.setCornerRadius(DensityUtils.dipToPx(16.0F));
            builder.setStrokeWidth(DensityUtils.dipToPx(2.0F));
            builder.apply(rootView.findViewById(R.id.tv_publish));
            ((TextView)rootView.findViewById(R.id.tv_publish)).setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            rootView.findViewById(R.id.tv_publish).setEnabled(false);
            int[] colors = new int[] {Color.parseColor("#F6F6F6")};
            ViewStyleBuilder builder = ViewStyleBuilder.getInstance();
            builder.setGradientColors(colors);
            builder.setStrokeColor(Color.parseColor("#F6F6F6"));
            builder.setCornerRadius(DensityUtils.dipToPx(16.0F));
            builder.setStrokeWidth(DensityUtils.dipToPx(4.0F));
            builder.apply(rootView.findViewById(R.id.tv_publish));
            ((TextView)rootView.findViewById(R.id.tv_publish)).setTextColor(Color.parseColor("#B5B5B5"));
        }
    }

    public void hideLoading() {
        // Nothing happens if loading was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        // Created on the first publish with the fragment's context, then reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    /**
     * isLandscape false gives the full-size right-gravity panel with the side animation. True
     * gives a bottom sheet 270 dp plus the navigation bar height tall. The flag is written back
     * with the same value it was read as.
     */
    public final void updateWindowLayout() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        if (!isLandscape) {
            window.setGravity(Gravity.RIGHT);
            WindowManager.LayoutParams lanLayoutParams = window.getAttributes();
            lanLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lanLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // 动画
            lanLayoutParams.windowAnimations = R.style.common_sidePop;
            window.setAttributes(lanLayoutParams);
            isLandscape = false;
        } else {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = getDefaultHeight(hostActivity) + KeyboardUtils.getNavigationBarHeight(getActivity());
            // 动画
            layoutParams.windowAnimations = R.style.common_bottomPop;
            window.setAttributes(layoutParams);
            isLandscape = true;
        }
    }

    /**
     * True shows the public label, the browse drawable and the everyone-can-see tip. False shows
     * the secret label in orange with the locked drawable. The boolean tag set here is what the
     * toggle click and the publish button read back.
     */
    public final void updatePrivacyTag(boolean privacy) {
        if (privacy) {
            rootView.findViewById(R.id.tv_private_tag).setTag(true);
            ((TextView) rootView.findViewById(R.id.tv_see_type_tip)).setText(getString(R.string.host_live_note_edit_all_people_see));
            ((ShapeTextView)rootView.findViewById(R.id.tv_private_tag)).setText(getString(R.string.host_live_note_content_public));
            ((ShapeTextView)rootView.findViewById(R.id.tv_private_tag)).setFillColor(Color.parseColor("#EEEEEE"));
            ((ShapeTextView)rootView.findViewById(R.id.tv_private_tag)).setTextColor(Color.parseColor("#999999"));
            ((ShapeTextView)rootView.findViewById(R.id.tv_private_tag)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_browse_line, 0, 0, 0);
        } else {
            rootView.findViewById(R.id.tv_private_tag).setTag(false);
            ((TextView) rootView.findViewById(R.id.tv_see_type_tip)).setText(getString(R.string.host_live_note_edit_only_self_see));
            ((ShapeTextView)rootView.findViewById(R.id.tv_private_tag)).setText(getString(R.string.host_live_note_content_secret));
            ((ShapeTextView)rootView.findViewById(R.id.tv_private_tag)).setFillColor(Color.parseColor("#FFF3E8"));
            ((ShapeTextView)rootView.findViewById(R.id.tv_private_tag)).setTextColor(Color.parseColor("#FF8F1F"));
            ((ShapeTextView)rootView.findViewById(R.id.tv_private_tag)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_mark_locked, 0, 0, 0);
        }
    }

    /**
     * Static accessors that each return one field. The anonymous UploadListener reads the dialog's
     * fields through them.
     */
    public static Activity getHostActivity(LiveXinDeEditPop pop) {
        return pop.hostActivity;
    }

    public static int getMode(LiveXinDeEditPop pop) {
        return pop.mode;
    }

    public static TextView getWordCountView(LiveXinDeEditPop pop) {
        return pop.wordCountView;
    }

    public static EditText getEditText(LiveXinDeEditPop pop) {
        return pop.editText;
    }

    public static String getGroupId(LiveXinDeEditPop pop) {
        return pop.groupId;
    }

    public static boolean isShowTime(LiveXinDeEditPop pop) {
        return pop.showTime;
    }

    public static long getDuration(LiveXinDeEditPop pop) {
        return pop.duration;
    }

    public static String getAuthorId(LiveXinDeEditPop pop) {
        return pop.authorId;
    }

    public static String getAuthorName(LiveXinDeEditPop pop) {
        return pop.authorName;
    }

    public static int getSourceType(LiveXinDeEditPop pop) {
        return pop.sourceType;
    }

    public static CreateUpdateExperciseViewModel getViewModel(LiveXinDeEditPop pop) {
        return pop.viewModel;
    }

    public static String getScreenshotPath(LiveXinDeEditPop pop) {
        return pop.screenshotPath;
    }

    /**
     * onClosed comes from the close icon, onPublished from a create result, and onPublishRejected
     * from a message on updateMessage.
     */
    public interface EditPopListener {
        void onClosed();

        void onPublished();

        void onPublishRejected();
    }

    /**
     * An inner class, so it can reach wordCountView, editText and updatePublishButtonState of the
     * enclosing dialog.
     */
    public class CharCountWatcher extends SimpleTextWatcher {

        public final Context context;
        public CharCountWatcher(Context context) {
            this.context = context;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled for any non-zero untrimmed length.
            updatePublishButtonState(s.toString().length() > 0, context);
            // At 1000 or more characters the counter shows 1000. Above 1000 a toast appears and
            // the last character is removed, whatever the cursor position. The edit re-enters this
            // watcher, so 1002 characters drop one per pass until 1000 remain.
            if (s.toString().length() >= 1000) {
                wordCountView.setText(String.valueOf(1000));
                wordCountView.setTextColor(Color.parseColor("#CCCCCC"));
                //字数超过上限的处理
                if (s.toString().length() > 1000) {
                    ToastUtils.makeToast(LiveXinDeEditPop.this.getContext(), LiveXinDeEditPop.this.getString(R.string.host_note_edit_most_char_conut)).show();
                    editText.setText(s.replace(s.toString().length() - 1, s.toString().length(), ""));
                    // The cursor is moved to the end after the text is replaced.
                    editText.setSelection(editText.getText().length());
                }
            } else {
                // Below 1000 the counter shows the exact untrimmed length, e.g. "42".
                wordCountView.setText(s.toString().length() + "");
                wordCountView.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
    }
}
