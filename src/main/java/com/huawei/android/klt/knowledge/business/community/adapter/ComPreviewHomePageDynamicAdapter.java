/*
 * Binds feed ("dynamic") entries in a list. Each row shows an author, a time, view and download
 * counts, and an optional cover. Discussion entries hide the download count and the separator view
 * next to it. Tapping a row opens the entry through the preview navigator with the adapter's
 * library id. It then raises the view count locally and rebinds the row.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import com.app.android.modules.knowledge.R;
import com.app.android.modules.knowledge.business.community.navigation.PreviewNavigator;
import com.app.android.modules.knowledge.utils.ImageLoadUtils;
import app.host.core.module.knowledge.helper.ResourceStrings;
import com.klt.android.modules.home.common.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 社区-广场页-首页Tab-动态
 *
 */
public class ComPreviewHomePageDynamicAdapter extends BaseQuickAdapter<ComCardEntity.ResourcesListEntity, BaseViewHolder> {

    public Context context;
    public String libId;

    public ComPreviewHomePageDynamicAdapter(Context context, String libId) {
        super(R.layout.knowledge_com_preview_frg_item_dynamic_item);
        this.context = context;
        this.libId = libId;

    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, ComCardEntity.ResourcesListEntity dataDTO) {
        // This is captured at bind time and later used by the click handler to redraw this row.
        int position = baseViewHolder.getLayoutPosition();
        // TextUtils.isEmpty treats null and "" the same way, so the cover card is hidden in both
        // cases.
        baseViewHolder.setGone(R.id.cvCover, TextUtils.isEmpty(dataDTO.coverUrl));
        baseViewHolder.setText(R.id.tvTitle, dataDTO.getTitle());
        // If no author name is present, the author id is shown in its place.
        baseViewHolder.setText(R.id.tvName, TextUtils.isEmpty(dataDTO.author) ? dataDTO.authorId : dataDTO.author);
        baseViewHolder.setText(R.id.tvTime,
            ResourceStrings.getString(R.string.knowledge_time) + " " + TimeUtils.format(dataDTO.issueTime));
        baseViewHolder.setText(R.id.tvViewcount,
            ResourceStrings.getString(R.string.knowledge_view_count) + " " + NumberFormatUtils.format(dataDTO.viewCount));
        baseViewHolder.setText(R.id.tvDownload,
            ResourceStrings.getString(R.string.knowledge_download_count) + " " +
                NumberFormatUtils.format(dataDTO.downloadCount));

        // 讨论不显示下载数
        baseViewHolder.setGone(R.id.tvDownload, "discuss".equals(dataDTO.resourceType));
        // This view is hidden under the same condition as the download count, so both disappear
        // together for "discuss" entries.
        baseViewHolder.setGone(R.id.cvPointTwo, "discuss".equals(dataDTO.resourceType));

        ShapeableImageView head = baseViewHolder.getView(R.id.ivHead);
        ImageView cover = baseViewHolder.getView(R.id.ivCover);
        ImageLoadUtils.loadAvatar(head, dataDTO.avatarUrl);
        // The cover is loaded even when its card is hidden by the check above.
        ImageLoadUtils.loadCover(cover, dataDTO.coverUrl);
        baseViewHolder.itemView.setOnClickListener(v -> {
            PreviewNavigator.navigate(context, libId, dataDTO.resourceId, dataDTO.resourceType);
            // Only the in-memory count changes. The new number lasts until the list data is
            // replaced.
            dataDTO.viewCount++;
            notifyItemChanged(position);

            // 埋点：点击动态
            EventTracker.getInstance().track("0802020314", baseViewHolder.itemView);
        });
    }
}
