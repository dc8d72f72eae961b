/*
 * Renders a sign-in share card: the consecutive and total day counts, the year-month and day,
 * content text and author, a QR code, and the sharer's avatar, name and sign type. initView pushes
 * the cover block below the status bar once. setData then fills every field from a ShareBean, and
 * setSignViewBgVisibility lets the caller toggle the circular background image afterwards.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.host.shared.base.widget.HostDrawableRes;
import app.host.shared.base.widget.HostMipmapRes;
import app.analytics.events.LayoutRes;
import app.share.util.ShareImageUtils;

import com.huawei.android.klt.widget.databinding.HsotShareSignViewBinding;

/**
 * 分享签到卡片
 */
public class ShareSignView extends ConstraintLayout {

    /**
     * Generated view binding, assigned in initView during construction.
     */
    public HsotShareSignViewBinding binding;

    public ShareSignView(Context context) {
        super(context);
        initView();
    }

    public ShareSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        View rootView = ViewGroup.inflate(getContext(), LayoutRes.hsot_share_sign_view, this);
        binding = HsotShareSignViewBinding.bind(rootView);

        // Sets the cover's top margin to the status bar height plus 40dp; e.g. a 72px status bar
        // at density 3.0 gives 72 + 120 = 192px.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        LayoutParams layoutParams = (LayoutParams) binding.coverLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight + DensityUtils.dp2px(40f);
        binding.coverLayout.setLayoutParams(layoutParams);
    }

    /**
     * A null bean returns early. The same detailUrl feeds two loads: a centre-cropped,
     * circle-cropped copy for the card background, and a plain copy in the avatar slot that shows
     * the load-failure image on error.
     */
    public void setData(ShareBean shareBean) {
        if (shareBean ==null)
            return;
        ImageRequest imageRequest = ImageLoader.getInstance().load(shareBean.detailUrl);
        imageRequest.placeholder(HostDrawableRes.common_placeholder);
        imageRequest.centerCrop();
        imageRequest.context(getContext());
        imageRequest.transform(new CircleCrop());
        imageRequest.into(binding.cardBgImage);

        ImageRequest imageRequest1 = ImageLoader.getInstance().load(shareBean.detailUrl);
        imageRequest1.context(getContext());
        imageRequest1.error(HostMipmapRes.host_sign_swipe_loading_fail);
        imageRequest1.into(binding.avatar);

        // Loads the bundled DIN Condensed Bold font from assets on every call and applies it to
        // the two day counts and the date fields.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"font/DINCondensedBold.ttf");
        if (typeface !=null){
            binding.continuousDaysText.setTypeface(typeface);
            binding.insistDaysText.setTypeface(typeface);
            binding.dayText.setTypeface(typeface);
            binding.yearMonthText.setTypeface(typeface);
        }

        // Empty day counts show "0" rather than blank text.
        binding.continuousDaysText.setText(StringUtils.isEmpty(shareBean.clockInDayNum) ? "0" : shareBean.clockInDayNum);
        binding.insistDaysText.setText(StringUtils.isEmpty(shareBean.studyDayNum) ? "0" : shareBean.studyDayNum);
        binding.yearMonthText.setText(shareBean.years);
        binding.dayText.setText(shareBean.day);
        binding.shareContentText.setText(shareBean.content);
        binding.shareAuthorText.setText(shareBean.author);
        // A non-empty QRCodeURl is encoded; otherwise the fixed relative page path is, as a 64dp
        // square bitmap.
        String shareUrl = "";
        if (!TextUtils.isEmpty(shareBean.QRCodeURl)) {
            shareUrl = shareBean.QRCodeURl;
        } else {
            shareUrl = "/commonUsage/openBrowserNew.htm";
        }
        Bitmap qrCode = ShareImageUtils.createShareQrCode(DensityUtils.dp2px(64f), DensityUtils.dp2px(64f),shareUrl);
        binding.qrCode.setImageBitmap(qrCode);

        // The header avatar pairs the current user's id with the bean's headUrl, not the session
        // avatar URL.
        binding.titleHead.loadAvatar(UserSession.getInstance().getUserId(), shareBean.headUrl, System.currentTimeMillis());
        binding.shareNameText.setText(shareBean.name);
        binding.signRecsText.setText(shareBean.signType);

    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the background
     * image only.
     */
    public void setSignViewBgVisibility(int visibility){
        binding.cardBgImage.setVisibility(visibility);
    }
}
