/*
 * Shows one knowledge detail page in a web view and serves as the native side of that page's JS
 * bridge. The page is an article, a library document or a community discussion. loadDetail reads
 * the intent extras, sets exactly one of the isArticle, isLibrary and isDiscuss flags, and fills
 * the matching URL template built by initPageUrls. Those flags then decide tracking ids, share
 * menu items and integral tips. The page calls back through the handler from getJsInterface to
 * pass permissions, detail data, errors, upload requests and lock or login callbacks. Upload,
 * lock, unlock and delete results reach this class through view-model LiveData observed in
 * initView, and it answers the page through stored callback id and name pairs.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.knowledge.business.h5page.base.KBaseWebViewActivity;
import com.huawei.android.klt.knowledge.business.h5page.base.KWebView;
import com.huawei.android.klt.knowledge.business.h5page.bean.DetailBean;
import com.huawei.android.klt.knowledge.business.h5page.widget.CommentReplayDialog;
import com.huawei.android.klt.knowledge.databinding.KnowledgeAcDetailBinding;
import com.huawei.android.klt.knowledge.databinding.KnowledgeViewCustomDetailTitleBinding;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareKnowledgeBean;
import com.huawei.android.klt.widget.filehelper.KnowledgeUploadHelper;
import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.shared.android.modules.core.router.RouterManager;
import app.http.client.BaseObserver;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.shared.android.modules.core.utils.EnvUtils;
import app.center.utils.StringUtils;
import host.resource.DrawableRes2;
import app.host.resources.KnowledgeStringRes;
import h5.navigation.CommunityNavigator;
import com.shared.android.modules.knowledge.business.h5.ShareContentUtils;
import h5.bridge.JsBridgeCallback;
import h5.bridge.JsBridgeHandler;
import shared.module.app.base.core.widget.loading.LoadingDialog;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import com.shared.android.modules.knowledge.util.ActivityTracker;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.resources.util.MediaPicker;
import app.host.shared.base.resources.helper.PageStateHelper;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.ui.toast.ToastUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.IconTagUtils;
import app.ui.dialog.CommonDialog;
import app.share.util.ShareItem;
import app.share.util.ShareUtils;
import integral.viewmodel.IntegralActions;
import integral.viewmodel.IntegralDelegate;
import c.g.a.b.t1.x0.shortlink.ShortLinkHelper;
import app.file.url.FileUrls;
import app.host.shared.base.ui.web.util.JsCallbacks;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Fields are public and are written both by UI callbacks and by JS bridge calls. Some bridge calls
 * post their writes with runOnUiThread and others write directly.
 */
public class DetailAc extends KBaseWebViewActivity {

    /**
     * Inflated in initPageView. loadDetail and every bridge reply go through binding.webView, so
     * they rely on it already being set.
     */
    public KnowledgeAcDetailBinding binding;
    /**
     * Bound to the title bar's centre custom view. The page title is shown there only while the
     * page has asked for it through showTitle.
     */
    public KnowledgeViewCustomDetailTitleBinding titleBinding;

    /**
     * All three view models are fetched in initView. Their results come back through the LiveData
     * observers wired there.
     */
    public EditAcVm editViewModel;
    public CommentReplayViewModel replyViewModel;
    public DetailAcVm detailViewModel;
    /**
     * Gets the uploaded URL when isReplyUpload is true. The count observer dismisses it on state 8
     * and then clears the reference.
     */
    public CommentReplayDialog replyDialog;
    /**
     * Created in initPageView. It is opened by the uploadFile bridge call, and its pick result is
     * parsed in onActivityResult.
     */
    public MediaPicker mediaPicker;

    /**
     * A new dialog is built on each showUploadDialog call. It stays null until the first upload
     * and is also passed to PageStateHelper.handleDialog on every count update.
     */
    public LoadingDialog loadingDialog;
    /**
     * These are String.format templates. The article template has three %s slots, and the library
     * and discussion templates have four each.
     */
    public String articleUrlFormat;
    public String libUrlFormat;
    public String discussUrlFormat;
    /**
     * The raw type extra. Only "lib_type" selects library or article, and any other value, null
     * included, selects discussion.
     */
    public String type;
    /**
     * For lib_type this id is copied into libId, otherwise into communityId. The other field keeps
     * whatever it held before.
     */
    public String classId;
    public String pageType;
    public String communityId;
    public String libId;
    public String resourceId;
    public String titleHead = "";
    public String routeUrl = "";
    /**
     * Built synchronously in loadDetail, then replaced whenever ShortLinkHelper delivers a short
     * link. A share built before that uses the long URL.
     */
    public String shareUrl;
    /**
     * canEdit, canDelete and canLock come from the page's setPermission call. Only the exact
     * string "1" adds the matching share menu item.
     */
    public String canEdit;
    public String canDelete;
    public String canLock;
    /**
     * loadDetail clears all three flags and then sets at most one.
     */
    public boolean isArticle = false, isLibrary = false, isDiscuss = false;
    /**
     * True by default, so a picked file goes to the reply dialog. uploadFile sets it false so the
     * page gets the result, and onUploadResult sets it back to true after every upload.
     */
    public boolean isReplyUpload = true;
    /**
     * Set by the page. Lock and unlock results re-apply the title using this last value.
     */
    public boolean showTitle = false;
    /**
     * The lock, login and upload callback pairs are stored when the page asks. They are used later
     * to answer that request asynchronously.
     */
    public String lockCallbackId;
    public String lockCallbackName;
    public String loginCallbackId;
    public String loginCallbackName;
    public String uploadCallbackId;
    public String uploadCallbackName;
    /**
     * Starts as an empty bean, so share building and title lookups have an object to read before
     * the page sends its detail. onDetailLoaded replaces it.
     */
    public DetailBean detailBean = new DetailBean();
    /**
     * Filled by the Glide listener in onDetailLoaded. It stays null until the image arrives and is
     * passed to ShareUtils.buildShareData as it stands.
     */
    public Bitmap coverBitmap;
    /**
     * 页面是否是本地的。
     */
    public boolean isLocalPage = true;

