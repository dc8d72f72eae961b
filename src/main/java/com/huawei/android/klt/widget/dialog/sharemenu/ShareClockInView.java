/*
 * Renders the clock-in share card from a ShareBean: the user's avatar and name, sign type,
 * clock-in and study day counts, a text passage with its author, and a QR code. Views come from a
 * view binding made once at construction. setData can be called again to refill the same views,
 * and a null bean leaves them untouched.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.host.module.main.common.account.UserSession;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.center.utils.StringUtils;
import common.app.mobile.base.widget.R;
import app.share.util.ShareImageUtils;

import com.huawei.android.klt.widget.databinding.HostShareClockInDialogBinding;

/**
 * 打卡分享页面
 */
public class ShareClockInView extends ConstraintLayout {
    /**
     * Kept so setData can load the digit font from this context's assets.
     */
    public Context context;
    public HostShareClockInDialogBinding binding;

    public ShareClockInView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public int dpToPx(float dp) {
        return DensityUtils.dipToPx(this.getContext(), dp);
    }

    public final void initView() {
        ViewGroup center = (ViewGroup) inflate(this.getContext(), R.layout.host_share_clock_in_dialog, this);
        binding = HostShareClockInDialogBinding.bind(center);
    }

    public void setData(ShareBean bean) {
        if (bean == null) {
            return;
        }
        binding.ivHead.loadAvatar(UserSession.getInstance().getUserId(), bean.headUrl, System.currentTimeMillis());
        // Empty text fields fall back to an empty string, so nothing from an earlier bean or the
        // layout stays visible.
        binding.tvName.setText(StringUtils.isEmpty(bean.name) ? "" : bean.name);
        binding.tvSignType.setText(StringUtils.isEmpty(bean.signType) ? "" : bean.signType);
        // The condensed digit font is applied only to the two day counters.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/DINCondensedBold.ttf");
        if (typeface != null) {
            binding.tvClockInDays.setTypeface(typeface);
            binding.tvStudyDays.setTypeface(typeface);
        }
        // Missing counts show "0" rather than a blank.
        binding.tvClockInDays.setText(StringUtils.isEmpty(bean.clockInDayNum) ? "0" : bean.clockInDayNum);
        binding.tvStudyDays.setText(StringUtils.isEmpty(bean.studyDayNum) ? "0" : bean.studyDayNum);
        binding.tvContent.setText(StringUtils.isEmpty(bean.content) ? "" : bean.content);
        binding.tvAuthor.setText(StringUtils.isEmpty(bean.author) ? "" : bean.author);

        // The QR code encodes the bean's own URL when one is set, otherwise the general share
        // page; it is drawn at once, without link shortening.
        String url = DefaultNameUtils.getShareUrl();
        if (!TextUtils.isEmpty(bean.QRCodeURl)) {
            url = bean.QRCodeURl;
        }
        Bitmap bitmap = ShareImageUtils.createQrBitmap(dpToPx(64f), dpToPx(64f), url);
        binding.ivQrCode.setImageBitmap(bitmap);
    }
}
