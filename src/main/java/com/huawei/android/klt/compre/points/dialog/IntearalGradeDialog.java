/*
 * Shows a web page of growth levels in a bottom dialog, loaded from the app's base URL plus a
 * fixed path. The constructor fixes the URL. onCreateView loads the spinner animation, inflates
 * the binding, then configures and loads the WebView and wires the close button. The WebView
 * client swaps the spinner and the page at each page start and finish. onDismiss tears the WebView
 * down.
 */
package com.huawei.android.klt.compre.points.dialog;

import android.content.DialogInterface;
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

import com.huawei.android.klt.compre.databinding.HostIntearalGradeDialogBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * 成长等级
 */
public class IntearalGradeDialog extends BaseBottomDialog {
    /**
     * Created in onCreateView; onDismiss and the WebView callbacks read it, so they assume the
     * view has been created.
     */
    public HostIntearalGradeDialogBinding binding;

    public String pageUrl;

    public Animation loadingAnimation;

    public IntearalGradeDialog() {
        // The URL is read once per instance, so a later change to the base URL does not affect a
        // constructed dialog.
        pageUrl = AppConfig.getBaseUrl() + "/points/pointsLevel.htm";
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be loaded before setupWebView, which starts this animation on the spinner.
        loadingAnimation = AnimationUtils.loadAnimation(AppContext.getContext(), AnimRes.host_widget_dialog_spiner_processing);
        binding = HostIntearalGradeDialogBinding.inflate(inflater);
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
        // Removes JavaScript interfaces under these names, so page scripts cannot reach objects
        // registered with them.
        binding.webView.removeJavascriptInterface("accessibility");
        binding.webView.removeJavascriptInterface("accessibilityTraversal");
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        JsCallbacks.initWebView(binding.webView);
        binding.webView.getSettings().setAllowContentAccess(false);
        binding.webView.setScrollContainer(false);
        binding.webView.requestFocus();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes every load of the page come from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.loadUrl(JsCallbacks.buildUrl(pageUrl));
        binding.ivLoading.setImageResource(DrawableRes.host_dialog_loading_progress);
        // The spinner starts here so it is already turning before the first onPageStarted arrives.
        binding.ivLoading.startAnimation(loadingAnimation);
        binding.webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On each finish the spinner stops and is removed from layout (GONE), and the page
                // is shown.
                binding.ivLoading.clearAnimation();
                binding.ivLoading.setVisibility(View.GONE);
                binding.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation, including links followed inside the page, shows the spinner
                // again; the WebView goes INVISIBLE, so it keeps its size while hidden.
                binding.ivLoading.startAnimation(loadingAnimation);
                binding.ivLoading.setVisibility(View.VISIBLE);
                binding.webView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The fixed tag identifies this dialog in the FragmentManager.
        show(fragmentManager, "IntearalGradeDialog");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface di) {
        super.onDismiss(di);
        // clearCache(false) clears only the in-memory cache, not disk files; destroy comes last,
        // after child views are removed, and the WebView is unusable afterwards.
        binding.webView.clearCache(false);
        binding.webView.clearHistory();
        binding.webView.removeAllViews();
        binding.webView.destroy();
        binding.ivLoading.clearAnimation();
    }
}
