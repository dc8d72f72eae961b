/*
 * Contract for the native side of the page bridge, with one method for each message JsBridge
 * recognises. Each method receives the decoded arguments plus the callback name and id the page
 * sent, which an implementation uses to answer the page. JsBridgeHandler implements every method,
 * and most of its implementations only log.
 */
package h5.bridge;

import com.huawei.android.klt.knowledge.business.h5page.bean.DetailBean;

public interface JsBridgeCallback {

    void onKeyboardHeightChange(String callback, String callbackId);

    void uploadFile(String fileType, String callback, String callbackId);

    void openKeyboard(String callback, String callbackId);

    void fetch(String url, String method, String params, String headers, String callback, String callbackId);

    void hideKeyboard(String callback, String callbackId);

    void closeNativePage(String callback, String callbackId);

    void getUserInfo(String callback, String callbackId);

    /**
     * images is the raw JSON array text from the page; index is the position to show first.
     */
    void previewImages(String images, int index, String callback, String callbackId);

    void previewImage(String image, String callback, String callbackId);

    void login(String callback, String callbackId);

    void onUpdateLockStatus(String callback, String callbackId);

    void showErrorPage(String code, String tenantId, String callback, String callbackId);

    void setPermission(String editPermission, String deletePermission, String lockPermission, String callback, String callbackId);

    void onPushPressChange(String callback, String callbackId);

    void openPersonHomePage(String id, String callback, String callbackId);

    void getCommunityInfo(String callback, String callbackId);

    void stopLoading(String callback, String callbackId);

    void openNativePublishSuccess(String moduleType, String communityId, String id, String callback, String callbackId);

    /**
     * Receives the DetailBean that JsBridge builds from a detailData message.
     */
    void showDetail(DetailBean titleBean, String callback, String callbackId);

    /**
     * isNeed is an int that JsBridge reads from the JSON argument.
     */
    void openDialog(int isNeed, String callback, String callbackId);

    void onBackPressChange(String callback, String callbackId);

    void showTitle(boolean isShow, String callback, String callbackId);

    /**
     * Parameter order matches the order in which JsBridge reads the replyCommented fields; every
     * value is a string.
     */
    void replyCommented(String from_user_name, String reply_to_user_name, String id, String resource_id, String resource_type, String reply_to_reply_id, String reply_to_user_id, String callback, String callbackId);

    void goBackCommented(String callback, String callbackId);

    /**
     * totalCount arrives as a string here but as an int in refreshCommentCount.
     */
    void deleteSuccessCommented(String totalCount, String callback, String callbackId);

    void goCommentedDetails(String fromUserName, String id, String resource_id, String resource_type, String reply_to_reply_id, String reply_to_user_id, String callback, String callbackId);

    void refreshCommentCount(int totalCount, String callback, String callbackId);

    /**
     * paramJson is the page's entire JSON argument string, left unparsed.
     */
    void deletedLayerCommented(String paramJson, String callback, String callbackId);

    void getDomain(String callback, String callbackId);

    public void openMdmPage(String url, String callback, String callbackId);

    void goToLive(String liveId, String rePlay, String scope, String callback, String callbackId);

    void getTenantInfo(String callback, String callbackId);
}
