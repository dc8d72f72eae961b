/*
 * Shows the user's certificate list as a web page inside the shared web view activity and handles
 * the page's share bridge call. onCreate writes the page URL and display flags into the launching
 * intent before calling super.onCreate, then styles the title bar and status bar. When the page
 * calls the share bridge, handleShareJs hands the call's JSON parameters to shareCertificate.
 * shareCertificate checks a click window, the extra object, the network connection and the card
 * image URL, then shows a share dialog. Toasts and the dialog are posted to the title bar view, so
 * they run on the UI thread.
 */
package com.huawei.android.klt.me.certificate.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.http.common.AppConfig;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.common.shared.base.core.util.ColorUtils;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.host.resources.ColorRes;
import app.DrawableRes;
import app.resources.ids.MeStringRes;
import app.common.shared.base.widget.WidgetDrawableRes;
import app.util.support.CertificateShare;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog;
import com.huawei.android.klt.widget.web.KltWebViewActivity;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import org.json.JSONObject;

/**
 * 证书列表页
 */
public class MeCertificateActivity extends KltWebViewActivity {

    /**
     * Dialog from the last share, if any; it is dismissed before a new one is shown, so repeated
     * shares do not stack dialogs.
     */
    public KltShareDialog shareDialog2;
    public String TAG = "MeCertificateActivity";

    @Override
    public boolean handleShareJs(KltJsCallbackBean bean) {
        // 分享证书的js桥
        if (bean == null) {
            // A null bean returns true, the same value as a call that goes on to share.
            return true;
        }
        JSONObject params = bean.paramJson;
        shareCertificate(params);

        return true;
    }

    public final void updateTitle(String title) {
        kltTitleBarFullView.setTitleContent(title);
    }

    public final void shareCertificate(JSONObject shareData) {
        // The call is dropped when ClickUtils reports a click within the 1000 ms window, so a
        // burst of bridge calls opens at most one dialog.
        if (ClickUtils.isFastClickWithin(1000L)) {
            return;
        }

        if (shareData == null) {
            LogTool.i(TAG, "share data is null");
            return;
        }
        try {
            // getJSONObject throws JSONException when "extra" is missing or not an object; the
            // catch below logs it and nothing is shown.
            JSONObject extraObj = shareData.getJSONObject("extra");
            if (extraObj == null) {
                LogTool.i(TAG, "share data extra is null");
                return;
            }

            // Connectivity is checked before the image URL, so an offline user sees the
            // weak-network toast even when no card image exists.
            if (!NetworkUtils.isConnected()) {
                kltTitleBarFullView.post(
                    () -> ToastUtils.makeShortToast(getApplication(), getString(MeStringRes.host_network_weak_error_toast))
                        .show());
                return;
            }

            String cardUrl = extraObj.optString("cardImageUrl");
            // The literal text "null" is rejected along with empty, which covers a JSON null that
            // has been turned into a string.
            if (TextUtils.isEmpty(cardUrl) || "null".equals(cardUrl)) {
                // 如果没有海报图，不能分享
                kltTitleBarFullView.post(() -> {
                    Drawable main = ViewUtils.getTintedDrawable(WidgetDrawableRes.common_clear_line, ColorRes.exo_white);
                    ToastUtils.makeImageToast(getApplication(), getString(MeStringRes.host_integral_share_fail_toast),
                        BitmapUtils.drawableToBitmap(main)).show();
                });
                return;
            }

            // extraObj is effectively final, so the posted lambda can still read it after this
            // method returns.
            kltTitleBarFullView.post(() -> {
                if (shareDialog2 != null) {
                    shareDialog2.dismiss();
                }
                shareDialog2 = CertificateShare.showShareDialog(MeCertificateActivity.this, extraObj);
            });
        } catch (Exception e) {
            LogTool.logException(TAG, e);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate is called, like the intent extras below.
        isExamPage = true;
        Intent intent = getIntent();
        if (intent != null) {
            // These extras are written before super.onCreate is called and replace any extras of
            // the same name from the caller.
            intent.putExtra("url", AppConfig.getBaseUrl() + "/icertification/myCertificate.htm");
            intent.putExtra("statusBarMode", true);
            intent.putExtra("rightShare", false);
            intent.putExtra("screenMode", true);
        }
        super.onCreate(savedInstanceState);
        kltTitleBarFullView.setMenuStatus(View.GONE);
        kltTitleBarFullView.setBackLayoutBackground(ColorUtils.parseColor("#00000000"));
        kltTitleBarFullView.setBackImageResource(DrawableRes.common_back_black_towhite);
        StatusBarUtils.setStatusBarColor(getWindow(), ColorUtils.parseColor("#FF162042"));
        // When offline, the title comes from a local string resource.
        if (!NetworkUtils.isConnected()) {
            updateTitle(getString(MeStringRes.me_label_my_honor));
        }
    }
}
