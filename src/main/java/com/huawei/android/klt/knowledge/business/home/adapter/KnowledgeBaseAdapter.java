/*
 * Binds library article entities into cards with author, relative time, labelled view and download
 * counts, avatar and an optional cover. A tap opens the article by library id and article id, then
 * adds one to the entity's in-memory view count and refreshes that row so the new count shows at
 * once. It then records a click event.
 */
package com.huawei.android.klt.knowledge.business.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.analytics.events.IdRes;
import app.host.resources.KnowledgeStringRes;
import app.analytics.events.LayoutRes;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import com.huawei.android.klt.core.image.ImageLoader;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.core.android.lib.knowledge.util.TimeFormatter;
import com.huawei.android.klt.analytics.EventTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;

import org.jetbrains.annotations.NotNull;

public class KnowledgeBaseAdapter extends BaseQuickAdapter<LibArticlesEntity, BaseViewHolder> {
    public KnowledgeBaseAdapter() {
        super(LayoutRes.knowledge_item_home_knowledge_base);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LibArticlesEntity knowledgeRsArtListBean) {

        // Captured at bind time and reused by the click handler to refresh this row.
        int nIndex = baseViewHolder.getLayoutPosition();

        // Hidden for a null or empty coverUrl, though the loader below is still called with that
        // value.
        baseViewHolder.setGone(IdRes.cvCover, TextUtils.isEmpty(knowledgeRsArtListBean.coverUrl));
        baseViewHolder.setText(IdRes.tvTitle, knowledgeRsArtListBean.getTitle());
        // Falls back to authorId when author is null or empty.
        baseViewHolder.setText(IdRes.tvName, TextUtils.isEmpty(knowledgeRsArtListBean.author) ? knowledgeRsArtListBean.authorId : knowledgeRsArtListBean.author);
        baseViewHolder.setText(IdRes.tvTime, TimeFormatter.formatRelative(knowledgeRsArtListBean.createdTime));
        // Each count is its localized label, a space, then the formatted number.
        baseViewHolder.setText(IdRes.tvViewcount, ResourceStrings.getString(KnowledgeStringRes.knowledge_view_count) + " " + NumberFormatUtils.formatCount(knowledgeRsArtListBean.viewCount));
        baseViewHolder.setText(IdRes.tvDownload, ResourceStrings.getString(KnowledgeStringRes.knowledge_download_count) + " " + NumberFormatUtils.formatCount(knowledgeRsArtListBean.downloadCount));

        ShapeableImageView imageView = baseViewHolder.getView(IdRes.ivHead);
        ImageView ivCover = baseViewHolder.getView(IdRes.ivCover);

        ImageLoader.loadAvatar(imageView, knowledgeRsArtListBean.avatarUrl);
        ImageLoader.loadImage(ivCover, knowledgeRsArtListBean.coverUrl);
        baseViewHolder.itemView.setOnClickListener((view) -> {
            // If opening the article throws, the view count change, the refresh and the tracking
            // are all skipped, and only the message is logged.
            try {
                ActivityNavigator.openArticle(getContext(), knowledgeRsArtListBean.libId, knowledgeRsArtListBean.id);
                // 阅读数加1
                knowledgeRsArtListBean.viewCount++;
                // Redraws this row so the new count is rebound; no data is reloaded.
                notifyItemChanged(nIndex);

                EventTracker.getInstance().trackClick("0801041118", baseViewHolder.itemView);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }

        });
    }

}
