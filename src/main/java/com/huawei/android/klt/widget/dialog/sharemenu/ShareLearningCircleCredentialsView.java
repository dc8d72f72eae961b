/*
 * Builds the learning-circle credential share card, which adds a certificate image to the avatar,
 * name, content, experience and QR code that setData fills in. The certificate loads
 * asynchronously: setData hands the certificate view's own LayoutParams to a
 * CertificateLoadListener. Its callback picks a box size from the image's orientation and passes
 * bitmap and box to showCertificateImage. That method samples the bitmap, shrinks one side of the
 * box to match the image's aspect ratio except on tablets, and sets the image. Because the
 * listener edits that shared LayoutParams object, the certificate's final size is known only after
 * the image arrives.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.learning.mobile.client.base.config.ConfigManager;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.learning.mobile.client.widget.share.util.QrCodeUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.center.utils.StringUtils;
import app.util.media.PictureUtil;
import app.learning.mobile.client.widget.DimenRes;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.databinding.HostShareLearningCircleCredentialsViewLayoutBinding;

/**
 * the learning circle credentials share view.
 * 具体分享图片页面控件.
 */
public class ShareLearningCircleCredentialsView extends ConstraintLayout {

    /**
     * Set by initBinding during construction; every other method, including the image callback,
     * reads views through it.
     */
    public HostShareLearningCircleCredentialsViewLayoutBinding binding;

    /**
     * ShareLearningCircleCredentialsView constructor function.
     *
     * @param context Context.
     */
    public ShareLearningCircleCredentialsView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    /**
     * ShareLearningCircleCredentialsView constructor function.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     */
    public ShareLearningCircleCredentialsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    /**
     * Converts dp to pixels for this view's context; used for the QR code size.
     */
    public int dpToPx(float dp) {
        return DensityUtils.dpToPx(getContext(), dp);
    }

    public final void initBinding() {
        // Inflates with this as the root, so the layout's views become children of this view
        // before binding.
        View view = ViewGroup.inflate(getContext(), LayoutRes.host_share_learning_circle_credentials_view_layout, this);
        binding = HostShareLearningCircleCredentialsViewLayoutBinding.bind(view);
    }

    /**
     * show share background.
     */
    public void showShareBackground() {
        // Separate from setData so the card can be rendered with or without the background and
        // bottom bar.
        binding.shareContainer.setBackgroundResource(DrawableRes2.host_share_bg);
        binding.bottomLayout.setVisibility(VISIBLE);
    }

    /**
     * 数据绑定.
     *
     * @param shareBean shareBean
     */
    public void setData(ShareBean shareBean) {
        // A null bean leaves the inflated defaults and starts no image load.
        if (shareBean == null) {
            return;
        }
        binding.ivAvatar.setAvatar(shareBean.id, shareBean.headUrl, System.currentTimeMillis());

        // When no typeface is configured, the experience and label views keep the layout's font.
        Typeface typeface = ConfigManager.getTypeface(getContext());
        if (typeface != null) {
            binding.tvExperience.setTypeface(typeface);
            binding.tvLabel.setTypeface(typeface);
        }

        binding.tvName.setText(shareBean.name);
        binding.tvContent.setText(shareBean.content);
        // Trimmed before the blank check, so text made only of spaces hides the experience line;
        // the text is still set afterwards.
        if (StringUtils.isBlank(shareBean.experience.trim())) {
            binding.tvExperience.setVisibility(GONE);
            ConstraintLayout.LayoutParams lpSchoolLogo =
                    (ConstraintLayout.LayoutParams) binding.ivSchoolLogo.getLayoutParams();
            // Moves the school logo up to a fixed 40 dp top margin once the experience line is
            // gone.
            lpSchoolLogo.topMargin = DensityUtils.dpToPx(40);
            binding.ivSchoolLogo.setLayoutParams(lpSchoolLogo);
        }
        binding.tvExperience.setText(shareBean.experience);
        binding.tvYears.setText(shareBean.years);
        binding.tvDay.setText(shareBean.day);

        // 证书图片加载完成后按图片方向调整尺寸
        ConstraintLayout.LayoutParams lpCertificate =
                (ConstraintLayout.LayoutParams) binding.ivCertificate.getLayoutParams();
        // Nothing appears in the certificate view until this load succeeds. The listener writes
        // into the view's live LayoutParams, so the resize takes effect only when
        // showCertificateImage sets them back.
        ImageRequest loader = ImageLoader.getInstance().load(shareBean.certificateUrl);
        loader.with(getContext());
        loader.listener(new CertificateLoadListener(lpCertificate));
        loader.load();

        // The default URL is used when the bean has no QR link; the code is 100 dp square.
        String qrCodeUrl = DefaultNameUtils.getDefaultUrl();
        if (!TextUtils.isEmpty(shareBean.QRCodeURl)) {
            qrCodeUrl = shareBean.QRCodeURl;
        }
        Bitmap qrCode = QrCodeUtils.createQrCode(qrCodeUrl,
                dpToPx(100), dpToPx(100), true);
        binding.qrCodeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        binding.ivQrCode.setImageBitmap(qrCode);
    }

