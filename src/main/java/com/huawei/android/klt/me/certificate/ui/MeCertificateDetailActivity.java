/*
 * Shows one certificate in detail: its card image, in a frame sized to the image's orientation,
 * and its title, with buttons to save the shown image to the gallery and to share a card. onCreate
 * inflates the binding and calls initListeners, which reads the certificateId extra, asks
 * CertificateViewModel to load that certificate, and wires the buttons and the retry action.
 * initView observes the view model's page state, which it maps onto the state view, and its
 * certificate. It stores that certificate in certificateBean and passes it to
 * updateCertificateView and loadCardImage. The stored bean and the hasCardImage flag gate sharing
 * and downloading. The share text combines the user's display name, the certificate's time span
 * and a phrase chosen by certificate type.
 */
package com.huawei.android.klt.me.certificate.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.BitmapUtils;
import app.common.shared.base.me.ImageRes;
import app.resources.ids.MeStringRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;
import integral.viewmodel.IntegralActions;
import app.share.util.ShareUtils;
import app.ui.toast.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.bean.CertificateBean;
import com.huawei.android.klt.me.certificate.viewmodel.CertificateViewModel;
import com.huawei.android.klt.me.databinding.MeActivityCertificateDetailBinding;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;
import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * 证书详情页
 */
public class MeCertificateDetailActivity extends BaseMvvmActivity {
    public MeActivityCertificateDetailBinding binding;
    /**
     * Taken from the "certificateId" extra, with a missing or empty value stored as the empty
     * string; retry and the integral tip both reuse it.
     */
    public String certificateId;
    public CertificateViewModel viewModel;
    /**
     * Latest bean from the view model; while it is null, shareCertificate does nothing and
     * getDescription and getAchievementText return empty strings.
     */
    public CertificateBean certificateBean;

    /**
     * True only when the current bean has a non-empty card image URL; the download button does
     * nothing while it is false.
     */
    public boolean hasCardImage = false;

    @Override
    public void initView() {
        // The view model is created only once, so repeated calls keep the same instance.
        if (viewModel == null) {
            viewModel = getViewModel(CertificateViewModel.class);
        }
        // 监听页面view的状态
        viewModel.stateLiveData.observe(this, state -> {
            // Any state other than LOADING, NORMAL or EMPTY, including null, shows the not-found
            // view.
            if (state == SimpleStateView.State.LOADING) {
                binding.stateView.showLoading();
            } else if (state == SimpleStateView.State.NORMAL) {
                binding.stateView.hide();
            } else if (state == SimpleStateView.State.EMPTY) {
                binding.stateView.showEmpty();
            } else {
                binding.stateView.showNotFound();
            }
        });

        viewModel.certificateLiveData.observe(this, certificateBean -> {
            this.certificateBean = certificateBean;
            updateCertificateView(certificateBean);
        });
    }

