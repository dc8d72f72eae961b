/*
 * Shows discussion items as pages of a banner widget. Each page shows a title, a view count and a
 * comment count, each count placed after a localized label. Tapping a page opens the discussion
 * through the preview navigator, using the library id given to the constructor. The view count is
 * then raised by one locally and the page is redrawn, so the tap shows up without reloading data.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import com.app.android.modules.knowledge.R;
import com.app.android.modules.knowledge.business.community.navigation.PreviewNavigator;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.compre.banner.adapter.BannerAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import java.util.List;

/**
 * 社区-广场页-首页Tab-讨论
 *
 */
public class ComPreviewHomePageDiscussItemAdapter extends BannerAdapter<ComCardEntity.ResourcesListEntity, BaseViewHolder> {

    public Context context;
    /**
     * Passed to the navigator for every item this adapter opens. Items carry no library id of
     * their own here.
     */
    public String libId;

    public ComPreviewHomePageDiscussItemAdapter(Context context, String libId, List<ComCardEntity.ResourcesListEntity> data) {
        super(data);
        this.context = context;
        this.libId = libId;
    }

    @Override
    public void onBindView(BaseViewHolder baseViewHolder, ComCardEntity.ResourcesListEntity dataDTO, int position, int
        pageCount) {
        baseViewHolder.setText(R.id.tvTitle, dataDTO.getTitle());

        // The text is the label, one space, then the count as formatted by NumberFormatUtils. The
        // comment count below uses the same pattern.
        baseViewHolder.setText(R.id.tvBrowse, ResourceStrings.getString(R.string.knowledge_view_count) + " " + NumberFormatUtils.format(dataDTO.viewCount));

        baseViewHolder.setText(R.id.tvChats, ResourceStrings.getString(R.string.knowledge_comment_count) + " " + NumberFormatUtils.format(dataDTO.commentCount));
        baseViewHolder.itemView.setOnClickListener(v -> {
            PreviewNavigator.navigate(context, libId, dataDTO.resourceId, dataDTO.resourceType);
            // The count is changed only in the bound object. notifyItemChanged(position) then
            // rebinds the page at the position that was passed when it was bound, which shows the
            // new value.
            dataDTO.viewCount++;
            notifyItemChanged(position);

            // 埋点：点击讨论
            EventTracker.getInstance().track("0802020604", baseViewHolder.itemView);
        });
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the parent's layout params on the
        // root view.
        View convertView = LayoutInflater.from(context).inflate(R.layout.knowledge_com_preview_frg_item_discuss_item, parent, false);
        return new BaseViewHolder(convertView);
    }
}
