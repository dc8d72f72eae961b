/*
 * Shows a points strategy web page in a bottom dialog, loaded from the app's base URL plus a fixed
 * path. The constructor fixes the URL. onCreateView loads the spinner animation, inflates the
 * binding, sets up and loads the WebView, then wires the close button. The WebView client hides
 * the page behind the spinner at each page start and reveals it at each finish. onDestroyView
 * stops the animation and tears down the WebView before the view is released.
 */
package com.huawei.android.klt.compre.points.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import host.resource.AnimRes;
import app.DrawableRes;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import app.webview.client.BaseWebViewClient;
import app.host.shared.base.ui.web.util.JsCallbacks;
import host.resource.StyleRes;

import com.huawei.android.klt.compre.databinding.HostIntearalRaiderDialogBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * 积分 - 攻略弹窗
 */
public class IntearalRaiderDialog extends BaseBottomDialog {
    /**
     * Created in onCreateView and used by the WebView callbacks and onDestroyView.
     */
    public HostIntearalRaiderDialogBinding binding;

    public String pageUrl;

    public Animation loadingAnimation;

    public IntearalRaiderDialog() {
        // Read once per instance, so a later change to the base URL does not reach an existing
        // dialog.
        pageUrl = AppConfig.getBaseUrl() + "/points/pointsModal.htm";
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Loaded before setupWebView, which starts this animation on the spinner.
        loadingAnimation = AnimationUtils.loadAnimation(AppContext.getContext(), AnimRes.host_widget_dialog_spiner_processing);
        binding = HostIntearalRaiderDialogBinding.inflate(inflater);
        setupWebView();
        setupCloseButton();
        return binding.getRoot();
    }

    /**
     * 关闭按钮
     */
    public final void setupCloseButton() {
        binding.ivClose.setOnClickListener(v -> dismiss());
    }

    /**
     * 设置WebView
     */
    public final void setupWebView() {
        final WebSettings settings = binding.webView.getSettings();
        binding.webView.setWebChromeClient(new WebChromeClient());
        JsCallbacks.initWebView(binding.webView);
        binding.webView.setScrollContainer(false);
        binding.webView.requestFocus();
        // LOAD_NO_CACHE makes each load fetch the page from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        binding.webView.loadUrl(JsCallbacks.buildUrl(pageUrl));

        binding.ivLoading.setImageResource(DrawableRes.host_dialog_loading_progress);
        // The spinner starts before the first onPageStarted, so it is visible from the moment the
        // dialog opens.
        binding.ivLoading.startAnimation(loadingAnimation);
        binding.webView.setWebViewClient(new BaseWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.ivLoading.startAnimation(loadingAnimation);
                // INVISIBLE keeps the WebView's layout size while the spinner is shown.
                binding.webView.setVisibility(View.INVISIBLE);
                binding.ivLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On finish the animation stops and the spinner leaves the layout (GONE).
                binding.ivLoading.clearAnimation();
                binding.webView.setVisibility(View.VISIBLE);
                binding.ivLoading.setVisibility(View.GONE);
            }
        });
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The fixed tag identifies this dialog in the FragmentManager.
        show(fragmentManager, "IntearalRaiderDialog");
    }

    @Override
    public void dismiss() {
        // Adds nothing of its own; all closing work is left to the base dialog and onDestroyView.
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Cleanup happens in onDestroyView, so closing by the close button, back press or outside
        // touch all run the WebView teardown below.
        binding.ivLoading.clearAnimation();
        // clearCache(false) clears only memory, not disk files; destroy comes after
        // removeAllViews, and the next show builds a new binding and WebView in onCreateView.
        binding.webView.clearCache(false);
        binding.webView.clearHistory();
        binding.webView.removeAllViews();
        binding.webView.destroy();
        super.onDestroyView();
    }
}
