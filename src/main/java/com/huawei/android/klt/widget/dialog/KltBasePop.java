/*
 * Base dialog fragment for pop-ups pinned to the bottom of the screen at full width, with hooks
 * for callers that do not subclass it. A WindowCustomizer can supply the content view and adjust
 * window attributes each time the dialog starts. A ShowDismissListener hears show and dismiss, and
 * a ConfigurationListener hears configuration changes. The showing flag follows show, onDismiss
 * and state restore; dismiss checks it, so a dismiss call while not showing does nothing. A lazily
 * created LoadingDialog can be shown above the pop-up.
 */
package com.huawei.android.klt.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import c.g.a.b.b1.w.AppContext;
import app.host.module.main.base.util.KeyboardUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import shared.module.app.base.core.widget.loading.LoadingDialog;
import host.resource.StyleRes;

import com.trello.rxlifecycle3.components.support.RxDialogFragment;

public class KltBasePop extends RxDialogFragment {
    public interface WindowCustomizer {
        /**
         * Receives the pop itself so the created view can call back into it, for instance to
         * dismiss or showLoading.
         */
        View createView(KltBasePop api, LayoutInflater inflater, View container);

        /**
         * Called from onStart before the attributes are written back. firstShow is true until the
         * dialog's show listener first fires, which separates the first start from later ones.
         */
        void applyWindow(Window window, WindowManager.LayoutParams lp, boolean firstShow);
    }

    public interface ShowDismissListener {
        void onShow();

        void onDismiss();
    }

    public interface ConfigurationListener {
        void onConfigurationChanged(Configuration configuration);
    }

    public LoadingDialog loadingDialog;

    /**
     * Used only when customStyle is false, in onCreate together with STYLE_NO_FRAME.
     */
    public int theme = StyleRes.Common_Theme_Dialog;
    public boolean customStyle = false;
    /**
     * Set in show() or when restored from saved state, and cleared in onDismiss(); dismiss() is
     * ignored while it is false.
     */
    public boolean showing = false;
    public boolean noDim = false;
    public boolean canceledOnTouchOutside = false;
    public int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    /**
     * Set false by the show listener installed in onCreateDialog; nothing sets it back to true.
     */
    public boolean firstShow = true;
    public KltBasePop.WindowCustomizer windowCustomizer;
    public KltBasePop.ShowDismissListener dismissListener;
    public KltBasePop.ConfigurationListener configListener;

    public KltBasePop() {
    }

    public KltBasePop(boolean canceledOnTouchOutside, int theme, KltBasePop.WindowCustomizer windowCustomizer) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.windowCustomizer = windowCustomizer;
        this.theme = theme;
    }

    public KltBasePop(boolean canceledOnTouchOutside, KltBasePop.WindowCustomizer windowCustomizer) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.windowCustomizer = windowCustomizer;
    }

    public void setConfigurationListener(KltBasePop.ConfigurationListener configListener) {
        this.configListener = configListener;
    }

    public KltBasePop setShowDismissListener(KltBasePop.ShowDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public void setWindowSize(int width, int height) {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        attributes.height = height;
        window.setAttributes(attributes);
    }

    /**
     * onShow fires right after the show transaction is requested, before the dialog window
     * actually appears; the tag is always the empty string.
     */
    public void showWithListener(FragmentManager manager) {
        show(manager, "");
        if (dismissListener != null) {
            dismissListener.onShow();
        }
    }

    /**
     * Created once from the current context and then reused; before the fragment is attached,
     * getContext returns null.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
        if (configListener != null) {
            configListener.onConfigurationChanged(config);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            showing = true;
        }
        if (!customStyle) {
            // When customStyle is true, setStyle is skipped, so any style a subclass set itself is
            // kept and the theme field is ignored.
            setStyle(STYLE_NO_FRAME, theme);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        if (windowCustomizer != null) {
            return windowCustomizer.createView(this, inflater, container);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must run before content is set, which is why it is called here,
        // before the fragment adds its view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(softInputMode);
        dialog.setOnShowListener(dialog1 -> firstShow = false);
        return dialog;
    }

    @Override
    public void onStart() {
        if (getDialog() == null) {
            super.onStart();
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (windowCustomizer != null) {
            windowCustomizer.applyWindow(window, attributes, firstShow);
        }
        // Applied after the customizer, so noDim overrides any dimAmount the customizer set.
        if (noDim) {
            attributes.dimAmount = 0.0F;
        }
        window.setAttributes(attributes);
        // Attributes are written before super.onStart, where the framework shows the dialog, so
        // they take effect on the first display.
        super.onStart();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cleared before the listener runs, so a listener that calls isShowing or show sees the
        // pop as closed.
        showing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        if (KeyboardUtils.shouldHideSystemUi(AppContext.getContext())) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.windowAnimations = StyleRes.common_bottomPop;
        window.setAttributes(attributes);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Closes this instance first if it is already showing; when it is not, the guarded dismiss
        // does nothing.
        dismiss();
        // Writes true under the live_edit_dialog_status key of the live preferences on every show;
        // nothing here resets it.
        PreferenceUtils.putBoolean("live", "live_edit_dialog_status", true);
        showing = true;
        if (isAdded()) {
            // Removal is synchronous because super.show adds this same instance, and adding a
            // fragment that is still attached throws IllegalStateException.
            manager.beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
        super.show(manager, tag);
    }

    public boolean isShowing() {
        return this.showing;
    }
}