    /**
     * Fits the bitmap into the box lp gives, keeping the image's aspect ratio by shrinking one
     * side. On tablets the certificate view keeps its box and only the image is set.
     */
    public final void showCertificateImage(Bitmap bitmap, ConstraintLayout.LayoutParams lp) {
        // The box is passed as height then width. A null result from sampling leaves the
        // certificate view untouched.
        Bitmap newBitmap = PictureUtil.sampleBitmap(bitmap, lp.height, lp.width);
        if (newBitmap != null) {
            // On tablets this branch is skipped, so the box keeps the size chosen by the listener
            // and only the bitmap is set.
            if (!AppContext.isTablet(getContext())) {
                // Computed as a float; with integer division, a 300 by 200 image would give 1
                // instead of 1.5.
                float originRatio = (float) newBitmap.getWidth() / newBitmap.getHeight();
                // Float.compare gives 1 when the image is relatively wider than the box, 0 when
                // the ratios match, and -1 when it is narrower.
                int result = Float.compare(originRatio, (float) lp.width / lp.height);
                switch (result) {
                    case 1:
                        // For a wider image, keep the width and shrink the height. Example: a 300
                        // by 200 box and an image ratio of 2.0 give height 300 / 2.0 = 150.
                        lp.height = (int) (lp.width / originRatio);
                        break;
                    case 0:
                        break;
                    case -1:
                        // For a narrower image, keep the height and shrink the width. Example: a
                        // 300 by 200 box and an image ratio of 1.0 give width 200 * 1.0 = 200.
                        lp.width = (int) (lp.height * originRatio);
                        break;
                    default:
                        break;
                }

                // Setting the edited params back makes the view lay out at the new size.
                binding.ivCertificate.setLayoutParams(lp);
            }
            binding.ivCertificate.setImageBitmap(newBitmap);
        }
    }

    /**
     * Load callback for the certificate. It holds the LayoutParams the box is written into and, as
     * an inner class, uses the enclosing view's context and showCertificateImage.
     */
    public class CertificateLoadListener implements ImageLoadListener {
        /**
         * The certificate view's own LayoutParams, edited in place by onResourceReady.
         */
        public final ConstraintLayout.LayoutParams layoutParams;

        /**
         * CertificateLoadListener constructor function .
         *
         * @param layoutParams LayoutParams.
         */
        public CertificateLoadListener(ConstraintLayout.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, ImageRequest loader) {
            // Landscape images get the horizontal box from dimension resources and portrait images
            // the vertical one. A square image keeps the box the view already had.
            if (resource.getWidth() > resource.getHeight()) {
                layoutParams.height = (int) getContext().getResources().getDimension(DimenRes.host_details_share_certificate_horizontal_image_height);
                layoutParams.width = (int) getContext().getResources().getDimension(DimenRes.host_details_share_certificate_horizontal_image_width);
            } else if (resource.getWidth() < resource.getHeight()) {
                layoutParams.height = (int) getContext().getResources().getDimension(DimenRes.host_details_share_certificate_vertical_image_height);
                layoutParams.width = (int) getContext().getResources().getDimension(DimenRes.host_details_share_certificate_vertical_image_width);
            }
            // Sizing takes two steps: the box is chosen here from the orientation, then
            // showCertificateImage fits it to the exact aspect ratio.
            showCertificateImage(resource, layoutParams);
            // The request in setData has no target view, so this call is the only thing that puts
            // the bitmap on screen.
            return false;
        }

        @Override
        public boolean onLoadFailed(boolean isFirstResource, Exception e) {
            // A failed load does nothing, leaving the certificate view as inflated.
            return false;
        }
    }
}
