/*
 * Gives subclassing activities shared behavior: a portrait lock unless the device is a pad or the
 * subclass allows landscape, and a lazily created loading dialog. It also adjusts resources for
 * locale and runs a network watch that shows a dialog while the network is unavailable. The watch
 * is restarted on each onResume and disposed, together with both dialogs, in onDestroy.
 */
package com.huawei.android.klt.core.base;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;

import shared.module.app.base.core.widget.loading.LoadingDialog;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import shared.module.app.base.core.connectivity.NetworkDialog;

import com.huawei.android.klt.core.utility.LanguageUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

public class BaseActivity extends RxAppCompatActivity {
    public LoadingDialog loadingDialog;
    public NetworkDialog networkDialog;
    public Disposable networkDisposable;

    public final void disposeNetworkWatch() {
        Disposable disposable = this.networkDisposable;
        // The field is null before the first startNetworkWatch and may already be disposed, so
        // both cases are skipped.
        if (disposable != null && !disposable.isDisposed()) {
            this.networkDisposable.dispose();
        }
    }

    public final void startNetworkWatch() {
        if (AppConfig.isLiteMode()) {
            return;
        }
        if (this.networkDialog == null) {
            this.networkDialog = new NetworkDialog(this);
        }
        // Each onResume calls this method, so the previous ticker is disposed first; otherwise
        // every resume would add another ticker toggling the same dialog.
        disposeNetworkWatch();
        // Checks the network state periodically and shows or hides the network dialog
        this.networkDisposable = BackgroundTaskRunner.getInstance().interval(tick -> {
            if (AppConfig.isNetworkUnavailable()) {
                // The isShowing checks make repeated ticks idempotent: the dialog is shown once
                // per outage and dismissed once when the network returns.
                if (BaseActivity.this.networkDialog.isShowing()) {
                    return;
                }
                BaseActivity.this.networkDialog.show();
            } else if (BaseActivity.this.networkDialog.isShowing()) {
                BaseActivity.this.networkDialog.dismiss();
            }
        }, 200L);
    }

    /**
     * Subclasses return true to skip the portrait lock in onCreate.
     */
    public boolean allowsLandscape() {
        return false;
    }

    /**
     * Screens that show their content over the whole display, such as the player, return true.
     */
    public boolean isFullScreen() {
        return false;
    }

    public void dismissLoading() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public int dpToPx(float dp) {
        return DensityUtils.dpToPx(this, dp);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (!AppConfig.isLiteMode()) {
            // The locale is applied on every getResources call, not once, except in lite mode.
            LanguageUtils.applyLocale(resources);
        }
        return resources;
    }

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (AppContext.isPad() || allowsLandscape()) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
            // Once the activity is destroyed, showLoading cannot build a new dialog, because
            // isFinishingOrDestroyed is then true.
            this.loadingDialog = null;
        }
        // The watch is disposed before the network dialog is dismissed, so later ticks cannot show
        // it again.
        disposeNetworkWatch();
        Dialog dialog = this.networkDialog;
        if (dialog != null && dialog.isShowing()) {
            this.networkDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startNetworkWatch();
    }

    public void showLoading() {
        // No dialog is shown on a finishing or destroyed activity.
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }
        this.loadingDialog.showLoading();
    }
}
