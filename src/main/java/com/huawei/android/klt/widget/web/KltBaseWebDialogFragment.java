/*
 * Hosts an embedded web page inside a dialog fragment. The dim, clipping and bridge-host setters
 * take effect only if they are called before the dialog and its view are built. onCreateView wires
 * the web view, registers the JS APIs a subclass supplies, registers for event-bus messages and
 * loads the "url" argument. The web view stays invisible until a page-finished or error event
 * shows it or a 3-second timer fires. Page lifecycle events arrive over the event bus and are
 * matched to this web view by its hash code, and onDestroy unregisters and releases the web view.
 */
package com.huawei.android.klt.widget.web;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.ui.dialog.ConfigChangeListener;
import app.webview.client.KltWebViewClient;
import app.jsbridge.JsApi;
import app.jsbridge.JsBridgeHost;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.databinding.HostKltwebFragmentBinding;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内嵌H5页面使用的 WebView, 以DialogFragment显示
 */
public class KltBaseWebDialogFragment extends RxDialogFragment {
    /**
     * Simple class name of the runtime subclass, used as the log tag when show cannot reset its
     * flags.
     */
    public final String tag;
    public HostKltwebFragmentBinding binding;
    public JsBridgeHost callback;
    public boolean dimBackground = true;
    public boolean clipRounded = true;
    /**
     * Pending timer from delayShowWebView; it stays null until the first call.
     */
    public Disposable delayDisposable;
    public ConfigChangeListener layoutListener;

    /**
     * 获取支持的JS-API
     */
    public List<JsApi> getJsCallbacks() {
        // Subclasses override this; a null or empty list registers no JS APIs in onCreateView.
        return null;
    }

    public KltBaseWebDialogFragment() {
        tag = this.getClass().getSimpleName();
        LogTool.debug("KltBaseWebDialogFragment()-->");
    }

    /**
     * 直接取消页面加载进度，显示web内容
     */
    public void showWebView() {
        // HTTP errors and page errors call this, so the error state becomes visible without
        // waiting for the timer.
        binding.webview.setVisibility(View.VISIBLE);
        cancelDelay();
    }

    /**
     * 页面加载完成后显示web内容
     */
    public void showWebViewAfterLoad() {
        // Reached from this web view's page-finished event, after the loading view is hidden and
        // the title is handed to the bridge host.
        binding.webview.setVisibility(View.VISIBLE);
        cancelDelay();
    }

    public void showLoading() {
        binding.webviewLoadingView.showLoading();
    }

    /**
     * Empty hook, called when this web view's page-started event arrives; subclasses can override
     * it.
     */
    public void onPageStarted() {
    }

    /**
     * js 回调方法所在的JsBridgeHost
     */
    public void setCallback(JsBridgeHost callback) {
        // Read when the view is built to set the web view's bridge host, and on each page-finished
        // event to receive the page title.
        this.callback = callback;
    }

    public void setClipRounded(boolean clipRounded) {
        // Read only in onCreateView, so setting it later does not change a view that is already
        // built.
        this.clipRounded = clipRounded;
    }

    public void setLayoutListener(ConfigChangeListener listener) {
        // Notified in onStart before any change and 100 ms after each configuration change; null
        // skips both.
        this.layoutListener = listener;
    }

    /**
     * 设置背景是否需要半透明黑色
     */
    public void setDimBackground(boolean dimBackground) {
        // Read only in onCreateDialog; false sets the window dim amount to 0.
        this.dimBackground = dimBackground;
    }

    public void delayShowWebView() {
        // Any earlier timer is cancelled first, so repeated calls keep only the latest 3000 ms
        // deadline.
        cancelDelay();
        binding.webview.setVisibility(View.INVISIBLE);
        // Fallback: if no page-finished or error event shows the view within 3000 ms, the timer
        // makes it visible anyway.
        delayDisposable = BackgroundTaskRunner.getInstance().runDelayed(aLong -> binding.webview.setVisibility(View.VISIBLE), 3000L);
    }

    public void cancelDelay() {
        // Does nothing when no timer was started or the timer has already been disposed.
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
    }

