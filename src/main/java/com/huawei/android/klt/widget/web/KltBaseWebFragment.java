/*
 * Hosts an in-app web page inside a fragment: it wires a chrome client and a URL-checking web view
 * client onto the bound web view, adds subclass JS APIs, loads the "url" argument and drives a
 * loading overlay. Page lifecycle signals arrive as event-bus events tagged with the web view's
 * hash code, and they reset the back state, settle the overlay or mark the activity for
 * recreation. Web camera, microphone and geolocation requests are held in fields until a dialog or
 * a runtime permission result grants or denies them. Back and close presses are first offered to
 * page script, and its answers are cached in backPressState and finishState.
 */
package com.huawei.android.klt.widget.web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.webview.client.UrlCheck;
import app.webview.client.VisibilityListener;
import app.webview.client.WebPageListener;
import app.webview.client.KltWebViewClient;
import app.jsbridge.JsBridgeHost;
import app.jsbridge.JsApi;
import app.jsbridge.Releasable;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.loading.LoadingResolver;
import klt.host.permission.PermissionHelper;
import host.resource.HostStringRes;
import app.klt.route.ExamCourseNavigator;
import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.widget.databinding.HostKltwebFragmentBinding;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class KltBaseWebFragment extends BaseMvvmFragment {
    /**
     * Log tag taken from the runtime class, so subclasses log under their own name.
     */
    public final String tag = getClass().getSimpleName();
    public HostKltwebFragmentBinding binding;
    public String url;
    public JsBridgeHost webCallback;
    /**
     * Set when the page opens a file chooser and cleared after onActivityResult hands it the
     * result for request code 1001.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Non-null customView means a fullscreen custom view is showing in the container, and
     * customViewCallback is the callback notified when it is hidden.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View customView;
    /**
     * Android permissions mapped from the latest web permission request; hasCameraAndAudio reads
     * it, including later when a camera grant decides whether an audio step follows.
     */
    public List<String> permissionList;
    /**
     * The web request waiting on a dialog or runtime permission outcome; every grant or deny path
     * sets it back to null.
     */
    public PermissionRequest pendingPermissionRequest = null;
    /**
     * geoCallback and geoOrigin are set together in handleGeolocationPrompt and consumed once by
     * invokeGeoCallback.
     */
    public GeolocationPermissions.Callback geoCallback;
    public String geoOrigin;
    /**
     * -1 means the page has not answered yet, 1 means the page refused the close, and 0 means it
     * accepted, after which handleFinishWithJs returns false and no longer asks script.
     */
    public int finishState = -1;
    /**
     * Static, so one value is shared by every instance of this fragment; same -1/1/0 meaning as
     * finishState, and resetBackState returns it to -1 when a page starts.
     */
    public static int backPressState = -1;
    /**
     * Read from the "loadingType" argument and passed to the loading view's showState on load and
     * retry.
     */
    public int loadingType = 0;
    public WebPageListener navigationListener = null;
    /**
     * Stays false for exam or course URLs (see applyUrlTheme), which makes onPageLoaded hide the
     * overlay after a 5000 ms delay instead of at once.
     */
    public boolean isValidUrl = true;
    /**
     * Both colors are kept as strings so a value set before the view exists can be applied in
     * onCreateView.
     */
    public String webBackgroundColor;
    public String containerColor;
    public KltJsCallbackBean pageStartedJs;
    public KltJsCallbackBean pageErrorJs;
    public KltJsCallbackBean pageFinishedJs;

    /**
     * Set when the render process is gone; onResume or retryLoad consume it by recreating the
     * activity, but only while canRecreate is true.
     */
    public boolean needRecreate = false;
    public boolean canRecreate = true;
    /**
     * Released each time updateNavigationState runs, that is after every finished page.
     */
    public Releasable pageStateListener;
    /**
     * Kept so removeLayoutListener can detach the keyboard listener in onDestroy.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Called on each page-error event after the overlay update is scheduled; empty here so
     * subclasses can react.
     */
    public void onPageErrorHook() {
    }

    /**
     * Subclasses return JS APIs to register in onCreateView; null or an empty list registers none.
     */
    public List<JsApi> getJsBridges() {
        return null;
    }

    @Override
    public void initView() {

    }

    public void markNeedRecreate() {
        this.needRecreate = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflated with the activity's inflater and no parent; the root is returned at the end.
        binding = HostKltwebFragmentBinding.inflate(LayoutInflater.from(getActivity()));
        binding.webview.requestFocus();
        // Content access is disabled before the shared settings from configureSettings are
        // applied.
        binding.webview.getSettings().setAllowContentAccess(false);
        JsCallbacks.configureSettings(binding.webview.getSettings(), true);
        // webCallback is read here, so setWebCallback must run before the view is created for the
        // web view to get that host.
        binding.webview.setBridgeHost(webCallback);
        binding.webview.setWebChromeClient(new KltWebChromeClient());
        binding.webview.setWebViewClient(new KltWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    // When the host activity implements UrlCheck and accepts the URL, returning
                    // true keeps the web view from loading it; otherwise the base client decides.
                    if (getActivity() instanceof UrlCheck && ((UrlCheck) getActivity()).accepts(url)) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Applies a background color that was set before the binding existed.
        setWebBackgroundColor(webBackgroundColor);
        List<JsApi> jsBridges = getJsBridges();
        if (jsBridges != null && !jsBridges.isEmpty()) {
            for (JsApi jsApi : jsBridges) {
                binding.webview.addJsApi(jsApi);
            }
        }
        // Only the URL is passed on to the download; user agent, disposition, MIME type and length
        // are not used.
        binding.webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            AppContext.download(getActivity(), url);
        });
        // The overlay's retry action goes through retryLoad, with its fast-click and network
        // checks.
        binding.webviewLoadingView.setRetryListener(this::retryLoad);

        binding.webview.init();
        addKeyboardListener();
        // Needed for onEventMainThread to receive page lifecycle events; paired with unregister in
        // onDestroy.
        EventBusHelper.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            url = JsCallbacks.normalizeUrl(url);
            loadingType = bundle.getInt("loadingType");
            if (!TextUtils.isEmpty(url)) {
                // Computed before loading so an exam URL's dark theme is in place when the page
                // starts.
                isValidUrl = applyUrlTheme(url);
                binding.webview.loadUrl(url);
                setLoadingType(loadingType);
                // Reapplies containerColor, which applyUrlTheme or an earlier caller may have set.
                setContainerColor(containerColor);
            } else {
                // A missing argument bundle or empty URL shows the empty state and loads nothing.
                binding.webviewLoadingView.showEmpty();
            }
        } else {
            binding.webviewLoadingView.showEmpty();
        }
        return binding.getRoot();
    }

    /**
     * Forwards chrome events to the fragment's custom view, permission and file chooser handling.
     */
    public class KltWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            KltBaseWebFragment.this.requestGeoPermission(origin, callback);
        }

        @Override
        public void onHideCustomView() {
            KltBaseWebFragment.this.hideCustomView();
            super.onHideCustomView();
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            KltBaseWebFragment.this.requestFromChrome(request);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            binding.webview.handleReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // The callback is stored only when no custom view is showing; showCustomView then
            // shows the view or refuses it.
            KltBaseWebFragment.this.assignCustomViewCallback(callback);
            KltBaseWebFragment.this.showCustomView(view, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
            // The callback waits for onActivityResult; the page's chooser parameters are ignored
            // and only images are offered, and returning true tells WebView a result will be
            // delivered later.
            KltBaseWebFragment.this.assignFileCallback(filePathCallback);
            // 1001: file chooser request code, handled in onActivityResult
            AppContext.openFileChooser(getActivity(), "image/*", 1001);
            return true;
        }
    }

    /**
     * Releases the page state listener and reports whether the web view can go back, after each
     * finished page.
     */
    public void updateNavigationState() {
        if (pageStateListener != null) {
            pageStateListener.release();
        }
        if (navigationListener != null) {
            navigationListener.onErrorChanged(binding.webview.canGoBack());
        }
    }

    /**
     * An exam URL gets the "#191D26" container and background and returns false; a course URL
     * returns false with colors unchanged; any other URL returns true.
     */
    public final boolean applyUrlTheme(String url) {
        if (ExamCourseNavigator.isExamUrl(url)) {
            setContainerColor("#191D26");
            setWebBackgroundColor("#191D26");
            return false;
        }
        if (ExamCourseNavigator.isCourseUrl(url)) {
            return false;
        }
        return true;
    }

    /**
     * Ignored on a fast repeat click or with no network; otherwise a pending recreate restarts the
     * activity, and without one the page is reloaded.
     */
    public final void retryLoad() {
        if (ClickUtils.isFastClick() || !NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (needRecreate && getActivity() != null && canRecreate) {
            LogTool.i(tag, "retry recreate...");
            needRecreate = false;
            getActivity().recreate();
        } else {
            binding.webview.reload();
            // Shows the loading state again with the stored type, as the first load did.
            setLoadingType(loadingType);
        }
    }

    public boolean isWebAtTop() {
        return binding.webview.isAtTop();
    }

    public void reloadWebView() {
        if (binding != null && binding.webview != null) {
            binding.webview.reload();
        }
    }

    public void stopLoading() {
        binding.webview.stopPageLoad();
    }

    public void setContainerColor(String containerColor) {
        this.containerColor = containerColor;
        // The value is stored even when the view is missing or the string is empty, but only a
        // non-empty value reaches the loading view.
        if (binding != null && binding.webviewLoadingView != null && !TextUtils.isEmpty(containerColor)) {
            binding.webviewLoadingView.setContainerColor(containerColor);
        }
    }

    public void setWebBackgroundColor(String webBackgroundColor) {
        this.webBackgroundColor = webBackgroundColor;
        if (binding != null && binding.webview != null && !TextUtils.isEmpty(webBackgroundColor)) {
            // Color.parseColor takes strings such as "#191D26", the form applyUrlTheme uses.
            binding.webview.setBackgroundColor(Color.parseColor(this.webBackgroundColor));
        }
    }

    public final void removeLayoutListener() {
        if (layoutListener != null) {
            KeyboardUtils.removeKeyboardListener(getActivity(), layoutListener);
        }
    }

    public final void addKeyboardListener() {
        // The keyboard height reported by KeyboardUtils becomes the web container's bottom margin.
        layoutListener = KeyboardUtils.addKeyboardListener(getActivity(), bottomHeight -> {
            ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) binding.webviewContainer.getLayoutParams();
            params.bottomMargin = bottomHeight;
            binding.webviewContainer.setLayoutParams(params);
        });
    }

    private void assignFileCallback(ValueCallback<Uri[]> callback) {
        fileCallback = callback;
    }

    private void assignCustomViewCallback(WebChromeClient.CustomViewCallback callback) {
        // Keeps the callback of a view already showing from being overwritten by a second request.
        if (customView == null) {
            customViewCallback = callback;
        }
    }

    private void requestGeoPermission(String origin, GeolocationPermissions.Callback callback) {
        handleGeolocationPrompt(origin, callback);
    }

    private void requestFromChrome(PermissionRequest permissionRequest) {
        handlePermissionRequest(permissionRequest);
    }

    /**
     * One-shot: the callback and origin are cleared after use, so later calls do nothing; the
     * third argument false asks WebView not to retain the decision.
     */
    public final void invokeGeoCallback(boolean allow) {
        if (geoCallback != null && !TextUtils.isEmpty(geoOrigin)) {
            geoCallback.invoke(geoOrigin, allow, false);
            geoCallback = null;
            geoOrigin = null;
        }
    }

    /**
     * True only when the latest request mapped to both camera and microphone.
     */
    public final boolean hasCameraAndAudio() {
        return permissionList != null && !permissionList.isEmpty() && permissionList.contains(Manifest.permission.CAMERA)
            && permissionList.contains(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Example: ["android.webkit.resource.AUDIO_CAPTURE", "android.webkit.resource.VIDEO_CAPTURE"]
     * becomes [RECORD_AUDIO, CAMERA]; any other resource is dropped, so a request for other
     * resources alone gives an empty list.
     */
    public final List<String> mapToPermissions(String[] requestResources) {
        List<String> permissions = new ArrayList<>();
        for (String resource : requestResources) {
            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.CAMERA);
            }
        }
        return permissions;
    }

    /**
     * Camera is checked first: without it the camera dialog shows, and onPermissionsGranted later
     * runs grantAudioRequest for the audio step; with both permissions held, all originally
     * requested resources are granted.
     */
    public final void grantCameraAudioRequest(PermissionRequest request, String[] resources) {
        if (!EasyPermissions.hasPermissions(Objects.requireNonNull(getActivity()), Manifest.permission.CAMERA)) {
            getActivity().runOnUiThread(this::showCameraPermissionDialog);
        } else if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            showAudioPermissionDialog();
        } else {
            request.grant(resources);
            pendingPermissionRequest = null;
        }
    }

    /**
     * Grants every requested resource once the camera permission is held; otherwise the camera
     * dialog shows and a cancel denies the pending request.
     */
    public final void grantCameraRequest(PermissionRequest request, String[] resources) {
        if (!EasyPermissions.hasPermissions(Objects.requireNonNull(getActivity()), Manifest.permission.CAMERA)) {
            getActivity().runOnUiThread(this::showCameraPermissionDialog);
        } else {
            request.grant(resources);
            pendingPermissionRequest = null;
        }
    }

    /**
     * Grants every requested resource once the microphone permission is held; otherwise the
     * microphone dialog shows on the UI thread.
     */
    public final void grantAudioRequest(PermissionRequest request, String[] resources) {

        if (!EasyPermissions.hasPermissions(Objects.requireNonNull(getActivity()), Manifest.permission.RECORD_AUDIO)) {
            showAudioPermissionDialog();
        } else {
            request.grant(resources);
            pendingPermissionRequest = null;
        }
    }

    /**
     * With the permission held the geolocation callback is allowed at once; otherwise a request is
     * shown whose cancel denies it, and the grant or denial result later settles the callback.
     */
    public final void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (getActivity() != null && !EasyPermissions.hasPermissions(getActivity(), perms)) {
            getActivity().runOnUiThread(() -> {
                // The fragment variant is used unless the host is KltWebViewActivity, which gets
                // the activity variant.
                if (!(getActivity() instanceof KltWebViewActivity)) {
                    PermissionHelper.requestLocationFragment(this, (dialog, which) -> invokeGeoCallback(false));
                } else {
                    PermissionHelper.requestLocationPermission(getActivity(),
                        (dialog, which) -> invokeGeoCallback(false));
                }
            });
        } else {
            invokeGeoCallback(true);
        }
    }

    /**
     * Cancelling the dialog denies the pending web request; the fragment or activity variant is
     * chosen by host type as for location.
     */
    public final void showCameraPermissionDialog() {
        if (!(getActivity() instanceof KltWebViewActivity)) {
            PermissionHelper.requestCameraFragment(this, (dialog, which) -> denyPendingRequest());
        } else {
            PermissionHelper.requestCameraPermission(getActivity(), (dialog, which) -> denyPendingRequest());
        }
    }

    public final void showAudioPermissionDialog() {
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            if (!(getActivity() instanceof KltWebViewActivity)) {
                PermissionHelper.requestMicrophoneFragment(this, (dialog, which) -> denyPendingRequest());
            } else {
                PermissionHelper.requestMicrophonePermission(getActivity(), (dialog, which) -> denyPendingRequest());
            }
        });
    }

    /**
     * An invalid activity, null callback or empty origin returns without answering the callback;
     * otherwise it is stored, and with GPS off the settings dialog shows first, whose return (code
     * 1009) leads to requestLocationPermission.
     */
    public final void handleGeolocationPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (AppContext.isActivityInvalid(getActivity())) {
            return;
        }
        if (callback == null || TextUtils.isEmpty(origin)) {
            return;
        }
        this.geoCallback = callback;
        this.geoOrigin = origin;

        if (!AppContext.isGpsEnabled()) {
            showLocationSettingsDialog();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Cancel denies the stored geolocation callback; the settings button opens GPS settings and
     * leaves the callback pending until onActivityResult.
     */
    public final void showLocationSettingsDialog() {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setTitleText(getString(HostStringRes.host_exam_session_appointment_cancel_title));
        commonDialog.setMessageText(getString(HostStringRes.host_permission_gps));
        commonDialog.setNegativeButton(getString(HostStringRes.host_permission_cancel), (dialog, which) -> {
            dialog.dismiss();
            invokeGeoCallback(false);
        });
        commonDialog.setPositiveButton(getString(HostStringRes.host_permission_gps_go_setting), (dialog, which) -> {
            dialog.dismiss();
            // 1009: GPS settings request code, handled in onActivityResult
            AppContext.openGpsSettings(getActivity(), 1009);
        });
        commonDialog.show();
    }

    /**
     * Exam URLs get the failure view with a retry option; other pages get the plain failure view.
     */
    public final void updateLoadingView() {
        if (ExamCourseNavigator.isExamUrl(url)) {
            binding.webviewLoadingView.showLoadFailedWithRetry();
        } else if (getActivity() instanceof KltWebViewActivity && ((KltWebViewActivity) getActivity()).isExamPage) {
            binding.webviewLoadingView.showLoadFailed();
        } else {
            binding.webviewLoadingView.showLoadFailed();
        }
    }

    /**
     * Unless LoadingResolver.isType7 matches loadingType, the overlay is hidden, at once for
     * ordinary URLs or after 5000 ms for exam and course URLs; the page title then goes to
     * webCallback and navigation state is refreshed.
     */
    public final void onPageLoaded() {
        if (!LoadingResolver.isType7(loadingType)) {
            if (isValidUrl) {
                if (LoadingResolver.hasValue(loadingType)) {
                    binding.webviewLoadingView.hide();
                } else {
                    binding.webviewLoadingView.hide();
                }
            } else {
                binding.webviewLoadingView.hideDelayed(5000);
            }
        }
        if (webCallback != null) {
            String title = binding.webview.getTitle();
            webCallback.showMessage(title);
        }

        updateNavigationState();
    }

    /**
     * Maps the web resources to Android permissions and picks a grant path: both, camera only or
     * microphone only; an invalid activity or a request without resources returns without
     * answering it.
     */
    public final void handlePermissionRequest(PermissionRequest permissionRequest) {

        if (AppContext.isActivityInvalid(getActivity())) {
            return;
        }

        if (permissionRequest == null || permissionRequest.getResources() == null) {
            return;
        }
        String[] requestResources = permissionRequest.getResources();
        if (requestResources == null || requestResources.length == 0) {
            return;
        }

        permissionList = mapToPermissions(requestResources);

        // A request with nothing mappable is denied at once and never stored as pending.
        if (permissionList.size() <= 0) {
            permissionRequest.deny();
            return;
        }
        // Stored before the grant helpers run so that a dialog cancel or a later permission result
        // can settle it.
        pendingPermissionRequest = permissionRequest;

        if (hasCameraAndAudio()) {
            grantCameraAudioRequest(permissionRequest, requestResources);
        } else if (permissionList.contains(Manifest.permission.CAMERA)) {
            grantCameraRequest(permissionRequest, requestResources);
        } else if (permissionList.contains(Manifest.permission.RECORD_AUDIO)) {
            grantAudioRequest(permissionRequest, requestResources);
        } else {
            permissionRequest.deny();
        }
    }

    /**
     * Used by permission dialog cancels; does nothing when no request is pending.
     */
    public void denyPendingRequest() {
        if (pendingPermissionRequest != null) {
            pendingPermissionRequest.deny();
            pendingPermissionRequest = null;
        }
    }

    public void setWebCallback(JsBridgeHost webCallback) {
        this.webCallback = webCallback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When restored from saved state the fragment removes itself in a state-loss-tolerant
        // commit; a failure here is only logged.
        if (savedInstanceState != null && getActivity() != null) {
            try {
                FragmentTransaction fragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.remove(this);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                LogTool.i(tag, "error" + e.getMessage());
            }
        }
    }

    /**
     * Nothing runs when the built script is empty; a bean marked as a load-URL method is run
     * through loadUrl, otherwise through evaluateJavascript without a result callback. The error
     * and finished variants below work the same way.
     */
    public void runPageStartedJs() {
        String javaScript = JsCallbacks.buildScript(pageStartedJs);
        if (TextUtils.isEmpty(javaScript)) {
            return;
        }
        boolean isCheck = pageStartedJs != null ? pageStartedJs.isLoadUrlMethod() : false;
        if (isCheck) {
            binding.webview.loadUrl(javaScript);
        } else {
            binding.webview.evaluateJavascript(javaScript, null);
        }
    }

    public void runPageErrorJs() {
        String javaScript = JsCallbacks.buildScript(pageErrorJs);
        if (TextUtils.isEmpty(javaScript)) {
            return;
        }
        boolean isCheck = pageErrorJs != null ? pageErrorJs.isLoadUrlMethod() : false;
        if (isCheck) {
            binding.webview.loadUrl(javaScript);
        } else {
            binding.webview.evaluateJavascript(javaScript, null);
        }
    }

    public void runPageFinishedJs() {
        String javaScript = JsCallbacks.buildScript(pageFinishedJs);
        if (TextUtils.isEmpty(javaScript)) {
            return;
        }
        boolean isCheck = pageFinishedJs != null ? pageFinishedJs.isLoadUrlMethod() : false;
        if (isCheck) {
            binding.webview.loadUrl(javaScript);
        } else {
            binding.webview.evaluateJavascript(javaScript, null);
        }
    }

    /**
     * Needs the binding, so it works only after onCreateView.
     */
    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
        binding.webviewLoadingView.showState(loadingType);
    }

    public void setPageStartedJs(KltJsCallbackBean pageStartedJs) {
        this.pageStartedJs = pageStartedJs;
    }

    public void setPageErrorJs(KltJsCallbackBean pageErrorJs) {
        this.pageErrorJs = pageErrorJs;
    }

    public void setPageFinishedJs(KltJsCallbackBean pageFinishedJs) {
        this.pageFinishedJs = pageFinishedJs;
    }

    public void setPageStateListener(Releasable listener) {
        this.pageStateListener = listener;
    }

    public void showLoadingView() {
        binding.webviewLoadingView.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser result is delivered to the stored callback, which is then dropped so a later
        // result cannot reach it.
        if (requestCode == 1001) {
            AppContext.handleFileChooserResult(fileCallback, resultCode, data);
            fileCallback = null;
        } else if (requestCode == 1009) {
            // Returning from GPS settings re-checks the location permission for the stored
            // geolocation callback.
            requestLocationPermission();
        }
        // Every result, including 1001 and 1009, is also forwarded to the web view.
        binding.webview.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // In screenshot mode the web view is neither paused here nor resumed in onResume.
        if (GlobalScreenShotUtil.isShotMode()) {
            return;
        }
        binding.webview.pauseWeb();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending recreate restarts the activity and skips resuming the web view.
        if (needRecreate && getActivity() != null && canRecreate) {
            LogTool.i(tag, "recreate...");
            needRecreate = false;
            getActivity().recreate();
            return;
        }
        if (GlobalScreenShotUtil.isShotMode()) {
            return;
        }
        binding.webview.resumeWeb();
    }

    /**
     * Script gets the first chance, then web history; false leaves the back press to the caller.
     */
    public boolean handleBackPressed() {
        if (handleBackWithJs()) {
            return true;
        }
        if (goBackIfPossible()) {
            return true;
        }
        return false;
    }

    public boolean goBackIfPossible() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
            return true;
        }
        return false;
    }

    /**
     * Example: the first press is dispatched; a page answer of "false" sets 1 and the page keeps
     * control; any other answer sets 0 and calls onBackPressed, which reaches here again and
     * returns false so normal back handling proceeds. A pending recreate skips script entirely.
     */
    public final boolean handleBackWithJs() {
        if (needRecreate) {
            return false;
        }
        if (backPressState == 0) {
            return false;
        }
        return binding.webview.dispatchBack(result -> {
            if ("false".equalsIgnoreCase(result)) {
                backPressState = 1;
            } else {
                backPressState = 0;
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Same flow as handleBackWithJs, but an accepted close finishes the activity and the state is
     * per instance.
     */
    public boolean handleFinishWithJs() {
        if (finishState == 0) {
            return false;
        }
        return binding.webview.dispatchClose(result -> {
            if ("false".equalsIgnoreCase(result)) {
                finishState = 1;
            } else {
                finishState = 0;
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions,
        @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission popup is dismissed before EasyPermissions routes the result to
        // onPermissionsGranted or onPermissionsDenied below.
        PermissionHelper.dismissPopup();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
            new EasyPermissions.PermissionCallbacks() {
                @Override
                public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions,
                    @NonNull @NotNull int[] grantResults) {

                }

                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    KltBaseWebFragment.this.onPermissionsGranted(requestCode, perms);
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {
                    KltBaseWebFragment.this.onPermissionsDenied(requestCode, perms);
                }
            });
    }

    // Request codes: 65216 camera, 65214 microphone, 65219 location
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A camera or microphone denial rejects the whole pending web request. Request codes not
        // listed here are forwarded to the WebView.
        if ((65216 == requestCode || 65214 == requestCode) && pendingPermissionRequest != null) {
            pendingPermissionRequest.deny();
            pendingPermissionRequest = null;
        } else if (65219 == requestCode) {
            invokeGeoCallback(false);
        } else {
            binding.webview.onPermissionsDenied(requestCode, perms);
        }
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After a camera grant, a request that also needs audio moves on to the microphone step; a
        // camera-only request is granted right away.
        if (65216 == requestCode && pendingPermissionRequest != null) {
            if (hasCameraAndAudio()) {
                grantAudioRequest(pendingPermissionRequest, pendingPermissionRequest.getResources());
            } else {
                pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
                pendingPermissionRequest = null;
            }
        } else if (65214 == requestCode && pendingPermissionRequest != null) {
            pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
            pendingPermissionRequest = null;
        } else if (65219 == requestCode) {
            invokeGeoCallback(true);
        } else {
            // Codes not handled here belong to the web view's own permission requests.
            binding.webview.onPermissionsGranted(requestCode, perms);
        }
    }

    /**
     * While a custom view is showing, a second request is refused. The stored callback stays the
     * shown view's, and the refusal goes to the new request's callback.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        binding.webviewContainer.addView(customView);
        binding.webviewContainer.setBackgroundColor(Color.BLACK);
        customViewCallback = callback;
        binding.webview.setVisibility(View.GONE);
        if (getActivity() != null && getActivity() instanceof VisibilityListener) {
            ((VisibilityListener) getActivity()).onVisibilityChanged(true);
        }
    }

    /**
     * The web view is made visible and the container background cleared even when no custom view
     * is showing.
     */
    public void hideCustomView() {
        binding.webview.setVisibility(View.VISIBLE);
        binding.webviewContainer.setBackgroundColor(Color.TRANSPARENT);
        if (customView == null) {
            return;
        }
        customView.setVisibility(View.GONE);
        if (getActivity() != null && getActivity() instanceof VisibilityListener) {
            ((VisibilityListener) getActivity()).onVisibilityChanged(false);
        }
        binding.webviewContainer.removeView(customView);
        // The stored callback is told the view is hidden before the field is cleared, so a new
        // custom view can be accepted.
        customViewCallback.onCustomViewHidden();
        customView = null;
    }

    @Override
    public void onDestroy() {
        // The keyboard listener and event bus registration are removed before the web view is
        // released, so no late event reaches a released view.
        removeLayoutListener();
        EventBusHelper.unregister(this);
        super.onDestroy();
        binding.webview.release();
        PermissionHelper.dismissPopup();
    }

    public String getCurrentUrl() {
        return binding.webview.getUrl();
    }

    public void resetWebView() {
        binding.webview.reset();
    }

    /**
     * Also reports the current back-navigation ability, as updateNavigationState does.
     */
    public void resetBackState() {
        backPressState = -1;
        if (navigationListener != null) {
            navigationListener.onErrorChanged(binding.webview.canGoBack());
        }
    }

    public void setNavigationListener(WebPageListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if (event == null) {
            return;
        }
        Bundle extra = event.extra;
        if (extra != null) {
            String webviewcode = extra.getString("key_js_callback_webviewcode");
            // Events carry the hash code of the web view that raised them, so events from other
            // web views are ignored.
            if (JsCallbacks.matches(String.valueOf(binding.webview.hashCode()), webviewcode)) {
                switch (event.action) {
                    case "event_web_onPageStarted":
                        KltBaseWebFragment.this.resetBackState();
                        break;
                    case "event_web_onPageFinished":
                        KltBaseWebFragment.this.onPageLoaded();
                        break;
                    case "event_web_onPageError":
                        // Loading stops first, and the failure overlay is chosen 200 ms later on
                        // the loading view's handler.
                        binding.webview.stopLoading();
                        binding.webviewLoadingView.postDelayed(() -> {
                            KltBaseWebFragment.this.updateLoadingView();
                        }, 200);
                        KltBaseWebFragment.this.onPageErrorHook();
                        break;
                    case "event_web_onRenderProcessGone":
                        // The server error view shows, and the next resume or retry recreates the
                        // activity.
                        binding.webviewLoadingView.showServerError();
                        KltBaseWebFragment.this.markNeedRecreate();
                        break;
                    default:
                        break;
                }
            }
        }
        // Checked for every event, with or without extras, so any matching login event asks the
        // listener to retry.
        if (TextUtils.equals("login_success", event.action)) {
            if (navigationListener != null) {
                navigationListener.onRetry();
            }
        }
    }
}
