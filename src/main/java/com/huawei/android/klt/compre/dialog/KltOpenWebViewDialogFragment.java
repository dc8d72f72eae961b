/*
 * Holds three display settings (outside-tap cancel, title bar visibility, card or full-screen
 * type) in fields and applies each one at a lifecycle step: the cancel rules in onCreateDialog,
 * the title bar in onCreateView and the window size in onStart. The first two setters also act at
 * once when the dialog or view already exists. The type setter only stores its value, so it has to
 * be called before the dialog starts.
 */
package com.huawei.android.klt.compre.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.widget.web.KltBaseWebDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.jsbridge.JsApi;
import app.widget.jsbridge.WebJsBridge;

/**
 * A web page shown in a dialog (the points pop-up, a study room task). Whether a tap outside
 * closes it, whether the page's title bar shows and the dialog type (0: centred card, 1: full
 * screen) are set before it is shown.
 */
public class KltOpenWebViewDialogFragment extends KltBaseWebDialogFragment {
    public static final int TYPE_CARD = 0;
    public static final int TYPE_FULL_SCREEN = 1;

    /**
     * One flag drives both outside-tap and back-button cancelling in onCreateDialog.
     */
    private boolean cancelOutside = true;
    private boolean showTitleBar = true;
    private int dialogType = TYPE_CARD;

    /**
     * The page's own calls (closing, the points guide, the slider's code request) go to the host
     * that showed the dialog.
     */
    @Override
    public List<JsApi> getJsCallbacks() {
        List<JsApi> list = new ArrayList<>();
        list.add(new WebJsBridge(callback));
        return list;
    }

    /**
     * On an open dialog only the outside-tap rule changes here; back-button cancelling keeps the
     * value it got in onCreateDialog.
     */
    public void setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelOutside);
        }
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        // binding is null until the view is created; the stored flag is applied in onCreateView in
        // that case.
        if (binding != null) {
            binding.layoutWebTitle.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only stored; onStart reads it to size the window.
     */
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public int getDialogType() {
        return dialogType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        // A false flag makes the dialog close only through the page or code.
        setCancelable(cancelOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // super.onCreateView has to run first because it sets binding.
        binding.layoutWebTitle.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // The window is sized only when it exists and layoutListener is unset; otherwise it keeps
        // its size.
        if (window == null || layoutListener != null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (dialogType == TYPE_FULL_SCREEN) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // The card takes 85% of the screen width, e.g. 1080 px wide gives 918 px, and its
            // height follows the content.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);
    }
}