    @Override
    public void dismiss() {
        // The pending timer is cancelled before dismissing, and the dismissal allows state loss,
        // so it does not throw once the host's state is saved.
        cancelDelay();
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null bundle means the fragment was recreated from saved state, so the restored
        // dialog is closed rather than shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        binding.webview.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If the listener, the dialog or the window is absent, the callback is skipped.
        if (layoutListener == null) {
            return;
        }
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The window attributes are captured now and handed to the listener, together with the
        // window, after the delay.
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 延迟100毫秒后回调配置变化
        BackgroundTaskRunner.getInstance().runDelayed(aLong -> {
            // Checked again inside the delayed task because setLayoutListener may clear the
            // listener during the 100 ms.
            if (layoutListener != null) {
                layoutListener.onAfterConfigChange(newConfig, window, layoutParams);
            }
        }, 100L);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only an explicit dismissal closes the dialog; touching outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners clipped in onCreateView
            // show through.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            if (!dimBackground) {
                window.setDimAmount(0);
            }
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = HostKltwebFragmentBinding.inflate(LayoutInflater.from(getActivity()));
        if (clipRounded) {
            ViewUtils.clipRoundCorners(binding.getRoot(), DensityUtils.dp2px(12f));
        }
        binding.webview.getSettings().setAllowContentAccess(false);
        // callback is still null here if setCallback was not called before the view was built.
        binding.webview.setBridgeHost(callback);
        binding.webview.setWebChromeClient(
            new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    KltBaseWebDialogFragment.this.binding.webview.handleReceivedTitle(view, title);
                }
            });
        binding.webview.setWebViewClient(
            new KltWebViewClient() {
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    // An HTTP error ends the wait: the web view is shown at once and the 3-second
                    // timer is cancelled.
                    showWebView();
                }
            });

        // 子类实现
        List<JsApi> jsApiList = getJsCallbacks();
        if (jsApiList != null && !jsApiList.isEmpty()) {
            for (JsApi jsApi : jsApiList) {
                binding.webview.addJsApi(jsApi);
            }
        }
        // Retry reloads the current page in the same web view.
        binding.webviewLoadingView.setRetryListener(() -> KltBaseWebDialogFragment.this.binding.webview.reload());
        binding.webview.init();
        // Registering before the URL is loaded lets this fragment receive the page events that
        // loading raises; onDestroy pairs it with unregister.
        EventBusHelper.register(this);
        Bundle args = getArguments();
        if (null != args) {
            // An absent argument bundle, an absent key, or a URL that processes to empty each show
            // the empty state instead of loading a page.
            String url = JsCallbacks.processUrl(args.getString("url"));
            if (!TextUtils.isEmpty(url)) {
                binding.webview.loadUrl(url);
                showLoading();
            } else {
                binding.webviewLoadingView.showEmpty();
            }
        } else {
            binding.webviewLoadingView.showEmpty();
        }
        // This runs in every branch, including the empty state, so the web view is always hidden
        // here and shown after at most 3000 ms unless an event shows it sooner.
        delayShowWebView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Unregistering before release keeps later events from reaching a web view that has
        // already been released.
        EventBusHelper.unregister(this);
        super.onDestroy();
        binding.webview.release();
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData message) {
        if (null == message) {
            return;
        }
        // 处理js页面事件回调
        if (null != message.extra) {
            // This web view's hash code, as a string, is compared with the code carried in the
            // event, so page events raised by other web views can be ignored.
            String jsCallbackWebViewCode = message.extra.getString("key_js_callback_webviewcode");
            if (JsCallbacks.isSameWebViewCode(String.valueOf(binding.webview.hashCode()), jsCallbackWebViewCode)) {
                switch (message.action) {
                    case "event_web_onPageStarted":
                        onPageStarted();
                        break;
                    case "event_web_onPageFinished":
                        // Page finished: hide the loading view, pass the page title to the bridge
                        // host if one is set, then show the web view and cancel the timer.
                        binding.webviewLoadingView.hide();
                        if (callback != null) {
                            String title = binding.webview.getTitle();
                            callback.showMessage(title);
                        }
                        showWebViewAfterLoad();
                        break;
                    case "event_web_onPageError":
                        // Page error: stop loading, switch the loading view to not-found, and show
                        // the web view at once.
                        binding.webview.stopLoading();
                        binding.webviewLoadingView.showNotFound();
                        showWebView();
                        break;
                    default:
                        break;
                }
            }
        }

        // 是否来自登录事件
        if (TextUtils.equals("login_success", message.action)) {
            if (JsCallbacks.isActivityAlive(getActivity())) {
                binding.webview.reload();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.webview.pauseWeb();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webview.resumeWeb();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (layoutListener == null) {
            return;
        }
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        final Configuration configuration = getResources().getConfiguration();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // This runs on every start and gives the listener the current configuration, window and
        // attributes before any change; onConfigurationChanged later delivers the after-change
        // callback.
        layoutListener.onBeforeConfigChange(configuration, window, layoutParams);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // 通过反射将 androidx 版 DialogFragment 的 mDismissed、mShownByMe 置为 false
        try {
            // Replaces the base show with a direct add that is committed allowing state loss, so
            // showing after the host has saved its state does not throw. The two private
            // DialogFragment flags are first reset by reflection; if that fails, the error is only
            // logged and the add still goes ahead.
            Class clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Object object = this;
            Field mDismissedField = clazz.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(object, false);

            Field mShownByMeField = clazz.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(object, false);
        } catch (Exception e) {
            LogTool.i(this.tag, "error " + e.getMessage());
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
