/*
 * Default JsBridgeCallback for a KBaseWebViewActivity subclass, which it reaches only through a
 * WeakReference. Every method logs its arguments. A few do real work: they return user, tenant and
 * domain data to the page as JSON, preview images, show, hide or track the keyboard, open a
 * person's home page, and finish the activity. Replies go through the activity's KWebView with
 * callJsWithJson or callJsWithData, echoing the page's callback name and id with status 0 for
 * success or -1 for failure. The class is abstract, so a subclass is required and can override the
 * methods that only log.
 */
package h5.bridge;

import com.huawei.android.klt.analytics.EventTracker;
import app.client.mobile.base.core.account.UserManager;
import app.http.common.AppConfig;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import app.base.common.core.knowledge.utils.FeatureToggle;
import app.core.android.lib.knowledge.util.LogUtils;
import app.client.mobile.base.knowledge.utils.UserNameUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.knowledge.business.h5page.base.KBaseWebViewActivity;
import com.huawei.android.klt.knowledge.business.h5page.base.KWebView;
import com.huawei.android.klt.knowledge.business.h5page.bean.DetailBean;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeHandler<T extends KBaseWebViewActivity> implements JsBridgeCallback {
    /**
     * Log tag shared by every method here.
     */
    public static final String TAG = "c";
    /**
     * Weak, so the handler does not keep a closed activity alive; once the activity is collected,
     * getActivity and getWebView return null and the working methods do nothing.
     */
    public WeakReference<T> activityRef;

    public JsBridgeHandler(T activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void setPermission(String editPermission, String deletePermission, String lockPermission, String callback, String callbackId) {
        // Only logs; the permission values are not stored or applied here.
        LogUtils.info(TAG, "permission:" + "---editPermission---:" + editPermission + "---deletePermission---:" + deletePermission
                + "---lockPermission---:" + lockPermission + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void openMdmPage(String url, String callback, String callbackId) {
        // Only logs; no page is opened.
        LogUtils.info(TAG, "openMdmPage:" + "---url---:" + url + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }


    @Override
    public void getCommunityInfo(String callback, String callbackId) {
        LogUtils.info(TAG, "getCommunityInfo:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void goCommentedDetails(String fromUserName, String id, String resource_id, String resource_type, String reply_to_reply_id, String reply_to_user_id, String callback, String callbackId) {
        LogUtils.info(TAG, "goCommentedDetails:" + "---fromUserName---:" + fromUserName + "---id---:" + id +
                "---resource_id---:" + resource_id + "---resourceType---:" + resource_type + "---replyId---:" + reply_to_reply_id +
                "---replyToUserId---:" + reply_to_user_id + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void refreshCommentCount(int totalCount, String callback, String callbackId) {
        LogUtils.info(TAG, "refreshCommentCount:" + "---totalCount---:" + totalCount + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void goBackCommented(String callback, String callbackId) {
        LogUtils.info(TAG, "backCommented:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    /**
     * Returns the referenced activity, or null with an error log if the reference or its target is
     * gone.
     */
    public final T getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        } else {
            LogUtils.error(TAG, "getContext()---:isEmpty");
            return null;
        }
    }

    /**
     * Returns null, with a log, when either the activity or its web view is missing. Callers call
     * it again at each use instead of caching the result.
     */
    public final KWebView getWebView() {
        if (getActivity() != null && getActivity().getWebView() != null) {
            return activityRef.get().getWebView();
        } else {
            LogUtils.error(TAG, "getWebView()---:isEmpty");
            return null;
        }
    }


    @Override
    public void showDetail(DetailBean detailBean, String callback, String callbackId) {
        // Calls detailBean.toString(), so a null bean would throw; the bean comes from JsBridge,
        // which always creates a new one.
        LogUtils.info(TAG, "detailData:" + "---detailBean---:" + detailBean.toString() + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void openPersonHomePage(String id, String callback, String callbackId) {
        LogUtils.info(TAG, "openNativeMeSpace:id" + "---:" + id + "---callback---:" + callback + "---callbackId---:" + callbackId);
        // Navigation and event tracking are checked separately, and tracking runs only when a web
        // view is also present. No reply is sent to the page.
        if (getActivity() != null) {
            ActivityNavigator.openPersonHomePage(getActivity(), id);
        }
        if (getWebView() != null) {
            EventTracker.getInstance().trackEvent("0802010201", getWebView());
        }
    }

    @Override
    public void showErrorPage(String code, String tenantId, String callback, String callbackId) {
        LogUtils.info(TAG, "showErrorPage:" + "---code---:" + code + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void deletedLayerCommented(String paramJson, String callback, String callbackId) {
        LogUtils.info(TAG, "deletedLayerCommented:" + "---paramJson---:" + paramJson + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void getTenantInfo(String callback, String callbackId) {
        // Replies only when a web view exists. putOpt skips null values, so a tenant field that
        // SchoolManager returns as null is left out of the JSON rather than sent as null.
        if (getWebView() != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("tenantId",SchoolManager.getInstance().getSchoolId());
                jsonObject.putOpt("name_cn",SchoolManager.getInstance().getSchoolNameCn());
                jsonObject.putOpt("name_en",SchoolManager.getInstance().getSchoolNameEn());
                jsonObject.putOpt("domain",SchoolManager.getInstance().getSchoolDomain());
                jsonObject.putOpt("logo",SchoolManager.getInstance().getSchoolLogo());
                // Status 0 marks success; if building the object or the reply fails, the error is
                // logged and the page receives no answer.
                getWebView().callJsWithJson(callback, callbackId, 0, jsonObject);
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void openDialog(int isNeed, String callback, String callbackId) {
        // Only logs.
        LogUtils.info(TAG, "openDialog:" + "---isNeed---:" + isNeed + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void replyCommented(String fromUserName, String replyUserName, String id, String resource_id, String resource_type, String reply_to_reply_id, String
            reply_to_user_id, String callback, String callbackId) {
        LogUtils.info(TAG, "replyCommented:" + "---fromUserName---:" + fromUserName + "---replyUserName---:" + replyUserName + "---id---:" + id +
                "---resource_id---:" + resource_id + "---resourceType---:" + resource_type + "---replyId---:" + reply_to_reply_id +
                "---replyToUserId---:" + reply_to_user_id + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void goToLive(String liveId, String rePlay, String scope, String callback, String callbackId) {
        // Only logs the callback name and id; liveId, rePlay and scope are not used.
        LogUtils.info(TAG, "goToLive:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void getDomain(String callback, String callbackId) {
        LogUtils.info(TAG, "getDomain:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
        // If put throws, the error is logged but the reply is still sent, carrying whatever the
        // object holds at that point.
        if (getWebView() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("domain", AppConfig.getDomain());
            } catch (JSONException e) {
                LogUtils.error(TAG, e.getMessage());
            }
            getWebView().callJsWithJson(callback, callbackId, 0, jsonObject);
        }
    }

    @Override
    public void hideKeyboard(String callback, String callbackId) {
        LogUtils.info(TAG, "hideKeyboard:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
        if (getWebView() != null) {
            // Hides the keyboard using the web view; the page gets no reply.
            KeyboardUtils.hideKeyboard(getWebView());
        }
    }

    @Override
    public void previewImage(String image, String callback, String callbackId) {
        LogUtils.info(TAG, "previewImage:image" + "---:" + image + "---callback---:" + callback + "---callbackId---:" + callbackId);
        // A call that comes too soon after the previous one returns at once without any reply.
        if (ClickUtils.isFastClick()) return;
        if (getWebView() != null) {
            try {
                // The reply is sent after navigation with status 0; any exception during
                // navigation or the reply switches it to -1.
                ActivityNavigator.previewImage(getActivity(), image);
                getWebView().callJsWithData(callback, callbackId, 0, "");
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage());
                getWebView().callJsWithData(callback, callbackId, -1, "");
            }
        }
    }

    @Override
    public void login(String callback, String callbackId) {
        LogUtils.info(TAG, "onUpdateLockStatus:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void previewImages(String images, int index, String callback, String callbackId) {
        LogUtils.info(TAG, "previewImage:images" + "---:" + images + "---index---:" + index + "---callback---:" + callback + "---callbackId---:" + callbackId);
        // Same fast-call guard as previewImage.
        if (ClickUtils.isFastClick()) return;
        if (getWebView() != null) {
            try {
                // images must be JSON array text. For example, "[\"a.jpg\",\"b.jpg\"]" becomes
                // {"a.jpg","b.jpg"}, and index is passed on unchanged. Malformed text throws
                // JSONException, which leads to a -1 reply.
                JSONArray jsonArray = new JSONArray(images);
                String[] strArray = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    strArray[i] = jsonArray.getString(i);
                }
                ActivityNavigator.previewImages(getActivity(), strArray, index);
                getWebView().callJsWithData(callback, callbackId, 0, "");
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage());
                getWebView().callJsWithData(callback, callbackId, -1, "");
            }
        }
    }

    @Override
    public void onKeyboardHeightChange(String callback, String callbackId) {
        LogUtils.info(TAG, "onKeyboardHeightChange:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
        if (getWebView() != null) {
            // Registers a listener on the activity, so one request can produce many replies with
            // the same callback name and id, one for each height change.
            KeyboardUtils.observeKeyboardHeight(activityRef.get(), new KeyboardUtils.OnKeyboardHeightListener() {
                @Override
                public void onHeightChanged(int height) {
                    // Checked again on every change, because the activity may be gone by the time
                    // the listener fires.
                    if (getWebView() != null) {
                        try {
                            // The pixel height is converted with DensityUtils.px2dp and sent as
                            // text with status 0; for example, a converted value of 280 arrives as
                            // "280".
                            getWebView().callJsWithData(callback, callbackId, 0, DensityUtils.px2dp(getActivity(), height) + "");
                        } catch (Exception e) {
                            LogUtils.error(TAG, e.getMessage());
                        }
                    }
                }
            });
        } else {
            // With no web view, no listener is registered and the page receives nothing.
            LogUtils.error(TAG, "callNative---fail---empty");
        }
    }

    @Override
    public void openNativePublishSuccess(String moduleType, String communityId, String id, String callback, String callbackId) {
        LogUtils.info(TAG, "openNativePublishSuccess:" + "---moduleType---:" + moduleType + "---communityId---:" + communityId + "---id---:" + id + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void showTitle(boolean isShow, String callback, String callbackId) {
        LogUtils.info(TAG, "showTitle:" + "---isShow---:" + isShow + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void stopLoading(String callback, String callbackId) {
        LogUtils.info(TAG, "stopLoading:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void getUserInfo(String callback, String callbackId) {
        LogUtils.info(TAG, "getUserInfo:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
        if (getWebView() != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Uses put, so the user fields are sent as JSON; any exception is logged and no
                // reply is sent.
                jsonObject.put("userId", UserManager.getInstance().getUserId());
                jsonObject.put("userName", UserNameUtils.getUserName());
                jsonObject.put("userState", FeatureToggle.getUserState());
                getWebView().callJsWithJson(callback, callbackId, 0, jsonObject);
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onUpdateLockStatus(String callback, String callbackId) {
        LogUtils.info(TAG, "onUpdateLockStatus:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void closeNativePage(String callback, String callbackId) {
        LogUtils.info(TAG, "closeNativePage:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
        // The success reply is sent before finish(). If the activity has been cleared between the
        // checks, the resulting exception is caught and a -1 reply follows.
        if (getWebView() != null) {
            try {
                getWebView().callJsWithData(callback, callbackId, 0, "");
                getActivity().finish();
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage());
                getWebView().callJsWithData(callback, callbackId, -1, "");
            }
        }
    }

    @Override
    public void openKeyboard(String callback, String callbackId) {
        LogUtils.info(TAG, "openKeyboard:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
        if (getWebView() != null) {
            // Shows the keyboard using the web view; the page gets no reply.
            KeyboardUtils.showKeyboard(getWebView());
        }
    }

    @Override
    public void deleteSuccessCommented(String totalCount, String callback, String callbackId) {
        LogUtils.info(TAG, "deleteSuccessCommented:" + "---totalCount---:" + totalCount + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void fetch(String url, String method, String params, String headers, String callback, String callbackId) {
        // Only logs; no request is made and no reply is sent here.
        LogUtils.info(TAG, "fetch:" + "url" + "---:" + url + "---method---:" + method + "---params---:" + params + "---headers---:" + headers + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void uploadFile(String fileType, String callback, String callbackId) {
        // Only logs; no file picker is opened and no reply is sent.
        LogUtils.info(TAG, "uploadFile:" + "fileType" + "---:" + fileType + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void onBackPressChange(String callback, String callbackId) {
        // Only logs; the back-press behaviour is left to subclasses.
        LogUtils.info(TAG, "onbackPressChange:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }

    @Override
    public void onPushPressChange(String callback, String callbackId) {
        // Only logs, like the other handlers at the end of this class that do not reply.
        LogUtils.info(TAG, "onPushPressChange:" + "---callback---:" + callback + "---callbackId---:" + callbackId);
    }
}