    /**
     * Reached from the bridge's showErrorPage call, so all view work is posted to the UI thread.
     */
    public final void showLoadError(String code, String message) {
        runOnUiThread(() -> {
            // Each known code string maps to one loading-view reaction: an error tip, the page's
            // own message, or a numbered state. Literal-first equals lets a null code fall through
            // to the generic error.
            if ("400019".equals(code)) {
                binding.loadingView.showErrorTip(ResourceStrings.getString(KnowledgeStringRes.knowledge_detail_no_this_school));
            } else if ("400004".equals(code)) {
                binding.loadingView.showErrorTip(ResourceStrings.getString(KnowledgeStringRes.knowledge_no_this_sources));
            } else if ("-8".equals(code)) {
                binding.loadingView.showErrorTip(getString(KnowledgeStringRes.knowledge_no_permission_detail));
            } else if ("4000015".equals(code)) {
                binding.loadingView.showState(8);
            } else if ("4000016".equals(code)) {
                // The page-supplied message is shown as it is.
                binding.loadingView.showMessage(message);
            } else if ("4000017".equals(code)) {
                binding.loadingView.showState(10);
            } else if ("4000018".equals(code)) {
                binding.loadingView.showState(11);
            } else if ("4000019".equals(code)) {
                binding.loadingView.showState(12);
            } else {
                binding.loadingView.showError();
            }
        });
    }

    /**
     * The confirmation text depends on type and libId. lib_type with an empty libId counts as an
     * article, lib_type with a libId as a library, and any other type as a discussion.
     */
    public final void showDeleteDialog() {
        final CommonDialog dialog = new CommonDialog(getActivity());
        if ("lib_type".equals(type)) {
            if (TextUtils.isEmpty(libId)) {
                dialog.setContent(getString(KnowledgeStringRes.knowledge_del_this_article));
            } else {
                dialog.setContent(getString(KnowledgeStringRes.knowledge_del_this_lib));
            }
        } else {
            dialog.setContent(getString(KnowledgeStringRes.knowledge_del_this_discuss));
        }

        dialog.setTitleVisibility(View.GONE);
        // Only the button colours are set here, to fixed hex values. The button texts come from
        // the calls that follow.
        dialog.getPositiveButton().setTextColor(Color.parseColor("#999999"));
        dialog.setPositiveButton(getResources().getString(KnowledgeStringRes.knowledge_sure), (dialog1, which) -> {
            // Deletion is asynchronous. The dialog closes at once, and the outcome arrives through
            // deleteLiveData in onDeleteResult.
            detailViewModel.deleteResource(type, classId, resourceId);
            dialog.dismiss();
        });
        dialog.getNegativeButton().setTextColor(Color.parseColor("#333333"));
        dialog.setNegativeButton(getResources().getString(KnowledgeStringRes.knowledge_community_deny_dismiss), (di, which) -> dialog.dismiss());
        dialog.show();

        // The click is tracked after the dialog is shown, with one id per type flag. If no flag is
        // set, nothing is tracked.
        if (isArticle) {
            EventTracker.getInstance().trackClick("0802010304", getWebView());
        } else if (isLibrary) {
            EventTracker.getInstance().trackClick("0802040203", getWebView());
        } else if (isDiscuss) {
            EventTracker.getInstance().trackClick("0802020706", getWebView());
        }
    }

    /**
     * Articles get numbered state 5 of the loading view, and the other types get the plain loading
     * display.
     */
    public final void showStateView() {
        if (isArticle) {
            binding.loadingView.showState(5);
        } else {
            binding.loadingView.showLoading();
        }
    }

    /**
     * The tracking id depends on the type flag. The dialog is then opened with the custom items;
     * item clicks go to onShareItemClick and share outcomes go to onShareResult with the same
     * shareData.
     */
    public final void showShareDialog(ShareData shareData, List<ShareItem> customShareItems) {
        if (isArticle) {
            EventTracker.getInstance().trackClick("0801040905", getWebView());
        } else if (isLibrary) {
            EventTracker.getInstance().trackClick("0801041010", getWebView());
        } else if (isDiscuss) {
            EventTracker.getInstance().trackClick("0801041129", getWebView());
        }
        ShareUtils.showShareDialogWithItemsAndCallback(this, shareData, true, customShareItems,
            type -> onShareItemClick(type),
            type -> onShareResult(shareData, type));
    }

