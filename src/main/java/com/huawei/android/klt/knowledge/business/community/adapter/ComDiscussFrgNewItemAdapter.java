/*
 * Binds a discussion row with cover, title, author, creation time, view count and avatar. The
 * cvCover view is hidden when there is no cover URL, and the author falls back to the author id
 * when the name is empty. Tapping a row opens the discussion detail under the "discuss_type" key,
 * adds one to the entity's view count, redraws that row and records a click event.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.android.klt.core.utils.NumberFormatUtils;
import com.klt.android.lib.knowledge.R;
import h5.navigation.CommunityNavigator;
import com.klt.android.lib.knowledge.utils.DateFormatUtils;
import com.huawei.android.klt.core.image.ImageLoader;
import app.host.core.module.knowledge.helper.ResourceStrings;
import com.huawei.android.klt.analytics.EventTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.knowledge.commondata.entity.DiscussEntity;

import org.jetbrains.annotations.NotNull;

public class ComDiscussFrgNewItemAdapter extends BaseQuickAdapter<DiscussEntity, BaseViewHolder> {

    public String discussType;

    public ComDiscussFrgNewItemAdapter(String discussType, boolean isHot) {
        super(R.layout.knowledge_item_com_discuss);
        this.discussType = discussType;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DiscussEntity item) {
        // Captured at bind time and reused by the click handler to redraw this row.
        int position = helper.getLayoutPosition();
        // setGone hides the cover card whenever coverUrl is empty or null.
        helper.setGone(R.id.cvCover, TextUtils.isEmpty(item.coverUrl));
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(
            R.id.tvName,
            TextUtils.isEmpty(item.author) ? item.authorId : item.author
        );
        // Puts a localized label, a space and the formatted creation time together in one string.
        helper.setText(
            R.id.tvTime,
            ResourceStrings.getString(R.string.knowledge_time) + " " + DateFormatUtils.format(item.createdTime)
        );
        helper.setText(
            R.id.tvViewcount,
            ResourceStrings.getString(R.string.knowledge_view_count)
                + " "
                + NumberFormatUtils.formatCount(item.viewCount)
        );
        ShapeableImageView imageView = helper.getView(R.id.ivHead);
        ImageView ivCover = helper.getView(R.id.ivCover);
        ImageLoader.loadAvatar(imageView, item.avatarUrl);
        ImageLoader.loadImage(ivCover, item.coverUrl);
        helper.itemView.setOnClickListener(v -> {
            CommunityNavigator.openDetail(getContext(), "discuss_type", discussType, item.id);
            // The count changes on the entity itself, so the redraw shows the new value.
            item.viewCount += 1;
            notifyItemChanged(position);
            EventTracker.getInstance().trackClick("0801041125", v);
        });
    }

}
