/*
 * Binds library article entities into the same card layout that ArticleListAdapter uses, with two
 * helpers handling the content-type and attachment rows. Each bind sets the title weight, the
 * visibility of the optional rows and cover, the time and compact counts. It also installs a click
 * handler that opens the article by library id and article id, then records a click event. Every
 * branch in the helpers sets visibility explicitly, so recycled rows do not keep an earlier
 * entity's state.
 */
package com.huawei.android.klt.knowledge.business.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import app.core.util.DateUtils;
import app.DrawableRes;
import app.analytics.events.IdRes;
import app.host.resources.KnowledgeStringRes;
import app.analytics.events.LayoutRes;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import com.huawei.android.klt.core.image.ImageLoader;
import app.core.android.lib.knowledge.util.LogUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.display.DocumentIcons;
import app.util.media.NumberFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.bean.AttachmentInfoDto;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;
import com.huawei.android.klt.widget.custom.BoldTextView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 内容信息流适配器
 */
public class KnowledgeBaseAdapter2 extends BaseQuickAdapter<LibArticlesEntity, BaseViewHolder> {
    public KnowledgeBaseAdapter2() {
        super(LayoutRes.knowledge_item_home_knowledge_base2);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LibArticlesEntity knowledgeRsArtListBean) {
        BoldTextView tvTitle=baseViewHolder.getView(IdRes.tvTitle);
        // Reapplied on every bind so a reused title view keeps the same stroke.
        tvTitle.setStrokeWidth(1.2f);

        bindContentType(baseViewHolder, knowledgeRsArtListBean);
        // The attachment helper receives only the list, so it can be called with any attachment
        // list, including null.
        bindAttachments(baseViewHolder, knowledgeRsArtListBean.attachmentInfo);

        baseViewHolder.setGone(IdRes.cvCover, TextUtils.isEmpty(knowledgeRsArtListBean.coverUrl));
        baseViewHolder.setText(IdRes.tvTitle, knowledgeRsArtListBean.getTitle());
        baseViewHolder.setText(IdRes.tvTime, DateUtils.formatTime(true, knowledgeRsArtListBean.createdTime));
        // Counts go through the int variant of the compact formatter.
        baseViewHolder.setText(IdRes.tvViewcount, NumberFormatter.formatCompactInt(knowledgeRsArtListBean.viewCount));
        baseViewHolder.setText(IdRes.tvComment, NumberFormatter.formatCompactInt(knowledgeRsArtListBean.commentCount));

        ImageView ivCover = baseViewHolder.getView(IdRes.ivCover);

        ImageLoader.loadImage(ivCover, knowledgeRsArtListBean.coverUrl);
        // If opening the article throws, tracking is skipped and only the exception message is
        // logged.
        baseViewHolder.itemView.setOnClickListener((view) -> {
            try {
                ActivityNavigator.openArticle(getContext(), knowledgeRsArtListBean.libId, knowledgeRsArtListBean.id);
                EventTracker.getInstance().trackClick("0801041008", baseViewHolder.itemView);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }

        });
    }


    /**
     * A null or empty list hides the attachment strip. Otherwise the first attachment supplies the
     * name and a file-name-based icon. The quantity label appears only for two or more
     * attachments; with 4 it is the localized format string filled with "4".
     */
    public final void bindAttachments(BaseViewHolder baseViewHolder, ArrayList<AttachmentInfoDto> attachments) {
        if (attachments != null && attachments.size() > 0) {
            baseViewHolder.setGone(IdRes.sllAttachments, false);
            baseViewHolder.setText(IdRes.tvAttachmentsName, attachments.get(0).name);
            baseViewHolder.setImageResource(IdRes.ivAttachments, DocumentIcons.getIconForFileName(attachments.get(0).name));
            if (attachments.size() > 1) {
                baseViewHolder.setGone(IdRes.tvAttachmentsQuantity, false);
                baseViewHolder.setText(IdRes.tvAttachmentsQuantity, String.format(getContext().getString(KnowledgeStringRes.knowledge_attachments_quantity), String.valueOf(attachments.size())));
            } else {
                baseViewHolder.setGone(IdRes.tvAttachmentsQuantity, true);
            }
        } else {
            baseViewHolder.setGone(IdRes.sllAttachments, true);
        }
    }

    /**
     * Content types: 0 hides both rows; 1 shows contentName as plain text; 2 and 3 show the icon
     * row with contentName and a photo or video drawable.
     */
    public final void bindContentType(BaseViewHolder baseViewHolder, LibArticlesEntity bean) {
        if (bean.contentType == 0) {
            baseViewHolder.setGone(IdRes.tvText, true);
            baseViewHolder.setGone(IdRes.sllText, true);
        } else if (bean.contentType == 1) {
            baseViewHolder.setGone(IdRes.sllText, true);
            baseViewHolder.setGone(IdRes.tvText, false);
            baseViewHolder.setText(IdRes.tvText, bean.contentName);
        } else if (bean.contentType == 2) {
            baseViewHolder.setGone(IdRes.sllText, false);
            baseViewHolder.setGone(IdRes.tvText, true);
            baseViewHolder.setImageResource(IdRes.iv_content_icon, DrawableRes.host_icon_document_photo);
            baseViewHolder.setText(IdRes.tvTextName, bean.contentName);
        } else if (bean.contentType == 3) {
            baseViewHolder.setGone(IdRes.sllText, false);
            baseViewHolder.setGone(IdRes.tvText, true);
            baseViewHolder.setImageResource(IdRes.iv_content_icon, DrawableRes.common_document_video);
            baseViewHolder.setText(IdRes.tvTextName, bean.contentName);
        } else {
            baseViewHolder.setGone(IdRes.sllText, true);
            baseViewHolder.setGone(IdRes.tvText, true);
        }

    }
}
