/*
 * Builds the learning-circle gallery share card. setData copies the bean's avatar, name, content,
 * experience, years and day into the views and loads the quote and detail images. It also writes a
 * title made of a tag chip followed by the title text, and draws a QR code. showShareBackground
 * can add the card background and bottom bar. The two images load asynchronously, so they may
 * appear after setData returns.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.learning.mobile.client.base.config.ConfigManager;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.learning.mobile.client.widget.share.util.QrCodeUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.host.shared.base.ui.span.TagSpan;

import com.huawei.android.klt.widget.databinding.HostShareLearningCircleDialogBinding;

/**
 * 分享到个人学习信息画廊页面设置
 */
public class ShareLearningCircleView extends ConstraintLayout {
    /**
     * Set by initBinding during construction; every other method reaches the child views through
     * it.
     */
    public HostShareLearningCircleDialogBinding binding;

    /**
     * ShareLearningCircleView constructor function.
     *
     * @param context Context.
     */
    public ShareLearningCircleView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    /**
     * ShareLearningCircleView constructor function.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     */
    public ShareLearningCircleView(@NonNull Context context, @Nullable AttributeSet attrs) {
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
        // Calls the inherited static inflate with this as the root, so the layout's views become
        // children of this view before binding.
        View view = inflate(getContext(), LayoutRes.host_share_learning_circle_dialog, this);
        binding = HostShareLearningCircleDialogBinding.bind(view);
    }

    /**
     * 设置标题的span
     */
    public void setTitleSpan(TextView view, String tagName, String openType) {
        // Both strings must be non-empty; otherwise the view's text is left unchanged. This
        // includes an empty title, because setData passes "" for it.
        if (!TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(openType)) {
            SpannableString spannableString = new SpannableString(tagName);
            // The TagSpan covers the whole tag text, from 0 to its length, with a corner radius of
            // 8 and a fixed background color.
            TagSpan tagSpan = new TagSpan(tagName);
            tagSpan.setCornerRadius(8);
            tagSpan.setBackgroundColor(Color.parseColor("#DDDDDD"));
            spannableString.setSpan(tagSpan, 0, tagName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText replaces any earlier title, then the second string is appended after the
            // chip as plain text. Example: tag "Course" with title "Intro" shows a "Course" chip
            // followed by "Intro".
            view.setText(spannableString);
            view.append(openType);
        }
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

    public void setData(ShareBean shareBean) {
        // A null bean leaves the inflated defaults and starts no image loads.
        if (shareBean == null) {
            return;
        }
        binding.ivAvatar.setAvatar(shareBean.id, shareBean.headUrl, System.currentTimeMillis());

        // Three text views share the configured typeface; without one they keep the layout's font.
        Typeface typeface = ConfigManager.getTypeface(getContext());
        if (typeface != null) {
            binding.tvExperience.setTypeface(typeface);
            binding.tvLabel.setTypeface(typeface);
            binding.tvExtraLabel.setTypeface(typeface);
        }
        binding.tvName.setText(shareBean.name);
        binding.tvContent.setText(shareBean.content);

        // Unlike the course and credential cards, an empty experience is not hidden here.
        binding.tvExperience.setText(shareBean.experience);
        binding.tvYears.setText(shareBean.years);
        binding.tvDay.setText(shareBean.day);

        ImageLoader loader = ImageLoader.getInstance();
        // The quote image loads with a placeholder while pending, skips the cache, and lands in
        // the quote view when done.
        ImageRequest quoteRequest = loader.load(shareBean.quoteUrl);
        quoteRequest.placeholder(DrawableRes2.common_placeholder);
        quoteRequest.skipCache();
        quoteRequest.with(getContext());
        quoteRequest.into(binding.ivQuote);

        // The detail image uses the same request settings and lands in the detail view.
        ImageRequest portraitRequest = ImageLoader.getInstance().load(shareBean.detailUrl);
        portraitRequest.placeholder(DrawableRes2.common_placeholder);
        portraitRequest.skipCache();
        portraitRequest.with(getContext());
        portraitRequest.into(binding.ivDetail);

        // titleType becomes the chip and title the trailing text. A null title is turned into "",
        // which then makes setTitleSpan skip the update.
        setTitleSpan(binding.tvTitle, shareBean.titleType, TextUtils.isEmpty(shareBean.title) ? "" : shareBean.title);

        // The default URL is used when the bean has no QR link; the code is 100 dp square on a
        // white frame.
        String qrCodeUrl = DefaultNameUtils.getDefaultUrl();
        if (!TextUtils.isEmpty(shareBean.QRCodeURl)) {
            qrCodeUrl = shareBean.QRCodeURl;
        }
        Bitmap qrCode = QrCodeUtils.createQrCode(qrCodeUrl,
                dpToPx(100), dpToPx(100), true);
        binding.qrCodeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        binding.ivQrCode.setImageBitmap(qrCode);
    }
}
