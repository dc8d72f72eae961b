package app.webview.client;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.jsbridge.JsBridgeHost;
import app.ui.dialog.ConfigChangeListener;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.web.KltBaseWebDialogFragment;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.lang.ref.WeakReference;

/**
 * Shows one web page at a time in a dialog fragment and is the JS bridge host of that page: the
 * page's "dismiss", "toRaiders" and verification-code ("fetchVercodeIfSwipeCorrectly") calls,
 * which reach it through the dialog's WebJsBridge, are passed to the listener. A new
 * showWebDialog replaces the dialog shown before.
 */
public class WebDialogController implements JsBridgeHost {
    private static final String TAG = "WebDialogController";

    /**
     * Whether the dialog keeps the page's window undimmed (pages shown over live video).
     */
    public final boolean transparent;
    public KltBaseWebDialogFragment dialogFragment;
    public WebDialogListener listener;
    private WeakReference<FragmentActivity> activityRef;

    public WebDialogController(boolean transparent) {
        this.transparent = transparent;
    }

    public void setListener(WebDialogListener listener) {
        this.listener = listener;
    }

    public void showWebDialog(FragmentActivity activity, KltBaseWebDialogFragment fragment, String url,
        ConfigChangeListener configListener) {
        if (activity == null || activity.isFinishing() || fragment == null) {
            return;
        }
        hideWebDialog();
        activityRef = new WeakReference<>(activity);
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        fragment.setCallback(this);
        fragment.setDimBackground(!transparent);
        if (configListener != null) {
            fragment.setLayoutListener(configListener);
        }
        dialogFragment = fragment;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isStateSaved()) {
            LogTool.i(TAG, "state saved, web dialog not shown");
            return;
        }
        fragment.show(fm, fragment.getClass().getSimpleName());
    }

    /**
     * The live room's web dialog: the same dialog, laid out by the live screen's listener.
     */
    public void showLiveWebDialog(FragmentActivity activity, KltBaseWebDialogFragment fragment, String url,
        ConfigChangeListener configListener) {
        showWebDialog(activity, fragment, url, configListener);
    }

    public void hideWebDialog() {
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
        dialogFragment = null;
    }

    public void release() {
        hideWebDialog();
        listener = null;
        activityRef = null;
    }

    @Override
    public Activity getContext() {
        return activityRef == null ? null : activityRef.get();
    }

    @Override
    public boolean dispatchJsApi(String method, KltJsCallbackBean bean) {
        if (listener == null || method == null) {
            return false;
        }
        switch (method) {
            case "close":
            case "closeDialog":
            case "dismiss":
                listener.dismiss();
                return true;
            case "toRaiders":
                listener.onToRaiders();
                return true;
            case "fetchVercodeIfSwipeCorrectly":
            case "vercode":
            case "sendVercode":
            case "verifyCode":
                listener.onVercodeRequested(bean);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void showMessage(String msg) {
        LogTool.i(TAG, msg);
    }
}
