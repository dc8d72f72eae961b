/*
 * Shows a share card with an app-download QR code and lets the user close the page or save the
 * card to the photo gallery. onCreate inflates the layout, makes the status bar transparent, wires
 * the close and save buttons and sets the card background. initView asks the view model to load QR
 * data and observes the result. The observer loads the server's QR address, or the configured
 * download URL when no data arrives, through loadQrCode. loadQrCode draws into the same image view
 * that holds the background, so a loaded image replaces it.
 */
package com.huawei.android.klt.me.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.analytics.EventTracker;

import host.resource.DrawableRes2;
import app.resources.ids.MeStringRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.bean.ShareAppQRCDodeBean;
import com.huawei.android.klt.me.databinding.MeActivityShareAppBinding;
import com.huawei.android.klt.me.viewmodel.ShareAppViewModel;

public class ShareAppActivity extends BaseMvvmActivity {

    public MeActivityShareAppBinding binding;
    public ShareAppViewModel viewModel;

    @Override
    public void initView() {
        // The view model is fetched only when none is held yet, so a repeated initView keeps the
        // same instance.
        if (viewModel == null) {
            viewModel = getViewModel(ShareAppViewModel.class);
        }
        viewModel.loadQrCode();
        viewModel.qrCodeData.observe(this, shareAppQRCodeBean -> {
            // A null bean or a bean without data counts as a failed load, and the page falls back
            // to the app-wide download URL.
            if (shareAppQRCodeBean == null || shareAppQRCodeBean.data == null) {
                String appDownloadUrl = AppConfig.getDownloadUrl();
                // Nothing is loaded when the configured URL is empty or equals this literal key
                // text, so the card keeps its background drawable.
                if (TextUtils.isEmpty(appDownloadUrl)
                    || "app_download_app_url".equals(appDownloadUrl)) {
                    return;
                }
                loadQrCode(appDownloadUrl);
                return;
            }
            String qrCode = shareAppQRCodeBean.data.appDownloadQrCode;
            // An empty server QR address leaves the card unchanged; it does not fall back to the
            // configured URL.
            if (TextUtils.isEmpty(qrCode)) {
                return;
            }
            loadQrCode(qrCode);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set here, before any listener, initView observer or loadQrCode
        // touches its views.
        binding = MeActivityShareAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 埋点
        EventTracker.getInstance().trackPageView("05110901", ShareAppActivity.class.getSimpleName());

        // 沉浸式状态栏
        Window window = getWindow();
        // Status bar styling is skipped when there is no window.
        if (window != null) {
            StatusBarUtils.setStatusBarTransparent(window);
            StatusBarUtils.setStatusBarLightMode(window);
        }

        // 关闭页面
        binding.cvClose.setOnClickListener(v -> {
            // 埋点
            EventTracker.getInstance().trackClick("0511090102", v);

            finish();
        });

        // 保存到本地
        binding.cvSaveLocal.setOnClickListener(v -> {
            saveQrCodeToGallery();

            // 埋点
            EventTracker.getInstance().trackClick("0511090101", v);
        });

        /*
         * 背景图片
         */
        if (AppConfig.isLsVersion()) {
            binding.ivCardBgQrCode.setImageResource(DrawableRes2.me_share_app_qrcode_ls);
        } else {
            binding.ivCardBgQrCode.setImageResource(DrawableRes2.me_share_app_qrcode);
        }
    }

    /**
     * Captures the cosBg view as a bitmap and inserts it into the MediaStore images collection.
     * The title is "klt_" plus the current time in milliseconds, so saves made at different
     * moments get distinct names. The success toast appears only when insertImage returns a URI; a
     * null result shows nothing.
     */
    public final void saveQrCodeToGallery() {
        // 截图View，生成Bitmap
        Bitmap bitmap = BitmapUtils.captureView(binding.cosBg);
        // 保存到相册
        String title = "klt_" + System.currentTimeMillis();
        String savedUri = MediaStore.Images.Media.insertImage(
            getContentResolver(),
            bitmap,
            title,
            "description");
        if (savedUri != null) {
            ToastUtils.makeToast(this, getString(MeStringRes.me_share_save)).show();
        }
    }

    /**
     * Loads the image at qrcodeUrl into the card's image view and shows the placeholder while it
     * loads. It is called from the observer with either the server QR address or the fallback
     * download URL.
     */
    public final void loadQrCode(String qrcodeUrl) {
        ImageRequest imageRequest = ImageLoader.getInstance().load(qrcodeUrl);
        imageRequest.context(this);
        imageRequest.placeholder(DrawableRes2.common_default_avatar_fill);
        imageRequest.into(binding.ivCardBgQrCode);
    }
}
