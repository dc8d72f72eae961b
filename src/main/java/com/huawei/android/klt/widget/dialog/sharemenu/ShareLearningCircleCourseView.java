/*
 * Builds the learning-circle course share card. The constructors inflate the layout into this view
 * and keep its binding. setData copies the bean's avatar, name, content, experience, years and day
 * into the views and draws a QR code. showShareBackground can add the card background and bottom
 * bar. The same avatar and name appear twice, in the header and on the inner card.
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
import app.center.utils.StringUtils;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.databinding.HostShareLearningCircleCourseViewLayoutBinding;

/**
 * the learning circle course share view.
 * 具体分享图片页面控件.
 */
public class ShareLearningCircleCourseView extends ConstraintLayout {

    /**
     * Set by initBinding during construction and used by every other method to reach the child
     * views.
     */
    public HostShareLearningCircleCourseViewLayoutBinding binding;

    /**
     * ShareLearningCircleCourseView constructor function.
     *
     * @param context Context.
     */
    public ShareLearningCircleCourseView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    /**
     * ShareLearningCircleCourseView constructor function.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     */
    public ShareLearningCircleCourseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    /**
     * Converts dp to pixels for this view's context; used here only for the QR code size.
     */
    public int dpToPx(float dp) {
        return DensityUtils.dpToPx(getContext(), dp);
    }

    /**
     * Inflates with this as the root, so the layout's views become children of this view before
     * they are bound.
     */
    public final void initBinding() {
        View view = ViewGroup.inflate(getContext(), LayoutRes.host_share_learning_circle_course_view_layout, this);
        binding = HostShareLearningCircleCourseViewLayoutBinding.bind(view);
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
        // A null bean leaves the inflated defaults in place.
        if (shareBean == null) {
            return;
        }
        binding.ivAvatar.setAvatar(shareBean.id, shareBean.headUrl, System.currentTimeMillis());
        // The inner card shows the same avatar as the header, loaded from the same id and URL.
        binding.ivCardAvatar.setAvatar(shareBean.id, shareBean.headUrl, System.currentTimeMillis());

        // When no typeface is configured, the experience and label views keep the layout's font.
        Typeface typeface = ConfigManager.getTypeface(getContext());
        if (typeface != null) {
            binding.tvExperience.setTypeface(typeface);
            binding.tvLabel.setTypeface(typeface);
        }

        binding.tvName.setText(shareBean.name);
        binding.tvCardName.setText(shareBean.name);
        binding.tvContent.setText(shareBean.content);

        // The experience is trimmed before the blank check, so text made only of spaces counts as
        // empty. The text is still set below, but the view stays hidden.
        if (StringUtils.isBlank(shareBean.experience.trim())) {
            binding.tvExperience.setVisibility(GONE);
            ConstraintLayout.LayoutParams lpSchoolLogo =
                    (ConstraintLayout.LayoutParams) binding.ivSchoolLogo.getLayoutParams();
            // With the experience line gone, the school logo gets a fixed 40 dp top margin to
            // close the gap.
            lpSchoolLogo.topMargin = DensityUtils.dpToPx(40);
            binding.ivSchoolLogo.setLayoutParams(lpSchoolLogo);
        }
        binding.tvExperience.setText(shareBean.experience);
        binding.tvYears.setText(shareBean.years);
        binding.tvDay.setText(shareBean.day);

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
