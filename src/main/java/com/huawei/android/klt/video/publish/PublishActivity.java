/*
 * Composes and sends a short-video or image post: the title text with hashtag highlighting, a
 * cover, a visibility choice, a series and a course link. Intent extras decide whether the screen
 * edits an existing video or starts a new post, and the content type picks the video or image
 * branch. Publish and save-draft clicks show a loading dialog and ask PublishViewModel to moderate
 * the text. A 200 result starts the uploads, and observers collect the cover URL and content key,
 * sending the post once both are present. The screen closes through the result observer or through
 * event-bus actions, and the saveAsDraft, contentType and coverPath fields tie these steps
 * together.
 */
package com.huawei.android.klt.video.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.huawei.android.klt.analytics.EventTracker;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import common.app.android.base.video.R;
import com.huawei.android.klt.video.VideoRouter;
import app.video.picker.MediaPickerHelper;
import common.app.android.base.video.ui.cache.CacheUtils;
import app.video.crop.ImageCropHelper;
import app.video.series.SeriesSelectDialog;
import com.huawei.android.klt.core.utils.BitmapUtils;
import common.app.android.base.video.util.PathUtils;
import shared.module.app.base.core.widget.loading.LoadingDialog;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.video.databinding.VideoActivityPublishBinding;
import com.huawei.android.klt.video.publish.from.ArticleImageFrom;
import com.huawei.android.klt.video.publish.from.ArticleVideoFrom;
import com.huawei.android.klt.video.publish.from.ContentModerationDto;
import com.huawei.android.klt.video.widget.dialog.ClassificationDialog;
import com.huawei.android.klt.video.widget.dialog.PublishAddUrlDialog;
import com.huawei.android.klt.video.widget.dialog.PublishCoverDialog;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoImagePickerMode;
import com.huawei.android.klt.widget.custom.Prompt;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishActivity extends BaseMvvmActivity {

    private VideoActivityPublishBinding binding;
    private PublishViewModel viewModel;
    private MediaPickerHelper crop;
    /**
     * Matches "#" followed by one or more characters that are not "#", "|" or whitespace. Inside
     * the brackets "|" is a literal character, not alternation. For "hi #cats and #dogs" it
     * matches "#cats" and "#dogs"; a "#" followed by a space matches nothing.
     */
    private final String topicRegex = "#[^#|\\s]+|#[^#|\\s]$";
    /**
     * Rebuilt by highlightHashtags on every call, so it always mirrors the hashtags in the current
     * title; only the video branch sends it, joined by fillVideoArticle.
     */
    private final List<String> tagList = new ArrayList<>();
    private boolean isFirstInput = true;
    /**
     * Holds either a local file path or a remote URL. It is set from intent extras, edit data, the
     * picker copy or the crop result, and updateEditedVideo compares it with originalCoverUrl.
     */
    private String coverPath;
    /**
     * Only set in edit mode; when coverPath still equals it, the cover was not changed and no
     * cover upload is needed.
     */
    private String originalCoverUrl;
    /**
     * Only "type_video" selects the video branch in isVideoType; any other value, null included,
     * takes the image branch.
     */
    private String contentType;
    private String contentPath;
    private long playDuration;
    private String firstFramePath;
    private LoadingDialog loadingDialog;
    /**
     * Makes the over-length toast show once per overflow streak; it is reset as soon as the
     * trimmed text is 50 characters or fewer.
     */
    private boolean maxLengthTipShown = false;
    private String courseUrl;
    /**
     * Set by the button handlers before checkContent runs, and read later by submitPublish,
     * publishImageArticle and publishVideo. It must therefore be assigned before the moderation
     * result arrives.
     */
    private boolean saveAsDraft;
    /**
     * Cleared by its dismiss listener and in onDestroy, so a null value means the next
     * showSeriesDialog builds a new dialog.
     */
    private SeriesSelectDialog seriesDialog;
    /**
     * Taken from the intent and copied into videoArticle.eventHashCode for each video submission.
     */
    private int createdVideoTag;
    private ArticleVideoFrom videoArticle;
    private ArticleImageFrom imageArticle;
    private boolean isEditing;
    private SmallVideoDataDto editData;

    /**
     * Copies the current form into videoArticle just before a video upload. Tags are joined with
     * commas, e.g. ["#a", "#b"] gives "#a,#b" and an empty list gives "".
     */
    private void fillVideoArticle() {
        videoArticle.title = binding.etContent.getText().toString().trim();
        videoArticle.authorId = UserSession.getInstance().getUserId();

        videoArticle.issuePlace = "\u6df1\u5733";
        videoArticle.setSource(0);
        videoArticle.setTerminalType(0);
        videoArticle.isDraft = isSaveAsDraft(); // 是否草稿

        // Integer division, so 15300 becomes 15 and anything under 1000 becomes 0.
        videoArticle.setPlayDuration(playDuration / 1000); // 时长
        videoArticle.setVisibleRange(String.valueOf(getVisibleRangeValue()));
        videoArticle.firstFrameUrl = firstFramePath;
        videoArticle.eventHashCode = createdVideoTag;
        videoArticle.setCourseUrl(binding.tvCourseUrl.getText().toString().trim());
        StringBuffer contentTag = new StringBuffer();
        // 拼接标签
        for (int i = 0; i < tagList.size() ; i++) {
            contentTag.append(tagList.get(i));
            if (i < tagList.size() - 1) {
                contentTag.append(",");
            }
        }
        videoArticle.setTag(contentTag.toString());
    }

    public boolean isSaveAsDraft() {
        return saveAsDraft;
    }


    /**
     * Reads the choice back from the label text, since updateVisibleRangeLabel stores it only
     * there: everyone is 2, school members only is 0, only myself is 1. Text that matches none of
     * them falls back on isPublicAllowed, giving 2 or 0.
     */
    private int getVisibleRangeValue() {
        String visible = binding.tvVisibleRange.getText().toString();
        if (visible.equals(getString(R.string.video_text_everyone))) {
            return 2;
        }
        if (visible.equals(getString(R.string.video_text_school_members_only))) {
            return 0;
        }
        if (visible.equals(getString(R.string.video_text_only_myself))) {
            return 1;
        }

        // 默认值
        if (BridgeHolder.getNavigator().isPublicAllowed()) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Writes into binding, so it must run after onCreate inflates the layout. With "edit_data" the
     * stored video fills the form and the other content extras are ignored; without it the cover,
     * content, duration and first-frame paths come from their own extras. Both branches then load
     * the cover into the preview.
     */
    private void readIntentData() {
        if (getIntent() == null) {
            return;
        }
        crop = new MediaPickerHelper();
        editData = (SmallVideoDataDto) getIntent().getSerializableExtra("edit_data");
        isEditing =  getIntent().getBooleanExtra("edit_status", false);
        createdVideoTag = getIntent().getIntExtra("CRATED_VIDEO_TAG", 0);

        if (editData != null) {
            fillEditData();
            // Above five trimmed characters the counter takes the video_6c colour; otherwise it
            // takes video_ff3b30, the same rule that onContentInput applies while typing.
            if (binding.etContent.getText().toString().trim().length() > 5) {
                binding.tvCount.setTextColor(getResources().getColor(R.color.video_6c));
            } else {
                binding.tvCount.setTextColor(getResources().getColor(R.color.video_ff3b30));
            }
        } else {
            coverPath = getIntent().getStringExtra("cover_path");
            contentType = getIntent().getStringExtra("type");
            contentPath = getIntent().getStringExtra("content_path");
            playDuration = getIntent().getLongExtra("type_video_play_duration", 0);
            firstFramePath = getIntent().getStringExtra("video_first_frame_path");
            binding.tvSeries.setText(getString(R.string.video_publish_add_series_dialog_nol_select));
            // -1 falls into the default case of updateVisibleRangeLabel, so the starting label
            // follows isPublicAllowed.
            updateVisibleRangeLabel(-1);
        }
        ImageRequest request = ImageLoader.getInstance().load(coverPath);
        request.bindTo(this);
        request.into(binding.ivCover);

        // Image posts have no course link or video extras, so those rows are hidden.
        if (!isVideoType()) {
            binding.layoutAddUrl.setVisibility(View.GONE);
            binding.layoutVideoExtra.setVisibility(View.GONE);
        }
    }

    /**
     * An edited item is always treated as a video. The content path prefers the video URL, then
     * the original URL, and otherwise uses "". Duration and visible range are parsed only when
     * they are non-empty, and a non-numeric value would throw NumberFormatException.
     */
    private void fillEditData() {
        originalCoverUrl = editData.getCoverUrl();
        coverPath = originalCoverUrl;
        contentType = "type_video";
        playDuration = StringUtils.isEmpty(editData.getPlayDuration()) ? 0 : Long.parseLong(editData.getPlayDuration());
        contentPath = StringUtils.isEmpty(editData.getVideoUrl()) ? (StringUtils.isEmpty(editData.getOriginalUrl()) ? "" : editData.getOriginalUrl()) : editData.getVideoUrl();
        binding.etContent.setText(editData.getTitle());
        // The text watcher is attached later in bindListeners, so setText above does not highlight
        // anything; this call builds the spans and tagList directly.
        highlightHashtags(binding.etContent.getText().toString());
        int visibleRange = StringUtils.isEmpty(editData.getVisibleRange()) ? -1 : Integer.parseInt(editData.getVisibleRange());
        updateVisibleRangeLabel(visibleRange);
        String joinedSerieName = editData.getJoinedSeriesName();
        String seriesId = editData.getJoinedSeries();
        courseUrl = editData.getCourseUrl();
        binding.tvCourseUrl.setText(StringUtils.isEmpty(courseUrl) ? "" : courseUrl);
        binding.tvSeries.setText(StringUtils.isEmpty(joinedSerieName) ? getString(R.string.video_publish_add_series_dialog_nol_select) : joinedSerieName);
        // Edits can only be published, so the draft button is hidden.
        binding.tvSaveDraft.setVisibility(View.GONE);
        // Set here directly because the watcher that normally updates the counter is not attached
        // yet.
        binding.tvCount.setText("" + binding.etContent.getText().toString().trim().length());
    }

    /**
     * Creates both article objects and the view model, then observes each result stream with this
     * activity as lifecycle owner. The click handlers and observers use these objects, so they
     * must exist before the first publish or series click.
     */
    @Override
    public void initView() {
        imageArticle = new ArticleImageFrom();
        videoArticle = new ArticleVideoFrom();
        viewModel = getViewModel(PublishViewModel.class);
        viewModel.contentTypeCheckData.observe(this, contentTypeNeedCheckObserver);
        viewModel.contentCheckData.observe(this, contentCheckObserver);
        viewModel.coverUploadData.observe(this, uploadCoverCheckObserver);
        viewModel.contentUploadData.observe(this, uploadContentCheckObserver);
        viewModel.publishResultData.observe(this, publishResultObserver);
        viewModel.seriesListData.observe(this, seriesLoadObserver);
    }

    /**
     * Hides the upload dialog and shows a tips line: image tips when the value is true, cover tips
     * when it is false.
     */
    private final Observer<Boolean> contentTypeNeedCheckObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isImage) {
            dismissLoading3();

            binding.tvCheckTips.setText(isImage ?
                    getString(R.string.video_publish_image_check_tips) :
                    getString(R.string.video_publish_cover_check_tips));
            binding.tvCheckTips.setVisibility(View.VISIBLE);
            ToastUtils.makeShortToast(asActivity(), getString(R.string.video_publish_content_check_tips)).show();
        }
    };

    /**
     * Receives the moderation result. Only 200 continues to submitPublish, and the loading dialog
     * stays up for the uploads that follow. Every other code hides it: 901100002 shows the
     * description tips under the field, 504 and 408 give the time-out toast, and any other code
     * gives a generic error toast.
     */
    private final Observer<Integer> contentCheckObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer code) {
            if (code == 200) {
                submitPublish();
                return;
            }

            if (code == 901100002) {
                dismissLoading3();
                binding.tvCheckTips.setText(getString(R.string.video_publish_description_check_tips));
                binding.tvCheckTips.setVisibility(View.VISIBLE);
                return;
            }

            if (code == 504 || code == 408) {
                dismissLoading3();

                ToastUtils.makeShortToast(asActivity(), getString(R.string.video_pulish_time_out)).show();
            } else {
                dismissLoading3();

                ToastUtils.makeShortToast(asActivity(), getString(R.string.video_home_loading_err)).show();
            }
        }
    };

    /**
     * Sets viewModel.imageType so the view model knows which branch is running. An edited video
     * goes through updateEditedVideo, and a new video uploads cover and content.
     */
    private void submitPublish() {
        if (isVideoType()) {
            viewModel.imageType = false;
            fillVideoArticle();
            videoArticle.isEdit = isEditing;
            if (editData != null && isEditing) {
                updateEditedVideo();
            } else {
                viewModel.uploadVideo(coverPath, contentPath, videoArticle);
            }

        } else {
            viewModel.imageType = true;
            // A retry after a rejected post starts from fresh uploads, so only one post is sent.
            imageArticle.content = null;
            imageArticle.coverUrl = null;
            viewModel.uploadImage(coverPath, contentPath, saveAsDraft);
        }
    }

    /**
     * Copies the stored identifiers, series and URLs onto the article so the server updates the
     * same record. The cover is uploaded again when either path is empty or the user picked a new
     * cover; otherwise the existing cover URL is reused and the video is published at once.
     */
    private void updateEditedVideo() {
        videoArticle.setCoverUrl(editData.getCoverUrl());
        videoArticle.setSetId(editData.getJoinedSeries());
        videoArticle.setVideoUid(editData.getVideoUid());
        videoArticle.setId(editData.getId());
        videoArticle.setOriginalUrl(editData.getOriginalUrl());
        videoArticle.firstFrameUrl = editData.getFirstFrameUrl();
        if (StringUtils.isEmpty(coverPath) || StringUtils.isEmpty(originalCoverUrl)
            || !coverPath.equals(originalCoverUrl)) {
            viewModel.uploadVideo(coverPath, contentPath, videoArticle);
        } else {
            publishVideo();
        }
    }

    /**
     * The cover and content uploads report on their own. For images, whichever of the two
     * observers arrives second publishes. For videos, this observer publishes only if the content
     * observer has already stored videoUid.
     */
    private final Observer<String> uploadCoverCheckObserver = new Observer<String>() {
        @Override
        public void onChanged(String url) {
            if (isEditing) {
                videoArticle.coverUrl = url;
            }
            if (!isVideoType()) {
                imageArticle.coverUrl = url;
                if (!TextUtils.isEmpty(imageArticle.content)) {
                    publishImageArticle();
                }
            } else {
                if (!TextUtils.isEmpty(videoArticle.videoUid)) {
                    publishVideo();
                }
            }
        }
    };

    /**
     * For images it stores the uploaded key and publishes if the cover URL is already set. For
     * example, if the cover arrives first it waits, then the content arrives and the post is sent.
     * For videos it only stores videoUid, and publishing waits for the cover observer.
     */
    private final Observer<String> uploadContentCheckObserver = new Observer<String>() {
        @Override
        public void onChanged(String key) {
            if (!isVideoType()) {
                imageArticle.content = key;
                if (!TextUtils.isEmpty(imageArticle.coverUrl)) {
                    publishImageArticle();
                }
            } else {
                videoArticle.videoUid = key;
            }
        }
    };

    /**
     * The bounds are exclusive, so codes 901100002 to 901100004 show the cover image tips. A 408
     * shows the time-out toast and stops. Video results stop after that, because the video flow
     * closes the screen on event-bus actions instead.
     */
    private final Observer<Integer> publishResultObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer code) {
            dismissLoading3();
            if (code > 901100001 && code < 901100005) {
                binding.tvCheckTips.setText(getString(R.string.video_publish_cover_iamge_check_tips));
                binding.tvCheckTips.setVisibility(View.VISIBLE);
                ToastUtils.makeShortToast(asActivity(), getString(R.string.video_publish_content_check_tips)).show();
            }
            if (code == 408) {
                ToastUtils.makeShortToast(asActivity(), getString(R.string.video_pulish_time_out)).show();
                return;
            }
            if (isVideoType()) {
                return;
            }
            // For images, finish runs only on success (code 1). The success toast is skipped for
            // drafts.
            if (code == 1) {
                finish();
                if (!isSaveAsDraft()) {
                    ToastUtils.makePromptToast(asActivity(), getString(R.string.video_home_publish_success), Prompt.NORMAL).show();
                }
                onBackPressed();
            } else {
                // The same code range as above, so the moderation toast appears a second time for
                // image posts.
                if (code > 901100001 && code < 901100005) {
                    ToastUtils.makeShortToast(asActivity(), getString(R.string.video_publish_content_check_tips)).show();
                }
            }
        }
    };

    /**
     * Ends the loading started by the series row click, then either refreshes the open dialog with
     * the new list or creates it.
     */
    private final Observer<List<VideoSeriesDataDto>> seriesLoadObserver = new Observer<List<VideoSeriesDataDto>>() {
        @Override
        public void onChanged(List<VideoSeriesDataDto> series) {
            dismissLoading();
            if (seriesDialog != null) {
                seriesDialog.updateSeries(series);
            } else {
                showSeriesDialog();
            }
        }
    };

    /**
     * The stored key is wrapped in an img tag, so content no longer holds the raw key afterwards;
     * submitPublish clears it before another upload round. Status 1 publishes, 0 keeps a draft,
     * and an empty id marks a new article.
     */
    private void publishImageArticle() {
        imageArticle.title = binding.etContent.getText().toString().trim();
        imageArticle.authorId = UserSession.getInstance().getUserId();
        imageArticle.content = "<img src=\"" + imageArticle.content + "\"/>";
        imageArticle.status = isSaveAsDraft() ? 0 : 1;
        imageArticle.id = "";
        imageArticle.visibleRange = String.valueOf(getVisibleRangeValue());
        viewModel.publishImage(imageArticle);
    }

    /**
     * Refreshes the fields the user may have changed since fillVideoArticle ran, or sets them when
     * the edit path skips it, then sends the article as a draft or as a published video.
     */
    private void publishVideo() {
        videoArticle.title = binding.etContent.getText().toString().trim();
        videoArticle.authorId = UserSession.getInstance().getUserId();

        videoArticle.issuePlace = "\u6df1\u5733";
        videoArticle.setSource(0);
        videoArticle.setTerminalType(0);

        videoArticle.setVisibleRange(String.valueOf(getVisibleRangeValue()));
        if (isSaveAsDraft()) {
            viewModel.saveVideoDraft(videoArticle);
        } else {
            viewModel.publishVideo(videoArticle);
        }
    }

    /**
     * Builds a span-free copy of the text, colours each hashtag match, and puts the text back into
     * the field. The cursor is saved first because setText moves it. For "learn #java now" the
     * span covers 6 to 11 and tagList becomes ["#java"].
     */
    private void highlightHashtags(CharSequence content) {
        Pattern pattern = Pattern.compile(topicRegex);
        Matcher matcher = pattern.matcher(content);

        int start;
        int end;
        int cursor = binding.etContent.getSelectionStart();

        List<String> hashtags = new ArrayList<>();
        String text;
        SpannableStringBuilder spannableStringBuilder = newSpannableBuilder(content);
        while (matcher.find()) {
            text = matcher.group().trim();
            start = matcher.start();
            end = matcher.end();
            hashtags.add(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.video_0D94FF)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // When this runs from the watcher, the watcher is detached at that moment, so this setText
        // does not start another round of highlighting.
        binding.etContent.setText(spannableStringBuilder);
        // getSelectionStart returns -1 when the field has no cursor, and in that case the
        // selection is left as it is.
        if (-1 < cursor) {
            binding.etContent.setSelection(cursor);
        }

        // Replacing the whole list drops tags the user has deleted from the text.
        tagList.clear();
        tagList.addAll(hashtags);
    }

    /**
     * 创建清除了原有span的 SpannableStringBuilder
     */
    private SpannableStringBuilder newSpannableBuilder(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Dropping the old colour spans means a hashtag the user breaks up loses its highlight.
        builder.clearSpans();
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding must exist before init, because init writes into the views.
        binding = VideoActivityPublishBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

        // Needed for onEventMainThread to receive actions; onDestroy removes the registration.
        EventBusHelper.register(this);

        // 初始化
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // 删除缓存文件
        String path = CacheUtils.getCachePath(this);
        if (!TextUtils.isEmpty(path)) {
            CacheUtils.deleteFile(new File(path));
        }

        // Dismiss the dialog and release the reference so it is not kept past destroy.
        if (seriesDialog != null) {
            seriesDialog.dismiss();
            seriesDialog = null;
        }
    }

    /**
     * The upload-start and both publish-success actions close the screen after hiding the upload
     * dialog. A newly created series reopens the series dialog, or reuses it if it is open, and
     * stops its refresh indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        LogTool.log(eventBusData.toString());

        if ("VIDEO_UPLOAD_START".equals(eventBusData.action)
            || "VIDEO_PUBLISH_SUCCESS".equals(eventBusData.action)
            || "VIDEO_PUBLISH_IMAGE_SUCCESS".equals(eventBusData.action)) {
            dismissLoading3();
            finish();
        } else if ("video_caret_series_success".equals(eventBusData.action)) {
            showSeriesDialog();
            if (seriesDialog != null) {
                seriesDialog.stopRefresh();
            }
        }
    }

    /**
     * Handles only the upload dialog created by showUploadDialog; series loading uses the base
     * class dismissLoading.
     */
    private void dismissLoading3() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * readIntentData must run before bindListeners, so text set from edit data does not reach the
     * watcher, its first-input tracking or its length check.
     */
    private void init() {
        initViews();
        readIntentData();
        bindListeners();
    }

    private void bindListeners() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());

        binding.layoutWhoCanSee.setOnClickListener(v -> {
            showWhoCanSeeDialog();
            EventTracker.getInstance().trackClick("100606",binding.layoutWhoCanSee);
        });

        binding.tvChangeCover.setOnClickListener(v -> {
            binding.tvCheckTips.setVisibility(View.GONE);
            showCoverDialog();
        });

        binding.ivCover.setOnClickListener(v -> VideoRouter.openPreview(v.getContext(), coverPath));

        // Quick repeat taps are ignored. On valid input the loading dialog is shown first so it
        // covers the whole chain of moderation, upload and publish.
        binding.tvPublish.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!validateInput()) {
                return;
            } else {
                showUploadDialog();
                saveAsDraft = false;
                ContentModerationDto detectionModel = new ContentModerationDto();
                detectionModel.content = binding.etContent.getText().toString().trim();

                viewModel.checkContent(detectionModel);
            }
        });

        // Only connectivity is checked here; drafts skip the length rules in validateInput and go
        // straight to moderation.
        binding.tvSaveDraft.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeToast(asActivity(), getString(R.string.video_no_net_work)).show();
                return;
            }

            showUploadDialog();
            saveAsDraft = true;
            ContentModerationDto detectionModel = new ContentModerationDto();
            detectionModel.content = binding.etContent.getText().toString().trim();

            viewModel.checkContent(detectionModel);
            EventTracker.getInstance().trackClick("100603", binding.tvSaveDraft);
        });

        // 光标在末尾时拦截回车键
        binding.etContent.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the action, so Enter pressed with the cursor at the end of
            // the text adds nothing; a null event, as from a soft-keyboard action, is not
            // consumed.
            if (binding.etContent.getSelectionEnd() == binding.etContent.getText().toString().length() && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onContentInput calls setText to truncate and highlight, which would fire this
                // watcher again. Detaching it for the call prevents endless re-entry.
                binding.etContent.removeTextChangedListener(this);
                onContentInput(s);
                binding.etContent.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 插入#号
        binding.tvTopic.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick("100607", binding.tvTopic);
            // 获取当前光标位置
            int cursor = binding.etContent.getSelectionStart();
            Editable editable = binding.etContent.getEditableText();
            // 在光标位置插入#
            if (cursor >= 0 && cursor < editable.length()) {
                editable.insert(cursor, "#");
            } else {
                // 如果光标在末尾，直接追加
                editable.append("#");
            }

            KeyboardUtils.showKeyboard(getApplicationContext(), binding.etContent);
        });

        // Loading is ended by seriesLoadObserver, which also opens or refreshes the dialog.
        binding.layoutSeries.setOnClickListener(v -> {
            showLoading();
            viewModel.loadSeries(1);
            EventTracker.getInstance().trackClick("100604", binding.layoutSeries);
        });

        binding.layoutAddUrl.setOnClickListener(v -> {
            // Opens pre-filled with the current link, and the result is written back to
            // tvCourseUrl, which fillVideoArticle reads.
            PublishAddUrlDialog publishAddUrlDialog = new PublishAddUrlDialog(binding.tvCourseUrl.getText().toString());
            publishAddUrlDialog.show(getSupportFragmentManager(), "");
            publishAddUrlDialog.setListener(url -> binding.tvCourseUrl.setText(url));
            EventTracker.getInstance().trackClick("100605", binding.layoutAddUrl);
        });

        // 分类选择
        binding.layoutClassification.setOnClickListener(v -> {
            ClassificationDialog classificationDialog = new ClassificationDialog();
            classificationDialog.show(getSupportFragmentManager(), "");
        });
    }


    /**
     * The chosen mode is kept only as label text through updateVisibleRangeLabel;
     * getVisibleRangeValue turns it back into a number on submit.
     */
    private void showWhoCanSeeDialog() {
        WhoCanSeeDialog whoCanSeeDialog = new WhoCanSeeDialog();
        whoCanSeeDialog.setListener(new WhoCanSeeDialog.VisibilityListener() {
            @Override
            public void onSelect(int mode) {
                updateVisibleRangeLabel(mode);
            }
        });
        whoCanSeeDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Hides stale moderation tips, records the first edit once, updates the counter colour,
     * enforces the length limit and highlights tags. A trimmed length over 50 means the raw text
     * has at least 51 characters, so substring(0, 50) is always valid. Typing a 51st character
     * cuts the text to 50 and puts the cursor at the end; the toast then stays silent until the
     * text drops back to 50 or fewer.
     */
    private void onContentInput(CharSequence s) {
        binding.tvCheckTips.setVisibility(View.GONE);

        if (isFirstInput) {
            EventTracker.getInstance().trackClick("100601", binding.etContent);
            isFirstInput = false;
        }
        if (binding.etContent.getText().toString().trim().length() > 5) {
            binding.tvCount.setTextColor(getResources().getColor(R.color.video_6c));
        } else {
            binding.tvCount.setTextColor(getResources().getColor(R.color.video_ff3b30));
        }
        // 超出最大输入字数
        if (s.toString().trim().length() > 50) {
            binding.etContent.setText(s.toString().substring(0, 50));
            binding.etContent.setSelection(50);
            if (!maxLengthTipShown) {
                maxLengthTipShown = true;
                ToastUtils.makePromptToast(asActivity(), getString(R.string.video_publish_video_max_content, 50), Prompt.NORMAL).show();
            }
        } else {
            maxLengthTipShown = false;
        }

        binding.tvCount.setText("" + binding.etContent.getText().toString().trim().length());
        // 高亮显示标签
        highlightHashtags(binding.etContent.getText().toString());
    }

    /**
     * Maps 0 to school members only, 1 to only myself and 2 to everyone. When public posting is
     * allowed, 0 becomes 2, so a stored members-only value is shown as everyone. -1 or any unknown
     * mode picks the default from isPublicAllowed.
     */
    private void updateVisibleRangeLabel(int mode) {
        if (BridgeHolder.getNavigator().isPublicAllowed()) {
            if (mode == 0) {
                mode = 2;
            }
        }
        String result;
        switch (mode) {
            case 0:
                result = getString(R.string.video_text_school_members_only);
                break;
            case 2:
                result = getString(R.string.video_text_everyone);
                break;
            case 1:
                result = getString(R.string.video_text_only_myself);
                break;
             default:
                 if (BridgeHolder.getNavigator().isPublicAllowed()) {
                     result = getString(R.string.video_text_everyone);
                 } else {
                     result = getString(R.string.video_text_school_members_only);
                 }
        }

        binding.tvVisibleRange.setText(result);
    }

    private void initViews() {

    }

    /**
     * Choosing a frame crops from the video's first frame and content at 320 by 180. Choosing an
     * image opens the picker, and its result returns through onActivityResult, which then starts a
     * crop.
     */
    private void showCoverDialog() {
        PublishCoverDialog dialog = new PublishCoverDialog(isEditing);
        dialog.setListener(new PublishCoverDialog.OnCoverOptionListener() {

            @Override
            public void onSelect() {
                ImageCropHelper.startVideoCrop(asActivity(),
                        firstFramePath,
                        contentPath,
                        320, 180);
            }

            @Override
            public void onPublish() {
                crop.launchPicker(asActivity(), VideoImagePickerMode.IMAGE);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showUploadDialog() {
        // A new dialog is made only when none is showing, so repeated calls do not stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(asActivity(),
                    false,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
            loadingDialog.setMessage(getString(R.string.video_publish_video_upload));
            loadingDialog.show();
        }
    }

    /**
     * Reuses an open dialog and builds one only when the field is null. The initial selection
     * comes from the edited item or from the new article, and the list is the last value held by
     * seriesListData.
     */
    private void showSeriesDialog() {
        // 对话框未创建时才新建
        if (seriesDialog == null) {
            String seriesId;
            if (isEditing) {
                seriesId = editData.getJoinedSeries();
            } else {
                seriesId = videoArticle.getSetId();
            }
            List<VideoSeriesDataDto> list = viewModel.seriesListData.getValue();
            seriesDialog = new SeriesSelectDialog(asActivity(), list, seriesId, viewModel);
            seriesDialog.setSeriesListener(new SeriesSelectDialog.OnSeriesSelectListener() {
                @Override
                public void onSeriesSelected(VideoSeriesDataDto selectedSeries) {
                    if (selectedSeries != null) {
                        binding.tvSeries.setText(selectedSeries.getSetName());
                    } else {
                        binding.tvSeries.setText(getString(R.string.video_publish_add_series_dialog_nol_select));
                    }
                    if (editData != null) {
                        // A null selection or a null set id is stored as "", which clears the
                        // series. In edit mode the choice goes into editData, because
                        // updateEditedVideo copies the series from there.
                        editData.setJoinedSeries(selectedSeries != null ? (selectedSeries.getSetId() != null ? selectedSeries.getSetId() : "") : "");

                    } else {
                        videoArticle.setSetId(selectedSeries != null ? (selectedSeries.getSetId() != null ? selectedSeries.getSetId() : "") : "");
                    }
                }
            });

            // Clearing the field on dismiss makes the next open build a dialog with the current
            // list and selection.
            seriesDialog.setOnDismissListener(dialog -> seriesDialog = null);
        }
        seriesDialog.show();
    }

    /**
     * Handles two stages. A picker result starts a crop at 320 by 180. A crop result, with request
     * code 1002 and result code 1004, updates coverPath and reloads the preview. For videos the
     * picked image is decoded and saved to a new cache file first, and coverPath points at that
     * copy before the crop; if decoding fails, the original file is cropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<MediaItem> selectedList = crop.getPickedMedia(requestCode, resultCode, data);
        if (isVideoType() && selectedList != null) {
            // 解码所选图片并另存后裁剪
            Bitmap bitmap = BitmapUtils.decodeFile(selectedList.get(0).getPath());
            if (bitmap != null) {
                String cachePath = PathUtils.generateFilePath();
                BitmapUtils.saveBitmap(bitmap, cachePath);
                coverPath = cachePath;
                ImageCropHelper.startCrop(asActivity(), cachePath, 320, 180);
            } else {
                ImageCropHelper.startCrop(asActivity(), selectedList.get(0).getPath(), 320, 180);

            }
        } else {
            if (selectedList != null && !selectedList.isEmpty()
                    && !TextUtils.isEmpty(selectedList.get(0).getPath())) {
                ImageCropHelper.startCrop(asActivity(), selectedList.get(0).getPath(), 320, 180);
            }
        }

        if (resultCode == 1004 && requestCode == 1002) {
            List<ImageItem> imageItemList = ImageCropHelper.getCropResult(requestCode, resultCode, data);
            // If the crop returns no usable path, coverPath keeps its previous value and the
            // preview is reloaded with it anyway.
            if (imageItemList != null && imageItemList.get(0) != null) {
                String path = imageItemList.get(0).path;
                if (!TextUtils.isEmpty(path)) {
                    coverPath = path;
                }
            }
            ImageRequest request = ImageLoader.getInstance().load(coverPath);
            request.bindTo(PublishActivity.this);
            request.into(binding.ivCover);
        }
    }

    public boolean isVideoType() {
        // Written as a constant-first comparison, so a null contentType returns false instead of
        // throwing.
        return "type_video".equals(contentType);
    }

    private Activity asActivity() {
        return this;
    }

    /**
     * Checks connectivity, then the trimmed title. Empty text gets a prompt that depends on the
     * post type, and lengths outside 5 to 50 are rejected: "abcd" fails with 4 characters, while
     * "abcde" passes.
     */
    private boolean validateInput() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.makeToast(asActivity(), getString(R.string.video_no_net_work)).show();
            return false;
        }

        EventTracker.getInstance().trackClick("100101", binding.tvPublish);

        saveAsDraft = false;

        if (binding.etContent.getText() == null || TextUtils.isEmpty(binding.etContent.getText().toString().trim())) {
            ToastUtils.makePromptToast(asActivity(),
                    isVideoType()
                            ? getString(R.string.video_publish_content_video_description) : getString(R.string.video_publish_title_description), Prompt.WARNING).show();
            return false;
        }
        // This uses the trimmed length, the same as the empty check above.
        int length = binding.etContent.getText().toString().trim().length();
        if (length < 5) {
            ToastUtils.makePromptToast(asActivity(), getString(R.string.video_publish_enter_least), Prompt.WARNING).show();
            return false;
        }
        if (length > 50) {
            ToastUtils.makePromptToast(asActivity(), getString(R.string.video_publish_enter_max, 50), Prompt.WARNING).show();
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-view record that onResume starts, under the same page id.
        EventTracker.getInstance().onPageEnd("1006", "PublishActivity", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart("1006", "PublishActivity");
    }
}
