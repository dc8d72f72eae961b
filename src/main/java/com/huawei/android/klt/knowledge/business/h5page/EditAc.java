/*
 * Hosts an H5 editor page in a web view for creating or editing an article, a library resource or
 * a community discussion, and answers the page's bridge calls. initData picks one of three modes
 * from the intent and loads the matching URL built by initUrls. Bridge callbacks store callback
 * names and draft strings in fields that later native steps read. The upload callback is answered
 * by the observer in initView after onActivityResult picks a file and EditAcVm uploads it, and the
 * draft fields decide whether leaving closes the screen or calls back into the page.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.BaseObserver;
import app.route.school.BridgeHolder;
import app.host.resources.KnowledgeStringRes;
import h5.navigation.CommunityNavigator;
import h5.bridge.JsBridgeCallback;
import h5.bridge.JsBridgeHandler;
import shared.module.app.base.core.widget.loading.LoadingDialog;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import app.common.base.lib.track.page.ActivityUtils;
import app.client.main.core.video.orientation.imagepicker.ImagePicker;
import app.core.android.lib.knowledge.util.LogUtils;
import app.ui.toast.ToastUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.CommonDialog;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.file.url.FileUrls;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.knowledge.business.h5page.base.KBaseWebViewActivity;
import com.huawei.android.klt.knowledge.business.h5page.base.KWebView;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivityEditBinding;
import com.huawei.android.klt.widget.filehelper.KnowledgeUploadHelper;
import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAc extends KBaseWebViewActivity {
    private EditAcVm viewModel;
    private KnowledgeActivityEditBinding binding;
    private ImagePicker imagePicker;
    private String communityId;
    private String libResourceUrl, discussUrl, articleUrl;
    private String draftTitle, draftContent, draftKey, draftExtra;
    private String contentId;
    /**
     * initData sets exactly one of the three mode flags, and they choose which tracking event the
     * bridge callbacks and submitOrExit log. If the intent is null, none is set.
     */
    private boolean isResourceMode = false;
    private boolean isArticleMode = false;
    private boolean isDiscussMode = false;
    private LoadingDialog loadingDialog;
    /**
     * Callback name and id from the page's latest uploadFile call, which the upload observer
     * answers. A new uploadFile before the previous upload finishes redirects that reply to the
     * newer callback.
     */
    private String callbackName;
    private String callbackId;

    private String discussUrlTemplate, articlesUrlTemplate, libArticlesUrlTemplate;

    /**
     * When true, initUrls builds the page URLs from bundled asset files. When false, it builds
     * them from FileUrls.getBaseUrl() with an extra isvconsole query flag.
     */
    private boolean useLocalAssets = true;

    @Override
    public void initPageView() {
        binding = KnowledgeActivityEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        imagePicker = new ImagePicker();
        // initUrls runs here because initData reads the URL templates it fills.
        initUrls();
    }

    @Override
    public void initData() {
        if (getIntent() == null) {
            // Without an intent nothing is loaded and no mode flag is set.
            return;
        }
        String type = getIntent().getStringExtra("type_KEY");
        communityId = getIntent().getStringExtra("community_id_key");
        String libId = getIntent().getStringExtra("libId_key");
        contentId = getIntent().getStringExtra("id_key");
        String finalUrl;
        // A "lib_type" request opens the article editor when libId is empty and the resource
        // editor otherwise. Any other type, null included, opens the discussion editor.
        if ("lib_type".equals(type)) {
            // 如果资源库id为空，则跳转创建文章，如果不为空创建资源
            if (TextUtils.isEmpty(libId)) {
                isArticleMode = true;
                // A non-empty contentId means existing content is being edited, so its id goes
                // into the URL. Otherwise the create page is loaded.
                if (!TextUtils.isEmpty(contentId)){
                    finalUrl = String.format(articleUrl, contentId);
                }else {
                    finalUrl = articlesUrlTemplate;
                }

                EventTracker.getInstance().logEvent("08020103", EditAc.class.getSimpleName());
            } else {
                isResourceMode = true;
                //创建和编辑资源的页面都一样
                if (!TextUtils.isEmpty(contentId)){
                    // Example: libId "L1" and contentId "R2" format libResourceUrl to
                    // ".../libArticles.html?&libId=L1&resourceId=R2"; the same page serves both
                    // create and edit.
                    finalUrl = String.format(libResourceUrl, libId, contentId);
                }else {
                    finalUrl = String.format(libArticlesUrlTemplate, libId);
                }

                EventTracker.getInstance().logEvent("08020403", EditAc.class.getSimpleName());
            }
        } else {
            isDiscussMode = true;
            // 如果是编辑的话切入到编辑页面
            if (!TextUtils.isEmpty(contentId)){
                finalUrl = String.format(discussUrl, communityId, contentId);
            }else {
                finalUrl = String.format(discussUrlTemplate, communityId);
            }
        }
        binding.webView.loadPage(JsCallbacks.toJsUrl(finalUrl));
    }

    private void initUrls() {
        if (useLocalAssets) {
            discussUrlTemplate = "file:///android_asset/knowledegh5/discuss.html?&communityId=%s";
            articlesUrlTemplate = "file:///android_asset/knowledegh5/articles.html?";
            libArticlesUrlTemplate = "file:///android_asset/knowledegh5/libArticles.html?&libId=%s";
        } else {
            discussUrlTemplate = FileUrls.getBaseUrl() + "ih5-discuss/discuss.html?&communityId=%s&isvconsole=1";
            articlesUrlTemplate = FileUrls.getBaseUrl() + "ih5-discuss/articles.html?&isvconsole=1";
            libArticlesUrlTemplate = FileUrls.getBaseUrl() + "ih5-discuss/libArticles.html?&libId=%s&isvconsole=1";
        }
        discussUrl = discussUrlTemplate+"&discussId=%s";
        articleUrl = articlesUrlTemplate+"&articleId=%s";
        libResourceUrl = libArticlesUrlTemplate+"&resourceId=%s";
    }

    @Override
    public void initView() {
        viewModel = getViewModel(EditAcVm.class);
        // Receives upload results from EditAcVm.uploadFile and answers the callback saved by the
        // bridge's uploadFile.
        viewModel.uploadLiveData.observe(this, new Observer<KnowledgeUploadHelper.UpLoadBean>() {
            @Override
            public void onChanged(KnowledgeUploadHelper.UpLoadBean bean) {
                dismissLoadingDialog();
                if (bean.isSuccess()) {
                    // A URL ending in ".jpg" or "png" is answered with the bare URL string. Any
                    // other file gets a JSON object with originUrl and uuid. Code 0 means success.
                    if (bean.url.endsWith(".jpg") || bean.url.endsWith("png")) {
                        binding.webView.callJsWithData(callbackName, callbackId, 0, bean.url);
                    } else {
                        try {
                            JSONObject data = new JSONObject();
                            data.put("originUrl", bean.url);
                            data.put("uuid", bean.uuid);
                            binding.webView.callJsWithJson(callbackName, callbackId, 0, data);
                        } catch (JSONException e) {
                            LogTool.e(e.getMessage());
                        }
                    }
                } else {
                    // On failure the message is toasted and the page gets code -1 with empty data,
                    // so it is not left waiting for a reply.
                    ToastUtils.show(getActivity(), bean.message);
                    binding.webView.callJsWithData(callbackName, callbackId, -1, "");
                }
            }
        });
    }

    @Override
    public JsBridgeCallback getJsInterface() {
        // Several overrides call the super implementation first and then add this screen's
        // behaviour using the activity's fields.
        return new JsBridgeHandler<EditAc>(EditAc.this) {

            @Override
            public void openNativePublishSuccess(String pageType, String libId, String contentId, String callback, String callbackId) {
                if (isResourceMode) {
                    EventTracker.getInstance().trackEvent("0802010301", EditAc.this.getWebView());
                } else if (isArticleMode) {
                    EventTracker.getInstance().trackEvent("0802040301", EditAc.this.getWebView());
                } else if (isDiscussMode) {
                    EventTracker.getInstance().trackEvent("0802020607", EditAc.this.getWebView());
                }
                // Opens the detail of the published item according to pageType. For an unknown
                // pageType nothing opens and the page gets no reply, though the final tracking
                // event below is still logged.
                if ("articles".equals(pageType)) {
                    ActivityNavigator.openArticleDetail(EditAc.this.getActivity(),contentId);
                    // EditAc.this.contentId is the id this screen was opened with, not the
                    // contentId parameter. The upload-start event is posted only when the screen
                    // was opened to create content.
                    if (TextUtils.isEmpty(EditAc.this.contentId)) {
                        EventBusHelper.post(new EventBusData("ARTICLES_UPLOAD_START"));
                    }

                    binding.webView.callJsWithJson(callback, callbackId, 0, new JSONObject());
                } else if ("library".equals(pageType)) {
                    ActivityNavigator.openLibraryDetail(EditAc.this.getActivity(),libId,contentId);
                    if (TextUtils.isEmpty(EditAc.this.contentId)) {
                        EventBusHelper.post(new EventBusData("LIBRARY_UPLOAD_START"));
                    }

                    // The library branch always posts this event, for edits as well as new
                    // content.
                    EventBusHelper.post(new EventBusData("NEW_KNOWLEDGEBASE_ARTICLE", null));
                    binding.webView.callJsWithJson(callback, callbackId, 0, new JSONObject());
                } else if ("community_discuss".equals(pageType)) {
                    try {
                        // The libId argument is passed after "discuss_type". This is the only
                        // branch that guards navigation: if it throws, the page is answered with
                        // -1 instead of 0.
                        CommunityNavigator.openDetail(EditAc.this.getActivity(),"discuss_type",libId,contentId);
                        binding.webView.callJsWithJson(callback, callbackId, 0, new JSONObject());
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                        binding.webView.callJsWithJson(callback, callbackId, -1, new JSONObject());
                    }
                }
                EventTracker.getInstance().trackEvent("0802010303", EditAc.this.getWebView());
            }

            @Override
            public void openDialog(int dialogStatus, String callbackName, String callbackId) {
                super.openDialog(dialogStatus, callbackName, callbackId);
                // A dialogStatus of 1 asks the user whether to save. Any other status closes the
                // screen at once.
                if (1 == dialogStatus) {
                    CommonDialog dialog = new CommonDialog(EditAc.this.getActivity());
                    dialog.setTitle(EditAc.this.getString(KnowledgeStringRes.knowledge_save_current));
                    dialog.setStyle(8);
                    dialog.setNegativeButton(EditAc.this.getResources().getString(KnowledgeStringRes.knowledge_cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Cancel closes the screen without calling back into the page.
                            dialog.dismiss();
                            EditAc.this.getActivity().finish();
                        }
                    });
                    dialog.getNegativeButton().setTextColor(Color.parseColor("#1677FF"));
                    dialog.setPositiveButton(EditAc.this.getResources().getString(KnowledgeStringRes.knowledge_sure), (DialogInterface.OnClickListener) (dialog1, which) -> {
                        dialog.dismiss();
                        if (EditAc.this.getWebView() != null) {
                            // The two strings last reported through onPushPressChange are used as
                            // the callback name and id. If the page never reported them, both are
                            // null.
                            EditAc.this.getWebView().callJsWithJson(draftTitle, draftContent, 0, new JSONObject());
                        }
                    });
                    dialog.show();
                } else {
                    EditAc.this.getActivity().finish();
                }
            }

            /**
             * 退出页面的回调
             */
            @Override
            public void closeNativePage(String data, String callback) {
                Intent intent = new Intent();
                // The result is set before delegating so it is already in place if the base
                // handling ends the activity. The caller receives code 2458 with an empty intent.
                EditAc.this.setResult(2458, intent);
                super.closeNativePage(data, callback);
            }

            @Override
            public void uploadFile(String data, String callbackName, String callbackId) {
                super.uploadFile(data, callbackName, callbackId);

                if (isResourceMode) {
                    EventTracker.getInstance().trackEvent("0802010304", EditAc.this.getWebView());
                } else if (isArticleMode) {
                    EventTracker.getInstance().trackEvent("0802040303", EditAc.this.getWebView());
                } else if (isDiscussMode) {
                    EventTracker.getInstance().trackEvent("0802020609", EditAc.this.getWebView());
                }

                // "video" opens the picker for videos and any other value opens it for images. The
                // chosen file arrives in onActivityResult.
                imagePicker.open(EditAc.this.getActivity(), "video".equals(data) ? ImagePickerMode.VIDEO : ImagePickerMode.IMAGE);
                EditAc.this.callbackName = callbackName;
                EditAc.this.callbackId = callbackId;
            }

            @Override
            public void onBackPressChange(String data, String callback) {
                super.onBackPressChange(data, callback);
                // submitOrExit checks draftKey and then uses it as the callback name, with
                // draftExtra as the callback id.
                draftKey = data;
                draftExtra = callback;
            }

            @Override
            public void onPushPressChange(String data, String callback) {
                super.onPushPressChange(data, callback);
                // Used by the save dialog in openDialog, and draftTitle is also checked in
                // submitOrExit.
                draftTitle = data;
                draftContent = callback;
            }

            @Override
            public void fetch(String url, String type, String param, String header, String callbackName, String callbackId) {
                super.fetch(url, type, param, header, callbackName, callbackId);
                // Binding to the DESTROY event ends the subscription when the activity is
                // destroyed, so a late response is not delivered afterwards. Success returns the
                // raw body with code 0, and errors return -1 with empty data.
                viewModel.sendRequest(url, type, param, header, EditAc.this.bindUntilEvent(ActivityEvent.DESTROY), new BaseObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        super.onNext(s);
                        LogUtils.i(JsBridgeHandler.TAG, "fetch:success----" + s);
                        binding.webView.callJsWithData(callbackName, callbackId, 0, s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogUtils.e(JsBridgeHandler.TAG, "fetch:fail----" + e.getMessage());
                        binding.webView.callJsWithData(callbackName, callbackId, -1, "");
                    }
                });
            }

            @Override
            public void getCommunityInfo(String callbackName, String callbackId) {
                super.getCommunityInfo(callbackName, callbackId);
                try {
                    JSONObject jsonObject = new JSONObject();
                    // communityId comes from the intent. If it is null, JSONObject.put removes the
                    // key and the page receives an empty object.
                    jsonObject.put("communityId", communityId);
                    binding.webView.callJsWithJson(callbackName, callbackId, 0, jsonObject);
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                    binding.webView.callJsWithJson(callbackName, callbackId, -1, new JSONObject());
                }
            }
        };
    }

    @Override
    public void initListener() {
        // The title bar's back button and the system back key both go through submitOrExit.
        binding.titleBar.getLeftImageButton().setOnClickListener(view -> {
            submitOrExit();
        });
        binding.webView.setmLoadListener(new KWebView.LoadListener() {
            @Override
            public void onPageReady(boolean ready) {

            }

            @Override
            public boolean onUrlJump(String url) {
                // Every URL jump the web view reports is routed to openCourseDetail, and true is
                // returned for every URL.
                BridgeHolder.getNavigator().openCourseDetail(getActivity(),url);
                LogUtils.i("EditAc", "  getContext().startActivity(new Intent(getContext(),WebViewAc.class));:" + url);
                return true;
            }
        });
    }

    /**
     * Logs the exit under the current mode. The screen stays open and calls the page with draftKey
     * and draftExtra only when editing existing content and the page has reported both draftTitle
     * and draftKey; otherwise it finishes.
     */
    private void submitOrExit() {
        if (isResourceMode) {
            EventTracker.getInstance().trackEvent("0802010302", getWebView());
        } else if (isArticleMode) {
            EventTracker.getInstance().trackEvent("0802040302", getWebView());
        } else if (isDiscussMode) {
            EventTracker.getInstance().trackEvent("0802020608", getWebView());
        }
        if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(draftTitle) && !TextUtils.isEmpty(draftKey)) {
            if (getWebView() != null) {
                getWebView().callJsWithJson(draftKey, draftExtra, 0, new JSONObject());
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * super.onBackPressed is not called, so back never finishes the activity directly;
     * submitOrExit decides.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        submitOrExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked item is uploaded, and only when its path is non-empty.
        ArrayList<MediaItem> mediaItems = imagePicker.getResults(requestCode, resultCode, data);
        if (mediaItems != null && mediaItems.get(0) != null && !TextUtils.isEmpty(mediaItems.get(0).path)) {
            showUploadingDialog();
            // The zero-delay post runs the upload on a later pass of the current thread's looper,
            // after onActivityResult returns. The loading dialog is shown first and is dismissed
            // by the upload observer.
            new Handler().postDelayed(() -> viewModel.uploadFile(mediaItems.get(0).path, mediaItems.get(0).getMimeType()), 0L);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityUtils.onActivityStart(this);
    }

    @Override
    public void onStop() {
        LogUtils.i("EditAc", "onStop()");
        hideKeyboard(getActivity());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the activity when it is
        // destroyed during an upload.
        dismissLoadingDialog();
    }

    private void showUploadingDialog() {
        // A new dialog is created for every upload and replaces the previous reference. Its cancel
        // listener is empty, so cancelling stops no upload.
        loadingDialog = new LoadingDialog(getActivity(), false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        loadingDialog.setMessage(getString(KnowledgeStringRes.knowledge_community_uploading));
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Does nothing before the first upload, when no dialog exists yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
