/*
 * Controls the optional slider verification that runs before a login code is sent. The static
 * verifyEnabled switch is read here and also by EmailLoginViewModel. startVerify posts ("", 0)
 * straight away when the switch is off. Otherwise it asks the server whether to show the slider
 * web dialog, post ("", 0), or prompt a message. The dialog's JavaScript callback posts (key,
 * distance) to verifyKeyResult and stores the callback so that a later sendJsResult can answer it.
 * The dialog controller is released in onCleared.
 */
package com.huawei.android.klt.login.viewmodel;

import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import host.route.RouteUtils;
import app.api.LoginApi;
import app.http.client.RetrofitManager;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.webview.client.WebDialogController;
import app.webview.client.WebDialogListener;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.klt.route.ExamCourseNavigator;

import com.huawei.android.klt.compre.dialog.KltLoginVerifyWebViewDialogFragment;
import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.LoginVerifyBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LoginVerifyViewModel extends BaseViewModel {
    // 验证接口开关
    public static boolean verifyEnabled;

    /**
     * Created lazily by the first showVerifyPage call and reused afterwards; it stays null if no
     * dialog was ever shown.
     */
    public WebDialogController dialogManager;

    // 验证码状态
    public KltLiveData<Pair<String, Integer>> verifyKeyResult = new KltLiveData<>();

    // js 回执
    public KltJsCallbackBean jsCallback;

    @Override
    public void onCleared() {
        super.onCleared();

        // 释放 验证弹框
        if (dialogManager != null) {
            // Releasing here frees the dialog when the ViewModel's owner is destroyed; the null
            // check covers the case where no dialog was created.
            dialogManager.release();
        }
    }

    /**
     * 验证登录
     */
    public void startVerify(final FragmentActivity activity, final boolean isEmail, final String userId) {
        if (!verifyEnabled) {
            // ("", 0) means no key and no swipe distance. It is the same pair the "send code now"
            // branch posts, so observers handle both cases on one path.
            verifyKeyResult.postValue(new Pair<>("", 0));
            return;
        }

        Call<LoginVerifyBean> call = RetrofitManager.getInstance().createService(LoginApi.class).getVerifyImage(userId);
        // The loading indicator is shown only when the activity is a BaseActivity; other
        // activities get no indicator.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
        call.enqueue(new Callback<LoginVerifyBean>() {
            @Override
            public void onResponse(@NotNull Call<LoginVerifyBean> call, @NotNull Response<LoginVerifyBean> response) {
                if (isSuccess(response)) {
                    // The loading indicator is dismissed on success here. Non-success responses
                    // reach onFailure, which dismisses it too.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).dismissLoading();
                    }
                    LoginVerifyBean verifyBean = response.body();
                    if (verifyBean == null) {
                        // A null body returns silently, so nothing is posted to verifyKeyResult.
                        return;
                    }
                    // 图片滑动验证码
                    if (verifyBean.isShowVerifyPage()) {
                        // 显示验证弹框
                        showVerifyPage(activity, isEmail, userId);
                    }
                    // 无滑动验证码
                    else if (verifyBean.isSendCodeNow()) {
                        verifyKeyResult.postValue(new Pair<>("", 0));
                    } else {
                        // When neither flag is set, the server message is shown as a prompt and
                        // nothing is posted.
                        RouteUtils.showPrompt(getApplication(), verifyBean.getMessage());
                    }
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NotNull Call<LoginVerifyBean> call, Throwable t) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissLoading();
                }
                // On failure the error is only logged; observers of verifyKeyResult receive
                // nothing.
                LogTool.w(getApplication() + t.getMessage());
            }
        });
    }

    // 显示滑动验证窗口
    public final void showVerifyPage(FragmentActivity activity, final boolean touristMode, final String loginName) {
        if (dialogManager == null) {
            dialogManager = new WebDialogController(false);
        }

        // startVerify passes isEmail as touristMode and userId as loginName, and both go into the
        // dialog URL.
        String url = ExamCourseNavigator.buildVerifyCodeUrl(touristMode, loginName);
        dialogManager.showWebDialog(activity, new KltLoginVerifyWebViewDialogFragment(), url, null);
        // The listener is set after the dialog is shown, and each call replaces the previous
        // listener on the shared controller.
        dialogManager.setListener(new WebDialogListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void onToRaiders() {
            }

            @Override
            public void onVercodeRequested(KltJsCallbackBean callbackBean) {
                // The callback is stored before its parameters are checked, so sendJsResult can
                // still answer it even when no key is posted.
                jsCallback = callbackBean;

                // 验证成功回调
                JSONObject paramJson = callbackBean.paramJson;
                if (paramJson != null) {
                    String verifyKey = paramJson.optString("key");
                    String swipeDistance = callbackBean.paramJson.optString("swipeDistance");
                    if (!TextUtils.isEmpty(verifyKey)) {
                        // swipeDistance is parsed and narrowed to int. A pair is posted only when
                        // the key is non-empty.
                        int value = (int) NumberFormatUtils.parseNumber(swipeDistance);
                        verifyKeyResult.postValue(new Pair<>(verifyKey, value));
                    }
                }
            }
        });
    }

    public void dismissVerifyDialog() {
        if (dialogManager != null) {
            dialogManager.hideWebDialog();
        }
    }

    /**
     * Answers the stored JavaScript callback with "0"/"success" or "-1"/"fail" plus data. It does
     * nothing until onVercodeRequested has stored a callback.
     */
    public void sendJsResult(boolean isOk, String data) {
        if (jsCallback == null) {
            return;
        }
        if (isOk) {
            JsCallbacks.respond(jsCallback, "0", "success", data);
        } else {
            JsCallbacks.respond(jsCallback, "-1", "fail", data);
        }
    }
}
