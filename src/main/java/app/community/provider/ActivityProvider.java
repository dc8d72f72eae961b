/*
 * Binds a card entity into a row with a fixed library title and a nested vertical list of the
 * card's resources, built on each bind with a ComPreviewHomePageLibArticleAdapter; the row is
 * hidden when the card carries no resources.
 */
package app.community.provider;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.R;
import com.huawei.android.klt.knowledge.business.community.adapter.ComPreviewHomePageLibArticleAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Knowledge-base card (item type 4): the newest articles of the community's library.
 */
public class ActivityProvider extends BaseItemProvider<ComCardEntity> {
    public String sourceId;

    public ActivityProvider(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public int getItemViewType() {
        // Same layout as RecommendProvider; only this view type tells the two cards apart in the
        // shared multi-type adapter.
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.knowledge_com_preview_frg_item_recommend;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ComCardEntity item) {
        holder.setText(R.id.tv_card_title, context.getString(R.string.knowledge_community_library));
        RecyclerView recyclerView = holder.getView(R.id.rv_card_items);
        ComPreviewHomePageLibArticleAdapter adapter = new ComPreviewHomePageLibArticleAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // A null list becomes an empty one, so the new adapter never receives null.
        adapter.setList(item.resources == null ? new ArrayList<>() : item.resources);
        // The null check comes first, so isEmpty is never called on null.
        holder.itemView.setVisibility(item.resources == null || item.resources.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
