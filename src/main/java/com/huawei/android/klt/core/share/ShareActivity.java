/*
 * Shows a share dialog for a url, title, description and thumbnail passed as intent extras, and
 * closes itself when the dialog is dismissed or a target is picked. Picking target 1 forwards the
 * content to ServiceHub if it reports being installed; otherwise a prompt is shown.
 */
package com.huawei.android.klt.core.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.analytics.events.LayoutRes;
import app.resource.drawable.StringRes;
import app.service.share.ServiceHub;
import host.route.RouteUtils;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.view.dialog.ShareDialog;

/**
 * 分享界面
 */
public class ShareActivity extends BaseActivity {

    public String shareUrl;

    public String shareTitle;

    public String shareDesc;

    public Bitmap shareThumb;

    public ShareDialog shareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_share_activity);

        shareUrl = getIntent().getStringExtra("share_url");
        shareTitle = getIntent().getStringExtra("share_title");
        shareDesc = getIntent().getStringExtra("share_desc");
        shareThumb = getIntent().getParcelableExtra("share_thumb");

        // The url and title are required. A missing description is normalized to an empty string
        // below, and the thumbnail may stay null.
        if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(shareTitle)) {
            RouteUtils.showPrompt(this, getString(StringRes.host_param_error));
            finish();
            return;
        }

        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = "";
        }

        showShareDialog();
    }

    @Override
    public void onDestroy() {
        if (shareDialog != null) {
            // Clearing the listener before super.onDestroy drops the dialog's reference to this
            // activity, whose anonymous listener would otherwise call finish on it.
            shareDialog.setOnShareListener(null);
        }
        super.onDestroy();
    }

    public final void showShareDialog() {
        // An existing dialog instance is reused, but a fresh listener is always installed.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
        }
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(int position) {
                handleShareTarget(position);
            }

            @Override
            public void onDismiss() {
                ShareActivity.this.finish();
            }
        });
        shareDialog.show(getSupportFragmentManager(), "ShareDialog");
    }

    public final void handleShareTarget(int position) {
        // 仅处理微信分享
        if (position == 1) {
            if (ServiceHub.getInstance().isInstalled()) {
                ServiceHub.getInstance().share(shareUrl, shareTitle, shareDesc, shareThumb);
            } else {
                RouteUtils.showPrompt(this, getString(StringRes.host_install_wechat_first));
            }
        }
        // Every position, handled or not, ends the activity.
        finish();
    }
}