    /**
     * Saves what the image view currently draws, not the original downloaded file. Returns whether
     * the gallery took it.
     */
    public final boolean saveImageToGallery() {
        Bitmap bitmap = BitmapUtils.viewToBitmap(binding.certificateImage);
        // insertImage returns the new image's URI, or null when it fails, so a failure yields
        // false and no success toast appears.
        return MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "klt_" + System.currentTimeMillis(), "description") != null;
    }

    public final String getShareUserName() {
        // Takes the first non-empty value among nickname, real name and account name; otherwise it
        // returns the user name even if that is empty.
        if (!TextUtils.isEmpty(UserSession.getInstance().getNickName())) {
            return UserSession.getInstance().getNickName();
        } else if (!TextUtils.isEmpty(UserSession.getInstance().getRealName())) {
            return UserSession.getInstance().getRealName();
        } else if (!TextUtils.isEmpty(UserSession.getInstance().getAccountName())) {
            return UserSession.getInstance().getAccountName();
        } else {
            return UserSession.getInstance().getUserName();
        }
    }

    public final String getDescription() {
        if (certificateBean == null) {
            return "";
        }

        // Both times must be non-empty. For an exam certificate with startTime S and endTime E,
        // the result is "S-E 通过了考试".
        if (TextUtils.isEmpty(certificateBean.startTime) || TextUtils.isEmpty(certificateBean.endTime)) {
            return "";
        }

        return certificateBean.startTime + "-" + certificateBean.endTime + getAchievementText();
    }

    public final String getAchievementText() {
        if (certificateBean == null) {
            return "";
        }
        // Checks run in the order exam, learning task, class, unlike the adapter's exam, class,
        // learning task. A bean that is both class and learning task therefore gets the learning
        // map text here. An unmatched bean gets that same text.
        if (certificateBean.isExam()) {
            return " 通过了考试";
        } else if (certificateBean.isLearningTask()) {
            return " 完成了学习地图";
        } else if (certificateBean.isClass()) {
            return " 参加了班级";
        }
        return " 完成了学习地图";
    }

    public final void shareCertificate() {
        if (certificateBean == null) {
            return;
        }
        ShareData shareData = new ShareData();

        // 设置分享图卡的分享类型
        shareData.shareType = 2;

        ShareBean shareBean = new ShareBean();
        shareBean.certificateUrl = (certificateBean.cardImageUrl);
        shareBean.content = ("获得一个荣誉证书");
        shareBean.name = (getShareUserName());
        shareBean.explanation = (getDescription());
        // The card carries the image from cardImageUrl and a QR code built from objectUrl.
        shareBean.QRCodeURl = (certificateBean.objectUrl);
        shareBean.headUrl = (UserSession.getInstance().getAvatarUrl());
        shareBean.cardType = ("certificate");
        shareBean.resourceType = ("certificate");
        shareData.shareBean = shareBean;

        ShareUtils.showSimpleShareDialogWithCallback(MeCertificateDetailActivity.this,
            shareData,false,true, which -> {
            // Only the callback values 0 and 2 show the integral tip, which receives the
            // certificate id and the "certificate" resource type.
            if (which == 0 || which == 2) {
                IntegralActions.showIntegralTipsIfLogin(MeCertificateDetailActivity.this, certificateId,
                    shareData.shareBean.resourceType);
            }
        });
    }

    public final void updateCertificateView(CertificateBean certificateBean) {
        // A null bean hides the image and the title and clears hasCardImage, so the download
        // button is blocked.
        if (certificateBean == null) {
            hasCardImage = false;
            binding.certificateImage.setVisibility(View.GONE);
            binding.certificateTitle.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(certificateBean.cardImageUrl)) {
            hasCardImage = false;
        } else {
            hasCardImage = true;
        }

        // The image view is shown even when the URL is empty; loadCardImage is still called with
        // that URL.
        binding.certificateImage.setVisibility(View.VISIBLE);
        binding.certificateTitle.setVisibility(View.VISIBLE);
        String title = certificateBean.getCertificateTitle();
        binding.certificateTitle.setText(title);

        loadCardImage(certificateBean.cardImageUrl);

    }

    public final void loadCardImage(String url) {
        // The params object is fetched before loading, changed in the callback and then set back,
        // so the frame lays out again with the new size.
        ViewGroup.LayoutParams layoutParams = binding.imageFrame.getLayoutParams();
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                @Nullable Transition<? super Bitmap> transitionFactory) {
                layoutParams.width = dpToPx(310);
                // An image wider than tall gets 310x219 dp and the horizontal frame, while a
                // square or tall image gets 310x439 dp and the upright frame. For example, a
                // 1000x700 bitmap gets a height of 219 dp.
                if (resource.getWidth() > resource.getHeight()) {
                    layoutParams.height = dpToPx(219);
                    binding.imageFrame.setBackgroundResource(ImageRes.host_share_certificate_frame_horizontal);
                } else {
                    layoutParams.height = dpToPx(439);
                    binding.imageFrame.setBackgroundResource(ImageRes.host_share_certificate_frame_erect);
                }
                binding.imageFrame.setLayoutParams(layoutParams);

                binding.certificateImage.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initListeners, which sets listeners on its views.
        binding = MeActivityCertificateDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListeners();
        EventTracker.getInstance().trackPage("05110801",
            MeCertificateDetailActivity.class.getSimpleName());
    }

    public final void initListeners() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is loaded and no listeners are set, so the buttons and retry do
        // nothing.
        if (bundle == null) {
            return;
        }
        certificateId = bundle.getString("certificateId");
        if (TextUtils.isEmpty(certificateId)) {
            certificateId = "";
        }
        viewModel.loadCertificate(certificateId);

        binding.downloadButton.setOnClickListener(v -> {
            if (ClickDebouncer.isFastClick()) {
                return;
            }

            // Download runs only after the fast-click check and only when a card image URL exists.
            if (!hasCardImage) {
                return;
            }
            EventTracker.getInstance().trackClick("05110801", v);
            // The toast appears only when the save succeeds; a failed save shows nothing.
            if (saveImageToGallery()) {
                ToastUtils.makeToast(MeCertificateDetailActivity.this,
                    getString(MeStringRes.me_certificate_download_success)).show();
            }
        });

        binding.stateView.setRetryListener(() -> {
            if (viewModel == null) {
                return;
            }
            // Retry reloads with the same id, which may be the empty string.
            viewModel.loadCertificate(certificateId);
        });

        binding.shareButton.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick("05110803", v);
            shareCertificate();
        });
    }

    /**
     * 在 Android 8.0 (API 26) 上不设置屏幕方向
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only API 26 itself is matched; every other level passes the request on to super.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
