/*
 * Builds the knowledge share card. The constructors inflate the layout into this view and keep its
 * binding. setData fills the views from a ShareKnowledgeBean, and showShareBackground can add the
 * card background and bottom bar. Its layout depends on global state read at call time: the
 * signed-in user from UserSession and the class-card switch from the navigator. Each setData call
 * builds a new QR code bitmap for the share link.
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

import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.learning.mobile.client.base.config.ConfigManager;
import app.learning.mobile.client.widget.share.util.QrCodeUtils;
import host.resource.DrawableRes2;
import host.resource.HostStringRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.databinding.HostShareKnowledgeDialogBinding;

/**
 * a share view of knowledge.
 */
public class ShareKnowledgeView extends ConstraintLayout {

    /**
     * Assigned by initBinding during construction; every other method reaches the card's child
     * views through it, so none may run before the constructor finishes.
     */
    public HostShareKnowledgeDialogBinding binding;

    /**
     * ShareKnowledgeView constructor function.
     *
     * @param context Context.
     */
    public ShareKnowledgeView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    /**
     * ShareKnowledgeView constructor function.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     */
    public ShareKnowledgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    /**
     * Converts dp to pixels for this view's context; used for the content top margin and the QR
     * code size.
     */
    public int dpToPx(float dp) {
        return DensityUtils.dpToPx(getContext(), dp);
    }

    public final void initBinding() {
        // Inflating with this as the root attaches the layout's views directly to this view, so
        // binding the returned view finds them.
        View view = ViewGroup.inflate(getContext(), LayoutRes.host_share_knowledge_dialog, this);
        binding = HostShareKnowledgeDialogBinding.bind(view);
    }

    /**
     * show share background.
     */
    public void showShareBackground() {
        // Kept apart from setData so a caller can render the card with or without the background
        // and bottom bar.
        binding.shareContainer.setBackgroundResource(DrawableRes2.host_share_bg);
        binding.bottomLayout.setVisibility(VISIBLE);
    }

    /**
     * 数据绑定.
     *
     * @param shareBean shareBean
     */
    public void setData(ShareKnowledgeBean shareBean) {
        // A null bean leaves every view as inflated.
        if (shareBean == null) {
            return;
        }

        // 未开启班级卡片时隐藏卡片并上移内容
        if (!BridgeHolder.getNavigator().isClassCardEnabled()) {
            // The LayoutParams object is the view's own, so its margin is edited in place and then
            // set back so the change applies on the next layout.
            ViewGroup.MarginLayoutParams lpFrame =
                    (ConstraintLayout.LayoutParams) binding.contentLayout.getLayoutParams();
            binding.ivUserAvatar.setVisibility(GONE);
            binding.classCardLayout.setVisibility(GONE);
            // With the avatar and class card gone, a 92 dp top margin lifts the content block into
            // the space they used.
            lpFrame.topMargin = dpToPx(92);
            binding.contentLayout.setLayoutParams(lpFrame);
        } else {
            binding.ivUserAvatar.setVisibility(VISIBLE);
            binding.classCardLayout.setVisibility(VISIBLE);
            binding.ivUserAvatar.setAvatar(
                    UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getAvatarUrl(),
                    System.currentTimeMillis());
            binding.tvUserName.setText(UserSession.getInstance().getUserName());
            binding.tvClassCardContent.setText(getResources().getString(HostStringRes.host_share_class_card_content));
        }

        // The configured typeface is optional; when none is set, the five text views keep the font
        // from the layout.
        Typeface typeface = ConfigManager.getTypeface(getContext());
        if (typeface != null) {
            binding.tvTitle.setTypeface(typeface);
            binding.tvContent.setTypeface(typeface);
            binding.tvTag.setTypeface(typeface);
            binding.tvAuthor.setTypeface(typeface);
            binding.tvReadCount.setTypeface(typeface);
        }

        binding.tvTitle.setText(shareBean.title);
        // The read count goes through NumberFormatUtils, is prefixed with " · ", and the result
        // becomes the single argument of the read-count format string.
        binding.tvReadCount.setText(String.format(getResources().getString(HostStringRes.host_share_card_read_count), " · " + NumberFormatUtils.formatNumber(shareBean.readNum)));
        // An empty or null summary hides the tag line rather than showing the template with no
        // text in it.
        if (TextUtils.isEmpty(shareBean.summary)) {
            binding.tvTag.setVisibility(GONE);
        } else {
            binding.tvTag.setVisibility(VISIBLE);
            binding.tvTag.setText(getResources().getString(HostStringRes.host_share_knowledge_tag, shareBean.summary));
        }

        // The same rule applies to the body: empty content hides the view.
        if (TextUtils.isEmpty(shareBean.knowledgeContent)) {
            binding.tvContent.setVisibility(GONE);
        } else {
            binding.tvContent.setVisibility(VISIBLE);
            String knowledgeContent = shareBean.knowledgeContent;
            // Only the bare "&nbsp" form is replaced; a trailing ';' would stay in the text.
            if (knowledgeContent.contains("&nbsp")) {
                knowledgeContent = knowledgeContent.replace("&nbsp", " ");
            }
            binding.tvContent.setText(knowledgeContent);
        }
        binding.tvAuthor.setText(shareBean.author);

        // Falls back to the default URL when the bean has no QR link, so a QR code is drawn in
        // every case.
        String qrCodeUrl = DefaultNameUtils.getDefaultUrl();
        if (!TextUtils.isEmpty(shareBean.QRCodeURl)) {
            qrCodeUrl = shareBean.QRCodeURl;
        }
        // Both sides are requested at 100 dp converted to pixels, the same size the sibling share
        // cards use.
        Bitmap qrCode = QrCodeUtils.createQrCode(qrCodeUrl,
                dpToPx(100), dpToPx(100), true);
        // White is set behind the QR image.
        binding.qrCodeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        binding.ivQrCode.setImageBitmap(qrCode);
    }
}
