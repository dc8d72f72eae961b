package app.webview.client;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

/**
 * What a page shown in a web dialog asks of its host: to close the dialog, to open the points
 * guide, or to act on a verification-code request (the slider check of the login page).
 */
public interface WebDialogListener {
    void dismiss();

    void onToRaiders();

    void onVercodeRequested(KltJsCallbackBean callbackBean);
}
