/*
 * Binds the header row of the community list. It has a control that opens the hot communities list
 * and a horizontal strip of top communities taken from the item. Every bind builds a fresh layout
 * manager and adapter and stores the adapter in topAdapter, which getTopAdapter exposes.
 */
package app.community.provider;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.business.community.ComMoreAc;
import com.huawei.android.klt.knowledge.business.community.adapter.ComBottomAllFrgTopAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import org.jetbrains.annotations.NotNull;

public class CommunityTopProvider extends BaseItemProvider<CommunityEntity> {
    /**
     * Holds the adapter from the most recent bind; it is null before the first one.
     */
    public ComBottomAllFrgTopAdapter topAdapter;

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.knowledge_item_fragment_community_top;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommunityEntity item) {
        RecyclerView recyclerView = holder.getView(IdRes.recyclerView);
        holder.getView(IdRes.layer_right).setOnClickListener(view -> {
            //防止重复点击
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            Intent intent = new Intent(context, ComMoreAc.class);
            intent.putExtra("type_key", "type_hot");
            context.startActivity(intent);
            EventTracker.getInstance().trackClick("0802020107", holder.itemView);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A fresh layout manager and adapter on each bind mean the strip starts again at its first
        // item after every rebind.
        topAdapter = new ComBottomAllFrgTopAdapter();
        recyclerView.setAdapter(topAdapter);
        // The list is cleared and refilled from item.getTopList() before notifying, so the strip
        // shows exactly that list and nothing left over.
        topAdapter.getData().clear();
        topAdapter.getData().addAll(item.getTopList());
        topAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, CommunityEntity data, int position) {
        super.onClick(helper, view, data, position);
    }

    public ComBottomAllFrgTopAdapter getTopAdapter() {
        return topAdapter;
    }
}
