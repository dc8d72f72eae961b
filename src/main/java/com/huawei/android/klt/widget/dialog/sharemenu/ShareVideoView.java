/*
 * Renders a video share card: a cover and circular thumbnails, the lecturer avatar, title, author,
 * play and like counts, a sharer header and a QR code. initView places the user avatar below the
 * status bar. setData fills everything from a ShareVideoBean, and showPlayIcon separately reveals
 * the play icon that setData has already loaded an image into. When the school is not open, the
 * sharer header is hidden and a spacer margin takes its place at the top.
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
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.host.shared.base.widget.HostDrawableRes;
import host.resource.HostStringRes;
import app.analytics.events.LayoutRes;
import app.learning.mobile.client.widget.share.util.QrCodeUtils;

import com.huawei.android.klt.widget.databinding.HostShareVideoBinding;

/**
 * 分享视频卡片
 */
public class ShareVideoView extends ConstraintLayout {

    /**
     * Generated view binding, assigned in initView during construction.
     */
    public HostShareVideoBinding binding;

    public ShareVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ShareVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Converts dp to pixels for this view's context, e.g. 80dp at density 3.0 gives 240px for the
     * QR bitmap.
     */
    public int dpToPx(float value) {
        return DensityUtils.dp2px(getContext(), value);
    }

    public final void initView() {
        View rootView = ViewGroup.inflate(getContext(), LayoutRes.host_share_video, this);
        binding = HostShareVideoBinding.bind(rootView);

        // Sets the user avatar's top margin to the status bar height plus 40dp; e.g. 72px + 120px
        // = 192px at density 3.0.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        LayoutParams layoutParams = (LayoutParams) binding.userAvatarView.getLayoutParams();
        layoutParams.topMargin = statusBarHeight + DensityUtils.dp2px(40f);
        binding.userAvatarView.setLayoutParams(layoutParams);

    }

    /**
     * setData never changes playIcon's visibility, so it stays as the layout defines it until this
     * is called.
     */
    public void showPlayIcon() {
        binding.playIcon.setVisibility(VISIBLE);
    }


    /**
     * A null bean leaves the view unchanged.
     */
    public void setData(ShareVideoBean shareVideoBean) {
        if (shareVideoBean == null)
            return;

        // detailUrl is loaded three times: circle-cropped into the avatar image and the play icon,
        // and centre-cropped only into the cover.
        ImageRequest imageRequest0 = ImageLoader.getInstance().load(shareVideoBean.detailUrl);
        imageRequest0.placeholder(HostDrawableRes.common_placeholder);
        imageRequest0.centerCrop();
        imageRequest0.context(getContext());
        imageRequest0.transform(new CircleCrop());
        imageRequest0.into(binding.avatarImage);

        ImageRequest imageRequest1 = ImageLoader.getInstance().load(shareVideoBean.detailUrl);
        imageRequest1.placeholder(HostDrawableRes.common_placeholder);
        imageRequest1.centerCrop();
        imageRequest1.context(getContext());
        imageRequest1.transform(new CircleCrop());
        imageRequest1.into(binding.playIcon);

        ImageRequest imageRequest2 = ImageLoader.getInstance().load(shareVideoBean.detailUrl);
        imageRequest2.placeholder(HostDrawableRes.common_placeholder);
        imageRequest2.centerCrop();
        imageRequest2.context(getContext());
        imageRequest2.into(binding.coverImage);

        // The lecturer avatar shows the default avatar while it loads.
        ImageRequest imageRequest3 = ImageLoader.getInstance().load(shareVideoBean.lecturerAvatarUrl);
        imageRequest3.placeholder(HostDrawableRes.common_default_avatar);
        imageRequest3.centerCrop();
        imageRequest3.context(getContext());
        imageRequest3.into(binding.lecturerAvatar);

        Typeface typeface = ConfigManager.getTypeface(getContext());
        if (null != typeface) {
            binding.titleText.setTypeface(typeface);
            binding.authorText.setTypeface(typeface);
            binding.playCountText.setTypeface(typeface);
            binding.likeCountText.setTypeface(typeface);
        }

        binding.titleText.setText(shareVideoBean.title);
        binding.authorText.setText(shareVideoBean.author);
        // playNum is inserted into the play-count string unchanged. The like count gets a
        // middle-dot prefix, e.g. likeNum 15 becomes " · 15" inside the like-count string.
        binding.playCountText.setText(getResources().getString(HostStringRes.host_share_card_play_count, shareVideoBean.playNum));
        String like = " · " + shareVideoBean.likeNum;
        binding.likeCountText.setText(getResources().getString(HostStringRes.host_share_card_like_count, like));

        // With the school closed, the header is hidden and topSpacer gets a 50dp top margin, 150px
        // at density 3.0. Otherwise the current user's avatar and nickname and the video media
        // label are shown.
        if (!BridgeHolder.getNavigator().isSchoolOpen()){
            LayoutParams layoutParams = (LayoutParams) binding.topSpacer.getLayoutParams();
            binding.userAvatarView.setVisibility(GONE);
            binding.userInfoGroup.setVisibility(GONE);
            layoutParams.topMargin = dpToPx(50f);
            binding.topSpacer.setLayoutParams(layoutParams);
        }else{
            binding.userAvatarView.setVisibility(VISIBLE);
            binding.userInfoGroup.setVisibility(VISIBLE);
            binding.userAvatarView.loadAvatar(UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getAvatarUrl(),
                    System.currentTimeMillis());
            binding.userNameText.setText(UserSession.getInstance().getNickname());
            binding.mediaTypeText.setText(getResources().getString(HostStringRes.host_share_card_video));
        }

        // A non-empty QRCodeURl is encoded, otherwise the default value from DefaultNameUtils, as
        // an 80dp square on a white container.
        String defaultUrl = DefaultNameUtils.getDefaultName();
        String url = !TextUtils.isEmpty(shareVideoBean.QRCodeURl) ? shareVideoBean.QRCodeURl : defaultUrl;
        Bitmap qrCode = QrCodeUtils.createQrCode(url, dpToPx(80f), dpToPx(80f), true);
        binding.qrContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        binding.qrCodeImage.setImageBitmap(qrCode);
    }
}
