/*
 * Binds article feed entities into a single card layout. Each bind sets the title styling and
 * passes the content-type and attachment rows to the two helper methods. It then shows or hides
 * the cover and fills in the time and the compact view and comment counts. Finally it installs a
 * click handler that opens the article detail and records a click event. Both helpers set
 * visibility on every branch because rows are recycled, so a card does not keep an earlier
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
import app.core.android.lib.knowledge.page.route.KnowledgeDetailLauncher;
import com.huawei.android.klt.core.image.ImageLoader;
import app.core.android.lib.knowledge.util.LogUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.display.DocumentIcons;
import app.util.media.NumberFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.bean.AttachmentInfoDto;
import com.huawei.android.klt.knowledge.commondata.entity.FindArticleEntity;
import com.huawei.android.klt.widget.custom.BoldTextView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 内容信息流适配器
 */
public class ArticleListAdapter extends BaseQuickAdapter<FindArticleEntity, BaseViewHolder> {
    /**
     * Every row uses the same inflated layout, and the visibility toggles below adapt it to each
     * entity.
     */
    public ArticleListAdapter() {
        super(LayoutRes.knowledge_item_home_knowledge_base2);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, FindArticleEntity knowledgeFindAppListBean) {
        BoldTextView tvTitle = baseViewHolder.getView(IdRes.tvTitle);
        // The stroke width is reapplied on each bind, so a reused view always gets the same title
        // weight.
        tvTitle.setStrokeWidth(1.2f);

        bindContentType(baseViewHolder, knowledgeFindAppListBean);
        bindAttachments(baseViewHolder, knowledgeFindAppListBean);

        // The cover card is gone for a null or empty coverUrl, but the image loader below is still
        // called with that value.
        baseViewHolder.setGone(IdRes.cvCover, TextUtils.isEmpty(knowledgeFindAppListBean.coverUrl));
        baseViewHolder.setText(IdRes.tvTitle, knowledgeFindAppListBean.getTitle());
        baseViewHolder.setText(IdRes.tvTime, DateUtils.formatTime(true, knowledgeFindAppListBean.createdTime));
        baseViewHolder.setText(IdRes.tvViewcount, NumberFormatter.formatCompactLong(knowledgeFindAppListBean.viewCount));
        baseViewHolder.setText(IdRes.tvComment, NumberFormatter.formatCompactLong(knowledgeFindAppListBean.commentCount));

        ImageView ivCover = baseViewHolder.getView(IdRes.ivCover);

        ImageLoader.loadImage(ivCover, knowledgeFindAppListBean.coverUrl);
        // Navigation and tracking share one try block. If opening the detail throws, the click is
        // not tracked and only the exception message is logged.
        baseViewHolder.itemView.setOnClickListener((view) -> {
            try {
                KnowledgeDetailLauncher.openDetail(getContext(), "lib_type", "", knowledgeFindAppListBean.id);
                EventTracker.getInstance().trackClick("0801040903", baseViewHolder.itemView);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }

        });
    }


    public final void bindAttachments(BaseViewHolder baseViewHolder, FindArticleEntity bean) {
        ArrayList<AttachmentInfoDto> attachments = bean.attachmentInfo;
        // A null or empty list hides the whole attachment strip. Otherwise only the first
        // attachment's name and its file-name-based icon are shown.
        if (attachments != null && attachments.size() > 0) {
            baseViewHolder.setGone(IdRes.sllAttachments, false);
            baseViewHolder.setText(IdRes.tvAttachmentsName, bean.attachmentInfo.get(0).name);
            baseViewHolder.setImageResource(IdRes.ivAttachments, DocumentIcons.getIconForFileName(bean.attachmentInfo.get(0).name));
            // The count label appears only for two or more attachments. With 3 attachments it is
            // the localized format string filled with "3".
            if (bean.attachmentInfo.size() > 1) {
                baseViewHolder.setGone(IdRes.tvAttachmentsQuantity, false);
                baseViewHolder.setText(IdRes.tvAttachmentsQuantity, String.format(getContext().getString(KnowledgeStringRes.knowledge_attachments_quantity), String.valueOf(bean.attachmentInfo.size())));
            } else {
                baseViewHolder.setGone(IdRes.tvAttachmentsQuantity, true);
            }
        } else {
            baseViewHolder.setGone(IdRes.sllAttachments, true);
        }
    }

    /**
     * Maps contentType to one of three states. 0 or any unknown value hides both the plain text
     * row and the icon row. 1 shows plain text. 2 and 3 show the icon row with a photo or video
     * drawable beside contentName.
     */
    public final void bindContentType(BaseViewHolder baseViewHolder, FindArticleEntity bean) {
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
