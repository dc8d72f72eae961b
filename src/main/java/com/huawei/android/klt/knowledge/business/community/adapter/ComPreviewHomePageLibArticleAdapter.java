/*
 * Binds library article entries in a list. Each row shows a title, an author, an avatar and an
 * optional cover. Tapping a row opens the article through the preview navigator. Unlike the other
 * home-tab adapters, it takes no library id in its constructor and uses each entry's own libId.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.android.klt.analytics.EventTracker;
import com.app.android.modules.knowledge.R;
import com.app.android.modules.knowledge.business.community.navigation.PreviewNavigator;
import com.app.android.modules.knowledge.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 社区-广场页-首页Tab-文章
 *
 */
public class ComPreviewHomePageLibArticleAdapter extends BaseQuickAdapter<ComCardEntity.ResourcesListEntity,
    BaseViewHolder> {

    public ComPreviewHomePageLibArticleAdapter() {
        super(R.layout.knowledge_com_preview_frg_item_lib_article_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, ComCardEntity.ResourcesListEntity dataDTO) {
        // This reads the title and author fields directly rather than through getters. Null values
        // are passed straight to setText.
        baseViewHolder.setText(R.id.tv_title, dataDTO.title);
        baseViewHolder.setText(R.id.tv_name, dataDTO.author);

        // The cover card is hidden when the URL is null or empty, but the image is still loaded
        // below.
        baseViewHolder.setGone(R.id.cv_cover, TextUtils.isEmpty(dataDTO.coverUrl));

        ImageView coverIv = baseViewHolder.getView(R.id.iv_cover);
        ShapeableImageView headIv = baseViewHolder.getView(R.id.iv_head);

        ImageLoadUtils.loadCover(coverIv, dataDTO.coverUrl);
        ImageLoadUtils.loadAvatar(headIv, dataDTO.avatarUrl);

        baseViewHolder.itemView.setOnClickListener(v -> {

            // The library id comes from each entry, so items from different libraries can share
            // this list.
            PreviewNavigator.navigate(getContext(), dataDTO.libId, dataDTO.resourceId, dataDTO.resourceType);

            // 埋点：点击文章
            EventTracker.getInstance().track("0802020308", baseViewHolder.itemView);
        });
    }
}
