/*
 * Builds the learning-circle learning-result share card. The constructors inflate the layout into
 * this view and keep its binding. setData fills in the avatar and name and draws a QR code for the
 * share link. Unlike its sibling cards, it has no method for adding a share background.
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
import app.learning.mobile.client.widget.share.util.QrCodeUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.databinding.HostShareLearningCircleLearningResultViewLayoutBinding;

/**
 * the learning circle learning result share view.
 * 具体分享图片页面控件.
 */
public class ShareLearningCircleLearningResultView extends ConstraintLayout {

    /**
     * Set by initBinding during construction and used by setData to reach the child views.
     */
    public HostShareLearningCircleLearningResultViewLayoutBinding binding;

    /**
     * ShareLearningCircleLearningResultView constructor function.
     *
     * @param context Context.
     */
    public ShareLearningCircleLearningResultView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    /**
     * ShareLearningCircleLearningResultView constructor function.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     */
    public ShareLearningCircleLearningResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    /**
     * Converts dp to pixels for this view's context; used only for the QR code size.
     */
    public int dpToPx(float dp) {
        return DensityUtils.dpToPx(getContext(), dp);
    }

    public final void initBinding() {
        // Inflates with this as the root, so the layout's views become children of this view
        // before binding.
        View view = ViewGroup.inflate(getContext(), LayoutRes.host_share_learning_circle_learning_result_view_layout, this);
        binding = HostShareLearningCircleLearningResultViewLayoutBinding.bind(view);
    }

    /**
     * 数据绑定.
     *
     * @param shareBean shareBean
     */
    public void setData(ShareBean shareBean) {
        // A null bean leaves the inflated defaults in place.
        if (shareBean == null) {
            return;
        }
        binding.ivAvatar.setAvatar(shareBean.id, shareBean.headUrl, System.currentTimeMillis());

        // Only the label gets the configured typeface; without one it keeps the layout's font.
        Typeface typeface = ConfigManager.getTypeface(getContext());
        if (typeface != null) {
            binding.tvLabel.setTypeface(typeface);
        }

        binding.tvName.setText(shareBean.name);

        // The default URL is used when the bean has no QR link, so a 100 dp square code is drawn
        // in every case.
        String qrCodeUrl = DefaultNameUtils.getDefaultUrl();
        if (!TextUtils.isEmpty(shareBean.QRCodeURl)) {
            qrCodeUrl = shareBean.QRCodeURl;
        }
        Bitmap qrCode = QrCodeUtils.createQrCode(qrCodeUrl,
                dpToPx(100), dpToPx(100), true);
        // White is set behind the QR image.
        binding.qrCodeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        binding.ivQrCode.setImageBitmap(qrCode);
    }
}
