/*
 * Binds recommended items in a list, each with a title, a type tag and a cover. The tag reads as a
 * discussion for "discuss" items and as an article library for any other type. Tapping an item
 * opens it through the preview navigator, using the library id given to the constructor.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import com.huawei.android.klt.analytics.EventTracker;
import com.app.android.modules.knowledge.R;
import com.app.android.modules.knowledge.business.community.navigation.PreviewNavigator;
import com.app.android.modules.knowledge.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 社区-广场页-首页Tab-推荐-推荐内容
 *
 */
public class ComPreviewHomePageRecommendAdapter extends BaseQuickAdapter<ComCardEntity.ResourcesListEntity,
    BaseViewHolder> {
    /**
     * Set by the constructor and sent to the navigator for every recommended item. Items' own ids
     * are not used for this.
     */
    public String libId;

    public ComPreviewHomePageRecommendAdapter(String libId) {
        super(R.layout.knowledge_com_preview_frg_item_recommend_item);
        this.libId = libId;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, ComCardEntity.ResourcesListEntity dataDTO) {
        baseViewHolder.setText(R.id.tv_title, dataDTO.getTitle());
        // Any exception while resolving the tag text is logged through LogTool. The tag then keeps
        // whatever text it had before, and binding continues.
        try {
            // Only an exact "discuss" match selects the discussion label. Any other resource type,
            // including null, gets the article-library label.
            baseViewHolder.setText(R.id.tv_tag,
                "discuss".equals(dataDTO.resourceType) ? getContext().getString(R.string.knowledge_community_discuss) : getContext().getString(R.string.knowledge_community_article_libs));
        } catch (Exception e) {
            LogTool.logException(e);
        }
        ImageLoadUtils.loadCover(baseViewHolder.getView(R.id.iv_cover), dataDTO.coverUrl);

        baseViewHolder.itemView.setOnClickListener(v -> {

            PreviewNavigator.navigate(getContext(), libId, dataDTO.resourceId, dataDTO.resourceType);

            // 埋点：点击推荐内容
            EventTracker.getInstance().track("0802020306", baseViewHolder.itemView);
        });
    }
}
