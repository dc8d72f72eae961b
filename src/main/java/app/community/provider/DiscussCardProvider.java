/*
 * Binds the community discussion card: a fixed title, then either a state view when there are no
 * resources or a gallery-style Banner fed by a new discussion adapter. The adapter from the latest
 * bind with resources is kept for getDiscussAdapter. Each Banner bound with content is recorded
 * once in bannerViews.
 */
package app.community.provider;

import android.view.View;

import app.analytics.events.IdRes;
import app.host.resources.KnowledgeStringRes;
import app.analytics.events.LayoutRes;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.compre.banner.Banner;
import com.huawei.android.klt.knowledge.business.community.adapter.ComPreviewHomePageDiscussItemAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DiscussCardProvider extends BaseItemProvider<ComCardEntity> {
    public String sourceId;

    public ComPreviewHomePageDiscussItemAdapter getDiscussAdapter() {
        return discussAdapter;
    }

    /**
     * Created on the first bind with resources. Unlike BannerCardProvider, no pruning happens
     * here; a view is only skipped if it is already listed.
     */
    public List<Banner> bannerViews = null;
    public ComPreviewHomePageDiscussItemAdapter discussAdapter;

    public DiscussCardProvider(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.knowledge_com_preview_frg_item_discuss;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ComCardEntity item) {
        holder.setText(IdRes.tv_title, context.getString(KnowledgeStringRes.knowledge_community_discuss));
        // Null and empty resource lists both show the state view and leave discussAdapter and
        // bannerViews as they were.
        if (item.resources == null || item.resources.size() == 0) {
            holder.setGone(IdRes.tv_state, false);
            holder.setGone(IdRes.banner, true);

            return;
        }

        holder.setGone(IdRes.tv_state, true);
        holder.setGone(IdRes.banner, false);
        Banner banner = holder.getView(IdRes.banner);
        // Replaced on each bind with resources, so getDiscussAdapter returns the adapter of the
        // most recently bound non-empty card.
        discussAdapter = new ComPreviewHomePageDiscussItemAdapter(context, sourceId, item.resources);

        banner.setAdapter(discussAdapter, false);

        banner.setBannerGalleryEffect(6, 10, 0.825f);

        if (bannerViews == null) {
            bannerViews = new LinkedList<>();
        }
        if (!bannerViews.contains(banner)) {
            bannerViews.add(banner);
        }

    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, ComCardEntity data, int position) {
        super.onClick(helper, view, data, position);
    }
}
