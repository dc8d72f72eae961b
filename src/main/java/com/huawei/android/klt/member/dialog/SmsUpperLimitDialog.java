package com.huawei.android.klt.member.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.center.utils.StringUtils;
import app.ui.dialog.CommonDialog;

/**
 * Warns that the school's SMS quota is used up. The buy button opens the purchase page in the web
 * view (when there is one); the continue button runs the continue listener, which goes on with
 * the action and closes the dialog.
 * <p>
 * Its texts are the app strings host_add_sms_upper_tips, host_equity_expansion_buy and
 * host_btn_confirm, looked up by name; the framework's "OK" stands in for the last one while it is
 * missing.
 */
public class SmsUpperLimitDialog extends CommonDialog {

    private static final String WEB_VIEW_ACTIVITY = "com.huawei.android.klt.widget.web.KltWebViewActivity";

    public final String purchaseUrl;
    public OnContinueListener continueListener;

    public SmsUpperLimitDialog(Context context, String purchaseUrl) {
        super(context);
        this.purchaseUrl = purchaseUrl;
        initDialog();
    }

    /** Sets the message and the buttons; calling it again just sets them anew. */
    public void initDialog() {
        Context context = getContext();
        hideIcon();
        setTitleVisibility(android.view.View.GONE);
        setMessage(appString(context, "host_add_sms_upper_tips", 0));
        setMessageGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(purchaseUrl)) {
            setNegativeButton(appString(context, "host_equity_expansion_buy", 0), (dialog, which) -> {
                openPurchasePage();
                dismiss();
            });
        }
        setPositiveButton(appString(context, "host_btn_confirm", android.R.string.ok), (dialog, which) -> {
            if (continueListener != null) {
                continueListener.onContinue();
            } else {
                dismiss();
            }
        });
    }

    /** Centres the dialog at full width minus the side margins and at content height. */
    public void setupWindowSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        int margin = (int) (32 * getContext().getResources().getDisplayMetrics().density);
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - 2 * margin;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setOnContinueListener(OnContinueListener listener) {
        continueListener = listener;
    }

    public void setOnButtonClickListener(OnContinueListener listener) {
        setOnContinueListener(listener);
    }

    private void openPurchasePage() {
        Intent intent = new Intent();
        intent.setClassName(getContext(), WEB_VIEW_ACTIVITY);
        intent.putExtra("url", StringUtils.formatUrl(purchaseUrl));
        intent.putExtra("screenMode", false);
        intent.putExtra("statusBarMode", false);
        intent.putExtra("rightShare", false);
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without the web view there is nothing to open; the dialog still closes.
        }
    }

    /** The app string called name, else the framework string fallback (or "" without one). */
    private static String appString(Context context, String name, int fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        return fallback != 0 ? context.getString(fallback) : "";
    }

    public interface OnContinueListener {
        void onContinue();
    }
}
