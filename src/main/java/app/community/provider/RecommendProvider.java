/*
 * Binds a card entity into a row with a fixed recommendation title and a nested vertical list of
 * the card's resources, using a ComPreviewHomePageRecommendAdapter built from the stored sourceId.
 * The adapter is kept in a public field and exposed by getRecommendAdapter, so outside code can
 * reach the list of the card last bound; rows with no resources are hidden.
 */
package app.community.provider;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.R;
import com.huawei.android.klt.knowledge.business.community.adapter.ComPreviewHomePageRecommendAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Recommended card (item type 3): a title and the card's resources in a list.
 */
public class RecommendProvider extends BaseItemProvider<ComCardEntity> {
    public String sourceId;
    public ComPreviewHomePageRecommendAdapter recommendAdapter;

    public RecommendProvider(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Null until convert has run once.
     */
    public ComPreviewHomePageRecommendAdapter getRecommendAdapter() {
        return recommendAdapter;
    }

    @Override
    public int getItemViewType() {
        // Shares its layout with ActivityProvider; this type value is what keeps the two cards
        // apart.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.knowledge_com_preview_frg_item_recommend;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ComCardEntity item) {
        holder.setText(R.id.tv_card_title, context.getString(R.string.knowledge_community_recommend));
        RecyclerView recyclerView = holder.getView(R.id.rv_card_items);
        // Replaced on every bind, so the getter returns the adapter of the last bound card.
        recommendAdapter = new ComPreviewHomePageRecommendAdapter(sourceId);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recommendAdapter);
        // A null resource list is passed as an empty one.
        recommendAdapter.setList(item.resources == null ? new ArrayList<>() : item.resources);
        holder.itemView.setVisibility(item.resources == null || item.resources.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