    /**
     * Replaces any earlier dialog reference on each call. The cancel listener does nothing, and
     * dismissUploadDialog closes the dialog on the upload result or in onDestroy.
     */
    public final void showUploadDialog() {
        loadingDialog = new LoadingDialog(getActivity(), false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // loadingDialog取消
            }
        });
        this.loadingDialog.setText("正在上传");
        this.loadingDialog.show();
    }

    /**
     * All three templates open the same html page and differ only in which ids fill the slots. For
     * example, "library", user "u1", lib "L" and resource "R" give
     * "...?type=library&userId=u1&libId=L&resourceId=R&communityId=". Non-release builds also get
     * "&isvconsole=1".
     */
    public final void initPageUrls() {
        // isLocalPage must be settled before this runs, because the templates keep the base path
        // chosen here.
        String basePath = isLocalPage ? "file:///android_asset/knowledegh5/" : FileUrls.getBaseUrl() + "ih5-discuss/";
        articleUrlFormat = basePath + "articleDetailPage.html?type=%s&userId=%s&resourceId=%s&libId=&communityId="
            + (EnvUtils.isRelease() ? "" : "&isvconsole=1");

        libUrlFormat = basePath + "articleDetailPage.html?type=%s&userId=%s&libId=%s&resourceId=%s&communityId="
            + (EnvUtils.isRelease() ? "" : "&isvconsole=1");

        discussUrlFormat = basePath + "articleDetailPage.html?type=%s&userId=%s&communityId=%s&resourceId=%s"
            + (EnvUtils.isRelease() ? "" : "&isvconsole=1");
    }

    /**
     * 处理Js返回Native的结果
     * 按资料库、文库、社区讨论类型跳转到H5指定的详情。
     */
    public final void handleResultByType(String type, String classId, String resourceId, String callbackId,
        String callbackName) {
        // Called from the bridge, so navigation is posted to the UI thread. Each of the three
        // types opens its native screen and answers the page with code 0. A discussion navigation
        // that throws answers -1 instead, and other types get no answer.
        runOnUiThread(() -> {
            // These type strings are the same pageType values that loadDetail puts into the page
            // URL.
            if ("articles".equals(type)) {
                ActivityNavigator.openArticle(getActivity(), resourceId);
                binding.webView.callJsWithJson(callbackId, callbackName, 0, new JSONObject());
            } else if ("library".equals(type)) {
                ActivityNavigator.openLibrary(getActivity(), classId, resourceId);
                binding.webView.callJsWithJson(callbackId, callbackName, 0, new JSONObject());
            } else if ("community_discuss".equals(type)) {
                try {
                    CommunityNavigator.openDetail(getActivity(), "discuss_type", classId, resourceId);
                    binding.webView.callJsWithJson(callbackId, callbackName, 0, new JSONObject());
                } catch (Exception e) {
                    LogUtils.error("DetailAc", e.getMessage());
                    binding.webView.callJsWithJson(callbackId, callbackName, -1, new JSONObject());
                }
            }
        });
    }

    @Override
    public void initView() {
        // Observers registered with this activity as lifecycle owner are removed by LiveData when
        // the activity is destroyed.
        editViewModel = getViewModel(EditAcVm.class);
        replyViewModel = getViewModel(CommentReplayViewModel.class);
        detailViewModel = getViewModel(DetailAcVm.class);

        editViewModel.uploadLiveData.observe(this, upLoadBean -> onUploadResult(upLoadBean));
        // Result codes are turned into loading-view states by PageStateHelper.
        detailViewModel.resultLiveData.observe(this, code -> PageStateHelper.handleState(binding.loadingView, code));
        detailViewModel.lockLiveData.observe(this, result -> onLockResult(result));
        detailViewModel.unlockLiveData.observe(this, result -> onUnlockResult(result));
        detailViewModel.deleteLiveData.observe(this, result -> onDeleteResult(result));

        replyViewModel.countLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // State 8 closes and drops the reply dialog before the same state is passed on to
                // the upload loading dialog helper.
                if (state == 8) {
                    if (replyDialog != null) {
                        replyDialog.dismissAllowingStateLoss();
                        replyDialog = null;
                    }
                }
                // Every state, including 6 and 8, is forwarded to the helper together with the
                // current loadingDialog.
                PageStateHelper.handleDialog(loadingDialog, state);
                //评论列表加载失败通知H5
                if (state == 6) {
                    binding.webView.runJavascript("javascript:fetchListFail()");
                }
            }
        });
        // Reply messages are only shown as toasts.
        replyViewModel.replyLiveData.observe(this, message -> ToastUtils.show(getActivity(), message));
    }

    public final void onShareResult(ShareData shareData, int shareMediaType) {
        // Media types 0 and 2 show integral tips only when the share bean has a resourceType.
        // buildShareData sets one only for articles and libraries. Type 4 is only tracked.
        if (0 == shareMediaType || 2 == shareMediaType) {
            if (shareData.shareBean != null && !StringUtils.isEmpty(shareData.shareBean.resourceType)) {
                IntegralActions.showIntegralTipsIfLogin(DetailAc.this, resourceId, shareData.shareBean.resourceType);
            }
        }
        if (4 == shareMediaType) {
            if (isArticle) {
                EventTracker.getInstance().trackClick("0801040906", getWebView());
            } else if (isLibrary) {
                EventTracker.getInstance().trackClick("0801041011", getWebView());
            } else if (isDiscuss) {
                EventTracker.getInstance().trackClick("0801041130", getWebView());
            }
        }
    }

    /**
     * The share title is "titleHead | title text", for example "Article | Intro". The description
     * is the "from" label and the school display name in brackets, a newline, then the summary. It
     * uses the current shareUrl, which may already be the short link, and coverBitmap, which may
     * still be null.
     */
    @NotNull
    public final ShareData buildShareData() {
        ShareData shareData = ShareUtils.buildShareData(titleHead + " | " + detailBean.getTitleText(), "[" + getString(KnowledgeStringRes.knowledge_from) + SchoolManager.getInstance().getDisplaySchoolName() + "]\n" + detailBean.summary, shareUrl, coverBitmap, 0);
        ShareKnowledgeBean shareKnowledgeBean = new ShareKnowledgeBean();
        shareKnowledgeBean.cardType = "knowledge";
        shareKnowledgeBean.summary = detailBean.summary;
        shareKnowledgeBean.title = detailBean.title;
        shareKnowledgeBean.readNum = detailBean.viewCount;
        // Only the content is converted through ShareContentUtils. The other card fields are
        // copied straight from detailBean.
        shareKnowledgeBean.knowledgeContent = ShareContentUtils.convert(detailBean.content);
        shareKnowledgeBean.author = detailBean.author;
        shareKnowledgeBean.QRCodeURl = shareUrl;
        // resourceType stays unset for discussions. This is the value onShareResult checks before
        // showing integral tips.
        if (isArticle) {
            shareKnowledgeBean.resourceType = "article";
        } else if (isLibrary) {
            shareKnowledgeBean.resourceType = "document";
        }
        shareData.shareBean = shareKnowledgeBean;
        return shareData;
    }

    /**
     * 加载文章详情结果
     */
    public final void onDetailLoaded(DetailBean detailBean) {
        // Called from the bridge's showDetail. The bean is kept for later share, title and
        // lock-menu decisions, and only the button visibility change is posted to the UI thread.
        this.detailBean = detailBean;
        // The share button was hidden in initPageView. It appears only when the detail has
        // non-empty title text.
        if (!TextUtils.isEmpty(detailBean.getTitleText())) {
            runOnUiThread(() -> binding.titleBar.getRightImageButton().setVisibility(View.VISIBLE));
        }

        Bundle bundle = new Bundle();
        bundle.putString("community_id_key", communityId);
        bundle.putString("discussy_id_key", resourceId);
        // isComment "0" maps to "0", and any other value, null included, maps to "1". The lock and
        // unlock results later post the same event with fixed values.
        bundle.putString("COMMUNITY_discuss_lock_KEY", "0".equals(detailBean.isComment) ? "0" : "1");
        // If the detail has no cover URL, the school logo is used as the share image.
        String coverUrl = TextUtils.isEmpty(detailBean.coverUrl) ? SchoolManager.getInstance().getSchoolLogo() : detailBean.coverUrl;
        // submit(150, 150) loads the image in the background without a view target. A failure
        // leaves coverBitmap as it was, and returning false from both callbacks keeps Glide's
        // default handling.
        Glide.with(DetailAc.this)
            .asBitmap()
            .load(coverUrl)
            .listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object m,
                    Target<Bitmap> t, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap,
                    Object o, Target<Bitmap> t, DataSource d, boolean b
                ) {
                    DetailAc.this.coverBitmap = bitmap;
                    return false;
                }
            })
            .submit(150, 150);
        // The lock-state event is posted at once and does not wait for the cover image.
        EventBusHelper.post(new EventBusData("COMMUNITY_DISCUSS_LOCK_STATE", bundle));
    }

    public final void onDeleteResult(Integer code) {
        // Only code 1 counts as success. Any other code shows the failure toast and keeps the page
        // open.
        if (1 == code) {
            ToastUtils.show(getActivity(), getString(KnowledgeStringRes.knowledge_del_success));
            // Only "discuss_type" posts the discussion event. Articles and library documents both
            // post the article event with resourceId.
            if ("discuss_type".equals(type)) {
                EventBusHelper.post(new EventBusData("knowledge_del_dis_success", resourceId));
            } else {
                EventBusHelper.post(new EventBusData("knowledge_del_art_success", resourceId));
            }
            finish();
        } else {
            ToastUtils.show(getActivity(), getString(KnowledgeStringRes.knowledge_del_fail));
        }
    }

    public final void onUploadResult(KnowledgeUploadHelper.UpLoadBean upLoadBean) {
        // The upload dialog is closed first, whatever the outcome.
        dismissUploadDialog();
        if (upLoadBean.isSuccess()) {
            // In reply mode the reply dialog gets the URL and the page is not called. In page mode
            // the page gets 0 with the URL, or -1 with an empty string.
            if (isReplyUpload) {
                replyDialog.setUploadUrl(upLoadBean.url);
            } else {
                binding.webView.callJsWithData(uploadCallbackId, uploadCallbackName, 0, upLoadBean.url);
            }
        } else {
            ToastUtils.show(getActivity(), upLoadBean.message);
            if (!isReplyUpload) {
                binding.webView.callJsWithData(uploadCallbackId, uploadCallbackName, -1, "");
            }
        }
        // The flag is reset so the next picker result defaults to the reply dialog again.
        isReplyUpload = true;
    }

    public final void onLockResult(Integer code) {
        // On code 1, "0" is stored in isComment, then the page is answered through the callback
        // saved by onUpdateLockStatus. After that, buildShareItems reads detailBean.canComment()
        // the next time the menu opens.
        if (1 == code) {
            detailBean.isComment = "0";
            ToastUtils.show(getActivity(), getString(KnowledgeStringRes.knowledge_lock_success));
            //通知js评论锁定状态
            getWebView().callJsWithData(lockCallbackId, lockCallbackName, 0, "0");

            // This posts the same lock-state event as onDetailLoaded, with the value fixed to "0".
            Bundle bundle = new Bundle();
            bundle.putString("community_id_key", communityId);
            bundle.putString("discussy_id_key", resourceId);
            bundle.putString("COMMUNITY_discuss_lock_KEY", "0");
            EventBusHelper.post(new EventBusData("COMMUNITY_DISCUSS_LOCK_STATE", bundle));

            // The title is re-applied from detailBean using the last showTitle value.
            titleBinding.titleView.setText(showTitle ? detailBean.getTitle() : "");
        } else {
            ToastUtils.show(getActivity(), getString(KnowledgeStringRes.knowledge_lock_fail));
        }
    }

    /**
     * The third value of each item (0 edit, 1 delete, 2 lock, 3 unlock) is what onShareItemClick
     * switches on. For example, canEdit "1", canDelete null, and a discussion with canLock "1" and
     * open comments give [edit 0, lock 2].
     */
    @NotNull
    public final List<ShareItem> buildShareItems() {
        List<ShareItem> customShareItems = new ArrayList<>();
        if ("1".equals(canEdit)) {
            customShareItems.add(new ShareItem(DrawableRes2.common_edit_round, ResourceStrings.getString(KnowledgeStringRes.knowledge_menu_edit), 0));
        }
        if ("1".equals(canDelete)) {
            customShareItems.add(new ShareItem(DrawableRes2.common_delete_round, ResourceStrings.getString(KnowledgeStringRes.knowledge_menu_del), 1));
        }
        // Lock and unlock are offered only for discussions. Exactly one of them appears, chosen by
        // detailBean.canComment().
        if (isDiscuss && "1".equals(canLock)) {
            if (detailBean.canComment()) {
                // 锁定
                customShareItems.add(new ShareItem(DrawableRes2.common_locked_round, ResourceStrings.getString(KnowledgeStringRes.knowledge_menu_lock), 2));
            } else {
                // 解锁评论
                customShareItems.add(new ShareItem(DrawableRes2.common_lock_round, ResourceStrings.getString(KnowledgeStringRes.knowledge_menu_unlock), 3));
            }
        }
        return customShareItems;
    }

    public final void onUnlockResult(Integer code) {
        // Mirrors onLockResult: on code 1, "1" is stored in isComment and sent to the page and the
        // event. Any other code shows the failure toast.
        if (1 == code) {
            detailBean.isComment = "1";
            ToastUtils.show(getActivity(), getString(KnowledgeStringRes.knowledge_unlock_success));
            //通知js评论锁定状态
            getWebView().callJsWithData(lockCallbackId, lockCallbackName, 0, "1");
            Bundle bundle = new Bundle();
            bundle.putString("community_id_key", communityId);
            bundle.putString("discussy_id_key", resourceId);
            bundle.putString("COMMUNITY_discuss_lock_KEY", "1");
            EventBusHelper.post(new EventBusData("COMMUNITY_DISCUSS_LOCK_STATE", bundle));

            titleBinding.titleView.setText(showTitle ? detailBean.getTitle() : "");
        } else {
            ToastUtils.show(getActivity(), getString(KnowledgeStringRes.knowledge_unlock_fail));
        }
    }

    /**
     * 上报评论事件
     */
    public final void reportCommentEvent() {
        // Triggered by the bridge's refreshCommentCount. Articles track nothing here.
        if (isLibrary) {
            EventTracker.getInstance().trackClick("0802020403", getWebView());
        } else if (isDiscuss) {
            EventTracker.getInstance().trackClick("0802020605", getWebView());
        }
    }

    public final void showContentLoaded() {
        // Reached from the bridge's stopLoading, so the view work is posted to the UI thread. Only
        // articles also reset the right icon.
        runOnUiThread(() -> {
            binding.loadingView.showContent();
            if (isArticle) {
                resetRightIcon();
            }
        });
    }

    /**
     * 重置右侧图标
     */
    public final void resetRightIcon() {
        // Lets IconTagUtils reset the share button's icon.
        IconTagUtils.resetIcon(binding.titleBar.getRightImageButton());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    public void initData() {
        loadDetail(false);
    }

    /**
     * Reads type and ids from the current intent on every call, so onNewIntent, retry and login
     * success all reload with the latest extras. The isArticle, isLibrary and isDiscuss flags are
     * cleared on every call, so only the flag for the current type is set.
     */
    public void loadDetail(boolean refresh) {
        // With no intent, this returns early and leaves every field and the web view as they were.
        if (getIntent() == null) {
            return;
        }
        type = getIntent().getStringExtra("type_KEY");
        classId = getIntent().getStringExtra("class_id_key");
        // The id is routed to communityId or libId by type before resourceId is read.
        if (!"lib_type".equals(type)) {
            communityId = classId;
        } else {
            libId = classId;
        }
        resourceId = getIntent().getStringExtra("id_key");
        isArticle = false;
        isLibrary = false;
        isDiscuss = false;
        String url;
        // lib_type with a non-empty classId becomes a library, and lib_type with an empty classId
        // becomes an article. Any other type becomes a discussion.
        if ("lib_type".equals(type)) {
            if (!TextUtils.isEmpty(classId)) {
                // 资料库
                isLibrary = true;
                titleHead = getString(KnowledgeStringRes.knowledge_resource_lib_title_head);
                pageType = "library";
                // For example, userId "u1", classId "L" and resourceId "R" fill the library
                // template as type=library, userId=u1, libId=L, resourceId=R.
                url = String.format(libUrlFormat, pageType, UserSession.getInstance().getUserId(), classId, resourceId);
                routeUrl = ActivityNavigator.buildRoute(classId, resourceId);
                EventTracker.getInstance().trackPage("08020402", DetailAc.class.getSimpleName());
            } else {
                // 文库文章（云空间文章）
                isArticle = true;
                titleHead = getString(KnowledgeStringRes.knowledge_article_title_head);
                pageType = "articles";
                url = String.format(articleUrlFormat, pageType, UserSession.getInstance().getUserId(), resourceId);
                routeUrl = ActivityNavigator.buildRoute("", resourceId);
                EventTracker.getInstance().trackPage("08020102", DetailAc.class.getSimpleName());
            }
        } else {
            isDiscuss = true;
            titleHead = getString(KnowledgeStringRes.knowledge_discuss_title_head);
            pageType = "community_discuss";
            url = String.format(discussUrlFormat, pageType, UserSession.getInstance().getUserId(), classId, resourceId);
            routeUrl = ActivityNavigator.buildDiscussRoute(classId, resourceId);
            EventTracker.getInstance().trackPage("08020207", DetailAc.class.getSimpleName());
        }

        // The share URL is derived from the route and pageType first. The lambda may later
        // overwrite it with the short link.
        shareUrl = ActivityNavigator.buildShareUrl(routeUrl, pageType);
        ShortLinkHelper.shortenLink(shareUrl, "", shortLink -> shareUrl = shortLink);

        // The title is cleared until the page calls showTitle.
        titleBinding.titleView.setText("");
        String isShareDetail = getIntent().getStringExtra("isShareDetail");
        // String concatenation turns a missing tenant_id into the text "null". A missing
        // isShareDetail becomes "false", so a plain open adds "&tenantId=...&isShare=false".
        url += "&tenantId=" + getIntent().getStringExtra("tenant_id") + "&isShare=" + (TextUtils.isEmpty(isShareDetail) ? "false" : isShareDetail);
        String sxzLang = getIntent().getStringExtra("sxz_lang");
        if (!TextUtils.isEmpty(sxzLang)) {
            // The language parameter is added only when the extra is present.
            url += "&sxz-lang=" + sxzLang;
        }
        // With refresh true, the web view reloads its current page, and the URL built above is
        // used only for loadPage.
        if (refresh) {
            binding.webView.reload();
        } else {
            binding.webView.loadPage(JsCallbacks.wrapUrl(url));

        }
        // The type-specific loading state is shown after the load has started.
        showStateView();
    }

    @Override
    public void initListener() {
        // onUrlJump passes every requested URL to the router and returns true in all cases,
        // including when routing throws.
        binding.webView.setmLoadListener(new KWebView.LoadListener() {
            @Override
            public boolean onUrlJump(String url) {
                try {
                    RouterManager.get().open(getActivity(), url);
                    LogUtils.info("DetailAc", "onUrlJump:" + url);
                } catch (Exception e) {
                    LogUtils.error("DetailAc", e.getMessage());
                }
                return true;
            }

            @Override
            public void onPageReady(boolean isSuccess) {
                showIntegralTips();
            }
        });

        binding.titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeat clicks are ignored. Each accepted click rebuilds share data and
                // items, so they reflect the latest detail, permissions and short link.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showShareDialog(buildShareData(), buildShareItems());
            }
        });

        // Retry reloads the current page through loadDetail(true).
        binding.loadingView.setRetryListener(() -> loadDetail(true));
    }

    @Override
    public JsBridgeCallback getJsInterface() {
        // Returns a new handler on each call. Each override calls its super method first and then
        // does the native work for that bridge call.
        return new JsBridgeHandler<DetailAc>(DetailAc.this) {
            @Override
            public void setPermission(String canEdit, String canDelete, String canLock, String hashTag, String extra) {
                super.setPermission(canEdit, canDelete, canLock, hashTag, extra);
                // The three permission strings are written on the UI thread, where buildShareItems
                // later reads them.
                runOnUiThread(() -> {
                    DetailAc.this.canEdit = canEdit;
                    DetailAc.this.canDelete = canDelete;
                    DetailAc.this.canLock = canLock;
                });
            }

            @Override
            public void uploadFile(String mediaType, String resultJs, String successJs) {
                super.uploadFile(mediaType, resultJs, successJs);
                // Switches to page-upload mode so onActivityResult uploads the pick. A "video"
                // mediaType opens the video picker, and any other value opens the image picker.
                isReplyUpload = false;
                mediaPicker.open(getActivity(), "video".equals(mediaType) ? ImagePickerMode.VIDEO : ImagePickerMode.IMAGE);
                // The callback pair is kept for onUploadResult to answer the page once the upload
                // finishes.
                uploadCallbackId = resultJs;
                uploadCallbackName = successJs;
            }

            @Override
            public void showErrorPage(String code, String message, String extra1, String extra2) {
                super.showErrorPage(code, message, extra1, extra2);
                // Passes code and message to showLoadError, which maps them to a loading-view
                // state.
                showLoadError(code, message);
            }

            @Override
            public void showDetail(DetailBean bean, String extra1, String extra2) {
                super.showDetail(bean, extra1, extra2);
                // The parsed bean goes to onDetailLoaded.
                onDetailLoaded(bean);
            }

            @Override
            public void goCommentedDetails(String formUser, final String id, String resourceId, String resourceType, String replyId, String replyToUserId, String extra1, String extra2) {
                super.goCommentedDetails(formUser, id, resourceId, resourceType, replyId, replyToUserId, extra1, extra2);
                // The reply target's ids are passed to CommentAc as intent extras, with the start
                // posted to the UI thread.
                runOnUiThread(() -> {
                    Intent intent = new Intent(getActivity(), CommentAc.class);
                    intent.putExtra("formUserName_key", formUser);
                    intent.putExtra("id_key", id);
                    intent.putExtra("resourceId_key", resourceId);
                    intent.putExtra("resourceType_key", resourceType);
                    intent.putExtra("replyId_key", replyId);
                    intent.putExtra("replyToUserId_key", replyToUserId);
                    startActivity(intent);
                });
            }

            @Override
            public void onUpdateLockStatus(String resultJs, String successJs) {
                super.onUpdateLockStatus(resultJs, successJs);
                // Only the callback pair is stored. onLockResult and onUnlockResult later answer
                // through it.
                lockCallbackId = resultJs;
                lockCallbackName = successJs;
            }

            @Override
            public void showTitle(boolean showTitle, String extra1, String extra2) {
                super.showTitle(showTitle, extra1, extra2);
                // The flag and the title text are updated together on the UI thread, so later lock
                // results reuse the same choice.
                runOnUiThread(() -> {
                    DetailAc.this.showTitle = showTitle;
                    titleBinding.titleView.setText(showTitle ? detailBean.getTitle() : "");
                });
            }

            @Override
            public void openMdmPage(String url, String extra1, String extra2) {
                super.openMdmPage(url, extra1, extra2);
                // Only the url argument is used.
                DetailAc.this.openMdmPage(url);
            }

            @Override
            public void refreshCommentCount(int count, String extra1, String extra2) {
                super.refreshCommentCount(count, extra1, extra2);
                // The count value is not read here. This call only triggers comment tracking.
                reportCommentEvent();
            }

            @Override
            public void login(String successJs, String extra) {
                super.login(successJs, extra);
                // The callback is stored before notifyLoginStatus, which uses it when the user is
                // already logged in.
                loginCallbackId = successJs;
                loginCallbackName = extra;
                notifyLoginStatus();
            }

            @Override
            public void fetch(String url, String method, String query, String body, String resultJs, String successJs) {
                super.fetch(url, method, query, body, resultJs, successJs);
                // bindUntilEvent(ActivityEvent.DESTROY) makes RxLifecycle end the request when the
                // activity is destroyed. A success answers the page with code 0 and the raw
                // response, and an error answers -1 with an empty string.
                editViewModel.sendRequest(url, method, query, body, bindUntilEvent(ActivityEvent.DESTROY), new BaseObserver<String>() {
                    @Override
                    public void onNext(@NonNull String value) {
                        super.onNext(value);
                        LogUtils.info(JsBridgeHandler.TAG, "fetch:success----" + value);
                        binding.webView.callJsWithData(resultJs, successJs, 0, value);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogUtils.error(JsBridgeHandler.TAG, "fetch:fail----" + e.getMessage());
                        binding.webView.callJsWithData(resultJs, successJs, -1, "");
                    }
                });
            }

            @Override
            public void getCommunityInfo(String resultJs, String successJs) {
                super.getCommunityInfo(resultJs, successJs);
                try {
                    JSONObject data = new JSONObject();
                    // org.json removes the key when the value is null, so a missing communityId
                    // reaches the page as an object without that key.
                    data.put("communityId", communityId);
                    binding.webView.callJsWithJson(resultJs, successJs, 0, data);
                } catch (Exception e) {
                    LogUtils.error(JsBridgeHandler.TAG, e.getMessage());
                    binding.webView.callJsWithJson(resultJs, successJs, -1, new JSONObject());
                }
            }

            @Override
            public void openNativePublishSuccess(String type, String classId, String resourceId, String resultJs, String callbackJs) {
                super.openNativePublishSuccess(type, classId, resourceId, resultJs, callbackJs);
                // Forwards to handleResultByType, which opens the native screen and answers the
                // page.
                handleResultByType(type, classId, resourceId, resultJs, callbackJs);
            }

            public void openPage(String type, String classId, String resourceId, String extra1, String extra2) {
                // This override does not call super and hands the type and ids straight to
                // ActivityNavigator.
                ActivityNavigator.openPage(getActivity(), type, classId, resourceId);
            }

            @Override
            public void stopLoading(String callbackId, String callbackName) {
                super.stopLoading(callbackId, callbackName);
                // The page's signal ends the loading state through showContentLoaded.
                showContentLoaded();
            }
        };
    }

    public final void notifyLoginStatus() {
        // When logged in, this answers the page with status 1. Otherwise it starts login and gives
        // no answer; a later login_success event reloads the page through onEventMainThread.
        if (BridgeHolder.getNavigator().isLogin()) {
            JSONObject data = new JSONObject();
            try {
                data.put("status", 1);
                getWebView().callJsWithJson(loginCallbackId, loginCallbackName, 0, data);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        } else {
            BridgeHolder.getNavigator().login(getActivity(), "");
        }
    }

    public final void openMdmPage(String url) {
        // An empty or null url is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String innerUrl;
        // For a path starting with the separator, the base URL's last character is dropped before
        // appending. With a base ending in a slash, "/a/b" avoids a double slash, and "a/b" is
        // appended as it is.
        if (url.startsWith(File.separator)) {
            innerUrl = FileUrls.getBaseUrl().substring(0, FileUrls.getBaseUrl().length() - 1) + url;
        } else {
            innerUrl = FileUrls.getBaseUrl() + url;
        }
        LogUtils.info("DetailAc", "openMdmPage:" + innerUrl);
        BridgeHolder.getNavigator().openUrl(getActivity(), innerUrl);
    }

    @Override
    public void initPageView() {
        // Order matters: the bindings must exist before the URL templates, listeners and
        // loadDetail use them. The share button stays hidden until onDetailLoaded finds a title.
        binding = KnowledgeAcDetailBinding.inflate(getLayoutInflater());
        titleBinding = KnowledgeViewCustomDetailTitleBinding.bind(binding.titleBar.getCenterCustomView());
        ImageButton ib = binding.titleBar.getRightImageButton();
        // The right button gets 16dp of horizontal padding on each side.
        ib.setPadding(DensityUtils.dp2px(this, 16.0F), 0, DensityUtils.dp2px(this, 16.0F), 0);
        setContentView(binding.getRoot());
        binding.titleBar.getRightImageButton().setVisibility(View.GONE);
        mediaPicker = new MediaPicker();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // login_success events in between.
        EventBusHelper.register(this);
        initPageUrls();
        binding.webView.setWebChromeClient(new WebChromeClient() {
            // customView is non-null only while a fullscreen video is showing.
            private View customView;
            private CustomViewCallback customViewCallback;

            //播放网络视频时全屏会被调用的方法
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second fullscreen request while one is showing is declined at once through its
                // callback.
                if (null != customView) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                binding.container.addView(customView);
                customViewCallback = callback;
                binding.webView.setVisibility(View.GONE);
                binding.titleBar.setVisibility(View.GONE);

            }

            //视频播放退出全屏会被调用的
            @Override
            public void onHideCustomView() {
                // The web view is made visible again even when no custom view exists, and the
                // early return skips the rest.
                binding.webView.setVisibility(View.VISIBLE);
                if (null == customView)
                    return;

                // Hide the custom view.
                customView.setVisibility(View.GONE);
                binding.titleBar.setVisibility(View.VISIBLE);

                // Remove the custom view from its container.
                binding.container.removeView(customView);
                customViewCallback.onCustomViewHidden();
                customView = null;
                super.onHideCustomView();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // ActivityTracker is told each time the activity starts.
        ActivityTracker.onStart(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request and result pair finishes the activity. Every other result goes to the media
        // picker parser.
        if (1235 == requestCode && 2458 == resultCode) {
            finish();
        } else {
            ArrayList<MediaItem> list = mediaPicker.parseResult(requestCode, resultCode, data);
            // Only the first picked item is uploaded, and only in page-upload mode. Reply-mode
            // picks are not uploaded here.
            if (list != null && list.get(0) != null && !TextUtils.isEmpty(list.get(0).path) && !isReplyUpload) {
                showUploadDialog();
                editViewModel.uploadFile(list.get(0).path, list.get(0).getMimeType());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if ("login_success".equals(event.action)) {
            loadDetail(true);
        }
    }

    //显示积分气泡
    public final void showIntegralTips() {
        // Tips are shown only for logged-in users. Libraries pass "document" to both helpers,
        // articles pass "knowledge" and "article", and discussions get none. Exceptions from
        // either helper are swallowed.
        if (BridgeHolder.getNavigator().isLogin()) {
            try {
                if (isLibrary) {
                    IntegralDelegate.showIntegralTips(this, resourceId, "document");
                    IntegralActions.showIntegralTips(this, resourceId, "document");
                } else if (isArticle) {
                    IntegralDelegate.showIntegralTips(this, resourceId, "knowledge");
                    IntegralActions.showIntegralTips(this, resourceId, "article");
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web view history first and leaves the activity only when there is
        // none.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public final void dismissUploadDialog() {
        // The null check covers the case where no upload has started, because the dialog is
        // created only by showUploadDialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are closed and the bitmap reference is dropped before unregistering from the
        // event bus and destroying the web view.
        dismissUploadDialog();
        if (replyDialog != null) {
            replyDialog.dismissAllowingStateLoss();
        }
        if (coverBitmap != null) {
            coverBitmap = null;
        }
        EventBusHelper.unregister(this);
        binding.webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused and resumed together with the activity.
        binding.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webView.onResume();
    }

    @Override
    public void onStop() {
        // The keyboard is hidden and web view focus cleared before super.onStop runs.
        LogUtils.info("DetailAc", "onStop()");
        hideKeyboard(getActivity());
        getWebView().clearFocus();
        super.onStop();
    }


    /**
     * 响应分享菜单中自定义条目的点击
     */
    public final void onShareItemClick(int position) {
        // Positions match the values set in buildShareItems. Lock and unlock send "0" and "1", the
        // same values onLockResult and onUnlockResult store in isComment. The default branch logs
        // the type field, not the position.
        switch (position) {
            // 编辑
            case 0:
                // Editing opens for result. Nothing here handles that result except the finish
                // case in onActivityResult.
                CommunityNavigator.startEditForResult(this, type, classId, resourceId);
                if (isArticle) {
                    EventTracker.getInstance().trackClick("0801040904", getWebView());
                } else if (isLibrary) {
                    EventTracker.getInstance().trackClick("0801041009", getWebView());
                } else if (isDiscuss) {
                    EventTracker.getInstance().trackClick("0801041131", getWebView());
                }
                break;
            // 删除
            case 1:
                showDeleteDialog();

                if (isArticle) {
                    EventTracker.getInstance().trackClick("0801040907", getWebView());
                } else if (isLibrary) {
                    EventTracker.getInstance().trackClick("0801041012", getWebView());
                } else if (isDiscuss) {
                    EventTracker.getInstance().trackClick("0801041132", getWebView());
                }
                break;
            // 锁定评论
            case 2:
                // The lock outcome arrives later through lockLiveData in onLockResult. Tracking
                // happens only for discussions.
                detailViewModel.updateCommentLock(type, classId, resourceId, "0");
                if (isDiscuss) {
                    EventTracker.getInstance().trackClick("0801041133", getWebView());
                }
                break;
            // 解锁评论
            case 3:
                detailViewModel.updateCommentLock(type, classId, resourceId, "1");
                if (isDiscuss) {
                    EventTracker.getInstance().trackClick("0801041134", getWebView());
                }
                break;
            default:
                LogTool.warn("DetailAc", "Unknown type:" + type);
                break;
        }
    }

}
