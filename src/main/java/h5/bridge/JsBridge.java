/*
 * Receives calls from page JavaScript through one @JavascriptInterface method and routes each call
 * by its method name to the matching JsBridgeCallback method. Arguments arrive as a single JSON
 * string; JsonParamUtils pulls out the named fields as strings, ints or booleans, and callbackName
 * and callbackId are forwarded unchanged so the receiver can answer the page. An empty method
 * name, a null callback or an unknown name is logged and the call is dropped with no reply.
 */
package h5.bridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.client.mobile.base.knowledge.utils.JsonParamUtils;
import app.core.android.lib.knowledge.util.LogUtils;

import com.huawei.android.klt.knowledge.business.h5page.bean.DetailBean;

public class JsBridge {

    /**
     * Log tag, equal to the simple class name.
     */
    public final String tag = JsBridge.class.getSimpleName();
    /**
     * Target for every routed call; if it is null, each incoming call is logged and ignored.
     */
    public JsBridgeCallback callback;

    public JsBridge(JsBridgeCallback callback) {
        this.callback = callback;
    }

    /**
     * WebView invokes this from page script on its own thread, not the UI thread, so receivers
     * that touch views run off the main thread.
     */
    @JavascriptInterface
    public void callBridge(String method, String json, String callbackName, String callbackId) {
        // Checked first, so the name comparisons below never see an empty or null method.
        if (TextUtils.isEmpty(method)) {
            LogUtils.error(tag, "callBridge:method is empty");
            return;
        }
        // Checked before any branch, so no JSON is parsed when there is nobody to receive it.
        if (callback == null) {
            LogUtils.error(tag, "mCallback:mCallback is empty");
            return;
        }
        // The first matching name wins, and each name maps to exactly one callback. Some page
        // names differ from the callback names: for example, go2PersonHomePage goes to
        // openPersonHomePage and closeNativeCurrentPage goes to closeNativePage.
        if ("getUserInfo".equals(method)) {
            callback.getUserInfo(callbackName, callbackId);
        } else if ("hideKeyboard".equals(method)) {
            callback.hideKeyboard(callbackName, callbackId);
        } else if ("onKeyboardHeightChange".equals(method)) {
            callback.onKeyboardHeightChange(callbackName, callbackId);
        } else if ("previewImage".equals(method)) {
            // The presence of a non-empty "images" field chooses multi-image preview. For example,
            // {"image":"a.png"} calls previewImage("a.png"), while
            // {"images":"[\"a\",\"b\"]","index":1} calls previewImages with the raw array text and
            // index 1.
            if (TextUtils.isEmpty(JsonParamUtils.getString(json, "images"))) {
                //预览单张图片
                callback.previewImage(JsonParamUtils.getString(json, "image"), callbackName, callbackId);
            } else {
                //预览多张图片
                callback.previewImages(JsonParamUtils.getString(json, "images"), JsonParamUtils.getInt(json, "index"), callbackName, callbackId);
            }
        } else if ("uploadFile".equals(method)) {
            callback.uploadFile(JsonParamUtils.getString(json, "fileType"), callbackName, callbackId);
        } else if ("fetch".equals(method)) {
            // All four fetch fields, params and headers included, are forwarded as raw strings;
            // nothing is parsed here.
            callback.fetch(JsonParamUtils.getString(json, "url"), JsonParamUtils.getString(json, "method"), JsonParamUtils.getString(json, "params"), JsonParamUtils.getString(json, "headers"), callbackName, callbackId);
        } else if ("go2PersonHomePage".equals(method)) {
            callback.openPersonHomePage(JsonParamUtils.getString(json, "id"), callbackName, callbackId);
        } else if ("getCommunityInfo".equals(method)) {
            callback.getCommunityInfo(callbackName, callbackId);
        } else if ("openNativePublishSuccess".equals(method)) {
            // Three string fields are passed in the order moduleType, communityId, id.
            callback.openNativePublishSuccess(JsonParamUtils.getString(json, "moduleType"), JsonParamUtils.getString(json, "communityId"), JsonParamUtils.getString(json, "id"), callbackName, callbackId);
        } else if ("closeNativeCurrentPage".equals(method)) {
            callback.closeNativePage(callbackName, callbackId);
        } else if ("openKeyboard".equals(method)) {
            callback.openKeyboard(callbackName, callbackId);
        } else if ("permission".equals(method)) {
            // The three permission values are read as strings, not booleans.
            callback.setPermission(JsonParamUtils.getString(json, "editPermission"), JsonParamUtils.getString(json, "deletePermission"), JsonParamUtils.getString(json, "lockPermission"), callbackName, callbackId);
        } else if ("stopLoading".equals(method)) {
            callback.stopLoading(callbackName, callbackId);
        } else if ("showErrorPage".equals(method)) {
            // Both code and tenantId stay strings.
            callback.showErrorPage(JsonParamUtils.getString(json, "code"), JsonParamUtils.getString(json, "tenantId"), callbackName, callbackId);
        } else if ("openDialog".equals(method)) {
            // isNeed is read as an int, so the page must send a number.
            callback.openDialog(JsonParamUtils.getInt(json, "isNeed"), callbackName, callbackId);
        } else if ("onBackPressChange".equals(method)) {
            callback.onBackPressChange(callbackName, callbackId);
        } else if ("onPushPressChange".equals(method)) {
            callback.onPushPressChange(callbackName, callbackId);
        } else if ("detailData".equals(method)) {
            // The detailData message is unpacked field by field into a new DetailBean, so
            // showDetail always receives a non-null bean. Flags use the boolean reader, counts use
            // the int reader, and isComment stays a string.
            DetailBean detailBean = new DetailBean();
            detailBean.title = JsonParamUtils.getString(json, "title");
            detailBean.summary = JsonParamUtils.getString(json, "summary");
            detailBean.coverUrl = JsonParamUtils.getString(json, "coverUrl");
            detailBean.likeFlag = JsonParamUtils.getBoolean(json, "likeFlag");
            detailBean.favorFlag = JsonParamUtils.getBoolean(json, "favorFlag");
            detailBean.likeCount = JsonParamUtils.getInt(json, "likeCount");
            detailBean.favorCount = JsonParamUtils.getInt(json, "favorCount");
            detailBean.commentCount = JsonParamUtils.getInt(json, "commentCount");
            detailBean.isComment = JsonParamUtils.getString(json, "isComment");
            detailBean.author = JsonParamUtils.getString(json, "author");
            detailBean.content = JsonParamUtils.getString(json, "content");
            detailBean.viewCount = JsonParamUtils.getInt(json, "viewCount");
            callback.showDetail(detailBean, callbackName, callbackId);
        } else if ("showTitle".equals(method)) {
            // isShow is read as a boolean.
            callback.showTitle(JsonParamUtils.getBoolean(json, "isShow"), callbackName, callbackId);
        } else if ("replyCommented".equals(method)) {
            // The seven snake_case fields are passed in the same order as the replyCommented
            // parameters; reordering either side would swap values silently, because they are all
            // strings.
            callback.replyCommented(JsonParamUtils.getString(json, "from_user_name"), JsonParamUtils.getString(json, "reply_to_user_name"), JsonParamUtils.getString(json, "id"), JsonParamUtils.getString(json, "resource_id"),
                    JsonParamUtils.getString(json, "resource_type"), JsonParamUtils.getString(json, "reply_to_reply_id"), JsonParamUtils.getString(json, "reply_to_user_id"), callbackName, callbackId);
        } else if ("goBackCommented".equals(method)) {
            callback.goBackCommented(callbackName, callbackId);
        } else if ("successCommented".equals(method)) {
            // The successCommented message routes to deleteSuccessCommented and reads totalCount
            // as a string, while refreshCommentCount below reads the same key as an int.
            callback.deleteSuccessCommented(JsonParamUtils.getString(json, "totalCount"), callbackName, callbackId);
        } else if ("goCommentedDetails".equals(method)) {
            callback.goCommentedDetails(JsonParamUtils.getString(json, "from_user_name"), JsonParamUtils.getString(json, "id"), JsonParamUtils.getString(json, "resource_id"),
                    JsonParamUtils.getString(json, "resource_type"), JsonParamUtils.getString(json, "reply_to_reply_id"), JsonParamUtils.getString(json, "reply_to_user_id"), callbackName, callbackId);
        } else if ("refreshCommentCount".equals(method)) {
            callback.refreshCommentCount(JsonParamUtils.getInt(json, "totalCount"), callbackName, callbackId);
        } else if ("deletedLayerCommented".equals(method)) {
            // The whole JSON argument is passed through unparsed.
            callback.deletedLayerCommented(json, callbackName, callbackId);
        } else if ("onUpdateLockStatus".equals(method)) {
            callback.onUpdateLockStatus(callbackName, callbackId);
        } else if ("login".equals(method)) {
            callback.login(callbackName, callbackId);
        } else if ("getDomain".equals(method)) {
            callback.getDomain(callbackName, callbackId);
        } else if ("openMdmPage".equals(method)) {
            callback.openMdmPage(JsonParamUtils.getString(json, "url"), callbackName, callbackId);
        } else if ("goToLive".equals(method)) {
            // liveId, rePlay and scope are all forwarded as strings.
            callback.goToLive(JsonParamUtils.getString(json, "liveId"), JsonParamUtils.getString(json, "rePlay"), JsonParamUtils.getString(json, "scope"), callbackName, callbackId);
        } else if ("getTenantInfo".equals(method)) {
            callback.getTenantInfo(callbackName, callbackId);
        } else {
            // Unknown names get only a log line; the page receives no callback.
            LogUtils.error(tag, "callBridge:not find bridge----" + method);
        }
    }
}
